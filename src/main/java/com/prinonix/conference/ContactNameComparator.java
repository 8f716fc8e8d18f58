/*
 * Orders ContactEntry items by name ignoring case. LoadContactsTask uses it before building the
 * adapter, so each letter's contacts sit together.
 */
package com.prinonix.conference;

import java.util.Comparator;

final class ContactNameComparator implements Comparator{
	final LoadContactsTask task;
	
	ContactNameComparator(LoadContactsTask task){
		this.task = task;
	}

	public final int compare(Object lhs, Object rhs) {
		ContactEntry contactA = (ContactEntry) lhs;
		ContactEntry contactB = (ContactEntry) rhs;
		// Names must be non-null; "bob" and "Alice" sort with Alice first.
		return contactA.name.compareToIgnoreCase(contactB.name);
	}
}
