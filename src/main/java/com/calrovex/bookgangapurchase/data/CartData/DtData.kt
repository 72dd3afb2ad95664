/*
 * Holds one cart row as Gson reads it, with every value, prices and quantity included, kept as a
 * String, so callers parse numbers themselves.
 */
package com.calrovex.bookgangapurchase.data.CartData

import com.google.gson.annotations.SerializedName

data class DtData(
    var AddedIP: String,
    var AddedOn: String,
    @SerializedName("BookID") var bookID: String,
    var BookTitle: String,
    var DeviceType: String,
    var INROriginalPrice: String,
    var INRPrice: String,
    var INReBookPrice: String,
    @SerializedName("NativeAuthorNames") var nativeAuthorNames: String,
    @SerializedName("NativeBookTitle") var nativeBookTitle: String,
    @SerializedName("OrderedBookType") var orderedBookType: String,
    var ProfileId: String,
    @SerializedName("Quantity") var quantity: String,
    @SerializedName("SmallImageUrl") var smallImageUrl: String,
    var ThumbNailURL: String,
    var USDOriginalPrice: String,
    var USDPrice: String,
    var USDeBookPrice: String,
    var isWishlistItem: String
)
