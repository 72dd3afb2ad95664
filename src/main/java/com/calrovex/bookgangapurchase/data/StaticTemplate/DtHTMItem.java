/*
 * Holds the single string Gson reads from the HTMData key. The content is passed through
 * unchanged, and toString prints it inside quotes.
 */
package com.calrovex.bookgangapurchase.data.StaticTemplate;

import com.google.gson.annotations.SerializedName;

public class DtHTMItem{
	@SerializedName("HTMData")
	private String hTMData;

	public String getHTMData(){
		return hTMData;
	}

	public void setHTMData(String hTMData){
		this.hTMData = hTMData;
	}

	@Override
 	public String toString(){
		return 
			"DtHTMItem{" + 
			"hTMData = '" + hTMData + '\'' + 
			"}";
		}
}
