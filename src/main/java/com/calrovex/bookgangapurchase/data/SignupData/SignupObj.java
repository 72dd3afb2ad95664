/*
 * Binds one response object: Gson fills the two response strings, isValidLogin, status and the
 * nested DtData from their keys. The accessors only read or replace those values, and toString
 * prints all five.
 */
package com.calrovex.bookgangapurchase.data.SignupData;

import com.google.gson.annotations.SerializedName;

public class SignupObj{
	public String getResponseSignup() {
		return responseSignup;
	}

	public void setResponseSignup(String responseSignup) {
		this.responseSignup = responseSignup;
	}

	@Override
	public String toString() {
		return "SignupObj{" +
				"response='" + response + '\'' +
				", responseSignup='" + responseSignup + '\'' +
				", dtData=" + dtData +
				", status='" + status + '\'' +
				", isValidLogin='" + isValidLogin + '\'' +
				'}';
	}

	public DtData getDtData() {
		return dtData;
	}

	public void setDtData(DtData dtData) {
		this.dtData = dtData;
	}

	@SerializedName("response")
	private String response;

	/**
	 * Gson matches keys case-sensitively, so "response" and "Response" are two different keys that
	 * land in response and responseSignup. Either or both may be null, depending on which key the
	 * JSON carries.
	 */
	@SerializedName("Response")
	private String responseSignup;

	public String getIsValidLogin() {
		return isValidLogin;
	}

	public void setIsValidLogin(String isValidLogin) {
		this.isValidLogin = isValidLogin;
	}

	/**
	 * Kept as a String, so callers compare it as text. Gson turns a JSON boolean or number under
	 * this key into its text form, for example true becomes "true".
	 */
	@SerializedName("isValidLogin")
	private String isValidLogin;

	@SerializedName("dtData")
	private DtData dtData;

	@SerializedName("status")
	private String status;

	public String getResponse(){
		return response;
	}

	public void setResponse(String response){
		this.response = response;
	}

	public String getStatus(){
		return status;
	}

	public void setStatus(String status){
		this.status = status;
	}


}
