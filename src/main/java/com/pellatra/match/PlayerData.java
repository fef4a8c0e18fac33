/*
 * Keeps a player's profile and progress together with lists of bought avatars and items, and moves
 * those lists to and from JSON arrays. Loading appends records parsed from a JSON string. It then
 * drops any record bought more than a day ago and resets the selected avatar or item to 0 if that
 * one was dropped. Saving builds a new JSONArray from each record's toJson.
 */
package com.pellatra.match;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerData {

    public String playerName = "";
    public String facebookName = "";
    public String deviceId = "";
    public ArrayList<PurchaseRecord> items;
    public ArrayList<PurchaseRecord> avatars;
    public int level;
    public int coins;
    public int exp;
    public int avatarScore;
    public int currentAvatar;
    public int currentItem;
    public int lives;
    public int highScore;
    public long lastSaveTime;
    /**
     * Set to true whenever expiry removes a record; nothing here sets it back.
     */
    public boolean changed = false;
    public int version = 0;

    public ArrayList<Message2> pending;

    /**
     * Fields without initializers are still null here, so each list is created fresh.
     */
    public PlayerData() {
        if(avatars == null){
            avatars = new ArrayList<PurchaseRecord>();
        }else {
            avatars.clear();
        }
        if(items == null){
            items = new ArrayList<PurchaseRecord>();
        }else {
            items.clear();
        }
        if(pending == null){
            pending = new ArrayList<Message2>();
        }else {
            pending.clear();
        }
    }

 
    /**
     * Stamps the purchase time in whole seconds, which removeExpiredAvatars compares against;
     * addItem keeps timeBuy as given.
     */
    public void addAvatar(PurchaseRecord item) {
    	item.timeBuy = System.currentTimeMillis()/1000;
        avatars.add(item);
    }

    public void addItem(PurchaseRecord item) {
        items.add(item);
    }

    public void clearPending(String facebook_id) {
        pending.clear();
    }


    /**
     * Appends the parsed records to the avatars already held, then applies expiry; if a
     * JSONException is thrown, it is printed and expiry does not run.
     */
    public void loadAvatars(String itemString){
        try {
            JSONArray aJsonArr;
            aJsonArr = new JSONArray(itemString);
            for(int i=0;i<aJsonArr.length();i++){
            	avatars.add(new PurchaseRecord((JSONObject) aJsonArr.get(i)));
            }
            removeExpiredAvatars();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    public void loadItems(String itemString){
        try {
            JSONArray aJsonArr;
            aJsonArr = new JSONArray(itemString);
            for(int i=0;i<aJsonArr.length();i++){
            	items.add(new PurchaseRecord((JSONObject) aJsonArr.get(i)));
            }
            removeExpiredItems();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public JSONArray avatarsToJson(){
        JSONArray aJsonArr;
        aJsonArr = new JSONArray();
        for(int i=0;i<avatars.size();i++){
            aJsonArr.put((avatars.get(i).toJson()));
        }
        Log.v("farm"," getListAvatar  " + aJsonArr.toString());
        return aJsonArr;
        
    }
    public JSONArray itemsToJson(){
        JSONArray aJsonArr;
        aJsonArr = new JSONArray();
        for(int i=0;i< items.size();i++){
            aJsonArr.put(items.get(i).toJson());
        }
        Log.v("farm","getListItem  " + aJsonArr.toString());
        return aJsonArr;

    }
    /**
     * Removes each avatar whose timeBuy plus 86400 seconds lies in the past. For example, bought
     * at 1000 and checked at 87401, 87400 - 87401 is negative, so it goes. i-- makes sure the
     * element that shifts into slot i is still checked.
     */
    public void removeExpiredAvatars(){
        long currentTimeSec = System.currentTimeMillis()/1000;
        for(int i = 0; i <avatars.size(); i++)
        {
            long tempTime = avatars.get(i).timeBuy + 86400L;
            if(tempTime - currentTimeSec < 0){
                if(avatars.get(i).itemId == currentAvatar){
                    currentAvatar = 0;
                    
                }
                avatars.remove(i);
                i--;
                changed = true;
            }
        }
          System.out.println("Current Ava: " + currentAvatar);
    }
    
    /**
     * Same expiry rule as for avatars, applied to items and currentItem.
     */
    public void removeExpiredItems(){
        long currentTimeSec = System.currentTimeMillis()/1000;
        for(int i = 0; i <items.size(); i++)
        {
            long tempTime = items.get(i).timeBuy + 86400L;
            if(tempTime - currentTimeSec < 0){
                if(items.get(i).itemId == currentItem){
                    currentItem = 0;

                }
                items.remove(i);
                i--;
                changed = true;
            }
        }
       
        System.out.println("Current Item: " + currentItem);
    }
}
