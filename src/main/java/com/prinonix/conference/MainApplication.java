/*
 * Installs CrashReportHandler as the process-wide default handler for uncaught exceptions when the
 * application starts.
 */
package com.prinonix.conference;

import android.app.Application;

public class MainApplication extends Application {

	@Override
    public void onCreate() {
        super.onCreate();
        // Setup handler for uncaught exceptions.
        Thread.setDefaultUncaughtExceptionHandler(new CrashReportHandler(this,this));
        super.onCreate();
    }
}
