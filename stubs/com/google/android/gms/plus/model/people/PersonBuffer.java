package com.google.android.gms.plus.model.people;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for a page of Google+ people. */
public class PersonBuffer {
	private final List<Person> people;

	public PersonBuffer(List<Person> people) {
		this.people = new ArrayList<Person>(people);
	}

	public int getCount() {
		return people.size();
	}

	public Person get(int i) {
		return people.get(i);
	}

	public void release() {
		people.clear();
	}
}
