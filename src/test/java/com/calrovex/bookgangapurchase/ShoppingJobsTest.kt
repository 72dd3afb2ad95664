/*
 * Runs the cart, wishlist and checkout flows end to end, each test on a fresh user from newUser,
 * with the cart, wishlist and addresses seeded by posting the shop's form actions directly.
 * Activities are driven through their ActivityControllers, so a screen that starts another is
 * paused and later resumed, and that resume is when the cart, wishlist and order summary reload.
 * Checkout re-posts the payment WebView's recorded form with its cookie, then calls the page's
 * Android bridge from another thread with the result the page carries. shop.failAction and
 * setPaymentsSucceed steer the shop's answers, and a spinner property set before each test and
 * cleared after it makes spinner selections arrive at layout.
 */
package com.calrovex.bookgangapurchase

import android.app.Activity
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.calrovex.bookgangapurchase.Ebooks.ActivityBookDetails
import com.calrovex.bookgangapurchase.activities.ActivityAddNewAddress
import com.calrovex.bookgangapurchase.activities.ActivityAddressesListing
import com.calrovex.bookgangapurchase.activities.ActivityMyOrders
import com.calrovex.bookgangapurchase.activities.ActivityMyWishlist
import com.calrovex.bookgangapurchase.activities.ActivityOrderSummery
import com.calrovex.bookgangapurchase.activities.ActivityPaymentWebview
import com.calrovex.bookgangapurchase.activities.ActivitySearchResut
import com.calrovex.bookgangapurchase.activities.MainActivity
import com.calrovex.bookgangapurchase.common.Common
import com.calrovex.bookgangapurchase.host.ShadowPostingWebView
import com.calrovex.bookgangapurchase.login.ActivityLogin
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlin.concurrent.thread

// The shopping jobs (cart, wishlist, checkout through the billing stand-in), each as a user of its own, and the rules they rest on.
@Config(shadows = [ShadowPostingWebView::class])
class ShoppingJobsTest : AppTest() {

    @Before
    fun aFreshStart() {
        // A spinner tells its listener of a selection at its next layout, as on a device; the cart's quantity
        // chooser counts on that to skip the selection it makes itself.
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        Common.addAddressClicked = "true"   // as at a fresh start: the address list loads when opened
    }

    /**
     * The property is global to the JVM; clearing it keeps spinner behaviour in other test classes
     * unchanged.
     */
    @After
    fun plainSpinners() { System.clearProperty("robolectric.useRealSpinnerSelection") }

    /**
     * Every user here logs in and posts its form calls with this one password; only the email
     * differs between tests.
     */
    private val password = PASSWORD

    /** A call to the shop's form API, as the app's ApiService sends it. */

    private fun asUser(email: String, action: String, vararg fields: Pair<String, String>) =
        shopCall("Action" to action, "Username" to email, "Password" to password, *fields)


    /** A saved address of [email], made by posting ADDUPDATEADDRESSDETAILS as the address form does. */
    private fun address(email: String, name: String, line1: String) = check(asUser(email, "ADDUPDATEADDRESSDETAILS",
        "ProfileXDeliveryAddressId" to "0", "Name" to name, "AddressLine1" to line1, "AddressLine2" to "", "PINZIPCode" to "411001",
        "CityId" to "2101", "CityName" to "Pune", "StateId" to "21", "StateName" to "Maharashtra", "CountryId" to "1",
        "CountryName" to "India", "PhoneNumber" to "", "MobileNumber" to "9822000000").contains("\"status\":\"true\""))

