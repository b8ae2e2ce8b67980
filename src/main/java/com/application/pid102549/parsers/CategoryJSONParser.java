package com.application.pid102549.parsers;

import com.application.pid102549.models.Category;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class CategoryJSONParser {

	/**
	 * Reads the categories of the shop's answer, a JSON array of {"id", "name"}; null when the
	 * text does not parse.
	 */
	public static List<Category> parseFeed(String content) {
		try {
			JSONArray ar = new JSONArray(content);
			List<Category> categoryList = new ArrayList<>();
			for (int i = 0; i < ar.length(); i++) {
				JSONObject obj = ar.getJSONObject(i);
				categoryList.add(new Category(obj.getInt("id"), obj.getString("name")));
			}
			return categoryList;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
}
