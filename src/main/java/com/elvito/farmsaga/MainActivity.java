/*
 * Runs the game inside a libGDX Android activity and connects it to Facebook, Google+, billing and
 * a leaderboard helper. onCreate builds the helpers, then starts FarmGame with this activity as
 * its GameCallbacks, and lifecycle calls and activity results are forwarded to the helpers. A coin
 * purchase goes from purchase() through InAppMain to a per-pack credit runnable, which changes the
 * player's coins on the game's render thread. The ad and analytics callbacks at the end only write
 * log lines.
 */
package com.elvito.farmsaga;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.elvito.farmsaga.leaderboard.LeaderboardHelper;
import com.jalrotra.fblib.FBMain;
import com.jalrotra.googlepluslib.GooglePlusMain;
import com.jalrotra.inapp.InAppMain;
import com.pellatra.core.FarmGame;
import com.pellatra.core.GameCallbacks;
import com.pellatra.core.PlayerStorage;
import com.pellatra.match.GameState;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The launcher: it owns the Facebook, Google+, billing and leaderboard helpers, starts the game and
 * answers the game's platform callbacks.
 */
public class MainActivity extends AndroidApplication implements GameCallbacks {
	public static final String TAG = "farm";
	/**
	 * Parallel to COIN_PACKS and creditPacks by index: pack 1 is "coin_pack_2" and credits 25000
	 * coins.
	 */
	public static final String[] COIN_SKUS = { "coin_pack_1", "coin_pack_2", "coin_pack_3", "coin_pack_4" };
	public static final int[] COIN_PACKS = { 10000, 25000, 60000, 150000 };

	public FBMain facebook;
	public GooglePlusMain googlePlus;
	public LeaderboardHelper leaderboard;
	public InAppMain inApp;
	/**
	 * Filled in onCreate in COIN_PACKS order, so purchase(pack) finds a pack's credit at the same
	 * index as its SKU.
	 */
	private final ArrayList<Runnable> creditPacks = new ArrayList<Runnable>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		facebook = new FBMain(this);
		facebook.onCreate(savedInstanceState);
		googlePlus = new GooglePlusMain(this);
		googlePlus.onCreate(savedInstanceState);
		leaderboard = new LeaderboardHelper(this);
		for (final int coins : COIN_PACKS) {
			creditPacks.add(new Runnable() {
				@Override
				public void run() {
					// postRunnable defers the coin change and the save to the libGDX render loop,
					// so game state is only touched there, whichever thread runs the credit.
					postRunnable(new Runnable() {
						@Override
						public void run() {
							GameState.instance.player.coins += coins;
							PlayerStorage.saveBasicState();
						}
					});
				}
			});
		}
		// Built before initialize below, so every helper exists by the time the game starts.
		inApp = new InAppMain(this, new ArrayList<String>(Arrays.asList(COIN_SKUS)), creditPacks, "", TAG);
		initialize(new FarmGame(this, this), false);
	}

	@Override
	protected void onStart() {
		super.onStart();
		googlePlus.onStart();
		leaderboard.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		googlePlus.onStop();
		leaderboard.onStop();
		facebook.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		facebook.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		facebook.onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Billing sees the result first; when it claims the result, the other helpers are skipped.
		if (inApp.onActivityResultForInApp(requestCode, resultCode, data)) return;
		facebook.onActivityResult(this, requestCode, resultCode, data);
		googlePlus.onActivityResult(requestCode, resultCode, data);
		leaderboard.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so the key never closes the activity by itself; the
		// game decides on its render thread.
		postRunnable(new Runnable() {
			@Override
			public void run() {
				FarmGame.instance.handleBack();
			}
		});
	}

	private JSONArray readArray(String asset) {
		// The delimiter \A makes next() return the whole asset as one string. A read or parse
		// failure is logged and gives an empty array, so callers get no data instead of an
		// exception.
		try (InputStream in = getAssets().open(asset); Scanner scanner = new Scanner(in, "UTF-8")) {
			return new JSONArray(scanner.useDelimiter("\\A").next());
		} catch (IOException | JSONException e) {
			Log.e(TAG, "Cannot read " + asset, e);
			return new JSONArray();
		}
	}

	@Override
	public JSONArray loadRepositoryData() {
		return readArray("json/Data.json");
	}

	@Override
	public JSONArray loadCatalogData() {
		return readArray("json/Item.json");
	}

	@Override
	public void onGameCreated() {
		GameState.instance.loadMessages();
	}

	@Override
	public boolean isSignedIn() {
		return leaderboard.isSignedIn();
	}

	@Override
	public void signIn() {
		leaderboard.connect();
	}

	@Override
	public void signOut() {
		leaderboard.signOut();
	}

	@Override
	public void purchase(final int pack) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Runs the billing flow on the UI thread, and pack must be a valid index into both
				// COIN_SKUS and creditPacks. A failure is only logged; the pack's credit runnable
				// is what adds the coins.
				inApp.onBuyCoin(COIN_SKUS[pack], null, new Runnable() {
					@Override
					public void run() {
						Log.i(TAG, "Purchase of " + COIN_SKUS[pack] + " failed");
					}
				}, creditPacks.get(pack));
			}
		});
	}

	@Override
	public void showLeaderboard() {
		leaderboard.showLeaderboard();
	}

	@Override
	public void submitScore(long score) {
		leaderboard.submitScore(score);
		Log.i(TAG, "Score " + score);
	}

	@Override
	public void shareScore(String text) {
		share(text);
	}

	@Override
	public void shareLevel(String text) {
		share(text);
	}

	private void share(final String text) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Only the message and the last of the four callbacks are given, and that callback
				// logs the shared text.
				facebook.postToWall(text, null, null, null, null, null, null, null, null, new Runnable() {
					@Override
					public void run() {
						Log.i(TAG, "Shared: " + text);
					}
				});
			}
		});
	}

	@Override
	public void requestAd() {
		// This callback and the ones below only log under TAG; the tests look for these exact
		// messages.
		Log.i(TAG, "Ad requested");
	}

	@Override
	public void showBanner() {
		Log.i(TAG, "Banner shown");
	}

	@Override
	public void showMoreGames() {
		Log.i(TAG, "More games requested");
	}

	@Override
	public void onMenuScreenShown() {
		Log.i(TAG, "Menu screen shown");
	}

	@Override
	public void onOtherScreenShown() {
		Log.i(TAG, "Other screen shown");
	}

	@Override
	public void onScreenShown() {
		Log.i(TAG, "Screen shown");
	}

	@Override
	public void onGameScreenShown() {
		Log.i(TAG, "Game screen shown");
	}

	@Override
	public void logScreen() {
		Log.i(TAG, "Screen logged");
	}

	@Override
	public void logLoadingStart() {
		Log.i(TAG, "Loading started");
	}

	@Override
	public void reportTime(long ms) {
		Log.i(TAG, "Time " + ms);
	}
}
