/*
 * Sends the options screen's settings to the server with request code 8 in the background, shows a
 * loading dialog while it runs, and then reports the outcome and usually closes the screen.
 */
package com.prinonix.conference;

import android.os.AsyncTask;
import android.text.TextUtils;

import org.json.JSONException;

import unnamed.ApiRequest;
import unnamed.ApiResponse;
import unnamed.ConferenceApiClient;

public final class SaveSettingsTask extends AsyncTask
{
	LoadingDialog progressDialog;
	final SettingsoptionsActivity activity;

	protected SaveSettingsTask(SettingsoptionsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object[] params)
	{
		return requestSave((ApiRequest[])params);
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
		// A non-empty message is toasted, flagged true only when it equals "Changes saved
		// succeessfully" ignoring case, and the screen then closes whatever the message says. With
		// no message but an error description, the error is shown and the screen stays open; with
		// neither, the screen just closes.
		if (!TextUtils.isEmpty(response.message))
			if (response.message.equalsIgnoreCase("Changes saved succeessfully"))
				this.activity.showToast(response.message, true);
			else
				this.activity.showToast(response.message, false);
		else if (!TextUtils.isEmpty(response.errorDescription))
		{
			this.activity.showToast(response.errorDescription, false);
			return;
		}
		this.activity.finish();
	}

	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();
		this.progressDialog = new LoadingDialog(this.activity);
		this.progressDialog.show();
	}

	/**
	 * A JSONException is dropped, and the blank ApiResponse made here is returned.
	 */
	private static ApiResponse requestSave(ApiRequest[] requests)
	{
		ApiRequest request = requests[0];
		ApiResponse response = new ApiResponse();
		try
		{
			response = new ConferenceApiClient().send(8, request);
		}
		catch (JSONException e)
		{
		}
		return response;
	}
}
