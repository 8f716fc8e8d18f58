package com.prinonix.conference;

import java.io.Serializable;

/**
 * One row of the schedule and old-conference lists. Type 1 is a section header, type 0 a
 * conference or a navigation entry; those rows fill only the title and pass "" for the rest.
 */
final class ListRow implements Serializable {
	int type;
	String title;
	String date;
	String time;
	String id;
	String serviceNumber;
	String description;
	String timeZoneId;
	// E-mail lists of the three roles, comma separated.
	String hostEmails;
	String listenerEmails;
	String speakerEmails;
	// The pin each role dials in with.
	String hostRoleText;
	String listenerRoleText;
	String speakerRoleText;

	ListRow(int type, String title, String date, String time, String id, String hostEmails,
			String listenerEmails, String speakerEmails, String timeZoneId, String hostRoleText,
			String serviceNumber, String listenerRoleText, String speakerRoleText, String description) {
		this.type = type;
		this.title = title;
		this.date = date;
		this.time = time;
		this.id = id;
		this.hostEmails = hostEmails;
		this.listenerEmails = listenerEmails;
		this.speakerEmails = speakerEmails;
		this.timeZoneId = timeZoneId;
		this.hostRoleText = hostRoleText;
		this.serviceNumber = serviceNumber;
		this.listenerRoleText = listenerRoleText;
		this.speakerRoleText = speakerRoleText;
		this.description = description;
	}
}
