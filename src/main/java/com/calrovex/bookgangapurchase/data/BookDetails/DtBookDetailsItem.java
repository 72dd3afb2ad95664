/*
 * Holds one book's details as Gson decodes them from a JSON object. Each JSON key is bound to a
 * field through its @SerializedName string, not through the Java field name. Every field is a
 * String, so prices, counts, dates, ratings and flag-like values reach callers as raw text that
 * they must parse or compare themselves. The getters and setters are plain reads and writes with
 * no checks or conversion, and toString prints most of the fields for logging. A key missing from
 * the JSON leaves its field at its starting value, which is null for every field except
 * isHardCopyWishlistItem.
 */
package com.calrovex.bookgangapurchase.data.BookDetails;

import com.google.gson.annotations.SerializedName;

/**
 * Gson creates instances through the implicit no-argument constructor, so field initializers such
 * as the one on isHardCopyWishlistItem run before any JSON values are written. The class does not
 * implement Serializable, unlike DtBookUserRatingItem, so an instance cannot go through Java
 * serialization as it stands.
 */
public class DtBookDetailsItem{

	/**
	 * The three display-image fields start with a capital letter, unlike the others. Gson reaches
	 * them only through the annotation, so renaming the Java fields is harmless, but editing the
	 * annotation strings breaks the mapping. toString leaves these three fields out.
	 */
	@SerializedName("DisplayImageWidth")
	private String DisplayImageWidth;

	@SerializedName("DisplayImageHeight")
	private String DisplayImageHeight;

	@SerializedName("DisplayImageType")
	private String DisplayImageType;

	/**
	 * Gson's String handling accepts a JSON number or boolean as well as a string, so AutoNum 42
	 * arrives here as the text "42". No numeric check happens, so non-numeric text also decodes
	 * without error.
	 */
	@SerializedName("AutoNum")
	private String autoNum;

	/**
	 * PublicationName and NativePublicationName come from separate keys. Nothing here keeps them
	 * in step or fills one from the other.
	 */
	@SerializedName("PublicationName")
	private String publicationName;

	@SerializedName("PublishedBy")
	private String publishedBy;

	/**
	 * Prices are stored exactly as sent. This holds for USDPrice and INRPrice, their eBook and
	 * original variants, and the prices in DtSimilarBooksItem. Any arithmetic needs a parse by the
	 * caller, and that parse fails when the key was absent and the field is still null.
	 */
	@SerializedName("USDPrice")
	private String uSDPrice;

	/**
	 * IsFreeDownload is a String, not a boolean. A JSON true is stored as the text "true", so
	 * callers comparing against a literal must match the exact text the server sends.
	 */
	@SerializedName("IsFreeDownload")
	private String isFreeDownload;

	@SerializedName("INReBookPrice")
	private String iNReBookPrice;

	@SerializedName("BookSubTitle")
	private String bookSubTitle;

	/**
	 * BookID is text, so equality checks between items must use equals, not ==, and a numeric JSON
	 * id becomes its decimal text.
	 */
	@SerializedName("BookID")
	private String bookID;

	@SerializedName("NormalImageURL")
	private String normalImageURL;

	/**
	 * The annotation string must match the incoming key character for character, because Gson's
	 * default key matching is exact. Correcting the spelling here would stop this field from being
	 * filled.
	 */
	@SerializedName("IsDiscountAvilable")
	private String isDiscountAvilable;

	@SerializedName("BookCategoryId")
	private String bookCategoryId;

	/**
	 * AverageRating and RatedUserCount are separate keys kept as text. Deriving a total, for
	 * example 4.5 times 10 ratings, requires parsing both, and either may be null.
	 */
	@SerializedName("AverageRating")
	private String averageRating;

	@SerializedName("PostedBy")
	private String postedBy;

	@SerializedName("INRPrice")
	private String iNRPrice;

	/**
	 * This key begins with a lower-case letter, unlike most others. Because matching is
	 * case-sensitive, a JSON key "IsiBook" would not fill this field.
	 */
	@SerializedName("isiBook")
	private String isiBook;

	/**
	 * Tags is one string holding whatever the server sends. Nothing here splits it into separate
	 * tags.
	 */
	@SerializedName("Tags")
	private String tags;

