/*
 * Long-click handler for schedule section headers that always reports the event as handled, so
 * nothing further reacts to it.
 */
package com.prinonix.conference;

import android.view.View;

final class ConsumeLongClickListener implements View.OnLongClickListener {

		final ScheduleAdapter adapter;

		ConsumeLongClickListener(ScheduleAdapter scheduleAdapter) {
			this.adapter=scheduleAdapter;
		}

		@Override
		public final boolean onLongClick(View v) {
			return true;
		}
	};
