/*
 * Wraps the dtProfile list of DtProfileItem entries that SignupObj carries under its dtData key.
 * The list is null when the JSON omits that key.
 */
package com.calrovex.bookgangapurchase.data.SignupData;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DtData{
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
