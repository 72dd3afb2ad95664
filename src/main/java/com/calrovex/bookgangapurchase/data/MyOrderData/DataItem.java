/*
 * Holds one order as read by Gson: order id, number, date, status, invoice number and a short
 * comment. It also keeps two book lists under separate JSON keys. Implementing Serializable lets
 * the object be written with Java serialization. It can also be built directly through its
 * constructor with a ready book list.
 */
package com.calrovex.bookgangapurchase.data.MyOrderData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DataItem implements Serializable{

    @SerializedName("OrderStatus")
    private String orderStatus;

	@SerializedName("ShortComments")
	private String shortComments;

	@SerializedName("OrderNumber")
	private String orderNumber;

	@SerializedName("InvoiceNo")
	private String invoiceNo;

	@SerializedName("OrderID")
	private String orderID;

	/**
	 * Filled only from the "dtBooks" key or by setDtBooks. The constructor never assigns it, so
	 * objects built in code keep it null.
	 */
	@SerializedName("dtBooks")
	private List<DtBooksItem> dtBooks;

	@SerializedName("OrderDate")
	private String orderDate;

    /**
     * Separate from dtBooks and read from the "BookObj" key. The wildcard type lets a list of any
     * DtBooksItem subtype be stored. Elements can be read as DtBooksItem, but nothing can be added
     * through this reference.
     */
    @SerializedName("BookObj")
    private List<? extends DtBooksItem> bookObj;

    /**
     * Sets every field except dtBooks. Code that needs books from an object built here must read
     * getBookObj, not getDtBooks.
     */
    public DataItem(String orderID, String orderNumber, String shortComments, String orderDate, String orderStatus, String invoiceNo, List<? extends DtBooksItem> bookObj) {
        this.orderID = orderID;
        this.orderNumber = orderNumber;
        this.shortComments = shortComments;
        this.orderDate = orderDate;
        this.orderStatus = orderStatus;
        this.invoiceNo = invoiceNo;
        this.bookObj = bookObj;
    }

    public List<? extends DtBooksItem> getBookObj() {
        return bookObj;
    }

    public void setBookObj(List<? extends DtBooksItem> bookObj) {
        this.bookObj = bookObj;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getShortComments(){
		return shortComments;
	}

	public void setShortComments(String shortComments){
		this.shortComments = shortComments;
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

	public String getOrderID(){
		return orderID;
	}

	public void setOrderID(String orderID){
		this.orderID = orderID;
	}

	public List<DtBooksItem> getDtBooks(){
		return dtBooks;
	}

	public void setDtBooks(List<DtBooksItem> dtBooks){
		this.dtBooks = dtBooks;
	}

	public String getOrderDate(){
		return orderDate;
	}

	public void setOrderDate(String orderDate){
		this.orderDate = orderDate;
	}

	@Override
 	public String toString(){
		// The order status is printed first, ahead of the other fields.
		return 
			"DataItem{" + 
            "orderStatus = '" + orderStatus + '\'' +
                    ",shortComments = '" + shortComments + '\'' + 
			",orderNumber = '" + orderNumber + '\'' + 
			",invoiceNo = '" + invoiceNo + '\'' + 
			",orderID = '" + orderID + '\'' + 
			",dtBooks = '" + dtBooks + '\'' + 
			",orderDate = '" + orderDate + '\'' + 
			"}";
		}
}
