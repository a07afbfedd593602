/*
 * Holds one ticket as plain properties: an int id and int price, a name, start and end times kept
 * as Strings, and a selected flag. Every field keeps its Java default (0, null or false) until its
 * setter runs, and nothing here checks or derives a value.
 */
package com.prirara.pastnatalcare.bean;

public class MyTicketBean {
	private String endTime;
	private int id;
	private String name;
	private int price;
	private boolean selected;
	private String startTime;

	public MyTicketBean() {
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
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

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
}