    /** The app from its start, logged in as [email] through the login screen; its controller, to pause and resume it. */
    private fun loggedIn(email: String): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java).setup().also { logIn(it.get(), email, password) }

    /** As [next], with the activity's controller, to pause and resume it as Android would. */
    private fun <T : Activity> opened(from: Activity, type: Class<T>) =
        Robolectric.buildActivity(type, shadowOf(from).nextStartedActivity.also { check(it.component!!.className == type.name) }).setup()

    /** Adds [isbn] to the cart from its details; [ebook] picks the format in the details' dialog. */
    private fun addFromDetails(main: MainActivity, isbn: String, ebook: Boolean? = null) {
        // The book is found by its ISBN through search, and its details screen is where the
        // add-to-cart control lives.
        val details = detailsBySearch(main, isbn)
        details.findViewById<View>(R.id.tv_addtocart).performClick()
        // A null value means the book is printed only and no format dialog is expected; otherwise
        // the dialog is answered with the chosen format.
        if (ebook != null) {
            val choice = ShadowDialog.getLatestDialog()
            choice.findViewById<CheckBox>(if (ebook) R.id.rb_ebook else R.id.rb_hardcopy).isChecked = true
            choice.findViewById<View>(R.id.bt_proceed).performClick()
        }
        // settle lets the add-to-cart call and the cart count update finish before the next step.
        settle()
    }

    /** Selects the Cart tab of [main] and lets its calls run out; the cart list. */
    private fun cartTab(main: MainActivity): ListView {
        // Selecting the Cart tab lets the fragment load the shop's cart; settle waits until that
        // call has answered.
        main.bottomNavigationView.selectedItemId = R.id.cart
        settle()
        // The fragment is found by its tag; if the tab did not create it, the !! check fails here.
        return main.supportFragmentManager.findFragmentByTag("FragmentCart")!!.requireView().findViewById(R.id.lv_category_list)
    }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * isShown also requires every parent to be visible, so views in a hidden tab's fragment count
     * as not shown.
     */
    private fun shown(activity: Activity, id: Int) = activity.findViewById<View>(id).isShown

    /** The cart count on the bottom navigation's item that holds it: (item, count), or (item, null) when hidden. */
    private fun badge(main: MainActivity): Pair<Int, String?> {
        val count = main.findViewById<TextView>(R.id.tv_notifications_badge)
        // The walk climbs parents until it reaches the navigation item, so the badge is checked
        // against the item it actually sits on and not against its layout id.
        var item = count.parent as View
        while (item !is BottomNavigationItemView) item = item.parent as View
        // For example, (R.id.cart to "2") means the badge is on the Cart item and shows 2; a
        // hidden badge gives null.
        return item.itemData!!.itemId to (if (count.visibility == View.VISIBLE) count.text.toString() else null)
    }

    /** The row of [list] that shows [title]: the one on screen, else as its adapter draws it. */
    private fun row(list: ListView, title: String): View {
        // Measuring and laying out at the list's current size makes it attach its on-screen
        // children, whose listeners the adapter bound for the live rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(list.height, View.MeasureSpec.EXACTLY))
        list.layout(list.left, list.top, list.right, list.bottom)
        return (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { texts(it).contains(title) }
            ?: (0 until list.adapter.count).map { list.adapter.getView(it, null, list) }.first { texts(it).contains(title) }
    }

    /** Picks [qty] in the quantity chooser of the cart row [title], as a person does. */
    private fun quantity(list: ListView, title: String, qty: Int) {
        row(list, title).findViewById<View>(R.id.ll_qty).performClick()
        row(list, title)                                   // the chooser's own selection reaches its listener at layout
        // Idling the main looper runs the posted work that shows the quantity dialog before the
        // test reads it.
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, qty - 1, qty - 1L)
        row(list, title)                                   // and then the person's choice
        // After settle, the quantity call to the shop has answered and the row and total show the
        // new amount.
        settle()
    }

    /** Answers "Yes" to the question on screen. */
    private fun yes() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The confirmed action calls the shop; settle waits for that answer and for the list to
        // redraw.
        settle()
    }

    /** Opens the checkout from the cart's pay bar; the order summary once its addresses are in. */
    private fun orderSummary(app: ActivityController<MainActivity>): ActivityController<ActivityOrderSummery> {
        val main = app.get()
        cartTab(main)
        // The pay bar starts the checkout; the summary opens as a new activity.
        main.findViewById<View>(R.id.ll_total).performClick()
        // Pausing the main screen as Android would means that resuming it later reloads the cart,
        // which the checkout tests rely on.
        app.pause()
        // The summary fetches the user's addresses when it opens; settle lets them arrive before
        // any check.
        return opened(main, ActivityOrderSummery::class.java).also { settle() }
    }

    /** Taps [tap] on the summary, picks the address [line1] in the list it opens, and comes back. */
    private fun pickAddress(summary: ActivityController<ActivityOrderSummery>, tap: Int, line1: String) {
        summary.get().findViewById<View>(tap).performClick()
        summary.pause()
        val listing = next(summary.get(), ActivityAddressesListing::class.java)
        settle()
        row(listing.findViewById(R.id.lv_address_listing), line1).performClick()
        // The listing finishes itself once an address is picked, handing the choice back to the
        // summary.
        assertTrue(listing.isFinishing)
        // The summary reads the picked address when it resumes, so it must resume before the
        // checks that follow.
        summary.resume()
    }

    /** Proceeds to pay from [summary]: the payment screen, the address its WebView posted to and the page the shop gives for its form. */
    private fun proceed(summary: ActivityOrderSummery): Triple<ActivityPaymentWebview, String, String> {
        summary.findViewById<View>(R.id.tv_proceedtopay).performClick()
        // Proceeding closes the summary, so Back from the payment screen does not return to it.
        assertTrue(summary.isFinishing)
        val pay = next(summary, ActivityPaymentWebview::class.java)
        val web = Shadow.extract<ShadowPostingWebView>(pay.findViewById<WebView>(R.id.webview_payment))
        val http = URL(web.postedUrl).openConnection() as HttpURLConnection
        // The WebView's cookie for the shop is sent along, so the page is made for the same shop
        // session as the app's.
        CookieManager.getInstance().getCookie(Common.baseUrl_webview)?.let { http.setRequestProperty("Cookie", it) }
        http.doOutput = true
        http.outputStream.use { it.write(web.postedData!!.toByteArray()) }
        // The returned page is the shop's checkout page, which runPage then acts out.
        return Triple(pay, web.postedUrl!!, http.inputStream.bufferedReader().readText())
    }

    /** Does the checkout page's part: calls the app's bridge on a thread of the page's own, as a WebView does; the result and order it reported. */
    private fun runPage(pay: ActivityPaymentWebview, page: String): List<String> {
        // The page names its outcome in an Android.appresponse("result","id") call; the two word
        // arguments are taken out, and the !! check fails if the page has no such call.
        val (result, orderId) = Regex("""Android\.appresponse\("(\w+)","(\w+)"\)""").find(page)!!.destructured
        // The bridge is the object the payment screen registered under the name "Android", the
        // name the page calls.
        val bridge = shadowOf(pay.findViewById<WebView>(R.id.webview_payment)).getJavascriptInterface("Android")
        var thrown: Throwable? = null
        // A WebView calls the bridge off the main thread, so the call is made the same way here.
        // An exception is kept and rethrown on the test thread so the test fails.
        thread { try { (bridge as ActivityPaymentWebview.WebAppInterface).appresponse(result, orderId) } catch (e: Throwable) { thrown = e } }.join()
        thrown?.let { throw it }
        // Anything the bridge posted to the main thread, such as a dialog or a finish, runs here.
        shadowOf(Looper.getMainLooper()).idle()
        return listOf(result, orderId)
    }

    // ---------------------------------------------------------------- one test a job

    @Test
    fun theCartTabListsWhatWasAddedTotalsItAndFollowsQuantityMoveToWishlistRemoveAndRefresh() {
        val email = newUser()
        val main = loggedIn(email).get()
        // A new user starts with an empty cart, and the cart tab is built now, so later visits
        // test its reload.
        assertEquals(0, cartTab(main).adapter.count)

        addFromDetails(main, "9790520000338")               // 52003, printed only: ₹180
        addFromDetails(main, "9790520000116", ebook = true)  // 52001's eBook: ₹150
        val list = cartTab(main)                             // rebuilt, as the cart changed elsewhere
        // The printed book has no list price above its own, so only ₹180 shows; the eBook shows
        // ₹150 with the struck ₹300. EBook rows offer no move to the wishlist.
        assertEquals(listOf("पश्चिम घाटाची गाणी", "विक्रम जोशी", "Hardcopy", "₹180", "Qty: ", "1", "REMOVE", "MOVE TO WISHLIST",
            "नदीतला कंदील", "आनंद कुलकर्णी", "Ebook", "₹150", "₹300", "Qty: ", "1", "REMOVE"), rows(list))
        // Worked example: ₹180 + ₹150 = ₹330.
        assertEquals("Continue to pay  ₹ 330", text(main, R.id.tv_total))
        // The badge counts rows, and it sits on the Cart item.
        assertEquals(R.id.cart to "2", badge(main))

        quantity(list, "पश्चिम घाटाची गाणी", 3)
        // Worked example: 3 × ₹180 = ₹540, so the row shows ₹540 and quantity 3.
        assertTrue(texts(row(list, "पश्चिम घाटाची गाणी")).containsAll(listOf("₹540", "3")))
        // Worked example: ₹540 + ₹150 = ₹690.
        assertEquals("Continue to pay  ₹ 690", text(main, R.id.tv_total))
        main.findViewById<View>(R.id.tv_toolbar_refresh).performClick()   // the shop's cart now holds 3
        settle()
        // The same row after a reload from the shop shows that the new quantity was stored, not
        // only drawn.
        assertTrue(texts(row(list, "पश्चिम घाटाची गाणी")).containsAll(listOf("₹540", "3")))

        row(list, "पश्चिम घाटाची गाणी").findViewById<View>(R.id.tv_wishlist).performClick()
        settle()
        // The moved book leaves the cart at once; only the eBook row is left.
        assertEquals(listOf("नदीतला कंदील"), (0 until list.adapter.count).map { texts(list.adapter.getView(it, null, list))[0] })
        assertEquals("Continue to pay  ₹ 150", text(main, R.id.tv_total))
        assertEquals(R.id.cart to "1", badge(main))
        // The shop's wishlist now holds the moved book, whose id is 52003.
        assertTrue(asUser(email, "MYWISHLIST").contains("\"BookID\":\"52003\""))

        row(list, "नदीतला कंदील").findViewById<View>(R.id.tv_remove).performClick()
        yes()
        // An empty cart swaps the list for the no-result text and hides the pay bar.
        assertTrue(shown(main, R.id.tv_noresultfound) && !shown(main, R.id.ll_total))
        assertEquals(R.id.cart to null, badge(main))
        // The shop's cart is empty as well, so the removal reached it.
        assertTrue(asUser(email, "GET_CART_DATA").contains("\"dtData\":[]"))
    }

    @Test
    fun aCartRowStaysAsItWasWhenTheShopAnswersMoveRemoveOrQuantityWithAnError() {
        val email = newUser()
        // The cart is filled on the shop before login, so the cart tab loads it at its first
        // fetch.
        asUser(email, "ADD_TO_CART", "BookId" to "52003", "OrderedBookType" to "1", "Quantity" to "1")
        val main = loggedIn(email).get()
        val list = cartTab(main)
        // Each failure is set just before its action, so the earlier actions in this test ran
        // against a shop that answered normally.
        shop.failAction("ADDTOWISHLIST", 500)
        row(list, "पश्चिम घाटाची गाणी").findViewById<View>(R.id.tv_wishlist).performClick()
        settle()
        shop.failAction("REMOVE_FROM_CART", 500)
        row(list, "पश्चिम घाटाची गाणी").findViewById<View>(R.id.tv_remove).performClick()
        yes()
        shop.failAction("ADD_TO_CART", 500)
        quantity(list, "पश्चिम घाटाची गाणी", 2)
        // After a failed move, a failed remove and a failed quantity change, the one row is still
        // listed.
        assertEquals(1, list.adapter.count)
        // The shop still holds the book, so no failed call changed it.
        assertTrue(asUser(email, "GET_CART_DATA").contains("\"BookID\":\"52003\""))
    }

    @Test
    fun aFailedCartRefreshKeepsTheCartAndACartChangedWhileOfflineIsFetchedOnceOnline() {
        val email = newUser()
        asUser(email, "ADD_TO_CART", "BookId" to "52003", "OrderedBookType" to "1", "Quantity" to "1")
        val main = loggedIn(email).get()
        val list = cartTab(main)
        for (answer in listOf(500, -1)) {                  // an error status, then a dropped connection
            shop.failAction("GET_CART_DATA", answer)
            main.findViewById<View>(R.id.tv_toolbar_refresh).performClick()
            settle()
            // After either failure the list keeps the rows it had before the refresh.
            assertEquals("पश्चिम घाटाची गाणी", rows(list).firstOrNull())
            assertEquals("Continue to pay  ₹ 180", text(main, R.id.tv_total))
        }
        // This clears the failures set above, so the adds and fetches that follow succeed.
        shop.healActions()

        // The book is added from its details while the cart tab is already built, so the tab's
        // list is now out of date.
        addFromDetails(main, "9790520000116", ebook = true)
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val online = connectivity.activeNetworkInfo
        val network = shadowOf(connectivity)
        network.setActiveNetworkInfo(null)                 // the cart tab opens offline: nothing to fetch it with
        cartTab(main)
        // Connectivity comes back before the tab is shown again, so the next visit can fetch.
        network.setActiveNetworkInfo(online)
        main.bottomNavigationView.selectedItemId = R.id.home
        // Leaving the Cart tab and coming back makes it fetch again, and the cart added to while
        // offline now lists both books, so 2 rows.
        assertEquals(2, cartTab(main).adapter.count)
    }

    @Test
    fun loggedOutTheCartTabOffersTheLoginAndOnceLoggedInListsTheCart() {
        val email = newUser()
        asUser(email, "ADD_TO_CART", "BookId" to "52003", "OrderedBookType" to "1", "Quantity" to "1")
        val main = start()
        cartTab(main)
        // With no user, the cart shows its login prompt, and the pay bar and refresh button stay
        // hidden.
        assertTrue(shown(main, R.id.ll_login) && !shown(main, R.id.ll_total) && !shown(main, R.id.tv_toolbar_refresh))
        main.findViewById<View>(R.id.btn_login).performClick()
        // The cart's login button does not open the login; it switches to the Account tab.
        assertEquals(R.id.account, main.bottomNavigationView.selectedItemId)

        // the Account tab's own login button (the hidden Cart tab holds one of the same id)
        main.supportFragmentManager.findFragmentByTag("FragmentMore")!!.requireView().findViewById<View>(R.id.btn_login).performClick()
        val login = next(main, ActivityLogin::class.java)
        login.findViewById<EditText>(R.id.ed_username).setText(email)
        login.findViewById<EditText>(R.id.ed_password).setText(password)
        login.findViewById<View>(R.id.btn_login).performClick()
        // The login screen finishes itself only when the shop accepts these credentials.
        waitUntil { login.isFinishing }
        // On return, the Cart tab loads the user's cart from the shop.
        assertEquals("पश्चिम घाटाची गाणी", rows(cartTab(main)).firstOrNull())
        assertTrue(shown(main, R.id.ll_total) && shown(main, R.id.tv_toolbar_refresh) && !shown(main, R.id.ll_login))
    }

    @Test
    fun theWishlistListsTheShopsBooksMovesOneToTheCartRemovesOneAndReloadsWhenAskedTo() {
        val email = newUser()
        // Three books are wishlisted on the shop before login: two in stock and one out of stock.
        for (book in listOf("52003", "52008", "52006")) asUser(email, "ADDTOWISHLIST", "BookId" to book, "BookType" to "1")
        val main = loggedIn(email).get()
        assertEquals(0, cartTab(main).adapter.count)
        main.bottomNavigationView.selectedItemId = R.id.account
        main.findViewById<View>(R.id.ll_mywishlist).performClick()
        val wishlist = opened(main, ActivityMyWishlist::class.java)
        settle()
        val list = wishlist.get().findViewById<ListView>(R.id.lv_wishlist)
        // An out-of-stock book shows "Not in Stock" and no ADD TO CART. A book with a list price
        // above its price shows both prices.
        assertEquals(listOf("पश्चिम घाटाची गाणी", "Available", "₹180", "ADD TO CART", "REMOVE",
            "झोपाळू वाघांच्या गोष्टी", "Available", "₹150", "₹180", "ADD TO CART", "REMOVE",
            "नदीकाठचं स्वयंपाकघर", "Not in Stock", "₹275", "REMOVE"), rows(list))

        // Adding to the cart from the wishlist also removes the book from the wishlist, as the
        // shop check below shows.
        row(list, "पश्चिम घाटाची गाणी").findViewById<View>(R.id.tv_add_to_cart).performClick()
        settle()
        row(list, "झोपाळू वाघांच्या गोष्टी").findViewById<View>(R.id.tv_remove).performClick()
        yes()
        assertEquals(listOf("नदीकाठचं स्वयंपाकघर", "Not in Stock", "₹275", "REMOVE"), rows(list))
        // Neither the book moved to the cart nor the one removed is left in the shop's wishlist.
        asUser(email, "MYWISHLIST").let { assertFalse(it.contains("52003") || it.contains("52008")) }
        assertEquals("पश्चिम घाटाची गाणी", rows(cartTab(main)).firstOrNull())   // the Cart tab, built before, loads again

        // the details add a book to the wishlist while it is open: back on it, it loads again
        wishlist.pause()
        // The wishlist is paused, as it would be under the details screen, while a fourth book is
        // added to it from there.
        detailsBySearch(main, "9790520000116").findViewById<View>(R.id.tv_wishlist).performClick()
        settle()
        // On resume the wishlist loads again and lists the book added while it was covered.
        wishlist.resume()
        settle()
        assertEquals(listOf("नदीकाठचं स्वयंपाकघर", "नदीतला कंदील"), (0 until list.adapter.count).map { texts(list.adapter.getView(it, null, list))[0] })
    }

    @Test
    fun aWishlistTheShopFailsToAnswerShowsNothingFoundWithoutACrash() {
        val main = loggedIn(newUser()).get()
        shop.failAction("MYWISHLIST", 500)
        main.bottomNavigationView.selectedItemId = R.id.account
        main.findViewById<View>(R.id.ll_mywishlist).performClick()
        val wishlist = opened(main, ActivityMyWishlist::class.java).get()
        settle()
        // The failed load shows the no-result text and closes the progress dialog.
        assertTrue(shown(wishlist, R.id.tv_noresultfound) && !wishlist.dialog.isShowing)
    }

    @Test
    fun aWishlistRowStaysAndTheDialogClosesWhenTheShopRefusesOrFailsAddToCartOrRemove() {
        val email = newUser()
        for (book in listOf("52003", "52017")) asUser(email, "ADDTOWISHLIST", "BookId" to book, "BookType" to "1")
        val main = loggedIn(email).get()
        main.bottomNavigationView.selectedItemId = R.id.account
        main.findViewById<View>(R.id.ll_mywishlist).performClick()
        val list = opened(main, ActivityMyWishlist::class.java).get().findViewById<ListView>(R.id.lv_wishlist)
        settle()
        row(list, "दादरची शेवटची ट्राम").findViewById<View>(R.id.tv_add_to_cart).performClick()   // forthcoming: the shop refuses it
        settle()
        // A refused add shows this toast rather than changing the row.
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast())
        shop.failAction("ADD_TO_CART", 500)
        row(list, "पश्चिम घाटाची गाणी").findViewById<View>(R.id.tv_add_to_cart).performClick()
        settle()
        shop.failAction("REMOVEFROMWISHLIST", 500)
        row(list, "पश्चिम घाटाची गाणी").findViewById<View>(R.id.tv_remove).performClick()
        yes()
        // Both rows remain after the refused add, the failed add and the failed remove.
        assertEquals(2, list.adapter.count)
    }

    @Test
    fun checkoutShowsTheAddressesTakesAnotherDeliveryAddressAndTheUnpaidBillingLeavesTheCartAsItWas() {
        val email = newUser()
        address(email, "Meera Joshi", "1 Home Street")
        address(email, "Meera Joshi (Work)", "2 Office Road")
        // Worked example for later: 2 copies at ₹180 each, so the cart total is ₹360.
        asUser(email, "ADD_TO_CART", "BookId" to "52003", "OrderedBookType" to "1", "Quantity" to "2")
        val app = loggedIn(email)
        val summary = orderSummary(app)
        // Each address line is name, mobile, line1, line2, city, state and country, then " - " and
        // the PIN. The empty line2 leaves ", ,".
        val work = "Meera Joshi (Work) 9822000000 2 Office Road, , Pune, Maharashtra, India - 411001"
        val home = "Meera Joshi 9822000000 1 Home Street, , Pune, Maharashtra, India - 411001"
        // Delivery and billing both start at the address the shop lists second, the one added last
        // here.
        assertEquals(listOf(email, work, work), listOf(R.id.tv_emailid, R.id.tv_deliveryaddress, R.id.tv_billingaddress).map { text(summary.get(), it) })

        pickAddress(summary, R.id.iv_edit_delivery_address, "1 Home Street")
        assertEquals(listOf(home, work), listOf(R.id.tv_deliveryaddress, R.id.tv_billingaddress).map { text(summary.get(), it) })

        val (pay, url, page) = proceed(summary.get())
        // The shop lists the addresses in the order they were added, so ids[0] is the home address
        // and ids[1] the work address.
        val ids = Regex("\"ProfileXDeliveryAddressId\":\"(\\d+)\"").findAll(asUser(email, "GETPROFILEADDRESS")).map { it.groupValues[1] }.toList()
        // Worked example: shipping goes to the home address picked above and billing stays on the
        // work address, in that order in the query.
        assertEquals(shop.baseAddress() + "/eBooks/mobileplaceorder.aspx?ShippingAddressId=${ids[0]}&BillingAddressId=${ids[1]}&DeviceType=3", url)
        // The credentials go in the form body, with the email URL-encoded; the address holds only
        // the address ids.
        assertEquals("Username=${URLEncoder.encode(email, "UTF-8")}&Password=$password",
            Shadow.extract<ShadowPostingWebView>(pay.findViewById<WebView>(R.id.webview_payment)).postedData)
        // The payment page relies on the shop session that this cookie carries.
        assertTrue(CookieManager.getInstance().getCookie(Common.baseUrl_webview).startsWith("ShopSession="))
        assertTrue(page.contains("The payment was not completed."))

        // The page reports "Failed" with order id "0".
        assertEquals(listOf("Failed", "0"), runPage(pay, page))
        assertTrue(pay.isFinishing)
        // A failed payment closes the payment screen without showing any dialog.
        assertFalse(ShadowDialog.getLatestDialog()?.isShowing == true)
        app.resume()
        settle()
        // On return the cart is reloaded and still totals 2 × ₹180 = ₹360.
        assertEquals("Continue to pay  ₹ 360", text(app.get(), R.id.tv_total))
        assertTrue(asUser(email, "GET_CART_DATA").contains("\"Quantity\":\"2\""))
    }

    @Test
    fun aPaidCheckoutShowsTheSuccessEmptiesTheCartAndTheOrderIsInMyOrders() {
        val email = newUser()
        address(email, "Meera Joshi", "1 Home Street")
        asUser(email, "ADD_TO_CART", "BookId" to "52003", "OrderedBookType" to "1", "Quantity" to "1")
        val app = loggedIn(email)
        val summary = orderSummary(app).get()
        // Payments succeed only while the payment page is fetched; the finally block switches them
        // back even if proceed fails.
        val (pay, _, page) = try {
            shop.setPaymentsSucceed(true)
            proceed(summary)
        } finally {
            shop.setPaymentsSucceed(false)
        }
        val orderId = runPage(pay, page)[1]

        // The success message is a framework AlertDialog, not the androidx dialog used elsewhere
        // in this file.
        val done = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        assertEquals("Your order has benn placed sucessfully. You can track order from account section",
            done.findViewById<TextView>(android.R.id.message).text.toString())
        assertEquals("Ok", done.getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
        // Its Ok button closes the payment screen.
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { pay.isFinishing }

        app.resume()
        settle()
        val main = app.get()
        // After a paid order the cart reloads empty: the no-result text shows, the pay bar hides
        // and the badge goes away.
        assertTrue(shown(main, R.id.tv_noresultfound) && !shown(main, R.id.ll_total))
        assertEquals(R.id.cart to null, badge(main))
        main.bottomNavigationView.selectedItemId = R.id.account
        main.findViewById<View>(R.id.ll_myorder).performClick()
        val orders = next(main, ActivityMyOrders::class.java).findViewById<ListView>(R.id.lv_my_order)
        waitUntil { orders.adapter != null }
        // The new order's invoice number ends with the id that the page reported.
        assertTrue(rows(orders).any { it.startsWith("INV/") && it.endsWith("/$orderId") })
        // With one book, the row says "Ordered Book", while orders with several books use "Ordered
        // Books".
        assertTrue(rows(orders).contains("Ordered Book : पश्चिम घाटाची गाणी"))
    }

    @Test
    fun leavingTheOrderSummaryBeforeItsAddressesArriveTakesItsSpinnerAndPicksNoAddress() {
        val email = newUser()
        address(email, "Meera Joshi", "1 Home Street")
        loggedIn(email)
        // The summary is built without setup so it can be destroyed right after resume, while its
        // address call is still on its way.
        val summary = Robolectric.buildActivity(ActivityOrderSummery::class.java).create().start().resume()
        summary.pause().stop().destroy()   // Back, before the shop answers
        // Destroying the screen closes its progress dialog, so the window is not left showing
        // after the activity is gone.
        assertFalse(summary.get().progressDialog.isShowing)
        // settle lets the shop's late answer arrive after the destroy.
        settle()
        // The late answer sets no delivery address, so Common.userDeliveryAddressId stays empty
        // for the next checkout.
        assertEquals("", Common.userDeliveryAddressId)
    }

    // ---------------------------------------------------------------- the rules the jobs rest on

    @Test
    fun theCartTotalIsEachRowsPriceForItsBookTypeTimesItsQuantity() {
        val email = newUser()
        // Each triple is book, type and quantity. The same book appears twice, once as type "1"
        // (printed) and once as type "2" (eBook), giving separate rows.
        for ((book, type, qty) in listOf(Triple("52001", "1", "2"), Triple("52001", "2", "1"), Triple("52004", "2", "1"),
                Triple("52010", "1", "1"), Triple("52007", "1", "3"))) {
            asUser(email, "ADD_TO_CART", "BookId" to book, "OrderedBookType" to type, "Quantity" to qty)
        }
        // The last book is also in the wishlist, so its row offers no move to the wishlist.
        asUser(email, "ADDTOWISHLIST", "BookId" to "52007", "BookType" to "1")
        val main = loggedIn(email).get()
        val list = cartTab(main)
        val shownRows = (0 until list.adapter.count).map { texts(list.adapter.getView(it, null, list)) }
        // printed at INRPrice, eBooks at INReBookPrice, each times its quantity; a list price above it is struck through
        assertEquals(listOf("Hardcopy", "₹500", "₹600", "Qty: ", "2", "REMOVE", "MOVE TO WISHLIST"), shownRows[0].drop(2))
        // The same book as an eBook is priced at ₹150, struck from ₹300, for one copy.
        assertEquals(listOf("Ebook", "₹150", "₹300", "Qty: ", "1", "REMOVE"), shownRows[1].drop(2))
        assertEquals(listOf("Ebook", "₹99", "₹240", "Qty: ", "1", "REMOVE"), shownRows[2].drop(2))
        assertEquals(listOf("Hardcopy", "₹280", "Qty: ", "1", "REMOVE", "MOVE TO WISHLIST"), shownRows[3].drop(2))
        // no list price above the price: none struck; already wishlisted: no move to the wishlist
        assertEquals(listOf("Hardcopy", "₹1050", "Qty: ", "3", "REMOVE"), shownRows[4].drop(2))
        // Worked example: 500 + 150 + 99 + 280 + 1050 = 2079.
        assertEquals("Continue to pay  ₹ 2079", text(main, R.id.tv_total))
        // The badge counts the 5 rows, not the 8 copies.
        assertEquals(R.id.cart to "5", badge(main))
    }

    @Test
    fun addressPicksSetDeliveryAndBillingApartOrTogetherAndProceedWaitsForBoth() {
        val email = newUser()
        asUser(email, "ADD_TO_CART", "BookId" to "52003", "OrderedBookType" to "1", "Quantity" to "1")
        val app = loggedIn(email)
        val summary = orderSummary(app)
        val s = summary.get()
        assertTrue(shown(s, R.id.tv_add_delivery_address) && shown(s, R.id.tv_add_billing_address))
        // With no addresses, neither the proceed button nor the edit icon shows.
        assertFalse(shown(s, R.id.tv_proceedtopay) || shown(s, R.id.iv_edit_delivery_address))

        // add one through the list's form, then pick it for delivery: billing is still missing
        s.findViewById<View>(R.id.tv_add_delivery_address).performClick()
        // The summary is paused while its address list covers it, so that its resume reads the
        // address picked there.
        summary.pause()
        val listing = opened(s, ActivityAddressesListing::class.java)
        settle()
        listing.get().findViewById<View>(R.id.btn_add_address).performClick()
        listing.pause()
        val form = next(listing.get(), ActivityAddNewAddress::class.java)
        // Each spinner's choices load only after the one before it is set, so country, state and
        // city are chosen in that order.
        for ((spinner, label) in listOf(R.id.spinner_country to "India", R.id.spinner_state to "Maharashtra", R.id.spinner_city to "Nashik")) {
            val choices = form.findViewById<Spinner>(spinner)
            settle()
            // The wait holds until the loaded choices include the label, so setSelection below
            // finds an index.
            waitUntil { (0 until (choices.adapter?.count ?: 0)).any { choices.adapter.getItem(it) == label } }
            choices.setSelection((0 until choices.adapter.count).first { choices.adapter.getItem(it) == label })
            settle()
        }
        for ((field, value) in listOf(R.id.ed_name to "Meera Joshi", R.id.ed_mobileno to "9822011111", R.id.ed_address1 to "7 Temple Road",
                R.id.ed_pincode to "422001")) form.findViewById<EditText>(field).setText(value)
        form.findViewById<View>(R.id.btn_add_addresss).performClick()
        // The form finishes itself once the shop saves the address.
        waitUntil { form.isFinishing }
        // Resuming the listing reloads it with the new address.
        listing.resume()
        settle()
        row(listing.get().findViewById(R.id.lv_address_listing), "7 Temple Road").performClick()
        assertTrue(listing.get().isFinishing)
        summary.resume()
        val templeRoad = "Meera Joshi 9822011111 7 Temple Road, , Nashik, Maharashtra, India - 422001"
        assertEquals(templeRoad, text(s, R.id.tv_deliveryaddress))
        assertTrue(shown(s, R.id.iv_edit_delivery_address) && !shown(s, R.id.tv_add_delivery_address))
        // Billing is still missing, so proceed stays hidden.
        assertFalse(shown(s, R.id.tv_proceedtopay))

        // the same one for billing: both set, Proceed shows
        pickAddress(summary, R.id.tv_add_billing_address, "7 Temple Road")
        assertEquals(listOf(templeRoad, templeRoad), listOf(R.id.tv_deliveryaddress, R.id.tv_billingaddress).map { text(s, it) })
        // With both delivery and billing set, proceed shows and the add-billing prompt hides.
        assertTrue(shown(s, R.id.tv_proceedtopay) && !shown(s, R.id.tv_add_billing_address))

        // another one for billing only: delivery keeps its own
        address(email, "Meera Joshi (Work)", "2 Office Road")
        // A tap on the billing row itself changes billing only, so delivery keeps the Nashik
        // address.
        pickAddress(summary, R.id.ll_billing_addr, "2 Office Road")
        assertEquals(listOf(templeRoad, "Meera Joshi (Work) 9822000000 2 Office Road, , Pune, Maharashtra, India - 411001"),
            listOf(R.id.tv_deliveryaddress, R.id.tv_billingaddress).map { text(s, it) })
        val ids = Regex("\"ProfileXDeliveryAddressId\":\"(\\d+)\"").findAll(asUser(email, "GETPROFILEADDRESS")).map { it.groupValues[1] }.toList()
        // ids[0] is the Nashik address added first and ids[1] the office address, so the order is
        // shipping to Nashik and billing to the office.
        assertTrue(proceed(s).second.contains("?ShippingAddressId=${ids[0]}&BillingAddressId=${ids[1]}&"))
    }
}
