package com.calrovex.bookgangapurchase.data.ProfileAddresses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One saved address. It is Serializable so it can travel as the "addressesObj" extra; every field
 * is a String, so the whole object serializes. A key absent from the JSON leaves its field null.
 */
public class DtAddressItem implements Serializable{

	/**
	 * Public, so Kotlin reads it both as ProfileXDeliveryAddressId (this field) and, through the
	 * getter, as profileXDeliveryAddressId. Gson binds the one field to the one key.
	 */
	@SerializedName("ProfileXDeliveryAddressId")
	public String ProfileXDeliveryAddressId;

	@SerializedName("ProfileId")
	private String profileId;

	@SerializedName("Name")
	private String name;

	@SerializedName("AddressLine1")
	private String addressLine1;

	@SerializedName("AddressLine2")
	private String addressLine2;

	/**
	 * Public, so Kotlin can read it as PINZIPCode; the getter alone would be seen as pinzipCode.
	 */
	@SerializedName("PINZIPCode")
	public String PINZIPCode;

	@SerializedName("CityID")
	private String cityID;

	@SerializedName("CityName")
	private String cityName;

	@SerializedName("StateID")
	private String stateID;

	@SerializedName("StateName")
	private String stateName;

	@SerializedName("CountryID")
	private String countryID;

	@SerializedName("CountryName")
	private String countryName;

	@SerializedName("PhoneNumber")
	private String phoneNumber;

	@SerializedName("MobileNumber")
	private String mobileNumber;

	/**
	 * Used for an address not loaded yet, such as a new one; every field starts null.
	 */
	public DtAddressItem(){
	}

	/**
	 * All fourteen parameters are Strings, so swapping two positions still compiles; arguments
	 * follow the field declaration order.
	 */
	public DtAddressItem(String profileXDeliveryAddressId, String profileId, String name, String addressLine1, String addressLine2, String PINZIPCode, String cityID, String cityName, String stateID, String stateName, String countryID, String countryName, String phoneNumber, String mobileNumber) {
		this.ProfileXDeliveryAddressId = profileXDeliveryAddressId;
		this.profileId = profileId;
		this.name = name;
		this.addressLine1 = addressLine1;
		this.addressLine2 = addressLine2;
		this.PINZIPCode = PINZIPCode;
		this.cityID = cityID;
		this.cityName = cityName;
		this.stateID = stateID;
		this.stateName = stateName;
		this.countryID = countryID;
		this.countryName = countryName;
		this.phoneNumber = phoneNumber;
		this.mobileNumber = mobileNumber;
	}

	public String getProfileXDeliveryAddressId(){
		return ProfileXDeliveryAddressId;
	}

	public void setProfileXDeliveryAddressId(String profileXDeliveryAddressId){
		this.ProfileXDeliveryAddressId = profileXDeliveryAddressId;
	}

	public String getProfileId(){
		return profileId;
	}

	public void setProfileId(String profileId){
		this.profileId = profileId;
	}

	public String getName(){
		return name;
	}

	public void setName(String name){
		this.name = name;
	}

	public String getAddressLine1(){
		return addressLine1;
	}

	public void setAddressLine1(String addressLine1){
		this.addressLine1 = addressLine1;
	}

	public String getAddressLine2(){
		return addressLine2;
	}

	public void setAddressLine2(String addressLine2){
		this.addressLine2 = addressLine2;
	}

	public String getPINZIPCode(){
		return PINZIPCode;
	}

	public void setPINZIPCode(String PINZIPCode){
		this.PINZIPCode = PINZIPCode;
	}

	public String getCityID(){
		return cityID;
	}

	public void setCityID(String cityID){
		this.cityID = cityID;
	}

	public String getCityName(){
		return cityName;
	}

	public void setCityName(String cityName){
		this.cityName = cityName;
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

	public String getCountryID(){
		return countryID;
	}

	public void setCountryID(String countryID){
		this.countryID = countryID;
	}

	public String getCountryName(){
		return countryName;
	}

	public void setCountryName(String countryName){
		this.countryName = countryName;
	}

	public String getPhoneNumber(){
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber){
		this.phoneNumber = phoneNumber;
	}

	public String getMobileNumber(){
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber){
		this.mobileNumber = mobileNumber;
	}

	@Override
 	public String toString(){
		return 
			"DtAddressItem{" + 
			"profileXDeliveryAddressId = '" + ProfileXDeliveryAddressId + '\'' + 
			",profileId = '" + profileId + '\'' + 
			",name = '" + name + '\'' + 
			",addressLine1 = '" + addressLine1 + '\'' + 
			",addressLine2 = '" + addressLine2 + '\'' + 
			",PINZIPCode = '" + PINZIPCode + '\'' + 
			",cityID = '" + cityID + '\'' + 
			",cityName = '" + cityName + '\'' + 
			",stateID = '" + stateID + '\'' + 
			",stateName = '" + stateName + '\'' + 
			",countryID = '" + countryID + '\'' + 
			",countryName = '" + countryName + '\'' + 
			",phoneNumber = '" + phoneNumber + '\'' + 
			",mobileNumber = '" + mobileNumber + '\'' + 
			"}";
		}
}
