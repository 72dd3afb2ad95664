/*
 * Describes one wishlist entry; every field, prices and image URLs included, is a non-null String,
 * so prices must be parsed before arithmetic.
 */
package com.calrovex.bookgangapurchase.data.Wishlist

data class DtMyWish(
    val Availability: String,
    val BookID: String,
    val BookType: String,
    val INRPrice: String,
    val INROriginalPrice: String,
    val INReBookPrice: String,
    val NativeBookTitle: String,
    val ThumbnailURL: String,
    val USDPrice: String,
    val USDeBookPrice: String,
    val SmallImageUrl: String
)
