/*
 * Holds one order's details as Gson reads them from a JSON response: each field is filled from the
 * key named in its @SerializedName annotation, and the getters and setters only read and write
 * those fields. Every value, including dates, charges and statuses, is kept as a String, so any
 * parsing or formatting is left to the caller. A key absent from the JSON leaves its field null.
 * toString prints every field in declaration order.
 */
package com.calrovex.bookgangapurchase.data.TrackOrderData;

import com.google.gson.annotations.SerializedName;

/**
 * Gson reads and writes the fields directly by reflection, so the annotation strings, not the Java
 * field names or accessors, decide the JSON key. Editing a string so it no longer matches the
 * response leaves that field null with no error.
 */
public class DtOrderDetailsItem{

	@SerializedName("ProfileID")
	private String profileID;

	@SerializedName("ShippingPhoneNumber")
	private String shippingPhoneNumber;

	/**
	 * Stored exactly as the response formats it. No date parsing happens in this class, so any
	 * comparison on it is a string comparison unless the caller parses it first.
	 */
	@SerializedName("ShipmentDeliveryDate")
	private String shipmentDeliveryDate;

	@SerializedName("ShortComments")
	private String shortComments;

	@SerializedName("OrderNumber")
	private String orderNumber;

	@SerializedName("ShippingCountryName")
	private String shippingCountryName;

	/**
	 * The JSON key is EMail while the field and accessors use eMail and getEMail/setEMail, so a
	 * rename must keep the annotation as it is.
	 */
	@SerializedName("EMail")
	private String eMail;

	@SerializedName("Name")
	private String name;

	@SerializedName("OrderDate")
	private String orderDate;

	@SerializedName("ShippingAddressLine1")
	private String shippingAddressLine1;

	@SerializedName("OrderStatus")
	private String orderStatus;

	/**
	 * Kept as text, so arithmetic needs parsing first: new BigDecimal(getShippingCharges()) turns
	 * "40.00" into 40.00, but throws on null or an empty string.
	 */
	@SerializedName("ShippingCharges")
	private String shippingCharges;

	@SerializedName("ShippingStateName")
	private String shippingStateName;

	@SerializedName("ShippingCityName")
	private String shippingCityName;

	/**
	 * The postal code is stored as text, so leading zeros, as in "01234", survive where a numeric
	 * type would drop them.
	 */
	@SerializedName("ShippingPINZIPCode")
	private String shippingPINZIPCode;

	@SerializedName("ShippingMobileNumber")
	private String shippingMobileNumber;

	@SerializedName("ShippingAddressLine2")
	private String shippingAddressLine2;

	@SerializedName("PaymentStatus")
	private String paymentStatus;

	public String getProfileID() {
		return profileID;
	}

	public void setProfileID(String profileID) {
		this.profileID = profileID;
	}

	public String getShippingPhoneNumber() {
		return shippingPhoneNumber;
	}

	public void setShippingPhoneNumber(String shippingPhoneNumber) {
		this.shippingPhoneNumber = shippingPhoneNumber;
	}

	public String getShipmentDeliveryDate() {
		return shipmentDeliveryDate;
	}

	public void setShipmentDeliveryDate(String shipmentDeliveryDate) {
		this.shipmentDeliveryDate = shipmentDeliveryDate;
	}

	public String getShortComments() {
		return shortComments;
	}

	public void setShortComments(String shortComments) {
		this.shortComments = shortComments;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public String getShippingCountryName() {
		return shippingCountryName;
	}

	public void setShippingCountryName(String shippingCountryName) {
		this.shippingCountryName = shippingCountryName;
	}

	public String getEMail() {
		return eMail;
	}

	public void setEMail(String eMail) {
		this.eMail = eMail;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOrderDate() {
		return orderDate;
	}

	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}

	public String getShippingAddressLine1() {
		return shippingAddressLine1;
	}

	public void setShippingAddressLine1(String shippingAddressLine1) {
		this.shippingAddressLine1 = shippingAddressLine1;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getShippingCharges() {
		return shippingCharges;
	}

	public void setShippingCharges(String shippingCharges) {
		this.shippingCharges = shippingCharges;
	}

	public String getShippingStateName() {
		return shippingStateName;
	}

	public void setShippingStateName(String shippingStateName) {
		this.shippingStateName = shippingStateName;
	}

	public String getShippingCityName() {
		return shippingCityName;
	}

	public void setShippingCityName(String shippingCityName) {
		this.shippingCityName = shippingCityName;
	}

	public String getShippingPINZIPCode() {
		return shippingPINZIPCode;
	}

	public void setShippingPINZIPCode(String shippingPINZIPCode) {
		this.shippingPINZIPCode = shippingPINZIPCode;
	}

	public String getShippingMobileNumber() {
		return shippingMobileNumber;
	}

	public void setShippingMobileNumber(String shippingMobileNumber) {
		this.shippingMobileNumber = shippingMobileNumber;
	}

	public String getShippingAddressLine2() {
		return shippingAddressLine2;
	}

	public void setShippingAddressLine2(String shippingAddressLine2) {
		this.shippingAddressLine2 = shippingAddressLine2;
	}

	public String getPaymentStatus() {
		return paymentStatus;
	}

	public void setPaymentStatus(String paymentStatus) {
		this.paymentStatus = paymentStatus;
	}

	@Override
 	public String toString(){
		// Built by plain concatenation, so a null field prints as 'null' inside the quotes and
		// looks the same as the text "null". It includes the e-mail and phone fields, so any log
		// of this string carries them.
		return 
			"DtOrderDetailsItem{" + 
			"profileID = '" + profileID + '\'' + 
			",shippingPhoneNumber = '" + shippingPhoneNumber + '\'' + 
			",shipmentDeliveryDate = '" + shipmentDeliveryDate + '\'' + 
			",shortComments = '" + shortComments + '\'' + 
			",orderNumber = '" + orderNumber + '\'' + 
			",shippingCountryName = '" + shippingCountryName + '\'' + 
			",eMail = '" + eMail + '\'' + 
			",name = '" + name + '\'' + 
			",orderDate = '" + orderDate + '\'' + 
			",shippingAddressLine1 = '" + shippingAddressLine1 + '\'' + 
			",orderStatus = '" + orderStatus + '\'' + 
			",shippingCharges = '" + shippingCharges + '\'' + 
			",shippingStateName = '" + shippingStateName + '\'' + 
			",shippingCityName = '" + shippingCityName + '\'' + 
			",shippingPINZIPCode = '" + shippingPINZIPCode + '\'' + 
			",shippingMobileNumber = '" + shippingMobileNumber + '\'' + 
			",shippingAddressLine2 = '" + shippingAddressLine2 + '\'' + 
			",paymentStatus = '" + paymentStatus + '\'' + 
			"}";
		}
}
