/*
 * Groups the four lists a track-order response can carry. Gson binds each list from its own key
 * and leaves it null when that key is missing. dtData holds DtDataItem rows and dtDataPackingCount
 * holds DtDataPackingCountItem entries, while dtTracking and DtOrderDetails hold their own item
 * types. This class neither links nor orders the lists.
 */
package com.calrovex.bookgangapurchase.data.TrackOrderData;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DtList{
	@SerializedName("dtTracking")
	private List<DtTrackingItem> dtTracking;

	@SerializedName("dtDataPackingCount")
	private List<DtDataPackingCountItem> dtDataPackingCount;

	@SerializedName("dtData")
	private List<DtDataItem> dtData;

	/**
	 * This key starts with a capital D while the other three start lowercase. Gson matching is
	 * case-sensitive, so the annotation must keep that exact form.
	 */
	@SerializedName("DtOrderDetails")
	private List<DtOrderDetailsItem> dtOrderDetails;

	public List<DtTrackingItem> getDtTracking() {
		return dtTracking;
	}

	public void setDtTracking(List<DtTrackingItem> dtTracking) {
		this.dtTracking = dtTracking;
	}


	public List<DtDataPackingCountItem> getDtDataPackingCount(){
		return dtDataPackingCount;
	}

	public void setDtDataPackingCount(List<DtDataPackingCountItem> dtDataPackingCount){
		this.dtDataPackingCount = dtDataPackingCount;
	}

	public List<DtDataItem> getDtData(){
		return dtData;
	}

	public void setDtData(List<DtDataItem> dtData){
		this.dtData = dtData;
	}

	public List<DtOrderDetailsItem> getDtOrderDetails(){
		return dtOrderDetails;
	}

	public void setDtOrderDetails(List<DtOrderDetailsItem> dtOrderDetails){
		this.dtOrderDetails = dtOrderDetails;
	}

	/**
	 * Prints the four lists in declaration order, expanding each one through its items' toString.
	 */
	@Override
 	public String toString(){
		return 
			"DtList{" +
					"dtTracking = '" + dtTracking + '\'' +
					",dtDataPackingCount = '" + dtDataPackingCount + '\'' +
					",dtData = '" + dtData + '\'' + 
			",dtOrderDetails = '" + dtOrderDetails + '\'' + 
			"}";
		}
}
