package com.calrovex.bookgangapurchase.data.BookDetails;

import com.google.gson.annotations.SerializedName;

/**
 * Top-level book details response, shaped {"data":{...},"isForthComingBook":"...","status":"..."}.
 * isForthComingBook is read at this level, besides the one inside each DtBookDetailsItem; both
 * are text ("true"/"false"), and a key absent from the JSON leaves its field null.
 */
public class BookDetailsObj{

	@SerializedName("data")
	private Data data;

	@SerializedName("isForthComingBook")
	private String isForthComingBook;

	@SerializedName("status")
	private String status;

	public Data getData(){
		return data;
	}

	public void setData(Data data){
		this.data = data;
	}

	public String getIsForthComingBook(){
		return isForthComingBook;
	}

	public void setIsForthComingBook(String isForthComingBook){
		this.isForthComingBook = isForthComingBook;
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
			"BookDetailsObj{" + 
			"data = '" + data + '\'' + 
			",isForthComingBook = '" + isForthComingBook + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}
