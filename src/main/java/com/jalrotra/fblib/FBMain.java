/*
 * Drives Facebook SDK sessions behind IFaceAPI for one hosting Activity. Each public operation
 * stores a type code, its arguments and up to four Runnables in fields, then opens the active
 * session with the shared StatusCallback. When that callback sees the session OPENED, it
 * dispatches on the type to a private worker: a /me request, an FQL friends query, a feed post, a
 * feed or requests dialog, or a photo upload. Results go back through Runnables posted to the UI
 * thread or through the listener interfaces. The type and handlers are single fields, so starting
 * another operation before one finishes changes how the earlier one's result is routed. The
 * activity must forward its lifecycle calls and onActivityResult, and onCreate must come first.
 */
package com.jalrotra.fblib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;
import com.facebook.widget.WebDialog;
import com.jalrotra.fblib.interfaces.FBFriendsInterface;
import com.jalrotra.fblib.interfaces.FBStatusAccount;
import com.jalrotra.fblib.interfaces.FBUserInterface;
import com.jalrotra.fblib.interfaces.IFaceAPI;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FBMain implements IFaceAPI {
	/**
	 * Used to open sessions, build dialogs and post handlers with runOnUiThread, and as the
	 * Context for FBPreferences.
	 */
	Activity act;
	private FBStatusAccount fbStatusAcc;
	private UiLifecycleHelper uiHelper;
	/**
	 * Stored by the public post and invite methods and read only later, when the session opens, by
	 * the fill helpers and sendInviteDialog.
	 */
	private String message;
	private String slogan;
	private String linkIcon;
	/**
	 * All four are replaced together by initRunnable at the start of each operation. A null
	 * handler means that event is not reported.
	 */
	private Runnable onComplete;
	private Runnable onError;
	private Runnable onCancel;
	private Runnable onStart;
	// type = 1 : loginFace
	// type = 2 : post wall
	// type = 3: get list friends uid
	// type = 4: get user uid
	// type = 5 : invite
	// type = 6 : Post wall dialog
	// type = 7 : connect facebook
	// type == 8 : login and getListFriends from facebook
	// type == 9 : connect and getListFriendsFromFacebook
	// type == 10 : upload picture to facebook
	private static final int typePublish = 2;
	/**
	 * These codes are set only by this class's own entry points. The public codes are the ones
	 * callers pass to login or connectToFace.
	 */
	private static final int typeGetFriends = 3;
	private static final int typeGetUserId = 4;
	private static final int typeInvite = 5;
	private static final int typePublishDialog = 6;

	public static final int typeLoginNormal = 1;
	public static final int typeConnectNormal = 7;
	public static final int typeLoginWithGetFriendsList = 8;
	public static final int typeConnectWithGetFriendsList = 9;
	public static final int typeUploadPicture = 10;
	
	
	private String pathPicture;
	private String caption;
	private String description;
	private String linkDownload;
	/**
	 * Allows one publish-permission request per publish flow. login and postToWall reset it to
	 * true, and the callback sets it to false once it has asked.
	 */
	private boolean mStartLogin = true;
	/**
	 * Stays 0 until the first operation starts. The OPENED branch does nothing for a code it does
	 * not match.
	 */
	private int type = 0;

	/**
	 * An empty userUId and an empty friends list act as "not fetched yet" in the public getters
	 * with listeners.
	 */
	public FBMain(Activity act) {
		this.act = act;
		listFriendsUIDs = new ArrayList<String>();
		userUId = "";
	}

	/**
	 * Must run before the other lifecycle methods because they use uiHelper. The helper gets no
	 * callback, so state changes reach this class only through the callback passed to
	 * openActiveSession.
	 */
	public void onCreate(Bundle saveInstanceState) {
		uiHelper = new UiLifecycleHelper(act, null);
		uiHelper.onCreate(saveInstanceState);
	}

	public void onResume() {
		uiHelper.onResume();
	}

	public void onSaveInstanceState(Bundle outState) {
		uiHelper.onSaveInstanceState(outState);
	}

	public void onPause() {
		uiHelper.onPause();
	}

	public void onStop() {
		uiHelper.onStop();
	}

	/**
	 * Passes login and permission results to the active session, which is how the session learns
	 * the outcome and then reports it to callback.
	 */
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		if (Session.getActiveSession() != null) {
			Session.getActiveSession().onActivityResult(activity, requestCode, resultCode, data);
		} 
	}

	/**
	 * The central dispatcher. Every openActiveSession call in this class registers it, and a
	 * publish-permission request reports back through it too.
	 */
	private Session.StatusCallback callback = new Session.StatusCallback() {

		@Override
		public void call(Session session, SessionState state, Exception exception) {
			if (exception != null) {
				Log.e("thangibrahim", exception.toString());
			}
			// Any state change seen while the session is still OPENING fires onStart, so onStart
			// can run more than once.
			if (session.getState() == SessionState.OPENING) {
				onStart();
			}
			if (session.getState() == SessionState.CLOSED) {
				
			} else if (session.getState() == SessionState.OPENED) {
				Log.e("callback", session.getExpirationDate().toString());
				
				// The stored status is set before dispatching, so isLoggedin is true even if the
				// following request fails.
				FBPreferences.setStatusAcc(act, FBPreferences.login);
				// The login and connect types first fetch /me. getUserId(Session) then either
				// continues to the friends query or completes.
				if (type == typeLoginNormal || type == typeConnectNormal || type == typeLoginWithGetFriendsList || type == typeConnectWithGetFriendsList) {
					getUserId(session);
				} else if (type == typePublishDialog) {
					postWallDialog();
				}

				else if (type == typePublish || type == typeUploadPicture) {

					List<String> permissions = session.getPermissions();
					// With publish permissions missing, the first pass asks for them and returns.
					// The session reports again when the user answers. If it comes back OPENED
					// still without them, mStartLogin is false and the flow ends in onCancel. The
					// return stops anything from posting without permission.
					if (!FBCommon.isSubsetOf(FBPermission.PERMISSIONS_PUBLISH, permissions)) {
						if (mStartLogin) {
							session.requestNewPublishPermissions(new Session.NewPermissionsRequest(act, FBPermission.PERMISSIONS_PUBLISH));
							mStartLogin = false;
						} else {
							onCancel();
						}
						return;
					}
					if (type == typePublish) {
						postToWall(session);
					} else if (type == typeUploadPicture) {
						uploadPictureToFacebook(session);
					}

				} else if (type == typeGetFriends) {
					getFriendsUid(session);
				} else if (type == typeGetUserId) {
					getUserId(session);
				} else if (type == typeInvite) {
					sendInviteDialog();
				}
			} else if (session.getState() == SessionState.CLOSED_LOGIN_FAILED) {
				// A failed login clears the token and the stored status before reporting the
				// error.
				Log.e("callback", "CLOSED_LOGIN_FAILED");
				logout();
				onError();
			} else if (session.getState() == SessionState.CLOSED) {
				Log.e("callback", "CLOSED");
				onError();
			} else if (session.getState() == SessionState.OPENED_TOKEN_UPDATED) {
				// This state follows a granted permission request. Only typePublish goes on to
				// post; every other type, including typeUploadPicture, ends in onError.
				Log.e("callback", "OPENED_TOKEN_UPDATED");
				if (type == typePublish) {
					List<String> permissions = session.getPermissions();
					if (FBCommon.isSubsetOf(FBPermission.PERMISSIONS_PUBLISH, permissions)) {
						postToWall(session);
					} else {
						onError();
					}
				} else {
					onError();
				}
			}
		}
	};

	/**
	 * Each of these four helpers posts its handler with runOnUiThread, so handlers run on the UI
	 * thread whichever thread the SDK calls back on.
	 */
	private void onCancel() {
		if (onCancel != null) {
			act.runOnUiThread(onCancel);
		}
	}

	private void onStart() {
		if (onStart != null) {
			act.runOnUiThread(onStart);
		}
	}

	private void onComplete() {
		if (onComplete != null) {
			act.runOnUiThread(onComplete);
		}
	}

	private void onError() {
		if (onError != null) {
			act.runOnUiThread(onError);
		}
	}

	@Override
	public void login(Runnable onStart, Runnable onError, Runnable onCancel, Runnable onComplete, int type) {
		this.type = type;
		mStartLogin = true;
		initRunnable(onStart, onError, onCancel, onComplete);
		Session.openActiveSession(act, true, callback);
	}

	@Override
	public void logout(Runnable onStart, Runnable onError, Runnable onCancel, Runnable onComplete) {
		initRunnable(onStart, onError, onCancel, onComplete);
		onStart();
		logout();
		onComplete();
	}

	/**
	 * Stores the logout status even when there is no active session, so isLoggedin turns false in
	 * either case.
	 */
	private void logout() {
		Session session = Session.getActiveSession();
		if (session != null) {
			Log.e("Logout", "Logout");
			session.closeAndClearTokenInformation();
		}
		FBPreferences.setStatusAcc(act, FBPreferences.logout);
	}

	@Override
	public boolean isLoggedin() {
		// Reads the persisted status and not the live session, so it reflects the last state this
		// class wrote.
		return FBPreferences.getStatusAcc(act) == FBPreferences.login;
	}

	private FBUserInterface fbUserInterface;

	@Override
	public void getUserId(FBUserInterface fbUserInterface) {
		type = typeGetUserId;
		this.fbUserInterface = fbUserInterface;
		initRunnable(null, null, null, null);
		if (userUId.equals("")) {
			Session.openActiveSession(act, true, callback);
		} else {
			this.fbUserInterface.returnIdUser(userUId);
		}
	}

	String userUId;

	/**
	 * Caches the id on success and then routes by type. On failure the id is reset to "". The
	 * connect types then bring the stored status in line with the session and call both onError
	 * and onComplete, in that order.
	 */
	private void getUserId(final Session session) {
		Request request = Request.newMeRequest(session, new Request.GraphUserCallback() {
			@Override
			public void onCompleted(GraphUser user, Response response) {
				if (user != null) {
					userUId = user.getId();
					if (type == typeGetUserId) {
						fbUserInterface.returnIdUser(user.getId());
					} else if (type == typeLoginWithGetFriendsList||type == typeConnectWithGetFriendsList ) {
						getFriendsUid(session);
					} 
					else if(type == typeLoginNormal||type == typeConnectNormal){
						onComplete();
					}
				} else {
					userUId = "";
					if (type == typeGetUserId) {
						fbUserInterface.error();
					} else if (type == typeLoginNormal || type == typeLoginWithGetFriendsList) {
						onError();
					} else if (type == typeConnectNormal||type == typeConnectWithGetFriendsList) {
						Session session = Session.getActiveSession();
						if (session != null) {
							if (session.isClosed()) {
								logout();
								FBPreferences.setStatusAcc(act, FBPreferences.logout);
							} else if (session.isOpened()) {
								FBPreferences.setStatusAcc(act, FBPreferences.login);
							}
						}
						onError();
						onComplete();
					}
				}
			}
		});
		request.executeAsync();

	}

	private FBFriendsInterface fbFriendsInterface;
	ArrayList<String> listFriendsUIDs;

	@Override
	public void getFriendsUid(FBFriendsInterface fbFriendsInterface) {
		type = typeGetFriends;
		initRunnable(null, null, null, null);
		this.fbFriendsInterface = fbFriendsInterface;
		if (listFriendsUIDs.size() != 0) {
			this.fbFriendsInterface.returnListFriendsUid(listFriendsUIDs);
		} else {
			Session.openActiveSession(act, true, callback);
		}

	}

	/**
	 * Sends a GET to the /fql endpoint. Its "data" rows carry the friend ids under "uid2", the key
	 * FBCommon.listFriendsUIDs reads.
	 */
	private void getFriendsUid(Session session) {
		Bundle param = new Bundle();
		param.putString("q", "select uid2 from friend where uid1 = me()");
		Request.Callback callback = new Request.Callback() {

			@Override
			public void onCompleted(Response response) {
				extractResultListFriendsUids(response);

			}
		};
		Request request = new Request(session, "/fql", param, HttpMethod.GET, callback);
		Request.executeBatchAsync(request);
	}

	/**
	 * A successful parse replaces the cached list. An error response and a parse failure are both
	 * routed by type, to fbFriendsInterface.error or to onError.
	 */
	private void extractResultListFriendsUids(Response response) {
		if (response.getError() == null) {
			JSONObject mJsonData = response.getGraphObject().getInnerJSONObject();
			try {
				listFriendsUIDs = FBCommon.listFriendsUIDs(mJsonData);
				if (type == typeLoginWithGetFriendsList || type == typeConnectWithGetFriendsList) {
					onComplete();
				} else if (type == typeGetFriends) {
					fbFriendsInterface.returnListFriendsUid(listFriendsUIDs);
				}
			} catch (JSONException e) {
				if (type == typeGetFriends) {
					fbFriendsInterface.error();
				} else if (type == typeLoginWithGetFriendsList || type == typeConnectWithGetFriendsList) {
					onError();
				}
			}

		} else {
			if (type == typeGetFriends) {
				fbFriendsInterface.error();
			} else if (type == typeLoginWithGetFriendsList || type == typeConnectWithGetFriendsList) {
				onError();
			}

		}
	}

	@Override
	public void connectToFace(Runnable onStart, Runnable onError, Runnable onCancel, Runnable onComplete, int type) {
		this.type = type;
		initRunnable(onStart, onError, onCancel, onComplete);
		Session.openActiveSession(act, true, callback);
	}

	@Override
	public void inviteFriends(String message, String linkIcon, String linkDownload, Runnable onStart, Runnable onError, Runnable onCancel, Runnable onComplete) {
		type = typeInvite;
		this.slogan = message;
		this.linkIcon = linkIcon;
		this.linkDownload = linkDownload;

		initRunnable(onStart, onError, onCancel, onComplete);
		Session.openActiveSession(act, true, callback);
	}

	/**
	 * A request only counts as sent if the result carries a "request" id. A result with no id ends
	 * in onError, and a user cancel ends in onCancel.
	 */
	private void sendInviteDialog() {
		Bundle params = new Bundle();
		params.putString("message", slogan);
		WebDialog.OnCompleteListener oncompleteListener = new WebDialog.OnCompleteListener() {
			@Override
			public void onComplete(Bundle values, FacebookException error) {
				if (error != null) {
					if (error instanceof FacebookOperationCanceledException) {
						onCancel();
					} else {
						onError();
					}
				} else {
					final String requestId = values.getString("request");
					if (requestId != null) {
						FBMain.this.onComplete();
					} else {
						onError();
					}
				}
			}
		};
		WebDialog requestsDialog = (new WebDialog.RequestsDialogBuilder(act, Session.getActiveSession(), params)).setOnCompleteListener(oncompleteListener).build();
		requestsDialog.show();
	}

	@Override
	public void postToWall(String message, String slogan, String description, String caption, String linkIcon, String link, Runnable onStart, Runnable onError, Runnable onCancel,
			Runnable onComplete) {
		mStartLogin = true;
		this.message = message;
		this.linkDownload = link;
		this.linkIcon = linkIcon;
		this.slogan = slogan;
		this.description = description;
		this.caption = caption;
		type = typePublish;
		initRunnable(onStart, onError, onCancel, onComplete);
		Session.openActiveSession(act, true, callback);
	}

	/**
	 * Fields that are null are left out of the bundle. The POST to me/feed runs on a
	 * RequestAsyncTask, and any error in the response ends in onError.
	 */
	private void postToWall(final Session session) {
		Bundle parameters = new Bundle();
		fillMessageToBundle(parameters);
		fillNameToBundle(parameters);
		fillCaptionToBundle(parameters);
		fillDescriptionToBundle(parameters);
		fillLinkToBundle(parameters);
		fillPictureToBundle(parameters);
		Request.Callback callback = new Request.Callback() {
			@Override
			public void onCompleted(Response response) {
				if (response.getError() != null) {
					onError();
				} else {
					onComplete();
				}
			}
		};
		Request request = new Request(session, "me/feed", parameters, HttpMethod.POST, callback);
		RequestAsyncTask task = new RequestAsyncTask(request);
		task.execute();
	}

	/**
	 * The four handlers are always replaced as a set, so a null argument also clears the handler
	 * left by the previous operation.
	 */
	private void initRunnable(Runnable onStart, Runnable onError, Runnable onCancel, Runnable onComplete) {
		this.onComplete = null;
		this.onError = null;
		this.onCancel = null;
		this.onStart = null;
		this.onStart = onStart;
		this.onComplete = onComplete;
		this.onCancel = onCancel;
		this.onError = onError;
	}

	@Override
	public String getUserId() {
		return userUId;
	}

	@Override
	public ArrayList<String> getFriendsUid() {
		return listFriendsUIDs;
	}

	@Override
	public void postWallDialog(String slogan, String description, String caption, String linkIcon, String link, Runnable onStart, Runnable onError, Runnable onCancel, Runnable onComplete) {
		type = typePublishDialog;
		// The feed dialog gets no "message" parameter, so the text from an earlier postToWall is
		// not carried over.
		this.message = null;
		this.slogan = slogan;
		this.description = description;
		this.caption = caption;
		this.linkIcon = linkIcon;
		this.linkDownload = link;
		initRunnable(onStart, onError, onCancel, onComplete);
		Session.openActiveSession(act, true, callback);
	}

	/**
	 * Closing the dialog without posting gives no error and no "post_id", and that case is
	 * reported as onCancel and not as onError.
	 */
	private void postWallDialog() {
		Bundle parameters = new Bundle();

		fillMessageToBundle(parameters);
		fillNameToBundle(parameters);
		fillCaptionToBundle(parameters);
		fillDescriptionToBundle(parameters);
		fillLinkToBundle(parameters);
		fillPictureToBundle(parameters);

		WebDialog.OnCompleteListener callback = new WebDialog.OnCompleteListener() {
			@Override
			public void onComplete(Bundle values, FacebookException error) {
				if (error == null) {
					String postPostId = values.getString("post_id");
					if (postPostId != null) {
						FBMain.this.onComplete();
					} else {
						onCancel();
					}
				} else {
					if (error instanceof FacebookOperationCanceledException) {
						onCancel();
					} else {
						onError();
					}
				}
			}
		};
		WebDialog feedDialog = (new WebDialog.FeedDialogBuilder(act, Session.getActiveSession(), parameters)).setOnCompleteListener(callback).build();
		feedDialog.show();
	}

	/**
	 * The fill helpers put in only non-null fields, mapping slogan to "name", linkDownload to
	 * "link" and linkIcon to "picture".
	 */
	private void fillMessageToBundle(Bundle parameters) {
		if (message != null) {
			parameters.putString("message", message);
		}
	}

	private void fillNameToBundle(Bundle parameters) {
		if (slogan != null) {
			parameters.putString("name", slogan);
		}
	}

	private void fillDescriptionToBundle(Bundle parameters) {
		if (description != null) {
			parameters.putString("description", description);
		}
	}

	private void fillCaptionToBundle(Bundle parameters) {
		if (caption != null) {
			parameters.putString("caption", caption);
		}
	}

	private void fillLinkToBundle(Bundle parameters) {
		if (linkDownload != null) {
			parameters.putString("link", linkDownload);
		}
	}

	private void fillPictureToBundle(Bundle parameters) {
		if (linkIcon != null) {
			parameters.putString("picture", linkIcon);
		}
	}

	@Override
	public void uploadPictureToFacebook(String pathPicture, Runnable onStart, Runnable onError, Runnable onCancel, Runnable onComplete) {
		this.pathPicture = pathPicture;
		type = typeUploadPicture;
		initRunnable(onStart, onError, onCancel, onComplete);
		Session.openActiveSession(act, true, callback);
	}

	private void uploadPictureToFacebook(Session session) {
		// A missing or unreadable file is logged and posts onError.
		File imgFile = new File(pathPicture);

		FileInputStream fis = null;
		try {
			fis = new FileInputStream(imgFile);
			Bitmap image = BitmapFactory.decodeStream(fis, null, new BitmapFactory.Options());
			// The stream is closed right after decoding. The request uses the in-memory Bitmap,
			// not the file.
			fis.close();
			Request request = Request.newUploadPhotoRequest(session, image, new Request.Callback() {

				@Override
				public void onCompleted(Response response) {
					if (response.getError() != null) {
						onError();
					} else {
						onComplete();
					}
				}
			});
			// The outcome is reported as onError when the response has an error and as onComplete
			// otherwise.
			request.executeAsync();
		} catch (IOException e) {
			e.printStackTrace();
			onError();
		}

	}

}
