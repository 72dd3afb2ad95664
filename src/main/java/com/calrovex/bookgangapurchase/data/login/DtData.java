/*
 * Gson model for a login response's "dtData" object, carrying its "dtProfile" array as
 * DtProfileItem entries.
 */
package com.calrovex.bookgangapurchase.data.login;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DtData{

	/**
	 * The list is null, not empty, when the JSON has no "dtProfile" key.
	 */
	@SerializedName("dtProfile")
	private List<DtProfileItem> dtProfile;

	public List<DtProfileItem> getDtProfile(){
		return dtProfile;
	}

	public void setDtProfile(List<DtProfileItem> dtProfile){
		this.dtProfile = dtProfile;
	}

	@Override
 	public String toString(){
		return 
			"DtData{" + 
			"dtProfile = '" + dtProfile + '\'' + 
			"}";
		}
}
