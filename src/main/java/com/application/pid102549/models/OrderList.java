/*
 * Holds one order's id, date, total price and status. Each is set once in the constructor and has
 * only a getter.
 */
package com.application.pid102549.models;

/**
 * Summary of one order, as OrderListAdapter shows it.
 */
public class OrderList {
	private int id;
	private String date;
	/**
	 * A number here, unlike the text prices elsewhere; an adapter formats it with separators and
	 * currency.
	 */
	private double price;
	private String status;

	public OrderList(int id, String date, double price, String status) {
		this.id = id;
		this.date = date;
		this.price = price;
		this.status = status;
	}

	public int getId() {
		return id;
	}

	public String getDate() {
		return date;
	}

	public double getPrice() {
		return price;
	}

	public String getStatus() {
		return status;
	}
}
