/*
 * Gson model for one voucher usage record: when the voucher was used and by whom, for which order,
 * invoice and payment, and in what amount and currency, all held as Strings. Its single
 * constructor fills the invoice number, order id, used amount and order date and leaves the other
 * fields null.
 */
package com.calrovex.bookgangapurchase.data.GiftVoucherTransactionData;

import com.google.gson.annotations.SerializedName;

public class DtSummaryItem{

	@SerializedName("UsedAmount")
	private String usedAmount;

	@SerializedName("UsedDate")
	private String usedDate;

	@SerializedName("VoucherTransactionId")
	private String voucherTransactionId;

	@SerializedName("UsedById")
	private String usedById;

	@SerializedName("VoucherId")
	private String voucherId;

	@SerializedName("PaymentId")
	private String paymentId;

	@SerializedName("PaymentOption")
	private String paymentOption;

	@SerializedName("InvoiceId")
	private String invoiceId;

	@SerializedName("IPAddress")
	private String iPAddress;

	@SerializedName("OrderID")
	private String orderID;

	@SerializedName("UsedCurrency")
	private String usedCurrency;

	@SerializedName("OrderDate")
	private String orderDate;

	/**
	 * The field is named invoiceNumber but is bound to the JSON key "InvoiceNo". It is distinct
	 * from invoiceId, which reads "InvoiceId".
	 */
	@SerializedName("InvoiceNo")
	private String invoiceNumber;

	/**
	 * Takes its arguments in the order invoice number, order id, used amount, order date, and
	 * swapping two of them still compiles because all are Strings. As the only constructor, it
	 * leaves the class without a no-argument constructor.
	 */
	public DtSummaryItem(String invoiceNumber, String orderID, String usedAmount, String orderDate){
		this.invoiceNumber = invoiceNumber;
		this.orderID = orderID;
		this.usedAmount = usedAmount;
		this.orderDate = orderDate;
	}

	public String getInvoiceNumber() {
		return invoiceNumber;
	}

	public void setInvoiceNumber(String invoiceNumber) {
		this.invoiceNumber = invoiceNumber;
	}

	/**
	 * getiPAddress/setiPAddress and getIPAddress/setIPAddress read and write the same iPAddress
	 * field, so a value set through one pair is seen through the other.
	 */
	public String getiPAddress() {
		return iPAddress;
	}

	public void setiPAddress(String iPAddress) {
		this.iPAddress = iPAddress;
	}

	/**
	 * UsedAmount and the dates are kept as text in whatever format the JSON sends, so parse them
	 * before doing arithmetic or comparing dates.
	 */
	public String getUsedAmount(){
		return usedAmount;
	}

	public void setUsedAmount(String usedAmount){
		this.usedAmount = usedAmount;
	}

	public String getUsedDate(){
		return usedDate;
	}

	public void setUsedDate(String usedDate){
		this.usedDate = usedDate;
	}

	public String getVoucherTransactionId(){
		return voucherTransactionId;
	}

	public void setVoucherTransactionId(String voucherTransactionId){
		this.voucherTransactionId = voucherTransactionId;
	}

	public String getUsedById(){
		return usedById;
	}

	public void setUsedById(String usedById){
		this.usedById = usedById;
	}

	public String getVoucherId(){
		return voucherId;
	}

	public void setVoucherId(String voucherId){
		this.voucherId = voucherId;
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

	public String getInvoiceId(){
		return invoiceId;
	}

	public void setInvoiceId(String invoiceId){
		this.invoiceId = invoiceId;
	}

	public String getIPAddress(){
		return iPAddress;
	}

	public void setIPAddress(String iPAddress){
		this.iPAddress = iPAddress;
	}

	public String getOrderID(){
		return orderID;
	}

	public void setOrderID(String orderID){
		this.orderID = orderID;
	}

	public String getUsedCurrency(){
		return usedCurrency;
	}

	public void setUsedCurrency(String usedCurrency){
		this.usedCurrency = usedCurrency;
	}

	public String getOrderDate(){
		return orderDate;
	}

	public void setOrderDate(String orderDate){
		this.orderDate = orderDate;
	}

	@Override
 	public String toString(){
		// Prints every field except invoiceNumber, so the value read from "InvoiceNo" does not
		// appear in this output.
		return 
			"DtSummaryItem{" + 
			"usedAmount = '" + usedAmount + '\'' + 
			",usedDate = '" + usedDate + '\'' + 
			",voucherTransactionId = '" + voucherTransactionId + '\'' + 
			",usedById = '" + usedById + '\'' + 
			",voucherId = '" + voucherId + '\'' + 
			",paymentId = '" + paymentId + '\'' + 
			",paymentOption = '" + paymentOption + '\'' + 
			",invoiceId = '" + invoiceId + '\'' + 
			",iPAddress = '" + iPAddress + '\'' + 
			",orderID = '" + orderID + '\'' + 
			",usedCurrency = '" + usedCurrency + '\'' + 
			",orderDate = '" + orderDate + '\'' + 
			"}";
		}
}
