/*
 * Middle layer of a category listing: holds the "dtData" array as a list of DtDataItem, which
 * stays null if the key is absent.
 */
package com.calrovex.bookgangapurchase.data.CategoryListing;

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
