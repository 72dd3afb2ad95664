/*
 * Holds one book entry from a search result, as Gson fills it from JSON. It lists the book's
 * titles, names, prices, stock flags, ratings, links and image details, all kept as strings and
 * never as numbers or booleans. Any parsing into those types is left to whatever code reads the
 * fields.
 */
package com.calrovex.bookgangapurchase.data.SearchResult

import com.google.gson.annotations.SerializedName

data class DtData(
    val AuthorName: String,
    @SerializedName("Availability") val availability: String,
    @SerializedName("AverageRating") val averageRating: String,
    val BindingType: String,
    @SerializedName("BookID") val bookID: String,
    val BookSubTitle: String,
    @SerializedName("BookTitle") val bookTitle: String,
    val CategoryName: String,
    val Description: String,
    val ExtraShipmentMessage: String,
    @SerializedName("INROriginalPrice") var inROriginalPrice: String,
    @SerializedName("INRPrice") var inRPrice: String,
    @SerializedName("INReBookPrice") var inReBookPrice: String,
    val InStock: String,
    val IsAvailableOn: String,
    @SerializedName("IsDiscountAvilable") val isDiscountAvilable: String,
    val IsFreeDownload: String,
    val LanguageId: String,
    val LanguageName: String,
    @SerializedName("NativeAuthorName") val nativeAuthorName: String,
    @SerializedName("NativeBookTitle") val nativeBookTitle: String,
    val NativeCategoryName: String,
    val NativeLanguageName: String,
    val NativePublicationName: String,
    val NativePublicationName2: String,
    val NativeSubTitle: String,
    val NativeTranslatorName: String,
    val OriginalPublishDate: String,
    val PostedBy: String,
    val PostedDate: String,
    val PublicationId: String,
    val PublicationId2: String,
    val PublicationName: String,
    val PublicationName2: String,
    val RatedUserCount: String,
    @SerializedName("SmallImageUrl") val smallImageUrl: String,
    val SynopsisLink: String,
    @SerializedName("ThumbNailURL") val thumbNailURL: String,
    val TotalPages: String,
    val TranslatorName: String,
    val USDOriginalPrice: String,
    val USDPrice: String,
    val USDeBookPrice: String,
    val eBookLink: String,
    val isExtraShipmentApplicable: String,
    val isiBook: String,
    @SerializedName("NormalImageURL") val normalImageURL: String,
    @SerializedName("DisplayImageWidth") var displayImageWidth: String,
    @SerializedName("DisplayImageHeight") var displayImageHeight: String,
    @SerializedName("DisplayImageType") val displayImageType: String
)
