package com.prinonix.gcm;

import unnamed.AppPrefs;

final class MessageRunnable implements Runnable
{
    final String message;
    final GcmIntentService service;

    MessageRunnable(GcmIntentService service, String string)
    {
        this.service = service;
        message = string;
    }

    @Override
    public final void run()
    {
        AppPrefs.showToast(message, true, service.getApplicationContext());
    }
}
