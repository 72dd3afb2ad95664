/*
 * Top level of an autocomplete response. The DtList object nested under "dtList" holds the rows,
 * beside a status text. The rows are reached through getDtList().getDtData().
 */
package com.calrovex.bookgangapurchase.data.MasterAutocomplete;

import com.google.gson.annotations.SerializedName;

public class MasterAutocompObj{

	@SerializedName("dtList")
	private DtList dtList;

	@SerializedName("status")
	private String status;

	public DtList getDtList(){
		return dtList;
	}

	public void setDtList(DtList dtList){
		this.dtList = dtList;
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
			"MasterAutocompObj{" + 
			"dtList = '" + dtList + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}
