/*
 * Lazily builds a GameHelper from clientFlags and debugLogEnabled, registers the activity as its
 * sign-in listener in onCreate, and forwards onStart, onStop and activity results to it.
 * Subclasses must set those two fields before onCreate runs, because the helper reads them only
 * when it is first created.
 */
package com.elvito.farmsaga.leaderboard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public abstract class BaseGameActivity extends FragmentActivity implements
        GameHelper.GameHelperListener {

    // The game helper object. This class is mainly a wrapper around this object.
    protected GameHelper gameHelper;

    protected int clientFlags = 1;

    // if we log debug message or not. false by default
    protected boolean debugLogEnabled = false;

    /** Constructs a BaseGameActivity. */
    protected BaseGameActivity() {
    }

    /**
     * Creates the helper only on the first call, so later changes to clientFlags or
     * debugLogEnabled do not reach it.
     */
    public GameHelper getGameHelper() {
    	if (gameHelper == null) {
    		gameHelper = new GameHelper(this, clientFlags);
            gameHelper.setDebugLogEnabled(debugLogEnabled);
    	}
    	return gameHelper;
    }

    @Override
    protected void onCreate(Bundle b) {
    	super.onCreate(b);
    	if (gameHelper == null) {
    		getGameHelper();
    	}
        // The helper reports sign-in results through this listener, which reaches the subclass's
        // onSignInSucceeded and onSignInFailed.
        gameHelper.setListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This relies on onCreate having already created the helper.
        gameHelper.onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        gameHelper.onStop();
    }

    @Override
    protected void onActivityResult(int request, int response, Intent data) {
        super.onActivityResult(request, response, data);
        
        // Every result goes to the helper, whatever its request code.
        gameHelper.onActivityResult(request, response, data);
        
    }

}
