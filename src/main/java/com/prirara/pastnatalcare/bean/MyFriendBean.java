/*
 * One friend: an int id plus imgURL and name strings, each with a getter and setter. Unset fields
 * stay 0 or null.
 */
package com.prirara.pastnatalcare.bean;

public class MyFriendBean {
	private int id;
	private String imgURL;
	private String name;

	public MyFriendBean() {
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
}
