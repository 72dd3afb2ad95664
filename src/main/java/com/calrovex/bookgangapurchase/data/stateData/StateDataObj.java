/*
 * Gson model for the top level of a state-list response: "status" plus "dtData", with the states
 * at getDtData().getDtStates().
 */
package com.calrovex.bookgangapurchase.data.stateData;

import com.google.gson.annotations.SerializedName;

public class StateDataObj{

	/**
	 * This is null when the response lacks "dtData", so check it before reading the list.
	 */
	@SerializedName("dtData")
	private DtData dtData;

	@SerializedName("status")
	private String status;

	public DtData getDtData(){
		return dtData;
	}

	public void setDtData(DtData dtData){
		this.dtData = dtData;
	}

	public String getStatus(){
		return status;
	}

	public void setStatus(String status){
		this.status = status;
	}

	@Override
 	public String toString(){
		return 
			"StateDataObj{" + 
			"dtData = '" + dtData + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}
