package com.prinonix.conference;

import java.util.Comparator;

/**
 * Orders filter results by contact name ignoring case, so ContactsAdapter receives each initial
 * letter's contacts side by side when it inserts headers.
 */
final class FilteredContactComparator implements Comparator{   
    final ContactsFilter filter;

    FilteredContactComparator(ContactsFilter filter) {
        this.filter = filter;
    }    


    public final int compare(Object obj1, Object obj2){    	
    	ContactEntry contactA = (ContactEntry) obj1;
    	ContactEntry contactB = (ContactEntry) obj2;
		return contactA.name.compareToIgnoreCase(contactB.name);
    }
}
