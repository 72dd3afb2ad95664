/*
 * Top-level object Gson builds from a user response. It holds the nested DtData plus status and
 * isValidLogin as text, and a missing key leaves its field null.
 */
package com.calrovex.bookgangapurchase.data.UserObject;

import com.google.gson.annotations.SerializedName;

public class UserResponse{

	@SerializedName("dtData")
	private DtData dtData;

	@SerializedName("status")
	private String status;

	/**
	 * Held as a String, not a boolean, so callers must compare text. Putting the expected literal
	 * first in equals avoids a NullPointerException when the key is absent.
	 */
	@SerializedName("isValidLogin")
	private String isValidLogin;

	public DtData getDtData(){
		return dtData;
	}

	public void setDtData(DtData dtData){
		this.dtData = dtData;
	}

	public String getStatus(){
		return status;
	}

	public void setStatus(String status){
		this.status = status;
	}

	public String getIsValidLogin(){
		return isValidLogin;
	}

	public void setIsValidLogin(String isValidLogin){
		this.isValidLogin = isValidLogin;
	}

	@Override
 	public String toString(){
		return 
			"UserResponse{" + 
			"dtData = '" + dtData + '\'' + 
			",status = '" + status + '\'' + 
			",isValidLogin = '" + isValidLogin + '\'' + 
			"}";
		}
}
