package com.jalrotra.fblib.interfaces;

/** Receives the signed-in user's id, or the error. */
public interface FBUserInterface {
	void returnIdUser(String id);

	void error();
}
