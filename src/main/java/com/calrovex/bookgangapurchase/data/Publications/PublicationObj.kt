/*
 * Wraps the Data payload together with a status string.
 */
package com.calrovex.bookgangapurchase.data.Publications

data class PublicationObj(
    val data: Data,
    val status: String
)
