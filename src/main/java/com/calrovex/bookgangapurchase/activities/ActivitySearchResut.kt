/*
 * Shows a paged list of books that match a search described by the caller's intent extras, and
 * asks the server again when the user picks a sort order or scrolls to the end. onCreate turns the
 * extras into filter fields and a toolbar title, binds a SearchListAdapter to the shared
 * arr_booklist, and makes the first searchResults call. searchResults sends every filter field,
 * plus startindex and Common.itemsPerPage, as a GETBOOKS request. It appends the returned rows to
 * arr_booklist and sets the lastpage flag that the scroll listener checks before it asks for the
 * next page. The loading_more flag is set on each request and cleared in both callbacks, so
 * scrolling cannot start a second request while one is pending. When the collected rows number
 * exactly one, the screen opens the book details screen and closes itself.
 */
package com.calrovex.bookgangapurchase.activities

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AbsListView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.calrovex.bookgangapurchase.Ebooks.ActivityBookDetails
import com.calrovex.bookgangapurchase.R
import com.calrovex.bookgangapurchase.adapters.SearchListAdapter
import com.calrovex.bookgangapurchase.common.Common
import com.calrovex.bookgangapurchase.data.SearchResult.DtData
import com.calrovex.bookgangapurchase.data.SearchResult.Searchresultobj
import com.calrovex.bookgangapurchase.restApi.ApiService
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Every lateinit view field is bound in onCreate before any listener or callback reads it.
 */
class ActivitySearchResut : AppCompatActivity() {
    lateinit var toolbar: Toolbar
    lateinit var tv_toolbar_title: TextView
    lateinit var tv_noresultfound: TextView
    lateinit var iv_back: ImageView
    lateinit var iv_menu: TextView
    lateinit var dialog: ProgressDialog
    lateinit var lvCategoryListing: ListView
    lateinit var myListAdapter: SearchListAdapter
    /**
     * The adapter is given this same list object, so rows appended across pages or cleared on a
     * new sort reach the ListView once notifyDataSetChanged is called.
     */
    var arr_booklist: ArrayList<DtData> = ArrayList()
    /**
     * Holds only the rows from the most recent successful response; its size decides lastpage.
     */
    var list_booklist: List<DtData> = ArrayList()
    /**
     * Stays empty when the CategoryId extra is present; otherwise it holds the caller's code, such
     * as "-5" or "0", which onCreate reads once to choose the filters, the title and the adapter
     * flag.
     */
    var searchtype: String = ""

    /**
     * The filter fields below are passed to getSearchResults as they are; onCreate fills only the
     * ones the chosen search type needs, and the rest keep these defaults.
     */
    var AdvanceSearch: String = ""
    var BookSearchTags: String = ""
    var BindingType: String = ""
    var ISBN: String = ""
    var AuthorID: String = ""
    var LanguageID: String = ""
    var CategoryID: String = "0"
    var PublicationID: String = ""
    var ShowForthComingBooks: String = ""
    var IseBookAvilable: String = ""
    var IseMagzine: String = ""
    var IsFreeEBook: String = ""
    var IsFreeEMagzine: String = ""
    var cmdSearch: String = ""
    var BookType: String = "0"
    var LowerRate: String = ""
    var UpperRate: String = ""
    var CustomerRating: String = ""
    var AuthorName: String = ""
    var PublicationName: String = ""
    var BookName: String = ""
    var EditorId: String = ""
    var NewlyAddedeEBook: String = ""
    var NewlyAddedeBook: String = ""
    var IncludeOutOfStock: String = ""
    var SelectedCategoryOnly: String = ""
    /**
     * The default "1" matches the first sort option, so the first load is ordered by name.
     */
    var SortBy: String = "1"
    /**
     * startindex is the offset sent with the request; endIndex marks where the next page begins.
     * If Common.startIndex were 0 and the page size 10, successive scroll loads would use the
     * windows 0 to 10, 10 to 20, then 20 to 30.
     */
    internal var startindex = Common.startIndex
    internal var endIndex = Common.itemsPerPage
    /**
     * First visible row, saved before a load and restored with setSelection after the rows arrive
     * so the list does not jump.
     */
    internal var listCurrentPosition: Int = 0
    internal var loading_more: Boolean = false