	@SerializedName("PostedByName")
	private String postedByName;

	@SerializedName("ThumbNailURL")
	private String thumbNailURL;

	@SerializedName("PublishedByName")
	private String publishedByName;

	@SerializedName("SmallImageURL")
	private String smallImageURL;

	@SerializedName("OriginalPublishDate")
	private String originalPublishDate;

	/**
	 * PublicationId2 and PublicationId are filled independently from two keys, with no rule
	 * linking their values.
	 */
	@SerializedName("PublicationId2")
	private String publicationId2;

	@SerializedName("NativePublicationName")
	private String nativePublicationName;

	/**
	 * Weight is kept as text with no unit attached here. Callers doing shipping arithmetic must
	 * parse it.
	 */
	@SerializedName("Weight")
	private String weight;

	@SerializedName("NativeLanguageName")
	private String nativeLanguageName;

	@SerializedName("PostedDate")
	private String postedDate;

	@SerializedName("LanguageName")
	private String languageName;

	@SerializedName("RatedUserCount")
	private String ratedUserCount;

	@SerializedName("PublicationId")
	private String publicationId;

	/**
	 * This is another lower-case key, so the annotation must keep that exact case.
	 */
	@SerializedName("isExtraShipmentApplicable")
	private String isExtraShipmentApplicable;

	@SerializedName("USDeBookPrice")
	private String uSDeBookPrice;

	/**
	 * Description can be long free text. It is stored and printed by toString as-is, without
	 * trimming or escaping.
	 */
	@SerializedName("Description")
	private String description;

	@SerializedName("IsAvailableOn")
	private String isAvailableOn;

	@SerializedName("BookTitle")
	private String bookTitle;

	@SerializedName("SynopsisLink")
	private String synopsisLink;

	/**
	 * This timestamp stays a string. No time-zone conversion or date parsing takes place in this
	 * class.
	 */
	@SerializedName("AutoLastModifiedDateUTC")
	private String autoLastModifiedDateUTC;

	@SerializedName("BindingType")
	private String bindingType;

	/**
	 * Keeping ISBN10 and ISBN13 as strings preserves leading zeros and any hyphens present in the
	 * JSON text, which a numeric type would not.
	 */
	@SerializedName("ISBN10")
	private String iSBN10;

	@SerializedName("ISBN13")
	private String iSBN13;

	/**
	 * The key "eBookLink" starts in lower case, while its accessors are named getEBookLink and
	 * setEBookLink.
	 */
	@SerializedName("eBookLink")
	private String eBookLink;

	@SerializedName("ExtraShipmentMessage")
	private String extraShipmentMessage;

	@SerializedName("BookAvailabilityId")
	private String bookAvailabilityId;

	@SerializedName("AdminPublishedStatus")
	private String adminPublishedStatus;

	@SerializedName("USDOriginalPrice")
	private String uSDOriginalPrice;

	/**
	 * TotalPages is text, so a page count of 320 arrives as "320" and must be parsed before any
	 * comparison by size.
	 */
	@SerializedName("TotalPages")
	private String totalPages;

	@SerializedName("NativeSubTitle")
	private String nativeSubTitle;

	@SerializedName("INROriginalPrice")
	private String iNROriginalPrice;

	@SerializedName("InStock")
	private String inStock;

	@SerializedName("PublishedDate")
	private String publishedDate;

	@SerializedName("NativeBookTitle")
	private String nativeBookTitle;

	@SerializedName("LanguageId")
	private String languageId;

	/**
	 * This is the only field with an initializer. When the response lacks this key it reads as an
	 * empty string, while the other three wishlist and cart flags read as null, so code testing
	 * all four must handle both cases.
	 */
	@SerializedName("isHardCopyWishlistItem")
	private String isHardCopyWishlistItem = "";

	@SerializedName("isEBookWishlistItem")
	private String isEBookWishlistItem;

	@SerializedName("isHardCopyCartItem")
	private String isHardCopyCartItem;

	@SerializedName("isEBookCartItem")
	private String isEBookCartItem;

	/**
	 * isForthComingBook and the four wishlist and cart flags above are left out of toString.
	 */
	@SerializedName("isForthComingBook")
	private String isForthComingBook;

