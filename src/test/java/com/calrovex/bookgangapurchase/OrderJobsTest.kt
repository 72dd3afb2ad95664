/*
 * Drives the account screens for orders, tracking, pending orders and gift vouchers through
 * Robolectric, against the shop at shop.baseAddress(), with every job test logged in as the same
 * seeded user. Helpers open an Account-tab row and take the activity it starts, pick a list row by
 * the text the adapter draws, confirm the latest dialog, and re-post an invoice WebView's recorded
 * form to the shop to read the page it would show. Each test starts with an empty
 * cancelled-invoice list and the UTC zone, and the zone saved when the test instance was built is
 * put back afterwards. The last group builds adapters and detail screens directly to pin the date,
 * currency, status and filter rules.
 */
package com.calrovex.bookgangapurchase

import android.app.Activity
import android.app.AlertDialog
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.ContextThemeWrapper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.calrovex.bookgangapurchase.activities.ActivityGiftVouchers
import com.calrovex.bookgangapurchase.activities.ActivityGiftVouchersViewTransaction
import com.calrovex.bookgangapurchase.activities.ActivityInvoiceWebView
import com.calrovex.bookgangapurchase.activities.ActivityMyOrderDetails
import com.calrovex.bookgangapurchase.activities.ActivityMyOrders
import com.calrovex.bookgangapurchase.activities.ActivityPendingGiftVoucher
import com.calrovex.bookgangapurchase.activities.ActivityPendingOrder
import com.calrovex.bookgangapurchase.activities.ActivityPendingOrderDetails
import com.calrovex.bookgangapurchase.activities.ActivityPurchasedGiftVoucher
import com.calrovex.bookgangapurchase.activities.ActivityTrackOrder
import com.calrovex.bookgangapurchase.activities.ActivityUsedGiftVoucher
import com.calrovex.bookgangapurchase.activities.MainActivity
import com.calrovex.bookgangapurchase.activities.My_Application
import com.calrovex.bookgangapurchase.adapters.GiftVoucherTransactionAdapter
import com.calrovex.bookgangapurchase.adapters.MyOrderAdapter
import com.calrovex.bookgangapurchase.adapters.PendingGiftVoucherAdapter
import com.calrovex.bookgangapurchase.adapters.PendingOrderAdapter
import com.calrovex.bookgangapurchase.common.Common
import com.calrovex.bookgangapurchase.data.GiftVoucherTransactionData.DtSummaryItem
import com.calrovex.bookgangapurchase.data.GiftVouchersData.DtPendingVouchersItem
import com.calrovex.bookgangapurchase.data.MyOrderData.DtBooksItem
import com.calrovex.bookgangapurchase.data.PendingOrderData.DataItem as PendingOrder
import com.calrovex.bookgangapurchase.data.MyOrderData.DataItem as Order
import com.calrovex.bookgangapurchase.host.ShadowPostingWebView
import com.calrovex.bookgangapurchase.login.ActivityLogin
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.Locale
import java.util.TimeZone

// The order jobs (my orders, tracking, pending orders, gift vouchers) as the seeded user, and the rules they rest on.
@Config(shadows = [ShadowPostingWebView::class])
class OrderJobsTest : AppTest() {

    private val app get() = RuntimeEnvironment.getApplication()
    private val savedZone = TimeZone.getDefault()

    @Before
    fun aFreshDevice() {
        // Each test is a fresh install: nothing cancelled on this device yet, and a known clock zone.
        Common.arr_cancelled_invoice_no = ArrayList()
        // In UTC the shop's times show unshifted: the stored 10:20 AM shows as "10:20 AM" in the
        // job tests. The rules test later overrides this zone to see a shift.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
    }

    @After
    fun restoreZone() = TimeZone.setDefault(savedZone)

    /**
     * Goes through start() and the login screen, so Common holds the seeded credentials that the
     * screens send with each call.
     */
    private fun loggedIn(): MainActivity = start().also { logIn(it, "reader@shop.example", "reader123") }

