/*
 * Shows a help or information page whose HTML is fetched from the server by page name and rendered
 * in a WebView. onCreate sets up the toolbar and views and reads the page name from the launching
 * intent. It starts the request only when Common reports a connection; otherwise it shows a toast
 * and the page stays blank. getStaticTemplate runs the Retrofit call asynchronously, showing the
 * progress dialog before it enqueues the call and dismissing it in both callbacks.
 */
package com.calrovex.bookgangapurchase.activities

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.calrovex.bookgangapurchase.R
import com.calrovex.bookgangapurchase.common.Common
import com.calrovex.bookgangapurchase.data.StaticTemplate.DtHTMItem
import com.calrovex.bookgangapurchase.data.StaticTemplate.StaticTemplateObj
import com.calrovex.bookgangapurchase.restApi.ApiService
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ActivityHelp : AppCompatActivity() {

    lateinit var thisActivity: AppCompatActivity

    lateinit var toolbar: Toolbar
    lateinit var tv_toolbar_title: TextView
    lateinit var viewToolbarShadow: View
    lateinit var iv_back: ImageView
    lateinit var progressDialog: ProgressDialog

    private var webView: WebView? = null
    private var pageName: String = ""
    private var PageNameSet: String? = null

    var listWebData: List<DtHTMItem> = ArrayList()

    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help)

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        thisActivity = this@ActivityHelp

        toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        tv_toolbar_title = toolbar.findViewById<TextView>(R.id.tv_toolbar_title)
        iv_back = toolbar.findViewById<ImageView>(R.id.iv_back)
        iv_back.setOnClickListener {
            finish()
        }

        webView = findViewById<WebView>(R.id.WebViewAboutUs)
        // If the "PageName" extra is absent, toString() on the null gives the text "null", which
        // then becomes both the toolbar title and the requested page name.
        pageName = intent.getStringExtra("PageName").toString()
        tv_toolbar_title.setText(pageName)

        // The dialog is created before the request starts, because getStaticTemplate shows it and
        // its callbacks dismiss it.
        progressDialog = Common.getProgressDialog(thisActivity)

        println("pagename : " + pageName)

        if (Common.isInternetConnected(thisActivity)) {
            getStaticTemplate("GET_STATIC_TEMPLATE", Common.actKey, pageName)
        } else {
            Common.showToast(thisActivity, Common.internetMsg)
        }
    }

    private fun getStaticTemplate(
        action: String,
        actKey: String,
        pageName: String
    ) {

        val call: Call<StaticTemplateObj> =
            ApiService.create()
                .staticTemplate(action, actKey, pageName)
        println("API call help : " + Common.baseUrl + " / " + action + " / " + pageName + " ")
        progressDialog.show()
        // The request runs off the main thread, and on Android Retrofit delivers onResponse or
        // onFailure back on the main thread, where the WebView and dialog are touched.
        call.enqueue(object : Callback<StaticTemplateObj?> {
            @SuppressLint("SetJavaScriptEnabled")
            override fun onResponse(
                call: Call<StaticTemplateObj?>,
                response: Response<StaticTemplateObj?>
            ) {
                println("Response code static template : " + response.code())
                progressDialog.dismiss()
                // Any code other than 200, or a body whose status is not "true" in any letter
                // case, just closes the dialog and leaves the WebView empty.
                if (response.code() == 200) {
                    println("Response static template : " + response.body().toString())
                    if (response.body()!!.status.equals("true", ignoreCase = true)) {
                        listWebData = response.body()!!.dtData.dtHTM
                        // Each item replaces the previous page in the WebView, so when the list
                        // has several entries the last one's HTML is what stays on screen; an
                        // empty list shows nothing.
                        for (item in listWebData) {
                            val htmData = item.htmData.toString()
                            webView!!.loadDataWithBaseURL(null, htmData, "text/html", "UTF-8", null)
                        }
                    }
                }
            }

            // Network and parsing errors are only logged, so the user sees the dialog close with
            // no message.
            override fun onFailure(call: Call<StaticTemplateObj?>, t: Throwable) {
                println("Responce login failed " + t.message + " ")
                progressDialog.dismiss()
            }
        })
    }
}
