/*
 * Gson model for one gift voucher's details: who bought it and when, the voucher and balance
 * amounts and their currency, who used it, and the payment and invoice behind it. Every value is a
 * String under its exact JSON key, and the accessors only read and write the fields, with no
 * checks.
 */
package com.calrovex.bookgangapurchase.data.GiftVoucherTransactionData;

import com.google.gson.annotations.SerializedName;

public class DtVoucherInfoItem{

	@SerializedName("PurchasedBy")
	private String purchasedBy;

	/**
	 * BalanceAmount and VoucherAmount are unparsed text and must be parsed before comparing them,
	 * since as Strings "1000" sorts before "200".
	 */
	@SerializedName("BalanceAmount")
	private String balanceAmount;

	/**
	 * PurchasedBy and VoucherUsedBy come from separate keys and are never linked here, so either
	 * can be null on its own.
	 */
	@SerializedName("VoucherUsedBy")
	private String voucherUsedBy;

	@SerializedName("VoucherAmount")
	private String voucherAmount;

	/**
	 * PurchasedDate is text in whatever format the JSON sends, so parse it before comparing dates.
	 */
	@SerializedName("PurchasedDate")
	private String purchasedDate;

	@SerializedName("VoucherId")
	private String voucherId;

	@SerializedName("VoucherCurrency")
	private String voucherCurrency;

	@SerializedName("PaymentId")
	private String paymentId;

	@SerializedName("PaymentOption")
	private String paymentOption;

	@SerializedName("ProfileName")
	private String profileName;

	/**
	 * The iPAddress field keeps a lowercase first letter while its accessors are getIPAddress and
	 * setIPAddress, and the JSON key comes from the annotation.
	 */
	@SerializedName("IPAddress")
	private String iPAddress;

	@SerializedName("InvoiceId")
	private String invoiceId;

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
		// Prints all twelve fields in declaration order, each in single quotes, so a null shows as
		// 'null'.
		return 
			"DtVoucherInfoItem{" + 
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
			",invoiceId = '" + invoiceId + '\'' + 
			"}";
		}
}
