/*
 * Wraps a GameHelper for any Activity that does not extend BaseGameActivity. The Activity
 * constructor creates the helper and registers this object as its listener. The host activity must
 * then call onStart, onStop and onActivityResult from its own lifecycle. showLeaderboard and
 * submitScore act only while the helper's API client is connected. A successful sign-in refreshes
 * the intro screen's sound panel once loading has finished.
 */
package com.elvito.farmsaga.leaderboard;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.elvito.farmsaga.R;
import com.app.levelup.LoadingScreen;
import com.app.levelup.IntroScreen;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

public class LeaderboardHelper implements GameHelper.GameHelperListener {

	public Activity activity;

    // The game helper object. This class is mainly a wrapper around this object.
    protected GameHelper helper;

    protected int clientFlags = 1;

    // if we log debug message or not. false by default
    protected boolean debugLogEnabled = false;

    /**
     * Sets neither activity nor helper, and the delegating methods dereference helper. The caller
     * must assign activity and call getHelper before using them.
     */
    public LeaderboardHelper() {
    }

    public LeaderboardHelper(Activity activity) {
    	this.activity = activity;
    	// The helper field starts out null, so this check always passes and creates the helper
    	// from the activity just assigned.
    	if (helper == null) {
    		getHelper();
    	}
        helper.setListener(this);
    }

    public void connect() {
    	connectInternal();
    }
    
    public void showLeaderboard() {
    	if (getApiClient().isConnected()) {
    		// Launches the leaderboard screen with request code 2, and its result comes back
    		// through the host's onActivityResult.
    		activity.startActivityForResult(
    		        Games.Leaderboards.getLeaderboardIntent(getApiClient(),
    		        activity.getString(R.string.leaderboard_least_guesses)),
    		                2);
    	} else {
    		// Posting to the UI thread lets callers on other threads show the toast.
    		activity.runOnUiThread(new Runnable() {
    	    	@Override
    	    	public void run() {
    	    		Toast.makeText(activity, "Please sign in to open Leader board!", Toast.LENGTH_LONG).show();
    	    	}
    	    });
    	}
    }
    
    public void submitScore(long score) {
	// A score submitted while disconnected is dropped, not queued.
	if (getApiClient().isConnected()) {
    		Games.Leaderboards.submitScore(getApiClient(),
                        activity.getString(R.string.leaderboard_least_guesses), score);
    	}
    }
    
    public GameHelper getHelper() {
    	if (helper == null) {
    		helper = new GameHelper(activity, clientFlags);
            helper.setDebugLogEnabled(debugLogEnabled);
    	}
    	return helper;
    }

    public void onStart() {
        helper.onStart(activity);
    }

    public void onStop() {
        helper.onStop();
    }

    public void onActivityResult(int request, int response, Intent data) {
        helper.onActivityResult(request, response, data);
    }

    protected GoogleApiClient getApiClient() {
        return helper.getApiClient();
    }

    public boolean isSignedIn() {
        return helper.isSignedIn();
    }

    protected void connectInternal() {
        helper.beginUserInitiatedSignIn();
    }

    public void signOut() {
        helper.signOut();
    }

    @Override
    public void onSignInFailed() {
    }

    @Override
    public void onSignInSucceeded() {
    	// soundPanel is touched only after LoadingScreen.loadingDone is set, so a sign-in that
    	// finishes earlier skips the refresh.
    	if ( LoadingScreen.loadingDone ) {
    		IntroScreen.soundPanel.updateImage();
    	}
    }

}
