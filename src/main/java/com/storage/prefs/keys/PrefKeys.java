package com.storage.prefs.keys;

/** Preference keys of the player's bought items and avatars. */
public class PrefKeys {
	public static final String ITEMS_KEY = "listitem";
	public static final String AVATARS_KEY = "listavatar";
}
