/*
 * Pairs an item id with its purchase time, built either from JSON or from the two values directly.
 * toJson writes the same id and timebuy keys that the JSON constructor reads, so a record
 * round-trips; a missing key on reading leaves the remaining fields at 0.
 */
package com.pellatra.match;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseRecord {
    public int itemId;
    public long timeBuy;

    public PurchaseRecord(JSONObject jsonObject) {
        try {
            itemId = jsonObject.getInt("id");
            timeBuy = jsonObject.getLong("timebuy");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public PurchaseRecord(int id, long time) {
        itemId = id;
        timeBuy = time;
    }

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", itemId);
            jsonObject.put("timebuy", timeBuy);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
