/*
 * Click handler that opens CountrylistActivity for a result with request code 1; the chosen
 * country comes back to the settings activity under that code.
 */
package com.prinonix.conference;

import android.content.Intent;
import android.view.View;

final class OpenCountryListListener
implements View.OnClickListener
{
	final SettingsActivity activity;

	OpenCountryListListener(SettingsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		this.activity.startActivityForResult(new Intent(this.activity, CountrylistActivity.class), 1);
	}
}
