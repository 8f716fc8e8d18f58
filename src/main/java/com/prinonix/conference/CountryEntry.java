package com.prinonix.conference;

/**
 * One row of the country list. Type 0 is a country (name, dialling code as value, label as tag),
 * type 1 a letter header that carries its letter in value.
 */
final class CountryEntry {
	int type;
	String name;
	String value;
	String tag;

	CountryEntry(int type, String name, String value, String tag) {
		this.type = type;
		this.name = name;
		this.value = value;
		this.tag = tag;
	}
}
