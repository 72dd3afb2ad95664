/*
 * Wraps the "dtData" array of an autocomplete response as DtDataItem rows. The list stays null
 * when the key is missing.
 */
package com.calrovex.bookgangapurchase.data.MasterAutocomplete;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DtList{

	@SerializedName("dtData")
	private List<DtDataItem> dtData;

	public List<DtDataItem> getDtData(){
		return dtData;
	}

	public void setDtData(List<DtDataItem> dtData){
		this.dtData = dtData;
	}

	@Override
 	public String toString(){
		return 
			"DtList{" + 
			"dtData = '" + dtData + '\'' + 
			"}";
		}
}
