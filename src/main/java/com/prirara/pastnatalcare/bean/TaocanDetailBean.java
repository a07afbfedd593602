/*
 * One name and price pair, both Strings; Serializable so it can sit inside a serialized TaocanBean
 * list.
 */
package com.prirara.pastnatalcare.bean;

import java.io.Serializable;

public class TaocanDetailBean implements Serializable {
	private String name;
	private String price;

	public TaocanDetailBean() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
