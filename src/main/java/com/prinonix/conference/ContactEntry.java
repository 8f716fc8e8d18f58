package com.prinonix.conference;

/**
 * One row of the contact picker. Type 0 is an e-mail address of a contact (detail is the
 * address's label), type 2 a letter header that carries its letter in name.
 */
final class ContactEntry {
	int type;
	String detail;
	String name;
	String email;

	ContactEntry(int type, String detail, String name, String email) {
		this.type = type;
		this.detail = detail;
		this.name = name;
		this.email = email;
	}
}
