/*
 * Gson model for one book entry in a category listing, with each field bound to a case-sensitive
 * JSON key by @SerializedName. Every value is kept as a String, including prices, ratings, image
 * sizes and the sequence, so callers must parse numbers themselves. Prices come in separate INR
 * and USD fields, each with an original, a current and an eBook value. Getters and setters only
 * read and write the matching field, with no checks or conversion.
 */
package com.calrovex.bookgangapurchase.data.CategoryListing;

import com.google.gson.annotations.SerializedName;

public class DtDataItem {

	/**
	 * Image width, height and type are carried as text, and nothing here checks that they are
	 * numeric or known values.
	 */
	@SerializedName("DisplayImageWidth")
	private String displayImageWidth;

	@SerializedName("DisplayImageHeight")
	private String displayImageHeight;

	@SerializedName("DisplayImageType")
	private String displayImageType;

	/**
	 * Starts as "0", so an object built through the implicit no-argument constructor has a
	 * discount even when the JSON omits "SaleDiscount". A key present in the JSON replaces it, and
	 * setSaleDiscount(null) can still leave it null.
	 */
	@SerializedName("SaleDiscount")
	private String saleDiscount = "0";

	/**
	 * Each field name lowercases only its first letter, so uSDeBookPrice pairs with
	 * getUSDeBookPrice. Renaming a field does not change the JSON key, which comes only from the
	 * annotation.
	 */
	@SerializedName("USDeBookPrice")
	private String uSDeBookPrice;

	@SerializedName("ThumbnailURL")
	private String thumbnailURL;

	@SerializedName("SmallImageURL")
	private String smallImageURL;

	@SerializedName("USDOriginalPrice")
	private String uSDOriginalPrice;

	/**
	 * Sequence is text, so sorting on it as-is compares characters, and "10" comes before "9".
	 */
	@SerializedName("Sequence")
	private String sequence;

	@SerializedName("USDPrice")
	private String uSDPrice;

	@SerializedName("BookTitle")
	private String bookTitle;

	@SerializedName("INReBookPrice")
	private String iNReBookPrice;

	@SerializedName("NativeAuthor")
	private String nativeAuthor;

	@SerializedName("INROriginalPrice")
	private String iNROriginalPrice;

	@SerializedName("BookID")
	private String bookID;

	@SerializedName("NormalImageURL")
	private String normalImageURL;

	/**
	 * AverageRating is unparsed text, so a caller that needs a number must handle null or
	 * non-numeric values itself.
	 */
	@SerializedName("AverageRating")
	private String averageRating;

	@SerializedName("INRPrice")
	private String iNRPrice;

	@SerializedName("Author")
	private String author;

	/**
	 * The key is spelled "LandingPageTabid" with a lowercase "id", and the annotation must match
	 * the JSON exactly for Gson to fill the field.
	 */
	@SerializedName("LandingPageTabid")
	private String landingPageTabid;

	@SerializedName("NativeBookTitle")
	private String nativeBookTitle;

	public String getDisplayImageWidth(){
		return displayImageWidth;
	}
	public void setDisplayImageWidth(String displayImageWidth){
		this.displayImageWidth = displayImageWidth;
	}
	public String getDisplayImageHeight(){
		return displayImageHeight;
	}
	public void setDisplayImageHeight(String displayImageHeight){
		this.displayImageHeight = displayImageHeight;
	}
	public String getDisplayImageType(){
		return displayImageType;
	}
	public void setDisplayImageType(String displayImageType){
		this.displayImageType = displayImageType;
	}
	/**
	 * Returns "0" until replaced, while the other getters return null for keys absent from the
	 * JSON.
	 */
	public String getSaleDiscount(){
		return saleDiscount;
	}
	public void setSaleDiscount(String saleDiscount){
		this.saleDiscount = saleDiscount;
	}

