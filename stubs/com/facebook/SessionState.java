package com.facebook;

/** Stand-in for the Facebook SDK's session states. */
public enum SessionState {
	OPENING, OPENED, OPENED_TOKEN_UPDATED, CLOSED_LOGIN_FAILED, CLOSED
}
