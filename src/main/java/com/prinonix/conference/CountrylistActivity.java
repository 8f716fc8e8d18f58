/*
 * Shows a searchable list of countries grouped under letter header rows. The list comes from a
 * hex-serialized array stored under "country", or from CountryLoadTask when none is cached. With a
 * cached list it also scrolls to the header whose letter starts the entry matching the device's
 * time zone. Item clicks, search, clear and close are handled by listeners holding this activity.
 */
package com.prinonix.conference;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextWatcher;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.TimeZone;

import unnamed.HexSerializer;

public class CountrylistActivity extends Activity {
	
	EditText searchBox;
	TextWatcher searchWatcher;
	ListView listView;
	ArrayList<CountryEntry> items = new ArrayList<CountryEntry>();
	int position = 0;
	ArrayList<String[]> savedCountries = null;
	SharedPreferences preferences;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.timezones);
		
		listView = (ListView) findViewById(R.id.listView1);
		TextView textView = (TextView) findViewById(R.id.textView1);
		searchBox = (EditText) findViewById(R.id.editText1);
		
		textView.setText(R.string.selectcountry);
		preferences = PreferenceManager.getDefaultSharedPreferences(CountrylistActivity.this);
		
		try {
			// An IOException is ignored and leaves savedCountries null, which sends control to
			// CountryLoadTask instead.
			savedCountries = (ArrayList<String[]>) HexSerializer.fromHexString(preferences.getString("country", ""));
		} catch (IOException e) {
		}	
		if(savedCountries != null && !savedCountries.equals("")){
			buildItems(savedCountries);
			CountryListAdapter adapter = new CountryListAdapter(CountrylistActivity.this, CountrylistActivity.this, items);
			listView.setAdapter(adapter);
			selectCurrentTimezone();
		}else{
			new CountryLoadTask(CountrylistActivity.this, (byte)0).execute();
		}
		
		listView.setOnItemClickListener(new CountryItemClickListener(CountrylistActivity.this));
		TextView clearButton = (TextView) findViewById(R.id.textView2);
		searchWatcher = new CountrySearchWatcher(CountrylistActivity.this,clearButton);
		searchBox.addTextChangedListener(searchWatcher);
		
		LinearLayout linear_back=(LinearLayout)findViewById(R.id.linearcontactsback);
		linear_back.setOnClickListener(new CountryCloseClickListener(CountrylistActivity.this));
		clearButton.setOnClickListener(new CountryClearClickListener(CountrylistActivity.this));
	}
	
	
	/**
	 * Rebuilds items in place, returns the same list, and inserts a type-1 header before the first
	 * entry of each initial letter.
	 */
	ArrayList<CountryEntry> buildItems(ArrayList<String[]> countries){
		
		items.clear();
		
		for(int i = 0; i < countries.size();i++){
			String[] list = countries.get(i);
			// Each stored array needs at least three elements or this throws.
			CountryEntry entry = new CountryEntry(0,list[0],list[1],list[2]);			
			items.add(entry);
		}
		
		// First position of each initial letter, used to insert section headers
		HashMap<String, Integer> index = new HashMap<String, Integer>();
        // Walking backwards lets each letter end up mapped to its lowest index, the first entry
        // with that initial.
        for (int i = items.size() - 1; i >= 0; i--) {
            CountryEntry element = items.get(i);
            if(element.type == 0)
            index.put(element.name.substring(0, 1), i);
        }
        Set<String> keys = index.keySet();
        ArrayList <String> initials = new ArrayList<String>();
        for(String key: keys)
        initials.add(key);
        
        Collections.sort(initials);
        int inc = 0;
        for(String initial: initials){
            int k = index.get(initial);
            // inc shifts each index by the headers already inserted. For "Albania", "Algeria",
            // "Brazil", header A goes in at 0 and header B at 2+1=3, giving A, Albania, Algeria,
            // B, Brazil. This works when entries are already ordered by initial.
            items.add(inc+k,new CountryEntry(1, "", initial, ""));
            inc++;
        }
        return items;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(searchWatcher != null){
			searchBox.removeTextChangedListener(searchWatcher);
		}
	}
	/**
	 * Hides the soft keyboard for the window of the currently focused view.
	 */
	public static void hideKeyboard(Activity activity) {
	    InputMethodManager inputManager = (InputMethodManager) activity
	            .getSystemService(Context.INPUT_METHOD_SERVICE);
	    inputManager.hideSoftInputFromWindow(activity.getCurrentFocus()
	            .getWindowToken(), 0);
	}
	
	/**
	 * Reads the "timezones" list, finds the first entry whose element 1 equals the device
	 * time-zone ID, and scrolls to the header whose value is the first character of that entry's
	 * element 2.
	 */
	final void selectCurrentTimezone(){
		
		try {
			ArrayList<String[]> zoneList = (ArrayList<String[]>) HexSerializer.fromHexString(preferences.getString("timezones", ""));
			Iterator<String[]> iterator = zoneList.iterator();
			while(iterator.hasNext()){
				
				String[] zones = iterator.next();
				String zoneId = TimeZone.getDefault().getID();
				// The device may report the older "Asia/Calcutta" ID; it is mapped to
				// "Asia/Kolkata" before comparing.
				if(zoneId.contains("Asia/Calcutta")){
				zoneId = "Asia/Kolkata";
				}
				if(zones[1].equals(zoneId)){
					 String character = zones[2].subSequence(0, 1).toString();
					 
					for(int i = 0;i < items.size();i++){
						CountryEntry entry = items.get(i);
						if(entry.type == 1 && entry.value.equals(character)){
							listView.setSelection(i);
							break;
						}
					}
					// Stops after the first matching zone, whether or not a header was found.
					break;
				}	
			}	
		} catch (IOException e) {}
	}
}
