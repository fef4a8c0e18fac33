/*
 * Declares the Facebook operations FBMain gives the app. Most actions report through four
 * runnables, onStart, onError, onCancel and onComplete, in that order.
 */
package com.jalrotra.fblib.interfaces;

import java.util.ArrayList;

/** The Facebook calls that FBMain offers the app. */
public interface IFaceAPI {
	void login(Runnable onStart, Runnable onError, Runnable onCancel, Runnable onComplete, int type);

	void logout(Runnable onStart, Runnable onError, Runnable onCancel, Runnable onComplete);

	boolean isLoggedin();

	void getUserId(FBUserInterface fbUserInterface);

	void getFriendsUid(FBFriendsInterface fbFriendsInterface);

	void connectToFace(Runnable onStart, Runnable onError, Runnable onCancel, Runnable onComplete, int type);

	void inviteFriends(String message, String linkIcon, String linkDownload, Runnable onStart, Runnable onError, Runnable onCancel, Runnable onComplete);

	/**
	 * message is the posted text; the next five strings describe the attached link and come before
	 * the four callbacks.
	 */
	void postToWall(String message, String slogan, String description, String caption, String linkIcon, String link, Runnable onStart, Runnable onError, Runnable onCancel,
			Runnable onComplete);

	/**
	 * Returns the id at once, unlike the overload that delivers the id or an error through
	 * FBUserInterface.
	 */
	String getUserId();

	ArrayList<String> getFriendsUid();

	void postWallDialog(String slogan, String description, String caption, String linkIcon, String link, Runnable onStart, Runnable onError, Runnable onCancel, Runnable onComplete);

	void uploadPictureToFacebook(String pathPicture, Runnable onStart, Runnable onError, Runnable onCancel, Runnable onComplete);
}
