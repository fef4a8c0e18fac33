package com.jalrotra.inapp.util;

/** Stand-in for the billing helper's result (billing is not rebuilt here): a response code, which the message explains. */
public class IabResult {
	private final int response;

	public IabResult(int response, String message) {
		this.response = response;
	}

	public boolean isSuccess() {
		return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}
}
