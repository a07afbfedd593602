/*
 * Holds an int id, a name, a vip flag and a web URL String; the empty constructor leaves them at
 * 0, null and false until the setters fill them.
 */
package com.prirara.pastnatalcare.bean;

public class RadioEntity {
	private int id;
	private String name;
	private boolean vip;
	private String webUrl;

	public RadioEntity() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isVip() {
		return vip;
	}

	public void setVip(boolean vip) {
		this.vip = vip;
	}

	public String getWebUrl() {
		return webUrl;
	}

	public void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}
}
