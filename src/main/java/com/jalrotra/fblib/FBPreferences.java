/*
 * Keeps the login status, user id and a friends-list string in the app's private SharedPreferences
 * file, which is named after the package. Each setter commits its change synchronously, and each
 * getter returns a default when no value has been stored.
 */
package com.jalrotra.fblib;

import android.content.Context;
import android.content.SharedPreferences;

public class FBPreferences {

	/**
	 * Status codes written by FBMain. An unset status reads as logout.
	 */
	public static final int logout = 0;
	public static final int login = 1;
	public static final String statusFbAcc = "FBHBlabStt";
	public static final String userIdAcc = "FBHBLabUserID";
	public static final String listFriends = "FBHBLabListFriends";

	public static SharedPreferences getSharepreferences(Context context) {
		SharedPreferences sharepreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		return sharepreferences;
	}

	public static void setStatusAcc(Context context, int status) {
		SharedPreferences sharepreferences = getSharepreferences(context);
		SharedPreferences.Editor editor = sharepreferences.edit();
		editor.putInt(statusFbAcc, status);
		editor.commit();
	}

	public static int getStatusAcc(Context context) {
		SharedPreferences sharepreferences = getSharepreferences(context);
		int result = sharepreferences.getInt(statusFbAcc, logout);
		return result;
	}

	public static String getUserId(Context context) {
		SharedPreferences sharepreferences = getSharepreferences(context);
		// Returns "" when no id has been stored.
		String result = sharepreferences.getString(userIdAcc, "");
		return result;
	}

	public static void setUserId(Context context, String uid) {
		SharedPreferences sharepreferences = getSharepreferences(context);
		sharepreferences.edit().putString(userIdAcc, uid).commit();
	}

	public static String getListFriends(Context context) {
		SharedPreferences sharepreferences = getSharepreferences(context);
		// Returns "" when nothing is stored. FBCommon.listFriendsUIDs(Context) fails to parse that
		// and returns an empty list.
		String result = sharepreferences.getString(listFriends, "");
		return result;
	}

	public static void setListFriends(Context context, String data) {
		SharedPreferences sharepreferences = getSharepreferences(context);
		SharedPreferences.Editor editor = sharepreferences.edit();
		editor.putString(listFriends, data);
		editor.commit();
	}
}
