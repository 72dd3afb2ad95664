/*
 * Describes one author. Every field is a required, non-null String, including the IDs, dates, row
 * number and URLs.
 */
package com.calrovex.bookgangapurchase.data.Authors

data class DtAuthor(
    val AboutAuthor: String,
    val AuthorID: String,
    val AuthorName: String,
    val ContactNumber: String,
    val EmailAddress: String,
    val NativeAuthorName: String,
    val PostedBy: String,
    val PostedDate: String,
    val Prefix: String,
    val ProfileId: String,
    val RowNum: String,
    val ThumbnailURL: String,
    val WebsiteURL: String
)
