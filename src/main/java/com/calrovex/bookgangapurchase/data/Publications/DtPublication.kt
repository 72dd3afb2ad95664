package com.calrovex.bookgangapurchase.data.Publications

/**
 * Every field, PublicationID and WebsiteURL included, is a plain String with no format check.
 */
data class DtPublication(
    val MoreInfo: String,
    val NativePublicationName: String,
    val PublicationID: String,
    val PublicationName: String,
    val WebsiteURL: String
)
