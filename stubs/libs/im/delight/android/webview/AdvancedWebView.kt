// Stand-in for AdvancedWebView (im.delight.android:android-advancedwebview, not served by any
// registry here), written from the app's callers: they use only WebView's own members (settings,
// addJavascriptInterface, loadUrl), and rely on pages and their redirects opening in this view,
// where the payment page's JavaScript bridge runs, rather than in an outside browser.
package im.delight.android.webview

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import android.webkit.WebViewClient

class AdvancedWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs) {

    init {
        webViewClient = WebViewClient() // keeps navigation inside this view
    }
}
