/*
 * Downloads the scheduled conferences (request code 5) and rebuilds the schedule screen from them.
 * onPostExecute turns the entries into list rows and schedules a reminder ten minutes before each
 * future conference. It records the ids under the "pendingintents" preference and cancels
 * reminders for ids that have disappeared since the previous sync. It then sets a new
 * ScheduleAdapter, caches the entries in schedule.txt for OldConferenceLoader, and clears the
 * activity's selectedConferenceId two seconds later.
 */
package com.prinonix.conference;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.preference.PreferenceManager;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;

import unnamed.ApiRequest;
import unnamed.ApiResponse;
import unnamed.CacheItem;
import unnamed.ConferenceApiClient;
import unnamed.FileCache;

final class ScheduleSyncTask extends AsyncTask<ApiRequest, Void, ApiResponse> {

	LoadingDialog progressDialog;
	

	public ScheduleSyncTask(ScheduleConfActivity scheduleConf,boolean showProgress) {
		super();
		this.activity = scheduleConf;
		this.showProgress=showProgress;
	}

	final ScheduleConfActivity activity;
	/**
	 * ScheduleRefreshRunnable passes false, so its periodic syncs show no dialog.
	 */
	private final boolean showProgress;
	
	
	@Override
	protected final ApiResponse doInBackground(ApiRequest[] requests) {
		ApiRequest request = requests[0];
		ApiResponse response = new ApiResponse();
		try {
			response = new ConferenceApiClient().send(5, request);
		} catch (JSONException e) {
		}
		return response;
	}

	@Override
	protected final void onPostExecute(ApiResponse result) {
		ApiResponse response = result;
		super.onPostExecute(response);

		try 
		{
			if(this.progressDialog != null )
			{
				if((this.progressDialog).isShowing())
				{
					this.progressDialog.dismiss();
				}
			}
		} catch (IllegalArgumentException e) {
			// Handle or log or ignore
		} catch (Exception e) {
			// Handle or log or ignore
		} finally {
			this.progressDialog = null;
		}
		// With no scheduledConferences in the response, nothing below runs, so the list, cache and
		// reminders stay as they were.
		if (response.scheduledConferences != null) {
			ArrayList<CacheItem> scheduleList=response.scheduledConferences;
			ArrayList<ListRow> rows = this.activity.buildScheduleList(scheduleList);
			SharedPreferences appPreferences=PreferenceManager.getDefaultSharedPreferences(this.activity);
			String existingIntents=appPreferences.getString("pendingintents", "");
			String scheduledIds="";
			// These are the ids stored by the last sync: for example, "12,15," splits into "12"
			// and "15", while an empty preference splits into one empty id, which is skipped when
			// cancelling.
			List<String> staleIds = new ArrayList<String>(Arrays.asList(existingIntents.split(",")));
			for (ListRow row : rows) {
				if (row.type == 0) {
					try {
						if(!row.date.equals(""))
						{
							// For example, a conference at 15:00 in its own time zone is converted
							// to local millis, and its reminder is set for 14:50 only if that
							// moment is still ahead.
							long millis=ScheduleConfActivity.toLocalTimeMillis(this.activity, row.date+row.time, TimeZone.getTimeZone(row.timeZoneId));
							Calendar c = Calendar.getInstance();
							c.setTimeInMillis(millis);
							c.add(Calendar.MINUTE, -10);
							long reminderTime=c.getTimeInMillis();
							if(reminderTime > Calendar.getInstance().getTimeInMillis())
							{
								ScheduleConfActivity.scheduleReminder(row.id, reminderTime, this.activity, row.title);
							}
						}
								
					} catch (ParseException e) {

					}
					
					//add pending intent to prelimnary list
					scheduledIds+=row.id+",";
					//remove from old ones to be cancelled
					if(staleIds.contains(row.id))
					{
						// Ids still scheduled are removed, so staleIds ends up holding only
						// ids gone from the schedule.
						staleIds.remove(row.id);
					}
				}
			}
			
			//now store these intents as list of ids
			appPreferences=PreferenceManager.getDefaultSharedPreferences(this.activity);
			// The new id list is written before stale ids are cancelled, and it includes every
			// conference row, even past ones that got no reminder.
			SharedPreferences.Editor editor=appPreferences.edit();
			editor.putString("pendingintents", scheduledIds);
			editor.commit();
			
			//now delete any old pending intents left
			
			for(String id:staleIds)
			{
				if(!id.equals(""))
				{
					ScheduleConfActivity.cancelReminder(id, this.activity);
				}
				
			}
			
			
			this.activity.setListAdapter(new ScheduleAdapter(this.activity, this.activity,rows));
			
			FileCache.save("schedule.txt", response.scheduledConferences, this.activity);
			
			// The two-second delay lets the new adapter bind its rows, and open any conference
			// matching selectedConferenceId, before the id is cleared.
			new Handler().postDelayed(new ClearConfIdRunnable(this), 2000);
		}
	}


	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		if(this.showProgress)
		{
			this.progressDialog = new LoadingDialog(this.activity);
			(this.progressDialog).show();
		}
	}
}
