package com.pellatra.core;

import org.json.JSONArray;

/**
 * What the game asks of the host platform (FarmGame.platform): item data, sign-in, billing,
 * leaderboard, sharing, ads and analytics.
 */
public interface GameCallbacks {
	JSONArray loadRepositoryData();

	JSONArray loadCatalogData();

	void onGameCreated();

	void onMenuScreenShown();

	void onOtherScreenShown();

	void logLoadingStart();

	void onScreenShown();

	void onGameScreenShown();

	boolean isSignedIn();

	void signIn();

	void signOut();

	void purchase(int pack);

	void showLeaderboard();

	void showMoreGames();

	void shareScore(String text);

	void shareLevel(String text);

	void requestAd();

	void reportTime(long ms);

	void submitScore(long score);

	void showBanner();

	void logScreen();
}
