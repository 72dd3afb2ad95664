/*
 * Top-level binding for a template response: Gson fills status and the nested DtData, whose dtHTM
 * list carries the HTMData strings. A caller reaches them through getDtData().getDtHTM() and must
 * check each step for null.
 */
package com.calrovex.bookgangapurchase.data.StaticTemplate;

import com.google.gson.annotations.SerializedName;

public class StaticTemplateObj{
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
			"StaticTemplateObj{" + 
			"dtData = '" + dtData + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}
