/*
 * Top-level object Gson builds from a country-list response. dtData is the countryData.DtData from
 * this package, not the UserObject class of the same name, and it holds the country list. status
 * stays as text.
 */
package com.calrovex.bookgangapurchase.data.countryData;

import com.google.gson.annotations.SerializedName;

public class CountryListObj {

	@SerializedName("dtData")
	private DtData dtData;

	@SerializedName("status")
	private String status;

	public DtData getDtData() {
		return dtData;
	}

	public void setDtData(DtData dtData) {
		this.dtData = dtData;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@Override
 	public String toString(){
		return 
			"CountryListObj{" + 
			"dtData = '" + dtData + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}
