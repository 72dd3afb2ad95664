/*
 * Top-level Gson model for a gift voucher transaction response: "dtData" becomes a DtData holding
 * voucher details, usage summaries and a row count, and "status" is kept as a raw string. Both are
 * null when their keys are missing.
 */
package com.calrovex.bookgangapurchase.data.GiftVoucherTransactionData;

import com.google.gson.annotations.SerializedName;

/**
 * Base class for gift voucher transaction object
 */
public class GiftVoucherTransactionObj{

	@SerializedName("dtData")
	private DtData dtData;

	@SerializedName("status")
	private String status;

	public DtData getDtData(){
		return dtData;
	}

	public void setDtData(DtData dtData){
		this.dtData = dtData;
	}

	public String getStatus(){
		return status;
	}

	public void setStatus(String status){
		this.status = status;
	}

	@Override
 	public String toString(){
		return 
			"GiftVoucherTransactionObj{" + 
			"dtData = '" + dtData + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}
