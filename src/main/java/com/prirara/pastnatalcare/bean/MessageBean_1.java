/*
 * Holds a name and a time, both strings kept as given, with a getter and setter each.
 */
package com.prirara.pastnatalcare.bean;

public class MessageBean_1 {
	private int id;
	private String name;
	private String time;

	public MessageBean_1() {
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

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
