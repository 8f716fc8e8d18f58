/*
 * OK button of the no-access-number prompt: it dismisses the dialog and opens AccessNumberActivity
 * for a result.
 */
package com.prinonix.conference;

import android.content.DialogInterface;
import android.content.Intent;

final class PositiveDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    final AccessNumberClickListener listener;

    PositiveDialogListener(AccessNumberClickListener listener)
    {
        this.listener = listener;
    }

    public final void onClick(DialogInterface dialoginterface, int which)
    {
        dialoginterface.dismiss();
        Intent intent = new Intent(listener.activity, AccessNumberActivity.class);
        // Request code 12 identifies this reply when it comes back to the activity's result
        // callback.
        listener.activity.startActivityForResult(intent, 12);
    }
}
