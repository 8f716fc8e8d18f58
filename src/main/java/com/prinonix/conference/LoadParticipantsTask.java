/*
 * Reloads the conference participants for a ManagementConsoleActivity. doInBackground sends the
 * first ApiRequest with code 16. onPostExecute then updates activity.participants and starts a
 * LoadMuteStateTask after a successful reply. It also sets the visibility of the title and
 * kick-all row and installs a fresh ManagementAdapter. ManagementRefreshRunnable and
 * ManagementRefreshListener start this task.
 */
package com.prinonix.conference;

import android.os.AsyncTask;
import android.view.View;

import org.json.JSONException;

import unnamed.ApiRequest;
import unnamed.ApiResponse;
import unnamed.ConferenceApiClient;

final class LoadParticipantsTask extends AsyncTask
{

	private LoadParticipantsTask(ManagementConsoleActivity managementconsoleactivity)
	{
		activity = managementconsoleactivity;
	}

	LoadParticipantsTask(ManagementConsoleActivity managementconsoleactivity, byte byte0)
	{
		this(managementconsoleactivity);
	}

	@Override
	protected final Object doInBackground(Object params[])
	{
		// The cast needs callers to hand an ApiRequest[] to execute, as the shown callers do; a
		// plain Object[] would throw ClassCastException here.
		return requestUserList((ApiRequest[])params);
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		ApiResponse apiresponse = (ApiResponse)result;
		super.onPostExecute(apiresponse);
		// An empty error text is success. A null participants list keeps the old list, then the
		// mute-all state is loaded. An error clears the list.
		if(apiresponse.errorDescription.equals(""))
        {
            if(apiresponse.conferenceUsers != null)
                activity.participants = apiresponse.conferenceUsers;
            (new LoadMuteStateTask(activity, (byte)0)).execute(new Void[0]);
		}
        else
        activity.participants.clear();
		// This runs before the LoadMuteStateTask started above finishes, so the kick-all row first
		// follows the list size and the mute label arrives later.
		if(activity.participants.size() == 0)
		{
            activity.titleView.setVisibility(View.INVISIBLE);
            activity.kickAllLayout.setVisibility(View.INVISIBLE);
        }
        else
        {
            activity.titleView.setVisibility(View.VISIBLE);
            activity.kickAllLayout.setVisibility(View.VISIBLE);
        }
		// A new adapter, not notifyDataSetChanged, so every row is rebound against the possibly
		// replaced list and its icon listeners get current positions.
		activity.getListView().setAdapter(new ManagementAdapter(activity, activity, activity.participants));
	}

	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();
	}

	private static ApiResponse requestUserList(ApiRequest... requests)
	{
		ApiRequest apirequest = requests[0];
		ApiResponse apiresponse = new ApiResponse();
		try
		{
			apiresponse = (new ConferenceApiClient()).send(16, apirequest);
		}
		catch(JSONException e) { }
		return apiresponse;
	}

	final ManagementConsoleActivity activity;
}
