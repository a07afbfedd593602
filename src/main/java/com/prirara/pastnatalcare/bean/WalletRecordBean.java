/*
 * One wallet record with content, money and time, each kept as the String given, null until its
 * setter runs.
 */
package com.prirara.pastnatalcare.bean;

public class WalletRecordBean {
	private String content;
	private String money;
	private String time;

	public WalletRecordBean() {
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
