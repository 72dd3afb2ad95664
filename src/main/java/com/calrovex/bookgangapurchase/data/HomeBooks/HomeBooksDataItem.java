/*
 * Holds one home-page section as read by Gson: a section id and name, a book count, and the
 * section's list of books. Each field is filled from the JSON key named in its annotation. The
 * nested books are read as HomeBooksDtBooksItem objects. All scalar values are kept as text.
 */
package com.calrovex.bookgangapurchase.data.HomeBooks;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeBooksDataItem{

	@SerializedName("BookCount")
	private String bookCount;

	@SerializedName("SectionName")
	private String sectionName;

	@SerializedName("SectionId")
	private String sectionId;

	/**
	 * Stays null if the JSON has no "dtBooks" key. An empty JSON array gives an empty list.
	 * Callers should check for both before iterating.
	 */
	@SerializedName("dtBooks")
	private List<HomeBooksDtBooksItem> dtBooks;

	public String getBookCount(){
		return bookCount;
	}

	public void setBookCount(String bookCount){
		this.bookCount = bookCount;
	}

	public String getSectionName(){
		return sectionName;
	}

	public void setSectionName(String sectionName){
		this.sectionName = sectionName;
	}

	public String getSectionId(){
		return sectionId;
	}

	public void setSectionId(String sectionId){
		this.sectionId = sectionId;
	}

	public List<HomeBooksDtBooksItem> getDtBooks(){
		return dtBooks;
	}

	public void setDtBooks(List<HomeBooksDtBooksItem> dtBooks){
		this.dtBooks = dtBooks;
	}

	@Override
 	public String toString(){
		// Lists print with their own toString inside the quotes, so a null list shows as 'null'
		// and an empty list as '[]'.
		return 
			"HomeBooksDataItem{" + 
			"bookCount = '" + bookCount + '\'' + 
			",sectionName = '" + sectionName + '\'' + 
			",sectionId = '" + sectionId + '\'' + 
			",dtBooks = '" + dtBooks + '\'' + 
			"}";
		}
}
