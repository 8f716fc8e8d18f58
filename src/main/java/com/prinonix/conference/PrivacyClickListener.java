/*
 * Opens TermsActivity from the about screen; the "terms" extra set to "privacy" selects which text
 * it shows.
 */
package com.prinonix.conference;

import android.content.Intent;
import android.view.View;

final class PrivacyClickListener
    implements android.view.View.OnClickListener
{

    final AboutActivity activity;

    PrivacyClickListener(AboutActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        Intent intent = new Intent(activity, TermsActivity.class);
        intent.putExtra("terms", "privacy");
        activity.startActivity(intent);
    }
}