	/**
	 * Each getter returns the stored reference directly, with no defaulting, so an absent key
	 * surfaces to the caller as null.
	 */
	public String getDisplayImageWidth(){
		return DisplayImageWidth;
	}

	/**
	 * Each setter stores its argument as given, including null or empty text. It changes only this
	 * object, not the JSON key mapping.
	 */
	public void setDisplayImageWidth(String displayImageWidth){
		this.DisplayImageWidth = displayImageWidth;
	}

	public String getDisplayImageHeight(){
		return DisplayImageHeight;
	}

	public void setDisplayImageHeight(String displayImageHeight){
		this.DisplayImageHeight = displayImageHeight;
	}

	public String getDisplayImageType(){
		return DisplayImageType;
	}

	public void setDisplayImageType(String displayImageType){
		this.DisplayImageType = displayImageType;
	}

	public String getAutoNum(){
		return autoNum;
	}

	public void setAutoNum(String autoNum){
		this.autoNum = autoNum;
	}

	public String getPublicationName(){
		return publicationName;
	}

	public void setPublicationName(String publicationName){
		this.publicationName = publicationName;
	}

	public String getPublishedBy(){
		return publishedBy;
	}

	public void setPublishedBy(String publishedBy){
		this.publishedBy = publishedBy;
	}

