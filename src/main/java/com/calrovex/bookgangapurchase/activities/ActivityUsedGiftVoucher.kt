/*
 * Lists the used gift vouchers handed over by the launching screen through an intent extra; no
 * server request is made here. Each received item is rebuilt from its voucher id, voucher amount
 * and balance amount, then given to the adapter. If the list is empty, a no-result text shows
 * instead.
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
import com.calrovex.bookgangapurchase.adapters.UsedGiftVoucherAdapter
import com.calrovex.bookgangapurchase.common.Common
import com.calrovex.bookgangapurchase.data.GiftVouchersData.DtUsedVouchersItem

class ActivityUsedGiftVoucher:AppCompatActivity() {
    lateinit var toolbar: Toolbar
    lateinit var iv_back: ImageView
    lateinit var tv_toolbar_title: TextView
    lateinit var ll_login: LinearLayout
    lateinit var btn_login: Button
    lateinit var progressDialog: ProgressDialog
    lateinit var tv_noresultfound: TextView
    /**
     * Holds the list exactly as deserialized from the intent extra.
     */
    var listUsedVoucher = ArrayList<DtUsedVouchersItem>()
    /**
     * Holds the rebuilt copies that the adapter displays.
     */
    var arrUsedVoucher = ArrayList<DtUsedVouchersItem>()
    lateinit var adapter: UsedGiftVoucherAdapter
    lateinit var lv_used_voucher: ListView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_used_vouchers)
        ViewCompat.setOnApplyWindowInsetsListener(
            findViewById(R.id.parentll)
        ) { v: View, insets: WindowInsetsCompat ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            v.setPadding(0, systemBars.top, 0, systemBars.bottom)
            insets
        }
        lv_used_voucher = findViewById(R.id.lv_used_vouchers)
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        tv_toolbar_title = toolbar.findViewById(R.id.tv_toolbar_title)
        tv_toolbar_title.text = "Used Vouchers"
        iv_back = toolbar.findViewById(R.id.iv_back)
        iv_back.setOnClickListener {
            finish()
        }
        tv_noresultfound = findViewById(R.id.tv_noresultfound)
        btn_login = findViewById(R.id.btn_login)
        ll_login = findViewById(R.id.ll_login)
        progressDialog = Common.getProgressDialog((this@ActivityUsedGiftVoucher))

        // Without extras, neither branch runs and both views keep their layout visibility.
        intent.extras?.let {
            // The extras must carry this key with an ArrayList; a missing key yields null, and the
            // cast to a non-null type then throws.
            listUsedVoucher =
                it.getSerializable("ArrayUsedvoucher") as ArrayList<DtUsedVouchersItem>
            for (item in listUsedVoucher) {
                // Only these three fields are passed into each new item handed to the adapter.
                val giftvoucheritem = DtUsedVouchersItem(
                    item.voucherId,
                    item.voucherAmount,
                    item.balanceAmount
                )
                arrUsedVoucher.add(giftvoucheritem)
            }
            // For example, two received vouchers give a size of 2, so the list shows and the
            // no-result text is hidden.
            if (arrUsedVoucher.size > 0) {
                tv_noresultfound.visibility = View.GONE
                lv_used_voucher.visibility = View.VISIBLE
                adapter = UsedGiftVoucherAdapter(this@ActivityUsedGiftVoucher, arrUsedVoucher)
                lv_used_voucher.adapter = adapter
            } else {
                lv_used_voucher.visibility = View.GONE
                tv_noresultfound.visibility = View.VISIBLE

            }
        }
    }
}
