/*
 * Gson model for the "dtData" object of a state-list response, holding its "dtStates" array as
 * DtStatesItem entries; StateDataObj reaches the list through this class.
 */
package com.calrovex.bookgangapurchase.data.stateData;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DtData{

	@SerializedName("dtStates")
	private List<DtStatesItem> dtStates;

	public List<DtStatesItem> getDtStates(){
		return dtStates;
	}

	public void setDtStates(List<DtStatesItem> dtStates){
		this.dtStates = dtStates;
	}

	@Override
 	public String toString(){
		return 
			"DtData{" + 
			"dtStates = '" + dtStates + '\'' + 
			"}";
		}
}
