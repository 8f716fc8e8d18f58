/*
 * Fetches the user's conference pins and call options from the server in the background and fills
 * the options screen with them. onPreExecute shows a loading dialog, and doInBackground sends the
 * single request with code 3. onPostExecute closes the dialog, then on success applies the
 * options, puts the three pins in the edit fields and saves them in preferences.
 */
package com.prinonix.conference;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import org.json.JSONException;

import unnamed.ApiRequest;
import unnamed.ApiResponse;
import unnamed.ConferenceApiClient;

public final class LoadPinSettingsTask extends AsyncTask
{
	LoadingDialog progressDialog;
	final SettingsoptionsActivity activity;

	protected LoadPinSettingsTask(SettingsoptionsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object[] params)
	{
		return fetchSettings((ApiRequest[])params);
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		ApiResponse response = (ApiResponse)result;
		super.onPostExecute(response);
		try
		{
			// Dismissal errors are swallowed and the field is cleared in finally, so a dialog
			// whose window is already gone cannot stop the result from being applied.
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
		// Only a response with an empty errorDescription is applied; any other response leaves the
		// fields unchanged and shows no message.
		if (response != null && response.errorDescription.equals(""))
		{
			if (response.asteriskOptions != null)
				SettingsoptionsActivity.applyOptions(this.activity, response.asteriskOptions);
			this.activity.pinEdit.setText(response.pin);
			this.activity.adminPinEdit.setText(response.adminPin);
			this.activity.listenOnlyPinEdit.setText(response.listenOnlyPin);
			SharedPreferences.Editor editor = this.activity.preferences.edit();
			editor.putString("admin_pin", response.adminPin);
			editor.putString("listen_only_pin", response.listenOnlyPin);
			editor.putString("pin", response.pin);
			editor.commit();
		}
	}

	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();
		this.progressDialog = new LoadingDialog(this.activity);
		this.progressDialog.show();
	}

	/**
	 * A JSONException from the client is dropped, and the blank ApiResponse created here is
	 * returned instead.
	 */
	private static ApiResponse fetchSettings(ApiRequest[] requests)
	{
		ApiRequest request = requests[0];
		ApiResponse response = new ApiResponse();
		try
		{
			response = new ConferenceApiClient().send(3, request);
		}
		catch (JSONException e)
		{
		}
		return response;
	}
}
