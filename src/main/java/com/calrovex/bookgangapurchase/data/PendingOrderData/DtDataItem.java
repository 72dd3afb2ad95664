/*
 * Holds one row of a pending-order response as Gson binds it. Each field is filled from the JSON
 * key named in its @SerializedName, and the getters and setters only read or replace those values.
 * Every field is a String, amounts and quantities included, so this class does no parsing,
 * rounding or currency work. A key missing from the JSON leaves its field null, and Gson reads a
 * JSON number sent for one of these fields as its text. PendingOrderData.DtList collects these
 * rows in its dtData list, and toString prints every field for logging.
 */
package com.calrovex.bookgangapurchase.data.PendingOrderData;

import com.google.gson.annotations.SerializedName;

public class DtDataItem{
	/**
	 * Gson matches keys exactly and case-sensitively, so these capitalised strings must match the
	 * server's keys letter for letter. The Java field names can be renamed freely because the
	 * annotation carries the key.
	 */
	@SerializedName("Bank")
	private String bank;

	/**
	 * Discount, PromoCodeDiscount and PromoDiscountAmount are three separate keys kept as raw
	 * text. Nothing in this class relates them to each other or to Price.
	 */
	@SerializedName("Discount")
	private String discount;

	@SerializedName("PromoCode")
	private String promoCode;

	/**
	 * Quantity stays text, so a caller that needs a count must parse it and handle null or
	 * non-numeric values itself.
	 */
	@SerializedName("Quantity")
	private String quantity;

	@SerializedName("OrderNumber")
	private String orderNumber;

	@SerializedName("InvoiceNo")
	private String invoiceNo;

	@SerializedName("BookTitle")
	private String bookTitle;

	@SerializedName("PreOrderID")
	private String preOrderID;

	@SerializedName("OrderDate")
	private String orderDate;

	@SerializedName("PromoCodeType")
	private String promoCodeType;

	@SerializedName("OrderedBookType")
	private String orderedBookType;

	@SerializedName("BookID")
	private String bookID;

	@SerializedName("Price")
	private String price;

	@SerializedName("Branch")
	private String branch;

	/**
	 * TotalPaidAmount, TotalPrice, BookCost and Price are stored independently, and this class
	 * does not check that they agree.
	 */
	@SerializedName("TotalPaidAmount")
	private String totalPaidAmount;

	/**
	 * Currency is held as its own string beside the amounts, and nothing here combines the two
	 * when formatting.
	 */
	@SerializedName("Currency")
	private String currency;

	@SerializedName("TotalPrice")
	private String totalPrice;

	@SerializedName("PaymentOption")
	private String paymentOption;

	@SerializedName("BookCost")
	private String bookCost;

	@SerializedName("PromoDiscountAmount")
	private String promoDiscountAmount;

	@SerializedName("PromoCodeDiscount")
	private String promoCodeDiscount;

	/**
	 * NativeBookTitle is a separate key from BookTitle, so either one can be present while the
	 * other is null.
	 */
	@SerializedName("NativeBookTitle")
	private String nativeBookTitle;

	public String getBank(){
		return bank;
	}

	public void setBank(String bank){
		this.bank = bank;
	}

	public String getDiscount(){
		return discount;
	}

	public void setDiscount(String discount){
		this.discount = discount;
	}

	public String getPromoCode(){
		return promoCode;
	}

	public void setPromoCode(String promoCode){
		this.promoCode = promoCode;
	}

	public String getQuantity(){
		return quantity;
	}

	public void setQuantity(String quantity){
		this.quantity = quantity;
	}

	public String getOrderNumber(){
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber){
		this.orderNumber = orderNumber;
	}

	public String getInvoiceNo(){
		return invoiceNo;
	}

	public void setInvoiceNo(String invoiceNo){
		this.invoiceNo = invoiceNo;
	}

	public String getBookTitle(){
		return bookTitle;
	}

	public void setBookTitle(String bookTitle){
		this.bookTitle = bookTitle;
	}

