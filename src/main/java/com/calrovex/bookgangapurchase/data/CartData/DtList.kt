/*
 * Wraps the list of DtData cart rows nested inside CartObj.
 */
package com.calrovex.bookgangapurchase.data.CartData

data class DtList(
    val dtData: List<DtData>
)
