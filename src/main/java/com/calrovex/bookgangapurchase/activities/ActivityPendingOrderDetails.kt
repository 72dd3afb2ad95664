/*
 * Shows the details of one pending order passed to this screen in the launching Intent. onCreate
 * looks up the toolbar and views, then reads the "pendingOrderObj" extra as a DataItem. It turns
 * the order's payment code and currency into display text, formats the date and total, and fills
 * the labels. The invoice button is wired only when extras are present; it opens
 * ActivityInvoiceWebView with the order's preOrderID after a connection check. The book list is
 * filled before the adapter is built, and the adapter is then attached to a horizontal
 * RecyclerView.
 */
package com.calrovex.bookgangapurchase.activities

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrovex.bookgangapurchase.R
import com.calrovex.bookgangapurchase.adapters.SectionListPendingOrderDataAdapter
import com.calrovex.bookgangapurchase.common.Common
import com.calrovex.bookgangapurchase.data.PendingOrderData.DataItem
import com.calrovex.bookgangapurchase.data.PendingOrderData.DtBooksItem
import java.text.SimpleDateFormat
import java.util.Locale

class ActivityPendingOrderDetails : AppCompatActivity() {

    /*up*/
    lateinit var toolbar: Toolbar
    lateinit var tv_toolbar_title: TextView
    lateinit var iv_back: ImageView
    lateinit var progressDialog: ProgressDialog

    /*main*/
    lateinit var tvOrderNumber: TextView
    lateinit var tvPaymentMode: TextView
    lateinit var tvDate: TextView
    lateinit var tvTotalAmount: TextView
    lateinit var tvOrderbooksLabel: TextView
    lateinit var llMyOrderItem: LinearLayout
    lateinit var btnViewInvoice: Button

    /*rv*/
    lateinit var recycler_view_list: RecyclerView
    /**
     * Books shown in the horizontal list. The adapter receives this same list, and it stays empty
     * when the Intent carries no extras.
     */
    var arrBookItem: ArrayList<DtBooksItem> = ArrayList<DtBooksItem>()

    /*global variable*/
    var msg = ""
    var currency = ""
    var paymentMode = ""
    /**
     * Set to true for every currency code other than "1", compared ignoring case; the value is
     * passed to the date conversion.
     */
    var isDollar = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pending_order_detail)

        /*EDGE TO EDGE CHANGES*/
        val ll: LinearLayout =findViewById(R.id.parentll)
        // Pads the root layout by the status-bar insets and returns the insets unconsumed, so
        // child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(ll) { v, insets ->
            val statusBarsInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            v.setPadding(0, statusBarsInsets.top, 0, statusBarsInsets.bottom)
            insets
        }

        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        tv_toolbar_title = toolbar.findViewById(R.id.tv_toolbar_title)
        tv_toolbar_title.text = "Pending Orders Details"
        iv_back = toolbar.findViewById(R.id.iv_back)

        iv_back.setOnClickListener {
            finish()
        }

        /*dialog*/
        progressDialog = Common.getProgressDialog(this@ActivityPendingOrderDetails)

        /*main ui*/
        tvOrderNumber = findViewById(R.id.tv_order_number)
        tvPaymentMode = findViewById(R.id.tv_payment_mode)
        tvDate = findViewById(R.id.tv_date)
        tvTotalAmount = findViewById(R.id.tv_total_amount)
        tvOrderbooksLabel = findViewById(R.id.tv_order_books)
        llMyOrderItem = findViewById(R.id.ll_myorder_item)
        btnViewInvoice = findViewById(R.id.btn_view_invoice)
        recycler_view_list = findViewById(R.id.recycler_view_list)

        val extras = intent.extras
        if (extras != null) {
            // Throws an exception if the extra is absent or holds another type, because the cast
            // is to the non-null DataItem type.
            val pendingObj = extras.get("pendingOrderObj") as DataItem

            // Payment codes "1", "2" and "3" map to fixed labels; any other value, including an
            // unexpected code, shows "Invalid payment".
            paymentMode = when (pendingObj.paymentOption) {
                "1" -> {
                    "Cheque / Demand Draft"
                }

                "2" -> {
                    "Net Banking / Bank Deposit"
                }

                "3" -> {
                    "Credit Card / Debit Card"
                }

                else -> {
                    "Invalid payment"
                }
            }

            currency = pendingObj.currency

            if (currency.equals("1", true)) {
                isDollar = false
            } else {
                isDollar = true
            }
            // The input is read as US-style month/day/year with a 12-hour clock and an AM/PM
            // marker. The output shows day, short month name and year in the device locale.
            val parseFormat = SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US)
            val changeFormat = SimpleDateFormat("dd MMM yyyy  hh:mm a", Locale.getDefault())
            tvDate.text =
                Common.parseDate_convertUTC(pendingObj.orderDate, parseFormat, changeFormat, isDollar)

            // Each ".00" is stripped and a symbol is prefixed. For example, "1250.00" with
            // currency "1" becomes "₹1250", while "99.50" with any other currency becomes
            // "$99.50".
            val totalAmount =
                if (pendingObj.currency == "1") {

                    if (pendingObj.totalPaidAmount.contains(".00")) {
                        "₹" + pendingObj.totalPaidAmount.replace(".00", "")
                    } else {
                        "₹" + pendingObj.totalPaidAmount
                    }

                } else {
                    if (pendingObj.totalPaidAmount.contains(".00")) {
                        "$" + pendingObj.totalPaidAmount.replace(".00", "")
                    } else {
                        "$" + pendingObj.totalPaidAmount
                    }
                }

            // Captured here so the click listener below can pass it on without keeping the whole
            // order object.
            val preOrderId = pendingObj.preOrderID

            tvOrderNumber.text = pendingObj.invoiceNo
            tvPaymentMode.text = paymentMode
            tvTotalAmount.text = totalAmount

            arrBookItem.addAll(pendingObj.bookObj)
            // The singular label is used only for exactly one book; zero books or several books
            // get the plural label.
            if (arrBookItem.size == 1) {

                tvOrderbooksLabel.text = "ORDERED BOOK"
            } else {
                tvOrderbooksLabel.text = "ORDERED BOOKS"
            }

            btnViewInvoice.setOnClickListener(View.OnClickListener {
                // Connectivity is checked on each click, not once when the screen opens; when
                // offline, a toast is shown and nothing is launched.
                if (Common.isInternetConnected(this@ActivityPendingOrderDetails)) {
                    val i = Intent(this@ActivityPendingOrderDetails, ActivityInvoiceWebView::class.java)
                    i.putExtra("OrderId", preOrderId)
                    i.putExtra("urlVariable", "ProformaInvoiceMob")
                    startActivity(i)
                } else {
                    Common.showToast(this@ActivityPendingOrderDetails,Common.internetMsg)

                }
            })
        }

        /*set up the recycler view*/
        val sectionListPendingOrderDataAdapter =
            SectionListPendingOrderDataAdapter(arrBookItem, this@ActivityPendingOrderDetails)
        // Tells the RecyclerView that adapter content changes will not resize it, so it can skip
        // extra layout passes.
        recycler_view_list.setHasFixedSize(true)
        // Lays the books out in a single row that scrolls sideways and is not reversed.
        recycler_view_list.layoutManager =
            LinearLayoutManager(this@ActivityPendingOrderDetails, LinearLayoutManager.HORIZONTAL, false)
        recycler_view_list.adapter = sectionListPendingOrderDataAdapter

    }
}
