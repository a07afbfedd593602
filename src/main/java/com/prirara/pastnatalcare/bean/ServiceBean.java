/*
 * Plain holder of one service entry: an int id plus title, image URL and content Strings, each at
 * its Java default (0 or null) until set.
 */
package com.prirara.pastnatalcare.bean;

public class ServiceBean {
	private String content;
	private int id;
	private String imageURL;
	private String title;

	public ServiceBean() {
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

	public String getImageURL() {
		return imageURL;
	}

	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
