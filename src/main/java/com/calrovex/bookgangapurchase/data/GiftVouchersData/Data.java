/*
 * Holds one gift-voucher response split into three groups (pending, purchased and used), each as a
 * list of its own item type plus a count kept as a String. Gson fills the fields by the JSON keys
 * in the SerializedName annotations. The getters and setters only read or replace the stored
 * references. Nothing ties a count to the size of its list, so a count can disagree with its list,
 * or either can be null when its key is missing.
 */
package com.calrovex.bookgangapurchase.data.GiftVouchersData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Data implements Serializable {

	/**
	 * Key names are case-sensitive and styled differently from the field names, so renaming a
	 * field is harmless but changing an annotation value breaks the mapping.
	 */
	@SerializedName("dtPendingVouchers")
	private List<DtPendingVouchersItem> dtPendingVouchers;

	/**
	 * Counts arrive as text, so callers must parse them before doing arithmetic, and a missing key
	 * leaves null rather than zero.
	 */
	@SerializedName("PendingVouchersCount")
	private String pendingVouchersCount;

	@SerializedName("PurchasedVouchersCount")
	private String purchasedVouchersCount;

	@SerializedName("dtPurchasedVouchers")
	private List<DtPurchasedVouchersItem> dtPurchasedVouchers;

	@SerializedName("UsedVouchersCount")
	private String usedVouchersCount;

	@SerializedName("dtUsedVouchers")
	private List<DtUsedVouchersItem> dtUsedVouchers;

	public List<DtUsedVouchersItem> getDtUsedVouchers(){
		return dtUsedVouchers;
	}

	/**
	 * Stores the given list itself rather than a copy, so later changes to that list show through
	 * the getter.
	 */
	public void setDtUsedVouchers(List<DtUsedVouchersItem> dtUsedVouchers){
		this.dtUsedVouchers = dtUsedVouchers;
	}

	public String getPurchasedVouchersCount(){
		return purchasedVouchersCount;
	}

	public void setPurchasedVouchersCount(String purchasedVouchersCount){
		this.purchasedVouchersCount = purchasedVouchersCount;
	}

	public List<DtPendingVouchersItem> getDtPendingVouchers(){
		return dtPendingVouchers;
	}

	public void setDtPendingVouchers(List<DtPendingVouchersItem> dtPendingVouchers){
		this.dtPendingVouchers = dtPendingVouchers;
	}

	public String getPendingVouchersCount(){
		return pendingVouchersCount;
	}

	public void setPendingVouchersCount(String pendingVouchersCount){
		this.pendingVouchersCount = pendingVouchersCount;
	}

	public List<DtPurchasedVouchersItem> getDtPurchasedVouchers(){
		return dtPurchasedVouchers;
	}

	public void setDtPurchasedVouchers(List<DtPurchasedVouchersItem> dtPurchasedVouchers){
		this.dtPurchasedVouchers = dtPurchasedVouchers;
	}

	public String getUsedVouchersCount(){
		return usedVouchersCount;
	}

	public void setUsedVouchersCount(String usedVouchersCount){
		this.usedVouchersCount = usedVouchersCount;
	}

	@Override
 	public String toString(){
		// Null fields and lists print as the word null, and lists print through their items' own
		// toString.
		return 
			"Data{" + 
			"dtUsedVouchers = '" + dtUsedVouchers + '\'' +
			",purchasedVouchersCount = '" + purchasedVouchersCount + '\'' + 
			",dtPendingVouchers = '" + dtPendingVouchers + '\'' + 
			",pendingVouchersCount = '" + pendingVouchersCount + '\'' + 
			",dtPurchasedVouchers = '" + dtPurchasedVouchers + '\'' +
			",usedVouchersCount = '" + usedVouchersCount + '\'' + 
			"}";
		}
}
