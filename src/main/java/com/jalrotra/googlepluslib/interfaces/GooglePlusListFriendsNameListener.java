package com.jalrotra.googlepluslib.interfaces;

import java.util.ArrayList;

/** Receives the names of the user's Google+ friends, or the error. */
public interface GooglePlusListFriendsNameListener {
	void returnListFriendsSuccess(ArrayList<String> listName);

	void returnListFriendsError();
}
