package com.application.pid102549.parsers;

import com.application.pid102549.models.Product;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ProductJSONParser {

	/**
	 * Reads the products of the shop's answer, a JSON array; a product's "properties" is kept as
	 * its JSON text, "" when it has none. Null when the text does not parse.
	 */
	public static List<Product> parseFeed(String content) {
		try {
			JSONArray ar = new JSONArray(content);
			List<Product> productList = new ArrayList<>();
			for (int i = 0; i < ar.length(); i++) {
				JSONObject obj = ar.getJSONObject(i);
				productList.add(new Product(obj.getString("name"), obj.getString("photo"),
						obj.getString("price"), obj.getString("off"), obj.getInt("stock"),
						obj.getInt("featured"), obj.getInt("shipping_free"), obj.optString("properties")));
			}
			return productList;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
}
