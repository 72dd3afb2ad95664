/*
 * Describes one purchased gift voucher as text fields read from JSON by Gson through the
 * SerializedName keys. It shares most keys with the pending item type but adds VoucherId and
 * ProfileName. It has no bank, payment currency, service charge or converted amounts. Every value
 * stays a String, so callers must parse amounts and dates themselves.
 */
package com.calrovex.bookgangapurchase.data.GiftVouchersData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DtPurchasedVouchersItem implements Serializable {

	@SerializedName("BalanceAmount")
	private String balanceAmount;

	@SerializedName("VoucherAmount")
	private String voucherAmount;

	@SerializedName("VoucherCurrency")
	private String voucherCurrency;

	@SerializedName("PaymentId")
	private String paymentId;

	@SerializedName("PurchasedBy")
	private String purchasedBy;

	/**
	 * VoucherId is the identifier key here, where the pending type uses PendingVoucherId.
	 */
	@SerializedName("VoucherId")
	private String voucherId;

	@SerializedName("VoucherUsedBy")
	private String voucherUsedBy;

	@SerializedName("PurchasedDate")
	private String purchasedDate;

	/**
	 * PaymentOption is free text, and no set of allowed values is enforced here.
	 */
	@SerializedName("PaymentOption")
	private String paymentOption;

	@SerializedName("ProfileName")
	private String profileName;

	@SerializedName("IPAddress")
	private String iPAddress;

	@SerializedName("InvoiceId")
	private String invoiceId;


	/**
	 * Sets only the identifier, amount, profile name and used-by text, leaving the other eight
	 * fields null. Gson does not run this constructor when parsing, since none takes no arguments.
	 */
	public DtPurchasedVouchersItem(String voucherId, String voucherAmount, String profileName, String voucherUsedBy) {
		this.voucherId = voucherId;
		this.voucherAmount = voucherAmount;
		this.profileName = profileName;
		this.voucherUsedBy = voucherUsedBy;
	}

	public String getPurchasedBy(){
		return purchasedBy;
	}

	public void setPurchasedBy(String purchasedBy){
		this.purchasedBy = purchasedBy;
	}

	public String getBalanceAmount(){
		return balanceAmount;
	}

	public void setBalanceAmount(String balanceAmount){
		this.balanceAmount = balanceAmount;
	}

	/**
	 * Returns null when the key was absent, so callers that display it need their own fallback.
	 */
	public String getVoucherUsedBy(){
		return voucherUsedBy;
	}

	public void setVoucherUsedBy(String voucherUsedBy){
		this.voucherUsedBy = voucherUsedBy;
	}

	public String getVoucherAmount(){
		return voucherAmount;
	}

	public void setVoucherAmount(String voucherAmount){
		this.voucherAmount = voucherAmount;
	}

	public String getPurchasedDate(){
		return purchasedDate;
	}

	public void setPurchasedDate(String purchasedDate){
		this.purchasedDate = purchasedDate;
	}

	public String getVoucherId(){
		return voucherId;
	}

	public void setVoucherId(String voucherId){
		this.voucherId = voucherId;
	}

	public String getVoucherCurrency(){
		return voucherCurrency;
	}

	public void setVoucherCurrency(String voucherCurrency){
		this.voucherCurrency = voucherCurrency;
	}

	public String getPaymentId(){
		return paymentId;
	}

	public void setPaymentId(String paymentId){
		this.paymentId = paymentId;
	}

	public String getPaymentOption(){
		return paymentOption;
	}

	public void setPaymentOption(String paymentOption){
		this.paymentOption = paymentOption;
	}

	public String getProfileName(){
		return profileName;
	}

	public void setProfileName(String profileName){
		this.profileName = profileName;
	}

	public String getIPAddress(){
		return iPAddress;
	}

	public void setIPAddress(String iPAddress){
		this.iPAddress = iPAddress;
	}

	public String getInvoiceId(){
		return invoiceId;
	}

	public void setInvoiceId(String invoiceId){
		this.invoiceId = invoiceId;
	}

	@Override
 	public String toString(){
		// Prints fields in a different order from their declaration, starting with purchasedBy,
		// and null fields print as null.
		return 
			"DtPurchasedVouchersItem{" +
			"purchasedBy = '" + purchasedBy + '\'' + 
			",balanceAmount = '" + balanceAmount + '\'' +
			",voucherUsedBy = '" + voucherUsedBy + '\'' + 
			",voucherAmount = '" + voucherAmount + '\'' + 
			",purchasedDate = '" + purchasedDate + '\'' + 
			",voucherId = '" + voucherId + '\'' + 
			",voucherCurrency = '" + voucherCurrency + '\'' + 
			",paymentId = '" + paymentId + '\'' + 
			",paymentOption = '" + paymentOption + '\'' + 
			",profileName = '" + profileName + '\'' +
			",iPAddress = '" + iPAddress + '\'' +
			",invoiceId = '" + invoiceId+ '\'' +
			"}";
		}
}
