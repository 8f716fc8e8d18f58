/*
 * Loads the device contacts in the background, then sorts them and shows them under letter
 * headers. onPreExecute shows a LoadingDialog. doInBackground replaces activity.contacts with the
 * result of loadContacts. onPostExecute dismisses the dialog, sorts that list by name and builds a
 * ContactsAdapter on it, which inserts the headers into the same list.
 */
package com.prinonix.conference;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Collections;

public final class LoadContactsTask extends AsyncTask<Object, Void, Object>{
	final ContactsActivity activity;

	LoadingDialog progressDialog;
	
	protected LoadContactsTask(ContactsActivity activity) {
		super();
		this.activity = activity;
	}

	protected Object doInBackground(Object... paramArrayOfObject) {
		this.activity.contacts = new ArrayList<ContactEntry>();
		this.activity.contacts = this.activity.loadContacts();
		return null;
	}
	
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);

		try {
			// Dismiss errors are swallowed and the field is cleared in finally, so the list is
			// still filled.
			if ((this.progressDialog != null) && (this.progressDialog.isShowing())) {
				this.progressDialog.dismiss();
			}

		} catch (IllegalArgumentException e) {
		} catch (Exception e) {
		} finally {
			this.progressDialog = null;
		}

		// The sort must come before the adapter is built, because its constructor places one
		// header before each letter's first contact. activity.contacts must be non-null here.
		Collections.sort(this.activity.contacts, new ContactNameComparator(this));
		this.activity.adapter = new ContactsAdapter(this.activity, this.activity, this.activity.contacts);
		this.activity.listView.setAdapter(this.activity.adapter);
	}
	
	protected void onPreExecute() {
		super.onPreExecute();
		this.progressDialog = new LoadingDialog(this.activity);
		this.progressDialog.show();
	}
}
