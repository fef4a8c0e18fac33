package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for the Facebook SDK's session (sign-in services are not rebuilt here): opening one
 * signs in the stand-in's local user at once; the granted permissions last until the token is
 * cleared.
 */
public class Session {
	public static final String LOCAL_USER_ID = "100000000000001";
	private static final List<String> grantedPermissions = new ArrayList<String>();
	private static Session activeSession;

	private final StatusCallback callback;
	private SessionState state = SessionState.OPENING;

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static class NewPermissionsRequest {
		final List<String> permissions;

		public NewPermissionsRequest(Activity activity, List<String> permissions) {
			this.permissions = permissions;
		}
	}

	private Session(StatusCallback callback) {
		this.callback = callback;
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	/** A new active session, which tells the callback it is opening, then opened. */
	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
		activeSession = new Session(callback);
		activeSession.setState(SessionState.OPENING);
		activeSession.setState(SessionState.OPENED);
		return activeSession;
	}

	private void setState(SessionState newState) {
		state = newState;
		if (callback != null) callback.call(this, newState, null);
	}

	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		return false;
	}

	public SessionState getState() {
		return state;
	}

	public Date getExpirationDate() {
		return new Date(System.currentTimeMillis() + 60L * 24 * 3600 * 1000);
	}

	public List<String> getPermissions() {
		return new ArrayList<String>(grantedPermissions);
	}

	/** Grants the permissions and tells the callback the token was updated. */
	public void requestNewPublishPermissions(NewPermissionsRequest request) {
		for (String permission : request.permissions)
			if (!grantedPermissions.contains(permission)) grantedPermissions.add(permission);
		setState(SessionState.OPENED_TOKEN_UPDATED);
	}

	public void closeAndClearTokenInformation() {
		grantedPermissions.clear();
		setState(SessionState.CLOSED);
	}

	public boolean isOpened() {
		return state == SessionState.OPENED || state == SessionState.OPENED_TOKEN_UPDATED;
	}

	public boolean isClosed() {
		return state == SessionState.CLOSED || state == SessionState.CLOSED_LOGIN_FAILED;
	}
}
