/*
 * Shows contacts grouped under letter headers and highlights the current search text in their
 * names. The constructor changes the list it is given, inserting a header entry (type 2) before
 * the first contact (type 0) of each initial letter. getView picks a layout by entry type, drawing
 * contacts with their selection mark and highlight, and headers with their text. Callers sort the
 * list by name first, so each letter's contacts are contiguous under one header. getFilter hands
 * out a ContactsFilter, which replaces this adapter with a new one built from its results.
 */
package com.prinonix.conference;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

public final class ContactsAdapter extends BaseAdapter implements Filterable {
	final ContactsActivity activity;
	
	Context context;
	/**
	 * This is the caller's list itself; header entries added by the constructor appear in it.
	 */
	ArrayList<ContactEntry> items;
	/**
	 * Maps each upper-cased initial letter to the index of its first contact, counted before any
	 * header was inserted.
	 */
	HashMap<String, Integer> sectionIndex;


	ContactsAdapter(ContactsActivity activity, Context context, ArrayList items) {
		super();
		this.activity = activity;
		this.context = context;
		this.items = items;
		this.sectionIndex = new HashMap<String, Integer>();
		
		// Remember the first position of every initial letter
		for (int current = this.items.size() - 1; current >= 0; current--) {
			ContactEntry currentContact = this.items.get(current);
			if (currentContact.type == 0) {
				this.sectionIndex.put(currentContact.name.substring(0, 1).toUpperCase(), current);
			}
		}

		Set<String> keys = this.sectionIndex.keySet();
		ArrayList<String> sortedKeys = new ArrayList<String>();
		
		for (String currentKey : keys) {
			sortedKeys.add(currentKey);
		}
		
		// Letters are inserted in ascending order and each insert shifts later entries down by
		// one; itemCount adds that shift. With A→0 and B→2, header A goes in at 0 and header B at
		// 2+1=3, giving [A, Amy, Ann, B, Bob]. This relies on the letters' sorted order matching
		// their order in the list.
		Collections.sort(sortedKeys);

		// Insert a section header before each letter group
		int itemCount = 0;
		for (String currentKey : sortedKeys) {
			int currentPosition = this.sectionIndex.get(currentKey).intValue();
			// Header entries carry type 2; getView shows their name field as the header text.
			this.items.add(currentPosition + itemCount, new ContactEntry(2, "", currentKey, ""));
			itemCount += 1;
		}
	}

	public int getCount() {
		return this.items.size();
	}

	public Object getItem(int position) {
		return this.items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * getItemViewType returns the entry type directly, so the count must exceed the largest type
	 * used, which is 2.
	 */
	public int getViewTypeCount() {
		return 3;
	}

	public int getItemViewType(int position) {
		return items.get(position).type;
	}

	public View getView(int position, View viewToReuse, ViewGroup parent) {
		View retval = viewToReuse;
		String displayText;
		Object holder;
		
		switch (getItemViewType(position)) {
		case 0:
			if (retval == null) {
				ContactViewHolder contactHolder = new ContactViewHolder();
				LayoutInflater inflater = LayoutInflater.from(this.context);
				retval = inflater.inflate(R.layout.contactsrow, null);
				contactHolder.primaryText = (TextView) retval.findViewById(R.id.textView1contact);
				contactHolder.secondaryText = (TextView) retval.findViewById(R.id.textView2contact);
				contactHolder.nameText =  (TextView) retval.findViewById(R.id.textViewnam);
				contactHolder.selectedMarker = (TextView) retval.findViewById(R.id.textViewdummycontact);
				holder = contactHolder;
			} else {
				// The list recycles only rows of the same view type, so the tag here is a
				// ContactViewHolder.
				holder = (ContactViewHolder) retval.getTag();
			}
			
			ContactEntry contact = items.get(position);
			// The selection mark depends on whether selectedItems contains this entry.
			if (this.activity.selectedItems.contains(contact)) {
				((ContactViewHolder) holder).selectedMarker.setSelected(true);
			} else {
				((ContactViewHolder) holder).selectedMarker.setSelected(false);
			}
			
			((ContactViewHolder) holder).primaryText.setText(items.get(position).email);						
			((ContactViewHolder) holder).secondaryText.setText(items.get(position).detail);			
			
			displayText = items.get(position).name;			
			// The search text is lower-cased only; an empty box shows the plain name.
			String searchText = this.activity.searchBox.getText().toString().toLowerCase();
			
			if(searchText == null || searchText.equals("")){
				((ContactViewHolder) holder).nameText.setText(displayText);
			}
			else{			
				TextView nameTextView = ((ContactViewHolder) holder).nameText;
				String highlightedText = displayText;
			
				// Normalizes accented string.
				String normalizedString = Normalizer.normalize(highlightedText, Normalizer.Form.NFD).replaceAll(
						"\\p{InCombiningDiacriticalMarks}+", "").toLowerCase();
				int startIndex = normalizedString.indexOf(searchText);
			
				// If searchText not found show the plain name
				if (startIndex < 0) {
					nameTextView.setText(highlightedText);
				} else {
					Spannable spannable = new SpannableString(highlightedText);
					while ((startIndex >= 0)) {
						// Match indices come from the normalized copy; Math.min keeps each span
						// within the original name's length.
						int minStartIndex = Math.min(startIndex, highlightedText.length());
						int minEndIndex = Math.min(startIndex + searchText.length(), highlightedText.length());
						spannable.setSpan(new BackgroundColorSpan(activity.getResources().getColor(R.color.bluelight)),
								minStartIndex, minEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						// The next search starts after the current match, so matches do not
						// overlap. For example, "an" in "banana" highlights 1–3 and 3–5.
						startIndex = normalizedString.indexOf(searchText, startIndex + searchText.length());
					}
					nameTextView.setText(spannable);
				}
			}		
		break;
		
		case 2:			
			if (retval == null) {
				SectionHeaderHolder sectionHeaderHolder = new SectionHeaderHolder();
				LayoutInflater inflater = LayoutInflater.from(this.context);
				retval = inflater.inflate(R.layout.contacts3, null);
				sectionHeaderHolder.headerText = (TextView) retval.findViewById(R.id.textViewheadername);
				holder = sectionHeaderHolder;
			} else {
				holder = (SectionHeaderHolder) retval.getTag();
			}
			displayText = items.get(position).name;
			((SectionHeaderHolder) holder).headerText.setText(displayText);			
		break;

		// Types other than 0 and 2 are returned without binding or a tag.
		default:
			return retval;
		}

		// Storing the holder as the tag lets a recycled row find its views again.
		retval.setTag(holder);
		return retval;		
	}


	/**
	 * Every call builds a new ContactsFilter tied to this adapter.
	 */
	public Filter getFilter() {
		return new ContactsFilter(this);
	}

}
