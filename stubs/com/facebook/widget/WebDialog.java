package com.facebook.widget;

import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.Session;

/**
 * Stand-in for the Facebook SDK's web dialogs (the Facebook service is not rebuilt here): showing
 * one completes at once with the new id, or fails when the session is not open.
 */
public class WebDialog {
	private static int ids;

	private final Session session;
	private final String idKey;
	private final OnCompleteListener listener;

	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}

	public static class Builder {
		private final Session session;
		private final String idKey;
		private OnCompleteListener listener;

		Builder(Session session, String idKey) {
			this.session = session;
			this.idKey = idKey;
		}

		public Builder setOnCompleteListener(OnCompleteListener listener) {
			this.listener = listener;
			return this;
		}

		public WebDialog build() {
			return new WebDialog(session, idKey, listener);
		}
	}

	public static class RequestsDialogBuilder extends Builder {
		public RequestsDialogBuilder(Context context, Session session, Bundle parameters) {
			super(session, "request");
		}
	}

	public static class FeedDialogBuilder extends Builder {
		public FeedDialogBuilder(Context context, Session session, Bundle parameters) {
			super(session, "post_id");
		}
	}

	private WebDialog(Session session, String idKey, OnCompleteListener listener) {
		this.session = session;
		this.idKey = idKey;
		this.listener = listener;
	}

	/**
	 * This completes at once with a counter id and shows no dialog, unlike the Facebook SDK, whose
	 * dialog waits for the user.
	 */
	public void show() {
		if (listener == null) return;
		if (session == null || !session.isOpened()) {
			listener.onComplete(null, new FacebookException("Session is not open"));
		} else {
			Bundle values = new Bundle();
			values.putString(idKey, String.valueOf(++ids));
			listener.onComplete(values, null);
		}
	}
}
