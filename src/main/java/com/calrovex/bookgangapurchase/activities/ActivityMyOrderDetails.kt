/*
 * Shows the details of one order passed in by the launching intent, then fills in its shipping
 * progress and buyer details from a tracking request. onCreate binds the views and reads the order
 * extra. When the device is online it starts getTrackingOrderData. It then writes the order
 * number, comment, date, status and book list synchronously and wires the invoice button. The
 * tracking request runs asynchronously through Retrofit, and its callback later writes into the
 * same views and into listTrackOrder, listBuyerInfo and trackOrderUrl. The callback touches views
 * and the progress dialog, so both must be assigned before the request starts, as the statement
 * order in onCreate ensures.
 */
package com.calrovex.bookgangapurchase.activities

import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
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
import com.calrovex.bookgangapurchase.adapters.SectionListMyOrderDataAdapter
import com.calrovex.bookgangapurchase.common.Common
import com.calrovex.bookgangapurchase.data.MyOrderData.DataItem
import com.calrovex.bookgangapurchase.data.MyOrderData.DtBooksItem
import com.calrovex.bookgangapurchase.data.TrackOrderData.DtDataItem
import com.calrovex.bookgangapurchase.data.TrackOrderData.DtOrderDetailsItem
import com.calrovex.bookgangapurchase.data.TrackOrderData.TrackOrderObj
import com.calrovex.bookgangapurchase.restApi.ApiService
import java.text.SimpleDateFormat
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ActivityMyOrderDetails : AppCompatActivity() {

    lateinit var toolbar: Toolbar
    lateinit var tv_toolbar_title: TextView
    lateinit var iv_back: ImageView

    lateinit var tvOrderNumber: TextView
    lateinit var tvBuyerName: TextView
    lateinit var tvComment: TextView
    lateinit var tvDate: TextView
    lateinit var tvOrderStatus: TextView
    lateinit var tvOrderbooksLabel: TextView

    lateinit var llMyOrderItem: LinearLayout
    lateinit var llOrder: LinearLayout
    lateinit var tvBuyerName1: TextView
    lateinit var tvBuyerAddress: TextView
    lateinit var tvBuyerContactNumber: TextView

    lateinit var llOrderTrackUI: LinearLayout
    lateinit var tvLinkTrackOrder: TextView
    lateinit var btnViewInvoice: Button

    lateinit var tvMessage1: TextView
    lateinit var tvMessage2: TextView
    lateinit var tvMessage3: TextView
    lateinit var tvMessage4: TextView

    lateinit var ivShipment: ImageView
    lateinit var ivInTransit: ImageView
    lateinit var ivCompleted: ImageView

    lateinit var llShipped: LinearLayout
    lateinit var llOutForDelivery: LinearLayout
    lateinit var llCompleted: LinearLayout

    lateinit var llShippedDotted: LinearLayout
    lateinit var llOutForDeliveryDotted: LinearLayout
    lateinit var llCompletedDotted: LinearLayout

    lateinit var llOrderDotted: LinearLayout

    lateinit var recycler_view_list: RecyclerView
    var singleSectionItems: ArrayList<DtBooksItem> = ArrayList()
    /**
     * Books of the order, filled once from the intent extra before the adapter is built; the
     * adapter receives this same list instance.
     */
    var arrBookItem: ArrayList<DtBooksItem> = ArrayList()

    /**
     * Replaced wholesale by the tracking response; each entry drives the shipment-stage views, and
     * later entries can override what earlier ones set.
     */
    var listTrackOrder: List<DtDataItem> = ArrayList()
    /**
     * Replaced by the tracking response; when it holds several entries, the buyer views end up
     * showing the last one.
     */
    var listBuyerInfo: List<DtOrderDetailsItem> = ArrayList()

    lateinit var progressDialog: ProgressDialog

    var msg = ""
    /**
     * Sent both to the tracking request and to the invoice screen; it stays empty when the intent
     * carries no extras.
     */
    var orderId = ""

    /**
     * Holds the tracking URL of the most recently processed tracking entry; the link's click
     * handler reads this field at tap time, not when the listener was attached.
     */
    var trackOrderUrl = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_myorder_detail)

        // Only the status-bar insets are applied, as top and bottom padding with zero horizontal
        // padding; returning the insets unchanged lets child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<LinearLayout>(R.id.parentll)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            v.setPadding(0, systemBars.top, 0, systemBars.bottom)
            insets
        }

        // Initialize the Toolbar
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        tv_toolbar_title = toolbar.findViewById(R.id.tv_toolbar_title)
        tv_toolbar_title.text = "My Order Details"
        iv_back = toolbar.findViewById(R.id.iv_back)
        iv_back.setOnClickListener {
            finish()
        }
        // Must exist before getTrackingOrderData runs below, because that method shows this dialog
        // immediately.
        progressDialog = Common.getProgressDialog(this)

        // Initialize views
        tvOrderNumber = findViewById(R.id.tv_order_number)
        tvComment = findViewById(R.id.tv_comment)
        tvDate = findViewById(R.id.tv_date)
        tvOrderStatus = findViewById(R.id.tv_status)
        tvOrderbooksLabel = findViewById(R.id.tv_order_books)

        llMyOrderItem = findViewById(R.id.ll_myorder_item)
        llOrder = findViewById(R.id.ll_order)
        tvBuyerName = findViewById(R.id.tv_buyer_name)
        tvBuyerName1 = findViewById(R.id.tv_buyer_name1)
        tvBuyerAddress = findViewById(R.id.tv_buyer_address)
        tvBuyerContactNumber = findViewById(R.id.tv_buyer_contactno)

        llOrderTrackUI = findViewById(R.id.ll_order_track)
        tvLinkTrackOrder = findViewById(R.id.tv_link_track_order)
        btnViewInvoice = findViewById(R.id.btn_view_invoice)
        tvMessage1 = findViewById(R.id.tv_message1)
        tvMessage2 = findViewById(R.id.tv_message2)
        tvMessage3 = findViewById(R.id.tv_message3)
        tvMessage4 = findViewById(R.id.tv_message4)

        ivShipment = findViewById(R.id.iv_order_shipment)
        ivInTransit = findViewById(R.id.iv_order_intransit)
        ivCompleted = findViewById(R.id.iv_order_completed)

        llShipped = findViewById(R.id.ll_status_shipped)
        llOutForDelivery = findViewById(R.id.ll_status_out_for_delivery)
        llCompleted = findViewById(R.id.ll_status_completed)

        llShippedDotted = findViewById(R.id.ll_status_shipped_dotted)
        llOutForDeliveryDotted = findViewById(R.id.ll_status_out_for_delivery_dotted)
        llCompletedDotted = findViewById(R.id.ll_status_completed_dotted)

        recycler_view_list = findViewById(R.id.recycler_view_list)

        // Without extras the screen keeps its layout defaults and the book list stays empty; no
        // tracking request is made and the invoice button gets no handler.
        val extras = intent.extras
        if (extras != null) {

            // The cast throws if the extra is missing or of another type, so callers must always
            // supply a DataItem under this key.
            val myOrderObj = extras["myOrderObj"] as DataItem
            orderId = myOrderObj.orderID
            // A missing key reads as false; the flag is only passed on to the date conversion
            // below.
            val isDollar = extras.getBoolean("isDoller")

            // The request starts before the fields below are written, but its callback cannot run
            // until onCreate returns, because Retrofit on Android delivers callbacks on the main
            // thread.
            if (Common.isInternetConnected(this@ActivityMyOrderDetails)) {

                getTrackingOrderData(
                    "TRACKING_DETAILS",
                    Common.actKey,
                    Common.username,
                    Common.password,
                    orderId
                )

            } else {
                Common.showToast(this@ActivityMyOrderDetails, Common.internetMsg)
            }

            msg = if (myOrderObj.orderStatus.equals("1", ignoreCase = true)) {
                "Completed"
            } else {
                "In Progress"
            }

            tvOrderNumber.text = myOrderObj.invoiceNo
            tvComment.text = myOrderObj.shortComments
            println("myOrderObj.orderDate= " + myOrderObj.orderDate)

            // The order date is parsed as month/day/year with a 12-hour clock and English AM/PM marker. It
            // is shown as day, short month name and year, then two spaces and a 12-hour time.
            val parseFormat: SimpleDateFormat = SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US)
            // Built without a locale, so the month name follows the device's default locale,
            // unlike the parser above.
            val displayFormat: SimpleDateFormat = SimpleDateFormat("dd MMM yyyy  hh:mm a")

            tvDate.text = Common.parseDate_convertUTC(
                myOrderObj.orderDate,
                parseFormat,
                displayFormat,
                isDollar
            )

            tvOrderStatus.text = msg
            // Throws if the order carries no book list. Filling the list here, before the adapter
            // is created below, means the adapter needs no change notification.
            arrBookItem.addAll(myOrderObj.bookObj!!)

            // Exactly one book gives the singular label; zero books or several books give the
            // plural.
            if (arrBookItem.size == 1) {
                tvOrderbooksLabel.text = "ORDERED BOOK"
            } else {
                tvOrderbooksLabel.text = "ORDERED BOOKS"
            }

            // The online check runs at tap time, so the invoice can still open even if the
            // tracking request was skipped earlier.
            btnViewInvoice.setOnClickListener {
                if (Common.isInternetConnected(this@ActivityMyOrderDetails)) {
                    val intent =
                        Intent(this@ActivityMyOrderDetails, ActivityInvoiceWebView::class.java)
                    intent.putExtra("OrderId", orderId)
                    intent.putExtra("urlVariable", "InvoiceForMobile")
                    startActivity(intent)
                } else {
                    Common.showToast(this@ActivityMyOrderDetails, Common.internetMsg)
                }
            }
        }

        // The adapter shows whatever was added to arrBookItem above, in a horizontal strip that is
        // not reversed.
        val mAdapter = SectionListMyOrderDataAdapter(arrBookItem, this)
        recycler_view_list.setHasFixedSize(true)
        recycler_view_list.layoutManager = LinearLayoutManager(
            this@ActivityMyOrderDetails,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        recycler_view_list.adapter = mAdapter
    }

    /**
     * Fetches tracking details for one order and, on a successful reply, updates the stage views
     * and buyer details; the dialog shown here is dismissed on every response and on failure.
     */
    private fun getTrackingOrderData(
        action: String,
        actKey: String,
        username: String,
        password: String,
        orderId: String
    ) {
        progressDialog.show()

        val trackOrderApi = ApiService.create()
        val call =
            trackOrderApi.trackOrder(
                action,
                actKey,
                username,
                password,
                orderId
            )
        println("API call track order : " + Common.baseUrl + "-" + action + "-" + username + "-" + orderId)

        call.enqueue(object : Callback<TrackOrderObj?> {
            override fun onResponse(
                call: Call<TrackOrderObj?>,
                response: Response<TrackOrderObj?>
            ) {
                println("Response code track order : " + response.code())
                progressDialog.dismiss()
                // Only HTTP 200 is handled; any other code just dismisses the dialog and leaves
                // the views unchanged.
                if (response.code() == 200) {
                    println("Responce track order " + response.body() + " ")

                    // A null body or a null list container throws here; a status other than
                    // "true", in any letter case, is only logged.
                    if (response.body()!!.status.equals("true", ignoreCase = true)) {
                        listTrackOrder = response.body()!!.dtList!!.dtData
                        listBuyerInfo = response.body()!!.dtList!!.dtOrderDetails

                        // An empty tracking list hides the whole tracking section.
                        if (!listTrackOrder.isEmpty()) {
                            llOrderTrackUI.visibility = View.VISIBLE
                            // Entries are applied in order. Most branches only show views or set
                            // ticks, but the completed case also hides the order and shipped rows,
                            // so the final screen combines the effects of all entries.
                            for (i in listTrackOrder.indices) {

                                val trackingData = listTrackOrder[i]

                                // The status string must be numeric or toInt throws. Values below
                                // 3 make the shipped row visible, with a message chosen by
                                // department and execution status.
                                if (trackingData.packingListSTatus.toInt() < 3) {
                                    llShippedDotted.visibility = View.GONE
                                    llShipped.visibility = View.VISIBLE

                                    // Department "1" with execution status "27" shows the pickup
                                    // message; every other pair shows the fulfillment-center
                                    // message.
                                    if (trackingData.executionDeptId.equals("1") && trackingData.executionStatusId.equals(
                                            "27"
                                        )
                                    ) {
                                        tvMessage1.text = "Ready for Courier Pickup"
                                    } else {
                                        tvMessage1.text = "At Fullfillment Center"
                                    }
                                } else if (trackingData.packingListSTatus.equals("3") || trackingData.packingListSTatus.equals(
                                        "4"
                                    )
                                ) {
                                    // A status of "3" or "4" ticks the shipment stage and shows
                                    // the shipped row.
                                    tvMessage2.text = "Ready for Shipment"
                                    llShippedDotted.visibility = View.GONE
                                    llShipped.visibility = View.VISIBLE

                                    ivShipment.setImageResource(R.drawable.tickmark)

                                } else if (trackingData.packingListSTatus.equals("5") || trackingData.packingListSTatus.equals(
                                        "4"
                                    )
                                ) {

                                    //Out for delivery
                                    tvMessage3.text = "In Transit"
                                    // For status "5" the shipped and out-for-delivery rows replace
                                    // their dotted placeholders, and both stages are ticked.
                                    llShippedDotted.visibility = View.GONE
                                    llOutForDeliveryDotted.visibility = View.GONE

                                    llShipped.visibility = View.VISIBLE
                                    llOutForDelivery.visibility = View.VISIBLE

                                    ivShipment.setImageResource(R.drawable.tickmark)
                                    ivInTransit.setImageResource(R.drawable.tickmark)
                                } else if (trackingData.packingListSTatus.equals("6") || trackingData.packingListSTatus.equals(
                                        "4"
                                    )
                                ) {

                                    //Completed
                                    tvMessage4.text = "Completed"

                                    // For status "6" all three stages are ticked, the delivery and
                                    // completed rows are shown, and the order and shipped rows are
                                    // hidden.
                                    llOutForDeliveryDotted.visibility = View.GONE
                                    llCompletedDotted.visibility = View.GONE

                                    llOutForDelivery.visibility = View.VISIBLE
                                    llCompleted.visibility = View.VISIBLE

                                    ivShipment.setImageResource(R.drawable.tickmark)
                                    ivInTransit.setImageResource(R.drawable.tickmark)
                                    ivCompleted.setImageResource(R.drawable.tickmark)

                                    llOrder.visibility = View.GONE
                                    llShipped.visibility = View.GONE
                                    llShippedDotted.visibility = View.GONE
                                }

                                // A status matched by no branch above, such as "7", changes no
                                // stage view, but its tracking URL is still taken.
                                trackOrderUrl = trackingData.trackingURL

                                // Only the last entry decides the link. With URLs "x" then "", the
                                // link ends hidden. With "" then "x", it is shown and opens "x".
                                if (trackOrderUrl == "") {
                                    tvLinkTrackOrder.visibility = View.GONE
                                } else {
                                    tvLinkTrackOrder.visibility = View.VISIBLE
                                    tvLinkTrackOrder.setOnClickListener {
                                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(trackOrderUrl)))
                                    }
                                }
                            }
                        } else {
                            llOrderTrackUI.visibility = View.GONE
                        }

                        // Each entry overwrites the same views, so only the last buyer record
                        // stays on screen.
                        for (j in listBuyerInfo.indices) {
                            val buyerData = listBuyerInfo[j]
                            tvBuyerName.text = buyerData.name

                            // An empty mobile number hides the contact view instead of showing
                            // blank text.
                            if(buyerData.shippingMobileNumber == ""){
                                tvBuyerContactNumber.visibility = View.GONE
                            } else {
                                tvBuyerContactNumber.text = buyerData.shippingMobileNumber
                            }

                            tvBuyerName1.text = buyerData.name
                            // For line1 A, line2 B, city C, state D, country E and code F, the
                            // text reads "A B, " then a line break and "C, D, E-F".
                            tvBuyerAddress.text =
                                buyerData.shippingAddressLine1 + " " +
                                        buyerData.shippingAddressLine2 + ", \n" +
                                        buyerData.shippingCityName + ", " + buyerData.shippingStateName + ", " + buyerData.shippingCountryName + "-" + buyerData.shippingPINZIPCode

                        }
                    } else {
                        println(" something went wrong response.body().getStatus()= " + response.body()!!.status)
                    }
                }
            }

            // Network or conversion failures only log and dismiss the dialog; the tracking and
            // buyer views keep their layout defaults.
            override fun onFailure(call: Call<TrackOrderObj?>, t: Throwable) {
                println("Responce my order failed " + t.message + " ")
                progressDialog.dismiss()
            }

        })
    }
}
