/*
 * Gson model for the top level of a login response: the "isValidLogin" flag, a "status" value, and
 * "dtData", whose DtData holds the profile list.
 */
package com.calrovex.bookgangapurchase.data.login;

import com.google.gson.annotations.SerializedName;

public class LoginData{

	@SerializedName("dtData")
	private DtData dtData;

	/**
	 * This is kept as a String rather than a boolean, so callers test its text; a JSON true or
	 * false arrives as "true" or "false".
	 */
	@SerializedName("isValidLogin")
	private String isValidLogin;

	@SerializedName("status")
	private String status;

	public DtData getDtData(){
		return dtData;
	}

	public void setDtData(DtData dtData){
		this.dtData = dtData;
	}

	public String getIsValidLogin(){
		return isValidLogin;
	}

	public void setIsValidLogin(String isValidLogin){
		this.isValidLogin = isValidLogin;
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
			"LoginData{" + 
			"dtData=" + dtData + 
			", isValidLogin='" + isValidLogin + '\'' + 
			", status='" + status + '\'' + 
			"}";
		}
}
