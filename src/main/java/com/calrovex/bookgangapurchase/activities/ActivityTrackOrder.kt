/*
 * Shows the tracking progress of one order. The order id comes from the launching intent. On
 * create, the screen either requests that order's tracking rows from the server or, when the user
 * is not logged in, shows a login prompt instead of the list. The request runs asynchronously
 * through Retrofit's enqueue, so the progress dialog shown before the call is dismissed in both
 * the response and the failure callbacks. On a successful reply, each row's packing list status
 * code is mapped to a text label, which is toasted, collected and then bound to the list.
 */
package com.calrovex.bookgangapurchase.activities

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.calrovex.bookgangapurchase.R
import com.calrovex.bookgangapurchase.adapters.MyOrderAdapter
import com.calrovex.bookgangapurchase.common.Common
import com.calrovex.bookgangapurchase.data.TrackOrderData.DtDataItem
import com.calrovex.bookgangapurchase.data.TrackOrderData.TrackOrderObj
import com.calrovex.bookgangapurchase.login.ActivityLogin
import com.calrovex.bookgangapurchase.restApi.ApiService
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ActivityTrackOrder : AppCompatActivity() {
    lateinit var ll_login: LinearLayout
    lateinit var btn_login: Button
    /**
     * Replaced by the server's row list on each successful reply; it starts empty.
     */
    var listTrackOrder: List<DtDataItem> = ArrayList()
    var arrTrackOrder: ArrayList<DtDataItem> = ArrayList()
    lateinit var adapter: MyOrderAdapter
    lateinit var lvTrackOrder: ListView
    lateinit var iv_back: ImageView
    lateinit var toolbar: Toolbar
    lateinit var tv_noresultfound: TextView
    lateinit var tv_toolbar_title: TextView
    /**
     * Stays empty unless the launching intent carries extras.
     */
    var orderId: String = ""
    lateinit var dialog: ProgressDialog
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_track_order)
        // Pads the root view by the status bar insets only, top and bottom, and returns the insets
        // unconsumed so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(
            findViewById(R.id.parentll)
        ) { v: View, insets: WindowInsetsCompat ->
            val systemBars =
                insets.getInsets(WindowInsetsCompat.Type.statusBars())
            v.setPadding(0, systemBars.top, 0, systemBars.bottom)
            insets
        }
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        tv_toolbar_title = toolbar.findViewById(R.id.tv_toolbar_title)
        tv_toolbar_title.text = "Track Order"
        iv_back = toolbar.findViewById(R.id.iv_back)
        lvTrackOrder = findViewById(R.id.lv_track_order)
        dialog = Common.getProgressDialog(this)
        iv_back.setOnClickListener {
            finish()
        }
        val extras = intent.extras
        if (extras != null) {
            // If the key is absent, getString yields null and toString turns it into the text
            // "null", which is then sent as the order id.
            orderId = extras.getString("orderId").toString()
        }
        tv_noresultfound = findViewById(R.id.tv_noresultfound)
        btn_login = findViewById(R.id.btn_login)
        ll_login = findViewById(R.id.ll_login)

        // The network check comes first; offline, neither the request nor the login prompt
        // appears, only the toast.
        if (Common.isInternetConnected(this)) {
            if (Common.isLoggedIn()) {
                // Credentials and the activation key are read from Common's shared state at the
                // moment this screen is created.
                getTrackingOrderData(
                    "TRACKING_DETAILS",
                    Common.actKey,
                    Common.username,
                    Common.password,
                    orderId
                )
            } else {
                ll_login.visibility = View.VISIBLE
                tv_noresultfound.visibility = View.VISIBLE
                lvTrackOrder.visibility = View.GONE
            }
        } else {
            Common.showToast(this, Common.internetMsg)
        }
        btn_login.setOnClickListener {
            val intent = Intent(this, ActivityLogin::class.java)
            // Replaces the activity's own intent with the login intent, so any later read of
            // intent in this activity sees the login intent.
            this.intent = intent
            startActivity(this.intent)
        }

    }

    private fun getTrackingOrderData(
        action: String,
        actKey: String,
        username: String,
        password: String,
        orderId: String
    ) {
        // Shown before the call is queued; both callbacks below dismiss it.
        dialog.show()
        val trackOrderCall =
            ApiService.create().trackOrder(action, actKey, username, password, orderId)

        println("API call track order : ${Common.baseUrl}-$action-$actKey-$username-$orderId")
        trackOrderCall.enqueue(object : Callback<TrackOrderObj?> {
            override fun onResponse(
                call: Call<TrackOrderObj?>, response: Response<TrackOrderObj?>
            ) {
                println(
                    "Response code track order : " + response.code()
                )
                dialog.dismiss()
                // Any other code leaves the list as it was, with the dialog already dismissed.
                if (response.code() == 200) {
                    println(
                        "Responce track order " + response.body()
                            .toString() + " "
                    )
                    // The body and its dtList are asserted non-null, so a reply missing either
                    // throws inside this callback.
                    if (response.body()!!.status.equals("true", ignoreCase = true)) {
                        listTrackOrder = response.body()!!.dtList!!.dtData
                        // Keeps the previous item's status when none of the checks below match
                        var packingliststatus = ""
                        val statuses = ArrayList<String>()
                        for (i in listTrackOrder.indices) {
                            // This compares strings, so the order is by characters: "1" and "2"
                            // fall here, and so would "10" because '1' sorts before '3'.
                            if (listTrackOrder[i].packingListSTatus < "3") {
                                packingliststatus =
                                    if (listTrackOrder[i].executionDeptId
                                            .equals("1") && listTrackOrder[i].executionStatusId
                                            .equals("27")
                                    ) "Ready for Courier Pickup " else "At Fullfillment Center"
                            }
                            // Status "4" also matches the next two checks, so it is overwritten
                            // twice and ends as "Completed". "3" ends as "Ready for Shipment", "5"
                            // as "In Transit" and "6" as "Completed".
                            if (listTrackOrder[i].packingListSTatus.equals("3") || listTrackOrder[i].packingListSTatus
                                    .equals("4")
                            ) {
                                packingliststatus = "Ready for Shipment"
                            }
                            if (listTrackOrder[i].packingListSTatus.equals("5") || listTrackOrder[i].packingListSTatus
                                    .equals("4")
                            ) {
                                packingliststatus = "In Transit"
                            }
                            if (listTrackOrder[i].packingListSTatus.equals("6") || listTrackOrder[i].packingListSTatus
                                    .equals("4")
                            ) {
                                packingliststatus = "Completed"
                            }
                            // One long toast is shown per row, so several rows queue several
                            // toasts.
                            Toast.makeText(
                                this@ActivityTrackOrder,
                                packingliststatus,
                                Toast.LENGTH_LONG
                            ).show()
                            statuses.add(packingliststatus)
                        }
                        // The list shows each row's status, as the toasts do
                        lvTrackOrder.adapter = ArrayAdapter(this@ActivityTrackOrder, android.R.layout.simple_list_item_1, statuses)
                    } else {
                        println(" something went wrong response.body().getStatus()= " + response.body()!!.status)
                    }
                }
            }

            // Network or parsing failures only log and dismiss the dialog; the list keeps whatever
            // it showed before.
            override fun onFailure(call: Call<TrackOrderObj?>, t: Throwable) {
                println("Responce my order failed " + t.message + " ")
                dialog.dismiss()
            }
        })
    }

}
