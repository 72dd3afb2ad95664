/*
 * Wraps the dtCountry array as a list of DtCountryItem. The getter returns that same list, not a
 * copy, and the list is null when the key is absent.
 */
package com.calrovex.bookgangapurchase.data.countryData;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DtData {

	@SerializedName("dtCountry")
	private List<DtCountryItem> dtCountry;

	public List<DtCountryItem> getDtCountry() {
		return dtCountry;
	}

	public void setDtCountry(List<DtCountryItem> dtCountry) {
		this.dtCountry = dtCountry;
	}

	@Override
 	public String toString(){
		return 
			"DtData{" + 
			"dtCountry = '" + dtCountry + '\'' + 
			"}";
		}
}
