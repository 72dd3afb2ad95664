package com.calrovex.bookgangapurchase.host

import android.webkit.WebView
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView

/** Robolectric's WebView, which also keeps the last page it was asked to post: its address and form body. */
@Implements(WebView::class)
class ShadowPostingWebView : ShadowWebView() {
    var postedUrl: String? = null
    var postedData: String? = null

    @Implementation
    fun postUrl(url: String, postData: ByteArray) {
        postedUrl = url
        postedData = String(postData)
    }
}
