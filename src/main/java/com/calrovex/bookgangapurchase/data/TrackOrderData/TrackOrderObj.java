/*
 * Top-level object Gson builds from a tracking response. The dtList key becomes a DtList object
 * and status stays as text. Either is null if its key is missing, so callers should check both
 * before use.
 */
package com.calrovex.bookgangapurchase.data.TrackOrderData;

import com.google.gson.annotations.SerializedName;

public class TrackOrderObj {

	@SerializedName("dtList")
	private DtList dtList;

	@SerializedName("status")
	private String status;

	public DtList getDtList() {
		return dtList;
	}

	public void setDtList(DtList dtList) {
		this.dtList = dtList;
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
			"TrackOrderObj{" + 
			"dtList = '" + dtList + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}
