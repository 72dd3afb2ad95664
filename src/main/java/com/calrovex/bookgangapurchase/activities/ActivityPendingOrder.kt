/*
 * Fetches the user's pending orders from the server and lists them, leaving out any order whose
 * invoice number is recorded locally as cancelled. onCreate sets up the toolbar and views and
 * then, only when a connection is available, calls getPendingOrderList. That method shows a
 * progress dialog and sends the request asynchronously, and the dialog is dismissed in both
 * callbacks. A "true" status fills arr_pending_order from the response minus cancelled invoices.
 * The result is then shown through PendingOrderAdapter, or the "no result" text is shown instead.
 */
package com.calrovex.bookgangapurchase.activities

import android.app.ProgressDialog
import android.os.Bundle
import android.util.Log
import android.view.View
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
import com.calrovex.bookgangapurchase.adapters.PendingOrderAdapter
import com.calrovex.bookgangapurchase.common.Common
import com.calrovex.bookgangapurchase.data.PendingOrderData.DataItem
import com.calrovex.bookgangapurchase.data.PendingOrderData.PendingOrderObj
import com.calrovex.bookgangapurchase.restApi.ApiService
import java.util.ArrayList
import java.util.NoSuchElementException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ActivityPendingOrder : AppCompatActivity() {


    lateinit var toolbar: Toolbar
    lateinit var tv_toolbar_title: TextView
    lateinit var iv_back: ImageView
    lateinit var dialog: ProgressDialog
    lateinit var lvPendingOrder:ListView

    lateinit var btn_login: Button
    lateinit var ll_login: LinearLayout

    /**
     * list_pending_order is the raw list from the server. arr_pending_order holds only the
     * non-cancelled copies and is the list handed to the adapter.
     */
    var arr_pending_order = ArrayList<DataItem>()
    var list_pending_order:List<DataItem> = ArrayList()


    lateinit var tv_noresultfound:TextView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pending_order)
        // The catch covers only NoSuchElementException thrown during this synchronous setup. The
        // network callbacks run later, outside this try.
        try {
            val parentll = findViewById<LinearLayout>(R.id.parentll) // get the root container
            ViewCompat.setOnApplyWindowInsetsListener(parentll) { v, insets ->
                val statusBarsInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
                v.setPadding(0, statusBarsInsets.top, 0, statusBarsInsets.bottom) // left and right ignored
                insets
            }
            toolbar = findViewById(R.id.toolbar)
            setSupportActionBar(toolbar)
            tv_toolbar_title = toolbar.findViewById(R.id.tv_toolbar_title)
            tv_toolbar_title.text = "Pending Orders"
            iv_back = toolbar.findViewById(R.id.iv_back)
            lvPendingOrder=findViewById(R.id.lv_pending_order)
            dialog = Common.getProgressDialog(this)
            iv_back.setOnClickListener {
                finish()
            }

            tv_noresultfound=findViewById(R.id.tv_noresultfound)
            btn_login=findViewById(R.id.btn_login)
            ll_login=findViewById(R.id.ll_login)


            // With no connection, only a toast appears and the list and empty-state views keep
            // their layout defaults.
            if(Common.isInternetConnected(this))
            {
                getPendingOrderList()
            }
            else{
                Common.showToast(this,Common.internetMsg)
            }



        }catch (noel:NoSuchElementException)
        {
            noel.printStackTrace()
        }
    }

    private fun getPendingOrderList() {
        // The request carries the fixed action "MY_PENDINGORDERS" along with the activation key,
        // username and password held in Common.
        val call_pending_order=ApiService.create().pendingOrder("MY_PENDINGORDERS",Common.actKey,Common.username,Common.password)

        // The dialog is shown before the request is queued and is dismissed in both onResponse and
        // onFailure.
        dialog.show()
        println("MY_PENDINGORDERS"+" params :" + call_pending_order.request().url()
                .toString() + " action=" + "MY_PENDINGORDERS" + "&ActKey=" + Common.actKey + "&Username=" + Common.username + "&Password")

        // enqueue runs the request off the main thread. Retrofit on Android delivers these
        // callbacks back on the main thread, so they can update views directly.
        call_pending_order.enqueue(object : Callback<PendingOrderObj> {
            override fun onResponse(call: Call<PendingOrderObj>, response: Response<PendingOrderObj>) {
                println("Status code PENDING ORDER page :" + response.code())
                dialog.dismiss()
                println("pending order response"+response.body())

                // A null body makes the safe call yield null, and comparing null to "true" gives
                // false, so the else branch runs. A status other than exactly "true" also goes to
                // the else branch.
                if(response.body()?.status.equals("true"))
                {
                    println("response.body().getStatus()= "+response.body()!!.status)
                    // The data list is cast as is, so the loop below depends on it being a list of
                    // DataItem.
                    list_pending_order=response.body()!!.data as List<DataItem>

                    // The cancelled invoice numbers are reloaded from local storage on each
                    // response. This means orders cancelled since the last load are filtered out
                    // too.
                    Common.arr_cancelled_invoice_no=Common.getCancelledPendingOrders(this@ActivityPendingOrder)
                    for (order in list_pending_order) {
                        val preOrderID= order.preOrderID
                        val invoiceNo= order.invoiceNo
                        val paymentOption= order.paymentOption
                        val orderDate= order.orderDate
                        val totalPaidAmount= order.totalPaidAmount
                        val dtBooks= order.dtBooks
                        val currency= order.currency
                        val pendingOrderDataItem= DataItem(preOrderID,invoiceNo,paymentOption,orderDate,totalPaidAmount,dtBooks,currency)
                        // Filters by invoice number. For example, if the server returns invoices
                        // A, B and C and B is in the cancelled list, only A and C are added.
                        if(!Common.arr_cancelled_invoice_no.contains(order.invoiceNo)){
                            arr_pending_order.add(pendingOrderDataItem)
                        }
                    }
                    println("arr_pending_order.size= ${arr_pending_order.size}")
                // If every returned order was cancelled, or none were returned, the size is 0 and
                // the empty-state text replaces the list.
                if (arr_pending_order.size > 0) {
                    tv_noresultfound.visibility = View.GONE
                    lvPendingOrder.visibility = View.VISIBLE
                    val adapter=PendingOrderAdapter(this@ActivityPendingOrder,arr_pending_order)
                    lvPendingOrder.adapter=adapter
                    adapter.notifyDataSetChanged()
                } else {
                    lvPendingOrder.visibility = View.GONE
                    tv_noresultfound.visibility = View.VISIBLE
                }
                }else {
                    println(" something went wrong response.body().getStatus()= "+response.body()?.status)
                }
            }

            // On a network failure the error is only logged and the dialog closed; the list and
            // empty-state views are left as they are.
            override fun onFailure(call: Call<PendingOrderObj>, t: Throwable) {
                Log.e("Pending order failure",t.toString())
                dialog.dismiss()
            }

        }
        )

    }
}
