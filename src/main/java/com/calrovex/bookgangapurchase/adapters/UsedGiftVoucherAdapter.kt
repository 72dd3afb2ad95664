/*
 * Binds a list of used vouchers to rows of a list widget, showing each voucher's id, amount and
 * balance with a rupee sign in front. The list passed in drives getCount, getItem and getView by
 * position. Tapping a row's view-transaction text opens the transaction screen, passing the
 * voucher code, amount and balance as extras; this casts the context to Activity.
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
import com.calrovex.bookgangapurchase.activities.ActivityGiftVouchersViewTransaction
import com.calrovex.bookgangapurchase.data.GiftVouchersData.DtUsedVouchersItem

class UsedGiftVoucherAdapter: BaseAdapter {
    var context: Context
    var arrUsedVoucher: ArrayList<DtUsedVouchersItem>

    /**
     * The caller's list is kept by reference, not copied.
     */
    constructor(context: Context, arrUsedVoucher: ArrayList<DtUsedVouchersItem>) : super() {
        this.context = context
        this.arrUsedVoucher = arrUsedVoucher
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // a fresh row is inflated on every call
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With a null parent, the root's layout params from the XML are not applied against the
        // list.
        val view = inflater.inflate(R.layout.adapter_used_voucher_item,null)
        val viewHolder = ViewHolder(view)
        view.tag = viewHolder
        val usedVoucher = arrUsedVoucher.get(position)
        viewHolder.tvVoucherCode!!.text = usedVoucher.voucherId
        // The amounts are shown as stored, with no number formatting, after the rupee sign and a
        // space.
        viewHolder.tvAmount!!.text = "\u20B9 " + usedVoucher.voucherAmount
        viewHolder.tvBalanceAmount!!.text = "\u20B9 " + usedVoucher.balanceAmount
        //view transaction clicked
        viewHolder.tvViewTransaction!!.setOnClickListener{
            (context as Activity).startActivity(
                Intent(context,ActivityGiftVouchersViewTransaction::class.java).putExtra("voucherCode",usedVoucher.voucherId)
            .putExtra("amount",usedVoucher.voucherAmount)
            .putExtra("balanceAmount",usedVoucher.balanceAmount))
        }

        return view
    }

    override fun getItem(position: Int): Any {
        return arrUsedVoucher.get(position)
    }

    override fun getItemId(position: Int): Long {
        // Ids equal positions, so they shift when the list changes.
        return position.toLong()
    }

    override fun getCount(): Int {
        return arrUsedVoucher.size
    }


    //holds the text views of one voucher row
    private class ViewHolder {
        var tvVoucherCode: TextView? = null
        var tvAmount: TextView? = null
        var tvBalanceAmount: TextView? = null
        var tvViewTransaction: TextView? = null

        /**
         * A null row leaves every field null, and the !! reads in getView would then throw.
         */
        constructor(row: View?) {
            tvVoucherCode = row?.findViewById(R.id.tv_voucher_code)
            tvAmount = row?.findViewById(R.id.tv_voucher_amount)
            tvBalanceAmount = row?.findViewById(R.id.tv_balance_amount)
            tvViewTransaction = row?.findViewById(R.id.tv_view_transaction)
        }
    }
}
