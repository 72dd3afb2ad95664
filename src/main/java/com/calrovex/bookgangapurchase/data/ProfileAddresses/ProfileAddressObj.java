/*
 * Binds a profile-address response: Gson fills dtAddress with DtAddressItem entries and status
 * with the raw status text. toString prints both, expanding the list through each item's own
 * toString, and a missing key leaves its field null.
 */
package com.calrovex.bookgangapurchase.data.ProfileAddresses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProfileAddressObj{
	@SerializedName("dtAddress")
	private List<DtAddressItem> dtAddress;

	@SerializedName("status")
	private String status;

	public List<DtAddressItem> getDtAddress(){
		return dtAddress;
	}

	public void setDtAddress(List<DtAddressItem> dtAddress){
		this.dtAddress = dtAddress;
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
			"ProfileAddressObj{" + 
			"dtAddress = '" + dtAddress + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}
