package com.application.pid102549.models;

/**
 * A product of a category. Prices are text as the shop sends them; off is the price after the
 * discount, 0 when there is none; properties is the JSON array that ItemDetailsActivity lists.
 */
public class Product {
	private String name;
	private String photo;
	private String price;
	private String off;
	private int stock;
	private int featured;
	private int shipping_free;
	private String properties;

	public Product(String name, String photo, String price, String off, int stock, int featured,
			int shipping_free, String properties) {
		this.name = name;
		this.photo = photo;
		this.price = price;
		this.off = off;
		this.stock = stock;
		this.featured = featured;
		this.shipping_free = shipping_free;
		this.properties = properties;
	}

	public String getName() {
		return name;
	}

	public String getPhoto() {
		return photo;
	}

	public String getPrice() {
		return price;
	}

	public String getOff() {
		return off;
	}

	public int getStock() {
		return stock;
	}

	public int getFeatured() {
		return featured;
	}

	public int getShipping_free() {
		return shipping_free;
	}

	public String getProperties() {
		return properties;
	}
}
