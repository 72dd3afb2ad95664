/*
 * Gson fills this object from one JSON object by matching each @SerializedName key to one of
 * twelve String fields. The getters and setters only read and write those fields, with no checks
 * or conversions. toString prints every field in declaration order.
 */
package com.calrovex.bookgangapurchase.data.MyOrderData;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one row of the "dtData" list in DtList: a flat order-and-book row, like
 * PendingOrderData.DtDataItem. Nothing reads it yet, so its keys are inferred from DataItem and
 * that sibling. Every field is a String, and a key missing from the JSON leaves its field null.
 */
public class DtDataItem{

	/**
	 * Each annotation key must match the JSON key exactly, including case. The Java field name can
	 * be renamed freely, but editing the key string means that value is no longer read.
	 */
	@SerializedName("OrderID")
	private String orderID;

	@SerializedName("OrderNumber")
	private String orderNumber;

	@SerializedName("InvoiceNo")
	private String invoiceNo;

	@SerializedName("OrderDate")
	private String orderDate;

	@SerializedName("OrderStatus")
	private String orderStatus;

	@SerializedName("ShortComments")
	private String shortComments;

	@SerializedName("BookID")
	private String bookID;

	@SerializedName("BookTitle")
	private String bookTitle;

	/**
	 * This is kept apart from bookTitle, and the two are filled independently. Either one can be
	 * null while the other has a value.
	 */
	@SerializedName("NativeBookTitle")
	private String nativeBookTitle;

	@SerializedName("OrderedBookType")
	private String orderedBookType;

	/**
	 * Quantity and price are held as text, so any arithmetic must parse them first. For example,
	 * "2" and "150" parse to 2 and 150, giving a line total of 300.
	 */
	@SerializedName("Quantity")
	private String quantity;

	@SerializedName("Price")
	private String price;

	public String getOrderID(){
		return orderID;
	}

	/**
	 * Setters overwrite the parsed value without validation. That includes null, which later reads
	 * cannot tell apart from a missing key.
	 */
	public void setOrderID(String orderID){
		this.orderID = orderID;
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

	public String getOrderDate(){
		return orderDate;
	}

	public void setOrderDate(String orderDate){
		this.orderDate = orderDate;
	}

	public String getOrderStatus(){
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus){
		this.orderStatus = orderStatus;
	}

	public String getShortComments(){
		return shortComments;
	}

	public void setShortComments(String shortComments){
		this.shortComments = shortComments;
	}

	public String getBookID(){
		return bookID;
	}

	public void setBookID(String bookID){
		this.bookID = bookID;
	}

	public String getBookTitle(){
		return bookTitle;
	}

	public void setBookTitle(String bookTitle){
		this.bookTitle = bookTitle;
	}

	public String getNativeBookTitle(){
		return nativeBookTitle;
	}

	public void setNativeBookTitle(String nativeBookTitle){
		this.nativeBookTitle = nativeBookTitle;
	}

	public String getOrderedBookType(){
		return orderedBookType;
	}

	public void setOrderedBookType(String orderedBookType){
		this.orderedBookType = orderedBookType;
	}

	public String getQuantity(){
		return quantity;
	}

	public void setQuantity(String quantity){
		this.quantity = quantity;
	}

	public String getPrice(){
		return price;
	}

	public void setPrice(String price){
		this.price = price;
	}

	/**
	 * A null field prints as 'null' in quotes. So a missing key and the literal text "null" look
	 * identical in this output.
	 */
	@Override
 	public String toString(){
		return 
			"DtDataItem{" + 
			"orderID = '" + orderID + '\'' + 
			",orderNumber = '" + orderNumber + '\'' + 
			",invoiceNo = '" + invoiceNo + '\'' + 
			",orderDate = '" + orderDate + '\'' + 
			",orderStatus = '" + orderStatus + '\'' + 
			",shortComments = '" + shortComments + '\'' + 
			",bookID = '" + bookID + '\'' + 
			",bookTitle = '" + bookTitle + '\'' + 
			",nativeBookTitle = '" + nativeBookTitle + '\'' + 
			",orderedBookType = '" + orderedBookType + '\'' + 
			",quantity = '" + quantity + '\'' + 
			",price = '" + price + '\'' + 
			"}";
		}
}
