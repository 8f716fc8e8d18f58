/*
 * Sends a settings change (password, phone number or sign-out in this code) to the server with
 * request code 13 in the background and shows the result as a toast. doRequest sets the success
 * message from the action string. onPostExecute shows the error description when it is non-empty,
 * and that message otherwise.
 */
package com.prinonix.conference;

import android.os.AsyncTask;

import org.json.JSONException;

import unnamed.ApiRequest;
import unnamed.ApiResponse;
import unnamed.ConferenceApiClient;

public final class SettingsUpdateTask extends AsyncTask
{
	LoadingDialog progressDialog;
	final SettingsActivity activity;

	protected SettingsUpdateTask(SettingsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object[] params)
	{
		return doRequest((ApiRequest[])params);
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		ApiResponse response = (ApiResponse)result;
		super.onPostExecute(response);
		try
		{
			if ((this.progressDialog != null) && (this.progressDialog.isShowing()))
				this.progressDialog.dismiss();
		}
		catch (IllegalArgumentException e)
		{
		}
		catch (Exception e)
		{
		}
		finally
		{
			this.progressDialog = null;
		}
		if (!response.errorDescription.equals(""))
			this.activity.showToast(response.errorDescription, false);
		else
			this.activity.showToast(response.message, true);
	}

	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();
		// No loading dialog is shown when the activity is already finishing, as after logout;
		// progressDialog then stays null, which the dismissal check in onPostExecute allows for.
		if (!this.activity.isFinishing())
		{
			this.progressDialog = new LoadingDialog(this.activity);
			this.progressDialog.show();
		}
	}

	private ApiResponse doRequest(ApiRequest[] requests)
	{
		ApiRequest request = requests[0];
		ApiResponse response = new ApiResponse();
		try
		{
			response = new ConferenceApiClient().send(13, request);
			// The message is set only when send returns; after a JSONException, the blank response
			// goes back unchanged.
			if (request.action == "userchange")
				response.message = this.activity.getResources().getString(R.string.signed_out_successfully);
			else
				response.message = this.activity.getResources().getString(R.string.changes_saved_successfully);
		}
		catch (JSONException e)
		{
		}
		return response;
	}
}
