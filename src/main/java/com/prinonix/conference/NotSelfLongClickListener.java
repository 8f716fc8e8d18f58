/*
 * Long-click handler for conference rows that reads the ownership marker ScheduleAdapter stored on
 * the row's divider view under R.id.view1.
 */
package com.prinonix.conference;

import android.view.View;

final class NotSelfLongClickListener implements View.OnLongClickListener {

		final ScheduleAdapter adapter;
		final ScheduleItemHolder holder;

		NotSelfLongClickListener(ScheduleAdapter scheduleAdapter,
				ScheduleItemHolder schedHolder) {
			this.adapter=scheduleAdapter;
			this.holder=schedHolder;
		}

		@Override
		public final boolean onLongClick(View v) {
			
			// Rows marked "Self" (the user's own service number) return false and leave the long
			// click unconsumed; invited rows return true and swallow it.
			if (this.holder.divider.getTag(R.id.view1)=="Self") {
				return false;
			} else {
				return true;
			}
		}
	};
