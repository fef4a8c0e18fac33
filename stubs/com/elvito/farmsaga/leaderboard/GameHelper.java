package com.elvito.farmsaga.leaderboard;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for the Play games sign-in helper (sign-in is not rebuilt here): a user-initiated
 * sign-in succeeds at once and tells the listener; its api client is connected while signed in.
 */
public class GameHelper {
	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}

	private final GoogleApiClient apiClient = new GoogleApiClient();
	private GameHelperListener listener;

	public GameHelper(Activity activity, int clientFlags) {
	}

	public void setDebugLogEnabled(boolean enabled) {
	}

	public void setListener(GameHelperListener listener) {
		this.listener = listener;
	}

	public void onStart(Activity activity) {
	}

	public void onStop() {
	}

	public void onActivityResult(int request, int response, Intent data) {
	}

	public GoogleApiClient getApiClient() {
		return apiClient;
	}

	public boolean isSignedIn() {
		return apiClient.connected;
	}

	public void beginUserInitiatedSignIn() {
		apiClient.connected = true;
		if (listener != null) listener.onSignInSucceeded();
	}

	public void signOut() {
		apiClient.connected = false;
	}
}
