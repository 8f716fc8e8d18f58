/*
 * Empties the selected conference id that ScheduleAdapter checks when deciding whether to open a
 * conference automatically.
 */
package com.prinonix.conference;

final class ClearConfIdRunnable implements Runnable {

	final ScheduleSyncTask task;

	ClearConfIdRunnable(ScheduleSyncTask task) {
		super();
		this.task = task;
	}

	@Override
	public final void run() {
		 this.task.activity.selectedConferenceId = "";
	}

}
