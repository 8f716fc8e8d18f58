/*
 * Installs itself as the process-wide handler for uncaught exceptions. On a crash it builds a text
 * report of the exception, its stack trace and its direct cause, passes it to CrashReportDialog
 * and then kills the process.
 */
package com.prinonix.conference;

import android.app.Application;
import android.content.Intent;

public final class CrashReportHandler implements
		Thread.UncaughtExceptionHandler {

	private final Thread.UncaughtExceptionHandler defaultHandler;
	private Application application = null;
	final MainApplication app;

	public CrashReportHandler(MainApplication app, Application application) {
		this.app = app;
		// The previous default handler is captured before this one replaces it.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
		this.application = application;
	}

	public final void uncaughtException(Thread thread, Throwable ex) {
		StackTraceElement[] arr = ex.getStackTrace();
		String report = ex.toString() + "\n\n";
		report += "--------- Stack trace ---------\n\n";
		for (int i = 0; i < arr.length; i++) {
			report += "    " + arr[i].toString() + "\n";
		}
		report += "-------------------------------\n\n";

		report += "--------- Cause ---------\n\n";
		// Only the first cause is included; deeper causes in the chain are not walked.
		Throwable cause = ex.getCause();
		if (cause != null) {
			report += cause.toString() + "\n\n";
			arr = cause.getStackTrace();
			for (int i = 0; i < arr.length; i++) {
				report += "    " + arr[i].toString() + "\n";
			}
		}
		report += "-------------------------------\n\n";


		try {
			Intent mailServiceIntent = new Intent(
					application.getApplicationContext(), CrashReportDialog.class);
			mailServiceIntent.putExtra("TEXT", report);
			// FLAG_ACTIVITY_NEW_TASK is needed because the screen is started from the application
			// context rather than from an activity.
			mailServiceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			application.getApplicationContext().startActivity(
					mailServiceIntent);
		} catch (Exception ignored) {
		}
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(1); // kill off the crashed app
	}

}
