/*
 * Serializable value holder with a getter and setter per field and no other logic. It can
 * therefore travel in an Intent or Bundle as a Serializable extra. money, number, person and time
 * are text kept exactly as set. id, jishiId, orderType and state are ints that stay 0 until set.
 */
package com.prirara.pastnatalcare.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Changing fields
 * changes it, and earlier serialized copies would then fail to deserialize.
 */
public class Dingdan_item_bean implements Serializable {
	private int id;
	private String imgURL;
	private int jishiId;
	private String money;
	private String number;
	private int orderType;
	private String person;
	private int state;
	private String time;
	private String title;

	public Dingdan_item_bean() {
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

	public int getJishiId() {
		return jishiId;
	}

	public void setJishiId(int jishiId) {
		this.jishiId = jishiId;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public int getOrderType() {
		return orderType;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	public String getPerson() {
		return person;
	}

	public void setPerson(String person) {
		this.person = person;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
