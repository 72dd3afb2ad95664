/*
 * Lists purchased gift vouchers, showing each voucher's code and its amount prefixed with the
 * rupee sign. When a voucher has a redeemer, the row shows that redeemer's profile name and hides
 * the send action; otherwise it hides the used-by block. Send shares a fixed message containing
 * the code through ACTION_SEND, and Copy puts only the code on the clipboard. Each row is inflated
 * anew and bound through a ViewHolder built from that row.
 */
package com.calrovex.bookgangapurchase.adapters

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView
import com.calrovex.bookgangapurchase.R
import com.calrovex.bookgangapurchase.data.GiftVouchersData.DtPurchasedVouchersItem
import java.util.ArrayList

class PurchasedGiftVoucherAdapter(
    var context: Context,
    var arrPurchasedVoucher: ArrayList<DtPurchasedVouchersItem>
) :
    BaseAdapter() {
    override fun getItem(position: Int): Any {
        return arrPurchasedVoucher[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return arrPurchasedVoucher.size
    }

    override fun getView(position: Int, convertView: View?, viewGroup: ViewGroup?): View {


        val view =
            (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.adapter_purchased_voucher_item, null)
        val holder = ViewHolder(view)
        view.tag = holder

        val voucher = arrPurchasedVoucher[position]

        holder.tvVoucherCode!!.text=voucher.voucherId
        holder.tvAmount!!.text="\u20b9 "+voucher.voucherAmount

        // Both "" and "0" mean the voucher is unused. For example, a voucherUsedBy of "0" hides
        // the used-by layout and keeps Send visible, while "42" shows the profile name and hides
        // Send.
        if(voucher.voucherUsedBy!="" && voucher.voucherUsedBy!="0"){

            holder.tvUsedBy!!.text=voucher.profileName
            holder.tvSendGV!!.visibility=View.GONE

        }else{
            holder.llUsedby!!.visibility=View.GONE
        }

        // The listener is attached in both branches, but it can only fire when Send is visible,
        // which means an unused voucher.
        holder.tvSendGV!!.setOnClickListener {
            val shareIntent = Intent()
            // No chooser is wrapped around the intent, so the system resolves ACTION_SEND
            // directly.
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.putExtra(
                Intent.EXTRA_TEXT,
                "Gift Voucher Code:" + voucher.voucherId + "\n Copy and Send this Code to your family and friends, however it can be used by only one person."
            )
            shareIntent.type = "text/plain"
            context.startActivity(shareIntent)
        }

        holder.tvCopyGV!!.setOnClickListener {
            val clipboard: ClipboardManager? =
                context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            val clip =
                ClipData.newPlainText("Voucher code ", voucher.voucherId)
            clipboard!!.setPrimaryClip(clip)

        }
        return view
    }

    /**
     * Every view is looked up once per row. A missing id leaves a field null, and the !! uses in
     * getView then throw.
     */
    private class ViewHolder(row: View?) {
        var tvVoucherCode: TextView? = null
        var tvAmount:TextView?=null
        var tvUsedBy:TextView?=null
        var tvSendGV:TextView?=null
        var tvCopyGV:TextView?=null
        var llUsedby: LinearLayout? = null
        init {
            tvVoucherCode = row?.findViewById<TextView>(R.id.tv_voucher_code)
            tvAmount = row?.findViewById<TextView>(R.id.tv_voucher_amount)
            tvUsedBy = row?.findViewById<TextView>(R.id.tv_voucher_used_by)
            tvSendGV = row?.findViewById<TextView>(R.id.tv_send_gv)
            tvCopyGV=row?.findViewById(R.id.tv_copy_gv)
            llUsedby = row?.findViewById(R.id.ll_used_by)
        }


    }
}
