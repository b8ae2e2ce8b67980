package com.application.pid102549.models;

/**
 * One property of a product: its name (value) and what it is (value2).
 */
public class DetailColor {
	private String value;
	private String value2;

	public DetailColor(String value, String value2) {
		this.value = value;
		this.value2 = value2;
	}

	public String getValue() {
		return value;
	}

	public String getValue2() {
		return value2;
	}
}
