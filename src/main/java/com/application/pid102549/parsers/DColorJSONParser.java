package com.application.pid102549.parsers;

import com.application.pid102549.models.DetailColor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class DColorJSONParser {

	/**
	 * Reads a product's properties, a JSON array of {"value", "value2"}; null when the text does
	 * not parse.
	 */
	public static List<DetailColor> parseFeed(String content) {
		try {
			JSONArray ar = new JSONArray(content);
			List<DetailColor> detailList = new ArrayList<>();
			for (int i = 0; i < ar.length(); i++) {
				JSONObject obj = ar.getJSONObject(i);
				detailList.add(new DetailColor(obj.getString("value"), obj.getString("value2")));
			}
			return detailList;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
}
