/*
 * Value holder for the strings content, downloadURL, imgURL and title, each with a getter and
 * setter. They are stored as given, without checking whether the URLs are well formed.
 */
package com.prirara.pastnatalcare.bean;

public class MyLearnBean {
	private String content;
	private String downloadURL;
	private int id;
	private String imgURL;
	private String title;

	public MyLearnBean() {
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDownloadURL() {
		return downloadURL;
	}

	public void setDownloadURL(String downloadURL) {
		this.downloadURL = downloadURL;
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

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
