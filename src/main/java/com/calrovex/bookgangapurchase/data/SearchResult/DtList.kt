/*
 * Wraps the list of DtData items nested inside Searchresultobj.
 */
package com.calrovex.bookgangapurchase.data.SearchResult

data class DtList(
    val dtData: List<DtData>
)
