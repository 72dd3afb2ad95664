/*
 * Shows the purchased gift vouchers that the launching intent passes in its extras under the
 * "ArrayPurchasedvoucher" key. onCreate inflates the layout, pads the root for the status bar,
 * sets the toolbar title and back button, then copies each received item into a new list that
 * backs a PurchasedGiftVoucherAdapter. An empty list hides the list view and shows a no-result
 * message instead. Without extras, neither view's visibility is changed and no adapter is
 * attached.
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
import com.calrovex.bookgangapurchase.adapters.PurchasedGiftVoucherAdapter
import com.calrovex.bookgangapurchase.common.Common
import com.calrovex.bookgangapurchase.data.GiftVouchersData.DtPurchasedVouchersItem

class ActivityPurchasedGiftVoucher : AppCompatActivity(){

    lateinit var lv_purchased_voucher:ListView
    lateinit var adapter:PurchasedGiftVoucherAdapter
    lateinit var toolbar: Toolbar
    lateinit var tv_toolbar_title:TextView
    lateinit var iv_back:ImageView
    lateinit var tv_noresultfound:TextView
    lateinit var btn_login:Button
    lateinit var ll_login:LinearLayout
    lateinit var progressDialog: ProgressDialog
    /**
     * Holds the list as read from the intent extras.
     */
    var listPurchasedVoucher=ArrayList<DtPurchasedVouchersItem>()
    /**
     * Holds the rebuilt copies that the adapter displays.
     */
    var arrPurchasedVoucher=ArrayList<DtPurchasedVouchersItem>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_purchased_vouchers)
        // Top and bottom padding both come from the status-bar insets, and the insets are returned
        // unconsumed so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.parentll)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            v.setPadding(0, systemBars.top, 0, systemBars.bottom)
            insets
        }
        lv_purchased_voucher=findViewById(R.id.lv_purchased_voucher)
        toolbar=findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        tv_toolbar_title=toolbar.findViewById(R.id.tv_toolbar_title)
        tv_toolbar_title.text="Purchased Vouchers"
        iv_back=toolbar.findViewById(R.id.iv_back)
        iv_back.setOnClickListener {
            finish()
        }
        tv_noresultfound=findViewById(R.id.tv_noresultfound)
        btn_login=findViewById(R.id.btn_login)
        ll_login=findViewById(R.id.ll_login)
        progressDialog= Common.getProgressDialog(this)
        var bundle:Bundle?=intent.extras
        if(bundle!=null) {
            listPurchasedVoucher= bundle.getSerializable("ArrayPurchasedvoucher") as ArrayList<DtPurchasedVouchersItem>
            for(allitem in listPurchasedVoucher){
                // Rebuilds each item from its id, amount, profile name and used-by fields, so only
                // these four values reach the adapter.
                var purchasedVoucher=DtPurchasedVouchersItem(allitem.voucherId,allitem.voucherAmount,allitem.profileName,allitem.voucherUsedBy)
                arrPurchasedVoucher.add(purchasedVoucher)
            }
            // For example, two received items fill the list, while zero items leave only the
            // no-result text visible.
            if(arrPurchasedVoucher.size>0) {
                tv_noresultfound.visibility=View.GONE
                lv_purchased_voucher.visibility = View.VISIBLE
                adapter = PurchasedGiftVoucherAdapter(this, arrPurchasedVoucher)
                lv_purchased_voucher.adapter = adapter
            }
            else{
                lv_purchased_voucher.visibility = View.GONE
                tv_noresultfound.visibility=View.VISIBLE
            }
        }
    }
}
