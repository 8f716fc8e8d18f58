/*
 * Loads an existing conference schedule with operation code 7 and fills the schedule screen with
 * it. The background step stores the response in the activity's conferenceData. The UI step passes
 * it to loadSchedule and, while editing, also keeps it as pendingConfInfo.
 */
package com.prinonix.conference;

import android.os.AsyncTask;

import org.json.JSONException;

import unnamed.ApiRequest;
import unnamed.ApiResponse;
import unnamed.ConferenceApiClient;

final class ScheduleLoadTask extends AsyncTask<ApiRequest, Void, ApiResponse> {
	final CreateScheduleActivity activity;

	ScheduleLoadTask(CreateScheduleActivity createScheduleActivity) {
		this.activity = createScheduleActivity;
	}

	protected final void onPreExecute() {
		super.onPreExecute();
	}

	protected final ApiResponse doInBackground(ApiRequest... params) {
		return loadSchedule(params);
	}

	protected final void onPostExecute(ApiResponse result) {
		super.onPostExecute(result);
		if (result != null) {
			// An empty id means nothing was loaded, and the screen is left as it is.
			if (!result.id.equals("")) {
				activity.loadSchedule(result);
				if (activity.isEditing) {
					activity.pendingConfInfo = result;
				}
			}
		}
	}

	private ApiResponse loadSchedule(ApiRequest... params) {
		ApiRequest metadata = params[0];
		ApiResponse metainfo = new ApiResponse();
		ConferenceApiClient client = new ConferenceApiClient();
		try {
			metainfo = client.send(7, metadata);
		} catch (JSONException e) {
		}
		if (!metainfo.id.equals(""))
			activity.conferenceData = metainfo;
		return metainfo;
	}

}
