/*
 * Holds one autocomplete row with a tags text and a column1 text. It is filled by Gson from the
 * annotated keys or built directly.
 */
package com.calrovex.bookgangapurchase.data.MasterAutocomplete;

import com.google.gson.annotations.SerializedName;

public class DtDataItem{

	@SerializedName("Tags")
	private String tags;

	@SerializedName("Column1")
	private String column1;

	/**
	 * Lets callers create rows without JSON. The values are stored as given, with null allowed.
	 */
	public DtDataItem(String tags, String column1) {
		this.tags = tags;
		this.column1 = column1;
	}

	public String getTags(){
		return tags;
	}

	public void setTags(String tags){
		this.tags = tags;
	}

	public String getColumn1(){
		return column1;
	}

	public void setColumn1(String column1){
		this.column1 = column1;
	}

	@Override
 	public String toString(){
		return 
			"DtDataItem{" + 
			"tags = '" + tags + '\'' + 
			",column1 = '" + column1 + '\'' + 
			"}";
		}
}
