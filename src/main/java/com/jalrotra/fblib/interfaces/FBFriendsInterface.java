package com.jalrotra.fblib.interfaces;

import java.util.ArrayList;

/** Receives the ids of the user's friends, or the error. */
public interface FBFriendsInterface {
	void returnListFriendsUid(ArrayList<String> listFriendsUid);

	void error();
}
