/*
 * Gson model for one user profile entry in a login response's "dtProfile" array: name, gender,
 * contact numbers, email, username, profile id, and a two-line address with city, state, country
 * and postal code. Gson fills each field from the JSON key in its @SerializedName, so the Java
 * field names can differ from the wire names. Every value is held as a String, including the ID
 * fields. Any key missing from the JSON leaves its field null.
 */
package com.calrovex.bookgangapurchase.data.login;

import com.google.gson.annotations.SerializedName;

public class DtProfileItem{

	/**
	 * Key matching is case-sensitive, and the keys here mix styles ("CountryID", "stateid",
	 * "Address2"). Each annotation must copy the server's spelling exactly, or the field is
	 * silently left null.
	 */
	@SerializedName("CountryID")
	private String countryID;

	@SerializedName("firstname")
	private String firstname;

	@SerializedName("gender")
	private String gender;

	@SerializedName("CountryName")
	private String countryName;

	@SerializedName("address1")
	private String address1;

	@SerializedName("stateid")
	private String stateid;

	@SerializedName("cityname")
	private String cityname;

	@SerializedName("Address2")
	private String address2;

	@SerializedName("middlename")
	private String middlename;

	@SerializedName("emailaddress")
	private String emailaddress;

	@SerializedName("statename")
	private String statename;

	/**
	 * The JSON key "PIN_Zip" maps to the field pINZip, and the accessors drop the underscore as
	 * getPINZip/setPINZip.
	 */
	@SerializedName("PIN_Zip")
	private String pINZip;

	@SerializedName("MobilePhoneNumber")
	private String mobilePhoneNumber;

	@SerializedName("lastname")
	private String lastname;

	/**
	 * Because this is typed as String, Gson reads a numeric JSON value here as its text form, e.g.
	 * 12 becomes "12", so compare IDs as strings.
	 */
	@SerializedName("CityID")
	private String cityID;

	@SerializedName("Username")
	private String username;

	@SerializedName("profileid")
	private String profileid;

	@SerializedName("PhoneNumber")
	private String phoneNumber;

	/**
	 * Gson writes fields directly by reflection, so these setters are not called during parsing;
	 * they only matter to code that builds or edits a profile by hand.
	 */
	public String getCountryID(){
		return countryID;
	}

	public void setCountryID(String countryID){
		this.countryID = countryID;
	}

	public String getFirstname(){
		return firstname;
	}

	public void setFirstname(String firstname){
		this.firstname = firstname;
	}

	public String getGender(){
		return gender;
	}

	public void setGender(String gender){
		this.gender = gender;
	}

	public String getCountryName(){
		return countryName;
	}

	public void setCountryName(String countryName){
		this.countryName = countryName;
	}

	public String getAddress1(){
		return address1;
	}

	public void setAddress1(String address1){
		this.address1 = address1;
	}

	public String getStateid(){
		return stateid;
	}

	public void setStateid(String stateid){
		this.stateid = stateid;
	}

	public String getCityname(){
		return cityname;
	}

	public void setCityname(String cityname){
		this.cityname = cityname;
	}

	public String getAddress2(){
		return address2;
	}

	public void setAddress2(String address2){
		this.address2 = address2;
	}

	public String getMiddlename(){
		return middlename;
	}

	public void setMiddlename(String middlename){
		this.middlename = middlename;
	}

	public String getEmailaddress(){
		return emailaddress;
	}

	public void setEmailaddress(String emailaddress){
		this.emailaddress = emailaddress;
	}

	public String getStatename(){
		return statename;
	}

	public void setStatename(String statename){
		this.statename = statename;
	}

	public String getPINZip(){
		return pINZip;
	}

	public void setPINZip(String pINZip){
		this.pINZip = pINZip;
	}

	public String getMobilePhoneNumber(){
		return mobilePhoneNumber;
	}

	public void setMobilePhoneNumber(String mobilePhoneNumber){
		this.mobilePhoneNumber = mobilePhoneNumber;
	}

	public String getLastname(){
		return lastname;
	}

	public void setLastname(String lastname){
		this.lastname = lastname;
	}

	public String getCityID(){
		return cityID;
	}

	public void setCityID(String cityID){
		this.cityID = cityID;
	}

	public String getUsername(){
		return username;
	}

	public void setUsername(String username){
		this.username = username;
	}

	public String getProfileid(){
		return profileid;
	}

	public void setProfileid(String profileid){
		this.profileid = profileid;
	}

	public String getPhoneNumber(){
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber){
		this.phoneNumber = phoneNumber;
	}

	@Override
 	public String toString(){
		// Labels use the Java field names, except pIN_Zip, which echoes the JSON key. A null field
		// prints as 'null' inside the quotes.
		return 
			"DtProfileItem{" + 
			"countryID = '" + countryID + '\'' + 
			",firstname = '" + firstname + '\'' + 
			",gender = '" + gender + '\'' + 
			",countryName = '" + countryName + '\'' + 
			",address1 = '" + address1 + '\'' + 
			",stateid = '" + stateid + '\'' + 
			",cityname = '" + cityname + '\'' + 
			",address2 = '" + address2 + '\'' + 
			",middlename = '" + middlename + '\'' + 
			",emailaddress = '" + emailaddress + '\'' + 
			",statename = '" + statename + '\'' + 
			",pIN_Zip = '" + pINZip + '\'' + 
			",mobilePhoneNumber = '" + mobilePhoneNumber + '\'' + 
			",lastname = '" + lastname + '\'' + 
			",cityID = '" + cityID + '\'' + 
			",username = '" + username + '\'' + 
			",profileid = '" + profileid + '\'' + 
			",phoneNumber = '" + phoneNumber + '\'' + 
			"}";
		}
}
