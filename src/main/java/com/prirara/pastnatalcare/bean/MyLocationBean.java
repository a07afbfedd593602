/*
 * One saved address as MyLocationActivity builds it from MY_LOCATIONS. userAddressId,
 * userAddressUsername, userAddressUsertel, userAddressName and userAddressState map to id, name,
 * phone, address and state.
 */
package com.prirara.pastnatalcare.bean;

public class MyLocationBean {
	private String address;
	private int id;
	private String name;
	private String phone;
	/**
	 * Kept as the raw server number; nothing here checks its range.
	 */
	private int state;

	public MyLocationBean() {
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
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

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
}
