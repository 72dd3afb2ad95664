package com.calrovex.bookgangapurchase.data.HomeBooks;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Top-level landing page response, shaped {"data":[...],"status":"..."}. "data" must be a JSON
 * array; it is null, not empty, when absent.
 */
public class HomeBooksObj{

	@SerializedName("data")
	private List<HomeBooksDataItem> data;

	@SerializedName("status")
	private String status;

	public List<HomeBooksDataItem> getData(){
		return data;
	}

	public void setData(List<HomeBooksDataItem> data){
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
			"HomeBooksObj{" + 
			"data = '" + data + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}
