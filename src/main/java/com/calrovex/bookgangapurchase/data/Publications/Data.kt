/*
 * Holds DtPublication entries plus their count, which is kept as a string.
 */
package com.calrovex.bookgangapurchase.data.Publications

data class Data(
    val dtPublications: List<DtPublication>,
    val dtPublicationsCount: String
)
