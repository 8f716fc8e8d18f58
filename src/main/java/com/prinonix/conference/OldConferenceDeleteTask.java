/*
 * Sends one delete request with code 4 for OldConferenceActivity under a LoadingDialog. It then
 * shows the reply's message in a custom toast and reloads the conference list with
 * LoadOldConferencesTask, whatever the outcome.
 */
package com.prinonix.conference;

import android.os.AsyncTask;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;

import unnamed.ApiRequest;
import unnamed.ApiResponse;
import unnamed.ConferenceApiClient;

final class OldConferenceDeleteTask extends AsyncTask
{

	private OldConferenceDeleteTask(OldConferenceActivity oldconferenceactivity)
	{
		activity = oldconferenceactivity;
	}

	OldConferenceDeleteTask(OldConferenceActivity oldconferenceactivity, byte byte0)
	{
		this(oldconferenceactivity);
	}

	@Override
	protected final Object doInBackground(Object params[])
	{
		// Only the first ApiRequest handed to execute is used.
		return deleteConference((ApiRequest)params[0]);
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		ApiResponse apiresponse = (ApiResponse)result;
		super.onPostExecute(apiresponse);
		// These catches do not return, so the toast and reload still happen when dismissing fails,
		// for instance after the window is gone.
		try
		{
			if(progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();
		}
		catch(IllegalArgumentException e) { }
		catch(Exception e) { }
		finally
		{
			progressDialog = null;
		}

		String message = apiresponse.message;
		View toastView = LayoutInflater.from(activity).inflate(R.layout.toastview, null);
		Toast toast = new Toast(activity.getApplicationContext());
		// place the toast just below the header
		toast.setGravity(Gravity.TOP, 0,
				(int)activity.getResources().getDimension(R.dimen.header));
		toast.setDuration(Toast.LENGTH_SHORT);
		toastView.setBackgroundColor(activity.getResources().getColor(R.color.green_transperent));
		((TextView)toastView.findViewById(R.id.text)).setText(message);
		toast.setView(toastView);
		// Once the toast is shown, a LoadOldConferencesTask with a new ApiRequest rebuilds the
		// list, so a deleted row disappears only when that load finishes.
		toast.show();
        (new LoadOldConferencesTask(activity, (byte)0)).execute(new ApiRequest[] {
                new ApiRequest()
        });
	}

	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();
		progressDialog = new LoadingDialog(activity);
		progressDialog.show();
	}

	private static ApiResponse deleteConference(ApiRequest... requests)
	{
		ApiRequest request = requests[0];
		ApiResponse apiresponse = new ApiResponse();
		try
		{
			apiresponse = (new ConferenceApiClient()).send(4, request);
		}
		catch(JSONException e) { }
		return apiresponse;
	}

	LoadingDialog progressDialog;
	final OldConferenceActivity activity;
}
