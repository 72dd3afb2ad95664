/*
 * Runs checkout inside a WebView. It posts the stored credentials to the order page for the chosen
 * shipping and billing addresses, carrying over the app's saved cookies so the page sees the same
 * session. The page reports the outcome by calling appresponse through a JavaScript bridge. That
 * call either shows a confirmation and flags the cart for refresh, or closes the screen straight
 * away. Leaving by the back or home button asks for confirmation first.
 */
package com.calrovex.bookgangapurchase.activities

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.calrovex.bookgangapurchase.R
import com.calrovex.bookgangapurchase.common.Common
import com.calrovex.bookgangapurchase.cookies.Methods
import im.delight.android.webview.AdvancedWebView
import java.net.URLEncoder

class ActivityPaymentWebview : AppCompatActivity() {
    lateinit var webviewPayment: AdvancedWebView
    lateinit var CheckoutURL: String
    lateinit var progressDialog: ProgressDialog
    @SuppressLint("JavascriptInterface")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_webview)
        val main = findViewById<LinearLayout>(R.id.parentll)
        ViewCompat.setOnApplyWindowInsetsListener(main) { view: View, insets ->
            val systemBars =
                insets.getInsets(WindowInsetsCompat.Type.statusBars())
            view.setPadding(0, systemBars.top, 0, systemBars.bottom)
            insets
        }

        webviewPayment = findViewById(R.id.webview_payment);
        progressDialog = Common.getProgressDialog(this)
        // The address ids are read from Common and must be set before this screen opens;
        // DeviceType is sent as a fixed value.
        CheckoutURL = Common.baseUrl + "mobileplaceorder.aspx?ShippingAddressId=" + Common.userDeliveryAddressId + "&BillingAddressId=" + Common.userBillingAddressId + "&DeviceType=3";
        // The credentials go in the POST body, not in the address
        val postData = "Username=" + URLEncoder.encode(Common.username, "UTF-8") + "&Password=" + URLEncoder.encode(Common.password, "UTF-8")

        println("CheckoutURL== " + CheckoutURL)
        webviewPayment.getSettings().setLoadsImagesAutomatically(true);
        webviewPayment.getSettings().setJavaScriptEnabled(true)
        webviewPayment.getSettings().setDomStorageEnabled(true)
        webviewPayment.getSettings().setUseWideViewPort(true)
        webviewPayment.getSettings().setLoadWithOverviewMode(true)
        webviewPayment.getSettings().setUseWideViewPort(true)
        webviewPayment.getSettings().setBuiltInZoomControls(true)
        webviewPayment.getSettings().setJavaScriptEnabled(true)
        // Registered under the name "Android", so page script calls Android.appresponse(status,
        // orderId); this relies on JavaScript being enabled above.
        webviewPayment.addJavascriptInterface(WebAppInterface(this), "Android");

        var cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        var cookies=Methods.getCookies(this);
        // Clears every cookie in the WebView store before the saved ones are copied in, so cookies
        // left from an earlier visit do not mix with the current session.
        cookieManager.removeAllCookie();

        println("cookiesname== $cookies")

        // Each saved cookie string is set against baseUrl_webview, whose host has to match the
        // checkout page for the cookies to be sent with the post.
        for (cookie in Methods.getCookies(My_Application.getAppContext())) {
            cookieManager.setCookie(Common.baseUrl_webview, cookie)
            Log.v("OkHttp", "Adding Header: " + cookie)
        }

        // postUrl sends postData as a form body. URLEncoder turns a space into + and & into %26,
        // so a password like "a b&c" is sent as "a+b%26c" and cannot split into extra fields.
        webviewPayment.postUrl(CheckoutURL, postData.toByteArray())
    }


    /**
     * Replaces the default back handling so the payment page is left only after confirming; No
     * just dismisses the dialog.
     */
    override fun onBackPressed() {
        val alertDialogBuilder: AlertDialog.Builder = AlertDialog.Builder(this)
        alertDialogBuilder.setMessage("Are you sure you want to leave this page?")
        alertDialogBuilder.setPositiveButton("Yes",
            DialogInterface.OnClickListener { arg0, arg1 ->
                finish()
            })

        alertDialogBuilder.setNegativeButton("No",
            DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() })
        val alertDialog: AlertDialog = alertDialogBuilder.create()
        alertDialog.show()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The home button shows the same confirmation, but the superclass result is still returned, so
     * the item is not reported as consumed here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {

                val alertDialogBuilder: AlertDialog.Builder = AlertDialog.Builder(this)
                alertDialogBuilder.setMessage("Are you sure you want to leave this page?")
                alertDialogBuilder.setPositiveButton("yes",
                    DialogInterface.OnClickListener { arg0, arg1 ->
                        finish()
                    })

                alertDialogBuilder.setNegativeButton("No",
                    DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() })
                val alertDialog: AlertDialog = alertDialogBuilder.create()
                alertDialog.show()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Bridge object exposed to the checkout page; as an inner class it can reach progressDialog,
     * runOnUiThread and finish on the enclosing activity.
     */
    inner class WebAppInterface(// Instantiate the interface and set the context
        internal var mContext: Context
    ) {
        @JavascriptInterface
        fun appresponse(response: String?, orderId: String) {
            println("Status Of Payment --> " + response!!)
            println("Status Of OrderId --> " + orderId)
            // The page calls this on the WebView's own thread: the dialog and finish() run on the main thread
            runOnUiThread {
                // Only the exact string "Success" counts; any other value closes the screen
                // without a message and leaves the cart flag unchanged.
                if (response.equals("Success")) {
                    progressDialog.dismiss()
                    // Sets the shared flag that other screens read to reload the cart.
                    Common.update_cart = true
                    val builder = android.app.AlertDialog.Builder(this@ActivityPaymentWebview)
                    builder.setTitle(
                        this@ActivityPaymentWebview.getResources().getString(
                            R.string.app_name
                        )
                    )
                    builder.setMessage("Your order has benn placed sucessfully. You can track order from account section")
                    builder.setPositiveButton(
                        "Ok"
                    ) { di, i ->
                        finish()
                        // Plays the slide-out animation as the activity closes, matching the one
                        // used on the failure path.
                        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right)
                    }
                    builder.create().show()
                } else {
                    finish()
                    progressDialog.dismiss()
                    overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right)
                }
            }
        }
    }

}
