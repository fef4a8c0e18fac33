/*
 * Holds one avatar's stats, built from a JSON object whose lowercase keys (id, timebonus,
 * expbonus, goldbonus, nochili, caftdog, scorebonus and so on) map onto the public fields. Keys
 * are read in declaration order; if one is missing or of the wrong type, the JSONException is
 * printed, and that field and every later one keep their Java defaults (0, false or null).
 */
package com.pellatra.match;

import org.json.JSONException;
import org.json.JSONObject;

public class Avatar {
    public int avatarId;
    public String name;
    public int timeBonus;
    public double expBonus;
    public double goldBonus;
    public boolean noChili;
    public boolean sun;
    public boolean rabbit;
    public boolean caftDog;
    public boolean sparrow;
    public int price;
    public int typePrice;
    public String description;
    public double scoreBonus;

    public Avatar(JSONObject jsonObject) {
        try {
            avatarId = jsonObject.getInt("id");
            name = jsonObject.getString("name");
            timeBonus = jsonObject.getInt("timebonus");
            expBonus = jsonObject.getDouble("expbonus");
            goldBonus = jsonObject.getDouble("goldbonus");
            noChili = jsonObject.getBoolean("nochili");
            sun = jsonObject.getBoolean("sun");
            rabbit = jsonObject.getBoolean("rabbit");
            caftDog = jsonObject.getBoolean("caftdog");
            sparrow = jsonObject.getBoolean("sparrow");
            price = jsonObject.getInt("price");
            typePrice = jsonObject.getInt("typeprice");
            description = jsonObject.getString("description");
            scoreBonus = jsonObject.getDouble("scorebonus");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
