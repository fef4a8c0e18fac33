package com.pellatra.core;

import com.pellatra.match.GameState;
import com.pellatra.match.PlayerData;
import com.storage.prefs.keys.PrefKeys;

/**
 * Moves player fields to and from preference keys, two of whose names differ from the field
 * names: coins under "gold" and lives under "gem". Load and all save methods must use the same
 * keys.
 */
public class PlayerStorage {
	public static boolean loaded = false;

	public static boolean saving = false;

	public static void saveFullState() {
		FarmGame.prefs.put("gold", GameState.instance.player.coins);
		FarmGame.prefs.put("gem", GameState.instance.player.lives);
		FarmGame.prefs.put("ID", GameState.instance.player.avatarScore);
		FarmGame.prefs.put(PrefKeys.ITEMS_KEY, GameState.instance.player
				.itemsToJson().toString());
		FarmGame.prefs.put(PrefKeys.AVATARS_KEY, GameState.instance.player
				.avatarsToJson().toString());
	}

	/**
	 * Returns a new PlayerData. Missing keys fall back to defaults, so a first run gives level 1
	 * with zero coins, lives and exp.
	 */
	public static PlayerData loadPlayer() {
		PlayerData data = new PlayerData();
		data.avatarScore = FarmGame.prefs.get("ID", 0);
		data.playerName = FarmGame.prefs.get("username", "Player");
		data.facebookName = FarmGame.prefs.get("idfacebook", "FB");
		data.highScore = FarmGame.prefs.get("highscore", 0);
		data.level = FarmGame.prefs.get("level", 1);
		data.currentAvatar = FarmGame.prefs.get("avatar", 0);
		data.currentItem = FarmGame.prefs.get("item", 0);
		data.coins = FarmGame.prefs.get("gold", 0);
		data.lives = FarmGame.prefs.get("gem", 0);
		data.deviceId = "";
		data.exp = FarmGame.prefs.get("exp", 0);
		data.loadAvatars(FarmGame.prefs.get(PrefKeys.AVATARS_KEY, ""));
		data.loadItems(FarmGame.prefs.get(PrefKeys.ITEMS_KEY, ""));
		data.clearPending(FarmGame.prefs.get("email", "support@mail.example"));
		data.lastSaveTime = FarmGame.prefs.get("currentgetemail", 0);
		data.version = FarmGame.prefs.get("onlineday", 0);
		return data;
	}

	/**
	 * Writes coins, lives, ID and avatars. Items and level progress are left unchanged.
	 */
	public static void saveBasicState() {
		FarmGame.prefs.put("gold", GameState.instance.player.coins);
		FarmGame.prefs.put("gem", GameState.instance.player.lives);
		FarmGame.prefs.put("ID", GameState.instance.player.avatarScore);
		FarmGame.prefs.put(PrefKeys.AVATARS_KEY,
				GameState.instance.player.avatarsToJson().toString());
	}

	/**
	 * Writes level, highscore, coins, lives, exp and ID. Items and avatars are not written here.
	 */
	public static void saveProgress() {
		FarmGame.prefs.put("level", GameState.instance.player.level);
		FarmGame.prefs.put("highscore", GameState.instance.player.highScore);
		FarmGame.prefs.put("gold", GameState.instance.player.coins);
		FarmGame.prefs.put("gem", GameState.instance.player.lives);
		FarmGame.prefs.put("exp", GameState.instance.player.exp);
		FarmGame.prefs.put("ID", GameState.instance.player.avatarScore);
	}

}
