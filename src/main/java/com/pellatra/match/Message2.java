/*
 * Holds one inbox message with its gold and gem rewards, read from a JSON object with keys id,
 * content, title, gold and gem; a missing key stops reading, leaving that field and later ones at
 * their defaults.
 */
package com.pellatra.match;

import org.json.JSONException;
import org.json.JSONObject;

public class Message2 {
    public int messageId;
    public String content;
    public String title;
    public int goldReward;
    public int gemReward;

    public Message2(JSONObject jsonObject) {
        try {
            messageId = jsonObject.getInt("id");
            content = jsonObject.getString("content");
            title = jsonObject.getString("title");
            goldReward = jsonObject.getInt("gold");
            gemReward = jsonObject.getInt("gem");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