    /** Opens the Account tab's row [id] of [main] and returns the screen it starts. */
    private fun <T : Activity> open(main: MainActivity, id: Int, type: Class<T>): T {
        // The Account tab must be selected first; otherwise the row id may not be found in the
        // shown fragment, and findViewById returns null.
        main.bottomNavigationView.selectedItemId = R.id.account
        main.findViewById<View>(id).performClick()
        // The activity returned is the one the click started, built by next; the test then drives
        // that screen, not main.
        return next(main, type)
    }

    /** The row of [list] that shows [text], as the adapter draws it. */
    private fun rowWith(list: ListView, text: String): View =
        (0 until list.adapter.count).map { list.adapter.getView(it, null, list) }.first { texts(it).contains(text) }

    /**
     * This file's screens show the framework AlertDialog. The cast fails if the latest dialog is
     * of another type, or if no dialog has been shown.
     */
    private fun yes() = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    /**
     * This checks only the view's own visibility flag and ignores its parents, so a VISIBLE view
     * inside a hidden section still counts as visible.
     */
    private fun visible(activity: Activity, id: Int) = activity.findViewById<View>(id).visibility == View.VISIBLE

    /** The page the WebView of [invoice] posted for (the credentials in the form, not the address), fetched from the shop. */
    private fun invoicePage(invoice: ActivityInvoiceWebView, expectedUrl: String): String {
        val web = Shadow.extract<ShadowPostingWebView>(invoice.findViewById<WebView>(R.id.wv_invoice_view))
        // The shadow records the URL of the WebView's postUrl instead of loading it; the page name
        // and id must match those built by invoiceUrl.
        assertEquals(expectedUrl, web.postedUrl)
        // The credentials travel in the form body, URL-encoded, so the "@" of the user name
        // arrives as %40; none of them appear in the address.
        assertEquals("UN=reader%40shop.example&PWD=reader123", web.postedData)
        val http = URL(web.postedUrl).openConnection() as HttpURLConnection
        http.doOutput = true
        // Sends the same body to the same URL that the WebView would load, so the page text can be
        // checked. A missing postedData fails here on the !! check.
        http.outputStream.use { it.write(web.postedData!!.toByteArray()) }
        // Any other status fails here, before the body is read, so a shop error cannot pass as an
        // empty page.
        assertEquals(200, http.responseCode)
        return http.inputStream.bufferedReader().readText()
    }

    /** A call to the shop's form API as the seeded user, for checks of what the shop holds. */
    private fun shopCall(action: String): String {
        // Only the values are URL-encoded; the keys are plain words. The Common.actKey value rides
        // along with every call, as with the app's own calls.
        val form = mapOf("Action" to action, "ActKey" to Common.actKey, "Username" to "reader@shop.example", "Password" to "reader123")
            .entries.joinToString("&") { it.key + "=" + URLEncoder.encode(it.value, "UTF-8") }
        // This is the same form endpoint the app calls. The answer is returned as raw text, so
        // checks test it with contains() and do not parse JSON.
        val http = URL(shop.baseAddress() + "/eBooks/CallForDataOperations").openConnection() as HttpURLConnection
        http.doOutput = true
        http.outputStream.use { it.write(form.toByteArray()) }
        return http.inputStream.bufferedReader().readText()
    }

    /**
     * For example, invoiceUrl("InvoiceForMobile", "91001") gives
     * <base>/eBooks/Order/InvoiceForMobile?id=91001&DeviceType=3.
     */
    private fun invoiceUrl(page: String, id: String) = shop.baseAddress() + "/eBooks/Order/$page?id=$id&DeviceType=3"

    // ---------------------------------------------------------------- jobs

