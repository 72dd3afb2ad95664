/*
 * Describes one publication by ID, names, website URL and extra info, all as strings.
 */
package com.calrovex.bookgangapurchase.data.Publications

import com.google.gson.annotations.SerializedName

data class DtPublication(
    val MoreInfo: String,
    @SerializedName("NativePublicationName") val nativePublicationName: String,
    val PublicationID: String,
    @SerializedName("PublicationName") val publicationName: String,
    val WebsiteURL: String
)
