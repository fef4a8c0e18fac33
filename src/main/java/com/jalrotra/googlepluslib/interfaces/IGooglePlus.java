/*
 * Declares the Google+ operations GooglePlusMain gives the app; the action calls take onStart,
 * onError, onCancel and onComplete, and login and share also take onNotSupport.
 */
package com.jalrotra.googlepluslib.interfaces;

import java.util.ArrayList;

/** The Google+ calls that GooglePlusMain offers the app. */
public interface IGooglePlus {
	void loginGooglePlus(Runnable onStart, Runnable onError, Runnable onCancel, Runnable onComplete, Runnable onNotSupport);

	void logoutGooglePlus(Runnable onStart, Runnable onError, Runnable onCancel, Runnable onComplete);

	String getUserId();

	ArrayList<String> getFriendsListGooglePlus();

	void connectGooglePlus(Runnable onStart, Runnable onError, Runnable onCancel, Runnable onComplete);

	void shareGooglePlus(String arg, Runnable onStart, Runnable onError, Runnable onCancel, Runnable onComplete, Runnable onNotSupport);
}
