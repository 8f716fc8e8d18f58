/*
 * Carries a message and its service to the main thread, where run passes them to
 * AppPrefs.showToast with the application context.
 */
package com.prinonix.gcm;

import unnamed.AppPrefs;

final class MessageRunnable implements Runnable
{
    final String message;
    final GcmIntentService service;

    MessageRunnable(GcmIntentService service, String message)
    {
        this.service = service;
        this.message = message;
    }

    @Override
    public final void run()
    {
        AppPrefs.showToast(message, true, service.getApplicationContext());
    }
}
