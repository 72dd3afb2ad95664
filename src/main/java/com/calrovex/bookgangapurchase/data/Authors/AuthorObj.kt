/*
 * Pairs the author data with a status string; both are required, non-null values.
 */
package com.calrovex.bookgangapurchase.data.Authors

data class AuthorObj(
    val data: Data,
    val status: String
)
