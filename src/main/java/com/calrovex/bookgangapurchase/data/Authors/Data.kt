/*
 * Holds the author list together with its count, which is kept as a string rather than a number.
 */
package com.calrovex.bookgangapurchase.data.Authors

data class Data(
    val dtAuthors: List<DtAuthor>,
    val dtAuthorsCount: String
)
