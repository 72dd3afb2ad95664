/*
 * Gson holder for the my-orders reply; Gson fills the list and the status by their SerializedName
 * keys, and callers read them through the getters.
 */
package com.calrovex.bookgangapurchase.data.MyOrderData;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Top-level my-orders response, shaped {"data":[...],"status":"..."}. data is null, not empty,
 * when absent.
 */
public class MyOrderObj{

	/**
	 * A "data" value that is not a JSON array makes Gson throw while parsing, rather than leaving
	 * this field null.
	 */
	@SerializedName("data")
	private List<DataItem> data;

	@SerializedName("status")
	private String status;

	public List<DataItem> getData(){
		return data;
	}

	public void setData(List<DataItem> data){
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
			"MyOrderObj{" + 
			"data = '" + data + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}
