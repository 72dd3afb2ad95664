/*
 * Top-level cart response, pairing a status string with the DtList of cart rows.
 */
package com.calrovex.bookgangapurchase.data.CartData

data class CartObj(
    val dtList: DtList,
    val status: String
)
