/*
 * Builds one Category per array element, in array order, copying three string fields; an empty
 * array gives an empty list.
 */
package com.pelrabex.kidfarm.adapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Turns a JSON set, an array of objects with item_up, item_sound and item_word, into Categories.
 */
public class JsonParsingHelper {

    public ArrayList<Category> getCities(String json) throws JSONException {
        ArrayList<Category> categories = new ArrayList<Category>();
        JSONArray items = new JSONArray(json);
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            Category category = new Category();
            // getString throws JSONException when a key is absent, so one bad element fails the
            // whole parse and no partial list is returned.
            category.setItem_up(item.getString("item_up"));
            category.setItem_sound(item.getString("item_sound"));
            category.setItem_word(item.getString("item_word"));
            categories.add(category);
        }
        return categories;
    }
}
