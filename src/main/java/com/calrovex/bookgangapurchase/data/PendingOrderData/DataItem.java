/*
 * Holds one pending order that Gson reads from or writes to JSON, with each @SerializedName key
 * mapped onto a String or list field. Amounts, dates and identifiers all stay as text, so callers
 * must parse them before doing arithmetic or formatting. Book lines can sit in two separate lists,
 * dtBooks under key "dtBooks" and bookObj under key "BookObj", and both hold DtBooksItem entries.
 * equals and hashCode read only invoiceNo, so collections treat two orders with the same invoice
 * number as one.
 */
package com.calrovex.bookgangapurchase.data.PendingOrderData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable with no declared serialVersionUID, so Java derives one from the class shape, and
 * adding or removing a field makes older serialized copies unreadable.
 */
public class DataItem implements Serializable
{

	/**
	 * Gson matches these keys case-sensitively, so the capitalised names must stay exactly as the
	 * JSON spells them even though the Java fields are camelCase.
	 */
	@SerializedName("Bank")
	private String bank;

	@SerializedName("Branch")
	private String branch;

	@SerializedName("Discount")
	private String discount;

	@SerializedName("PromoCode")
	private String promoCode;

	@SerializedName("PromoCodeType")
	private String promoCodeType;

	@SerializedName("OrderNumber")
	private String orderNumber;

	@SerializedName("InvoiceNo")
	private String invoiceNo;

	/**
	 * Lowercase key, unlike its neighbours. Only JSON or setDtBooks fills this list; the
	 * constructor never sets it.
	 */
	@SerializedName("dtBooks")
	private List<DtBooksItem> dtBooks;

	@SerializedName("PreOrderID")
	private String preOrderID;

	@SerializedName("OrderDate")
	private String orderDate;

    @SerializedName("BookCost")
    private String bookCost;

    @SerializedName("TotalPrice")
    private String totalPrice;

    @SerializedName("PaymentOption")
    private String paymentOption;


	/**
	 * Builds an order in code from seven values; every field it does not take, such as bank,
	 * discount and dtBooks, stays null until a setter runs. Gson fills fields directly by key, so
	 * parsed objects do not go through this constructor.
	 */
	public DataItem(String preOrderID, String invoiceNo, String paymentOption, String orderDate,String totalPaidAmount,List<? extends DtBooksItem> bookObj,String currency){
        this.preOrderID=preOrderID;
        this.invoiceNo=invoiceNo;
        this.paymentOption=paymentOption;
        this.orderDate=orderDate;
        this.totalPaidAmount=totalPaidAmount;
        // Only the list reference is stored, so later changes to the caller's list show through
        // bookObj; the wildcard type also accepts lists typed to a DtBooksItem subclass.
        this.bookObj=bookObj;
        this.currency=currency;
    }


    @SerializedName("PromoDiscountAmount")
    private String promoDiscountAmount;

    @SerializedName("PromoCodeDiscount")
    private String promoCodeDiscount;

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

    public List<DtBooksItem> getDtBooks(){
        return dtBooks;
    }

    public void setDtBooks(List<DtBooksItem> dtBooks){
        this.dtBooks = dtBooks;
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

    public String getPromoCodeType() {
        return promoCodeType;
    }

    public void setPromoCodeType(String promoCodeType) {
        this.promoCodeType = promoCodeType;
    }

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    @SerializedName("TotalPaidAmount")
	private String totalPaidAmount;

	/**
	 * Public, with a wildcard element type and no getter or setter, so callers read it directly;
	 * toString below also leaves it out.
	 */
	@SerializedName("BookObj")
	public List<? extends DtBooksItem> bookObj;

    @SerializedName("Currency")
    private String currency;


    public String getTotalPaidAmount() {
        return totalPaidAmount;
    }

    public void setTotalPaidAmount(String totalPaidAmount) {
        this.totalPaidAmount = totalPaidAmount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getPaymentOption() {
        return paymentOption;
    }

    public void setPaymentOption(String paymentOption) {
        this.paymentOption = paymentOption;
    }

    public String getBookCost() {
        return bookCost;
    }

    public void setBookCost(String bookCost) {
        this.bookCost = bookCost;
    }

    public String getPromoDiscountAmount() {
        return promoDiscountAmount;
    }

    public void setPromoDiscountAmount(String promoDiscountAmount) {
        this.promoDiscountAmount = promoDiscountAmount;
    }

    public String getPromoCodeDiscount() {
        return promoCodeDiscount;
    }

    public void setPromoCodeDiscount(String promoCodeDiscount) {
        this.promoCodeDiscount = promoCodeDiscount;
    }

	@Override
 	public String toString(){
		// Joins every field except bookObj in a fixed order and wraps each value in single quotes,
		// so a null prints as 'null', and dtBooks expands through the list's own toString into
		// each DtBooksItem.toString.
		return 
			"DataItem{" + 
			"bank = '" + bank + '\'' + 
			",discount = '" + discount + '\'' + 
			",promoCode = '" + promoCode + '\'' + 
			",orderNumber = '" + orderNumber + '\'' + 
			",invoiceNo = '" + invoiceNo + '\'' + 
			",dtBooks = '" + dtBooks + '\'' + 
			",preOrderID = '" + preOrderID + '\'' + 
			",orderDate = '" + orderDate + '\'' +
			",promoCodeType = '" + promoCodeType + '\'' +
			",branch = '" + branch + '\'' +
			",totalPaidAmount = '" + totalPaidAmount + '\'' +
			",currency = '" + currency + '\'' +
			",totalPrice = '" + totalPrice + '\'' +
			",paymentOption = '" + paymentOption + '\'' +
			",bookCost = '" + bookCost + '\'' +
			",promoDiscountAmount = '" + promoDiscountAmount + '\'' +
			",promoCodeDiscount = '" + promoCodeDiscount + '\'' +
			"}";
		}

    // Orders are identified by their invoice number
    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false; a null invoiceNo matches
        // only another null, so two orders without invoice numbers compare equal.
        return obj instanceof  DataItem&&(invoiceNo==null ? ((DataItem) obj).invoiceNo==null : invoiceNo.equals(((DataItem) obj).invoiceNo));
    }

    @Override
    public int hashCode() {
        // The result is 17*7 plus the invoice hash. A null invoiceNo gives 119, and invoiceNo "A"
        // (hash 65) gives 184, so equal objects always get equal hashes.
        int hash = 7;
        hash = 17 * hash + (this.invoiceNo != null ? this.invoiceNo.hashCode() : 0);

        return hash;
    }
}
