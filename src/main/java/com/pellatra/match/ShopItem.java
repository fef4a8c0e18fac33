/*
 * Builds a shop entry from a JSON object with id, name, price, typeprice and description keys.
 */
package com.pellatra.match;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopItem {

    public int itemId;
    public int typePrice;
    public String description;
    public String itemName;
    public int price;
    /**
     * The first missing or mistyped key stops reading and the error is printed; later fields keep
     * 0 or null.
     */
    public ShopItem(JSONObject json) {
        try {
            this.itemId = json.getInt("id");
            this.itemName = json.getString("name");
            this.price = json.getInt("price");
            this.typePrice = json.getInt("typeprice");
            this.description = json.getString("description");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
