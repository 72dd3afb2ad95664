/*
 * Sets up the preview screen in one pass through onCreate: it pads the root layout for the status
 * bar, wires the toolbar, works out the page address from the intent extra, and then configures
 * the WebView and loads that address.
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

/**
 * Shows a book's preview page, from the "synopsislink" extra sent by the book details screen. A
 * link that is not a full URL is taken relative to Common.bookPreview.
 */
class ActivityBookPreview : AppCompatActivity() {

    /**
     * Each lateinit field is assigned in onCreate before it is used; reading one earlier throws.
     */
    lateinit var previewURL: String
    lateinit var previewWebView: WebView
    lateinit var toolbar: Toolbar
    lateinit var tv_toolbar_title: TextView
    lateinit var iv_back: ImageView

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_book_preview)

        val rootLayout = findViewById<LinearLayout>(R.id.parentll)
        ViewCompat.setOnApplyWindowInsetsListener(rootLayout) { view, insets ->
            val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            // Only the status-bar insets are applied, as top and bottom padding; the insets are
            // returned unchanged, so they are passed on.
            view.setPadding(0, systemBarsInsets.top, 0, systemBarsInsets.bottom)
            insets
        }
        previewWebView = findViewById<WebView>(R.id.webview_bookpreview)
        toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        tv_toolbar_title = toolbar.findViewById<TextView>(R.id.tv_toolbar_title)
        tv_toolbar_title.text = "Book Preview"
        iv_back = toolbar.findViewById<ImageView>(R.id.iv_back)
        iv_back.setOnClickListener {
            finish()
        }

        // A missing extra gives null, which toString turns into the text "null"; that text does
        // not start with "http", so it is appended to Common.bookPreview.
        val synopsislink = intent.getStringExtra("synopsislink").toString()
        // For example, "books/12.html" loads as Common.bookPreview followed by "books/12.html",
        // while any value starting with "http" loads as it is.
        previewURL = if (synopsislink.startsWith("http")) synopsislink else Common.bookPreview + synopsislink

        println("previewUrl== $previewURL")
        previewWebView.settings.loadsImagesAutomatically = true
        previewWebView.settings.javaScriptEnabled = true
        previewWebView.settings.domStorageEnabled = true
        previewWebView.settings.useWideViewPort = true
        previewWebView.settings.loadWithOverviewMode = true
        previewWebView.settings.builtInZoomControls = true

        // Loading comes after the settings, so the first page already uses them.
        previewWebView.loadUrl(previewURL)
    }
}