	/**
	 * The accessor name capitalises the U of uSDPrice. Gson ignores accessors and reads the field
	 * through its annotation.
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

	public String getBookCategoryId(){
		return bookCategoryId;
	}

	public void setBookCategoryId(String bookCategoryId){
		this.bookCategoryId = bookCategoryId;
	}

	public String getAverageRating(){
		return averageRating;
	}

	public void setAverageRating(String averageRating){
		this.averageRating = averageRating;
	}

	public String getPostedBy(){
		return postedBy;
	}

	public void setPostedBy(String postedBy){
		this.postedBy = postedBy;
	}

	public String getINRPrice(){
		return iNRPrice;
	}

	public void setINRPrice(String iNRPrice){
		this.iNRPrice = iNRPrice;
	}

	public String getIsiBook(){
		return isiBook;
	}

	public void setIsiBook(String isiBook){
		this.isiBook = isiBook;
	}

	public String getTags(){
		return tags;
	}

	public void setTags(String tags){
		this.tags = tags;
	}

	public String getPostedByName(){
		return postedByName;
	}

	public void setPostedByName(String postedByName){
		this.postedByName = postedByName;
	}

	public String getThumbNailURL(){
		return thumbNailURL;
	}

	public void setThumbNailURL(String thumbNailURL){
		this.thumbNailURL = thumbNailURL;
	}

	public String getPublishedByName(){
		return publishedByName;
	}

	public void setPublishedByName(String publishedByName){
		this.publishedByName = publishedByName;
	}

	public String getSmallImageURL(){
		return smallImageURL;
	}

	public void setSmallImageURL(String smallImageURL){
		this.smallImageURL = smallImageURL;
	}

	public String getOriginalPublishDate(){
		return originalPublishDate;
	}

	public void setOriginalPublishDate(String originalPublishDate){
		this.originalPublishDate = originalPublishDate;
	}

	public String getPublicationId2(){
		return publicationId2;
	}

	public void setPublicationId2(String publicationId2){
		this.publicationId2 = publicationId2;
	}

	public String getNativePublicationName(){
		return nativePublicationName;
	}

	public void setNativePublicationName(String nativePublicationName){
		this.nativePublicationName = nativePublicationName;
	}

	public String getWeight(){
		return weight;
	}

	public void setWeight(String weight){
		this.weight = weight;
	}

	public String getNativeLanguageName(){
		return nativeLanguageName;
	}

	public void setNativeLanguageName(String nativeLanguageName){
		this.nativeLanguageName = nativeLanguageName;
	}

	public String getPostedDate(){
		return postedDate;
	}

	public void setPostedDate(String postedDate){
		this.postedDate = postedDate;
	}

	public String getLanguageName(){
		return languageName;
	}

	public void setLanguageName(String languageName){
		this.languageName = languageName;
	}

	public String getRatedUserCount(){
		return ratedUserCount;
	}

	public void setRatedUserCount(String ratedUserCount){
		this.ratedUserCount = ratedUserCount;
	}

	public String getPublicationId(){
		return publicationId;
	}

	public void setPublicationId(String publicationId){
		this.publicationId = publicationId;
	}

	public String getIsExtraShipmentApplicable(){
		return isExtraShipmentApplicable;
	}

	public void setIsExtraShipmentApplicable(String isExtraShipmentApplicable){
		this.isExtraShipmentApplicable = isExtraShipmentApplicable;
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

	public String getIsAvailableOn(){
		return isAvailableOn;
	}

	public void setIsAvailableOn(String isAvailableOn){
		this.isAvailableOn = isAvailableOn;
	}

	public String getBookTitle(){
		return bookTitle;
	}

	public void setBookTitle(String bookTitle){
		this.bookTitle = bookTitle;
	}

	public String getSynopsisLink(){
		return synopsisLink;
	}

	public void setSynopsisLink(String synopsisLink){
		this.synopsisLink = synopsisLink;
	}

	public String getAutoLastModifiedDateUTC(){
		return autoLastModifiedDateUTC;
	}

	public void setAutoLastModifiedDateUTC(String autoLastModifiedDateUTC){
		this.autoLastModifiedDateUTC = autoLastModifiedDateUTC;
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

	public String getISBN13(){
		return iSBN13;
	}

	public void setISBN13(String iSBN13){
		this.iSBN13 = iSBN13;
	}

	public String getEBookLink(){
		return eBookLink;
	}

	public void setEBookLink(String eBookLink){
		this.eBookLink = eBookLink;
	}

	public String getExtraShipmentMessage(){
		return extraShipmentMessage;
	}

	public void setExtraShipmentMessage(String extraShipmentMessage){
		this.extraShipmentMessage = extraShipmentMessage;
	}

	public String getBookAvailabilityId(){
		return bookAvailabilityId;
	}

	public void setBookAvailabilityId(String bookAvailabilityId){
		this.bookAvailabilityId = bookAvailabilityId;
	}

	public String getAdminPublishedStatus(){
		return adminPublishedStatus;
	}

	public void setAdminPublishedStatus(String adminPublishedStatus){
		this.adminPublishedStatus = adminPublishedStatus;
	}

	public String getUSDOriginalPrice(){
		return uSDOriginalPrice;
	}

	public void setUSDOriginalPrice(String uSDOriginalPrice){
		this.uSDOriginalPrice = uSDOriginalPrice;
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

	public String getPublishedDate(){
		return publishedDate;
	}

	public void setPublishedDate(String publishedDate){
		this.publishedDate = publishedDate;
	}

	public String getNativeBookTitle(){
		return nativeBookTitle;
	}

	public void setNativeBookTitle(String nativeBookTitle){
		this.nativeBookTitle = nativeBookTitle;
	}

	public String getLanguageId(){
		return languageId;
	}

	public void setLanguageId(String languageId){
		this.languageId = languageId;
	}

	/**
	 * This getter returns "" rather than null when the key was absent, unless a setter or the JSON
	 * supplied another value.
	 */
	public String getIsHardCopyWishlistItem(){
		return isHardCopyWishlistItem;
	}

	/**
	 * Passing null here replaces the empty-string default, after which this getter can return null
	 * like the others.
	 */
	public void setIsHardCopyWishlistItem(String isHardCopyWishlistItem){
		this.isHardCopyWishlistItem = isHardCopyWishlistItem;
	}

	public String getIsEBookWishlistItem(){
		return isEBookWishlistItem;
	}

	public void setIsEBookWishlistItem(String isEBookWishlistItem){
		this.isEBookWishlistItem = isEBookWishlistItem;
	}

	public String getIsHardCopyCartItem(){
		return isHardCopyCartItem;
	}

	public void setIsHardCopyCartItem(String isHardCopyCartItem){
		this.isHardCopyCartItem = isHardCopyCartItem;
	}

	public String getIsEBookCartItem(){
		return isEBookCartItem;
	}

	public void setIsEBookCartItem(String isEBookCartItem){
		this.isEBookCartItem = isEBookCartItem;
	}

