/*
 * Payload of a gift voucher transaction response: "DtVoucherInfo" yields DtVoucherInfoItem entries
 * and "dtSummary" yields DtSummaryItem entries, alongside a row count.
 */
package com.calrovex.bookgangapurchase.data.GiftVoucherTransactionData;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DtData{

	/**
	 * This key starts with a capital D while "dtSummary" does not. Gson matches keys
	 * case-sensitively, so each annotation must keep its spelling.
	 */
	@SerializedName("DtVoucherInfo")
	private List<DtVoucherInfoItem> dtVoucherInfo;

	@SerializedName("dtSummary")
	private List<DtSummaryItem> dtSummary;

	/**
	 * A primitive int, so it reads as 0 rather than null when "TotalRows" is missing.
	 */
	@SerializedName("TotalRows")
	private int totalRows;

	public List<DtVoucherInfoItem> getDtVoucherInfo(){
		return dtVoucherInfo;
	}

	public void setDtVoucherInfo(List<DtVoucherInfoItem> dtVoucherInfo){
		this.dtVoucherInfo = dtVoucherInfo;
	}

	public List<DtSummaryItem> getDtSummary(){
		return dtSummary;
	}

	public void setDtSummary(List<DtSummaryItem> dtSummary){
		this.dtSummary = dtSummary;
	}

	public int getTotalRows(){
		return totalRows;
	}

	public void setTotalRows(int totalRows){
		this.totalRows = totalRows;
	}

	@Override
 	public String toString(){
		return 
			"DtData{" + 
			"dtVoucherInfo = '" + dtVoucherInfo + '\'' + 
			",dtSummary = '" + dtSummary + '\'' + 
			",totalRows = '" + totalRows + '\'' + 
			"}";
		}
}
