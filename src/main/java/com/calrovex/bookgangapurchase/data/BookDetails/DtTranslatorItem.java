/*
 * Holds a translator's name in two forms, each decoded by Gson into a String from the key named in
 * its annotation, with plain accessors and no checks. A missing key leaves its field null.
 */
package com.calrovex.bookgangapurchase.data.BookDetails;

import com.google.gson.annotations.SerializedName;

public class DtTranslatorItem{

	@SerializedName("AuthorName")
	private String authorName;

	@SerializedName("NativeAuthorName")
	private String nativeAuthorName;

	public String getAuthorName(){
		return authorName;
	}

	public void setAuthorName(String authorName){
		this.authorName = authorName;
	}

	public String getNativeAuthorName(){
		return nativeAuthorName;
	}

	public void setNativeAuthorName(String nativeAuthorName){
		this.nativeAuthorName = nativeAuthorName;
	}

	@Override
 	public String toString(){
		// Both names are printed by plain concatenation, so a missing name shows as 'null'.
		return 
			"DtAuthorNamesItem{" + 
			",authorName = '" + authorName + '\'' + 
			",nativeAuthorName = '" + nativeAuthorName + '\'' + 
			"}";
		}
}
