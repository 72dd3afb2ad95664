/*
 * Gson model for one author entry, binding NativeAuthorName, AuthorName and AuthorId to string
 * fields with plain accessors.
 */
package com.calrovex.bookgangapurchase.data.BookDetails;

import com.google.gson.annotations.SerializedName;

public class DtAuthorNamesItem{

	@SerializedName("NativeAuthorName")
	private String nativeAuthorName;

	@SerializedName("AuthorName")
	private String authorName;

	/**
	 * Kept as a String, so Gson accepts either a JSON string or a JSON number here and stores the
	 * number's text.
	 */
	@SerializedName("AuthorId")
	private String authorId;

	public String getAuthorId() {
		return authorId;
	}

	public void setAuthorId(String authorId) {
		this.authorId = authorId;
	}

	public String getAuthorName() {
		return authorName;
	}

	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}

	public String getNativeAuthorName() {
		return nativeAuthorName;
	}

	public void setNativeAuthorName(String nativeAuthorName) {
		this.nativeAuthorName = nativeAuthorName;
	}

	/**
	 * Lists the id first, unlike the field order. Absent values print as null.
	 */
	@Override
 	public String toString(){
		return 
			"DtAuthorNamesItem{" + 
			"authorId = '" + authorId + '\'' +
			",authorName = '" + authorName + '\'' +
			",nativeAuthorName = '" + nativeAuthorName + '\'' +
			"}";
		}
}
