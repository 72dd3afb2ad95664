/*
 * Holds one entry of a similar-books list as Gson decodes it. It carries a small subset of the
 * book fields: the id, prices, a thumbnail link and native titles, each a String taken from the
 * key in its annotation. The key "ThumbnailURL" differs in case from "ThumbNailURL" in
 * DtBookDetailsItem, and since matching is case-sensitive, each class reads only its own spelling.
 */
package com.calrovex.bookgangapurchase.data.BookDetails;

import com.google.gson.annotations.SerializedName;

/**
 * This class is not Serializable, so an instance cannot pass through Java serialization as it
 * stands.
 */
public class DtSimilarBooksItem{

	/**
	 * Field A is filled from the JSON key "a" and exposed through getA and setA. Gson relies only
	 * on the annotation, so the capital field name has no effect on decoding.
	 */
	@SerializedName("a")
	private String A;

	@SerializedName("INROriginalPrice")
	private String iNROriginalPrice;

	@SerializedName("BookID")
	private String bookID;

	@SerializedName("ThumbnailURL")
	private String thumbnailURL;

	@SerializedName("IsDiscountAvilable")
	private String isDiscountAvilable;

	@SerializedName("INRPrice")
	private String iNRPrice;

	@SerializedName("NativeSubTitle")
	private String nativeSubTitle;

	/**
	 * USDPrice and INRPrice are text and need parsing before any price comparison, and either may
	 * be null when its key is absent.
	 */
	@SerializedName("USDPrice")
	private String uSDPrice;

	@SerializedName("NativeBookTitle")
	private String nativeBookTitle;

	public String getA(){
		return A;
	}

	public void setA(String a){
		this.A = a;
	}

	public String getINROriginalPrice(){
		return iNROriginalPrice;
	}

	public void setINROriginalPrice(String iNROriginalPrice){
		this.iNROriginalPrice = iNROriginalPrice;
	}

	public String getBookID(){
		return bookID;
	}

	public void setBookID(String bookID){
		this.bookID = bookID;
	}

	public String getThumbnailURL(){
		return thumbnailURL;
	}

	public void setThumbnailURL(String thumbnailURL){
		this.thumbnailURL = thumbnailURL;
	}

	public String getIsDiscountAvilable(){
		return isDiscountAvilable;
	}

	public void setIsDiscountAvilable(String isDiscountAvilable){
		this.isDiscountAvilable = isDiscountAvilable;
	}

	public String getINRPrice(){
		return iNRPrice;
	}

	public void setINRPrice(String iNRPrice){
		this.iNRPrice = iNRPrice;
	}

	public String getNativeSubTitle(){
		return nativeSubTitle;
	}

	public void setNativeSubTitle(String nativeSubTitle){
		this.nativeSubTitle = nativeSubTitle;
	}

	public String getUSDPrice(){
		return uSDPrice;
	}

	public void setUSDPrice(String uSDPrice){
		this.uSDPrice = uSDPrice;
	}

	public String getNativeBookTitle(){
		return nativeBookTitle;
	}

	public void setNativeBookTitle(String nativeBookTitle){
		this.nativeBookTitle = nativeBookTitle;
	}

	@Override
 	public String toString(){
		// All nine fields are printed in declaration order, with A labelled as a. A null value
		// prints as 'null'.
		return 
			"DtSimilarBooksItem{" + 
			"a = '" + A + '\'' + 
			",iNROriginalPrice = '" + iNROriginalPrice + '\'' + 
			",bookID = '" + bookID + '\'' + 
			",thumbnailURL = '" + thumbnailURL + '\'' + 
			",isDiscountAvilable = '" + isDiscountAvilable + '\'' + 
			",iNRPrice = '" + iNRPrice + '\'' + 
			",nativeSubTitle = '" + nativeSubTitle + '\'' + 
			",uSDPrice = '" + uSDPrice + '\'' + 
			",nativeBookTitle = '" + nativeBookTitle + '\'' + 
			"}";
		}
}
