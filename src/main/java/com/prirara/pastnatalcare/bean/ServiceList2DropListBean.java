/*
 * Holds one drop-down choice as an int id and a title; both stay 0 and null until set.
 */
package com.prirara.pastnatalcare.bean;

public class ServiceList2DropListBean {
	private int id;
	private String title;

	public ServiceList2DropListBean() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
