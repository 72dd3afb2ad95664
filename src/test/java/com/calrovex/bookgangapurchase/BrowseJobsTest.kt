package com.calrovex.bookgangapurchase

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ListView
import com.calrovex.bookgangapurchase.activities.ActivityCategories
import com.calrovex.bookgangapurchase.activities.ActivitySearchResut
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class BrowseJobsTest : AppTest() {

    @Test
    fun categoriesFromTheAccountTabListTheShopsTopCategories() {
        val main = start()
        main.bottomNavigationView.selectedItemId = R.id.account
        waitUntil { main.findViewById<View>(R.id.ll_categories) != null }
        main.findViewById<View>(R.id.ll_categories).performClick()
        val categories = next(main, ActivityCategories::class.java)
        val list = categories.findViewById<ListView>(R.id.list)
        waitUntil { rows(list).isNotEmpty() }
        assertEquals(listOf("कथा-कादंबरी", "ललितेतर", "कविता", "बालसाहित्य", "पाककला", "आरोग्य"), rows(list))
    }

    @Test
    fun searchTabListsTheShopsBooksForTheQuery() {
        val main = start()
        main.bottomNavigationView.selectedItemId = R.id.search
        waitUntil { main.supportFragmentManager.findFragmentByTag("FragmentSearch")?.view != null }
        val box = main.supportFragmentManager.findFragmentByTag("FragmentSearch")!!.requireView().findViewById<EditText>(R.id.ed_search)
        box.setText("river")
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val results = next(main, ActivitySearchResut::class.java)
        val list = results.findViewById<ListView>(R.id.lv_category_list)
        waitUntil { rows(list).isNotEmpty() }
        assertEquals(6, list.adapter.count)
        assertTrue(rows(list).containsAll(listOf("खाऱ्या पाण्याची नदी", "River Birds of the Deccan")))
    }
}
