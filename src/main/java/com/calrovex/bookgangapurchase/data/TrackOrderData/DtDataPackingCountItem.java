/*
 * Holds one entry of the dtDataPackingCount list in TrackOrderData.DtList, binding the
 * PackingLists and PackingListNumber keys as text. Its PackingListNumber key has the same name as
 * the PackingListNumber field of DtDataItem.
 */
package com.calrovex.bookgangapurchase.data.TrackOrderData;

import com.google.gson.annotations.SerializedName;

public class DtDataPackingCountItem{
	@SerializedName("PackingLists")
	private String packingLists;

	@SerializedName("PackingListNumber")
	private String packingListNumber;

	public String getPackingLists(){
		return packingLists;
	}

	public void setPackingLists(String packingLists){
		this.packingLists = packingLists;
	}

	public String getPackingListNumber(){
		return packingListNumber;
	}

	public void setPackingListNumber(String packingListNumber){
		this.packingListNumber = packingListNumber;
	}

	@Override
 	public String toString(){
		return 
			"DtDataPackingCountItem{" + 
			"packingLists = '" + packingLists + '\'' + 
			",packingListNumber = '" + packingListNumber + '\'' + 
			"}";
		}
}
