package com.calrovex.bookgangapurchase.data.CartData

/**
 * All fields, prices and Quantity included, are Strings, so they must be parsed before arithmetic;
 * every field is a mutable var.
 */
data class DtData(
    var AddedIP: String,
    var AddedOn: String,
    var BookID: String,
    var BookTitle: String,
    var DeviceType: String,
    var INROriginalPrice: String,
    var INRPrice: String,
    var INReBookPrice: String,
    var NativeAuthorNames: String,
    var NativeBookTitle: String,
    var OrderedBookType: String,
    var ProfileId: String,
    var Quantity: String,
    var SmallImageUrl: String,
    var ThumbNailURL: String,
    var USDOriginalPrice: String,
    var USDPrice: String,
    var USDeBookPrice: String,
    var isWishlistItem: String
)
