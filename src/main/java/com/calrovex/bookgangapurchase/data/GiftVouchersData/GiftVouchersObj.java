/*
 * Gson holder for the gift voucher reply: Gson fills both fields by their SerializedName keys, and
 * the getters and setters only read and write them.
 */
package com.calrovex.bookgangapurchase.data.GiftVouchersData;

import com.google.gson.annotations.SerializedName;

/**
 * Top-level gift voucher response, shaped {"data":{...},"status":"..."}. data is null when
 * absent.
 */
public class GiftVouchersObj{

	@SerializedName("data")
	private Data data;

	@SerializedName("status")
	private String status;

	public Data getData(){
		return data;
	}

	public void setData(Data data){
		this.data = data;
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
			"GiftVouchersObj{" + 
			"data = '" + data + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}
