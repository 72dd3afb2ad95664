/*
 * Describes one pending gift voucher as a flat set of text fields read from JSON by Gson through
 * the SerializedName keys. Amounts, charges, dates and identifiers are all Strings, so no parsing,
 * currency checks or arithmetic happen here. The four-argument constructor fills only the
 * identifier, voucher amount, purchase date and payment option. It leaves the other twelve fields
 * null until their setters run.
 */
package com.calrovex.bookgangapurchase.data.GiftVouchersData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DtPendingVouchersItem implements Serializable {

	/**
	 * BalanceAmount and VoucherAmount are separate keys, and this class never derives one from the
	 * other.
	 */
	@SerializedName("BalanceAmount")
	private String balanceAmount;

	@SerializedName("Bank")
	private String bank;

	@SerializedName("VoucherAmount")
	private String voucherAmount;

	/**
	 * This item carries both a voucher currency and a payment currency, and nothing here checks
	 * that they match.
	 */
	@SerializedName("VoucherCurrency")
	private String voucherCurrency;

	@SerializedName("PaymentId")
	private String paymentId;

	@SerializedName("PaymentCurrency")
	private String paymentCurrency;

	@SerializedName("InvoiceId")
	private String invoiceId;

	@SerializedName("PurchasedBy")
	private String purchasedBy;

	@SerializedName("PendingVoucherId")
	private String pendingVoucherId;

	@SerializedName("VoucherUsedBy")
	private String voucherUsedBy;

	@SerializedName("PurchasedDate")
	private String purchasedDate;

	@SerializedName("ServiceCharges")
	private String serviceCharges;

	/**
	 * The JSON keys are upper-case while the field names only lower the first letter, so iNRAmount
	 * maps to INRAmount and uSDAmount maps to USDAmount.
	 */
	@SerializedName("INRAmount")
	private String iNRAmount;

	@SerializedName("PaymentOption")
	private String paymentOption;

	@SerializedName("IPAddress")
	private String iPAddress;

	@SerializedName("USDAmount")
	private String uSDAmount;


	/**
	 * Because there is no no-argument constructor, Gson allocates instances without running this
	 * one, so parsed items hold only what the JSON supplies. Items built by hand through this
	 * constructor hold null in every field it does not take.
	 */
	public DtPendingVouchersItem(String pendingVoucherId, String voucherAmount, String purchasedDate, String paymentOption) {
		this.pendingVoucherId = pendingVoucherId;
		this.voucherAmount = voucherAmount;
		this.purchasedDate = purchasedDate;
		this.paymentOption = paymentOption;
	}

	public String getBalanceAmount(){
		return balanceAmount;
	}

	public void setBalanceAmount(String balanceAmount){
		this.balanceAmount = balanceAmount;
	}

	public String getBank(){
		return bank;
	}

	public void setBank(String bank){
		this.bank = bank;
	}

	public String getVoucherAmount(){
		return voucherAmount;
	}

	public void setVoucherAmount(String voucherAmount){
		this.voucherAmount = voucherAmount;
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

	public String getPaymentCurrency(){
		return paymentCurrency;
	}

	public void setPaymentCurrency(String paymentCurrency){
		this.paymentCurrency = paymentCurrency;
	}

	public String getInvoiceId(){
		return invoiceId;
	}

	public void setInvoiceId(String invoiceId){
		this.invoiceId = invoiceId;
	}

	public String getPurchasedBy(){
		return purchasedBy;
	}

	public void setPurchasedBy(String purchasedBy){
		this.purchasedBy = purchasedBy;
	}

	public String getPendingVoucherId(){
		return pendingVoucherId;
	}

	public void setPendingVoucherId(String pendingVoucherId){
		this.pendingVoucherId = pendingVoucherId;
	}

	public String getVoucherUsedBy(){
		return voucherUsedBy;
	}

	public void setVoucherUsedBy(String voucherUsedBy){
		this.voucherUsedBy = voucherUsedBy;
	}

	public String getPurchasedDate(){
		return purchasedDate;
	}

	public void setPurchasedDate(String purchasedDate){
		this.purchasedDate = purchasedDate;
	}

	public String getServiceCharges(){
		return serviceCharges;
	}

	public void setServiceCharges(String serviceCharges){
		this.serviceCharges = serviceCharges;
	}

	/**
	 * Returns the INRAmount text exactly as stored. It is null when the key was absent or when the
	 * hand-built constructor was used.
	 */
	public String getINRAmount(){
		return iNRAmount;
	}

	public void setINRAmount(String iNRAmount){
		this.iNRAmount = iNRAmount;
	}

	public String getPaymentOption(){
		return paymentOption;
	}

	public void setPaymentOption(String paymentOption){
		this.paymentOption = paymentOption;
	}

	public String getIPAddress(){
		return iPAddress;
	}

	public void setIPAddress(String iPAddress){
		this.iPAddress = iPAddress;
	}

	public String getUSDAmount(){
		return uSDAmount;
	}

	public void setUSDAmount(String uSDAmount){
		this.uSDAmount = uSDAmount;
	}

	@Override
 	public String toString(){
		// Lists all sixteen fields in declaration order and prints nulls as null. It therefore
		// includes payer, payment and IP address text wherever the result is logged.
		return 
			"DtPendingVouchersItem{" + 
			"balanceAmount = '" + balanceAmount + '\'' + 
			",bank = '" + bank + '\'' +
			",voucherAmount = '" + voucherAmount + '\'' +
			",voucherCurrency = '" + voucherCurrency + '\'' + 
			",paymentId = '" + paymentId + '\'' + 
			",paymentCurrency = '" + paymentCurrency + '\'' + 
			",invoiceId = '" + invoiceId + '\'' + 
			",purchasedBy = '" + purchasedBy + '\'' +
			",pendingVoucherId = '" + pendingVoucherId + '\'' +
			",voucherUsedBy = '" + voucherUsedBy + '\'' + 
			",purchasedDate = '" + purchasedDate + '\'' + 
			",serviceCharges = '" + serviceCharges + '\'' +
			",iNRAmount = '" + iNRAmount + '\'' +
			",paymentOption = '" + paymentOption + '\'' + 
			",iPAddress = '" + iPAddress + '\'' + 
			",uSDAmount = '" + uSDAmount + '\'' +
			"}";
		}
}
