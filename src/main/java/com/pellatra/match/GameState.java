/*
 * Holds the game-wide session state in one static instance, GameState.instance, created when the
 * class loads: the current player, settings flags, counters, and lists of tasks, avatars, messages
 * and other players. updateAvatar resolves the player's avatar id through ItemRepository,
 * loadMessages fills messages from a bundled JSON file, reset empties most of the lists, and
 * syncAvatars mirrors the player's avatar into the first friend and request entries.
 */
package com.pellatra.match;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.StreamUtils;
import com.game.ui.ItemRepository;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameState {
    public boolean loaded = false;
    public static GameState instance = new GameState();
    /**
     * Seconds since the epoch, taken when the instance is created.
     */
    public long startTime = System.currentTimeMillis()/1000;
    public PlayerData player;
    public boolean hasNewMessage = false;
    public boolean hasFreeReward = false;
    public boolean shopOpen = false;
    public boolean bonusActive = false;
    public boolean musicOn = true;
    public int maxExp;
    public int score = 0;
    public boolean soundOn = true;
    public boolean vibrateOn = true;
    public boolean effectsOn = true;
    public int coinPickups = 0;
    public int levelsGained = 0;
    public boolean loading = false;
    public boolean facebookLoggedIn = false;
    public String lastPath = "";
    public String facebookId = "";
    public String lastTitle = "";
    public String lastContent = "";

    public ArrayList<ShopItem> tasks = new ArrayList<>();
    public ArrayList<Avatar> avatars = new ArrayList<>();
    public ArrayList<Message2> messages = new ArrayList<>();
    public ArrayList<String> messageTitles = new ArrayList<>();
    public ArrayList<PlayerData> players = new ArrayList<>();
    public ArrayList<PlayerData> friends = new ArrayList<>();
    public ArrayList<PlayerData> requests = new ArrayList<>();

    public Avatar currentAvatar;

    /**
     * player must be set before this call; the avatar id is logged and then looked up to replace
     * currentAvatar with the repository's matching Avatar.
     */
    public void updateAvatar() {
        Log.v("nongtrai", "me.currentAvatar: " + player.currentAvatar);
        currentAvatar = ItemRepository.getAvatar(player.currentAvatar);
    }

    /**
     * Clearing first makes repeated calls replace rather than append. The whole file is read one
     * char at a time, parsed as a JSON array, and each element is cast to JSONObject; on a read or
     * parse error the list keeps whatever was added before the failure, and the reader is closed
     * either way.
     */
    public void loadMessages() {
        messages.clear();
        BufferedReader reader = new BufferedReader(new InputStreamReader(Gdx.files.internal("json/Message.json").read()));
        StringBuilder sb = new StringBuilder();
        int n;
        try {
            while ((n = reader.read()) != -1) {
                sb.append((char) n);
            }
            JSONArray jsonArray = new JSONArray(sb.toString());
            for (int i = 0; i < jsonArray.length(); i++) {
                messages.add(new Message2((JSONObject) jsonArray.get(i)));
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            StreamUtils.closeQuietly(reader);
        }
    }

    /**
     * Leaves player, messages and every flag other than loading untouched.
     */
    public void reset() {
        loading = false;
        messageTitles.clear();
        avatars.clear();
        players.clear();
        requests.clear();
        tasks.clear();
        friends.clear();
    }

    /**
     * Copies the player's avatar id into index 0 of friends and of requests, skipping each list
     * when it is empty.
     */
    public void syncAvatars() {
        if (friends.size() != 0) {
            friends.get(0).currentAvatar = instance.player.currentAvatar;
        }
        if (requests.size() != 0) {
            requests.get(0).currentAvatar = instance.player.currentAvatar;
        }
    }
}
