/*
 * Opens CreateScheduleActivity for the tapped conference. The intent carries its id, its service
 * number and an oldconf flag. It also carries Self or Invited, from the same ownership test as the
 * row colour, and the whole row as a hex string under obj.
 */
package com.prinonix.conference;

import android.content.Intent;
import android.view.View;

import java.io.IOException;

import unnamed.HexSerializer;

final class OldConferenceClickListener
	implements View.OnClickListener
{

	OldConferenceClickListener(OldConferenceAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view)
	{
		ListRow listrow = adapter.conferences.get(position);
		Intent intent = new Intent(adapter.activity, CreateScheduleActivity.class);
		intent.putExtra("confid", listrow.id);
		if (ScheduleConfActivity.phoneNumber.equalsIgnoreCase(listrow.serviceNumber)){
			intent.putExtra("self", "Self");
		} else {
			intent.putExtra("self", "Invited");
		}
		intent.putExtra("servicenum", listrow.serviceNumber);
		intent.putExtra("oldconf", true);
		// If serialising throws IOException, the obj extra is left out and the activity still
		// starts.
		try {
			intent.putExtra("obj", HexSerializer.toHexString(listrow));
		} catch (IOException ex) {

		}
		adapter.activity.startActivity(intent);
	}

	final OldConferenceAdapter adapter;
	final int position;
}
