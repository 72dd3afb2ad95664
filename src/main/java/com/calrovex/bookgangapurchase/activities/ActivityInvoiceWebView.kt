/*
 * Opens an order invoice page in a WebView by POSTing the stored username and password to a server
 * address built from intent extras. The root layout is padded for the status bar, the toolbar's
 * back icon closes the screen, and the WebView is configured before postUrl starts the load.
 */
package com.calrovex.bookgangapurchase.activities

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.calrovex.bookgangapurchase.R
import com.calrovex.bookgangapurchase.common.Common
import java.net.URLEncoder

class ActivityInvoiceWebView : AppCompatActivity() {

    lateinit var invoiceURL: String
    lateinit var invoiceWebView: WebView
    lateinit var toolbar: Toolbar
    lateinit var tv_toolbar_title: TextView
    lateinit var iv_back: ImageView

    @SuppressLint("MissingInflatedId", "SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invoice_webview)

        val rootLayout = findViewById<LinearLayout>(R.id.parentll)
        // Pads the root by the status-bar inset at the top and bottom so the toolbar is not drawn
        // under the status bar. Returning the insets unconsumed lets child views still see them.
        ViewCompat.setOnApplyWindowInsetsListener(rootLayout) { view, insets ->
            val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            view.setPadding(0, systemBarsInsets.top, 0, systemBarsInsets.bottom)
            insets
        }
        invoiceWebView = findViewById<WebView>(R.id.wv_invoice_view)
        toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        tv_toolbar_title = toolbar.findViewById<TextView>(R.id.tv_toolbar_title)
        tv_toolbar_title.text = "Invoice View"
        iv_back = toolbar.findViewById<ImageView>(R.id.iv_back)
        iv_back.setOnClickListener {
            finish()
        }

        val orderId = intent.extras?.getString("OrderId")
        val urlVariable = intent.extras?.getString("urlVariable")
        // For example, urlVariable "Print" and orderId "15" give baseUrl +
        // "Order/Print?id=15&DeviceType=3", and a missing extra is concatenated as the text
        // "null".
        invoiceURL =
            Common.baseUrl + "Order/" + urlVariable + "?id=" + orderId + "&DeviceType=3"
        // The credentials go in the POST body, not in the address
        val postData = "UN=" + URLEncoder.encode(Common.username, "UTF-8") + "&PWD=" + URLEncoder.encode(Common.password, "UTF-8")

        println("invoiceUrl== " + invoiceURL)
        invoiceWebView.settings.loadsImagesAutomatically = true
        invoiceWebView.settings.javaScriptEnabled = true
        invoiceWebView.getSettings().domStorageEnabled = true
        // Wide viewport with overview mode lays the page out at its own width and starts it zoomed
        // out to fit the screen, and built-in zoom lets the user enlarge it.
        invoiceWebView.getSettings().useWideViewPort = true
        invoiceWebView.getSettings().loadWithOverviewMode = true
        invoiceWebView.getSettings().useWideViewPort = true
        invoiceWebView.settings.builtInZoomControls = true
        invoiceWebView.getSettings().javaScriptEnabled = true

        // postUrl sends a POST with this body as form data, and toByteArray() encodes it in UTF-8,
        // the same encoding URLEncoder used above.
        invoiceWebView.postUrl(invoiceURL, postData.toByteArray())
    }

}
