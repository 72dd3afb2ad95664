/*
 * Shows the transaction history of one gift voucher whose code, amount and balance arrive as
 * intent extras. onCreate binds the views, fills the header labels from those extras and, when a
 * connection is available, calls getVoucherTransaction for the first window of rows, "0" to "50".
 * That method shows a progress dialog and enqueues a Retrofit call. On success the callback copies
 * each summary item into arrVoucherTransaction and hands that list to a
 * GiftVoucherTransactionAdapter, or shows the no-result text when the list is empty. Each branch
 * of the callback dismisses the dialog.
 */
package com.calrovex.bookgangapurchase.activities

import android.app.ProgressDialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.calrovex.bookgangapurchase.R
import com.calrovex.bookgangapurchase.adapters.GiftVoucherTransactionAdapter
import com.calrovex.bookgangapurchase.common.Common
import com.calrovex.bookgangapurchase.data.GiftVoucherTransactionData.DtSummaryItem
import com.calrovex.bookgangapurchase.data.GiftVoucherTransactionData.GiftVoucherTransactionObj
import com.calrovex.bookgangapurchase.restApi.ApiService
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ActivityGiftVouchersViewTransaction : AppCompatActivity() {

    lateinit var lv_voucher_transaction: ListView
    lateinit var toolbar: Toolbar
    lateinit var iv_back: ImageView
    lateinit var tv_toolbar_title: TextView
    lateinit var tv_noresultfound: TextView
    lateinit var btn_login: Button
    lateinit var ll_login: LinearLayout
    lateinit var tv_voucher_code: TextView
    lateinit var tv_voucher_amount: TextView
    lateinit var tv_balance_amount: TextView
    lateinit var progressDialog: ProgressDialog
    /**
     * listVoucherTransaction holds the list from the latest response. arrVoucherTransaction backs
     * the adapter and is only ever appended to, so a second call would add its rows after the
     * earlier ones.
     */
    var listVoucherTransaction: List<DtSummaryItem> = ArrayList()
    var arrVoucherTransaction: ArrayList<DtSummaryItem> = ArrayList<DtSummaryItem>()
    var voucherCode: String = ""
    var voucherAmount: String = ""
    var voucherBalanceAmount: String = ""
    /**
     * Both indices are sent as strings, and only this first window is ever requested.
     */
    var startIndex = "0"
    var endIndex = "50"
    lateinit var adapter: GiftVoucherTransactionAdapter
    /**
     * Without intent extras nothing is requested, and the three header labels keep their layout
     * text.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gv_view_transaction)

        lv_voucher_transaction = findViewById(R.id.lv_gv_view_transaction)

        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        tv_toolbar_title = toolbar.findViewById(R.id.tv_toolbar_title)
        tv_toolbar_title.text = "Voucher Transaction"
        iv_back = toolbar.findViewById(R.id.iv_back)
        iv_back.setOnClickListener { finish() }

        tv_noresultfound = findViewById(R.id.tv_noresultfound)
        btn_login = findViewById(R.id.btn_login)
        ll_login = findViewById(R.id.ll_login)
        // This must be created before getVoucherTransaction runs, because that method shows the
        // dialog.
        progressDialog = Common.getProgressDialog(this)
        tv_voucher_code = findViewById(R.id.tv_voucher_code)
        tv_voucher_amount = findViewById(R.id.tv_voucher_amount)
        tv_balance_amount = findViewById(R.id.tv_balance_amount)

        val extras = intent.extras

        if (extras != null) {
            // Calling toString() on a missing extra turns null into the text "null" rather than
            // failing, and that text is then displayed and sent as the voucher code.
            voucherCode = extras.getString("voucherCode").toString()
            voucherAmount = extras.getString("amount").toString()
            voucherBalanceAmount = extras.getString("balanceAmount").toString()
            tv_voucher_code.setText(voucherCode)
            // The amounts are shown exactly as received, only prefixed with the rupee sign.
            tv_voucher_amount.setText("₹ $voucherAmount")
            tv_balance_amount.setText("₹ $voucherBalanceAmount")
            if (Common.isInternetConnected(this)) {
                getVoucherTransaction(
                    "GETVOUCHERTRANSACTION",
                    Common.actKey,
                    Common.username,
                    Common.password,
                    voucherCode,
                    startIndex,
                    endIndex
                )
            } else {
                // When offline the user only gets a toast; no request is queued for later.
                Common.showToast(this, Common.internetMsg)
            }
        }
    }

    /**
     * The parameters are passed to ApiService unchanged and in this order, so their order must
     * match the service method.
     */
    private fun getVoucherTransaction(
        action: String, actKey: String, username: String,
        password: String, voucherCode: String, startIndex: String, endIndex: String
    ) {
        val voucherTransactionCall: Call<GiftVoucherTransactionObj> =
            ApiService.create().getVoucherTransaction(
                action,
                actKey,
                username,
                password,
                voucherCode,
                startIndex,
                endIndex
            )
        println("API call voucher transaction : ${Common.baseUrl}-$action-$username-$voucherCode-$startIndex-$endIndex")
        // The dialog is shown before enqueue. Retrofit on Android delivers callbacks on the main
        // thread, so the callback can dismiss it and touch the views directly.
        progressDialog.show()
        voucherTransactionCall.enqueue(object : Callback<GiftVoucherTransactionObj?> {
            override fun onResponse(
                call: Call<GiftVoucherTransactionObj?>, response: Response<GiftVoucherTransactionObj?>) {
                println("Response code voucher transaction : " + response.code())
                // Only HTTP 200 is parsed. Any other code just closes the dialog and leaves the
                // screen as it was.
                if (response.code() == 200) {
                    println("Responce voucher transaction " + response.body().toString() + " ")
                    // The status is compared case-insensitively, so "TRUE" passes while "1" does
                    // not.
                    if (response.body()!!.status.equals("true", ignoreCase = true)) {
                        progressDialog.dismiss()
                        listVoucherTransaction =
                            response.body()!!.dtData.dtSummary as List<DtSummaryItem>
                        // Each item is rebuilt from four fields: invoice number, order ID, used
                        // amount and order date. Only these are carried into the adapter's list.
                        for (item in listVoucherTransaction) {
                            val dtSummaryItem = DtSummaryItem(
                                item.invoiceNumber,
                                item.orderID,
                                item.usedAmount,
                                item.orderDate
                            )
                            arrVoucherTransaction.add(dtSummaryItem)
                        }
                        // For example, an empty dtSummary gives size 0, which hides the list and
                        // shows the no-result message.
                        if (arrVoucherTransaction.size > 0) {
                            tv_noresultfound.visibility = View.GONE
                            lv_voucher_transaction.visibility = View.VISIBLE
                            // A new adapter is built on every successful response and attached to
                            // the list view.
                            adapter = GiftVoucherTransactionAdapter(
                                this@ActivityGiftVouchersViewTransaction,
                                arrVoucherTransaction
                            )
                            lv_voucher_transaction.adapter = adapter
                        } else {
                            lv_voucher_transaction.visibility = View.GONE
                            tv_noresultfound.visibility = View.VISIBLE
                        }
                    } else {
                        progressDialog.dismiss()
                        // A status other than "true" is only logged, and the views stay unchanged.
                        println(" something went wrong response.body().getStatus()= " + response.body()!!.status)
                    }
                } else {
                    progressDialog.dismiss()
                }
            }

            // Network errors and failures to convert the body arrive here. They are logged, and
            // the dialog is closed.
            override fun onFailure(
                call: Call<GiftVoucherTransactionObj?>,
                t: Throwable
            ) {
                println("Responce voucher transaction failed " + t.message + " ")
                progressDialog.dismiss()
            }
        })
    }
}
