/*
 * Holds one book category with its counts as strings; Serializable permits Java object
 * serialization.
 */
package com.calrovex.bookgangapurchase.data.Categories

import java.io.Serializable

data class BookCategory(
    val BookCategoryID: String,
    val BooksCount: String,
    val CategoryName: String,
    val EnglishCategory: String,
    val ChildCount: String
) : Serializable {
}
