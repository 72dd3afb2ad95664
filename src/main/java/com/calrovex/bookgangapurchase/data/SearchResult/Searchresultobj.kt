/*
 * Holds a search response: a row count as String, the results and a status.
 */
package com.calrovex.bookgangapurchase.data.SearchResult

data class Searchresultobj(
    val TotalRows: String,
    val dtList: DtList,
    val status: String
)
