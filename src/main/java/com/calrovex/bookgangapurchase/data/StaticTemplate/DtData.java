/*
 * Wraps the dtHTM list that sits under StaticTemplateObj's dtData key. Each DtHTMItem holds one
 * HTMData string, and the list is null if the key is absent.
 */
package com.calrovex.bookgangapurchase.data.StaticTemplate;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DtData{
	@SerializedName("dtHTM")
	private List<DtHTMItem> dtHTM;

	public List<DtHTMItem> getDtHTM(){
		return dtHTM;
	}

	public void setDtHTM(List<DtHTMItem> dtHTM){
		this.dtHTM = dtHTM;
	}

	@Override
 	public String toString(){
		return 
			"DtData{" + 
			"dtHTM = '" + dtHTM + '\'' + 
			"}";
		}
}
