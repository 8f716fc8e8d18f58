/*
 * Handles a tap on a row's mute icon: starts a ParticipantActionTask for the row's participant and
 * flips the icon at once, before the server replies.
 */
package com.prinonix.conference;

import android.view.View;

final class MuteToggleListener
	implements View.OnClickListener
{

	MuteToggleListener(ManagementAdapter adapter, ManagementRowHolder holder)
	{
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public final void onClick(View view)
	{

        // ConstantState equality tells which drawable is showing. detail_mute_on marks an unmuted
        // caller, so it sends (position, 2, 5), which becomes muteValue true; the other icon sends
        // flag 1, which becomes muteValue false.
        if (holder.muteIcon.getDrawable().getConstantState().equals(adapter.activity.getResources().getDrawable(R.drawable.detail_mute_on).getConstantState()))
        {
            (new ParticipantActionTask(adapter.activity, (byte)0)).execute(new Integer[] {
                    (Integer)holder.muteIcon.getTag(R.drawable.detail_mute_on), Integer.valueOf(2), Integer.valueOf(5)
            });
            holder.muteIcon.setImageResource(R.drawable.detail_mute_off);
        } else
        {
            (new ParticipantActionTask(adapter.activity, (byte)0)).execute(new Integer[] {
                    (Integer)holder.muteIcon.getTag(R.drawable.detail_mute_on), Integer.valueOf(1), Integer.valueOf(5)
            });
            holder.muteIcon.setImageResource(R.drawable.detail_mute_on);
        }

	}

    final ManagementAdapter adapter;
    final ManagementRowHolder holder;
}
