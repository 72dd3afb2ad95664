/*
 * Holds per-book order counts (pending, in transit, refund, completed) together with the book's id
 * and titles. Gson fills them from the annotated JSON keys. All seven values are Strings and stay
 * null when their key is absent.
 */
package com.calrovex.bookgangapurchase.data.TrackOrderData;

import com.google.gson.annotations.SerializedName;

public class DtTrackingItem {

	/**
	 * Counts arrive as text, so totals need parsing first. With PendingCount "2" and
	 * CompletedCount "5", Integer.parseInt on each gives 2 + 5 = 7. A null or empty count makes
	 * parseInt throw.
	 */
	@SerializedName("PendingCount")
	private String pendingCount;

	@SerializedName("BookId")
	private String bookId;

	@SerializedName("InTransitCount")
	private String inTransitCount;

	@SerializedName("RefundCount")
	private String refundCount;

	@SerializedName("CompletedCount")
	private String completedCount;

	@SerializedName("BookTitle")
	private String bookTitle;

	/**
	 * A second title field kept apart from BookTitle. Nothing in this class falls back from one to
	 * the other when either is null.
	 */
	@SerializedName("NativeBookTitle")
	private String nativeBookTitle;

	public String getPendingCount() {
		return pendingCount;
	}

	public void setPendingCount(String pendingCount) {
		this.pendingCount = pendingCount;
	}

	public String getBookId() {
		return bookId;
	}

	public void setBookId(String bookId) {
		this.bookId = bookId;
	}

	public String getInTransitCount() {
		return inTransitCount;
	}

	public void setInTransitCount(String inTransitCount) {
		this.inTransitCount = inTransitCount;
	}

	public String getRefundCount() {
		return refundCount;
	}

	public void setRefundCount(String refundCount) {
		this.refundCount = refundCount;
	}

	public String getCompletedCount() {
		return completedCount;
	}

	public void setCompletedCount(String completedCount) {
		this.completedCount = completedCount;
	}

	public String getBookTitle() {
		return bookTitle;
	}

	public void setBookTitle(String bookTitle) {
		this.bookTitle = bookTitle;
	}

	public String getNativeBookTitle() {
		return nativeBookTitle;
	}

	public void setNativeBookTitle(String nativeBookTitle) {
		this.nativeBookTitle = nativeBookTitle;
	}

	@Override
 	public String toString(){
		return 
			"DtTrackingItem{" + 
			"pendingCount = '" + pendingCount + '\'' + 
			",bookId = '" + bookId + '\'' + 
			",inTransitCount = '" + inTransitCount + '\'' + 
			",refundCount = '" + refundCount + '\'' + 
			",completedCount = '" + completedCount + '\'' + 
			",bookTitle = '" + bookTitle + '\'' + 
			",nativeBookTitle = '" + nativeBookTitle + '\'' + 
			"}";
		}
}
