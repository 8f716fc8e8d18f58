/*
 * Handles a tap on a row's kick icon by starting a ParticipantActionTask for that row's
 * participant.
 */
package com.prinonix.conference;

import android.view.View;

final class KickListener
implements View.OnClickListener {

    KickListener(ManagementAdapter adapter, ManagementRowHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    /**
     * The position comes from the tag ManagementAdapter stored under the detail_mute_off key; the
     * arguments (position, 1, 6) give muteValue false with kickValue true.
     */
    @Override
    public final void onClick(View view) {

        (new ParticipantActionTask(adapter.activity, (byte) 0)).execute(new Integer[]{
                (Integer) holder.kickIcon.getTag(R.drawable.detail_mute_off), Integer.valueOf(1), Integer.valueOf(6)
        });

    }

    final ManagementAdapter adapter;
    final ManagementRowHolder holder;
}
