/*
 * Holds one entry with an id, title, content, a price String, a checked flag and its list of
 * TaocanDetailBean rows. It is Serializable, so a whole instance, rows included, can travel
 * through Java serialization, for example as an Intent extra.
 */
package com.prirara.pastnatalcare.bean;

import java.io.Serializable;
import java.util.List;

public class TaocanBean implements Serializable {
	private boolean checked;
	private String content;
	private int id;
	/**
	 * A String, unlike the int prices of the other beans, so any sum must parse it first.
	 */
	private String price;
	/**
	 * Serializes only if the list object passed to the setter is itself serializable, such as an
	 * ArrayList.
	 */
	private List<TaocanDetailBean> taocanDetailList;
	private String title;

	public TaocanBean() {
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public List<TaocanDetailBean> getTaocanDetailList() {
		return taocanDetailList;
	}

	public void setTaocanDetailList(List<TaocanDetailBean> taocanDetailList) {
		this.taocanDetailList = taocanDetailList;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
