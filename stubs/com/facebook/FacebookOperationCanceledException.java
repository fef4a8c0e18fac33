package com.facebook;

/** Stand-in for the Facebook SDK's error for an operation that the user cancelled. */
public class FacebookOperationCanceledException extends FacebookException {
	public FacebookOperationCanceledException(String message) {
		super(message);
	}
}
