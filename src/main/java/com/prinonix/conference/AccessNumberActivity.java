/*
 * Lets the user pick a conference access number from a list. Numbers come either from a map passed
 * in the "access" extra or from AccessNumberTask when no extra is given. A row click stores the
 * chosen number, area code and location in the static AppPrefs fields and the default shared
 * preferences, then returns RESULT_OK. Which close control is shown, and whether back works,
 * depends on whether MainConferenceActivity started this screen.
 */
package com.prinonix.conference;

import android.app.ListActivity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;

import unnamed.ApiRequest;
import unnamed.AppPrefs;

public class AccessNumberActivity extends ListActivity{
	
	/**
	 * Keyed by list position, so a row's position finds its comma-separated record here.
	 */
	HashMap<Integer,String> accessNumbers = new HashMap<Integer, String>();
	AccessNumberAdapter adapter;
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.accessno);
		
		ApiRequest request = new ApiRequest();
    	request.perPage = "20";
    	request.countryCode = AppPrefs.countryCode;
    	
		ListView listView = getListView();
    	adapter = new AccessNumberAdapter(AccessNumberActivity.this, (byte)0);
        listView.setAdapter(adapter);
        
        // The network fetch runs only without an "access" extra; when offline nothing is loaded
        // and only a toast is shown.
        if(getIntent().getSerializableExtra("access") == null){
        if(AppPrefs.isOnline(getApplicationContext())){
    	new AccessNumberTask(this).execute(request);
        }else{
	    	AppPrefs.showToast(getString(R.string.internet_not_available), false, getApplicationContext());	
	    	}
        }
        if(getIntent().getSerializableExtra("access") != null){
        accessNumbers = (HashMap<Integer, String>) getIntent().getSerializableExtra("access");
        }
        LinearLayout close = (LinearLayout) findViewById(R.id.linearaccessback);
        Button confirm = (Button)findViewById(R.id.button1);
        
        // Callers named MainConferenceActivity get only the confirm button; every other caller
        // gets only the back area.
        if(getCallingActivity().getClassName().contains("MainConferenceActivity")){
        	confirm.setVisibility(View.VISIBLE);
        	close.setVisibility(View.INVISIBLE);
        }else{
        	confirm.setVisibility(View.GONE);
        	close.setVisibility(View.VISIBLE);
        }
        confirm.setOnClickListener(new AccessNumberCloseListener(AccessNumberActivity.this));
        close.setOnClickListener(new AccessNumberCancelListener(AccessNumberActivity.this));
        
	}
	
	@Override
	public void onBackPressed() {
		// Back does nothing when MainConferenceActivity called this screen, so the user must pick
		// a row or confirm.
		if(!getCallingActivity().getClassName().contains("MainConferenceActivity")){
		finish();
		}
	}
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		
		TextView location = (TextView)v.findViewById(R.id.textView1);
		TextView desc = (TextView)v.findViewById(R.id.textView2);
		AppPrefs.accessLocation = location.getText().toString();

		// Field 0 is the access number and field 2 the area code; for "5550100,x,212" accessNumber
		// becomes "5550100" and areaCode "212". A record with fewer than three fields throws.
		String[] fields = accessNumbers.get(position).split(",");
		AppPrefs.areaCode = fields[2];
		AppPrefs.accessNumber = fields[0];
		
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(AccessNumberActivity.this).edit();
		editor.putString("useraccessnumber", AppPrefs.accessNumber);
		editor.putString("userareacode", AppPrefs.areaCode);
		editor.putString("useraccesslocation", AppPrefs.accessLocation);
		// commit writes synchronously, so the values are saved before finish returns control to
		// the caller.
		editor.commit();
		
		setResult(RESULT_OK);
		finish();
	}
}
