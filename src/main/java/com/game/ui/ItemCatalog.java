/*
 * Keeps the shop items in one static list, filled from the bundled json/Item.json array and
 * extended from other JSON arrays. Every method shares that list, so loading twice appends the
 * same items again.
 */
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

import com.pellatra.match.ShopItem;

public class ItemCatalog {
    public static ArrayList<ShopItem> items = new ArrayList<ShopItem>();
    public static void loadFromJson() {

        BufferedReader reader = new BufferedReader(new InputStreamReader(
                Gdx.files.internal("json/Item.json").read()));
        StringBuilder sb = new StringBuilder();
        try {
            int c = 0;
            // Reads the whole file one character at a time into a string, then parses it as a JSON
            // array.
            while ((c = reader.read()) != -1) {
                char ch = (char) c;
                sb.append(ch);
            }
            JSONArray array = new JSONArray(sb.toString());
            for (int i = 0; i < array.length(); i++) {

                items.add(new ShopItem((JSONObject) array
                        .get(i)));
            }
        } catch (IOException e) {
            // On a read or parse error the trace is printed, and any items added before the
            // failure stay in the list.
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            StreamUtils.closeQuietly(reader);
        }
    }

    public static void addItems(JSONArray array){

        for (int i = 0; i < array.length(); i++) {
            // Each element has its own try, so a bad element is skipped and the rest are still
            // added.
            try {
                items.add(new ShopItem((JSONObject) array
                        .get(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static ShopItem getItem(int id){
        // Looks up by position in the list, not by any id inside the item; an index outside the
        // list throws IndexOutOfBoundsException.
        return items.get(id);
    }
}