    /**
     * True while the scroll listener may ask for another page; onResponse sets it from the size of
     * the page just received, and onFailure leaves it as it is.
     */
    internal var lastpage: Boolean = false
    /**
     * Cleared only when a page shorter than Common.itemsPerPage arrives while this is still true;
     * see onResponse.
     */
    var loading_list_first_time: Boolean = true
    /**
     * Builds the screen and reads the search from the intent. The first load starts only if
     * Common.isInternetConnected reports a connection; otherwise a toast is shown and the list
     * stays empty until a sort option is picked.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_category_listing)
        // Pads the root view by the status bar insets so content is not drawn under the bar.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.parentll)) { view, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.statusBars())

            view.setPadding(0, bars.top, 0, bars.bottom)
            insets
        }
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        tv_toolbar_title = toolbar.findViewById(R.id.tv_toolbar_title)
        tv_noresultfound = findViewById(R.id.tv_noresultfound)
        iv_back = toolbar.findViewById(R.id.iv_back)
        iv_menu = toolbar.findViewById(R.id.iv_menu)
        iv_back.setOnClickListener { finish() }
        iv_menu.visibility = View.VISIBLE
        endIndex = Common.itemsPerPage
        startindex = Common.startIndex
        // One non-cancelable dialog serves every request; each callback closes it.
        dialog = ProgressDialog(this)
        dialog.setMessage("Please wait..")
        dialog.setCancelable(false)
        if (intent.extras != null) {
            val bundle = intent.extras

            // A category listing takes precedence over searchtype, which then stays empty.
            if (bundle!!.containsKey("CategoryId")) {
                CategoryID = intent.getStringExtra("CategoryId").toString()
                // CategoryName goes into BookName only to set the title. BookName is then cleared
                // so the name is not sent as a book name filter.
                BookName = intent.getStringExtra("CategoryName").toString()
                tv_toolbar_title.text = BookName
                BookName = ""
            } else {
                // getStringExtra returns null for a missing key, and toString turns that null into
                // the text "null", which is then used as the value; the same holds for every extra
                // read this way below.
                searchtype = intent.getStringExtra("searchtype").toString()

                // Each search type fills a different filter field from the extras and sets the
                // title. An unknown code sets neither, so the request goes out with the defaults
                // and the title is left unchanged.
                when (searchtype) {
                    "-4" -> tv_toolbar_title.text = "Books"
                    "-5" -> {
                        tv_toolbar_title.text = "eBooks"
                        // "2" is also the BookType value that search type "-1" checks to title the
                        // screen eBooks.
                        BookType = "2"
                    }
                    "-3" -> {
                        PublicationName = intent.getStringExtra("publication").toString()
                        tv_toolbar_title.text = PublicationName
                    }
                    "-2" -> {
                        AuthorName = intent.getStringExtra("author").toString()
                        tv_toolbar_title.text = AuthorName
                    }
                    "-1" -> {
                        // An advanced search brings several fields at once, and BookType comes
                        // from the caller, replacing the default "0".
                        BookSearchTags = intent.getStringExtra("book_title").toString()
                        AuthorName = intent.getStringExtra("author").toString()
                        PublicationName = intent.getStringExtra("publication").toString()
                        ISBN = intent.getStringExtra("isbn").toString()
                        LanguageID = intent.getStringExtra("language_id").toString()
                        CategoryID = intent.getStringExtra("category_id").toString()
                        BindingType = intent.getStringExtra("binding_id").toString()
                        BookType = intent.getStringExtra("booktypeid").toString()
                        if ((BookType == "2"))
                            tv_toolbar_title.text = "eBooks"
                        else
                            tv_toolbar_title.text = "Books"
                    }
                    "0" -> {
                        BookSearchTags = intent.getStringExtra("searchtext").toString()
                        tv_toolbar_title.text = BookSearchTags
                        // Only the presence of the BookType extra matters here; its value is not
                        // read.
                        if (intent.hasExtra("BookType")) {
                            BookType = "2"
                        }
                    }
                    "1" -> {
                        // Types "1", "2" and "3" are handled the same way: the text becomes
                        // BookName and the title.
                        BookName = intent.getStringExtra("searchtext").toString()
                        tv_toolbar_title.text = BookName
                    }
                    "2" -> {
                        BookName = intent.getStringExtra("searchtext").toString()
                        tv_toolbar_title.text = BookName
                    }
                    "3" -> {
                        BookName = intent.getStringExtra("searchtext").toString()
                        tv_toolbar_title.text = BookName
                    }
                    "4" -> {
                        // searchtext holds the value sent as AuthorName, while searchtextname,
                        // when present, supplies a separate display title.
                        AuthorName = intent.getStringExtra("searchtext").toString()
                        if (intent.hasExtra("searchtextname")) {
                            val strtitle = intent.getStringExtra("searchtextname")
                            tv_toolbar_title.text = strtitle
                        } else
                            tv_toolbar_title.text = AuthorName
                    }
                    "5" -> {
                        // Same pattern as type "4", applied to PublicationName.
                        PublicationName = intent.getStringExtra("searchtext").toString()
                        if (intent.hasExtra("searchtextname")) {
                            val strtitle = intent.getStringExtra("searchtextname")
                            tv_toolbar_title.text = strtitle
                        } else
                            tv_toolbar_title.text = PublicationName
                    }
                }
            }
        }
        lvCategoryListing = findViewById(R.id.lv_category_list)
        // The third adapter argument is true only for search type "-5".
        if (searchtype == "-5") {
            myListAdapter = SearchListAdapter(
                this,
                arr_booklist,
                true
            )
        } else {
            myListAdapter = SearchListAdapter(
                this,
                arr_booklist,
                false
            )
        }

        lvCategoryListing.setAdapter(myListAdapter)


        if (Common.isInternetConnected(this)) {
            searchResults()

        } else {
            Common.showToast(this, Common.internetMsg)
        }
        // Offers six sort orders; picking one restarts the result list from the first page.
        iv_menu.setOnClickListener {
            val builder = AlertDialog.Builder(this@ActivitySearchResut)
            builder.setTitle("Sort By")
            val arrayAdapter = ArrayAdapter<String>(
                this@ActivitySearchResut,
                android.R.layout.simple_dropdown_item_1line
            )
            arrayAdapter.add("Name - A to Z")
            arrayAdapter.add("Publication Date")
            arrayAdapter.add("Price : Low to High")
            arrayAdapter.add("Price : High to Low")
            arrayAdapter.add("Avg. Customer Rating")
            arrayAdapter.add("Customer Review")
            builder.setNegativeButton(
                "cancel"
            ) { dialog, which -> dialog.dismiss() }
            builder.setAdapter(
                arrayAdapter
            ) { dialog, which ->
                when (which) {
                    // Option index which maps to SortBy which + 1. Every branch resets paging to
                    // the first page and clears the current rows (and tells the list) before
                    // refetching, so results from two sort orders are never mixed.
                    0 -> {
                        listCurrentPosition = 0
                        SortBy = "1"
                        endIndex = Common.itemsPerPage
                        startindex = Common.startIndex
                        arr_booklist.clear()
                        myListAdapter.notifyDataSetChanged()
                        if (Common.isInternetConnected(this@ActivitySearchResut)) {
                            searchResults()
                        } else {
                            Common.showToast(
                                this@ActivitySearchResut,
                                Common.internetMsg
                            )
                        }
                    }
                    1 -> {
                        listCurrentPosition = 0
                        SortBy = "2"
                        endIndex = Common.itemsPerPage
                        startindex = Common.startIndex
                        arr_booklist.clear()
                        myListAdapter.notifyDataSetChanged()
                        if (Common.isInternetConnected(this@ActivitySearchResut)) {
                            searchResults()
                        } else {
                            Common.showToast(
                                this@ActivitySearchResut,
                                Common.internetMsg
                            )
                        }
                    }
                    2 -> {
                        listCurrentPosition = 0
                        SortBy = "3"
                        endIndex = Common.itemsPerPage
                        startindex = Common.startIndex
                        arr_booklist.clear()
                        myListAdapter.notifyDataSetChanged()
                        if (Common.isInternetConnected(this@ActivitySearchResut)) {
                            searchResults()
                        } else {
                            Common.showToast(
                                this@ActivitySearchResut,
                                Common.internetMsg
                            )
                        }
                    }
                    3 -> {
                        listCurrentPosition = 0
                        SortBy = "4"
                        endIndex = Common.itemsPerPage
                        startindex = Common.startIndex
                        arr_booklist.clear()
                        myListAdapter.notifyDataSetChanged()
                        if (Common.isInternetConnected(this@ActivitySearchResut)) {
                            searchResults()
                        } else {
                            Common.showToast(
                                this@ActivitySearchResut,
                                Common.internetMsg
                            )
                        }
                    }
                    4 -> {
                        listCurrentPosition = 0
                        SortBy = "5"
                        endIndex = Common.itemsPerPage
                        startindex = Common.startIndex
                        arr_booklist.clear()
                        myListAdapter.notifyDataSetChanged()
                        if (Common.isInternetConnected(this@ActivitySearchResut)) {
                            searchResults()
                        } else {
                            Common.showToast(
                                this@ActivitySearchResut,
                                Common.internetMsg
                            )
                        }
                    }
                    5 -> {
                        listCurrentPosition = 0
                        SortBy = "6"
                        endIndex = Common.itemsPerPage
                        startindex = Common.startIndex
                        arr_booklist.clear()
                        myListAdapter.notifyDataSetChanged()
                        if (Common.isInternetConnected(this@ActivitySearchResut)) {
                            searchResults()
                        } else {
                            Common.showToast(
                                this@ActivitySearchResut,
                                Common.internetMsg
                            )
                        }
                    }
                }

            }
            builder.show()
        }
        lvCategoryListing.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {

            }

            // Runs on each scroll step, so these checks repeat often; loading_more stops them from
            // queuing a second load while one is pending.
            override fun onScroll(
                view: AbsListView,
                firstVisibleItem: Int,
                visibleItemCount: Int,
                totalItemCount: Int
            ) {
                println("totalItemCount= $totalItemCount")
                println("endIndex= $endIndex")
                // count is one past the index of the last visible row, so it equals totalItemCount
                // when the final row is on screen. For example, with 10 rows and rows 5 to 9
                // visible, 5 + 5 = 10.
                val count = firstVisibleItem + visibleItemCount

                println(
                    "visibleItemCount= " + visibleItemCount + " totalItemCount= " + totalItemCount + " endIndex= " + endIndex + " lastInScreen= " + count +
                        " lastpage " + lastpage + " loading_more " + loading_more
                )

                // An empty list reports no visible rows, so this listener never starts the first
                // page.
                if (count == 0)
                    return
                // Load the next page once the last row is visible and more pages are expected
                if (count == totalItemCount && !loading_more && lastpage) {
                    // Saved so onResponse can scroll back to the same row after the new rows are
                    // appended.
                    listCurrentPosition = lvCategoryListing.firstVisiblePosition
                    // Only startindex reaches the request; endIndex is kept one page ahead to seed
                    // the next advance.
                    startindex = endIndex
                    endIndex = endIndex + Common.itemsPerPage
                    if (Common.isInternetConnected(this@ActivitySearchResut)) {
                        searchResults()
                    } else {
                        Common.showToast(
                            this@ActivitySearchResut,
                            Common.internetMsg
                        )
                    }
                }
            }
        })
    }

    /**
     * Fetches one page starting at startindex and appends it to arr_booklist. A caller that wants
     * a fresh result set must first reset startindex, endIndex and arr_booklist, as the sort
     * handler does.
     */
    private fun searchResults() {
        dialog.show()
        // Set before the call and cleared in onResponse and onFailure, so scroll events during a
        // request don't enqueue a second one.
        loading_more = true
        val apiService = ApiService.create()
        // startindex and the page size are sent as strings, next to the stored credentials from
        // Common.
        val searchCall = apiService.getSearchResults(
            "GETBOOKS",
            Common.actKey,
            Common.username,
            Common.password,
            AdvanceSearch,
            BookSearchTags,
            BindingType,
            ISBN,
            LanguageID,
            CategoryID,
            BookType,
            AuthorName,
            PublicationName,
            BookName,
            SortBy,
            startindex.toString(),
            Common.itemsPerPage.toString()
        )
        // Logs the request with the key and password masked and the other values in plain text.
        println(
            "GETBOOKS :" + searchCall.request()
                .url() + " action=GETBOOKS&ActKey=****" + "&Username=" + Common.username + "&Password=****" + "&AdvanceSearch=" + AdvanceSearch
                + "&BookSearchTags=" + BookSearchTags + "&BindingType=" + BindingType + "&ISBN=" + ISBN + "&LanguageID=" + LanguageID + "&CategoryID=" + CategoryID + "&BookType=" + BookType + "&AuthorName=" + AuthorName + "&PublicationName=" + PublicationName + "&BookName=" + BookName + "&SortBy=" + SortBy + "&StartIndex=" + startindex + "&ItemsPerPage=" + Common.itemsPerPage
        )
        searchCall.enqueue(object : Callback<Searchresultobj> {

            override fun onResponse(
                call: Call<Searchresultobj>,
                response: Response<Searchresultobj>
            ) {
                println("Status code home page :" + response.code())
                // If the body is missing or the status is any string other than "true", nothing is
                // appended and the rows already shown stay as they were.
                if (response.body()?.status == "true") {
                    // Reads the rows through !!, so a body with status "true" is expected to carry
                    // dtList.
                    list_booklist = response.body()!!.dtList.dtData
                    arr_booklist.addAll(list_booklist)
                    println("list_booklist.size= " + list_booklist.size + " Common.itemsPerPage=" + Common.itemsPerPage)
                    // Worked example with a page size of 10: an empty page, or a page of 11 or
                    // more rows, sets lastpage false. A first full page of 10 sets it true. A
                    // short first page, say 7, sets it false and clears loading_list_first_time.
                    // Once that flag is clear, any later page of 1 to 10 rows sets lastpage true.
                    if (list_booklist.size == 0) {
                        lastpage = false
                    } else if (list_booklist.size > Common.itemsPerPage) {
                        lastpage = false
                    } else if (list_booklist.size <= Common.itemsPerPage) {
                        if (loading_list_first_time) {
                            if (list_booklist.size < Common.itemsPerPage) {
                                loading_list_first_time = false
                                lastpage = false
                            } else {
                                lastpage = true
                            }

                        } else {
                            lastpage = true
                        }
                    }
                    println(
                        "response.body().getStatus()= " + response.body()!!
                            .status + "  arr_booklist size= " + arr_booklist.size
                    )

                } else {
                    println(" something went wrong response.body().getStatus()= " + response.body()?.status)
                }
                // Runs after both status branches, releasing the dialog and loading_more once any
                // response arrives.
                dialog.dismiss()
                loading_more = false
                // This count covers every page collected so far, not just this response.
                if (arr_booklist.size > 0) {
                    // Exactly one row in total skips the list and opens that book's details, then
                    // finishes this screen. This also happens after a re-sort that returns a
                    // single row.
                    if (arr_booklist.size == 1) {
                        val detailsDatum = arr_booklist[0]
                        var imageurl = ""
                        // displayImageType picks which image path is joined to
                        // Common.baseUrlForUtility. "0" sends the literal text "No Image", and any
                        // other unlisted value leaves imageurl empty.
                        when (detailsDatum.displayImageType) {
                            "0" -> imageurl = "No Image"
                            "1" -> imageurl = Common.baseUrlForUtility + "/" + detailsDatum.normalImageURL
                            "2" -> imageurl = Common.baseUrlForUtility + "/" + detailsDatum.smallImageUrl
                            "3" -> imageurl = Common.baseUrlForUtility + "/" + detailsDatum.thumbNailURL
                        }

                        val i = Intent(
                            this@ActivitySearchResut,
                            ActivityBookDetails::class.java
                        )
                        i.putExtra("img_url", imageurl)
                        i.putExtra("book_name", detailsDatum.nativeBookTitle)
                        i.putExtra("book_id", detailsDatum.bookID)

                        startActivity(i)
                        this@ActivitySearchResut.finish()
                    } else {
                        // Restores the row saved before the load, then refreshes so the appended
                        // rows appear.
                        lvCategoryListing.setSelection(listCurrentPosition)
                        myListAdapter.notifyDataSetChanged()
                        tv_noresultfound.visibility = View.GONE
                    }
                } else {
                    // Shown only when no rows have been collected, whether the page came back
                    // empty or the status was not "true".
                    tv_noresultfound.visibility = View.VISIBLE

                }

            }

            // Leaves lastpage and arr_booklist untouched, so the rows already shown remain. A
            // retry by scrolling happens only if lastpage was true before the failure.
            override fun onFailure(call: Call<Searchresultobj>, t: Throwable) {

                Log.e("Home page list failure", t.toString())
                dialog.dismiss()
                // The window steps back to the failed page, so the next scroll asks for it again.
                endIndex = startindex
                loading_more = false
            }
        })
    }

}
