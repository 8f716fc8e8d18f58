/*
 * Lists the device's e-mail contacts and lets the user toggle them into a selection. Each resume
 * reloads the list with LoadContactsTask if contact permission is granted; otherwise it shows a
 * toast and closes. Toggling swaps the visible control between the plus image and the selection
 * hint. Search, clear, close and confirm behaviour live in listeners that each receive this
 * activity.
 */
package com.prinonix.conference;

import android.app.ListActivity;
import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.Contacts;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import unnamed.PermissionUtils;

public class ContactsActivity extends ListActivity {
	
	/**
	 * Only selectedItems gets the new list here; contacts starts as null.
	 */
	ArrayList<ContactEntry> contacts,selectedItems = new ArrayList<ContactEntry>();
	ContactsAdapter adapter;
	ListView listView;
	EditText searchBox;
	TextWatcher searchWatcher;
	TextView selectionHint;
	ImageView plusImage;
	boolean isLoaded = false;
	public static String HOME_LABEL = "HOME",WORK_LABEL = "WORK",OTHER_LABEL = "OTHER";
	SharedPreferences preferences;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.contactlist);
		listView = getListView();

		preferences = PreferenceManager.getDefaultSharedPreferences(ContactsActivity.this);
		plusImage = (ImageView) findViewById(R.id.imageView1);
		selectionHint = (TextView) findViewById(R.id.textView1);
		selectionHint.setOnClickListener(new ConfirmEmailsClickListener(ContactsActivity.this));
		LinearLayout close = (LinearLayout) findViewById(R.id.linearcontactsback);
		searchBox = (EditText) findViewById(R.id.editText1);
		
		TextView clear = (TextView) findViewById(R.id.textView2);
		searchWatcher = new ContactSearchWatcher(ContactsActivity.this,clear);
		searchBox.addTextChangedListener(searchWatcher);
		
		close.setOnClickListener(new ContactsCancelClickListener(ContactsActivity.this));
		plusImage.setOnClickListener(new PlaceholderClickListener(ContactsActivity.this));
		clear.setOnClickListener(new ContactsClearSearchClickListener(ContactsActivity.this));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Checked on every resume, so revoking the permission while away closes the screen on
		// return.
		if(PermissionUtils.hasPermission("android.permission.READ_CONTACTS", ContactsActivity.this)){
		new LoadContactsTask(ContactsActivity.this).execute();
		}else{
		  Toast.makeText(ContactsActivity.this, "Please allow access to Contacts from Settings > Apps > Confero > Permissions", Toast.LENGTH_LONG).show();
		  finish();
		}
	}
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		ContactEntry contact = (ContactEntry)l.getAdapter().getItem(position);
			// Only type-0 rows toggle; rows of any other type ignore clicks.
			if(contact.type == 0){
			if(selectedItems.contains(contact)){
				selectedItems.remove(contact);
			}else{
				selectedItems.add(contact);
			}
			// An empty selection shows the plus image; one or more selected shows the selection
			// hint instead.
			if(selectedItems.size() == 0){
				plusImage.setVisibility(View.VISIBLE);
				selectionHint.setVisibility(View.INVISIBLE);
			}else{
				plusImage.setVisibility(View.INVISIBLE);
				selectionHint.setVisibility(View.VISIBLE);
			}
			// Redraws rows so their selected state matches selectedItems.
			adapter.notifyDataSetChanged();
			}
	}
	
	/**
	 * Reads one row per e-mail address, so a contact with two addresses yields two entries, each
	 * created with type 0. An empty cursor gives an empty list.
	 */
	public final ArrayList<ContactEntry> loadContacts(){
		
		ArrayList<ContactEntry> contacts = new ArrayList<ContactEntry>();
		ContentResolver cr = getContentResolver();
	    String[] projection = new String[] {
	      Email._ID,
	      Contacts.DISPLAY_NAME,
	      Email.DATA,
	      Email.LABEL,
	      Email.TYPE
	    };

	    // Excludes rows whose address is an empty string.
	    String selection = Email.DATA + " NOT LIKE ''";
	    // Named contacts first, then those whose name is an e-mail address
	    String sortOrder = "CASE WHEN " + Contacts.DISPLAY_NAME + " NOT LIKE '%@%' THEN 1 ELSE 2 END, " + Contacts.DISPLAY_NAME + ", " + Email.DATA + " COLLATE NOCASE";
	    	
	    Cursor contactsCursor = cr.query(Email.CONTENT_URI, projection, selection, null, sortOrder);
	    if (contactsCursor.moveToFirst()) {
	      String type = "";
	      do {
	        String name = contactsCursor.getString(1);
	        String address = contactsCursor.getString(2);

	        String label = contactsCursor.getString(3);
	        int typeId = contactsCursor.getInt(4);
	        // getTypeLabel returns the custom label text when the type is custom, otherwise the
	        // standard resource label for the type.
	        type = Email.getTypeLabel(getResources(), typeId, label).toString();

	        ContactEntry contact = new ContactEntry(0,type, name, address);
	        contacts.add(contact);
	        
	      } while (contactsCursor.moveToNext());
	      
	    }

	    contactsCursor.close();
	    return contacts;
	}
	
	@Override
	protected void onDestroy() {
	super.onDestroy();
		// Detaches the watcher so it stops receiving text changes after the activity is destroyed.
		if(searchWatcher != null){
		searchBox.removeTextChangedListener(searchWatcher);
		}
	}
}
