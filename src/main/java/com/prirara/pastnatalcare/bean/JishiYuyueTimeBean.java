/*
 * One selectable time slot: its text plus a selected flag and a selectable flag, both false until
 * set.
 */
package com.prirara.pastnatalcare.bean;

public class JishiYuyueTimeBean {
	private boolean select;
	private boolean selectable;
	private String time;

	public JishiYuyueTimeBean() {
	}

	public boolean isSelect() {
		return select;
	}

	/**
	 * The selection flag's setter is setIsSelect, paired with the getter isSelect.
	 */
	public void setIsSelect(boolean select) {
		this.select = select;
	}

	public boolean isSelectable() {
		return selectable;
	}

	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
