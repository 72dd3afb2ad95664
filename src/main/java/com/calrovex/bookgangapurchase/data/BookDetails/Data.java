/*
 * Gson model for the book-details payload. Each field is bound to a JSON key by @SerializedName:
 * nine lists of item types and one share-link string. Gson fills the private fields directly, and
 * any key absent from the JSON leaves its field null. The getters hand back the same list
 * references, so a caller that edits a returned list changes this object. The setters replace
 * whole lists.
 */
package com.calrovex.bookgangapurchase.data.BookDetails;

import com.google.gson.annotations.SerializedName;
import com.calrovex.bookgangapurchase.data.HomeBooks.HomeBooksDtBooksItem;

import java.util.List;

public class Data{

	/**
	 * Declared as List<Object>, so Gson builds each element as a generic map, list, string, double
	 * or boolean rather than a typed item.
	 */
	@SerializedName("dtBookEdition")
	private List<Object> dtBookEdition;

	@SerializedName("ShareLink")
	private String ShareLink;

	/**
	 * Each element is parsed as HomeBooksDtBooksItem, so the entries must use that class's JSON
	 * keys.
	 */
	@SerializedName("dtSimilarBooks")
	private List<HomeBooksDtBooksItem> dtSimilarBooks;

	/**
	 * Elements are untyped in the same way as dtBookEdition.
	 */
	@SerializedName("dtBookSeller")
	private List<Object> dtBookSeller;

	/**
	 * Elements are untyped in the same way as dtBookEdition.
	 */
	@SerializedName("dtEditorNames")
	private List<Object> dtEditorNames;

	@SerializedName("dtBookUserRating")
	private List<DtBookUserRatingItem> dtBookUserRating;

	@SerializedName("dtAuthorNames")
	private List<DtAuthorNamesItem> dtAuthorNames;

	@SerializedName("dtTranslatorNames")
	private List<DtTranslatorItem> dtTranslatorNames;

	@SerializedName("dtBookDetails")
	private List<DtBookDetailsItem> dtBookDetails;

	@SerializedName("dtBookCategories")
	private List<DtBookCategoriesItem> dtBookCategories;

	public List<Object> getDtBookEdition() {
		return dtBookEdition;
	}

	public void setDtBookEdition(List<Object> dtBookEdition) {
		this.dtBookEdition = dtBookEdition;
	}

	public List<HomeBooksDtBooksItem> getDtSimilarBooks() {
		return dtSimilarBooks;
	}

	public void setDtSimilarBooks(List<HomeBooksDtBooksItem> dtSimilarBooks) {
		this.dtSimilarBooks = dtSimilarBooks;
	}

	public List<Object> getDtBookSeller() {
		return dtBookSeller;
	}

	public void setDtBookSeller(List<Object> dtBookSeller) {
		this.dtBookSeller = dtBookSeller;
	}

	public List<Object> getDtEditorNames() {
		return dtEditorNames;
	}

	public void setDtEditorNames(List<Object> dtEditorNames) {
		this.dtEditorNames = dtEditorNames;
	}

	public List<DtBookUserRatingItem> getDtBookUserRating() {
		return dtBookUserRating;
	}

	public void setDtBookUserRating(List<DtBookUserRatingItem> dtBookUserRating) {
		this.dtBookUserRating = dtBookUserRating;
	}

	public List<DtAuthorNamesItem> getDtAuthorNames() {
		return dtAuthorNames;
	}

	public void setDtAuthorNames(List<DtAuthorNamesItem> dtAuthorNames) {
		this.dtAuthorNames = dtAuthorNames;
	}

	public List<DtTranslatorItem> getDtTranslatorNames() {
		return dtTranslatorNames;
	}

	public void setDtTranslatorNames(List<DtTranslatorItem> dtTranslatorNames) {
		this.dtTranslatorNames = dtTranslatorNames;
	}

	public List<DtBookDetailsItem> getDtBookDetails() {
		return dtBookDetails;
	}

	public void setDtBookDetails(List<DtBookDetailsItem> dtBookDetails) {
		this.dtBookDetails = dtBookDetails;
	}

	public List<DtBookCategoriesItem> getDtBookCategories() {
		return dtBookCategories;
	}

	public void setDtBookCategories(List<DtBookCategoriesItem> dtBookCategories) {
		this.dtBookCategories = dtBookCategories;
	}

	/**
	 * Builds the string from each list's own toString. ShareLink is the one field left out.
	 */
	@Override
 	public String toString(){
		return 
			"Data{" + 
			"dtBookEdition = '" + dtBookEdition + '\'' + 
			",dtSimilarBooks = '" + dtSimilarBooks + '\'' + 
			",dtBookSeller = '" + dtBookSeller + '\'' + 
			",dtEditorNames = '" + dtEditorNames + '\'' + 
			",dtBookUserRating = '" + dtBookUserRating + '\'' + 
			",dtAuthorNames = '" + dtAuthorNames + '\'' + 
			",dtTranslatorNames = '" + dtTranslatorNames + '\'' + 
			",dtBookDetails = '" + dtBookDetails + '\'' + 
			",dtBookCategories = '" + dtBookCategories + '\'' + 
			"}";
		}

	public String getShareLink() {
		return ShareLink;
	}

	public void setShareLink(String shareLink) {
		ShareLink = shareLink;
	}
}
