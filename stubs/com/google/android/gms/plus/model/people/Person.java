package com.google.android.gms.plus.model.people;

/** Stand-in for a Google+ person: an id and a display name. */
public class Person {
	private final String id;
	private final String displayName;

	public Person(String id, String displayName) {
		this.id = id;
		this.displayName = displayName;
	}

	public String getId() {
		return id;
	}

	public String getDisplayName() {
		return displayName;
	}
}
