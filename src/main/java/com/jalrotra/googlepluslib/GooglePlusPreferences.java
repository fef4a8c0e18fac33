/*
 * Persists whether the Google+ account is logged in as an int in the app's private
 * SharedPreferences file named after the package; GooglePlusMain writes it on connection and
 * failure, and reads it in isUserLoggedIn.
 */
package com.jalrotra.googlepluslib;

import android.content.Context;
import android.content.SharedPreferences;

public class GooglePlusPreferences 
{
	public static final String GooglePlusStatusAccount = "GooglePlusStatusAccount";
	public static final int loggedIn = 1;
	public static final int loggedOut = 2;

	
	public static SharedPreferences getSharedPreferences(Context context)
	{
		return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
	}
	public static void setStatusAccountGooglePlus(int value, Context context)
	{
		SharedPreferences.Editor edit = getSharedPreferences(context).edit();
		edit.putInt(GooglePlusStatusAccount, value);
		// commit writes synchronously, so a read right after it sees the new value.
		edit.commit();
	}
	public static int getStatusAccountGooglePlus(Context context)
	{
		// A missing entry counts as logged out.
		return getSharedPreferences(context).getInt(GooglePlusStatusAccount, loggedOut);
	}
	public static boolean getUserLoggedIn(Context context)
	{
		return getStatusAccountGooglePlus(context) == loggedIn;
	}
}
