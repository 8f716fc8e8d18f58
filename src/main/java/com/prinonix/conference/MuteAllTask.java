/*
 * Sends one conference-wide mute, unmute or kick request, addressed through the first participant,
 * with a LoadingDialog shown from onPreExecute until onPostExecute. The reply is not inspected;
 * the change shows through the participant refresh that updateMuteAll schedules.
 */
package com.prinonix.conference;

import android.os.AsyncTask;

import org.json.JSONException;

import unnamed.ApiRequest;
import unnamed.ApiResponse;
import unnamed.ConferenceApiClient;

final class MuteAllTask extends AsyncTask
{

	private MuteAllTask(ManagementConsoleActivity managementconsoleactivity)
	{
		activity = managementconsoleactivity;
	}

	MuteAllTask(ManagementConsoleActivity managementconsoleactivity, byte byte0)
	{
		this(managementconsoleactivity);
	}

	@Override
	protected final Object doInBackground(Object params[])
	{
		// Needs an Integer[] handed to execute, as MuteAllListener and ManagementActionListener
		// pass.
		return updateMuteAll((Integer[])params);
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		super.onPostExecute(result);
		try
		{
			if(progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();
		}
		catch(IllegalArgumentException e)
		{
			return;
		}
		catch(Exception e)
		{
			return;
		}
		finally
		{
			progressDialog = null;
		}
	}

	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();
		progressDialog = new LoadingDialog(activity);
		progressDialog.show();
	}

	private ApiResponse updateMuteAll(Integer... values)
	{
		int action = values[0].intValue();
		int muteFlag = values[1].intValue();
		ApiRequest apirequest = new ApiRequest();
		ApiResponse apiresponse = new ApiResponse();
		// The target is the first participant's id, so nothing is sent without participants.
		if(activity.participants.isEmpty())
			return apiresponse;
		apirequest.targetId = activity.participants.get(0).uuid;
		apirequest.muteAllEnabled = true;
		// Only action 3 leaves kickValue unset: (4, -1) gives kickValue true and muteValue false,
		// while (3, 1) gives muteValue true alone.
		if(action != 3)
        apirequest.kickValue = "true";
        if(muteFlag == 1)
            apirequest.muteValue = "true";
        else
            apirequest.muteValue = "false";
        try {
            apiresponse = (new ConferenceApiClient()).send(18, apirequest);
        }
		catch(JSONException e) { }
        // Removing the pending refresh first keeps one polling chain. Reposting without it would
        // leave two copies of ManagementRefreshRunnable, each reposting itself every ten seconds.
        // The zero delay reloads right after this request.
        activity.handler.removeCallbacks(activity.refreshRunnable);
        activity.handler.postDelayed(activity.refreshRunnable, 0L);
        return apiresponse;
	}

	LoadingDialog progressDialog;
	final ManagementConsoleActivity activity;
}
