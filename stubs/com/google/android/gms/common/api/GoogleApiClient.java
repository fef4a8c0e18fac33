package com.google.android.gms.common.api;

/** Stand-in for Google Play services' API client: connected while its GameHelper is signed in. */
public class GoogleApiClient {
	public boolean connected;

	public boolean isConnected() {
		return connected;
	}
}
