package com.prinonix.conference;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Narrows the contacts to names containing the typed text and swaps a new ContactsAdapter into the
 * activity's list view. performFiltering reads and replaces activity.contacts and sets isLoaded.
 * publishResults sorts the result by name and builds the adapter, whose constructor inserts letter
 * headers into the result list.
 */
final class ContactsFilter extends Filter {
    final ContactsAdapter adapter;

    ContactsFilter(ContactsAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    protected final void publishResults(CharSequence constraint, FilterResults results) {
        ArrayList filteredContacts = (ArrayList) results.values;
        // Sorting by name puts each letter's contacts side by side before the new adapter adds its
        // headers.
        Collections.sort(filteredContacts, new FilteredContactComparator(this));
        adapter.activity.adapter = new ContactsAdapter(adapter.activity, adapter.activity, filteredContacts);
        adapter.activity.listView.setAdapter(adapter.activity.adapter);
    }

    protected final FilterResults performFiltering(CharSequence charSequence) {
        FilterResults filterResults = new FilterResults();
        ArrayList tempArrayList = new ArrayList();
        // Empty text returns the activity's own contacts list, not a copy, so sorting and header
        // insertion in publishResults happen on that list.
        if ((charSequence == null) || (charSequence.length() == 0)){
        	adapter.activity.isLoaded = false;
        	filterResults.values = adapter.activity.contacts;
            filterResults.count = adapter.activity.contacts.size();
        }
        else{        	
        	adapter.activity.isLoaded = true;
        	      	
        	// Drop the section headers before searching, from a copy: the list on screen stays as it is
        	adapter.activity.contacts = new ArrayList<ContactEntry>(adapter.activity.contacts);
        	for (int index = 0; index < adapter.activity.contacts.size(); index++) {
            	if (adapter.activity.contacts.get(index).type == 2) {
            		adapter.activity.contacts.remove(index--);
				}
            }
        	
            for (int currentContactIndex = 0; currentContactIndex < adapter.activity.contacts.size(); currentContactIndex++) {
                ContactEntry currentContact = adapter.activity.contacts.get(currentContactIndex);
                
                // Only type 0 entries, the contacts, are kept, and the match is a case-insensitive
                // substring test. For example, "ann" matches "Joanne".
                if (new StringBuilder().append(currentContact.type).append("").toString().equals("0") && currentContact.name.toLowerCase().contains(charSequence.toString().toLowerCase()))
                {                	
                    tempArrayList.add(currentContact);
                }
            }
            
            filterResults.values = tempArrayList;
            filterResults.count = tempArrayList.size();
        }
        
        return filterResults;
    }
}
