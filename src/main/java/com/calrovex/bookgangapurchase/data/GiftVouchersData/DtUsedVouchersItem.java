/*
 * Describes one used gift voucher with the same twelve String fields and JSON keys as the
 * purchased item type, read by Gson through the SerializedName annotations. Only the constructor
 * differs: it takes the identifier, voucher amount and balance amount instead of a profile name
 * and used-by text.
 */
package com.calrovex.bookgangapurchase.data.GiftVouchersData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DtUsedVouchersItem implements Serializable {

	@SerializedName("PurchasedBy")
	private String purchasedBy;

	/**
	 * BalanceAmount and VoucherAmount are both text, and nothing here computes or checks the
	 * amount spent between them.
	 */
	@SerializedName("BalanceAmount")
	private String balanceAmount;

	@SerializedName("VoucherAmount")
	private String voucherAmount;

	@SerializedName("VoucherCurrency")
	private String voucherCurrency;

	@SerializedName("PaymentId")
	private String paymentId;

	@SerializedName("VoucherUsedBy")
	private String voucherUsedBy;

	@SerializedName("VoucherId")
	private String voucherId;

	@SerializedName("PurchasedDate")
	private String purchasedDate;

	@SerializedName("PaymentOption")
	private String paymentOption;

	@SerializedName("ProfileName")
	private String profileName;

	/**
	 * The IP address is kept as plain text and printed by toString like any other field.
	 */
	@SerializedName("IPAddress")
	private String iPAddress;

	@SerializedName("InvoiceId")
	private String invoiceId;


	/**
	 * Leaves nine of the twelve fields null. Gson skips this constructor when parsing because no
	 * constructor takes zero arguments, so parsed items get exactly the JSON values.
	 */
	public DtUsedVouchersItem(String voucherId, String voucherAmount, String balanceAmount) {
		this.voucherId = voucherId;
		this.voucherAmount = voucherAmount;
		this.balanceAmount = balanceAmount;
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

	/**
	 * Returns the stored identifier with no trimming or validation, so an empty or null VoucherId
	 * passes straight through.
	 */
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
		// Uses the same field order as the purchased item's toString, so logs of both types line
		// up field by field.
		return 
			"DtUsedVouchersItem{" + 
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
