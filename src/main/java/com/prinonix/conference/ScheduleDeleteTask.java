/*
 * Deletes a scheduled conference on the server (request code 4) in the background, showing a
 * LoadingDialog while it runs. When the call returns, the dialog is closed and the server's
 * message is shown in a custom toast under the header. A ScheduleSyncTask with a progress dialog
 * then reloads the schedule, so the list and reminders reflect the deletion.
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

final class ScheduleDeleteTask extends AsyncTask<ApiRequest, Void, ApiResponse> {

	LoadingDialog progressDialog;
	

	private ScheduleDeleteTask(ScheduleConfActivity scheduleConf) {
		super();
		this.activity = scheduleConf;
	}

	ScheduleDeleteTask(ScheduleConfActivity scheduleConf,
			byte b) {
			this(scheduleConf);
	}

	final ScheduleConfActivity activity;
	
	@Override
	protected final ApiResponse doInBackground(ApiRequest[] requests) {
		ApiRequest request = requests[0];
		ApiResponse response = new ApiResponse();
		try {
			// On JSONException the empty ApiResponse built above is returned instead, and
			// onPostExecute still shows its toast and runs the resync.
			response = new ConferenceApiClient().send(4, request);
		} catch (JSONException e) {
		}
		return response;
	}

	@Override
	protected final void onPostExecute(ApiResponse result) {
		ApiResponse response = result;
		super.onPostExecute(response);

		try 
		{
			// Any exception from dismissing is swallowed, and the finally block clears the field
			// either way.
			if(this.progressDialog != null )
			{
				if((this.progressDialog).isShowing())
				{
					this.progressDialog.dismiss();
				}
			}
		} catch (IllegalArgumentException e) {
			// Handle or log or ignore
		} catch (Exception e) {
			// Handle or log or ignore
		} finally {
			this.progressDialog = null;
		}
		
				LayoutInflater inflater = LayoutInflater.from(activity);
	        	View view =inflater.inflate(R.layout.toastview,
	                    null);
	        	
			    Toast toast = new Toast(activity.getApplicationContext());
			    
			    // Places the toast below the header; getDimension is already in pixels.
			    toast.setGravity(Gravity.TOP, 0, (int) activity.getResources().getDimension(R.dimen.header));
			    toast.setDuration(Toast.LENGTH_SHORT);
				
			    
			    // The toast uses its own layout tinted green, with its text taken from
			    // response.message.
			    view.setBackgroundColor(activity.getResources().getColor(R.color.green_transperent));
			    TextView text = (TextView) view.findViewById(R.id.text);
			    text.setText(response.message);
			    toast.setView(view);
			    
			    toast.show();
			    
				
			
		// The resync runs after every delete attempt, whatever the response holds.
		new ScheduleSyncTask(this.activity,true).execute(new ApiRequest());
		
	}


	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		this.progressDialog = new LoadingDialog(this.activity);
		(this.progressDialog).show();
	}
}
