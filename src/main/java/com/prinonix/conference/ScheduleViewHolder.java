/*
 * Holds view references for the schedule screen: header and footer text, a radio group, and
 * participant, admin and listen-only radio buttons; it has no logic of its own.
 */
package com.prinonix.conference;

import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

final class ScheduleViewHolder {
	TextView headerText;
	TextView footerText;
	RadioGroup typeGroup;
	
	final CreateScheduleActivity activity;

	RadioButton participantButton;
	RadioButton adminButton;

	ScheduleViewHolder(CreateScheduleActivity createScheduleActivity) {
		this.activity = createScheduleActivity;
	}

	RadioButton listenOnlyButton;
}
