/*
 * Wraps the list of pending-order rows that Gson binds from the dtData key. If the key is absent,
 * the list stays null rather than empty, so callers must check before iterating.
 */
package com.calrovex.bookgangapurchase.data.PendingOrderData;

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