	public String getUSDeBookPrice(){
		return uSDeBookPrice;
	}
	public void setUSDeBookPrice(String uSDeBookPrice){
		this.uSDeBookPrice = uSDeBookPrice;
	}
	public String getThumbnailURL(){
		return thumbnailURL;
	}

	public void setThumbnailURL(String thumbnailURL){
		this.thumbnailURL = thumbnailURL;
	}

	public String getSmallImageURL(){
		return smallImageURL;
	}

	public void setSmallImageURL(String smallImageURL){
		this.smallImageURL = smallImageURL;
	}

	public String getUSDOriginalPrice(){
		return uSDOriginalPrice;
	}

	public void setUSDOriginalPrice(String uSDOriginalPrice){
		this.uSDOriginalPrice = uSDOriginalPrice;
	}

	public String getSequence(){
		return sequence;
	}

	public void setSequence(String sequence){
		this.sequence = sequence;
	}

	public String getUSDPrice(){
		return uSDPrice;
	}

	public void setUSDPrice(String uSDPrice){
		this.uSDPrice = uSDPrice;
	}

	public String getBookTitle(){
		return bookTitle;
	}

	public void setBookTitle(String bookTitle){
		this.bookTitle = bookTitle;
	}

	public String getINReBookPrice(){
		return iNReBookPrice;
	}

	public void setINReBookPrice(String iNReBookPrice){
		this.iNReBookPrice = iNReBookPrice;
	}

	public String getNativeAuthor(){
		return nativeAuthor;
	}

	public void setNativeAuthor(String nativeAuthor){
		this.nativeAuthor = nativeAuthor;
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

	public String getNormalImageURL(){
		return normalImageURL;
	}

	public void setNormalImageURL(String normalImageURL){
		this.normalImageURL = normalImageURL;
	}

	public String getAverageRating(){
		return averageRating;
	}

	public void setAverageRating(String averageRating){
		this.averageRating = averageRating;
	}

	public String getINRPrice(){
		return iNRPrice;
	}

	public void setINRPrice(String iNRPrice){
		this.iNRPrice = iNRPrice;
	}

	public String getAuthor(){
		return author;
	}

	public void setAuthor(String author){
		this.author = author;
	}

	public String getLandingPageTabid(){
		return landingPageTabid;
	}

	public void setLandingPageTabid(String landingPageTabid){
		this.landingPageTabid = landingPageTabid;
	}

	public String getNativeBookTitle(){
		return nativeBookTitle;
	}

	public void setNativeBookTitle(String nativeBookTitle){
		this.nativeBookTitle = nativeBookTitle;
	}

	@Override
 	public String toString(){
		// Lists every field except the display image width, height and type and saleDiscount, so
		// those values do not show up in output built from this string.
		return 
			"DtDataItem{" + 
			"uSDeBookPrice = '" + uSDeBookPrice + '\'' + 
			",thumbnailURL = '" + thumbnailURL + '\'' + 
			",smallImageURL = '" + smallImageURL + '\'' + 
			",uSDOriginalPrice = '" + uSDOriginalPrice + '\'' + 
			",sequence = '" + sequence + '\'' + 
			",uSDPrice = '" + uSDPrice + '\'' + 
			",bookTitle = '" + bookTitle + '\'' + 
			",iNReBookPrice = '" + iNReBookPrice + '\'' + 
			",nativeAuthor = '" + nativeAuthor + '\'' + 
			",iNROriginalPrice = '" + iNROriginalPrice + '\'' + 
			",bookID = '" + bookID + '\'' + 
			",normalImageURL = '" + normalImageURL + '\'' + 
			",averageRating = '" + averageRating + '\'' + 
			",iNRPrice = '" + iNRPrice + '\'' + 
			",author = '" + author + '\'' + 
			",landingPageTabid = '" + landingPageTabid + '\'' + 
			",nativeBookTitle = '" + nativeBookTitle + '\'' + 
			"}";
		}
}
