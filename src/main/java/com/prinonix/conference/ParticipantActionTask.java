/*
 * Sends a mute, unmute or kick request for one participant, picked by list position, under a
 * LoadingDialog. It then restarts the participant polling so the list reloads at once.
 * MuteToggleListener and KickListener start it, and the reply is not inspected.
 */
package com.prinonix.conference;

import android.os.AsyncTask;

import org.json.JSONException;

import unnamed.ApiRequest;
import unnamed.ApiResponse;
import unnamed.ConferenceApiClient;

final class ParticipantActionTask extends AsyncTask
{

	private ParticipantActionTask(ManagementConsoleActivity managementconsoleactivity)
	{
		activity = managementconsoleactivity;
	}

	ParticipantActionTask(ManagementConsoleActivity managementconsoleactivity, byte byte0)
	{
		this(managementconsoleactivity);
	}

	@Override
	protected final Object doInBackground(Object params[])
	{
		// Callers must hand execute an Integer[] of position, mute flag and action.
		return performParticipantAction((Integer[])params);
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

	private ApiResponse performParticipantAction(Integer... values)
	{
		int position = values[0].intValue();
		int muteFlag = values[1].intValue();
		// A missing third value leaves action as it was, 0 for a fresh task, so no kick is sent.
		try
        {
            action = values[2].intValue();
		} catch (Exception e ){}

		ApiRequest apirequest = new ApiRequest();
		ApiResponse apiresponse = new ApiResponse();
		// The position must still index the same participant in the current participants list.
		apirequest.targetId = activity.participants.get(position).uuid;
		// Flag 1 means unmute here, the reverse of MuteAllTask: (3, 1, 6) targets participant 3
		// with muteValue false and kickValue true, while (3, 2, 5) sends muteValue true only.
		if(muteFlag == 1)
            apirequest.muteValue="false";
        else
            apirequest.muteValue="true";
        if(action == 6)
            apirequest.kickValue = "true";
		try
		{
			apiresponse = (new ConferenceApiClient()).send(18, apirequest);
		}
		catch(JSONException e) { }
        // As in MuteAllTask, removing before reposting keeps a single ten-second refresh chain and
        // starts an immediate reload.
        activity.handler.removeCallbacks(activity.refreshRunnable);
        activity.handler.postDelayed(activity.refreshRunnable, 0L);
        return apiresponse;
	}

	LoadingDialog progressDialog;
	int action; // 5 = mute toggle, 6 = kick
	final ManagementConsoleActivity activity;
}