    @Test
    fun myOrdersListTheShopsOrdersAndAnOrderShowsItsTrackingAddressAndInvoice() {
        val main = loggedIn()
        val orders = open(main, R.id.ll_myorder, ActivityMyOrders::class.java)
        val list = orders.findViewById<ListView>(R.id.lv_my_order)
        // The adapter is set only once the shop's answer arrives, so waiting for it makes sure the
        // rows come from the shop.
        waitUntil { list.adapter != null }
        assertTrue(rows(list).containsAll(listOf("INV/24/91001", "12 Jan 2024  10:20 AM", "Completed",
            "Ordered Books : नदीतला कंदील, पुण्याहून पत्रे", "INV/24/91002", "In Progress", "Part shipped")))

        // The click goes to the row's inner layout, because that view carries the listener;
        // rowWith returns a fresh row from getView, not the one on screen.
        rowWith(list, "INV/24/91001").findViewById<View>(R.id.ll_myorder_item).performClick()
        val details = next(orders, ActivityMyOrderDetails::class.java)
        // The tracking section turns visible only after the details call returns, so its
        // appearance marks that the rest of the screen has loaded too.
        waitUntil { visible(details, R.id.ll_order_track) }
        assertTrue(texts(details).containsAll(listOf("INV/24/91001", "12 Jan 2024  10:20 AM", "Completed", "Track with the courier",
            "12 Lakeview Lane Kothrud, \nPune, Maharashtra, India-411038", "नदीतला कंदील", "₹250", "₹300", "Qty : 1")))
        details.findViewById<View>(R.id.tv_link_track_order).performClick()
        // The link starts an activity whose data is the courier's tracking address for this order;
        // nextStartedActivity takes that intent without running it.
        assertEquals("https://courier.example/track?id=SP100234", shadowOf(details).nextStartedActivity.dataString)

        details.findViewById<View>(R.id.btn_view_invoice).performClick()
        val page = invoicePage(next(details, ActivityInvoiceWebView::class.java), invoiceUrl("InvoiceForMobile", "91001"))
        assertTrue(page.contains("INV/24/91001") && page.contains("नदीतला कंदील"))

        // "Track order" opens the same list under its own title
        val track = open(main, R.id.ll_track_order, ActivityMyOrders::class.java)
        // The same ActivityMyOrders class serves both rows; only the toolbar title tells them
        // apart.
        assertEquals("Track Orders", track.findViewById<TextView>(R.id.tv_toolbar_title).text)
    }

    @Test
    fun myOrdersOpenedLoggedOutLoadOnceTheUserLogsInFromThere() {
        // The app runs with no login, so the orders screen built next has no credentials and shows
        // its login prompt in place of a list.
        start()
        val orders = Robolectric.buildActivity(ActivityMyOrders::class.java).setup()
        assertTrue(visible(orders.get(), R.id.ll_login))
        orders.get().findViewById<View>(R.id.btn_login).performClick()
        // Pausing the orders screen as Android would when the login covers it lets the resume
        // below act as the return from the login.
        orders.pause()
        val login = next(orders.get(), ActivityLogin::class.java)
        login.findViewById<EditText>(R.id.ed_username).setText("reader@shop.example")
        login.findViewById<EditText>(R.id.ed_password).setText("reader123")
        login.findViewById<View>(R.id.btn_login).performClick()
        // The login screen finishes itself once the shop accepts the credentials; before that,
        // Common holds no user.
        waitUntil { login.isFinishing }
        // The orders load on this resume, now that credentials are set; the list adapter appears
        // and the login prompt hides.
        orders.resume()
        val list = orders.get().findViewById<ListView>(R.id.lv_my_order)
        waitUntil { list.adapter != null }
        assertTrue(rows(list).contains("INV/24/91001") && !visible(orders.get(), R.id.ll_login))
    }

    @Test
    fun orderDatesReadTheShopsEnglishTimeOnADeviceInSpanish() {
        val main = loggedIn()
        val saved = Locale.getDefault()
        Locale.setDefault(Locale("es", "ES"))   // its AM marker is "a. m."
        try {
            val orders = open(main, R.id.ll_myorder, ActivityMyOrders::class.java).findViewById<ListView>(R.id.lv_my_order)
            waitUntil { orders.adapter != null }
            // In Spanish the month shows as "ene". Only the start of the text is compared, because
            // the AM marker there differs from the English "AM".
            assertTrue(rows(orders).any { it.startsWith("12 ene 2024  10:20") })
            val pending = open(main, R.id.ll_pending_orders, ActivityPendingOrder::class.java)
            val list = pending.findViewById<ListView>(R.id.lv_pending_order)
            waitUntil { list.adapter != null }
            assertTrue(rows(list).any { it.startsWith("20 abr 2024  05:40") })
            rowWith(list, "PI/24/95001").findViewById<View>(R.id.ll_pending_item).performClick()
            assertTrue(texts(next(pending, ActivityPendingOrderDetails::class.java)).any { it.startsWith("20 abr 2024  05:40") })

            // The fields are positional; the date string is month-first, so 01/12/2024 reads as 12
            // January, just as the shop's own order does.
            val order = Order("91001", "", "", "01/12/2024 10:20:00 AM", "0", "", ArrayList<DtBooksItem>())
            val details = Robolectric.buildActivity(ActivityMyOrderDetails::class.java,
                Intent(app, ActivityMyOrderDetails::class.java).putExtra("myOrderObj", order)).setup().get()
            assertTrue(details.findViewById<TextView>(R.id.tv_date).text.startsWith("12 ene 2024  10:20"))
            // The wait lets the details call end while the Spanish locale is still in effect, so
            // it does not run into the restored locale or into the next test.
            waitUntil { !details.progressDialog.isShowing }
        } finally {
            // The default locale is global to the JVM; without restoring it, later tests would
            // draw Spanish dates.
            Locale.setDefault(saved)
        }
    }

