/*
 * Carries one user profile between the shop's JSON and the app. Gson fills each field from the key
 * named in its @SerializedName, and the getters and setters read and write those fields with no
 * checks or conversion. toString lists all eighteen values in declaration order.
 */
package com.calrovex.bookgangapurchase.data.SignupData;

import com.google.gson.annotations.SerializedName;

/**
 * One profile row, as sent under "dtProfile" by REGISTER_USER and PROFILE_DETAILS. The keys are
 * the PascalCase ones the LOGIN reply is read with in ActivityLogin, so all three share one
 * shape; login.DtProfileItem, with its lowercase keys, does not match them. Every field is a
 * String, and a key absent from the JSON leaves its field null.
 */
public class DtProfileItem{

	/**
	 * Stays text like every field here, so "7001" and "07001" count as different profiles when
	 * compared with equals.
	 */
	@SerializedName("ProfileId")
	private String profileId;

	@SerializedName("FirstName")
	private String firstName;

	@SerializedName("MiddleName")
	private String middleName;

	@SerializedName("LastName")
	private String lastName;

	@SerializedName("EmailAddress")
	private String emailAddress;

	@SerializedName("Gender")
	private String gender;

	/**
	 * Text, as a state row's StateId is, so matching this profile's state against a loaded state
	 * list works by string equality: "21" matches "21" but not "21.0".
	 */
	@SerializedName("StateID")
	private String stateID;

	@SerializedName("StateName")
	private String stateName;

	@SerializedName("CityName")
	private String cityName;

	@SerializedName("Address1")
	private String address1;

	@SerializedName("Address2")
	private String address2;

	/**
	 * Public, so Kotlin can read it as PINZip; the getter alone would be seen as pinZip.
	 */
	@SerializedName("PIN_Zip")
	public String PINZip;

	/**
	 * Also text, like a country row's CountryId, so the two must hold the same characters to
	 * match.
	 */
	@SerializedName("CountryID")
	private String countryID;

	@SerializedName("PhoneNumber")
	private String phoneNumber;

	@SerializedName("MobilePhoneNumber")
	private String mobilePhoneNumber;

	/**
	 * City id as text; nothing here ties it to stateID, so a city from another state is stored as
	 * given.
	 */
	@SerializedName("CityID")
	private String cityID;

	/**
	 * Read from its own key, separate from EmailAddress, so the two can differ.
	 */
	@SerializedName("Username")
	private String username;

	@SerializedName("CountryName")
	private String countryName;

	public String getProfileId(){
		return profileId;
	}

	public void setProfileId(String profileId){
		this.profileId = profileId;
	}

	public String getFirstName(){
		return firstName;
	}

	public void setFirstName(String firstName){
		this.firstName = firstName;
	}

	public String getMiddleName(){
		return middleName;
	}

	public void setMiddleName(String middleName){
		this.middleName = middleName;
	}

	public String getLastName(){
		return lastName;
	}

	public void setLastName(String lastName){
		this.lastName = lastName;
	}

	public String getEmailAddress(){
		return emailAddress;
	}

	public void setEmailAddress(String emailAddress){
		this.emailAddress = emailAddress;
	}

	public String getGender(){
		return gender;
	}

	public void setGender(String gender){
		this.gender = gender;
	}

	public String getStateID(){
		return stateID;
	}

	public void setStateID(String stateID){
		this.stateID = stateID;
	}

	public String getStateName(){
		return stateName;
	}

	public void setStateName(String stateName){
		this.stateName = stateName;
	}

	public String getCityName(){
		return cityName;
	}

	public void setCityName(String cityName){
		this.cityName = cityName;
	}

	public String getAddress1(){
		return address1;
	}

	public void setAddress1(String address1){
		this.address1 = address1;
	}

	public String getAddress2(){
		return address2;
	}

	public void setAddress2(String address2){
		this.address2 = address2;
	}

	/**
	 * Returns the public field, which outside code may also write directly, so a value read here
	 * need not have passed through setPINZip.
	 */
	public String getPINZip(){
		return PINZip;
	}

	/**
	 * Same effect as assigning PINZip directly; no trimming or format check is done.
	 */
	public void setPINZip(String pINZip){
		this.PINZip = pINZip;
	}

	public String getCountryID(){
		return countryID;
	}

	public void setCountryID(String countryID){
		this.countryID = countryID;
	}

	public String getPhoneNumber(){
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber){
		this.phoneNumber = phoneNumber;
	}

	public String getMobilePhoneNumber(){
		return mobilePhoneNumber;
	}

	public void setMobilePhoneNumber(String mobilePhoneNumber){
		this.mobilePhoneNumber = mobilePhoneNumber;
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

	public String getCountryName(){
		return countryName;
	}

	public void setCountryName(String countryName){
		this.countryName = countryName;
	}

	@Override
 	public String toString(){
		// Concatenation turns a null field into the text null, so a key missing from the JSON
		// prints as 'null', the same as a server value of "null".
		return 
			"DtProfileItem{" + 
			"profileId = '" + profileId + '\'' + 
			",firstName = '" + firstName + '\'' + 
			",middleName = '" + middleName + '\'' + 
			",lastName = '" + lastName + '\'' + 
			",emailAddress = '" + emailAddress + '\'' + 
			",gender = '" + gender + '\'' + 
			",stateID = '" + stateID + '\'' + 
			",stateName = '" + stateName + '\'' + 
			",cityName = '" + cityName + '\'' + 
			",address1 = '" + address1 + '\'' + 
			",address2 = '" + address2 + '\'' + 
			",PINZip = '" + PINZip + '\'' + 
			",countryID = '" + countryID + '\'' + 
			",phoneNumber = '" + phoneNumber + '\'' + 
			",mobilePhoneNumber = '" + mobilePhoneNumber + '\'' + 
			",cityID = '" + cityID + '\'' + 
			",username = '" + username + '\'' + 
			",countryName = '" + countryName + '\'' + 
			"}";
		}
}