	public String getPreOrderID(){
		return preOrderID;
	}

	public void setPreOrderID(String preOrderID){
		this.preOrderID = preOrderID;
	}

	public String getOrderDate(){
		return orderDate;
	}

	public void setOrderDate(String orderDate){
		this.orderDate = orderDate;
	}

	public String getPromoCodeType(){
		return promoCodeType;
	}

	public void setPromoCodeType(String promoCodeType){
		this.promoCodeType = promoCodeType;
	}

	public String getOrderedBookType(){
		return orderedBookType;
	}

	public void setOrderedBookType(String orderedBookType){
		this.orderedBookType = orderedBookType;
	}

	public String getBookID(){
		return bookID;
	}

	public void setBookID(String bookID){
		this.bookID = bookID;
	}

	public String getPrice(){
		return price;
	}

	public void setPrice(String price){
		this.price = price;
	}

	public String getBranch(){
		return branch;
	}

	public void setBranch(String branch){
		this.branch = branch;
	}

	public String getTotalPaidAmount(){
		return totalPaidAmount;
	}

	public void setTotalPaidAmount(String totalPaidAmount){
		this.totalPaidAmount = totalPaidAmount;
	}

	public String getCurrency(){
		return currency;
	}

	public void setCurrency(String currency){
		this.currency = currency;
	}

	public String getTotalPrice(){
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice){
		this.totalPrice = totalPrice;
	}

	public String getPaymentOption(){
		return paymentOption;
	}

	public void setPaymentOption(String paymentOption){
		this.paymentOption = paymentOption;
	}

	public String getBookCost(){
		return bookCost;
	}

	public void setBookCost(String bookCost){
		this.bookCost = bookCost;
	}

	public String getPromoDiscountAmount(){
		return promoDiscountAmount;
	}

	public void setPromoDiscountAmount(String promoDiscountAmount){
		this.promoDiscountAmount = promoDiscountAmount;
	}

	public String getPromoCodeDiscount(){
		return promoCodeDiscount;
	}

	public void setPromoCodeDiscount(String promoCodeDiscount){
		this.promoCodeDiscount = promoCodeDiscount;
	}

	public String getNativeBookTitle(){
		return nativeBookTitle;
	}

	public void setNativeBookTitle(String nativeBookTitle){
		this.nativeBookTitle = nativeBookTitle;
	}

	/**
	 * Builds one line with each field in declaration order, each wrapped in single quotes. A null
	 * field prints as 'null', so the output cannot tell a missing key from the literal text null.
	 */
	@Override
 	public String toString(){
		return 
			"DtDataItem{" + 
			"bank = '" + bank + '\'' + 
			",discount = '" + discount + '\'' + 
			",promoCode = '" + promoCode + '\'' + 
			",quantity = '" + quantity + '\'' + 
			",orderNumber = '" + orderNumber + '\'' + 
			",invoiceNo = '" + invoiceNo + '\'' + 
			",bookTitle = '" + bookTitle + '\'' + 
			",preOrderID = '" + preOrderID + '\'' + 
			",orderDate = '" + orderDate + '\'' + 
			",promoCodeType = '" + promoCodeType + '\'' + 
			",orderedBookType = '" + orderedBookType + '\'' + 
			",bookID = '" + bookID + '\'' + 
			",price = '" + price + '\'' + 
			",branch = '" + branch + '\'' + 
			",totalPaidAmount = '" + totalPaidAmount + '\'' + 
			",currency = '" + currency + '\'' + 
			",totalPrice = '" + totalPrice + '\'' + 
			",paymentOption = '" + paymentOption + '\'' + 
			",bookCost = '" + bookCost + '\'' + 
			",promoDiscountAmount = '" + promoDiscountAmount + '\'' + 
			",promoCodeDiscount = '" + promoCodeDiscount + '\'' + 
			",nativeBookTitle = '" + nativeBookTitle + '\'' + 
			"}";
		}
}
