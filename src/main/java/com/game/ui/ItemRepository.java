package com.game.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.StreamUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static list shared by the whole game. loadAvatars and addAvatars only append, so loading twice
 * duplicates entries.
 */
public class ItemRepository {
    public static ArrayList<com.pellatra.match.Avatar> avatars = new ArrayList<com.pellatra.match.Avatar>();

    public static void loadAvatars() {
        BufferedReader reader = new BufferedReader(new InputStreamReader(Gdx.files.internal("json/Data.json").read()));
        StringBuilder buffer = new StringBuilder();

        try {
            while(true) {
                int ch = reader.read();
                if (ch == -1) {
                    break;
                } else {
                    buffer.append((char)ch);
                }

            }

            // Every array element must be a JSON object. On a parse error, avatars added before the
            // bad one stay in the list.
            JSONArray array = new JSONArray(buffer.toString());
            for (int i = 0;i < array.length();i++) {
                avatars.add(new com.pellatra.match.Avatar((JSONObject)array.get(i)));
            }

        } catch(IOException e) {
            e.printStackTrace();
        }
         catch(JSONException e) {
            e.printStackTrace();
        } finally {
            StreamUtils.closeQuietly(reader);
        }
    }

    public static void addAvatars(JSONArray array) {
        for (int i= 0;i < array.length();i++) {
            try {
                avatars.add(new com.pellatra.match.Avatar((JSONObject)array.get(i)));
            } catch(JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * id is a position in the list and must be between 0 and size minus 1.
     */
    public static com.pellatra.match.Avatar getAvatar(int id) {
        return avatars.get(id);
    }
}
