/*
 * Holds one item together with its order data: id, name, content, image URL, unit and an int
 * price, plus order code, order time, express name and an int order state. It is Serializable, and
 * because every field is a String or an int, an instance serializes with no extra code.
 */
package com.prirara.pastnatalcare.bean;

import java.io.Serializable;

public class WToolBean implements Serializable {
	private String content;
	private String expressName;
	private int id;
	private String imgURL;
	private String name;
	private String orderCode;
	/**
	 * A plain int with no named values or checks here; any number passed to the setter is kept as
	 * is.
	 */
	private int orderState;
	private String orderTime;
	private int price;
	private String unit;

	public WToolBean() {
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getExpressName() {
		return expressName;
	}

	public void setExpressName(String expressName) {
		this.expressName = expressName;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getImgURL() {
		return imgURL;
	}

	public void setImgURL(String imgURL) {
		this.imgURL = imgURL;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public int getOrderState() {
		return orderState;
	}

	public void setOrderState(int orderState) {
		this.orderState = orderState;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}
}
