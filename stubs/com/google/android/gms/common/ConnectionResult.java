package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

import com.google.android.gms.plus.PlusClient;

/**
 * Stand-in for Google Play services' connection result (sign-in is not rebuilt here): a failed
 * connection's resolution is the sign-in of the stand-in's local account.
 */
public class ConnectionResult {
	public static final int SUCCESS = 0;
	public static final int SIGN_IN_REQUIRED = 4;
	public static final String ACTION_SIGN_IN = "com.google.android.gms.SIGN_IN";

	private final int errorCode;

	public ConnectionResult(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}

	/** Starts the sign-in activity for result; the local account is signed in by it. */
	public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
		PlusClient.signedIn = true;
		activity.startActivityForResult(new Intent(ACTION_SIGN_IN), requestCode);
	}
}
