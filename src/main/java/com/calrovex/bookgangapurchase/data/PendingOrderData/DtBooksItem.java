/*
 * Carries one book line of an order as Gson maps it from JSON, with every key bound to a String
 * field through @SerializedName. Nothing here parses or checks a value: prices, weights, counts,
 * flags and dates all stay as text, so any numeric or boolean use happens in calling code. Gson or
 * the implicit no-arg constructor creates instances, which are then filled field by field, and
 * DataItem holds lists of them in dtBooks and bookObj. toString writes out every field as one
 * string.
 */
package com.calrovex.bookgangapurchase.data.PendingOrderData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable so it can travel inside a Serializable DataItem; with no serialVersionUID declared,
 * the JVM computes one from the fields, so changing them breaks reading of older serialized
 * copies. No constructor is declared, so the implicit public no-arg one is the only way to create
 * an instance.
 */
public class DtBooksItem implements Serializable
{

	/**
	 * Dates stay as the JSON's strings, and no format is parsed or validated here; comparing them
	 * as text orders them correctly only if the sent format happens to sort that way.
	 */
	@SerializedName("LastUpdatedDate")
	private String lastUpdatedDate;

	/**
	 * One of several price fields, alongside Price, TotalPrice and the currency-prefixed variants;
	 * each is an independent value, and nothing in this class keeps them consistent with each
	 * other.
	 */
	@SerializedName("OriginalPrice")
	private String originalPrice;

	/**
	 * ShippingCurrency, OrderCurrency and DealerPriceCurrency are three separate fields, and this
	 * class does not link any of them to a particular amount field.
	 */
	@SerializedName("ShippingCurrency")
	private String shippingCurrency;

	/**
	 * ThumbnailURL, NormalImageURL and SmallImageURL are kept as plain strings; none is checked to
	 * be a well-formed URL.
	 */
	@SerializedName("ThumbnailURL")
	private String thumbnailURL;

	@SerializedName("PublicationName")
	private String publicationName;

	@SerializedName("LatestEditionDate")
	private String latestEditionDate;

	/**
	 * The field starts with a lowercase u while the key and getter use capitals, so the annotation
	 * is what binds it. Without it, Gson's default naming would look for a JSON key spelled
	 * uSDPrice.
	 */
	@SerializedName("USDPrice")
	private String uSDPrice;

	/**
	 * The flag is held as text rather than boolean, so callers must compare the string itself; it
	 * is null when the key is missing or null in the JSON.
	 */
	@SerializedName("IsFreeDownload")
	private String isFreeDownload;

	/**
	 * Same lowercase-first naming as uSDPrice, so only the annotation ties this field to the
	 * INReBookPrice key.
	 */
	@SerializedName("INReBookPrice")
	private String iNReBookPrice;

	@SerializedName("BookSubTitle")
	private String bookSubTitle;

	@SerializedName("OrderedBookType")
	private String orderedBookType;

	@SerializedName("BookID")
	private String bookID;

	@SerializedName("NormalImageURL")
	private String normalImageURL;

	/**
	 * The key's spelling must match the JSON exactly because Gson compares keys literally;
	 * changing it here alone would leave the field null after parsing.
	 */
	@SerializedName("IsDiscountAvilable")
	private String isDiscountAvilable;

	@SerializedName("AverageRating")
	private String averageRating;

	@SerializedName("UnitBookWeight")
	private String unitBookWeight;

	@SerializedName("INRPrice")
	private String iNRPrice;

	@SerializedName("NativeAuthorNames")
	private String nativeAuthorNames;

	/**
	 * This key starts in lowercase, unlike the others, and Gson matches keys case-sensitively, so
	 * it must stay as written.
	 */
	@SerializedName("iseMagzine")
	private String iseMagzine;

	@SerializedName("SmallImageURL")
	private String smallImageURL;

	@SerializedName("OrderCurrency")
	private String orderCurrency;

