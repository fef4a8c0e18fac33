package com.jalrotra.googlepluslib;

/** The app activity types that the Google+ client may write. */
public class MomentUtil {
	public static final String[] ACTIONS = { "http://schemas.google.com/AddActivity",
			"http://schemas.google.com/BuyActivity" };
}
