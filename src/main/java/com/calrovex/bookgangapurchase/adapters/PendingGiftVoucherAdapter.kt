/*
 * Shows a list of pending gift vouchers and lets the user cancel one on the server. getView builds
 * a fresh row per voucher, filling in the id, amount, a payment label and a reformatted purchase
 * date, and wires a Cancel button to a Yes/No dialog. A confirmed cancel goes through
 * deletePendingVoucher, which sends a Retrofit request under the shared progressDialog. Only a 200
 * reply whose JSON "status" reads "true" removes the voucher from arrPendingVoucher and refreshes
 * the list, so the list changes only after the server confirms.
 */
package com.calrovex.bookgangapurchase.adapters

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.calrovex.bookgangapurchase.R
import com.calrovex.bookgangapurchase.common.Common
import com.calrovex.bookgangapurchase.data.GiftVouchersData.DtPendingVouchersItem
import com.calrovex.bookgangapurchase.restApi.ApiService
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PendingGiftVoucherAdapter(
    var context: Context,
    var arrPendingVoucher: ArrayList<DtPendingVouchersItem>
) : BaseAdapter() {
    /**
     * A single dialog, built once in init from Common.getProgressDialog, is shared by every row's
     * delete request; each request shows it before enqueueing and dismisses it in onResponse or
     * onFailure.
     */
    var progressDialog: ProgressDialog
    /**
     * Overwritten with the position of whichever row was bound most recently, so it says nothing
     * reliable about which row a later click came from.
     */
    var lastBoundPosition = 0

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        lastBoundPosition = position
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view: View
        val holder: ViewHolder
        // always inflate a fresh row
        view = inflater.inflate(R.layout.adapter_pending_voucher_item, null)
        holder = ViewHolder(view)
        view.tag = holder
        val voucherItem: DtPendingVouchersItem = arrPendingVoucher.get(position)
        holder.tvVoucherCode!!.setText(voucherItem.pendingVoucherId)
        // The amount is shown as stored with a rupee prefix, e.g. "500" displays as "₹ 500"; no
        // rounding or formatting is applied.
        holder.tvAmount!!.setText("₹ " + voucherItem.voucherAmount)
        val paymentOption = voucherItem.paymentOption
        var payment_mode = ""
        // The match is on exact strings, so "1", "2" and "3" get labels and anything else,
        // including "01" or an empty value, shows "Invalid payment".
        when (paymentOption) {
            "1" -> payment_mode = "Cheque / Demand Draft"
            "2" -> payment_mode = "Net Banking / Bank Deposit"
            "3" -> payment_mode = "Credit Card / Debit Card"
            else -> payment_mode = "Invalid payment"
        }
        holder.tvPaymentOption!!.setText(payment_mode)

        // The stored purchase time is read with 24-hour time and milliseconds, then handed to
        // Common.parseDate_convertUTC with a 12-hour display format and false as the last
        // argument.
        val parser = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault())
        val formatter = SimpleDateFormat("dd MMM yyyy  hh:mm a", Locale.getDefault())
        holder.tvPurchaseDate!!.setText(
            Common.parseDate_convertUTC(
                voucherItem.purchasedDate,
                parser,
                formatter,
                false
            )
        )

        holder.tvCancel!!.setOnClickListener(View.OnClickListener {
            val alertDialog = AlertDialog.Builder(context)
            alertDialog.setTitle(context.resources.getString(R.string.app_name))
            alertDialog.setMessage("Are you sure you want to delete this order ?")
            // Credentials are read from Common at the moment Yes is tapped, not when the row was
            // bound.
            alertDialog.setPositiveButton("Yes") { dialogInterface: DialogInterface?, i: Int ->
                if (Common.isInternetConnected(context)) {
                    val actKey = Common.actKey
                    val username = Common.username
                    val password = Common.password
                    // The id is taken from this row's item, so the request targets the tapped
                    // voucher whatever lastBoundPosition holds by then.
                    val pendingVoucherId = voucherItem.pendingVoucherId
                    deletePendingVoucher(
                        "DELETEPENDINGVOUCHER",
                        actKey,
                        username,
                        password,
                        pendingVoucherId
                    )
                } else {
                    // With no connection the request is never sent and the voucher stays in the
                    // list.
                    Common.showToast(context, Common.internetMsg)
                }
            }
            alertDialog.setNegativeButton(
                "No"
            ) { dialogInterface, i -> dialogInterface.dismiss() }
            val confirmDialog = alertDialog.create()
            confirmDialog.show()
        })

        return view
    }

    override fun getItem(position: Int): Any {
        return arrPendingVoucher.get(position)
    }

    override fun getItemId(position: Int): Long {
        // Ids are just positions, so after a removal every later item gets a new id.
        return position.toLong()
    }

    override fun getCount(): Int {
        return arrPendingVoucher.size
    }

    private class ViewHolder(row: View?) {
        var tvVoucherCode: TextView? = row?.findViewById(R.id.tv_voucher_code) as? TextView
        var tvAmount: TextView? = row?.findViewById(R.id.tv_voucher_amount) as? TextView
        var tvPurchaseDate: TextView? = null
        var tvPaymentOption: TextView? = null
        var tvCancel: TextView? = null

        init {
            tvPurchaseDate = row?.findViewById(R.id.tv_purchase_date) as? TextView
            tvPaymentOption = row?.findViewById(R.id.tv_payment_option) as? TextView
            tvCancel = row?.findViewById(R.id.tv_cancel) as? TextView
        }
    }

    /**
     * Builds the call from ApiService.create() and the five arguments in this order, then runs it
     * asynchronously with enqueue so getView's click handler returns at once; results come back
     * through the callback below.
     */
    internal fun deletePendingVoucher(
        action: String,
        actKey: String,
        username: String,
        password: String,
        pendingVoucherId: String
    ) {
        val apiService = ApiService.create()

        val call = apiService.deletePendingVoucher(
            action,
            actKey,
            username,
            password,
            pendingVoucherId
        )
        println(
            "Cancel Pending gift voucher action " + action
                    + ",actkey " + actKey
                    + " , username " + username
                    + ", voucher code " + pendingVoucherId + " "
        )
        // Shown before enqueue so the dialog covers the whole time the request is running.
        progressDialog.show()
        call.enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(
                call: Call<ResponseBody?>,
                response: Response<ResponseBody?>
            ) {
                progressDialog.dismiss()
                println("Response code login : " + response.code())
                // Only a 200 reply is read; any other code just closes the dialog with no message,
                // and the list is left as is.
                if (response.code() == 200) {
                    println("Responce pending voucher cancel" + response.body() + " ")

                    try {
                        // A missing body or text that is not JSON, or JSON with no "status" key,
                        // throws here and lands in the catch below, leaving the list unchanged.
                        val responseText = response.body()!!.string()
                        val resObj = JSONObject(responseText)
                        val status = resObj.getString("status")
                        println("Responce cancel voucher" + status + " ")

                        if (status.equals("true", ignoreCase = true)) {
                            Common.showToast(context, "Your order cancelled successfully.")
                            // Removes by id rather than by position, so the right entry goes even
                            // if the list has shifted since the row was bound; duplicate ids would
                            // all be removed.
                            arrPendingVoucher.removeAll { it.pendingVoucherId == pendingVoucherId }
                            notifyDataSetChanged()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        progressDialog.dismiss()
                    }
                }
            }

            // Network or parsing failures inside Retrofit end here; the user gets no message and
            // the voucher remains.
            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                println("Responce cancel order failed " + t.message + " ")
                progressDialog.dismiss()
            }
        })
    }

    init {
        // The dialog has to exist before any row can be clicked, which is why it is created in the
        // constructor.
        progressDialog = Common.getProgressDialog(context)
    }
}
