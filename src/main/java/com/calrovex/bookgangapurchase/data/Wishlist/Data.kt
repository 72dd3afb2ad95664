/*
 * Pairs a wishlist count, kept as a String, with its entries.
 */
package com.calrovex.bookgangapurchase.data.Wishlist

data class Data(
    val MyWishListCount: String,
    val dtMyWishList: List<DtMyWish>
)