	@SerializedName("DiscountAmount")
	private String discountAmount;

	/**
	 * Weight and UnitBookWeight are separate keys, and this class computes no relation between
	 * them.
	 */
	@SerializedName("Weight")
	private String weight;

	@SerializedName("NativePublicationName")
	private String nativePublicationName;

	@SerializedName("DealerPriceCurrency")
	private String dealerPriceCurrency;

	/**
	 * Any key missing from a response leaves its price field null, not zero, so callers must check
	 * for null before parsing.
	 */
	@SerializedName("Price")
	private String price;

	@SerializedName("BookCategoryID")
	private String bookCategoryID;

	/**
	 * The rating count and average arrive as text, such as "12" and "4.5", and must be parsed
	 * before numeric comparison; compared as strings, "10" sorts before "9".
	 */
	@SerializedName("RatedUserCount")
	private String ratedUserCount;

	@SerializedName("USDeBookPrice")
	private String uSDeBookPrice;

	@SerializedName("Description")
	private String description;

	@SerializedName("BookTitle")
	private String bookTitle;

	@SerializedName("UnitShippingCost")
	private String unitShippingCost;

	@SerializedName("SynopsisLink")
	private String synopsisLink;

	@SerializedName("BindingType")
	private String bindingType;

	/**
	 * Keeping ISBNs as strings preserves leading zeros and the X check character that ISBN-10
	 * allows, which a numeric type would lose or reject.
	 */
	@SerializedName("ISBN10")
	private String iSBN10;

	@SerializedName("UnitShippingCostToUs")
	private String unitShippingCostToUs;

	@SerializedName("ISBN13")
	private String iSBN13;

	/**
	 * Total values arrive ready-made beside their unit values; this class never multiplies a unit
	 * value by Quantity.
	 */
	@SerializedName("TotalDealerPrice")
	private String totalDealerPrice;

	@SerializedName("PublicationID")
	private String publicationID;

	/**
	 * Identifiers are strings, so checks need equals rather than ==, and "007" and "7" count as
	 * different IDs.
	 */
	@SerializedName("LanguageID")
	private String languageID;

	@SerializedName("TotalShippingCost")
	private String totalShippingCost;

	@SerializedName("USDOriginalPrice")
	private String uSDOriginalPrice;

	@SerializedName("UnitDealerPrice")
	private String unitDealerPrice;

	/**
	 * Quantity is text. Integer.parseInt throws NumberFormatException for null, empty or
	 * non-numeric input, so callers need a guard before doing arithmetic.
	 */
	@SerializedName("Quantity")
	private String quantity;

	@SerializedName("TotalPages")
	private String totalPages;

	@SerializedName("NativeSubTitle")
	private String nativeSubTitle;

	@SerializedName("INROriginalPrice")
	private String iNROriginalPrice;

	/**
	 * Stock state is text like the other flags, and this class draws no conclusion from it.
	 */
	@SerializedName("InStock")
	private String inStock;

	/**
	 * Same key as DataItem's TotalPrice, but this one sits on each book line, and the two values
	 * are stored independently.
	 */
	@SerializedName("TotalPrice")
	private String totalPrice;

	/**
	 * The Native* fields sit beside BookTitle, BookSubTitle, PublicationName and the author names
	 * as separate strings; nothing here chooses between them.
	 */
	@SerializedName("NativeBookTitle")
	private String nativeBookTitle;

    /**
     * Accessors return and store values as they are, with no copying, trimming or null checks, so
     * a setter can clear any field by passing null.
     */
    public String getLastUpdatedDate(){
        return lastUpdatedDate;
    }

    public void setLastUpdatedDate(String lastUpdatedDate){
        this.lastUpdatedDate = lastUpdatedDate;
    }

    public String getOriginalPrice(){
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice){
        this.originalPrice = originalPrice;
    }

