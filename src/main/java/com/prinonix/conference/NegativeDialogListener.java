/*
 * Cancel button of the prompt shown when no access number is stored: it only dismisses the dialog,
 * and nothing is changed.
 */
package com.prinonix.conference;

import android.content.DialogInterface;

final class NegativeDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    final AccessNumberClickListener listener;

    NegativeDialogListener(AccessNumberClickListener listener)
    {
        this.listener = listener;
    }

    public final void onClick(DialogInterface dialoginterface, int which)
    {
        dialoginterface.dismiss();
    }
}