    @Test
    fun trackOrderFromAnIntentShowsEachPackingRowsStep() {
        loggedIn()
        val track = Robolectric.buildActivity(ActivityTrackOrder::class.java,
            Intent(app, ActivityTrackOrder::class.java).putExtra("orderId", "91002")).setup().get()
        // The dialog closes once the tracking call has answered, so the toasts and rows below are
        // the complete result.
        waitUntil { !track.dialog.isShowing }
        assertTrue(ShadowToast.showedToast("In Transit"))
        // Here the trailing space is part of the expected text, whereas the details screen in
        // packingStatusesLightTheirTrackingSteps shows the same status without it.
        assertTrue(ShadowToast.showedToast("Ready for Courier Pickup "))
        assertEquals(listOf("In Transit", "Ready for Courier Pickup "), rows(track.findViewById(R.id.lv_track_order)))

        // opened with no order: no crash, and nothing to list
        val none = Robolectric.buildActivity(ActivityTrackOrder::class.java).setup().get()
        waitUntil { !none.dialog.isShowing }
        assertTrue(rows(none.findViewById(R.id.lv_track_order)).isEmpty())
    }

    @Test
    fun pendingOrdersListTheShopsPreOrderWithItsDetailsAndProformaInvoice() {
        val pending = open(loggedIn(), R.id.ll_pending_orders, ActivityPendingOrder::class.java)
        val list = pending.findViewById<ListView>(R.id.lv_pending_order)
        waitUntil { list.adapter != null }
        // Pending amounts in rupees show with no decimals, so ₹650 and not ₹650.00; the payment
        // mode appears as its label.
        assertTrue(rows(list).containsAll(listOf("PI/24/95001", "20 Apr 2024  05:40 AM", "Cheque / Demand Draft", "₹650")))

        rowWith(list, "PI/24/95001").findViewById<View>(R.id.ll_pending_item).performClick()
        val details = next(pending, ActivityPendingOrderDetails::class.java)
        assertTrue(texts(details).containsAll(listOf("PI/24/95001", "Cheque / Demand Draft", "₹650", "ORDERED BOOKS", "पैठणचा कवी", "संध्याकाळचे राग")))
        details.findViewById<View>(R.id.btn_view_invoice).performClick()
        // Pending orders use the ProformaInvoiceMob page, not InvoiceForMobile, and they use the
        // pending order's own id.
        val page = invoicePage(next(details, ActivityInvoiceWebView::class.java), invoiceUrl("ProformaInvoiceMob", "95001"))
        assertTrue(page.contains("Pro-forma Invoice") && page.contains("PI/24/95001"))
    }

    @Test
    fun pendingOrdersTheShopFailsToAnswerCloseTheSpinnerWithoutACrash() {
        // From here on the shop answers MY_PENDINGORDERS with status 500, so the screen's error
        // path runs.
        shop.failAction("MY_PENDINGORDERS", 500)
        val pending = open(loggedIn(), R.id.ll_pending_orders, ActivityPendingOrder::class.java)
        waitUntil { !pending.dialog.isShowing }
        // settle lets any late callbacks run, so a crash after the dialog closes would still fail
        // the test.
        settle()
        assertTrue(rows(pending.findViewById(R.id.lv_pending_order)).isEmpty())
    }

