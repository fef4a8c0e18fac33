package com.pellatra.util;

import com.pellatra.match.GameState;

/**
 * Level and exp rules. The player's level is PlayerData.level.
 */
public class Formulas {
	/** Exp needed to pass the current level: 100 at level 1, 20 more for each level after. */
	public static int computeMaxExp() {
		return 100 + 20 * (GameState.instance.player.level - 1);
	}

	/** Exp the finished match earns: one for every 1000 points. */
	public static int baseScore() {
		return GameState.instance.score / 1000;
	}
}
