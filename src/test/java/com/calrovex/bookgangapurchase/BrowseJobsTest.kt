/*
 * Drives the shop's browsing screens end to end under Robolectric: categories and child
 * categories, the Search tab's type-ahead and recent searches, advanced search, authors,
 * publications, recently viewed books, a home section's listing, and the result list's sorting and
 * paging. Each test starts the main screen and reaches a screen by clicking as a user would, or
 * builds one straight from an Intent. It then waits for the shop's answer and checks rows, titles
 * or the filter fields the result screen filled. The private helpers wrap the repeated steps:
 * running the main looper, scrolling to the last row, tapping rows, picking a sort entry, and
 * reading the book id a details screen was started with. Tests that shrink Common.itemsPerPage put
 * it back in a finally block.
 */
package com.calrovex.bookgangapurchase

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.DataSetObserver
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.calrovex.bookgangapurchase.Ebooks.ActivityBookDetails
import com.calrovex.bookgangapurchase.activities.ActivityAdvanceSearch
import com.calrovex.bookgangapurchase.activities.ActivityAuthors
import com.calrovex.bookgangapurchase.activities.ActivityCategories
import com.calrovex.bookgangapurchase.activities.ActivityCategoryListing
import com.calrovex.bookgangapurchase.activities.ActivityChildCategories
import com.calrovex.bookgangapurchase.activities.ActivityPublications
import com.calrovex.bookgangapurchase.activities.ActivityPublicationss
import com.calrovex.bookgangapurchase.activities.ActivityRecentlyViewedBooks
import com.calrovex.bookgangapurchase.activities.ActivitySearchResut
import com.calrovex.bookgangapurchase.activities.MainActivity
import com.calrovex.bookgangapurchase.common.Common
import com.calrovex.bookgangapurchase.data.SearchResult.DtData
import com.calrovex.bookgangapurchase.fragments.FragmentSearch
import com.haozhang.lib.SlantedTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The tests combine the helpers below with start, next, waitUntil, settle, rows, texts, logIn,
 * newUser and shop from AppTest. The shop's failAction makes one action answer with a status (500)
 * or, with -1, lose its connection, and healActions lifts this.
 */
class BrowseJobsTest : AppTest() {

    // ------------------------------------------------------------------ helpers of this file

    /** Lets the main looper's clock run, so layout passes (and the lists' scroll listeners) happen. */
    private fun frames() {
        // Three idles of 50 ms advance the main looper's clock by 150 ms in all, running the tasks
        // posted in that window.
        repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
    }

    /** Scrolls [list] to its last row, as a person flinging to the end. */
    private fun scrollToEnd(list: ListView) {
        // For a list of 20 rows this selects row 19. The paging tests rely on reaching the last
        // row to make a screen ask for its next page, and frames gives that layout pass time to
        // run. An empty adapter would ask for row -1.
        list.setSelection(list.adapter.count - 1)
        frames()
    }

    /** Gives an answer still on its way time to arrive and be handled. */
    private fun searchTab(main: MainActivity): FragmentSearch {
        // Selecting the bottom navigation's search item shows the Search tab, and its fragment is
        // then looked up by the tag "FragmentSearch". The cast throws if no fragment holds that
        // tag.
        main.bottomNavigationView.selectedItemId = R.id.search
        return main.supportFragmentManager.findFragmentByTag("FragmentSearch") as FragmentSearch
    }

    /** Taps a row of the Account tab. */
    private fun account(main: MainActivity, row: Int) {
        main.bottomNavigationView.selectedItemId = R.id.account
        // row is a view id such as R.id.ll_books, looked up in the whole activity. It is not a
        // list position.
        main.findViewById<View>(row).performClick()
    }

    /**
     * setup() takes the activity through create, start, resume and visible in one call, so the
     * returned screen is already showing.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent): T = Robolectric.buildActivity(type, intent).setup().get()

    /**
     * Reads the toolbar title. Every screen passed here is expected to have R.id.tv_toolbar_title.
     */
    private fun title(activity: Activity) = activity.findViewById<TextView>(R.id.tv_toolbar_title).text.toString()

    /**
     * Every book-result screen in these tests, including the recently viewed one, uses
     * R.id.lv_category_list for its books.
     */
    private fun books(results: Activity) = results.findViewById<ListView>(R.id.lv_category_list)

    /** The titles of the books a result list holds, in order. */
    private fun titles(list: ListView) = (0 until list.adapter.count).map { (list.adapter.getItem(it) as DtData).nativeBookTitle }

    /** Waits for a book list's answer; a screen that jumped to a single book's details is finishing. */
    private fun loaded(results: Activity) {
        // The wait ends in any of three cases: the screen is finishing, its list has rows, or the
        // no-result text is visible. A search that finds a single book opens that book and closes
        // itself, so without the first case such a search would never satisfy the other two.
        waitUntil { results.isFinishing || books(results).adapter.count > 0 || results.findViewById<View>(R.id.tv_noresultfound).visibility == View.VISIBLE }
    }

