package com.calrovex.bookgangapurchase.data.stateData;

import com.google.gson.annotations.SerializedName;

/**
 * One state row. The id is kept as a string, so compare it with equals, not by numeric value.
 */
public class DtStatesItem{

	@SerializedName("StateId")
	private String stateId;

	@SerializedName("StateName")
	private String stateName;

	public String getStateId(){
		return stateId;
	}

	public void setStateId(String stateId){
		this.stateId = stateId;
	}

	public String getStateName(){
		return stateName;
	}

	public void setStateName(String stateName){
		this.stateName = stateName;
	}

	@Override
 	public String toString(){
		return 
			"DtStatesItem{" + 
			"stateId = '" + stateId + '\'' + 
			",stateName = '" + stateName + '\'' + 
			"}";
		}
}
