/*
 * Holds three strings, jifen, name and time, kept exactly as set, null included. Nothing here
 * parses or formats them.
 */
package com.prirara.pastnatalcare.bean;

public class JifenDetailBean {
	private String jifen;
	private String name;
	private String time;

	public JifenDetailBean() {
	}

	public String getJifen() {
		return jifen;
	}

	public void setJifen(String jifen) {
		this.jifen = jifen;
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
