/*
 * Shows a list of pending gift vouchers that the starting screen passes in through its intent
 * extras; nothing is fetched here. onCreate builds the toolbar and pads the root for the status
 * bar. It then reads the serialized voucher list and copies each entry into arrPendingVoucher.
 * That copy goes to PendingGiftVoucherAdapter when it has entries; otherwise the "no result" text
 * is shown in place of the list. When the intent carries no extras, neither view's visibility is
 * changed.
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
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.calrovex.bookgangapurchase.R
import com.calrovex.bookgangapurchase.adapters.PendingGiftVoucherAdapter
import com.calrovex.bookgangapurchase.common.Common
import com.calrovex.bookgangapurchase.data.GiftVouchersData.DtPendingVouchersItem
import java.util.ArrayList

class ActivityPendingGiftVoucher: AppCompatActivity(){

    lateinit var toolbar: Toolbar
    lateinit var tv_toolbar_title: TextView
    lateinit var iv_back: ImageView
    lateinit var lv_pending_voucher: ListView
    lateinit var btn_login: Button
    lateinit var ll_login: LinearLayout
    lateinit var tv_noresultfound: TextView


    /**
     * listPendingVoucher holds the list exactly as it was deserialized from the intent.
     * arrPendingVoucher holds the rebuilt items that the adapter actually displays.
     */
    var listPendingVoucher=ArrayList<DtPendingVouchersItem>()
    var arrPendingVoucher=ArrayList<DtPendingVouchersItem>()



    lateinit var adapter: PendingGiftVoucherAdapter
    lateinit var progressDialog: ProgressDialog
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pending_vouchers)

        lv_pending_voucher=findViewById(R.id.lv_pending_voucher)

        val parentll = findViewById<LinearLayout>(R.id.parentll) // get the root container
        // Pads the root's top and bottom by the status bar insets and leaves left and right at
        // zero. The listener returns the insets unchanged instead of consuming them.
        ViewCompat.setOnApplyWindowInsetsListener(parentll) { v, insets ->
            val statusBarsInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            v.setPadding(0, statusBarsInsets.top, 0, statusBarsInsets.bottom) // left and right ignored
            insets
        }

        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        tv_toolbar_title = toolbar.findViewById(R.id.tv_toolbar_title)
        tv_toolbar_title.text ="Pending Vouchers"

        iv_back = toolbar.findViewById(R.id.iv_back)
        iv_back.setOnClickListener{
            finish()
        }

        tv_noresultfound=findViewById(R.id.tv_noresultfound)
        btn_login=findViewById(R.id.btn_login)
        ll_login=findViewById(R.id.ll_login)
        progressDialog=Common.getProgressDialog(this)

        // Everything below, including the list or empty-state toggle, runs only when the intent
        // has extras.
        val mbundle=intent.extras
        if(mbundle!=null)
        {
            // If extras exist but hold nothing under "ArrayPendingvoucher", getSerializable
            // returns null and this cast to a non-null ArrayList throws.
            listPendingVoucher=mbundle.getSerializable("ArrayPendingvoucher") as ArrayList<DtPendingVouchersItem>
            for (i in 0 until listPendingVoucher.size)
            {
                val pendingid=listPendingVoucher[i].pendingVoucherId
                val voucherprice=listPendingVoucher[i].voucherAmount
                val purchaseDate=listPendingVoucher[i].purchasedDate
                val paymentOption=listPendingVoucher[i].paymentOption
                // Builds a new item from just these four fields, so the displayed list holds
                // copies rather than the deserialized objects. For example, two received vouchers
                // give two new items in the same order.
                val dataItem=DtPendingVouchersItem(pendingid,voucherprice,purchaseDate,paymentOption)
                arrPendingVoucher.add(dataItem)
            }
            // An empty list hides the ListView and shows tv_noresultfound, so the adapter is only
            // created when there is something to show.
            if (arrPendingVoucher.size > 0) {
                tv_noresultfound.visibility = View.GONE
                lv_pending_voucher.visibility = View.VISIBLE
                adapter = PendingGiftVoucherAdapter(this, arrPendingVoucher)
                lv_pending_voucher.adapter = adapter
            } else {
                lv_pending_voucher.visibility = View.GONE
                tv_noresultfound.visibility = View.VISIBLE
            }
        }
    }
}
