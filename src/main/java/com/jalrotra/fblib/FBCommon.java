/*
 * Static helpers for the Facebook code. One checks that every string of one collection is in
 * another, which is used for the publish-permission checks. The others pull the "uid2" value from
 * each row of a friends query result, either from a given JSON object or from the string cached by
 * FBPreferences.
 */
package com.jalrotra.fblib;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FBCommon {

	/**
	 * Returns true when subset is empty. Otherwise it stops at the first element that superset
	 * lacks, so {"a","b"} against {"a"} returns false when it reaches "b".
	 */
	public static boolean isSubsetOf(Collection<String> subset, Collection<String> superset) {
		for (String string : subset) {
			if (!superset.contains(string)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Expects an object whose "data" array holds objects with a "uid2" string. A missing key or
	 * wrong type throws JSONException, and an empty array gives an empty list.
	 */
	public static ArrayList<String> listFriendsUIDs(JSONObject mJsonData) throws JSONException {
		JSONArray mJsonArray = mJsonData.getJSONArray("data");
		ArrayList<String> mListUids = new ArrayList<String>();
		for (int i = 0; i < mJsonArray.length(); i++) {
			mListUids.add(mJsonArray.getJSONObject(i).getString("uid2"));
		}
		return mListUids;
	}

	public static ArrayList<String> listFriendsUIDs(Context context) {
		ArrayList<String> mListUid = new ArrayList<String>();
		String mStringListFriends = FBPreferences.getListFriends(context);
		JSONObject mJsonObject;
		// An empty or malformed cached string makes the JSONObject constructor throw. The
		// exception is printed and the empty list from above is returned, so callers never get
		// null.
		try {
			mJsonObject = new JSONObject(mStringListFriends);
			mListUid = listFriendsUIDs(mJsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mListUid;
	}
	public static String getUIDs(Context context) {
		return FBPreferences.getUserId(context);
	}
}
