/*
 * Shows the user's pending book orders and lets them open or locally cancel one. For each order,
 * getView joins the book titles, maps the payment code to a label, and reformats the order date
 * and total, choosing rupees or dollars from the order's currency code. Tapping a row opens
 * ActivityPendingOrderDetails with the order passed as a Serializable extra. Cancelling records
 * the invoice number in Common.arr_cancelled_invoice_no, saves that list, and drops the order from
 * booklist. No server request is made here.
 */
package com.calrovex.bookgangapurchase.adapters

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.request.RequestOptions
import com.calrovex.bookgangapurchase.R
import com.calrovex.bookgangapurchase.activities.ActivityPendingOrderDetails
import com.calrovex.bookgangapurchase.common.Common
import com.calrovex.bookgangapurchase.data.PendingOrderData.DataItem
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

class PendingOrderAdapter(
    private val context: Context,
    private val booklist: ArrayList<DataItem>
) : BaseAdapter() {

    /**
     * Both fields are overwritten on every getView, so they hold the values of whichever row was
     * bound last, not one shared setting.
     */
    lateinit var currency: String
    var isDollar = false

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view: View
        val holder: ViewHolder
        // always inflate a fresh row
        view = inflater.inflate(R.layout.adapter_pending_order_item, null)
        holder = ViewHolder(view)
        view.tag = holder
        val dataItem: DataItem = booklist.get(position)
        var books = ""
        var size = ""


        // size becomes "1" after the first title and "2" once a second is appended; e.g. titles A
        // and B give "A, B" and size "2". An empty bookObj leaves both empty, which picks the
        // plural label below.
        for (item in dataItem.bookObj) {
            if (books.equals("")) {
                books = item.nativeBookTitle
                size = "1"
            } else {
                books = books + ", " + item.nativeBookTitle
                size = "2"
            }
        }
        var payment_mode = ""

        val paymentOption = dataItem.paymentOption
        when (paymentOption) {
            "1" -> payment_mode = "Cheque / Demand Draft"
            "2" -> payment_mode = "Net Banking / Bank Deposit"
            "3" -> payment_mode = "Credit Card / Debit Card"
            else -> payment_mode = "Invalid payment"
        }

        currency = dataItem.currency
        // Any code other than "1" counts as dollars, e.g. "2" gives true; this flag is passed as
        // the last argument of parseDate_convertUTC.
        isDollar = !currency.equals("1",ignoreCase = true)
        println("Currency $isDollar")
        println("Currency ${dataItem.orderDate}")
        // Order dates use 12-hour time with an English AM/PM marker.
        val parser = SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US)
        val formatter = SimpleDateFormat("dd MMM yyyy  hh:mm a", Locale.getDefault())
        holder.tvDate!!.text = Common.parseDate_convertUTC(dataItem.orderDate, parser, formatter,isDollar)


        // The label is grey HTML: "Ordered Book : " only when size is "1", otherwise "Ordered
        // Books : ".
        holder.tvBookTitle?.text = Html.fromHtml((if (size == "1") "<font color='#898887'>Ordered Book : </font>" else "<font color='#898887'>Ordered Books : </font>") + books)
        holder.tvInvoice?.text = dataItem.invoiceNo
        val total = dataItem.totalPaidAmount
        var totalAmt: String
        // Currency "1" gets a rupee sign, anything else a dollar sign; every ".00" is stripped, so
        // "1500.00" shows "₹1500" while "12.50" stays "₹12.50".
        if(dataItem.currency.equals("1")){
            if (total.contains(".00"))
                totalAmt = "₹"+total.replace(".00", "")
            else
                totalAmt = "₹"+total
        }else{
            if (total.contains(".00"))
                totalAmt = "$"+total.replace(".00", "")
            else
                totalAmt = "$"+total
        }
        holder.tvTotalAmount?.text = totalAmt
        holder.tvPaymentMode?.text = payment_mode

        holder.llPendingOrderItem!!.setOnClickListener({
            // The cast requires the adapter to have been built with an Activity context; any other
            // Context throws here.
            val activity = context as Activity
            val pendingorderIntent = Intent(context, ActivityPendingOrderDetails::class.java)
            pendingorderIntent.putExtra("pendingOrderObj", dataItem as Serializable)
            activity.startActivity(pendingorderIntent)
        })
        holder.tv_cancel!!.setOnClickListener {

            val alertDialog = AlertDialog.Builder(context)
            alertDialog.setTitle(R.string.app_name)
            alertDialog.setMessage("Do you want to cancel this order?")
            alertDialog.setPositiveButton("Yes") { dialogInterface, i ->
                dialogInterface.dismiss()
                // The invoice number is added to the shared Common list and saved before the row
                // is removed, so it is recorded even though only the local list changes.
                Common.arr_cancelled_invoice_no.add(dataItem.invoiceNo)
                Common.saveCancelledPendingOrders(context)
                booklist.removeAt(position)
                notifyDataSetChanged()
            }
            alertDialog.setNegativeButton(
                "No"
            ) { dialogInterface, i -> dialogInterface.dismiss() }
            val confirmDialog = alertDialog.create()
            confirmDialog.show()
        }

        val options = RequestOptions()
        options.placeholder(R.drawable.def_movie)
        options.error(R.drawable.def_movie)
        Handler()

        return view
    }

    override fun getItem(position: Int): Any {
        return booklist[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return booklist.size
    }

    private class ViewHolder(row: View?) {
        var tvBookTitle: TextView? = row?.findViewById(R.id.tv_books) as? TextView
        var tv_cancel: TextView? = row?.findViewById(R.id.tv_cancel) as? TextView
        var tvInvoice: TextView? = row?.findViewById(R.id.tv_invoice_number) as? TextView
        var tvDate: TextView? = row?.findViewById(R.id.tv_date) as? TextView
        var tvPaymentMode: TextView? = row?.findViewById(R.id.tv_payment_mode) as? TextView
        var tvTotalAmount: TextView? = row?.findViewById(R.id.tv_total_amt) as? TextView
        var llPendingOrderItem: LinearLayout? = row?.findViewById(R.id.ll_pending_item) as? LinearLayout
    }

}
