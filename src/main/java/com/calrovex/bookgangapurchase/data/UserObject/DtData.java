/*
 * Wraps the dtProfile array as a list of DtProfileItem. The getter returns the stored list itself,
 * so edits made through it change this object. A missing key leaves the list null.
 */
package com.calrovex.bookgangapurchase.data.UserObject;

import com.calrovex.bookgangapurchase.data.SignupData.DtProfileItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DtData {

	@SerializedName("dtProfile")
	private List<DtProfileItem> dtProfile;

	public List<DtProfileItem> getDtProfile() {
		return dtProfile;
	}

	public void setDtProfile(List<DtProfileItem> dtProfile) {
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
