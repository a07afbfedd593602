/*
 * Plain holder of a priced service entry: int id, price and header tag state, plus content, grade,
 * image URL and title Strings. A new instance has 0 in the ints and null in the Strings, and no
 * setter checks ranges, so a negative price is stored as given.
 */
package com.prirara.pastnatalcare.bean;

public class ServiceBean2 {
	private String content;
	private String grade;
	private int headerTagState;
	private int id;
	private String imageURL;
	private int price;
	private String title;

	public ServiceBean2() {
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getGrade() {
		return grade;
	}

	public void setHeaderTagState(int headerTagState) {
		this.headerTagState = headerTagState;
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

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