    public String getShippingCurrency(){
        return shippingCurrency;
    }

    public void setShippingCurrency(String shippingCurrency){
        this.shippingCurrency = shippingCurrency;
    }

    public String getThumbnailURL(){
        return thumbnailURL;
    }

    public void setThumbnailURL(String thumbnailURL){
        this.thumbnailURL = thumbnailURL;
    }

    public String getPublicationName(){
        return publicationName;
    }

    public void setPublicationName(String publicationName){
        this.publicationName = publicationName;
    }

    public String getLatestEditionDate(){
        return latestEditionDate;
    }

    public void setLatestEditionDate(String latestEditionDate){
        this.latestEditionDate = latestEditionDate;
    }

    /**
     * The getter uses capital USD while the field starts with u. Gson reads fields, not getters,
     * so renaming these methods does not change the JSON mapping.
     */
    public String getUSDPrice(){
        return uSDPrice;
    }

    public void setUSDPrice(String uSDPrice){
        this.uSDPrice = uSDPrice;
    }

    public String getIsFreeDownload(){
        return isFreeDownload;
    }

    public void setIsFreeDownload(String isFreeDownload){
        this.isFreeDownload = isFreeDownload;
    }

    public String getINReBookPrice(){
        return iNReBookPrice;
    }

    public void setINReBookPrice(String iNReBookPrice){
        this.iNReBookPrice = iNReBookPrice;
    }

    public String getBookSubTitle(){
        return bookSubTitle;
    }

    public void setBookSubTitle(String bookSubTitle){
        this.bookSubTitle = bookSubTitle;
    }

    public String getOrderedBookType(){
        return orderedBookType;
    }