    /**
     * A fresh row view is built and clicked directly. Only a click listener that the adapter sets
     * on the row fires; the ListView's item-click listener plays no part.
     */
    private fun tap(list: ListView, row: Int) = list.adapter.getView(row, null, list).performClick()

    /** Picks entry [which] of the results' sort menu. */
    private fun sortBy(results: Activity, which: Int) {
        // On a result screen iv_menu opens the sort dialog. The entry is then clicked through the
        // latest dialog's list, with position and id both set to which.
        results.findViewById<View>(R.id.iv_menu).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, which, which.toLong())
    }

    /**
     * nextStartedActivity hands back the latest started Intent and removes it from the shadow's
     * record. That Intent must target ActivityBookDetails and carry a "book_id" extra, or the
     * assertion or the !! fails.
     */
    private fun detailsOf(from: Activity): String = shadowOf(from).nextStartedActivity.let {
        assertEquals(ActivityBookDetails::class.java.name, it.component!!.className)
        it.getStringExtra("book_id")!!
    }

    /** A fresh user of the shop, signed up as the app's sign-up does (set-up only). */

    // ------------------------------------------------------------------ the jobs

    @Test
    fun categoriesFromTheSearchAndAccountTabsLeadThroughChildCategoriesToBooks() {
        // Checks both ways into categories, the child-category step and the final book list for a
        // leaf category.
        val main = start()
        // the Search tab's CATEGORIES tab opens the same screen as the Account row
        searchTab(main).tablayout.getTabAt(1)!!.select()
        // This next only checks that the CATEGORIES tab started ActivityCategories, and its result
        // is dropped. The Account row then starts a second ActivityCategories, which the rest of
        // the test uses.
        next(main, ActivityCategories::class.java)
        account(main, R.id.ll_categories)
        val categories = next(main, ActivityCategories::class.java)
        val list = categories.findViewById<ListView>(R.id.list)
        waitUntil { rows(list).isNotEmpty() }
        // The six top-level categories, in the order the shop answers them.
        assertEquals(listOf("कथा-कादंबरी", "ललितेतर", "कविता", "बालसाहित्य", "पाककला", "आरोग्य"), rows(list))

        // Fiction has child categories: they open under it, the parent first
        tap(list, 0)
        // Row 0 is कथा-कादंबरी, which has children, so it opens ActivityChildCategories titled
        // with the parent. The parent is repeated as the first of the four rows, ahead of its
        // three children.
        val children = next(categories, ActivityChildCategories::class.java)
        val childList = children.findViewById<ListView>(R.id.list)
        waitUntil { rows(childList).isNotEmpty() }
        assertEquals("कथा-कादंबरी", title(children))
        assertEquals(listOf("कथा-कादंबरी", "कादंबरी", "कथासंग्रह", "रहस्यकथा"), rows(childList))

        // a category without children opens its books
        tap(childList, 3)
        // Row 3 is रहस्यकथा, which has no children, so it opens a result screen titled with that
        // name and holding three books.
        val results = next(children, ActivitySearchResut::class.java)
        loaded(results)
        assertEquals("रहस्यकथा", title(results))
        assertEquals(listOf("Clockwork Monsoon", "गुप्तहेर भोसले आणि हरवलेली मूर्ती", "मूक स्टेशन"), titles(books(results)))
    }

    @Test
    fun categoryScreensStayEmptyWhenTheShopAnswersAnError() {
        val main = start()
        account(main, R.id.ll_categories)
        val categories = next(main, ActivityCategories::class.java)
        val list = categories.findViewById<ListView>(R.id.list)
        waitUntil { rows(list).isNotEmpty() }
        tap(list, 0)
        // The failure is set after the tap and before next hands over the child screen. The child
        // screen's request for its categories therefore gets the 500.
        shop.failAction("GETCHILDBOOKCATEGORIESFORLANDINGPAGE", 500)
        val children = next(categories, ActivityChildCategories::class.java)
        // The progress dialog closing marks the error answer as handled. An empty list afterwards
        // shows that the error added no rows.
        waitUntil { !children.dialog.isShowing }
        assertEquals(emptyList<String>(), rows(children.findViewById(R.id.list)))

        // Now the top-level request fails, and a new ActivityCategories is reached through the
        // Account row.
        shop.failAction("GETBOOKCATEGORIESFORLANDINGPAGE", 500)
        account(main, R.id.ll_categories)
        val none = next(main, ActivityCategories::class.java)
        waitUntil { !none.dialog.isShowing }
        assertEquals(emptyList<String>(), rows(none.findViewById(R.id.list)))

        shop.failAction("CATEGORYWISEBOOKLIST", 500)
        // ActivityCategoryListing is built straight from an Intent, because only its failing
        // CATEGORYWISEBOOKLIST request matters here.
        val listing = open(ActivityCategoryListing::class.java, Intent(main, ActivityCategoryListing::class.java)
            .putExtra("category_name", "Bestsellers").putExtra("category_id", "1"))
        waitUntil { !listing.dialog.isShowing }
        assertEquals(emptyList<String>(), rows(listing.findViewById(R.id.lv_category_list)))
    }

    @Test
    fun searchTabSuggestsSearchesAndKeepsRecentSearches() {
        // Clearing this lets the later checks see exactly the searches made in this test.
        Common.arr_recent_searches.clear() // Common outlives a test
        val main = start()
        val view = searchTab(main).requireView()
        val box = view.findViewById<EditText>(R.id.ed_search)
        val suggestions = view.findViewById<ListView>(R.id.list)

        // type-ahead: the shop's suggestions; one with a single book opens that book
        box.setText("river")
        waitUntil { rows(suggestions).isNotEmpty() }
        assertTrue(rows(suggestions).containsAll(listOf("नदी आठवते", "खाऱ्या पाण्याची नदी")))
        // The click goes to the row's itemTitle child, not to the row view.
        suggestions.adapter.getView(rows(suggestions).indexOf("नदी आठवते"), null, suggestions)
            .findViewById<View>(R.id.itemTitle).performClick()
        val single = next(main, ActivitySearchResut::class.java)
        loaded(single)
        // "नदी आठवते" matches a single book, so the result screen closes itself and starts the
        // details of book 52029.
        assertTrue(single.isFinishing)
        assertEquals("52029", detailsOf(single))

        // the keyboard's search, first for all books, then with the eBooks box ticked
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val results = next(main, ActivitySearchResut::class.java)
        loaded(results)
        assertEquals(6, books(results).adapter.count)
        assertTrue(rows(books(results)).containsAll(listOf("खाऱ्या पाण्याची नदी", "River Birds of the Deccan")))
        // With rb_ebooks ticked, the same text gives only the four eBooks, in the shop's order.
        view.findViewById<View>(R.id.rb_ebooks).performClick()
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val ebooks = next(main, ActivitySearchResut::class.java)
        loaded(ebooks)
        assertEquals(listOf("नदी आठवते", "खाऱ्या पाण्याची नदी", "पैठणचा कवी", "नदीतला कंदील"), titles(books(ebooks)))

        // recent searches: saved, shown (also to the next start of the app) and cleared
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("UserPref", Context.MODE_PRIVATE)
        assertTrue(prefs.getString("recent_searches", "")!!.contains("river"))
        // Emptying the box brings up the recent-search panel. "river" appears once even though the
        // keyboard searched it twice, and the picked suggestion is kept as well, so the list has
        // two entries.
        box.setText("")
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.ll_recent_searches).visibility)
        assertEquals(listOf("river", "नदी आठवते"), rows(view.findViewById(R.id.list_recentsearches)))
        // A second start() builds a new MainActivity whose Search tab reads the same two searches
        // back from preferences.
        val again = searchTab(start()).requireView()
        assertEquals(listOf("river", "नदी आठवते"), rows(again.findViewById(R.id.list_recentsearches)))
        again.findViewById<View>(R.id.tv_clear_recent).performClick()
        assertEquals(View.GONE, again.findViewById<View>(R.id.ll_recent_searches).visibility)
        // After clearing, the stored value is the text "[]", not a missing key.
        assertEquals("[]", prefs.getString("recent_searches", ""))
    }

    @Test
    fun searchTabSuggestionsAnsweredWithAnErrorStatusShowNone() {
        val view = searchTab(start()).requireView()
        val box = view.findViewById<EditText>(R.id.ed_search)
        val suggestions = view.findViewById<ListView>(R.id.list)
        box.setText("river")
        // The first answer has to arrive so that the list has an adapter to observe.
        waitUntil { rows(suggestions).isNotEmpty() }
        var answered = false
        // The observer flips when the adapter reports a change. This is how the test knows the
        // failed answer was handled, rather than waiting a fixed time.
        suggestions.adapter.registerDataSetObserver(object : DataSetObserver() {
            override fun onChanged() { answered = true }
        })
        shop.failAction("MASTER_AUTOCOMPLETE", 500)
        // A new text sends a new request, which the failAction set just before makes answer 500.
        box.setText("rivers")
        waitUntil { answered }
        assertEquals(emptyList<String>(), rows(suggestions))
    }

    @Test
    fun accountBooksAndEbooksListTheCatalogueInPagesAndSortOrders() {
        val main = start()
        // The Books row of the Account tab lists the whole catalogue.
        account(main, R.id.ll_books)
        val results = next(main, ActivitySearchResut::class.java)
        loaded(results)
        assertEquals("Books", title(results))
        // The first page holds 20 books. Scrolling to the end loads the next page, bringing the
        // total to 30.
        assertEquals(20, books(results).adapter.count)
        scrollToEnd(books(results))
        waitUntil { books(results).adapter.count == 30 }
        // Entry 2 sends sort code 3 (see the sort-codes test). The list restarts from the first
        // page, so it drops back to 20 rows, with पतंगोत्सव first.
        sortBy(results, 2)
        waitUntil { !results.dialog.isShowing }
        assertEquals(20, books(results).adapter.count)
        assertEquals("पतंगोत्सव", titles(books(results))[0])

        account(main, R.id.ll_ebooks)
        val ebooks = next(main, ActivitySearchResut::class.java)
        loaded(ebooks)
        assertEquals("eBooks", title(ebooks))
        // The eBooks row lists 19 books, and each one has a non-empty eBookLink.
        assertEquals(19, books(ebooks).adapter.count)
        assertTrue((0 until 19).all { (books(ebooks).adapter.getItem(it) as DtData).eBookLink.isNotEmpty() })
        // a book with no list price: its eBook (110) is measured against the printed price it strikes out (220)
        val row = (0 until 19).first { (books(ebooks).adapter.getItem(it) as DtData).bookID == "52026" }
        val view = books(ebooks).adapter.getView(row, null, books(ebooks))
        // The struck-out price shows ₹220. Against the eBook's 110, the discount is (220 - 110) /
        // 220 = 50%.
        assertEquals("₹220", view.findViewById<TextView>(R.id.tvPriceorg).text.toString())
        val badge = view.findViewById<SlantedTextView>(R.id.tv_dicount)
        // The badge's text is read through reflection on SlantedTextView's declared "text" field,
        // opened with isAccessible.
        assertEquals("50%", SlantedTextView::class.java.getDeclaredField("text").apply { isAccessible = true }.get(badge))
    }

    @Test
    fun advancedSearchSendsEveryFilterAndClearEmptiesTheForm() {
        val main = start()
        // On the main screen iv_menu opens the advanced search form. On result screens the same id
        // opens the sort dialog.
        main.findViewById<View>(R.id.iv_menu).performClick()
        val form = next(main, ActivityAdvanceSearch::class.java)
        val language = form.findViewById<Spinner>(R.id.spinner_language)
        val category = form.findViewById<Spinner>(R.id.spinner_category)
        // A count above 1 means items beyond entry 0 have arrived from the shop, so entry 1 can be
        // checked and picked.
        waitUntil { (language.adapter?.count ?: 0) > 1 && (category.adapter?.count ?: 0) > 1 }
        assertEquals("Marathi", language.adapter.getItem(1))
        assertEquals("कथा-कादंबरी - Fiction", category.adapter.getItem(1))

        // title, author and publication each get the shop's suggestions; a person picks one
        fun suggest(id: Int, typed: String, pick: String) {
            val field = form.findViewById<AutoCompleteTextView>(id)
            field.setText(typed)
            waitUntil { (field.adapter?.count ?: 0) > 0 }
            assertTrue((0 until field.adapter.count).map { field.adapter.getItem(it) }.contains(pick))
            field.setText(pick)
        }
        suggest(R.id.ed_booktitle, "Rain", "रत्नागिरीवरचा पाऊस")
        suggest(R.id.ed_author, "Meera", "Meera Deshpande")
        suggest(R.id.ed_publication, "Heron", "Heronwick Books")
        form.findViewById<EditText>(R.id.ed_isbn).setText("9790520000444")
        language.setSelection(1)
        category.setSelection(1)
        form.findViewById<Spinner>(R.id.spinner_bindingtype).setSelection(2)
        form.findViewById<Spinner>(R.id.spinner_booktype).setSelection(2)
        // Lets the spinners' selection callbacks run before the search is sent.
        frames()
        // btn_signup sends the search. The new result screen's fields show what each filter
        // became.
        form.findViewById<View>(R.id.btn_signup).performClick()
        val one = next(form, ActivitySearchResut::class.java)
        // Spinner position 1 of the language list becomes LanguageID "1", and position 1 of the
        // category list becomes CategoryID "10". Positions 2 of binding type and book type both
        // become "2".
        assertEquals(listOf("रत्नागिरीवरचा पाऊस", "Meera Deshpande", "Heronwick Books", "9790520000444", "1", "10", "2", "2"),
            listOf(one.BookSearchTags, one.AuthorName, one.PublicationName, one.ISBN, one.LanguageID, one.CategoryID, one.BindingType, one.BookType))
        loaded(one)
        // All these filters together match one book, so the result screen jumps to details of book
        // 52004.
        assertEquals("52004", detailsOf(one))

        // Clear empties the form: the search then lists the whole catalogue
        form.findViewById<View>(R.id.tv_clear).performClick()
        frames()
        form.findViewById<View>(R.id.btn_signup).performClick()
        val all = next(form, ActivitySearchResut::class.java)
        assertEquals(listOf("", "", "", "", "0", "0", "0", "0"),
            listOf(all.BookSearchTags, all.AuthorName, all.PublicationName, all.ISBN, all.LanguageID, all.CategoryID, all.BindingType, all.BookType))
        loaded(all)
        // With no filter set, the first page of the whole catalogue arrives: 20 rows.
        assertEquals(20, books(all).adapter.count)
    }

    @Test
    fun advancedSearchOutlivesErrorAnswersToItsListsAndSuggestions() {
        val main = start()
        // The clears and failures below are only set after start-up work on the main looper has
        // been run.
        settle()
        Common.arr_categories.clear() // Common outlives a test: the form asks the shop again
        Common.arr_language.clear()
        // The form's category, language and suggestion requests all answer 500.
        listOf("GETBOOKCATEGORIESFORLANDINGPAGE", "GETLANGUAGES", "MASTER_AUTOCOMPLETE").forEach { shop.failAction(it, 500) }
        main.findViewById<View>(R.id.iv_menu).performClick()
        val form = next(main, ActivityAdvanceSearch::class.java)
        val title = form.findViewById<AutoCompleteTextView>(R.id.ed_booktitle)
        title.setText("Rain")
        // The dialog closing does not mean every answer has arrived, so a further two seconds of
        // wall-clock time is waited out.
        waitUntil { !form.dialog.isShowing }
        val until = System.currentTimeMillis() + 2000
        waitUntil { System.currentTimeMillis() > until } // the languages' and suggestions' answers arrive
        // A title field with no adapter at all counts as zero suggestions.
        assertEquals(0, title.adapter?.count ?: 0)
    }

    @Test
    fun authorsListSuggestSearchAndOpenAnAuthorsBooks() {
        val main = start()
        account(main, R.id.ll_authors)
        val authors = next(main, ActivityAuthors::class.java)
        val list = authors.findViewById<ListView>(R.id.list)
        waitUntil { rows(list).isNotEmpty() }
        // All 15 authors, sorted by name, as the first three show.
        assertEquals(15, list.adapter.count)
        assertEquals(listOf("Anand Kulkarni", "Arun Sathe", "Farida Shaikh"), rows(list).take(3))

        // the keyboard's search by name
        val box = authors.findViewById<EditText>(R.id.ed_search)
        // Typing replaces the list with the shop's suggestions, here the one match for "Rao".
        box.setText("Rao")
        waitUntil { rows(list) == listOf("Sunita Rao") }
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitUntil { !authors.dialog.isShowing }
        assertEquals(listOf("Sunita Rao"), rows(list))
        // tv_cancel restores the full list. Waiting for at least 15 and then settling before
        // checking for exactly 15 catches rows appended twice by a late answer.
        authors.findViewById<View>(R.id.tv_cancel).performClick()
        waitUntil { list.adapter.count >= 15 }
        settle()
        assertEquals(15, list.adapter.count)

        // a search sent before its suggestions arrive shows only the authors it finds, in their order
        box.setText("ee")
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        settle()
        assertEquals(listOf("Leela Menon", "Meera Deshpande", "Sameer Khandekar"), rows(list))

        // a suggestion is an author: it opens their books
        box.setText("meera")
        waitUntil { rows(list) == listOf("Meera Deshpande") }
        // Row 0 is the single suggestion. Tapping it opens a result screen titled with the author,
        // listing that author's three books.
        tap(list, 0)
        val results = next(authors, ActivitySearchResut::class.java)
        loaded(results)
        assertEquals("Meera Deshpande", title(results))
        assertEquals(listOf("जुन्या शहरातले कंदील", "रत्नागिरीवरचा पाऊस", "खाऱ्या पाण्याची नदी"), titles(books(results)))
    }

    @Test
    fun publicationsFromTheAccountTabAndTheScreenNothingStartsListSearchAndOpenBooks() {
        val main = start()
        account(main, R.id.ll_publications)
        val publications = next(main, ActivityPublicationss::class.java)
        val list = publications.findViewById<ListView>(R.id.list)
        waitUntil { rows(list).isNotEmpty() }
        // Six publications, sorted by name.
        assertEquals(listOf("Heronwick Books", "Kite and Compass", "Nilgiri Leaf", "Paper Lantern House", "Sahyadri Pages", "Tamarind Lane Press"), rows(list))
        val box = publications.findViewById<EditText>(R.id.ed_search)
        box.setText("lan")
        // The suggestions for "lan" come in the shop's order, Tamarind first. The search below
        // gives them by name, Paper first.
        waitUntil { rows(list) == listOf("Tamarind Lane Press", "Paper Lantern House") }
        publications.findViewById<View>(R.id.tv_cancel).performClick()
        // As with authors, settling after the list is back to at least six rows catches a
        // duplicated page.
        waitUntil { rows(list).size >= 6 }
        settle()
        assertEquals(6, list.adapter.count)
        // a search sent before its suggestions arrive shows only the publications it finds, in their order
        box.setText("lan")
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        settle()
        assertEquals(listOf("Paper Lantern House", "Tamarind Lane Press"), rows(list))
        publications.findViewById<View>(R.id.tv_cancel).performClick()
        settle()
        // After cancel the full list returns, and row 2 is Nilgiri Leaf, which has four books.
        tap(list, 2)
        val results = next(publications, ActivitySearchResut::class.java)
        loaded(results)
        assertEquals("Nilgiri Leaf", title(results))
        assertEquals(4, books(results).adapter.count)

        // the one-s screen, as Android would start it: native names, a suggestion drop-down, the search
        val other = open(ActivityPublications::class.java, Intent(main, ActivityPublications::class.java))
        val otherList = other.findViewById<ListView>(R.id.list)
        waitUntil { rows(otherList).isNotEmpty() }
        assertEquals(listOf("हेरॉनविक बुक्स", "काइट अँड कंपास", "निलगिरी लीफ", "Paper Lantern House", "सह्याद्री पेजेस", "टॅमरिंड लेन प्रेस"), rows(otherList))
        val otherBox = other.findViewById<AutoCompleteTextView>(R.id.ed_search)
        otherBox.setText("Nil")
        waitUntil { (otherBox.adapter?.count ?: 0) > 0 }
        assertEquals("Nilgiri Leaf", otherBox.adapter.getItem(0))
        otherBox.setText("Nilgiri Leaf")
        otherBox.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // Searching the English name leaves one row, which holds the native name.
        waitUntil { rows(otherList) == listOf("निलगिरी लीफ") }
        tap(otherList, 0)
        val byNative = next(other, ActivitySearchResut::class.java)
        loaded(byNative)
        assertEquals("निलगिरी लीफ", title(byNative))
        // Opening by the native name lists the same books, in the same order, as opening by the
        // English name.
        assertEquals(titles(books(results)), titles(books(byNative)))
    }

    @Test
    fun authorsAndPublicationsOutlastAnErrorStatusAndShowNoStaleRows() {
        val main = start()
        // Runs one screen through a failed suggestion request, a lost search and a search answered
        // with 500. suggestionsInList is false for ActivityPublications, whose suggestions never
        // go into its list.
        fun failedSearch(screen: Activity, action: String, typed: String, suggestionsInList: Boolean) {
            val list = screen.findViewById<ListView>(R.id.list)
            val box = screen.findViewById<EditText>(R.id.ed_search)
            // The screen's first page has to be shown and settled before any failure is set.
            waitUntil { list.adapter.count > 0 }
            frames()
            settle()
            // suggestions answered with an error: no crash, and where they take the list's place no row stays stale
            shop.failAction("MASTER_AUTOCOMPLETE", 500)
            box.setText(typed)
            settle()
            frames()
            // Where suggestions take the list's place, a 500 must leave no row from before
            // showing.
            if (suggestionsInList) assertEquals(emptyList<String>(), texts(list))
            shop.healActions()
            // Setting the same text again sends a fresh request, now answered normally, so the
            // list has rows before the search fails.
            box.setText(typed)
            settle()
            frames()
            assertTrue(texts(list).isNotEmpty())
            // a search whose connection drops: the rows it cleared don't stay on screen
            shop.failAction(action, -1)
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            settle()
            frames()
            assertEquals(emptyList<String>(), texts(list))
            // a search answered with an error: no crash, the no-result text shows
            shop.failAction(action, 500)
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            settle()
            assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.tv_noresultfound).visibility)
            // Lifts the failures, so the next screen starts with a shop that answers normally.
            shop.healActions()
        }
        account(main, R.id.ll_authors)
        failedSearch(next(main, ActivityAuthors::class.java), "GETAUTHORS", "Rao", true)
        account(main, R.id.ll_publications)
        failedSearch(next(main, ActivityPublicationss::class.java), "GETPUBLICATIONS", "lan", true)
        failedSearch(open(ActivityPublications::class.java, Intent(main, ActivityPublications::class.java)), "GETPUBLICATIONS", "Nil", false)
    }

    @Test
    @Config(qualifiers = "h320dp") // a short screen: a page of four rows fills it, so the next page waits for a scroll
    fun authorsAndPublicationsAskAgainForAPageThatFailed() {
        // Saved so the finally block can restore the page size for the tests that follow.
        val perPage = Common.itemsPerPage
        Common.itemsPerPage = 4 // small pages, so the shop's few authors and publications span several
        try {
            val main = start()
            // With four rows a page, the first scroll's request fails and the list stays at 4.
            // After that, count / 4 + 1 scrolls are enough: for 15 authors that is 4 scrolls (8,
            // 12, 15, then an empty page), and for 6 publications it is 2 (6, then an empty page).
            fun pageOn(screen: Activity, action: String, count: Int) {
                val list = screen.findViewById<ListView>(R.id.list)
                waitUntil { list.adapter.count > 0 }
                frames()
                settle()
                shop.failAction(action, -1) // the second page's request loses its connection
                scrollToEnd(list)
                settle()
                assertEquals(4, list.adapter.count)
                shop.healActions()
                repeat(count / 4 + 1) { scrollToEnd(list); settle() }
                // Checking distinct rows and the raw count together shows that the lost page was
                // asked for again, with no row missing or doubled.
                assertEquals(count, rows(list).distinct().size)
                assertEquals(count, list.adapter.count)
            }
            account(main, R.id.ll_authors)
            pageOn(next(main, ActivityAuthors::class.java), "GETAUTHORS", 15)
            account(main, R.id.ll_publications)
            pageOn(next(main, ActivityPublicationss::class.java), "GETPUBLICATIONS", 6)
            // Each screen gets its own pageOn run, with the shop healed at the end of the previous
            // one.
            pageOn(open(ActivityPublications::class.java, Intent(main, ActivityPublications::class.java)), "GETPUBLICATIONS", 6)
        } finally {
            Common.itemsPerPage = perPage
        }
    }

    @Test
    fun recentlyViewedShowsTheBooksThisReaderOpenedInTheChosenOrder() {
        val main = start()
        // A newly created user, so the recently viewed list holds only the two books opened below.
        logIn(main, newUser(), PASSWORD)
        account(main, R.id.ll_books)
        val results = next(main, ActivitySearchResut::class.java)
        loaded(results)
        // Each book's details screen is created through next, and its dialog is waited out so that
        // its work finishes before the next tap.
        for (book in listOf("खाऱ्या पाण्याची नदी", "नदी आठवते")) {
            tap(books(results), titles(books(results)).indexOf(book))
            val details = next(results, ActivityBookDetails::class.java)
            waitUntil { !details.dialog.isShowing }
        }
        account(main, R.id.ll_recentview)
        val recent = next(main, ActivityRecentlyViewedBooks::class.java)
        val list = books(recent)
        waitUntil { list.adapter.count > 0 }
        // The list shows the book opened last first.
        assertEquals(listOf("नदी आठवते", "खाऱ्या पाण्याची नदी"), titles(list))
        // Entry 3 sends sort code 4, price from high to low, which puts खाऱ्या पाण्याची नदी first.
        sortBy(recent, 3) // price, high to low
        waitUntil { !recent.dialog.isShowing }
        frames()
        settle()
        assertEquals(listOf("खाऱ्या पाण्याची नदी", "नदी आठवते"), titles(list))

        // a sort the network loses shows none of the old rows; an error status shows "no result"
        shop.failAction("GETBOOKSRECENTVIEWED", -1)
        sortBy(recent, 0)
        waitUntil { !recent.dialog.isShowing }
        // list.count is the ListView's own item count, which is 0 after the lost sort.
        assertEquals(0, list.count)
        shop.failAction("GETBOOKSRECENTVIEWED", 500)
        sortBy(recent, 0)
        waitUntil { !recent.dialog.isShowing }
        assertEquals(View.VISIBLE, recent.findViewById<View>(R.id.tv_noresultfound).visibility)
    }

    @Test
    fun aHomeSectionsListShowsAuthorsByNameAndOpensABook() {
        val main = start()
        val sections = main.findViewById<RecyclerView>(R.id.my_recycler_view)
        waitUntil { (sections.adapter?.itemCount ?: 0) > 0 }
        // Scrolling to position 1 and letting layout run gives that position a view holder.
        // Otherwise findViewHolderForAdapterPosition returns null and the !! fails.
        sections.scrollToPosition(1)
        frames()
        // tv_more of section 1 opens ActivityCategoryListing for Bestsellers.
        sections.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.tv_more).performClick()
        val listing = next(main, ActivityCategoryListing::class.java)
        val list = listing.findViewById<ListView>(R.id.lv_category_list)
        waitUntil { rows(list).isNotEmpty() }
        assertEquals("Bestsellers", title(listing))
        // The first row's texts hold both the book's title and its author's native name.
        val first = texts(list.adapter.getView(0, null, list))
        assertTrue(first.containsAll(listOf("नदीतला कंदील", "आनंद कुलकर्णी")))
        // No row's text contains a colon.
        assertTrue(rows(list).none { it.contains(":") })
        tap(list, 0)
        assertEquals("52001", detailsOf(listing))
    }

    // ------------------------------------------------------------------ the rules these jobs rest on

    @Test
    fun eachWayIntoTheResultsFillsItsOwnFilterFields() {
        val main = start()
        // Opens ActivitySearchResut with the given extras and collects the filter fields it set,
        // its title and its row count.
        fun results(vararg extras: Pair<String, String>): List<Any> {
            val intent = Intent(main, ActivitySearchResut::class.java)
            extras.forEach { (k, v) -> intent.putExtra(k, v) }
            val r = open(ActivitySearchResut::class.java, intent)
            loaded(r)
            return listOf(r.BookSearchTags, r.AuthorName, r.PublicationName, r.BookName, r.CategoryID, r.BookType, title(r), books(r).adapter.count)
        }
        // CategoryId alone fills CategoryID. searchtype -5 lists eBooks (BookType 2, 19 books). -3
        // and 5 fill PublicationName from publication or searchtext. -2 and 4 fill AuthorName, and
        // 4 takes its title from searchtextname. 0 fills BookSearchTags and keeps BookType "2". 1
        // fills BookName.
        assertEquals(
            listOf(
                listOf("", "", "", "", "13", "0", "रहस्यकथा", 3),
                listOf("", "", "", "", "0", "2", "eBooks", 19),
                listOf("", "", "निलगिरी लीफ", "", "0", "0", "निलगिरी लीफ", 4),
                listOf("", "Vikram Joshi", "", "", "0", "0", "Vikram Joshi", 3),
                listOf("monsoon", "", "", "", "0", "2", "monsoon", 3),
                listOf("", "", "", "Monsoon", "0", "0", "Monsoon", 3),
                listOf("", "Vikram Joshi", "", "", "0", "0", "विक्रम जोशी", 3),
                listOf("", "", "Nilgiri Leaf", "", "0", "0", "Nilgiri Leaf", 4)),
            listOf(
                results("CategoryId" to "13", "CategoryName" to "रहस्यकथा"),
                results("searchtype" to "-5"),
                results("searchtype" to "-3", "publication" to "निलगिरी लीफ"),
                results("searchtype" to "-2", "author" to "Vikram Joshi"),
                results("searchtype" to "0", "searchtext" to "monsoon", "BookType" to "2"),
                results("searchtype" to "1", "searchtext" to "Monsoon"),
                results("searchtype" to "4", "searchtext" to "Vikram Joshi", "searchtextname" to "विक्रम जोशी"),
                results("searchtype" to "5", "searchtext" to "Nilgiri Leaf")))

        // a harmless mistake the search box checks for: searching with nothing typed searches "Books"
        val box = searchTab(main).requireView().findViewById<EditText>(R.id.ed_search)
        // The Search tab's box is empty here, so the keyboard's search sends "Books" as its tags
        // and title and still finds books.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val empty = next(main, ActivitySearchResut::class.java)
        loaded(empty)
        assertEquals(listOf("Books", "Books"), listOf(empty.BookSearchTags, title(empty)))
        assertTrue(books(empty).adapter.count > 0)
    }

    @Test
    fun theSixSortEntriesSendSortCodesOneToSixAndRestartFromTheFirstPage() {
        val main = start()
        account(main, R.id.ll_books)
        val results = next(main, ActivitySearchResut::class.java)
        loaded(results)
        // Loading a second page first (30 rows) shows that each sort restarts from the first page
        // of 20.
        scrollToEnd(books(results))
        waitUntil { books(results).adapter.count == 30 }
        // Entry which sends SortBy code which + 1, so entries 0 to 5 send "1" to "6". Entries 0
        // and 4 both put नदी आठवते first.
        val seen = (0..5).map { which ->
            sortBy(results, which)
            waitUntil { !results.dialog.isShowing }
            listOf(results.SortBy, books(results).adapter.count, titles(books(results))[0])
        }
        assertEquals(
            listOf(
                listOf("1", 20, "नदी आठवते"),
                listOf("2", 20, "The Cartographer's Notebook"),
                listOf("3", 20, "पतंगोत्सव"),
                listOf("4", 20, "River Birds of the Deccan"),
                listOf("5", 20, "नदी आठवते"),
                listOf("6", 20, "गुप्तहेर भोसले आणि हरवलेली मूर्ती")),
            seen)
    }

    @Test
    fun aPageTheNetworkLostIsAskedForAgainAndALostSortShowsNoOldRows() {
        val main = start()
        account(main, R.id.ll_books)
        val results = next(main, ActivitySearchResut::class.java)
        loaded(results)
        val list = books(results)
        // The second page's request loses its connection. The dialog closing marks that attempt as
        // over.
        shop.failAction("GETBOOKS", -1)
        scrollToEnd(list)
        waitUntil { !results.dialog.isShowing }
        shop.healActions()
        // After healing, the next scroll asks for the lost page again: 30 rows, all distinct, so
        // nothing is skipped or doubled.
        scrollToEnd(list)
        waitUntil { list.adapter.count == 30 }
        assertEquals(30, titles(list).distinct().size)

        shop.failAction("GETBOOKS", -1)
        sortBy(results, 1)
        waitUntil { !results.dialog.isShowing }
        // A sort whose answer is lost leaves none of the rows it replaced.
        assertEquals(0, list.count)
    }

    @Test
    fun pagesAskFromTheNextOffsetUntilAnEmptyPage() {
        val perPage = Common.itemsPerPage
        // Saved and lowered to four rows a page, then restored in finally.
        Common.itemsPerPage = 4 // small pages, so the shop's few authors and books span several
        try {
            val main = start()
            account(main, R.id.ll_authors)
            val authors = next(main, ActivityAuthors::class.java)
            val names = authors.findViewById<ListView>(R.id.list)
            waitUntil { names.adapter.count > 0 }
            // Fifteen authors at four a page come as 4, 8, 12 and 15 rows. The fourth scroll asks
            // from offset 15, gets an empty page and adds nothing.
            repeat(4) { scrollToEnd(names); waitUntil { !authors.dialog.isShowing } }
            assertEquals(15, rows(names).distinct().size)
            assertEquals(15, names.adapter.count)

            account(main, R.id.ll_publications)
            val publications = next(main, ActivityPublicationss::class.java)
            val labels = publications.findViewById<ListView>(R.id.list)
            waitUntil { labels.adapter.count > 0 }
            // Six publications come as 4 and 6 rows. The second scroll gets the empty page.
            repeat(2) { scrollToEnd(labels); waitUntil { !publications.dialog.isShowing } }
            assertEquals(6, rows(labels).distinct().size)
            assertEquals(6, labels.adapter.count)

            // Category 10 is the one picked as कथा-कादंबरी in the advanced search test.
            val fiction = open(ActivitySearchResut::class.java,
                Intent(main, ActivitySearchResut::class.java).putExtra("CategoryId", "10").putExtra("CategoryName", "कथा-कादंबरी"))
            loaded(fiction)
            // Twelve books come as 4, 8 and 12 rows. The fourth scroll gets an empty page, so the
            // count stays at 12 with no repeats.
            repeat(4) { scrollToEnd(books(fiction)); waitUntil { !fiction.dialog.isShowing } }
            assertEquals(12, titles(books(fiction)).distinct().size)
            assertEquals(12, books(fiction).adapter.count)
        } finally {
            Common.itemsPerPage = perPage
        }
    }
}
