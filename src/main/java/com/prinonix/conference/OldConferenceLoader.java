/*
 * Background loader for the past conferences screen. It reads the schedule cached in schedule.txt,
 * which ScheduleSyncTask writes, filters it through the activity's getPastConferences and binds
 * the result to an OldConferenceAdapter. A LoadingDialog shown in onPreExecute is dismissed first
 * thing in onPostExecute, and any exception from dismissing is swallowed.
 */
package com.prinonix.conference;

import android.os.AsyncTask;

import java.util.ArrayList;

import unnamed.AppPrefs;
import unnamed.CacheItem;
import unnamed.FileCache;

final class OldConferenceLoader extends AsyncTask<Object, Void, Object> {

	private OldConferenceLoader(OldConferenceActivity activity) {
		super();
		this.activity = activity;
	}

	OldConferenceLoader(OldConferenceActivity activity, byte b) 
	{
		this(activity);
	}

	final OldConferenceActivity activity;
	
	
	@Override
	protected final Object doInBackground(Object[] requests) {
		ArrayList<CacheItem> schedule = FileCache.load("schedule.txt",this.activity);
		ArrayList pastConferences=null;
		// A missing cache leaves the result null, which onPostExecute reads as nothing cached.
		if(schedule!=null)
		{
			pastConferences=this.activity.getPastConferences(schedule);
		}
		
		return pastConferences;
	}

	LoadingDialog progressDialog;

	@Override
	protected final void onPostExecute(Object result) {
		ArrayList response = (ArrayList)result;
		super.onPostExecute(response);
		
		try 
		{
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
		if(response!=null)
		{
			this.activity.setListAdapter(new OldConferenceAdapter(this.activity, this.activity, response));
		}
		else
		{
			//if old conference cache is null
			if(!AppPrefs.isOnline(this.activity.getApplicationContext()))
			{
				// With no cache and no connection the screen has nothing to show, so it toasts and
				// closes; with a connection it stays open and no adapter is set.
				AppPrefs.showToast(this.activity.getString(R.string.internet_not_available), false, this.activity.getApplicationContext());
				this.activity.finish();
			}
			
		}
		
	}

	
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		this.progressDialog = new LoadingDialog(this.activity);
		(this.progressDialog).show();
	}
}
