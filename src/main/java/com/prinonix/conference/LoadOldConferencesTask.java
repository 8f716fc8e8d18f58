/*
 * Fetches the conference list in the background for an OldConferenceActivity. onPreExecute shows a
 * LoadingDialog, doInBackground sends the first ApiRequest with code 5 through
 * ConferenceApiClient, and onPostExecute passes the scheduled conferences through
 * activity.getPastConferences into a new OldConferenceAdapter before dismissing the dialog. A
 * JSONException yields the freshly constructed ApiResponse instead of a reply.
 */
package com.prinonix.conference;

import android.os.AsyncTask;

import java.util.ArrayList;

import org.json.JSONException;

import unnamed.ApiRequest;
import unnamed.ApiResponse;
import unnamed.ConferenceApiClient;

final class LoadOldConferencesTask extends AsyncTask
{

	private LoadOldConferencesTask(OldConferenceActivity oldconferenceactivity)
	{
		activity = oldconferenceactivity;
	}

	LoadOldConferencesTask(OldConferenceActivity oldconferenceactivity, byte byte0)
	{
		this(oldconferenceactivity);
	}

	@Override
	protected final Object doInBackground(Object params[])
	{
		return requestConferenceList((ApiRequest)params[0]);
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		ApiResponse apiresponse = (ApiResponse)result;
		super.onPostExecute(apiresponse);
		// A null list leaves the current adapter and its rows on screen.
		if(apiresponse.scheduledConferences != null)
		{
			ArrayList pastConferences = activity.getPastConferences(apiresponse.scheduledConferences);
			activity.setListAdapter(new OldConferenceAdapter(activity, activity, pastConferences));
		}
		try
		{
			// Dismissing can throw once the activity's window is gone; the exception is dropped
			// after the list is already updated, and finally still clears the field.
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

	private static ApiResponse requestConferenceList(ApiRequest... requests)
	{
		ApiRequest apirequest = requests[0];
		ApiResponse apiresponse = new ApiResponse();
		try
		{
			apiresponse = (new ConferenceApiClient()).send(5, apirequest);
		}
		catch(JSONException e) { }
		return apiresponse;
	}

	LoadingDialog progressDialog;
	final OldConferenceActivity activity;
}
