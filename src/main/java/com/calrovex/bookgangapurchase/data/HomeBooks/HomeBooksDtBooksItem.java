/*
 * Holds one book entry inside a home-page section, as read by Gson. It carries prices, image
 * addresses, titles, author names, a rating, a sequence and a sale discount. Every field is a
 * String filled from the JSON key in its annotation, and the getters and setters only read and
 * replace those fields. Because the class has no declared constructor, Gson builds it through the
 * implicit no-argument one. That lets the saleDiscount initializer run before the JSON values are
 * applied.
 */
package com.calrovex.bookgangapurchase.data.HomeBooks;

import com.google.gson.annotations.SerializedName;

public class HomeBooksDtBooksItem{

	/**
	 * Prices, rating and sequence are all kept as text. Any arithmetic or sorting needs parsing
	 * first, and a non-numeric or null value must be handled by the caller.
	 */
	@SerializedName("USDeBookPrice")
	private String uSDeBookPrice;

	@SerializedName("ThumbnailURL")
	private String thumbnailURL;

	@SerializedName("USDOriginalPrice")
	private String uSDOriginalPrice;

	@SerializedName("Sequence")
	private String sequence;

    /**
     * Gson matches these keys exactly, including case. Renaming the Java field is harmless, but
     * editing the annotation text changes which JSON key fills it.
     */
    @SerializedName("SmallImageURL")
    private String smallImageURL;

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

	@SerializedName("NativeAuthorName")
	private String nativeAuthorName;

	@SerializedName("BookID")
	private String bookID;

	@SerializedName("NormalImageURL")
	private String normalImageURL;

	@SerializedName("AverageRating")
	private String averageRating;

	@SerializedName("INRPrice")
	private String iNRPrice;

	@SerializedName("Author")
	private String author;

	@SerializedName("LandingPageTabid")
	private String landingPageTabid;

	@SerializedName("NativeBookTitle")
	private String nativeBookTitle;

    /**
     * Starts as "0" so a response without a "SaleDiscount" key still yields a parseable value. For
     * example, JSON {"BookID":"5"} leaves saleDiscount "0". An explicit "SaleDiscount":null from
     * the server replaces the default with null.
     */
    @SerializedName("SaleDiscount")
    private String saleDiscount="0";

    public String getSaleDiscount() {
        return saleDiscount;
    }

    /**
     * Passing null here removes the "0" default as well, so readers of getSaleDiscount cannot
     * assume a non-null value after this call.
     */
    public void setSaleDiscount(String saleDiscount) {
        this.saleDiscount = saleDiscount;
    }
    public String getSmallImageURL() {
        return smallImageURL;
    }

    public void setSmallImageURL(String smallImageURL) {
        this.smallImageURL = smallImageURL;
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

    public String getNativeAuthorName(){
        return nativeAuthorName;
    }

    public void setNativeAuthorName(String nativeAuthorName){
        this.nativeAuthorName = nativeAuthorName;
    }

	@Override
 	public String toString(){
		// Each value is wrapped in single quotes. A field with no JSON value prints as 'null'
		// rather than being skipped.
		return 
			"HomeBooksDtBooksItem{" + 
			"uSDeBookPrice = '" + uSDeBookPrice + '\'' + 
			",thumbnailURL = '" + thumbnailURL + '\'' + 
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
