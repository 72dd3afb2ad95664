/*
 * Describes one country with its dialling, currency and mobile-number-length details. It is filled
 * by Gson from the annotated JSON keys or built by hand through the constructor. Every value,
 * numeric or not, is a String, and toString lists all eleven fields in declaration order.
 */
package com.calrovex.bookgangapurchase.data.countryData;

import com.google.gson.annotations.SerializedName;

/**
 * The class has only the eleven-argument constructor and no no-argument one. Instances that Gson
 * creates from JSON are therefore allocated without running that constructor, and their fields are
 * set straight from the response.
 */
public class DtCountryItem {

	@SerializedName("CountryId")
	private String countryId;

	/**
	 * The JSON key ISDCode maps to the field iSDCode and the accessors getISDCode/setISDCode. The
	 * annotation keeps the key independent of the field name.
	 */
	@SerializedName("ISDCode")
	private String iSDCode;

	@SerializedName("CurrencyShortName")
	private String currencyShortName;

	@SerializedName("CountryShortName")
	private String countryShortName;

	@SerializedName("CountryName")
	private String countryName;

	/**
	 * Held as text, so sorting on it with string comparison puts "10" before "2". Callers ordering
	 * countries should parse it first, so that Integer.parseInt gives 2 before 10.
	 */
	@SerializedName("DisplaySequence")
	private String displaySequence;

	@SerializedName("CurrencySign")
	private String currencySign;

	@SerializedName("CountryCode")
	private String countryCode;

	@SerializedName("CurrencyId")
	private String currencyId;

	/**
	 * Holds a length as text, so a check against a typed number must parse it first. For example,
	 * a MobileNumberLength of "10" parses to 10 and is then compared with the number's length(). A
	 * null or empty value makes the parse throw.
	 */
	@SerializedName("MobileNumberLength")
	private String mobileNumberLength;

	@SerializedName("CurrencyName")
	private String currencyName;

	/**
	 * The parameters follow the field declaration order and are all Strings. Swapping two
	 * arguments, such as countryCode and currencyId, still compiles and quietly stores each value
	 * in the other's field.
	 */
	public DtCountryItem(String countryId, String iSDCode, String currencyShortName, String countryShortName, String countryName, String displaySequence, String currencySign, String countryCode, String currencyId, String mobileNumberLength, String currencyName) {
		this.countryId = countryId;
		this.iSDCode = iSDCode;
		this.currencyShortName = currencyShortName;
		this.countryShortName = countryShortName;
		this.countryName = countryName;
		this.displaySequence = displaySequence;
		this.currencySign = currencySign;
		this.countryCode = countryCode;
		this.currencyId = currencyId;
		this.mobileNumberLength = mobileNumberLength;
		this.currencyName = currencyName;
	}

	public String getCountryId() {
		return countryId;
	}

	public void setCountryId(String countryId) {
		this.countryId = countryId;
	}

	public String getISDCode() {
		return iSDCode;
	}

	public void setISDCode(String iSDCode) {
		this.iSDCode = iSDCode;
	}

	public String getCurrencyShortName() {
		return currencyShortName;
	}

	public void setCurrencyShortName(String currencyShortName) {
		this.currencyShortName = currencyShortName;
	}

	public String getCountryShortName() {
		return countryShortName;
	}

	public void setCountryShortName(String countryShortName) {
		this.countryShortName = countryShortName;
	}

	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	public String getDisplaySequence() {
		return displaySequence;
	}

	public void setDisplaySequence(String displaySequence) {
		this.displaySequence = displaySequence;
	}

	public String getCurrencySign() {
		return currencySign;
	}

	public void setCurrencySign(String currencySign) {
		this.currencySign = currencySign;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getCurrencyId() {
		return currencyId;
	}

	public void setCurrencyId(String currencyId) {
		this.currencyId = currencyId;
	}

	public String getMobileNumberLength() {
		return mobileNumberLength;
	}

	public void setMobileNumberLength(String mobileNumberLength) {
		this.mobileNumberLength = mobileNumberLength;
	}

	public String getCurrencyName() {
		return currencyName;
	}

	public void setCurrencyName(String currencyName) {
		this.currencyName = currencyName;
	}

	@Override
 	public String toString(){
		return 
			"DtCountryItem{" + 
			"countryId = '" + countryId + '\'' + 
			",iSDCode = '" + iSDCode + '\'' + 
			",currencyShortName = '" + currencyShortName + '\'' + 
			",countryShortName = '" + countryShortName + '\'' + 
			",countryName = '" + countryName + '\'' + 
			",displaySequence = '" + displaySequence + '\'' + 
			",currencySign = '" + currencySign + '\'' + 
			",countryCode = '" + countryCode + '\'' + 
			",currencyId = '" + currencyId + '\'' + 
			",mobileNumberLength = '" + mobileNumberLength + '\'' + 
			",currencyName = '" + currencyName + '\'' + 
			"}";
		}
}
