package com.prinonix.conference;

import android.os.AsyncTask;
import android.view.View;

import org.json.JSONException;

import unnamed.ApiRequest;
import unnamed.ApiResponse;
import unnamed.ConferenceApiClient;

/**
 * Reads the mute-all state with request 17 and labels the mute-all button to match.
 */
final class LoadMuteStateTask extends AsyncTask
{

	private LoadMuteStateTask(ManagementConsoleActivity managementconsoleactivity)
	{
		activity = managementconsoleactivity;
	}

	LoadMuteStateTask(ManagementConsoleActivity managementconsoleactivity, byte byte0)
	{
		this(managementconsoleactivity);
	}

	@Override
	protected final Object doInBackground(Object params[])
	{
		return requestMuteState();
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		ApiResponse apiresponse = (ApiResponse)result;
		super.onPostExecute(apiresponse);
		// A failed request leaves the label as it is.
		if(!apiresponse.errorDescription.equals(""))
			return;
		// muteAll true labels the button unmute-all. MuteAllListener reads this label to choose
		// its next request.
		if(apiresponse.muted)
            activity.muteAllButton.setText(activity.getResources().getString(R.string.unmuteall));
        else
            activity.muteAllButton.setText(activity.getResources().getString(R.string.muteall));
        // The mute-all row becomes visible here, after a state response arrives, while there are
        // callers to act on (mute all and kick all target the first one).
        if(activity.participants.size() > 0)
        activity.kickAllLayout.setVisibility(View.VISIBLE);
        activity.muteAllButton.invalidate();
	}

	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();
	}

	private static ApiResponse requestMuteState()
	{
		ApiRequest apirequest = new ApiRequest();
		ApiResponse apiresponse = new ApiResponse();
		try
		{
			apiresponse = (new ConferenceApiClient()).send(17, apirequest);
		}
		catch(JSONException e) { }
		return apiresponse;
	}

	final ManagementConsoleActivity activity;
}
