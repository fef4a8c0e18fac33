package com.facebook;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK's graph request (the Facebook service is not rebuilt here): it
 * answers for the local user: /me, the FQL friends query (no friends), feed posts and photos.
 */
public class Request {
	private static int posts;

	private final Session session;
	private final String graphPath;
	private final Callback callback;

	public interface Callback {
		void onCompleted(Response response);
	}

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	/**
	 * The parameters and the HTTP method are ignored here, whereas the Facebook SDK sends them
	 * with the request.
	 */
	public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
		this.session = session;
		this.graphPath = graphPath;
		this.callback = callback;
	}

	public static Request newMeRequest(Session session, final GraphUserCallback callback) {
		return new Request(session, "me", null, HttpMethod.GET, new Callback() {
			@Override
			public void onCompleted(Response response) {
				GraphObject object = response.getGraphObject();
				callback.onCompleted(object == null ? null : new GraphUser(object.getInnerJSONObject()), response);
			}
		});
	}

	/**
	 * The bitmap is ignored here, unlike the Facebook SDK, which uploads it.
	 */
	public static Request newUploadPhotoRequest(Session session, Bitmap image, Callback callback) {
		return new Request(session, "me/photos", null, HttpMethod.POST, callback);
	}

	public static void executeBatchAsync(Request... requests) {
		for (Request request : requests)
			request.executeAsync();
	}

	/**
	 * This calls back on the calling thread before it returns, with a fixed local answer, unlike
	 * the Facebook SDK, which runs the request against the Graph API in the background.
	 */
	public void executeAsync() {
		Response response;
		if (session == null || !session.isOpened()) {
			response = new Response(null, new FacebookException("Session is not open"));
		} else {
			try {
				response = new Response(new GraphObject(answer()), null);
			} catch (JSONException e) {
				response = new Response(null, new FacebookException(e.getMessage()));
			}
		}
		if (callback != null) callback.onCompleted(response);
	}

	private JSONObject answer() throws JSONException {
		if (graphPath.equals("me") || graphPath.equals("/me"))
			return new JSONObject().put("id", Session.LOCAL_USER_ID).put("name", "Local User");
		if (graphPath.equals("/fql"))
			return new JSONObject("{\"data\":[]}");
		return new JSONObject().put("id", Session.LOCAL_USER_ID + "_" + (++posts));
	}
}
