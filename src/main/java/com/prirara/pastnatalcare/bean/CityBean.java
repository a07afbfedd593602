/*
 * One GET_CITY entry: cityID feeds the chooseCityId preference, cityName the row and chooseCity.
 */
package com.prirara.pastnatalcare.bean;

public class CityBean {
	private int cityID;
	private String cityName;

	public CityBean() {
	}

	public int getCityID() {
		return cityID;
	}

	public void setCityID(int cityID) {
		this.cityID = cityID;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
}
