/*
 * Gson maps the JSON key BookCategories onto the bookCategories list, beside status.
 */
package com.calrovex.bookgangapurchase.data.Categories

import com.google.gson.annotations.SerializedName

data class CategoriesObj(
    @SerializedName("BookCategories") val bookCategories: List<BookCategory>,
    val status: String
)
