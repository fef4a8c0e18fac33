/*
 * Calls the Facebook, Google+, billing and leaderboard helpers on a bare Robolectric activity and
 * records which callbacks fire, in order, in events. note wraps an event name in a Runnable that
 * appends it, so each test compares the list against the sequence it expects. The asserted
 * callbacks have all fired by the time each assertion runs, with no frames or looper idling in
 * between. setUp resets the static sign-in flag and the static score map before each test.
 */
package com.jalrotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.elvito.farmsaga.leaderboard.LeaderboardHelper;
import com.facebook.Session;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.PlusClient;
import com.jalrotra.fblib.FBMain;
import com.jalrotra.fblib.interfaces.FBFriendsInterface;
import com.jalrotra.fblib.interfaces.FBUserInterface;
import com.jalrotra.googlepluslib.GooglePlusMain;
import com.jalrotra.inapp.InAppMain;
import com.jalrotra.inapp.util.IabHelper;
import com.jalrotra.inapp.util.IabResult;
import com.jalrotra.inapp.util.Purchase;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The platform helpers called as the app calls them, on an activity, through their stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class PlatformLibrariesTest {
	private Activity activity;
	/**
	 * A new list for each test, since JUnit makes a fresh instance for each test method.
	 */
	private final List<String> events = new ArrayList<String>();

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// the account starts signed out of Google, with no score on the board
		PlusClient.signedIn = false;
		Games.Leaderboards.scores.clear();
	}

	private Runnable note(String event) {
		return () -> events.add(event);
	}

	@Test
	public void facebookLogsInPostsInvitesAndUploadsThroughItsCallbacks() throws Exception {
		FBMain facebook = new FBMain(activity);
		facebook.onCreate(null);
		// start and done fire at once, and the login yields the library's local user with no
		// friends.
		facebook.login(note("start"), note("error"), note("cancel"), note("done"), FBMain.typeLoginWithGetFriendsList);
		assertEquals(Arrays.asList("start", "done"), events);
		assertTrue(facebook.isLoggedin());
		assertEquals(Session.LOCAL_USER_ID, facebook.getUserId());
		assertTrue(facebook.getFriendsUid().isEmpty());
		facebook.connectToFace(null, note("error"), null, note("connected"), FBMain.typeConnectNormal);
		// Index 2 because start and done come first; the null start and cancel slots are accepted.
		assertEquals("connected", events.get(2));

		List<String> answers = new ArrayList<String>();
		facebook.getUserId(new FBUserInterface() {
			public void returnIdUser(String id) {
				answers.add(id);
			}

			public void error() {
				answers.add("error");
			}
		});
		facebook.getFriendsUid(new FBFriendsInterface() {
			public void returnListFriendsUid(ArrayList<String> friends) {
				answers.add("friends " + friends.size());
			}

			public void error() {
				answers.add("error");
			}
		});
		// Both answers arrive through their callbacks before the check, in call order.
		assertEquals(Arrays.asList(Session.LOCAL_USER_ID, "friends 0"), answers);

		events.clear();
		// the first post asks once for the publish permission, then posts
		facebook.postToWall("hi", null, null, null, null, null, null, note("error"), note("cancel"), note("posted"));
		facebook.postWallDialog("hi", null, null, null, null, null, note("error"), note("cancel"), note("dialog"));
		facebook.inviteFriends("come", null, null, null, note("error"), note("cancel"), note("invited"));
		// A path to a file that does not exist reports error; the empty file made below is enough
		// for uploaded.
		facebook.uploadPictureToFacebook(new File(activity.getFilesDir(), "missing.png").getPath(), null, note("error"), null, note("uploaded"));
		File picture = new File(activity.getFilesDir(), "score.png");
		new FileOutputStream(picture).close();
		facebook.uploadPictureToFacebook(picture.getPath(), null, note("error"), null, note("uploaded"));
		assertEquals(Arrays.asList("posted", "dialog", "invited", "error", "uploaded"), events);

		facebook.logout(null, null, null, note("out"));
		assertFalse(facebook.isLoggedin());
		assertTrue(Session.getActiveSession().isClosed());
	}

	@Test
	public void googlePlusSignsInThroughTheResolutionSharesAndSignsOut() {
		GooglePlusMain plus = new GooglePlusMain(activity);
		plus.onCreate(null);
		plus.onStart();
		// not signed in: a connection fails
		plus.onStop();
		plus.connectGooglePlus(null, note("error"), null, note("connected"));
		// After onStop, connecting while signed out reports error and nothing else.
		assertEquals(Arrays.asList("error"), events);

		plus.loginGooglePlus(note("start"), note("error"), note("cancel"), note("in"), note("unsupported"));
		// Login starts the sign-in resolution for a result; delivering that result as OK with its
		// request code completes the login with start and in.
		Intent resolution = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(ConnectionResult.ACTION_SIGN_IN, resolution.getAction());
		plus.onActivityResult(1995, Activity.RESULT_OK, null);
		assertEquals(Arrays.asList("error", "start", "in"), events);
		assertEquals("local-user", plus.getUserId());
		assertTrue(plus.isUserLoggedIn());
		assertTrue(plus.getFriendsListGooglePlus().isEmpty());

		events.clear();
		plus.shareGooglePlus("http://farm.example/score", null, note("error"), note("cancel"), note("shared"), null);
		assertEquals(Intent.ACTION_SEND, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
		// A share starts a send intent: an OK result for its request code gives shared, and a
		// canceled one gives cancel.
		plus.onActivityResult(1967, Activity.RESULT_OK, null);
		plus.shareGooglePlus("http://farm.example/score", null, note("error"), note("cancel"), note("shared"), null);
		plus.onActivityResult(1967, Activity.RESULT_CANCELED, null);
		plus.logoutGooglePlus(null, note("error"), null, note("out"));
		assertEquals(Arrays.asList("shared", "cancel", "out"), events);
		assertFalse(plus.isUserLoggedIn());

		// signed in on the device, with no failed connection before: login connects
		events.clear();
		PlusClient.signedIn = true;
		GooglePlusMain fresh = new GooglePlusMain(activity);
		fresh.onCreate(null);
		// With the device signed in and no earlier failure, login connects at once without a
		// resolution.
		fresh.loginGooglePlus(note("start"), note("error"), note("cancel"), note("in"), null);
		assertEquals(Arrays.asList("start", "in"), events);
	}

	@Test
	public void billingRefusesUnpaidCoinsConsumesPaidOnesAndOwnedOnesAtSetup() {
		ArrayList<String> skus = new ArrayList<String>(Arrays.asList("coin_a", "coin_b"));
		ArrayList<Runnable> credits = new ArrayList<Runnable>(Arrays.asList(note("credit a"), note("credit b")));
		// The credit Runnables line up with skus by index, so crediting coin_b runs credit b; the
		// last argument is the payload that owned purchases are matched against.
		InAppMain billing = new InAppMain(activity, skus, credits, "", "key");
		// coin_a is not marked paid, so after start the purchase is refused.
		billing.onBuyCoin("coin_a", note("start"), note("refused"), note("bought"));
		IabHelper.markPaid("coin_b");
		// Marked paid first, coin_b is bought; its start slot is null.
		billing.onBuyCoin("coin_b", null, note("refused"), note("bought"));
		assertEquals(Arrays.asList("start", "refused", "bought"), events);
		assertFalse(billing.onActivityResultForInApp(1991, Activity.RESULT_OK, null));

		// paid for but never consumed, as when the app died mid-purchase: the next setup consumes
		// what carries the app's payload, and leaves what does not
		events.clear();
		IabHelper store = new IabHelper(activity, "");
		List<Purchase> owned = new ArrayList<Purchase>();
		IabHelper.OnIabPurchaseFinishedListener keep = (IabResult result, Purchase purchase) -> owned.add(purchase);
		IabHelper.markPaid("coin_b");
		// coin_b is bought with the payload key and coin_a with other, and both stay owned because
		// neither is consumed.
		store.launchPurchaseFlow(activity, "coin_b", 1, keep, "key");
		IabHelper.markPaid("coin_a");
		store.launchPurchaseFlow(activity, "coin_a", 1, keep, "other");
		new InAppMain(activity, skus, credits, "", "key");
		// Setup consumes only coin_b, the one carrying key, and runs its credit once.
		assertEquals(Arrays.asList("credit b"), events);
		new InAppMain(activity, skus, credits, "", "key");
		// A second setup finds coin_b gone and credits nothing more.
		assertEquals(Arrays.asList("credit b"), events);
		// owned.get(1) is the coin_a purchase, which is still unconsumed, so consuming it now
		// succeeds.
		store.consumeAsync(owned.get(1), (Purchase purchase, IabResult result) -> assertTrue(result.isSuccess()));
	}

	@Test
	public void leaderboardSignsInShowsTheBoardAndTakesScoresOnlyWhileSignedIn() {
		LeaderboardHelper leaderboard = new LeaderboardHelper(activity);
		leaderboard.showLeaderboard();
		// While signed out, show only raises a toast, and submit leaves the board empty.
		assertEquals("Please sign in to open Leader board!", ShadowToast.getTextOfLatestToast());
		leaderboard.submitScore(700);
		assertEquals(null, Games.Leaderboards.scores.get("leaderboard_least_guesses"));
		leaderboard.connect();
		assertTrue(leaderboard.isSignedIn());
		leaderboard.showLeaderboard();
		Intent board = shadowOf(activity).getNextStartedActivityForResult().intent;
		// Once connected, show opens the board activity with the board's id in the intent extra.
		assertEquals("leaderboard_least_guesses", board.getStringExtra(Games.Leaderboards.EXTRA_LEADERBOARD_ID));
		leaderboard.submitScore(500);
		assertEquals(Long.valueOf(500), Games.Leaderboards.scores.get("leaderboard_least_guesses"));
		leaderboard.signOut();
		assertFalse(leaderboard.isSignedIn());
		leaderboard.submitScore(900);
		// After sign-out, the 900 is ignored and 500 stays.
		assertEquals(Long.valueOf(500), Games.Leaderboards.scores.get("leaderboard_least_guesses"));
	}
}