    public void setOrderedBookType(String orderedBookType){
        this.orderedBookType = orderedBookType;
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

    public String getIsDiscountAvilable(){
        return isDiscountAvilable;
    }

    public void setIsDiscountAvilable(String isDiscountAvilable){
        this.isDiscountAvilable = isDiscountAvilable;
    }

    public String getAverageRating(){
        return averageRating;
    }

    public void setAverageRating(String averageRating){
        this.averageRating = averageRating;
    }

    public String getUnitBookWeight(){
        return unitBookWeight;
    }

    public void setUnitBookWeight(String unitBookWeight){
        this.unitBookWeight = unitBookWeight;
    }

    public String getINRPrice(){
        return iNRPrice;
    }

    public void setINRPrice(String iNRPrice){
        this.iNRPrice = iNRPrice;
    }

    public String getNativeAuthorNames(){
        return nativeAuthorNames;
    }

    public void setNativeAuthorNames(String nativeAuthorNames){
        this.nativeAuthorNames = nativeAuthorNames;
    }

    public String getIseMagzine(){
        return iseMagzine;
    }

    public void setIseMagzine(String iseMagzine){
        this.iseMagzine = iseMagzine;
    }

    public String getSmallImageURL(){
        return smallImageURL;
    }

    public void setSmallImageURL(String smallImageURL){
        this.smallImageURL = smallImageURL;
    }

    public String getOrderCurrency(){
        return orderCurrency;
    }

    public void setOrderCurrency(String orderCurrency){
        this.orderCurrency = orderCurrency;
    }

    public String getDiscountAmount(){
        return discountAmount;
    }

    public void setDiscountAmount(String discountAmount){
        this.discountAmount = discountAmount;
    }

    public String getWeight(){
        return weight;
    }

    public void setWeight(String weight){
        this.weight = weight;
    }

    public String getNativePublicationName(){
        return nativePublicationName;
    }

    public void setNativePublicationName(String nativePublicationName){
        this.nativePublicationName = nativePublicationName;
    }

    public String getDealerPriceCurrency(){
        return dealerPriceCurrency;
    }

    public void setDealerPriceCurrency(String dealerPriceCurrency){
        this.dealerPriceCurrency = dealerPriceCurrency;
    }

    public String getPrice(){
        return price;
    }

    public void setPrice(String price){
        this.price = price;
    }

    public String getBookCategoryID(){
        return bookCategoryID;
    }

    public void setBookCategoryID(String bookCategoryID){
        this.bookCategoryID = bookCategoryID;
    }

    public String getRatedUserCount(){
        return ratedUserCount;
    }

    public void setRatedUserCount(String ratedUserCount){
        this.ratedUserCount = ratedUserCount;
    }

    public String getUSDeBookPrice(){
        return uSDeBookPrice;
    }

    public void setUSDeBookPrice(String uSDeBookPrice){
        this.uSDeBookPrice = uSDeBookPrice;
    }

    public String getDescription(){
        return description;
    }

    public void setDescription(String description){
        this.description = description;
    }

    public String getBookTitle(){
        return bookTitle;
    }

    public void setBookTitle(String bookTitle){
        this.bookTitle = bookTitle;
    }

    public String getUnitShippingCost(){
        return unitShippingCost;
    }

    public void setUnitShippingCost(String unitShippingCost){
        this.unitShippingCost = unitShippingCost;
    }

    public String getSynopsisLink(){
        return synopsisLink;
    }

    public void setSynopsisLink(String synopsisLink){
        this.synopsisLink = synopsisLink;
    }

    public String getBindingType(){
        return bindingType;
    }

    public void setBindingType(String bindingType){
        this.bindingType = bindingType;
    }

    public String getISBN10(){
        return iSBN10;
    }

    public void setISBN10(String iSBN10){
        this.iSBN10 = iSBN10;
    }

    public String getUnitShippingCostToUs(){
        return unitShippingCostToUs;
    }

    public void setUnitShippingCostToUs(String unitShippingCostToUs){
        this.unitShippingCostToUs = unitShippingCostToUs;
    }

    public String getISBN13(){
        return iSBN13;
    }

    public void setISBN13(String iSBN13){
        this.iSBN13 = iSBN13;
    }

    public String getTotalDealerPrice(){
        return totalDealerPrice;
    }

    public void setTotalDealerPrice(String totalDealerPrice){
        this.totalDealerPrice = totalDealerPrice;
    }

    public String getPublicationID(){
        return publicationID;
    }

    public void setPublicationID(String publicationID){
        this.publicationID = publicationID;
    }

    public String getLanguageID(){
        return languageID;
    }

    public void setLanguageID(String languageID){
        this.languageID = languageID;
    }

    public String getTotalShippingCost(){
        return totalShippingCost;
    }

    public void setTotalShippingCost(String totalShippingCost){
        this.totalShippingCost = totalShippingCost;
    }

    public String getUSDOriginalPrice(){
        return uSDOriginalPrice;
    }

    public void setUSDOriginalPrice(String uSDOriginalPrice){
        this.uSDOriginalPrice = uSDOriginalPrice;
    }

    public String getUnitDealerPrice(){
        return unitDealerPrice;
    }

    public void setUnitDealerPrice(String unitDealerPrice){
        this.unitDealerPrice = unitDealerPrice;
    }

    public String getQuantity(){
        return quantity;
    }

    public void setQuantity(String quantity){
        this.quantity = quantity;
    }

    public String getTotalPages(){
        return totalPages;
    }

    public void setTotalPages(String totalPages){
        this.totalPages = totalPages;
    }

    public String getNativeSubTitle(){
        return nativeSubTitle;
    }

    public void setNativeSubTitle(String nativeSubTitle){
        this.nativeSubTitle = nativeSubTitle;
    }

    public String getINROriginalPrice(){
        return iNROriginalPrice;
    }

    public void setINROriginalPrice(String iNROriginalPrice){
        this.iNROriginalPrice = iNROriginalPrice;
    }

    public String getInStock(){
        return inStock;
    }

    public void setInStock(String inStock){
        this.inStock = inStock;
    }

    public String getTotalPrice(){
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice){
        this.totalPrice = totalPrice;
    }

    public String getNativeBookTitle(){
        return nativeBookTitle;
    }

    public void setNativeBookTitle(String nativeBookTitle){
        this.nativeBookTitle = nativeBookTitle;
    }

    @Override
 	public String toString(){
		// Builds a single line with every field in declaration order, each in single quotes. Null
		// fields print as 'null', and the full Description text is included, so the output can be
		// long.
		return 
			"DtBooksItem{" + 
			"lastUpdatedDate = '" + lastUpdatedDate + '\'' + 
			",originalPrice = '" + originalPrice + '\'' + 
			",shippingCurrency = '" + shippingCurrency + '\'' + 
			",thumbnailURL = '" + thumbnailURL + '\'' + 
			",publicationName = '" + publicationName + '\'' + 
			",latestEditionDate = '" + latestEditionDate + '\'' + 
			",uSDPrice = '" + uSDPrice + '\'' + 
			",isFreeDownload = '" + isFreeDownload + '\'' + 
			",iNReBookPrice = '" + iNReBookPrice + '\'' + 
			",bookSubTitle = '" + bookSubTitle + '\'' + 
			",orderedBookType = '" + orderedBookType + '\'' + 
			",bookID = '" + bookID + '\'' + 
			",normalImageURL = '" + normalImageURL + '\'' + 
			",isDiscountAvilable = '" + isDiscountAvilable + '\'' + 
			",averageRating = '" + averageRating + '\'' + 
			",unitBookWeight = '" + unitBookWeight + '\'' + 
			",iNRPrice = '" + iNRPrice + '\'' + 
			",nativeAuthorNames = '" + nativeAuthorNames + '\'' + 
			",iseMagzine = '" + iseMagzine + '\'' + 
			",smallImageURL = '" + smallImageURL + '\'' + 
			",orderCurrency = '" + orderCurrency + '\'' + 
			",discountAmount = '" + discountAmount + '\'' + 
			",weight = '" + weight + '\'' + 
			",nativePublicationName = '" + nativePublicationName + '\'' + 
			",dealerPriceCurrency = '" + dealerPriceCurrency + '\'' + 
			",price = '" + price + '\'' + 
			",bookCategoryID = '" + bookCategoryID + '\'' + 
			",ratedUserCount = '" + ratedUserCount + '\'' + 
			",uSDeBookPrice = '" + uSDeBookPrice + '\'' + 
			",description = '" + description + '\'' + 
			",bookTitle = '" + bookTitle + '\'' + 
			",unitShippingCost = '" + unitShippingCost + '\'' + 
			",synopsisLink = '" + synopsisLink + '\'' + 
			",bindingType = '" + bindingType + '\'' + 
			",iSBN10 = '" + iSBN10 + '\'' + 
			",unitShippingCostToUs = '" + unitShippingCostToUs + '\'' + 
			",iSBN13 = '" + iSBN13 + '\'' + 
			",totalDealerPrice = '" + totalDealerPrice + '\'' + 
			",publicationID = '" + publicationID + '\'' + 
			",languageID = '" + languageID + '\'' + 
			",totalShippingCost = '" + totalShippingCost + '\'' + 
			",uSDOriginalPrice = '" + uSDOriginalPrice + '\'' + 
			",unitDealerPrice = '" + unitDealerPrice + '\'' + 
			",quantity = '" + quantity + '\'' + 
			",totalPages = '" + totalPages + '\'' + 
			",nativeSubTitle = '" + nativeSubTitle + '\'' + 
			",iNROriginalPrice = '" + iNROriginalPrice + '\'' + 
			",inStock = '" + inStock + '\'' + 
			",totalPrice = '" + totalPrice + '\'' + 
			",nativeBookTitle = '" + nativeBookTitle + '\'' + 
			"}";
		}
}
