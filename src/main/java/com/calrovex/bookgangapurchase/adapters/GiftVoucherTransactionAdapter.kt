/*
 * Binds each gift voucher transaction in arrVoucherTransaction to a row of a list widget. getCount
 * and getItem read the list directly. getView inflates adapter_gv_transaction_item, fills the
 * private ViewHolder's four text views from the item at that position, and sets a click on the
 * view-invoice text. That click opens ActivityInvoiceWebView with the row's order ID when
 * Common.isInternetConnected passes, and otherwise shows Common.internetMsg as a toast.
 */
package com.calrovex.bookgangapurchase.adapters

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.calrovex.bookgangapurchase.R
import com.calrovex.bookgangapurchase.activities.ActivityInvoiceWebView
import com.calrovex.bookgangapurchase.common.Common
import com.calrovex.bookgangapurchase.data.GiftVoucherTransactionData.DtSummaryItem
import java.text.SimpleDateFormat
import java.util.Locale

class GiftVoucherTransactionAdapter(var context : Context, var arrVoucherTransaction: ArrayList<DtSummaryItem>): BaseAdapter()
{

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View
    {
        var layoutInflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        var view: View? = null

        view = layoutInflater.inflate(R.layout.adapter_gv_transaction_item, null)
        // ViewHolder looks up the four text views once per row, and the !! uses below throw if the
        // layout lacks any of their ids.
        var viewHolder = ViewHolder(view)
        view.tag = viewHolder

        var gvItem: DtSummaryItem = arrVoucherTransaction.get(position)
        viewHolder.tvInvoiceNumber!!.text = gvItem.invoiceNumber
        viewHolder.tvUsedAmount!!.text = "\u20B9 " + gvItem.usedAmount

        // orderDate must match this 24-hour pattern with milliseconds. The output shows 12-hour
        // time and adds the AM/PM marker.
        var inputFormat= SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault())
        // Both formats use the device locale, so month names and the AM/PM marker follow it; an
        // input hour of 14 prints as 02 PM.
        var formattingOutput= SimpleDateFormat("dd MMM yyyy  hh:mm a", Locale.getDefault())


        viewHolder.tvTransactionDate!!.text = Common.parseDate_convertUTC(gvItem.orderDate,inputFormat,formattingOutput,false)



        // The listener captures this row's gvItem, so each click opens the invoice of the row it
        // was bound with.
        viewHolder.tvViewInvoice!!.setOnClickListener {

            if(Common.isInternetConnected(context))
            {
                // context must be an Activity, or this cast throws ClassCastException when the
                // text is clicked.
                var mContext  = context as Activity
                var intentWeb = Intent(context,ActivityInvoiceWebView::class.java)
                intentWeb.putExtra("OrderId",gvItem.orderID)
                intentWeb.putExtra("urlVariable","InvoiceForMobile")
                mContext .startActivity(intentWeb)
            }
            else
            {
                Common.showToast(context,Common.internetMsg)
            }


        }




        return view
    }

    override fun getItem(position: Int): Any {
        return arrVoucherTransaction.get(position)
    }

    override fun getItemId(position: Int): Long {
        // Ids are positions, so an item's id changes if the list is reordered.
        return position.toLong()
    }


    override fun getCount(): Int
    {
        return arrVoucherTransaction.size
    }


    private class ViewHolder(row: View?) {

        var tvInvoiceNumber: TextView? = null
        var tvUsedAmount: TextView? = null
        var tvTransactionDate: TextView? = null
        var tvViewInvoice: TextView? = null

        init {
            this.tvInvoiceNumber = row?.findViewById<TextView>(R.id.tv_invoice_number)
            this.tvUsedAmount = row?.findViewById<TextView>(R.id.tv_used_amount)
            this.tvTransactionDate = row?.findViewById<TextView>(R.id.tv_transaction_date)
            this.tvViewInvoice = row?.findViewById<TextView>(R.id.tv_view_invoice)
        }

    }
}
