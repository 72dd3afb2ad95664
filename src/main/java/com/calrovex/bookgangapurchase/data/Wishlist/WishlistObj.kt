/*
 * Top-level wishlist response, combining the Data payload with a status String.
 */
package com.calrovex.bookgangapurchase.data.Wishlist

data class WishlistObj(
    val data: Data,
    val status: String
)
