/*
 * Groups Language records in a list alongside a status string.
 */
package com.calrovex.bookgangapurchase.data.Language

data class LanguageObj(
    val Languages: List<Language>,
    val status: String
)
