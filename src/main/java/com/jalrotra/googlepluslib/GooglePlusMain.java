/*
 * Wraps a Google+ PlusClient for one activity and turns its asynchronous connect, people-load and
 * share results into the caller's Runnable callbacks. Each public operation records its kind in
 * type and stores the caller's callbacks. The PlusClient callbacks (onConnected,
 * onConnectionFailed, onPeopleLoaded) then read type to decide which stored callback to fire. The
 * host activity must call onCreate first, then forward onStart, onStop and onActivityResult here.
 * Login and connect finish only after the friend list loads, because onConnected chains into the
 * friend-list load. Login state is kept both in memory and in GooglePlusPreferences.
 */
package com.jalrotra.googlepluslib;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.plus.PlusClient;
import com.google.android.gms.plus.PlusShare;
import com.google.android.gms.plus.model.people.PersonBuffer;
import com.jalrotra.googlepluslib.interfaces.GooglePlusListFriendsNameListener;
import com.jalrotra.googlepluslib.interfaces.IGooglePlus;

import java.util.ArrayList;

public class GooglePlusMain implements
		PlusClient.OnPeopleLoadedListener,
		GooglePlayServicesClient.ConnectionCallbacks,
		GooglePlayServicesClient.OnConnectionFailedListener,
		IGooglePlus {

	/**
	 * Operation kinds stored in type; the PlusClient callbacks compare against them to pick which
	 * stored callback to fire.
	 */
	private static final int TypeLogin = 1;
	private static final int TypeGetFriends = 2;
	private static final int TypeLogout = 3;
	private static final int TypeConnect = 4;
	private static final int TypeShare = 5;
	private static final int TypeGetFriendsNameFromIDs = 6;
	/**
	 * Request codes for activities started for a result; onActivityResult matches on them to tell
	 * sign-in, Play services and share returns apart.
	 */
	private static final int REQUEST_CODE_RESOLVE_ERR = 1990;
	private static final int REQUEST_CODE_GET_GOOGLE_PLAY_SERVICES = 1991;
	private static final int REQUEST_CODE_SIGN_IN = 1995;
	private static final int REQUEST_CODE_SHARE = 1967;
	/**
	 * Receives the names list or an error from callbackGetListFriendsNameById; while it is null
	 * those results are dropped.
	 */
	private GooglePlusListFriendsNameListener returnListFriendsNameByListFriendsIds;
	// Get some attribute user human name by PersonBuffer
	private static final int getFriendsNameByPersonBuffer = 1;
	// Get some attribute user friends id by PersonBuffer
	private static final int getFriendsIdByPersonBuffer = 2;
	private Activity act;
	private Runnable onStart;
	private Runnable onError;
	private Runnable onCancel;
	private Runnable onComplete;
	private Runnable onNotSupport;
	private PlusClient mPlusClient;
	private ProgressDialog mConnectionProgressDialog;
	private ConnectionResult mConnectionResult;
	/**
	 * True from onConnected until the next failure, disconnect or onStop; it gates the friend load
	 * and decides whether sharing uses the connected client.
	 */
	private boolean mLoggedInStoredInMem = false;
	/**
	 * Keeps onStart and connectGooglePlus from calling connect twice; only onStop clears it.
	 */
	private boolean mConnectingPlusClient = false;
	/**
	 * Ids of the visible people from the last successful load; each load replaces the list rather
	 * than merging into it.
	 */
	private ArrayList<String> listIdFriends = new ArrayList<String>();
	/**
	 * Id of the signed-in person, set in onConnected during a login or connect; it stays empty
	 * until then.
	 */
	private String userOwnId = "";
	/**
	 * Kind of the operation in progress; a later call overwrites it, so only the latest operation
	 * gets its callbacks.
	 */
	private int type;
	public GooglePlusMain(Activity act) {
		this.act = act;
	}

	/**
	 * Posts every callback to the UI thread whatever thread the result arrives on; nothing runs
	 * when act is null.
	 */
	private void runRunnable(Runnable run) {
		if (act != null) {
			act.runOnUiThread(run);
		}
	}

	private void onNotSupportRunnable() {
		if (onNotSupport != null)
			runRunnable(onNotSupport);
	}

	private void onCancelRunnable() {
		if (onCancel != null) {
			runRunnable(onCancel);
		}
	}

	private void onErrorRunnable() {
		if (onError != null) {
			runRunnable(onError);
		}
	}

	private void onStartRunnable() {
		if (onStart != null) {
			runRunnable(onStart);
		}

	}

	private void onCompleteRunnable() {
		if (onComplete != null) {
			runRunnable(onComplete);
		}

	}

	/**
	 * Must run before onStart or any operation, since every other path dereferences mPlusClient;
	 * requests the PLUS_LOGIN scope and the MomentUtil actions.
	 */
	public void onCreate(Bundle savedInstanceState) {
		mPlusClient = new PlusClient.Builder(act, this, this)
				.setActions(MomentUtil.ACTIONS).setScopes(Scopes.PLUS_LOGIN)
				.build();
	}

	public void onStart() {
		if (!mConnectingPlusClient) {
			mConnectingPlusClient = true;
			mPlusClient.connect();
		}
	}

	/**
	 * Disconnects and clears both flags so the next onStart connects again; the persisted login
	 * status is left unchanged.
	 */
	public void onStop() {
		mLoggedInStoredInMem = false;
		mConnectingPlusClient = false;
		mPlusClient.disconnect();
	}

	/**
	 * Replaces all five callbacks together, so callbacks from an earlier operation cannot fire for
	 * this one; a null callback makes that event silent.
	 */
	private void initRunnable(Runnable onStart, Runnable onCancel,
			Runnable onError, Runnable onComplete, Runnable onNotSupport) {

		this.onNotSupport = null;
		this.onCancel = null;
		this.onComplete = null;
		this.onError = null;
		this.onStart = null;

		this.onStart = onStart;
		this.onError = onError;
		this.onCancel = onCancel;
		this.onComplete = onComplete;
		this.onNotSupport = onNotSupport;

	}

	/**
	 * Branches on the result code first: a cancel from any request runs onCancel, and any code
	 * other than OK or CANCELED runs onError. On OK, a return from sign-in or the Play services
	 * dialog retries the connection if the client is idle, and a return from sharing completes the
	 * share.
	 */
	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
		switch (responseCode) {

		case Activity.RESULT_CANCELED:
			onCancelRunnable();
			break;

		case Activity.RESULT_OK:
			if (REQUEST_CODE_SIGN_IN == requestCode
					|| REQUEST_CODE_GET_GOOGLE_PLAY_SERVICES == requestCode) {
				if (!mPlusClient.isConnected() && !mPlusClient.isConnecting())
					mPlusClient.connect();

			} else if (REQUEST_CODE_SHARE == requestCode) {
				onCompleteRunnable();
			}
			break;

		default:
			onErrorRunnable();
			break;

		}
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		
		// Kept so the next loginGooglePlus can start a resolution instead of only reconnecting.
		mConnectionResult = result;
		GooglePlusPreferences.setStatusAccountGooglePlus(GooglePlusPreferences.loggedOut, act);
		mLoggedInStoredInMem = false;

		// A failed connection ends a login or connect with an error but ends a logout with
		// success, since logout reconnects after clearing the account.
		if (type == TypeLogin || type == TypeConnect)
			onErrorRunnable();
		else if (type == TypeLogout)
			onCompleteRunnable();

	}

	@Override
	public void onConnected(Bundle connectionHint) {
		
		GooglePlusPreferences.setStatusAccountGooglePlus(GooglePlusPreferences.loggedIn, act);
		mLoggedInStoredInMem = true;
		// Records the user id and chains into the friend-list load with the same error, cancel and
		// complete callbacks; that load switches type, so onComplete fires from onPeopleLoaded,
		// not here.
		if (type == TypeLogin || type == TypeConnect) {
			userOwnId = mPlusClient.getCurrentPerson().getId();
			getFriendsListGooglePlus(null, onError, onCancel, onComplete);
		}
	}

	@Override
	public void onDisconnected() {
		
		mLoggedInStoredInMem = false;

	}

	public boolean isUserLoggedIn() {
		
		// Reads the persisted status rather than mLoggedInStoredInMem, so it can be true before
		// this session has connected.
		return GooglePlusPreferences.getUserLoggedIn(act);
	}

	@Override
	public void loginGooglePlus(Runnable onStart, Runnable onError,
			Runnable onCancel, Runnable onComplete, Runnable onNotSupport) {
		
		type = TypeLogin;
		initRunnable(onStart, onCancel, onError, onComplete, onNotSupport);
		onStartRunnable();
		// When Play services is unavailable, checkGooglePlayService has already handled it and the
		// login stops after onStart.
		if (checkGooglePlayService()) {
			// Connected already, login completes as a connection does. With no failed attempt
			// yet there is no resolution to start, so it connects.
			if (mPlusClient.isConnected()) {
				onConnected(null);
			} else if (mConnectionResult == null) {
				mPlusClient.connect();
			} else {
				// A recorded failure is resolved through a sign-in activity; its OK result
				// reconnects through onActivityResult.
				try {
					mConnectionResult.startResolutionForResult(act,
							REQUEST_CODE_SIGN_IN);
				} catch (IntentSender.SendIntentException e) {

					e.printStackTrace();
					// If the resolution intent cannot be sent, falls back to a plain connect.
					mPlusClient.connect();

				}
			}

		}

	}

	@Override
	public void logoutGooglePlus(Runnable onStart, Runnable onError,
			Runnable onCancel, Runnable onComplete) {
		type = TypeLogout;
		initRunnable(onStart, onCancel, onError, onComplete, null);
		onStartRunnable();
		// Only a connected client is logged out; otherwise only onStart fires. After the default
		// account is cleared, the reconnect reports through onConnectionFailed or onConnected, and
		// only the failure path completes a logout.
		if (mPlusClient.isConnected()) {
			mPlusClient.clearDefaultAccount();
			mPlusClient.disconnect();
			mPlusClient.connect();
		}

	}

	/**
	 * Loads the visible people into listIdFriends through onPeopleLoaded, or errors at once when
	 * there is no connection.
	 */
	private void getFriendsListGooglePlus(Runnable onStart, Runnable onError,
			Runnable onCancel, Runnable onComplete) {
		type = TypeGetFriends;
		initRunnable(onStart, onCancel, onError, onComplete, null);
		// A null page token requests the first page, and onPeopleLoaded does not follow
		// nextPageToken.
		if (mLoggedInStoredInMem)
			mPlusClient.loadVisiblePeople(this, null);
		else
			onErrorRunnable();
	}

	@Override
	public String getUserId() {

		return userOwnId;
	}

	@Override
	public ArrayList<String> getFriendsListGooglePlus() {

		return listIdFriends;
	}

	@Override
	public void connectGooglePlus(Runnable onStart, Runnable onError,
			Runnable onCancel, Runnable onComplete) {
		type = TypeConnect;
		initRunnable(onStart, onCancel, onError, onComplete, null);
		onStartRunnable();
		// If a connect was already requested, no new connect is issued, but onStart still fires.
		if (!mConnectingPlusClient) {
			mConnectingPlusClient = true;
			mPlusClient.connect();

		}

	}

	@Override
	public void shareGooglePlus(String arg, Runnable onStart,
			Runnable onError, Runnable onCancel, Runnable onComplete,
			Runnable onNotSupport) {
		type = TypeShare;
		initRunnable(onStart, onCancel, onError, onComplete, onNotSupport);
		onStartRunnable();
		// The share's outcome returns through onActivityResult under REQUEST_CODE_SHARE.
		act.startActivityForResult(getInteractivePostIntent(arg),
				REQUEST_CODE_SHARE);

	}

	/**
	 * When connected, builds the share intent with the PlusClient, otherwise without it; content
	 * is parsed as the content URL either way.
	 */
	private Intent getInteractivePostIntent(String content) {
		return mLoggedInStoredInMem ? new PlusShare.Builder(act, mPlusClient)
				.setType("text/plain")
				.setContentUrl(Uri.parse(content)).getIntent() : new PlusShare.Builder(
				act).setType("text/plain")
				.setContentUrl(Uri.parse(content)).getIntent();

	}

	/**
	 * Returns true only when Play services is available. For a user-recoverable problem it builds
	 * the error dialog with REQUEST_CODE_GET_GOOGLE_PLAY_SERVICES; otherwise it runs onNotSupport.
	 */
	private boolean checkGooglePlayService() {
		int iGpsState = GooglePlayServicesUtil.isGooglePlayServicesAvailable(act);

		boolean bIsOk = false;

		if (iGpsState == ConnectionResult.SUCCESS) {
			bIsOk = true;
		} else {
			if (GooglePlayServicesUtil.isUserRecoverableError(iGpsState)) {
				GooglePlayServicesUtil.getErrorDialog(iGpsState, act,
						REQUEST_CODE_GET_GOOGLE_PLAY_SERVICES);
			} else {
				onNotSupportRunnable();
			}
		}
		return bIsOk;
	}

	private void callbackGetListFriendsNameById(boolean isSuccess,
			ArrayList<String> listName) {

		if (returnListFriendsNameByListFriendsIds != null) {
			if (isSuccess) {
				returnListFriendsNameByListFriendsIds
						.returnListFriendsSuccess(listName);
				Log.e("getListFriendsNameFromFriendsId", "success");
			} else {
				returnListFriendsNameByListFriendsIds.returnListFriendsError();
				Log.e("getListFriendsNameFromFriendsId", "error");
			}
		}
	}

	@Override
	public void onPeopleLoaded(ConnectionResult status,
			PersonBuffer personBuffer, String nextPageToken) {
		// Any status other than success runs both the operation's error callback and the names
		// listener's error.
		switch (status.getErrorCode()) {
		case ConnectionResult.SUCCESS:
			// A friend load stores the ids and completes the pending login, connect or friend
			// request; a name lookup hands display names to the listener.
			if (type == TypeGetFriends) {
				listIdFriends = getListFriendsByPersonBuffer(
						getFriendsIdByPersonBuffer, personBuffer);
				onCompleteRunnable();
			} else if (type == TypeGetFriendsNameFromIDs) {
				ArrayList<String> listName = getListFriendsByPersonBuffer(
						getFriendsNameByPersonBuffer, personBuffer);
				callbackGetListFriendsNameById(true, listName);
			}

			break;

		default:

			onErrorRunnable();
			callbackGetListFriendsNameById(false, null);

			break;

		}

	}

	/**
	 * Collects either ids or display names, one per person in buffer order, and releases the
	 * buffer even if reading throws; any other typeData gives an empty list. Example: three people
	 * with getFriendsIdByPersonBuffer give a list of three ids.
	 */
	private ArrayList<String> getListFriendsByPersonBuffer(int typeData,
			PersonBuffer personBuffer) {
		ArrayList<String> listUserid = new ArrayList<String>();
		try {
			int count = personBuffer.getCount();
			for (int i = 0; i < count; i++) {

				if (typeData == getFriendsIdByPersonBuffer)
					listUserid.add(personBuffer.get(i).getId());
				else if (typeData == getFriendsNameByPersonBuffer)
					listUserid.add(personBuffer.get(i).getDisplayName());
			}
		} finally {
			personBuffer.release();
		}

		return listUserid;
	}

}
