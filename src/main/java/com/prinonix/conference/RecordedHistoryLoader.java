/*
 * Fetches one page of recorded calls from the server (request code 20) and appends it to the
 * recorded history list. onPreExecute shows a LoadingDialog that onPostExecute dismisses. Then the
 * footer is added once, the records are merged into the activity's recordings and the list is
 * rebuilt, and the Load More button is shown or hidden from the page counters in AppPrefs.
 * LoadMoreClickListener advances AppPrefs.currentPage and starts a new loader, so each click
 * fetches one further page.
 */
package com.prinonix.conference;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import org.json.JSONException;

import unnamed.ApiRequest;
import unnamed.ApiResponse;
import unnamed.AppPrefs;
import unnamed.ConferenceApiClient;

final class RecordedHistoryLoader extends AsyncTask<ApiRequest, Void, ApiResponse> {

	LoadingDialog progressDialog;
	

	private RecordedHistoryLoader(RecordedHistoryActivity recordedHistoryActivity) {
		super();
		this.activity = recordedHistoryActivity;
	}

	RecordedHistoryLoader(RecordedHistoryActivity recordedHistoryActivity,
			byte b) {
		this(recordedHistoryActivity);
	}

	final RecordedHistoryActivity activity;
	
	@Override
	protected final ApiResponse doInBackground(ApiRequest[] requests) 
	{
		ApiRequest request = requests[0];
		ApiResponse response = new ApiResponse();
		try {
			// A JSONException leaves the freshly built empty ApiResponse in place of a server
			// reply.
			response = new ConferenceApiClient().send(20, request);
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
		Log.e("SBRecordHistoryActivity","Total page:"+AppPrefs.totalPages+" Current page:"+AppPrefs.currentPage);
		
		View footerView=this.activity.getLayoutInflater().inflate(R.layout.recorded_footer_load_more, null);
		
		// One footer for all pages: each page's footer would show another "load more".
		if(this.activity.listView.getFooterViewsCount() == 0)
		this.activity.listView.addFooterView(footerView);
		
		if(response.callRecords!=null)
		{
			this.activity.recordings.addAll(response.callRecords);
			// The adapter is replaced rather than notified, so the scroll position is saved first;
			// for example, with row 4 at the top, row 5 is placed at the top afterwards.
			int listPosition=this.activity.listView.getFirstVisiblePosition();
			this.activity.listView.setAdapter(new RecordedHistoryAdapter(this.activity,this.activity, this.activity.recordings));
			this.activity.listView.setSelectionFromTop(listPosition+1, 0);
		}
		Button loadMore = (Button) this.activity.findViewById(R.id.loadMore);
		
		// For example, with totalPages 3 the button stays visible after pages 1 and 2; after page
		// 3 it is hidden and the counters reset to currentPage 1 and totalPages 0.
		if(AppPrefs.totalPages>AppPrefs.currentPage)
		{
			//show footer view
			
			loadMore.setVisibility(View.VISIBLE);
						
			
			loadMore.setOnClickListener(new LoadMoreClickListener(this));	
		}
		else
		{	//hide footer view
			loadMore.setVisibility(View.GONE);
			
			AppPrefs.loadingMore=false;
			AppPrefs.totalPages=0;
			AppPrefs.currentPage=
			1;
		}


		
	}
	


	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		this.progressDialog = new LoadingDialog(this.activity);
		(this.progressDialog).show();
	}
}