    @Test
    fun cancellingAPendingOrderHidesItNowAndAfterARestartWithoutTellingTheShop() {
        val pending = open(loggedIn(), R.id.ll_pending_orders, ActivityPendingOrder::class.java)
        val list = pending.findViewById<ListView>(R.id.lv_pending_order)
        waitUntil { list.adapter != null }
        // The cancel link sits inside each row; it only asks first, and the confirmation below
        // does the work.
        rowWith(list, "PI/24/95001").findViewById<View>(R.id.tv_cancel).performClick()
        yes()
        waitUntil { !rows(list).contains("PI/24/95001") }
        // The shop still lists the order, so the cancel only hides it on the device; nothing is
        // sent to the shop.
        assertTrue(shopCall("MY_PENDINGORDERS").contains("PI/24/95001"))

        // a new process holds nothing in memory; the app's start restores the login
        Common.username = ""
        Common.password = ""
        Common.arr_cancelled_invoice_no = ArrayList()
        (app as My_Application).onCreate()
        val again = open(start(), R.id.ll_pending_orders, ActivityPendingOrder::class.java)
        waitUntil { !again.dialog.isShowing }
        assertFalse(rows(again.findViewById(R.id.lv_pending_order)).contains("PI/24/95001"))
    }

    @Test
    fun giftVouchersShowPurchasedCodesToShareAndUsedOnesWithTheirTransactionsAndInvoices() {
        val vouchers = open(loggedIn(), R.id.ll_gift_voucher, ActivityGiftVouchers::class.java)
        // The purchased list fills only after the shop answers, and the tabs opened next read from
        // this screen's lists.
        waitUntil { vouchers.listPurchasedVoucher.isNotEmpty() }

        vouchers.findViewById<View>(R.id.tv_purchased).performClick()
        val purchased = next(vouchers, ActivityPurchasedGiftVoucher::class.java)
        val codes = purchased.findViewById<ListView>(R.id.lv_purchased_voucher)
        // Voucher amounts show as "₹ " with two decimals, unlike the order screens, which show
        // ₹650 with no space and no decimals.
        assertTrue(rows(codes).containsAll(listOf("GV7K2M4410", "₹ 1000.00", "SHARE", "GV3P9Q1207", "Nisha Patil")))
        val unused = rowWith(codes, "GV7K2M4410")
        unused.findViewById<View>(R.id.tv_send_gv).performClick()
        // Share starts a chooser intent; its EXTRA_TEXT begins with the code, so it can be checked
        // without running the chooser.
        assertTrue(shadowOf(purchased).nextStartedActivity.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Gift Voucher Code:GV7K2M4410"))
        unused.findViewById<View>(R.id.tv_copy_gv).performClick()
        val clipboard = purchased.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Copy puts the bare code, with no label text, into the primary clip's first item.
        assertEquals("GV7K2M4410", clipboard.primaryClip!!.getItemAt(0).text)

        vouchers.findViewById<View>(R.id.tv_used).performClick()
        val used = next(vouchers, ActivityUsedGiftVoucher::class.java)
        val usedList = used.findViewById<ListView>(R.id.lv_used_vouchers)
        assertEquals(listOf("GV8R5T6633", "₹ 750.00", "₹ 150.00", "VIEW TRANSACTIONS"), rows(usedList))
        rowWith(usedList, "GV8R5T6633").findViewById<View>(R.id.tv_view_transaction).performClick()
        val transactions = next(used, ActivityGiftVouchersViewTransaction::class.java)
        val uses = transactions.findViewById<ListView>(R.id.lv_gv_view_transaction)
        waitUntil { uses.adapter != null }
        // The stamps are 24-hour times in UTC, so 12:00 shows as 12:00 PM and 06:15 as 06:15 AM,
        // with no shift.
        assertEquals(listOf("INV/24/91002", "₹ 500.00", "14 Mar 2024  12:00 PM", "VIEW INVOICE",
            "INV/24/91003", "₹ 100.00", "02 Apr 2024  06:15 AM", "VIEW INVOICE"), rows(uses))
        rowWith(uses, "INV/24/91002").findViewById<View>(R.id.tv_view_invoice).performClick()
        val page = invoicePage(next(transactions, ActivityInvoiceWebView::class.java), invoiceUrl("InvoiceForMobile", "91002"))
        assertTrue(page.contains("INV/24/91002") && page.contains("Paid by gift voucher"))
    }

    @Test
    fun giftVouchersTheShopFailsToAnswerCloseTheSpinner() {
        shop.failAction("GETVOUCHERS", 500)
        val vouchers = open(loggedIn(), R.id.ll_gift_voucher, ActivityGiftVouchers::class.java)
        waitUntil { !vouchers.progressDialog.isShowing }
        assertTrue(vouchers.listPurchasedVoucher.isEmpty())
    }

    @Test
    fun deletingAPendingVoucherRemovesItFromTheShopAndTheList() {
        val main = loggedIn()
        val vouchers = open(main, R.id.ll_gift_voucher, ActivityGiftVouchers::class.java)
        waitUntil { vouchers.listPurchasedVoucher.isNotEmpty() }
        vouchers.findViewById<View>(R.id.tv_pending).performClick()
        val pending = next(vouchers, ActivityPendingGiftVoucher::class.java)
        val list = pending.findViewById<ListView>(R.id.lv_pending_voucher)
        // The count is taken before the delete, so the expected drop is one row, whatever the shop
        // seeded.
        val before = list.adapter.count
        // The first text the row draws is taken as the voucher's id, and the check at the end
        // compares it with pendingVoucherId.
        val id = texts(list.adapter.getView(0, null, list)).first()

        list.adapter.getView(0, null, list).findViewById<View>(R.id.tv_cancel).performClick()
        yes()
        // The row leaves the list only after the shop confirms the delete.
        waitUntil { list.adapter.count == before - 1 }
        assertFalse(rows(list).contains(id))
        assertEquals("Your order cancelled successfully.", ShadowToast.getTextOfLatestToast())

        // Reopening fetches the vouchers again, so the smaller pending list shows that the shop
        // itself dropped the voucher.
        val reopened = open(main, R.id.ll_gift_voucher, ActivityGiftVouchers::class.java)
        waitUntil { reopened.listPurchasedVoucher.isNotEmpty() }
        assertEquals(before - 1, reopened.listPendingVoucher.size)
        assertFalse(reopened.listPendingVoucher.any { it.pendingVoucherId == id })
    }

    // ---------------------------------------------------------------- rules

    @Test
    fun orderDatesAndAmountsShowInTheZoneAndCurrencyOfTheOrder() {
        // GMT+01:00 is one hour ahead of UTC, so each shifted time below reads one hour later than
        // the value given.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+01:00"))
        // A themed context lets the adapters inflate their rows without any activity running.
        val context = ContextThemeWrapper(app, R.style.AppTheme)
        fun shown(adapter: android.widget.BaseAdapter, i: Int) = texts(adapter.getView(i, null, ListView(context)))

        // my orders: the shop's UTC time in the device's zone
        val order = Order("1", "ORD1", "", "01/12/2024 10:20:00 AM", "0", "INV/1", ArrayList<DtBooksItem>())
        // Worked example: 10:20 AM UTC on 12 January plus one hour gives "12 Jan 2024  11:20 AM".
        assertTrue(shown(MyOrderAdapter(context, arrayListOf(order)), 0).contains("12 Jan 2024  11:20 AM"))

        // pending orders: rupees ("1") in the device's zone without ".00"; any other currency in dollars at India's time
        val pending = PendingOrderAdapter(context, arrayListOf(
            PendingOrder("1", "PI/1", "2", "01/05/2020 10:00:00 AM", "1250.00", emptyList(), "1"),
            PendingOrder("2", "PI/2", "7", "01/05/2020 10:00:00 AM", "19.50", emptyList(), "2")))
        // Worked example: currency "1" with "1250.00" shows "₹1250", and 10:00 UTC shows as 11:00
        // in GMT+1; payment mode "2" shows its bank label.
        assertTrue(shown(pending, 0).containsAll(listOf("05 Jan 2020  11:00 AM", "₹1250", "Net Banking / Bank Deposit")))
        // Worked example: 10:00 UTC plus India's 5:30 gives 15:30, which shows as "03:30 PM"
        // whatever the device zone; "19.50" keeps its decimals as "$19.50".
        assertTrue(shown(pending, 1).containsAll(listOf("05 Jan 2020  03:30 PM", "$19.50", "Invalid payment")))

        // voucher stamps are 24-hour times: noon stays noon, half past midnight stays at night
        val uses = GiftVoucherTransactionAdapter(context, arrayListOf(
            DtSummaryItem("INV/1", "1", "500.00", "2024-03-14 12:00:00.000"),
            DtSummaryItem("INV/2", "2", "20.00", "2024-03-14 00:30:00.000")))
        assertTrue(shown(uses, 0).contains("14 Mar 2024  01:00 PM"))
        // Worked example: 00:30 read as a 24-hour time plus one hour gives 01:30 AM; read as a
        // 12-hour time, it would have landed elsewhere.
        assertTrue(shown(uses, 1).contains("14 Mar 2024  01:30 AM"))
        val bought = PendingGiftVoucherAdapter(context, arrayListOf(DtPendingVouchersItem("PV1", "500.00", "2024-05-02 12:25:00.000", "1")))
        // The purchase stamp follows the same rule: 12:25 plus one hour gives "01:25 PM". Mode "1"
        // shows the cheque label.
        assertTrue(shown(bought, 0).containsAll(listOf("02 May 2024  01:25 PM", "₹ 500.00", "Cheque / Demand Draft")))
    }

    @Test
    fun packingStatusesLightTheirTrackingSteps() {
        // The details screen fetches its tracking data with the logged-in user's credentials, so
        // the login has to come first.
        loggedIn()
        fun details(orderId: String): ActivityMyOrderDetails {
            val order = Order(orderId, "", "", "01/12/2024 10:20:00 AM", "0", "", ArrayList<DtBooksItem>())
            val d = Robolectric.buildActivity(ActivityMyOrderDetails::class.java,
                Intent(app, ActivityMyOrderDetails::class.java).putExtra("myOrderObj", order)).setup().get()
            // The progress dialog closes when the tracking call has answered, so the visibility
            // reads after it show the final state.
            waitUntil { !d.progressDialog.isShowing }
            return d
        }
        fun message(d: ActivityMyOrderDetails, id: Int) = d.findViewById<TextView>(id).text.toString()

        // "6": delivered, so only the out-for-delivery and completed steps show, both ticked
        val delivered = details("91001")
        assertEquals(listOf(false, false, true, true), listOf(R.id.ll_order, R.id.ll_status_shipped,
            R.id.ll_status_out_for_delivery, R.id.ll_status_completed).map { visible(delivered, it) })
        // When the order is delivered, the completed step shows the text "Completed".
        assertEquals("Completed", message(delivered, R.id.tv_message4))

        // "5" then "2" at the courier desk (department 1, status 27): in transit, and the other parcel awaits pickup
        val partShipped = details("91002")
        assertEquals(listOf(true, true, true, false), listOf(R.id.ll_order, R.id.ll_status_shipped,
            R.id.ll_status_out_for_delivery, R.id.ll_status_completed).map { visible(partShipped, it) })
        // The in-transit packing row lights the out-for-delivery step, and the row awaiting pickup
        // lights the first step.
        assertEquals("In Transit", message(partShipped, R.id.tv_message3))
        assertEquals("Ready for Courier Pickup", message(partShipped, R.id.tv_message1))

        // no packing rows (an eBook order): no tracking at all
        assertFalse(visible(details("91003"), R.id.ll_order_track))
    }

    @Test
    fun theCancelledInvoiceFilterMatchesWholeInvoiceNumbersOnly() {
        val main = loggedIn()
        // Neither entry equals "PI/24/95001": one is the bare number and the other differs in its
        // last digit. A substring or digits-only match would hide the row.
        Common.arr_cancelled_invoice_no = arrayListOf("95001", "PI/24/95002")
        // Saved so the pending screen, which reads the cancelled numbers from storage, sees these
        // two.
        Common.saveCancelledPendingOrders(app)
        val pending = open(main, R.id.ll_pending_orders, ActivityPendingOrder::class.java)
        waitUntil { !pending.dialog.isShowing }
        // The row still shows, so only a whole invoice number hides an order.
        assertTrue(rows(pending.findViewById(R.id.lv_pending_order)).contains("PI/24/95001"))
    }
}
