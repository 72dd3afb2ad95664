/*
 * Shows the signed-in user's orders, fetched from a remote API, in a list. onCreate finds the
 * views and sets up the toolbar. It then either requests the orders (when online and logged in) or
 * shows a login panel whose button opens ActivityLogin. onResume reloads the orders once the user
 * comes back logged in while that panel is still showing. getMyOrderData sends a Retrofit request
 * with the credentials held in Common, copies the returned orders into arrMyOrder and binds them
 * to the ListView through MyOrderAdapter; a progress dialog covers each request.
 */
package com.calrovex.bookgangapurchase.activities

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.calrovex.bookgangapurchase.R
import com.calrovex.bookgangapurchase.adapters.MyOrderAdapter
import com.calrovex.bookgangapurchase.common.Common
import com.calrovex.bookgangapurchase.data.MyOrderData.DataItem
import com.calrovex.bookgangapurchase.data.MyOrderData.DtBooksItem
import com.calrovex.bookgangapurchase.data.MyOrderData.MyOrderObj
import com.calrovex.bookgangapurchase.login.ActivityLogin
import com.calrovex.bookgangapurchase.restApi.ApiService
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ActivityMyOrders : AppCompatActivity() {

    lateinit var toolbar: Toolbar
    lateinit var tv_toolbar_title: TextView
    lateinit var iv_back: ImageView
    lateinit var progressDialog: ProgressDialog
    lateinit var lvMyOrder: ListView
    lateinit var btn_login: Button
    lateinit var ll_login: LinearLayout
    lateinit var tv_noresultfound: TextView

    /**
     * Holds the raw data list from the latest successful response; arrMyOrder is the list the
     * adapter actually shows.
     */
    var listMyOrder: List<DataItem> = ArrayList()
    var arrMyOrder: ArrayList<DataItem> = ArrayList()
    var listMyOrderDtBooks: List<DtBooksItem> = ArrayList()
    var arrMyOrderDtBooks: ArrayList<DtBooksItem> = ArrayList()
    lateinit var adapter: MyOrderAdapter
    var dtbooks: String = ""

    /**
     * Assigned only when the launching intent has extras.
     */
    lateinit var title: String
    var orderNumber: String = ""
    /**
     * orderNumber, startIndex and endIndex are passed unchanged to every request, and nothing here
     * changes them, so each call asks the server for the same window.
     */
    var startIndex: String = "0"
    var endIndex: String = "50"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_myorders)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        // Only status-bar insets are read, so the top padding matches the status bar height and
        // the bottom padding uses that same inset's bottom value.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<LinearLayout>(R.id.parentll)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            v.setPadding(0, systemBars.top, 0, systemBars.bottom)
            insets
        }

        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        tv_toolbar_title = toolbar.findViewById(R.id.tv_toolbar_title)
        // A default title; it is replaced below when the intent supplies a "title" extra.
        tv_toolbar_title.text = "My Orders"
        iv_back = toolbar.findViewById(R.id.iv_back)
        iv_back.setOnClickListener { finish() }

        val extras = intent.extras
        if (extras != null) {
            title = extras.getString("title").toString()
            tv_toolbar_title.text = title
        }

        tv_noresultfound = findViewById(R.id.tv_noresultfound)
        btn_login = findViewById(R.id.btn_login)
        ll_login = findViewById(R.id.ll_login)
        progressDialog = Common.getProgressDialog(this@ActivityMyOrders)
        lvMyOrder = findViewById(R.id.lv_my_order)

        // When offline, only a toast is shown, and the login panel stays in its layout state, so
        // onResume will not fetch either.
        if (Common.isInternetConnected(this@ActivityMyOrders)) {
            if (Common.isLoggedIn()) {
                getMyOrderData(
                    "MY_ORDERS",
                    Common.actKey,
                    Common.username,
                    Common.password,
                    orderNumber,
                    startIndex,
                    endIndex
                )
            } else {
                // The visible login panel also serves as the flag onResume checks before loading
                // orders.
                ll_login.visibility = View.VISIBLE
                tv_noresultfound.visibility = View.VISIBLE
                lvMyOrder.visibility = View.GONE
            }
        } else {
            Common.showToast(this@ActivityMyOrders, Common.internetMsg)
        }

        btn_login.setOnClickListener {
            intent = Intent(this@ActivityMyOrders, ActivityLogin::class.java)
            startActivity(intent)
        }
    }

    /**
     * onResume also runs right after onCreate. At that point the panel is visible only if the user
     * is not logged in, so the condition fails and no second request is sent.
     */
    override fun onResume() {
        super.onResume()
        // Back from a login started here: the login panel goes and the orders load
        if (ll_login.visibility == View.VISIBLE && Common.isLoggedIn() && Common.isInternetConnected(this@ActivityMyOrders)) {
            // Hiding the panel before fetching makes later resumes skip this block, so a login
            // triggers just one reload.
            ll_login.visibility = View.GONE
            getMyOrderData("MY_ORDERS", Common.actKey, Common.username, Common.password, orderNumber, startIndex, endIndex)
        }
    }

    private fun getMyOrderData(
        action: String,
        actKey: String,
        username: String,
        password: String,
        orderNumber: String,
        startIndex: String,
        endIndex: String
    ) {
        progressDialog.show()
        val retrofitAPI = ApiService.create()

        val call = retrofitAPI.myOrderList(action, actKey, username, password, orderNumber, startIndex, endIndex)
        // The password is masked in this log line, while the other arguments are printed as sent.
        println("API call my order : ${Common.baseUrl}-$action-$actKey-$username-****-$orderNumber-$startIndex-$endIndex")

        call.enqueue(object : Callback<MyOrderObj> {
            override fun onResponse(call: Call<MyOrderObj>, response: Response<MyOrderObj>) {
                println("Response code my order : ${response.code()}")
                // The dialog is dismissed for every HTTP response, including non-200 codes, which
                // otherwise leave the views unchanged.
                progressDialog.dismiss()

                if (response.code() == 200) {
                    println("Responce add book review ${response.body()} ")

                    // The status field is compared to "true" ignoring case, so "TRUE" or "True"
                    // count as success.
                    if (response.body()!!.status.equals("true", ignoreCase = true)) {
                        listMyOrder = response.body()!!.data
                        for (order in listMyOrder) {
                            // Each order is copied field by field into a new DataItem, using the
                            // same seven values the response item carries.
                            val data = DataItem(
                                order.orderID, order.orderNumber, order.shortComments, order.orderDate,
                                order.orderStatus, order.invoiceNo, order.dtBooks
                            )
                            // Items are appended to arrMyOrder without clearing it, so each call
                            // adds to the list. onCreate makes this call once, or onResume once
                            // after a login from this screen.
                            arrMyOrder.add(data)
                        }

                        // For example, an empty data array with status "true" leaves arrMyOrder
                        // empty on a first load, so the list hides and the no-result text shows.
                        if (arrMyOrder.size > 0) {
                            tv_noresultfound.visibility = View.GONE
                            lvMyOrder.visibility = View.VISIBLE
                            // A new adapter is built on each successful load rather than notifying
                            // the existing one.
                            adapter = MyOrderAdapter(this@ActivityMyOrders, arrMyOrder)
                            lvMyOrder.adapter = adapter
                        } else {
                            lvMyOrder.visibility = View.GONE
                            tv_noresultfound.visibility = View.VISIBLE
                        }
                    } else {
                        println(" something went wrong response.body().getStatus()= ${response.body()!!.status}")
                    }
                }
            }

            // On a network or parsing failure, the error is only logged and the dialog closed; the
            // views stay as they were.
            override fun onFailure(call: Call<MyOrderObj>, t: Throwable) {
                println("Responce my order failed ${t.message} ")
                progressDialog.dismiss()
            }
        })
    }
}