	public String getIsForthComingBook(){
		return isForthComingBook;
	}

	public void setIsForthComingBook(String isForthComingBook){
		this.isForthComingBook = isForthComingBook;
	}

	/**
	 * The output covers autoNum through languageId in a fixed order. It omits the three
	 * display-image fields and the five wishlist, cart and forthcoming flags, so these never
	 * appear in logged output.
	 */
	@Override
 	public String toString(){
		// The text is built by plain concatenation, so a null field prints as the word null inside
		// quotes. For example, bookID "12" with bookTitle null yields bookID = '12' and bookTitle
		// = 'null'. Values are not escaped, so a quote inside a description makes the output
		// ambiguous to read back.
		return 
			"DtBookDetailsItem{" + 
			"autoNum = '" + autoNum + '\'' + 
			",publicationName = '" + publicationName + '\'' + 
			",publishedBy = '" + publishedBy + '\'' + 
			",uSDPrice = '" + uSDPrice + '\'' + 
			",isFreeDownload = '" + isFreeDownload + '\'' + 
			",iNReBookPrice = '" + iNReBookPrice + '\'' + 
			",bookSubTitle = '" + bookSubTitle + '\'' + 
			",bookID = '" + bookID + '\'' + 
			",normalImageURL = '" + normalImageURL + '\'' + 
			",isDiscountAvilable = '" + isDiscountAvilable + '\'' + 
			",bookCategoryId = '" + bookCategoryId + '\'' + 
			",averageRating = '" + averageRating + '\'' + 
			",postedBy = '" + postedBy + '\'' + 
			",iNRPrice = '" + iNRPrice + '\'' + 
			",isiBook = '" + isiBook + '\'' + 
			",tags = '" + tags + '\'' + 
			",postedByName = '" + postedByName + '\'' + 
			",thumbNailURL = '" + thumbNailURL + '\'' + 
			",publishedByName = '" + publishedByName + '\'' + 
			",smallImageURL = '" + smallImageURL + '\'' + 
			",originalPublishDate = '" + originalPublishDate + '\'' + 
			",publicationId2 = '" + publicationId2 + '\'' + 
			",nativePublicationName = '" + nativePublicationName + '\'' + 
			",weight = '" + weight + '\'' + 
			",nativeLanguageName = '" + nativeLanguageName + '\'' + 
			",postedDate = '" + postedDate + '\'' + 
			",languageName = '" + languageName + '\'' + 
			",ratedUserCount = '" + ratedUserCount + '\'' + 
			",publicationId = '" + publicationId + '\'' + 
			",isExtraShipmentApplicable = '" + isExtraShipmentApplicable + '\'' + 
			",uSDeBookPrice = '" + uSDeBookPrice + '\'' + 
			",description = '" + description + '\'' + 
			",isAvailableOn = '" + isAvailableOn + '\'' + 
			",bookTitle = '" + bookTitle + '\'' + 
			",synopsisLink = '" + synopsisLink + '\'' + 
			",autoLastModifiedDateUTC = '" + autoLastModifiedDateUTC + '\'' + 
			",bindingType = '" + bindingType + '\'' + 
			",iSBN10 = '" + iSBN10 + '\'' + 
			",iSBN13 = '" + iSBN13 + '\'' + 
			",eBookLink = '" + eBookLink + '\'' + 
			",extraShipmentMessage = '" + extraShipmentMessage + '\'' + 
			",bookAvailabilityId = '" + bookAvailabilityId + '\'' + 
			",adminPublishedStatus = '" + adminPublishedStatus + '\'' + 
			",uSDOriginalPrice = '" + uSDOriginalPrice + '\'' + 
			",totalPages = '" + totalPages + '\'' + 
			",nativeSubTitle = '" + nativeSubTitle + '\'' + 
			",iNROriginalPrice = '" + iNROriginalPrice + '\'' + 
			",inStock = '" + inStock + '\'' + 
			",publishedDate = '" + publishedDate + '\'' + 
			",nativeBookTitle = '" + nativeBookTitle + '\'' + 
			",languageId = '" + languageId + '\'' + 
			"}";
		}
}
