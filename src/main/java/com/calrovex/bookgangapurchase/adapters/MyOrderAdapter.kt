/*
 * Shows a user's orders, one row each, with invoice number, comment, a status word, the ordered
 * book titles and a reformatted order date. Book titles are joined into one HTML-styled line whose
 * heading is singular or plural depending on how many books the order has. The date goes through
 * Common.parseDate_convertUTC with the isDollar flag. Tapping a row opens ActivityMyOrderDetails
 * with the whole order serialized into the intent. isDollar and currency are adapter-wide fields
 * shared across all rows rather than per-order data.
 */
package com.calrovex.bookgangapurchase.adapters

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView

import com.calrovex.bookgangapurchase.R
import com.calrovex.bookgangapurchase.activities.ActivityMyOrderDetails
import com.calrovex.bookgangapurchase.common.Common
import com.calrovex.bookgangapurchase.data.MyOrderData.DataItem

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

class MyOrderAdapter(
    var context: Context,
    var arrMyOrder: ArrayList<DataItem>
) : BaseAdapter() {
    /**
     * Set by the owner of the adapter, and read at every bind and every tap.
     */
    var isDollar = false
    /**
     * Overwritten on each bind with the last book's orderCurrency, so it reflects whichever row
     * was bound most recently.
     */
    var currency = ""
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val v = inflater.inflate(R.layout.adapter_my_order_item, null)
        val viewHolder = ViewHolder(v)
        v.tag = viewHolder
        val myOrder: DataItem = arrMyOrder[position]
        var heading: String? = ""
        var title = ""
        var count = ""
        // count works as a singular/plural flag: "1" after the first book and "2" once any more
        // are added. For example, books A, B and C give title "A, B, C" and count "2". An order
        // with no books leaves count "" and so gets the plural heading with an empty title.
        for (book in myOrder.bookObj) {
            currency = book.orderCurrency
            if (title.equals("")) {
                title = book.nativeBookTitle
                count = "1"
            } else {
                title = title + ", " + book.nativeBookTitle
                count = "2"
            }
        }
        heading = if (count == "1") {
            "<font color='#898887'>Ordered Book : </font>"
        } else {
            "<font color='#898887'>Ordered Books : </font>"
        }
        if (viewHolder.tvbooks != null) {
            // Html.fromHtml renders the grey font tag, and the book titles are parsed as HTML as
            // well.
            viewHolder.tvbooks!!.text = Html.fromHtml(heading + title)
        }
        viewHolder.tvOrderNumber!!.text = myOrder.invoiceNo
        viewHolder.tvComment!!.text = myOrder.shortComments
        var status = ""
        // Only orderStatus "1" (case ignored) counts as Completed. Every other value shows In
        // Progress.
        status = if (myOrder.orderStatus.equals("1", ignoreCase = true)) {
            "Completed"
        } else {
            "In Progress"
        }



        viewHolder.tvOrderStatus!!.text = status
        // Parses a 12-hour time with the shop's English AM/PM marker. Output has two spaces between
        // the year and the time. The default locale affects the shown month names and AM/PM text.
        val simpleInputDate = SimpleDateFormat(
            "MM/dd/yyyy hh:mm:ss a",
            Locale.US
        )
        val simpleOutputDate = SimpleDateFormat(
            "dd MMM yyyy  hh:mm a",
            Locale.getDefault()
        )
        // For example "03/05/2021 02:30:00 PM" would show as "05 Mar 2021  02:30 PM" in an English
        // locale, before whatever adjustment parseDate_convertUTC applies.
        viewHolder.tvDate!!.text = Common.parseDate_convertUTC(
            myOrder.orderDate,
            simpleInputDate,
            simpleOutputDate,
            isDollar
        )
        viewHolder.llMyOrderItem!!.setOnClickListener(View.OnClickListener {
            val activity = context as Activity
            val intent = Intent(context, ActivityMyOrderDetails::class.java)
            // The cast requires DataItem to implement Serializable; otherwise the tap throws. The
            // flag is sent under the key "isDoller" as spelled.
            intent.putExtra("myOrderObj", myOrder as Serializable?)
            intent.putExtra("isDoller", isDollar)
            activity.startActivity(intent)
        })
        return v
    }

    override fun getItem(position: Int): Any {
        return arrMyOrder[position]
    }

    override fun getCount(): Int {
        return arrMyOrder.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * All lookups are null-safe, but getView dereferences most of these fields with !!, so the
     * layout must contain those ids.
     */
    private class ViewHolder(row: View?) {
        var tvOrderNumber: TextView? = null
        var tvComment: TextView? = null
        var tvDate: TextView? = null
        var tvOrderStatus: TextView? = null
        var tvbooks: TextView? = null
        var llMyOrderItem: LinearLayout? = null

        init {
            tvOrderNumber = row?.findViewById<TextView>(R.id.tv_order_number)
            tvComment = row?.findViewById<TextView>(R.id.tv_comment)
            tvDate = row?.findViewById<TextView>(R.id.tv_date)
            tvOrderStatus = row?.findViewById<TextView>(R.id.tv_status)
            tvbooks = row?.findViewById<TextView>(R.id.tv_books)
            llMyOrderItem = row?.findViewById<LinearLayout>(R.id.ll_myorder_item)
        }
    }
}
