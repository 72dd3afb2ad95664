/*
 * Gson model for a response whose "dtData" key holds the array itself, decoded straight into a
 * list of DtStatesItem entries with no wrapper object.
 */
package com.calrovex.bookgangapurchase.data.stateData;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data{

	@SerializedName("dtData")
	private List<DtStatesItem> dtData;

	public List<DtStatesItem> getDtData(){
		return dtData;
	}

	public void setDtData(List<DtStatesItem> dtData){
		this.dtData = dtData;
	}

	@Override
 	public String toString(){
		return 
			"Data{" + 
			"dtData = '" + dtData + '\'' + 
			"}";
		}
}
