/*
 * Robolectric tests of the app's start and its Home screen, run against the shop set up by
 * AppTest: Home's sections, slider and categories loading, Home staying usable when shop actions
 * fail or a refresh fails, the slider's timer thread ending with the activity, a section's "more"
 * link, a saved login surviving a restart, and tab and back handling. The shop's answers reach the
 * views after start returns, so tests wait for a filled adapter before asserting. Common's static
 * fields are shared between tests, and one test clears them on purpose.
 */
package com.calrovex.bookgangapurchase

import android.content.DialogInterface
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.calrovex.bookgangapurchase.activities.ActivityCategoryListing
import com.calrovex.bookgangapurchase.activities.MainActivity
import com.calrovex.bookgangapurchase.activities.My_Application
import com.calrovex.bookgangapurchase.common.Common
import com.cjj.MaterialRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

class StartAndHomeTest : AppTest() {

    private fun sections(main: MainActivity) = main.findViewById<RecyclerView>(R.id.my_recycler_view)

    @Test
    fun theStartShowsHomesSectionsSliderAndCategoriesFromTheShop() {
        val main = start()
        // The second condition also waits for Common.current_version_from_api to move off "0", so
        // the Common values checked below are read only after that call has answered.
        waitUntil { (sections(main).adapter?.itemCount ?: 0) > 0 && Common.current_version_from_api != "0" }
        waitUntil { rows(main.findViewById<ListView>(R.id.list)).isNotEmpty() }
        assertEquals(5, sections(main).adapter!!.itemCount)
        assertTrue(texts(main).containsAll(listOf("New Arrivals", "नदी आठवते", "₹295")))
        // assertEquals on lists checks order as well, so the categories must appear in the order
        // the shop sends them.
        assertEquals(listOf("कथा-कादंबरी", "ललितेतर", "कविता", "बालसाहित्य", "पाककला", "आरोग्य"), rows(main.findViewById(R.id.list)))
        assertEquals("83", Common.USDValueInINR)
        assertEquals(3, main.findViewById<ViewPager>(R.id.viewPager).adapter!!.count)
    }

    /** Pulls Home's list down far enough to refresh it, as a finger does. */
    private fun pullToRefresh(main: MainActivity) {
        val layout = main.findViewById<MaterialRefreshLayout>(R.id.materialRefreshLayout)
        val t = SystemClock.uptimeMillis()
        // All events share the same down time t and x = 100; y goes 10 → 60 → 400, a 390 px drag
        // made of a short move and then a long one, so the layout sees a pull rather than a tap.
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 60f, MotionEvent.ACTION_MOVE to 400f, MotionEvent.ACTION_UP to 400f))
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100f, y, 0))
        // Lets the refresh that the pull started run before the caller asserts.
        settle()
    }

    @Test
    fun homeStartsWithoutWhatTheShopFailsToGiveAndARefreshThatFailsKeepsTheSections() {
        // Only the slider and categories fail, while the landing book list still answers, so the
        // sections below must still appear.
        shop.failAction("GETLANDINGPAGESLIDER", 500)
        shop.failAction("GETBOOKCATEGORIESFORLANDINGPAGE", 500)
        val main = start()
        waitUntil { (sections(main).adapter?.itemCount ?: 0) > 0 }
        settle()
        // The slider's adapter is present even when its call failed; it just has 0 pages.
        assertEquals(0, main.findViewById<ViewPager>(R.id.viewPager).adapter!!.count)
        assertEquals(emptyList<String>(), rows(main.findViewById(R.id.list)))

        for (answer in listOf(500, -1)) {                  // an error status, then a dropped connection
            shop.failAction("LANDING_BOOK_LIST", answer)
            pullToRefresh(main)
            // Still 5 after a failed refresh, so a failure leaves the earlier sections in place
            // instead of clearing them.
            assertEquals(5, sections(main).adapter!!.itemCount)
            assertTrue(texts(main).contains("New Arrivals"))
        }
        shop.healActions()
        pullToRefresh(main)
        // A successful refresh gives 5 again, not 10, so the new answer replaces the sections
        // instead of being added to them.
        assertEquals(5, sections(main).adapter!!.itemCount)
    }

    @Test
    fun theSlidersTimerEndsWithHomesView() {
        // Counts threads named by java.util.Timer's default "Timer-N" scheme.
        fun timers() = Thread.getAllStackTraces().keys.count { it.name.startsWith("Timer-") }
        val before = timers()
        val app = Robolectric.buildActivity(MainActivity::class.java).setup()
        // setup() starts exactly one such timer.
        assertEquals(before + 1, timers())
        app.pause().stop().destroy()
        // The thread ends on its own schedule after destroy(), so the count is polled instead of
        // checked once.
        waitUntil { timers() == before }
    }

    @Test
    fun aSectionsMoreListsThatSectionsBooks() {
        val main = start()
        waitUntil { (sections(main).adapter?.itemCount ?: 0) > 0 }
        // Position 0 is the "New Arrivals" section, whose title the listing's toolbar is expected
        // to show.
        sections(main).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tv_more).performClick()
        val listing = next(main, ActivityCategoryListing::class.java)
        val list = listing.findViewById<ListView>(R.id.lv_category_list)
        waitUntil { rows(list).isNotEmpty() }
        assertEquals("New Arrivals", listing.findViewById<TextView>(R.id.tv_toolbar_title).text)
        assertEquals(12, list.adapter.count)
        assertTrue(rows(list).contains("नदी आठवते"))
    }

    @Test
    fun aSavedLoginSurvivesARestart() {
        logIn(start(), "reader@shop.example", "reader123")
        // a new process holds nothing in memory: the app's start restores the saved login
        Common.username = ""
        Common.password = ""
        Common.email = ""
        (RuntimeEnvironment.getApplication() as My_Application).onCreate()
        val main = start()
        // The account tab shows "Asha", which was never typed here, so it comes from the restored
        // login.
        main.bottomNavigationView.selectedItemId = R.id.account
        assertTrue(Common.isLoggedIn())
        assertTrue(texts(main).containsAll(listOf("Asha", "reader@shop.example")))
    }

    @Test
    fun tabsKeepTheirFragmentsAndTitleAndBackReturnsHomeThenAsksBeforeLeaving() {
        val main = start()
        val title = main.findViewById<TextView>(R.id.tv_toolbar_title)
        main.findViewById<View>(R.id.ed_search).performClick()
        val search = main.supportFragmentManager.findFragmentByTag("FragmentSearch")!!
        assertEquals("Search", title.text)
        main.bottomNavigationView.selectedItemId = R.id.account
        assertEquals("Account", title.text)
        // Switching tabs hides the fragment rather than removing it, which is why the search tab
        // gets back the same instance.
        assertTrue(search.isHidden)
        main.bottomNavigationView.selectedItemId = R.id.search
        assertSame(search, main.supportFragmentManager.findFragmentByTag("FragmentSearch"))
        assertFalse(search.isHidden)

        // The first back press from a non-home tab only selects Home; only a back press on Home
        // asks before leaving.
        main.onBackPressed()
        assertEquals(R.id.home, main.bottomNavigationView.selectedItemId)
        assertFalse(main.isFinishing)
        main.onBackPressed()
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Are you sure you want to exit ?", ask.findViewById<TextView>(android.R.id.message)!!.text)
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Polled, because the confirm button's click finishes the activity through the main
        // looper.
        waitUntil { main.isFinishing }
    }
}
