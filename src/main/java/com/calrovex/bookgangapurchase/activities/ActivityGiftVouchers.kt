/*
 * Loads the signed-in user's gift vouchers from the REST API and opens one of three detail screens
 * for purchased, used or pending vouchers. onCreate sets up window insets, the toolbar and the
 * three labels. Both onCreate and onResume call getGiftVouchers when online and logged in, so the
 * request runs again each time the screen returns to the foreground. The Retrofit callback stores
 * three lists in fields, and the label click listeners read those fields only at tap time. A tap
 * before any response arrives passes empty lists. One progress dialog is shown before each request
 * and dismissed in the callback.
 */
package com.calrovex.bookgangapurchase.activities

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.calrovex.bookgangapurchase.R
import com.calrovex.bookgangapurchase.common.Common
import com.calrovex.bookgangapurchase.data.GiftVouchersData.DtPendingVouchersItem
import com.calrovex.bookgangapurchase.data.GiftVouchersData.DtPurchasedVouchersItem
import com.calrovex.bookgangapurchase.data.GiftVouchersData.DtUsedVouchersItem
import com.calrovex.bookgangapurchase.data.GiftVouchersData.GiftVouchersObj
import com.calrovex.bookgangapurchase.restApi.ApiService
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ActivityGiftVouchers : AppCompatActivity() {

    lateinit var toolbar: Toolbar
    lateinit var tv_toolbar_title: TextView
    lateinit var iv_back: ImageView
    lateinit var tvPurchasedVoucher: TextView
    lateinit var tvUsedVoucher: TextView
    lateinit var tvPendingVoucher: TextView
    lateinit var lvGiftVouchers: ListView
    lateinit var progressDialog: ProgressDialog
    /**
     * These start as empty ArrayLists, so the ArrayList casts in the click listeners succeed
     * before any response has arrived. A successful response replaces them with the response's
     * lists.
     */
    var listPurchasedVoucher: List<DtPurchasedVouchersItem>  = ArrayList()
    var listUsedVoucher: List<DtUsedVouchersItem>  = ArrayList()
    var listPendingVoucher: List<DtPendingVouchersItem>  = ArrayList()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gift_vouchers)
        val llTop: LinearLayout = findViewById(R.id.parentll)
        // Applies the status-bar inset as top and bottom padding on the root layout. The bottom
        // value also comes from the status-bar inset, not the navigation bar. Returning the insets
        // unchanged lets child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(llTop)
        { view,insets->
            val systemBars: androidx.core.graphics.Insets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            view.setPadding(0, systemBars.top, 0, systemBars.bottom)
            insets
        }

        //  region  setup toolbar
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        tv_toolbar_title = toolbar.findViewById(R.id.tv_toolbar_title)
        tv_toolbar_title.text = "Gift Vouchers"
        iv_back = toolbar.findViewById(R.id.iv_back)

        iv_back.setOnClickListener { finish() }
//  endregion

        progressDialog = Common.getProgressDialog(this)
        // Offline shows a toast. Online but logged out does nothing, leaving the lists empty.
        if (Common.isInternetConnected(this)) {
            if (Common.isLoggedIn()) {
                getGiftVouchers("GETVOUCHERS", Common.actKey, Common.username, Common.password)
            }
        } else {
            Common.showToast(this, Common.internetMsg)
        }

        tvPurchasedVoucher = findViewById(R.id.tv_purchased)
        tvUsedVoucher = findViewById(R.id.tv_used)
        tvPendingVoucher = findViewById(R.id.tv_pending)

        // Assigning to intent replaces the activity's own intent property. Casting to ArrayList
        // selects the Serializable putExtra overload, so the receiving screen must read the list
        // back under this exact key.
        tvPurchasedVoucher.setOnClickListener({
            intent = Intent(this, ActivityPurchasedGiftVoucher::class.java)
            intent.putExtra(
                "ArrayPurchasedvoucher", listPurchasedVoucher  as ArrayList<DtPurchasedVouchersItem> )
            startActivity(intent)
        })
        tvUsedVoucher.setOnClickListener({
            intent = Intent(this, ActivityUsedGiftVoucher::class.java)
            intent.putExtra(
                "ArrayUsedvoucher", listUsedVoucher  as ArrayList<DtUsedVouchersItem> )
            startActivity(intent)
        })
        tvPendingVoucher.setOnClickListener({
            intent = Intent(this, ActivityPendingGiftVoucher::class.java)
            intent.putExtra(
                "ArrayPendingvoucher", listPendingVoucher  as ArrayList<DtPendingVouchersItem>
            )
            startActivity(intent)
        })

    }

    /**
     * onResume also runs right after onCreate, so a first launch sends two requests. Later
     * resumes, such as returning from a detail screen, refresh the lists.
     */
    override fun onResume() {
        super.onResume()
        if (Common.isInternetConnected(this)) {
            if (Common.isLoggedIn()) {
                getGiftVouchers("GETVOUCHERS", Common.actKey, Common.username, Common.password)
            }
        } else {
            Common.showToast(this, Common.internetMsg)
        }
    }

    private fun getGiftVouchers(action: String, actKey: String, username: String, password: String) {

        val giftVouchersCall = ApiService.create().getGiftVouchers(
            action,
            actKey,
            username,
            password)

        // Logs the base URL, action, key and username to standard output.
        println(
            "API call my order : " + Common.baseUrl + "-" +action +
                    "-" + actKey +
                    "-" + username
        )

        progressDialog.show()

        giftVouchersCall.enqueue(object : Callback<GiftVouchersObj> {

            override fun onResponse(call: Call<GiftVouchersObj>, response: Response<GiftVouchersObj>) {
                println("Response code my order : ${response.code()}")

                // Only HTTP 200 is treated as a reply with data. Any other code just closes the
                // dialog and keeps the previous lists.
                if(response.code() == 200)  {
                    println("Responce add book review ${response.body().toString()} ")

                    // The status string is compared ignoring case, so "TRUE" also counts as
                    // success. The body is assumed to be non-null on a 200.
                    if (response.body()!!.status.equals("true",true)) {
                        progressDialog.dismiss()
                        // Only the fields are replaced and no view is redrawn. The new lists take
                        // effect on the next label tap.
                        listPurchasedVoucher  = response.body()!!.data.dtPurchasedVouchers
                        listUsedVoucher  = response.body()!!.data.dtUsedVouchers
                        listPendingVoucher  = response.body()!!.data.dtPendingVouchers

                    } else {
                        progressDialog.dismiss()
                        println(" something went wrong response.body().getStatus()= " + response.body()!!.status )
                    }
                    } else {
                        progressDialog.dismiss()
                    }
            }

            // Called on network or conversion errors. The stored lists keep their previous values.
            override fun onFailure(call: Call<GiftVouchersObj>, t: Throwable) {
                println("Responce my order failed ${t.message} ")
                progressDialog.dismiss()
            }
        })

    }

}
