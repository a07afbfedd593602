/*
 * Holds one record as four Strings: name, number, money and time. Money stays text, so totals must
 * parse it, and every field is null until set.
 */
package com.prirara.pastnatalcare.bean;

public class WYongjinBean {
	private String money;
	private String name;
	private String number;
	private String time;

	public WYongjinBean() {
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
