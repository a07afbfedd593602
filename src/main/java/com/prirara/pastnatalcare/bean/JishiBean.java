/*
 * Value holder whose content, distance, imageURL, name and stars are strings and whose id and time
 * are ints. Each of these has a getter and setter. distance and stars stay text, so any number
 * formatting must happen before they are set.
 */
package com.prirara.pastnatalcare.bean;

public class JishiBean {
	private String content;
	private String distance;
	private int hasTag;
	private int id;
	private String imageURL;
	private String name;
	private String stars;
	private int time;

	public JishiBean() {
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public void setHasTag(int hasTag) {
		this.hasTag = hasTag;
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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStars() {
		return stars;
	}

	public void setStars(String stars) {
		this.stars = stars;
	}

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}
}
