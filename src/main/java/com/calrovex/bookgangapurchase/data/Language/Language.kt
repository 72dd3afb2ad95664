/*
 * Pairs a language ID with its name, both held as strings.
 */
package com.calrovex.bookgangapurchase.data.Language

data class Language(
    val LanguageID: String,
    val LanguageName: String
)
