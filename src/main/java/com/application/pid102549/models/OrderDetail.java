package com.application.pid102549.models;

/**
 * One line of an order, all text as the shop sends it. type is "forDownload" for a file; link is
 * empty unless the line can be downloaded; off is the price after the discount, 0 when there is
 * none.
 */
public class OrderDetail {
	private String name;
	private String image;
	private String detail_color;
	private String detail_custom;
	private String type;
	private String quantity;
	private String link;
	private String status;
	private String download_des;
	private String price;
	private String off;

	public OrderDetail(String name, String image, String detail_color, String detail_custom,
			String type, String quantity, String link, String status, String download_des,
			String price, String off) {
		this.name = name;
		this.image = image;
		this.detail_color = detail_color;
		this.detail_custom = detail_custom;
		this.type = type;
		this.quantity = quantity;
		this.link = link;
		this.status = status;
		this.download_des = download_des;
		this.price = price;
		this.off = off;
	}

	public String getName() {
		return name;
	}

	public String getImage() {
		return image;
	}

	public String getDetail_color() {
		return detail_color;
	}

	public String getDetail_custom() {
		return detail_custom;
	}

	public String getType() {
		return type;
	}

	public String getQuantity() {
		return quantity;
	}

	public String getLink() {
		return link;
	}

	public String getStatus() {
		return status;
	}

	public String getDownload_des() {
		return download_des;
	}

	public String getPrice() {
		return price;
	}

	public String getOff() {
		return off;
	}
}
