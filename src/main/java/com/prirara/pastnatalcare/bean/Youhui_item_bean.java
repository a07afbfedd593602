/*
 * Holds one list entry: an int id, title, content, image URL and time Strings, and a joined flag
 * that starts false. No setter parses or checks its argument, so null is stored like any other
 * value.
 */
package com.prirara.pastnatalcare.bean;

public class Youhui_item_bean {
	private String content;
	private int id;
	private String imageURL;
	private boolean joined;
	private String time;
	private String title;

	public Youhui_item_bean() {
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

	public String getImageURL() {
		return imageURL;
	}

	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}

	public boolean isJoined() {
		return joined;
	}

	public void setJoined(boolean joined) {
		this.joined = joined;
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
