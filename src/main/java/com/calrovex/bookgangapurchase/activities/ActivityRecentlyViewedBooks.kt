/*
 * Shows the user's recently viewed books in a list. The books are fetched from the server in one
 * request, and fetched again whenever a sort order is picked from the toolbar menu. onCreate
 * builds the views and the adapter, then calls searchResults. searchResults sends the credentials
 * held in Common with the current SortBy, and its asynchronous callback appends the returned books
 * to arr_booklist, the list the adapter shows. The sort dialog resets the shared paging fields and
 * empties that list before each new request, and the scroll listener asks for more only while
 * lastpage is true. When exactly one book comes back, the screen opens that book's details and
 * closes itself instead of showing the list.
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
import android.widget.LinearLayout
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
 * Screen state lives in fields shared by onCreate, the sort dialog, the scroll listener and the
 * network callback.
 */
class ActivityRecentlyViewedBooks : AppCompatActivity() {
    lateinit var dialog: ProgressDialog
    lateinit var toolbar: Toolbar
    lateinit var tv_toolbar_title: TextView
    lateinit var tv_noresultfound: TextView
    lateinit var iv_back: ImageView
    lateinit var iv_menu: TextView
    lateinit var lvCategoryListing: ListView
    /**
     * Backing list handed to the adapter; it is changed in place, so every clear or addAll must be
     * followed by notifyDataSetChanged before the ListView reflects it.
     */
    var arr_booklist: ArrayList<DtData> = ArrayList()
    /**
     * Holds only the books from the most recent successful response, before they are appended to
     * arr_booklist.
     */
    var list_booklist: List<DtData> = ArrayList<DtData>()
    /**
     * Read once in onCreate to choose the boolean passed to SearchListAdapter.
     */
    var searchtype: String = ""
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
     * Sort code sent as the last request argument; the sort dialog sets it to "1" through "6" and
     * it starts at "1", matching the first menu entry.
     */
    var SortBy: String = "1"
    /**
     * Index window for paging; the scroll listener moves it forward one page at a time, and each
     * sort resets it to Common.startIndex and Common.itemsPerPage.
     */
    internal var startindex: Int = Common.startIndex
    internal var endIndex: Int = Common.itemsPerPage
    /**
     * Cleared only when the first response holds fewer books than Common.itemsPerPage.
     */
    var loading_list_first_time: Boolean = true
    /**
     * True from the moment a request is sent until its callback or failure handler runs, so the
     * scroll listener cannot start a second request meanwhile.
     */
    internal var loading_more: Boolean = false
    /**
     * Must be true for the scroll listener to request another page.
     */
    internal var lastpage: Boolean = false
    /**
     * First visible row saved before a request and restored with setSelection after the list is
     * refreshed; sorting sets it to 0 so the new order shows from the top.
     */
    internal var listCurrentPosition: Int = 0
    lateinit var myListAdapter: SearchListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_category_listing)
        // Pads the root layout by the status-bar insets only, so the toolbar is not drawn under
        // the status bar; the insets are returned unconsumed so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<LinearLayout>(R.id.parentll)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            v.setPadding(0, systemBars.top, 0, systemBars.bottom)
            insets
        }
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        tv_toolbar_title = toolbar.findViewById(R.id.tv_toolbar_title)
        tv_noresultfound = findViewById(R.id.tv_noresultfound)
        iv_back = toolbar.findViewById(R.id.iv_back)
        iv_menu = toolbar.findViewById(R.id.iv_menu)
        iv_menu.setVisibility(View.VISIBLE)
        // The toolbar's back icon closes this screen the same way the system back action does.
        iv_back.setOnClickListener(View.OnClickListener { finish() })
        endIndex = Common.itemsPerPage
        startindex = Common.startIndex
        dialog = ProgressDialog(this)
        dialog.setMessage("Please wait..")
        // The user cannot dismiss the dialog while a request runs; both the response and the
        // failure handler dismiss it.
        dialog.setCancelable(false)
        tv_toolbar_title.setText("Recently Viewed Books")
        lvCategoryListing = findViewById(R.id.lv_category_list)
        // The adapter is given arr_booklist itself, not a copy, so later appends to the list show
        // up after notifyDataSetChanged.
        if (searchtype == "-5") {
            myListAdapter = SearchListAdapter(
                this@ActivityRecentlyViewedBooks,
                arr_booklist,
                true
            )
        } else {
            myListAdapter = SearchListAdapter(
                this@ActivityRecentlyViewedBooks,
                arr_booklist,
                false
            )
        }
        lvCategoryListing.setAdapter(myListAdapter)
        // Offline, only a toast is shown; the list stays empty and no request is retried until a
        // sort is picked.
        if (Common.isInternetConnected(this@ActivityRecentlyViewedBooks)) {
            searchResults()
        } else {
            Common.showToast(
                this@ActivityRecentlyViewedBooks,
                Common.internetMsg
            )
        }
        // Opens a sort chooser; each choice starts a fresh load from the first page in the new
        // order.
        iv_menu.setOnClickListener(View.OnClickListener {
            val b = AlertDialog.Builder(this@ActivityRecentlyViewedBooks)
            b.setTitle("Sort By")
            val types = ArrayAdapter<String?>(
                this@ActivityRecentlyViewedBooks,
                android.R.layout.simple_dropdown_item_1line
            )
            types.add("Name - A to Z")
            types.add("Publication Date")
            types.add("Price : Low to High")
            types.add("Price : High to Low")
            types.add("Avg. Customer Rating")
            types.add("Customer Review")
            b.setNegativeButton(
                "cancel"
            ) { dialog, which -> dialog.dismiss() }

            // The position of the tapped entry decides the sort code, which is the position plus
            // one, so the add order above must stay in step with these branches; for example
            // "Price : Low to High" is position 2 and sends SortBy "3".
            b.setAdapter(types) { dialog, which ->
                when (which) {
                    0 -> {
                        // A new sort starts from the first page. The scroll position, the index
                        // window and the loaded books (and the list showing them) are all reset
                        // before the request.
                        listCurrentPosition = 0
                        SortBy = "1"
                        endIndex = Common.itemsPerPage
                        startindex = Common.startIndex
                        arr_booklist.clear()
                        myListAdapter.notifyDataSetChanged()
                        if (Common.isInternetConnected(this@ActivityRecentlyViewedBooks)) {
                            searchResults()
                        } else {
                            Common.showToast(
                                this@ActivityRecentlyViewedBooks,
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
                        if (Common.isInternetConnected(this@ActivityRecentlyViewedBooks)) {
                            searchResults()
                        } else {
                            Common.showToast(
                                this@ActivityRecentlyViewedBooks,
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
                        if (Common.isInternetConnected(this@ActivityRecentlyViewedBooks)) {
                            searchResults()
                        } else {
                            Common.showToast(
                                this@ActivityRecentlyViewedBooks,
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
                        if (Common.isInternetConnected(this@ActivityRecentlyViewedBooks)) {
                            searchResults()
                        } else {
                            Common.showToast(
                                this@ActivityRecentlyViewedBooks,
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
                        if (Common.isInternetConnected(this@ActivityRecentlyViewedBooks)) {
                            searchResults()
                        } else {
                            Common.showToast(
                                this@ActivityRecentlyViewedBooks,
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
                        if (Common.isInternetConnected(this@ActivityRecentlyViewedBooks)) {
                            searchResults()
                        } else {
                            Common.showToast(
                                this@ActivityRecentlyViewedBooks,
                                Common.internetMsg
                            )
                        }
                    }
                }
            }

            b.show()
        })
        // onScroll runs on every scroll step and after each adapter refresh, so the guard below
        // must reject repeat calls while a request is in flight.
        lvCategoryListing.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScroll(
                view: AbsListView, first: Int,
                visible: Int, total: Int
            ) {
                println("totalItemCount= $total")
                println("endIndex= $endIndex")
                // One past the last visible row; for example first 12 and visible 8 give 20, which
                // equals total when the list holds 20 rows and the last one is on screen.
                val lastInScreen = first + visible

                println(
                    "visibleItemCount= " + visible
                            + " totalItemCount= " + total
                            + " endIndex= " + endIndex
                            + " lastInScreen= " + lastInScreen
                            + " lastpage " + lastpage
                            + " loading_more " + loading_more
                )

                // An empty list gives first 0, visible 0 and total 0, which would pass the
                // end-of-list test below; returning here stops an empty list from triggering a
                // request.
                if (lastInScreen == 0) {
                    return
                }
                // request the next page once the end of the list is reached
                if ((lastInScreen == total) &&
                    !loading_more && lastpage && !loading_more
                ) {
                    // The current scroll position is saved so the list can return to it after the
                    // refresh, and the window moves forward by one page; for example endIndex 10
                    // with 10 items per page gives startindex 10 and endIndex 20.
                    listCurrentPosition = lvCategoryListing.firstVisiblePosition
                    startindex = endIndex
                    endIndex = endIndex + Common.itemsPerPage

                    if (Common.isInternetConnected(this@ActivityRecentlyViewedBooks)) {
                        searchResults()
                    } else {
                        Common.showToast(
                            this@ActivityRecentlyViewedBooks,
                            Common.internetMsg
                        )
                    }
                }
            }

            override fun onScrollStateChanged(
                view: AbsListView,
                scrollState: Int
            ) {
            }
        })
    }

    /**
     * Sends one request for the recently viewed list and updates the screen when the answer
     * arrives; callers must reset or advance the paging fields and the list before calling.
     */
    private fun searchResults() {
        dialog.show()
        loading_more = true
        val methodName = "GETBOOKSRECENTVIEWED"


        // A new service instance is built for every request.
        val apiService =
            ApiService.create()
        // Arguments go in order: method name, the key, username and password held in Common, the
        // count "100", then the current sort code.
        val call: Call<Searchresultobj> = apiService.recentlyViewedBooks(
            methodName,Common.actKey, Common.username,
            Common.password,"100",SortBy
        )

        println(
            ("$methodName params :" + call.request().url()
                    + " action=ADD_TO_CART&ActKey=" + Common.actKey + "&Username=" + Common.username)
        )

        // enqueue runs the request off the main thread; on Android, Retrofit delivers these
        // callbacks on the main thread, which is why the callbacks can touch views directly.
        call.enqueue(object : Callback<Searchresultobj> {
            override fun onResponse(
                call: Call<Searchresultobj>,
                response: Response<Searchresultobj>
            ) {
                println("Status code home page :" + response.code())
                // A missing body makes the safe call yield null, which fails this test and falls
                // to the else branch; inside this branch the body is known to be non-null, so the
                // !! below cannot throw.
                if (response.body()?.status == "true") {
                    list_booklist = response.body()!!.dtList.dtData

                    // Books are appended, not replaced, so arr_booklist holds only this answer
                    // only because every sort clears it before the request.
                    arr_booklist.addAll(list_booklist)
                    println(
                        "list_booklist.size= " + list_booklist.size
                                + " Common.itemsPerPage=" + Common.itemsPerPage
                    )
                    // lastpage being true is what lets the scroll listener ask for another page.
                    // This call sends no StartIndex: the one answer holds the whole list (TopCount
                    // 100), and asking again would only append the same books, so it stays false.
                    if (list_booklist.size == 0) {
                        lastpage = false
                    } else if (list_booklist.size <= Common.itemsPerPage) {
                        // This nested test is the only place loading_list_first_time changes; with
                        // 10 items per page, a first answer of 7 books clears it and an answer of
                        // 10 leaves it set.
                        if (loading_list_first_time) {
                            if (list_booklist.size < Common.itemsPerPage) {
                                loading_list_first_time = false
                                lastpage = false
                            } else {
                                lastpage = false
                            }
                        } else {
                            lastpage = false
                        }
                    } else {
                        lastpage = false
                    }
                    println(
                        ("response.body().getStatus()= " + response.body()!!.status
                                + "  arr_booklist size= " + arr_booklist.size)
                    )
                } else {
                    println(
                        (" something went wrong response.body().getStatus()= " + response.body()?.status)
                    )
                }
                // The dialog is dismissed and the in-flight flag cleared whether or not the status
                // was "true", so a failed status does not lock the scroll listener.
                dialog.dismiss()
                loading_more = false

                // The number of books decides what happens next: none shows the empty message,
                // exactly one jumps straight to its details, and more than one shows the list.
                if (arr_booklist.size > 0) {

                    if (arr_booklist.size > 1) {
                        // Restores the saved position, which is 0 after a sort, and then refreshes
                        // the rows from arr_booklist.
                        lvCategoryListing.setSelection(listCurrentPosition)
                        myListAdapter.notifyDataSetChanged()
                        tv_noresultfound.setVisibility(View.GONE)
                    }
                    else
                    {
                        // With a single book the list is skipped: its details screen opens, and
                        // finish removes this screen so that going back returns to the screen
                        // before it.
                        val dtData: DtData = arr_booklist[0]
                        var imageUrl =  ""


                        // Only the codes "0" to "3" are handled. Any other value leaves imageUrl
                        // as an empty string. Code "0" passes the text "No Image" instead of a
                        // URL.
                        when (dtData.displayImageType) {
                            "0" -> imageUrl = "No Image"
                            "1" -> imageUrl = Common.baseUrlForUtility + "/" + dtData.normalImageURL
                            "2" -> imageUrl = Common.baseUrlForUtility + "/" + dtData.smallImageUrl
                            "3" -> imageUrl = Common.baseUrlForUtility + "/" + dtData.thumbNailURL
                        }
                        // Passes the image value, native title and book id to the details screen
                        // under these keys; changing a key changes which extra that screen
                        // receives.
                        val intent = Intent(this@ActivityRecentlyViewedBooks, ActivityBookDetails::class.java)
                        intent.putExtra("img_url", imageUrl)
                        intent.putExtra("book_name", dtData.nativeBookTitle)
                        intent.putExtra("book_id", dtData.bookID)
                        startActivity(intent)
                        finish()
                    }
                } else{
                    // This also runs when the status is not "true" after a sort has emptied the
                    // list, so a failed answer shows the same message as an empty one.
                    tv_noresultfound.setVisibility(View.VISIBLE)
                }
            }

            // On a network or parsing failure only the dialog and the in-flight flag are reset;
            // the list and the empty message keep whatever state they had before the request.
            override fun onFailure(
                call: Call<Searchresultobj>,
                t: Throwable
            ) {
                Log.e("Home page list failure", t.toString())
                dialog.dismiss()
                loading_more = false
            }
        })
    }
}
