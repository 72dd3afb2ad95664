/*
 * Gson model for one category entry, binding NativeCategoryName, CategoryName and CategoryId to
 * string fields with plain get and set methods.
 */
package com.calrovex.bookgangapurchase.data.BookDetails;

import com.google.gson.annotations.SerializedName;

public class DtBookCategoriesItem{

	@SerializedName("NativeCategoryName")
	private String nativeCategoryName;

	@SerializedName("CategoryName")
	private String categoryName;

	/**
	 * A String field, so a JSON number for CategoryId is read as its text.
	 */
	@SerializedName("CategoryId")
	private String categoryId;


	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getNativeCategoryName() {
		return nativeCategoryName;
	}

	public void setNativeCategoryName(String nativeCategoryName) {
		this.nativeCategoryName = nativeCategoryName;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	/**
	 * Lists the id first, unlike the field order. Null fields print as null.
	 */
	@Override
 	public String toString(){
		return 
			"DtBookCategoriesItem{" + 
			"categoryId = '" + categoryId + '\'' +
			",nativeCategoryName = '" + nativeCategoryName + '\'' +
			",categoryName = '" + categoryName + '\'' +
			"}";
		}
}
