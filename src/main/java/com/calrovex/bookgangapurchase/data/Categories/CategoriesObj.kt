package com.calrovex.bookgangapurchase.data.Categories

/**
 * Pairs the category list with a status string; both properties are declared non-null.
 */
data class CategoriesObj(
    val BookCategories: List<BookCategory>,
    val status: String
)
