/*
 * Shows a searchable, paged list of publication names. Typing in the search box sends a suggestion
 * request whose tags fill the list in place of results and turn paging off. Pressing search,
 * picking an item or clearing the text resets the paging fields and calls searchResults, which
 * appends one page of names from the publications request. Scrolling to the last row asks for the
 * next page while lastpage is true and no request is pending. A publications search cancels any
 * suggestion request still held in the call field.
 */
package com.calrovex.bookgangapurchase.activities

import android.app.ProgressDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.calrovex.bookgangapurchase.R
import com.calrovex.bookgangapurchase.adapters.AuthorAdapter
import com.calrovex.bookgangapurchase.common.Common
import com.calrovex.bookgangapurchase.data.MasterAutocomplete.DtDataItem
import com.calrovex.bookgangapurchase.data.MasterAutocomplete.MasterAutocompObj
import com.calrovex.bookgangapurchase.data.Publications.DtPublication
import com.calrovex.bookgangapurchase.data.Publications.PublicationObj
import com.calrovex.bookgangapurchase.restApi.ApiService

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ActivityPublicationss : AppCompatActivity() {

    lateinit var toolbar: Toolbar
    lateinit var tv_toolbar_title: TextView

    lateinit var tv_noresultfound: TextView
    lateinit var tv_cancel: TextView
    lateinit var iv_back: ImageView

    /**
     * Column1 values of the current suggestions, each at the same index as its tag in
     * arr_publications; cleared whenever the list is reset.
     */
    var arr_all_search_ids_auto = ArrayList<String>()
    /**
     * Last suggestion items received; replaced with an empty list before each new suggestion
     * request.
     */
    var list_search: List<DtDataItem> = ArrayList()

    /**
     * Rows the list shows: suggestion tags while typing, publication names after a search. Pages
     * are appended, so callers clear it before asking for the first page.
     */
    var arr_publications = ArrayList<String>()
    var list_publications: List<DtPublication> = ArrayList()

    lateinit var apiService: ApiService
    /**
     * Latest suggestion request; searchResults and the text watcher cancel it so a late reply
     * cannot overwrite the rows.
     */
    lateinit var call: Call<MasterAutocompObj>

    lateinit var dialog: ProgressDialog
    lateinit var list: ListView
    lateinit var ed_search: AutoCompleteTextView
    /**
     * First visible row, saved just before a next-page request and restored with setSelection when
     * the page arrives, so appending rows does not jump the list.
     */
    internal var listCurrentPosition: Int = 0
    /**
     * True from the start of a publications request until its response or failure; the scroll
     * listener asks for nothing while it is set.
     */
    internal var loading_more = false
    /**
     * Set true when the last page held between 1 and itemsPerPage names; only then does reaching
     * the bottom ask for another page. An empty page or an error answer sets it false, which stops
     * paging until a reset.
     */
    internal var lastpage = false

    lateinit var myListAdapter: AuthorAdapter

    /**
     * Sent both as the suggestion query and as the publications filter; empty means the unfiltered
     * list.
     */
    var searchtext: String = ""
    var searchtype: String = "5"
    /**
     * Offset sent with each publications request; each next page moves it to the previous
     * endIndex.
     */
    internal var startindex: Int = Common.startIndex
    /**
     * End of the range requested so far; it grows by itemsPerPage per page and becomes the next
     * startindex.
     */
    internal var endIndex: Int = Common.itemsPerPage
    /**
     * False while suggestions fill the list, so scrolling through them never loads a publications
     * page; searchResults turns it back on.
     */
    var allow_pagination = true


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_author)
        // Keeps the keyboard closed when the screen opens; it only shows once the user taps the
        // search box.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        val parent = findViewById<LinearLayout>(R.id.parentll)
        // Pads the root layout by the status bar insets so content is not drawn under it; the
        // insets are returned unconsumed so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(parent) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            v.setPadding(0, systemBars.top, 0, systemBars.bottom)
            insets
        }
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        tv_toolbar_title = toolbar.findViewById(R.id.tv_toolbar_title)
        tv_toolbar_title.text = "Publications"

        tv_noresultfound = findViewById(R.id.tv_noresultfound)
        tv_cancel = findViewById(R.id.tv_cancel)
        iv_back = toolbar.findViewById(R.id.iv_back)


        iv_back.setOnClickListener { finish() }

        apiService = ApiService.create()
        // Built but not enqueued here; it gives the lateinit call a value, since the first
        // searchResults below cancels call and would otherwise throw
        // UninitializedPropertyAccessException.
        call = apiService.masterAutocompleteData("MASTER_AUTOCOMPLETE", Common.actKey, Common.username, Common.password, searchtext, searchtype)
        endIndex = Common.itemsPerPage
        startindex = Common.startIndex
        dialog = ProgressDialog(this)
        dialog.setMessage("Please wait..")
        dialog.setCancelable(false)
        list = findViewById(R.id.list)
        ed_search = findViewById(R.id.ed_search)

        tv_noresultfound = findViewById(R.id.tv_noresultfound)
        ed_search.hint = "Enter publication name"

        // The keyboard search action starts a fresh search: clear the rows, reset offsets and
        // position, then load the first page for the typed text.
        ed_search.setOnEditorActionListener(object : TextView.OnEditorActionListener {

            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Common.hidekeyboard(ed_search, this@ActivityPublicationss)
                    arr_publications.clear()
                    myListAdapter.notifyDataSetChanged()
                    searchtext = ed_search.text.toString()
                    startindex = Common.startIndex
                    this@ActivityPublicationss.loading_more = false
                    this@ActivityPublicationss.lastpage = false
                    endIndex = Common.itemsPerPage
                    listCurrentPosition = 0
                    searchResults()
                    return true
                }
                return false
            }

        })

        ed_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Empty text means the box was cleared, by hand or by tv_cancel's setText, so any
            // pending suggestion is dropped and the first unfiltered page is loaded. Any other
            // text asks for suggestions instead of running a search.
            override fun afterTextChanged(s: Editable) {
                if (ed_search.text.toString().equals("")) {
                    if (call != null) {
                        call.cancel()
                    }
                    arr_all_search_ids_auto.clear()
                    arr_publications.clear()
                    myListAdapter.notifyDataSetChanged()

                    Common.hidekeyboard(tv_cancel, this@ActivityPublicationss)

                    searchtext = ""

                    arr_publications.clear()
                    myListAdapter.notifyDataSetChanged()

                    startindex = Common.startIndex
                    loading_more = false
                    lastpage = false
                    endIndex = Common.itemsPerPage
                    listCurrentPosition = 0

                    if (Common.isInternetConnected(this@ActivityPublicationss)) {
                        searchResults()
                    } else {
                        Common.showToast(this@ActivityPublicationss, Common.internetMsg)
                    }
                } else {
                    // Each keystroke cancels the previous suggestion request before sending a new
                    // one, so only the reply for the newest text can arrive.
                    searchtext = ed_search.text.toString()
                    if (call != null) {
                        call.cancel()
                    }

                    searchtype = "5";
                    getAutoCompData()

                }
            }


        })


        // Choosing an item resets paging the same way as the search action and searches with the
        // text now in the box.
        ed_search.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                Common.hidekeyboard(ed_search, this@ActivityPublicationss)
                arr_publications.clear()
                myListAdapter.notifyDataSetChanged()
                searchtext = ed_search.text.toString()
                startindex = Common.startIndex
                this@ActivityPublicationss.loading_more = false
                this@ActivityPublicationss.lastpage = false
                endIndex = Common.itemsPerPage
                listCurrentPosition = 0
                searchResults()
            }
        }


        // Passed arr_publications, the list every callback clears or fills before calling
        // notifyDataSetChanged. It is set up before the first searchResults so the response has an
        // adapter to refresh.
        myListAdapter = AuthorAdapter(this, arr_publications, "5")
        list.adapter = myListAdapter

        if (Common.isInternetConnected(this)) {
            searchResults()
        } else {
            Common.showToast(this, Common.internetMsg)
        }


        // Loads the next page when the last row comes into view.
        list.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {

            }

            override fun onScroll(
                view: AbsListView,
                firstVisibleItem: Int,
                visibleItemCount: Int,
                totalItemCount: Int
            ) {
                // Skipped while the list shows suggestions, which have no further pages.
                if (!allow_pagination) return
                println("totalItemCount= $totalItemCount")
                println("endIndex= $endIndex")
                val lastInScreen = firstVisibleItem + visibleItemCount
                println(
                    "visibleItemCount= " + visibleItemCount + " totalItemCount= " + totalItemCount +
                            " endIndex= " + endIndex + " lastInScreen= " + lastInScreen +
                            " lastpage " + lastpage + " loading_more " + loading_more
                )
                // Nothing is laid out yet, so there is no bottom to reach.
                if ((lastInScreen == 0)) {
                    return
                }
                // Request the next page once the end of the list is visible
                if (lastInScreen == totalItemCount) {
                    // Example: firstVisibleItem 4, visibleItemCount 6 and totalItemCount 10 give
                    // lastInScreen 10, so the end is reached; a request follows only if none is
                    // pending and lastpage is true.
                    if (!loading_more) {
                        if (lastpage) {
                            if (!loading_more) {
                                // Saved so the response can scroll back here after appending rows.
                                listCurrentPosition = list.getFirstVisiblePosition()
                                // With itemsPerPage 10 and endIndex 10, the next request starts at
                                // 10 and endIndex becomes 20.
                                startindex = endIndex
                                endIndex += Common.itemsPerPage
                                if (Common.isInternetConnected(this@ActivityPublicationss)) {
                                    searchResults()
                                } else {
                                    Common.showToast(this@ActivityPublicationss, Common.internetMsg)
                                }
                            }
                        }
                    }
                }
            }
        })

        // Clears the search box and the rows, then sets the paging fields back to their starting
        // values.
        tv_cancel.setOnClickListener {
            Common.hidekeyboard(tv_cancel, this@ActivityPublicationss)
            searchtext = ""
            ed_search.setText("")
            arr_publications.clear()
            myListAdapter.notifyDataSetChanged()
            startindex = Common.startIndex
            loading_more = false
            lastpage = false
            endIndex = Common.itemsPerPage
            listCurrentPosition = 0
            // setText("") above has already reloaded the first page through the text watcher.
        }
    }


    /**
     * Fills the list with suggestion tags for searchtext instead of publication names. The rows
     * are cleared before the request, so the list stays empty until the reply arrives, and paging
     * stays off until the next searchResults.
     */
    private fun getAutoCompData() {
        allow_pagination = false
        arr_publications.clear()
        arr_all_search_ids_auto.clear()
        myListAdapter.notifyDataSetChanged()
        list_search = ArrayList()

        call = apiService.masterAutocompleteData(
            "MASTER_AUTOCOMPLETE",
            Common.actKey,
            Common.username,
            Common.password,
            searchtext,
            searchtype
        )
        println("MASTER_AUTOCOMPLETE params :" + call.request()
            .url() + " action=LANDING_BOOK_LIST&ActKey=" + Common.actKey + "&Username=" +
                Common.username + "&Password" + "***" + "&searchtext=" + searchtext +
                "&Common.searchtype" + searchtype
        )
        // Asynchronous; on Android, Retrofit runs these callbacks on the main thread, which lets
        // them change the adapter directly.
        call.enqueue(object : Callback<MasterAutocompObj> {
            override fun onResponse(
                call: Call<MasterAutocompObj>,
                response: Response<MasterAutocompObj>
            ) {
                println("Status code home page :" + response.code())
                // Kotlin's equals on a nullable String makes a missing body compare false, so it
                // falls into the else branch instead of throwing.
                if (response.body()?.status.equals("true")) {
                    println("response.body().getStatus()= " + response.body()!!.status)
                    list_search = response.body()!!.dtList.dtData
                    arr_publications.clear()
                    arr_all_search_ids_auto.clear()
                    // Tags and column1 values are added in the same order, so one index refers to
                    // the same suggestion in both lists.
                    for (dtData in list_search) {
                        arr_publications.add(dtData.tags)
                        arr_all_search_ids_auto.add(dtData.column1)
                    }
                    myListAdapter.notifyDataSetChanged()
                } else {
                    println(" something went wrong response.body().getStatus()= " + response.body()?.status)

                }
            }

            // A failed suggestion request leaves the list empty, since the rows were cleared
            // before sending.
            override fun onFailure(call: Call<MasterAutocompObj>, t: Throwable) {
                Log.e("Home page list failure", t.toString())
            }
        })
    }


    /**
     * Requests one page of publications for searchtext starting at startindex and appends the
     * names to arr_publications; it never clears the rows itself. The progress dialog cannot be
     * cancelled and blocks input until the reply or failure.
     */
    private fun searchResults() {
        allow_pagination = true
        dialog.show()
        // Stays true until the response or failure arrives, which blocks scroll-triggered requests
        // in the meantime.
        loading_more = true
        // A suggestion reply still on its way would replace the rows this search brings.
        this.call.cancel()
        val api = ApiService.create()
        // The page size sent is always itemsPerPage; endIndex only tracks where the next page
        // starts.
        val publicationsCall = api.getPublication(
            "GETPUBLICATIONS", Common.actKey,
            searchtext, startindex.toString(), Common.itemsPerPage.toString(),
            Common.username, Common.password
        )
        println("GETPUBLICATIONS :" + publicationsCall.request()
            .url() + " action=GETPUBLICATIONS&ActKey=" + Common.actKey + "&Username=" +
                Common.username + "&Password" + "***" + "&AuthorName=" + searchtext +
                "&StartIndex=" + startindex + "&ItemsPerPage=" + Common.itemsPerPage
        )
        publicationsCall.enqueue(object : Callback<PublicationObj> {
            override fun onResponse(
                call: Call<PublicationObj>,
                response: Response<PublicationObj>
            ) {
                println("Status code home page :" + response.code())
                if (response.body()?.status.equals("true")) {
                    list_publications = response.body()!!.data.dtPublications
                    for (paginationResponse in list_publications) {
                        arr_publications.add(paginationResponse.publicationName)
                    }
                    println(
                        "list_publications.size= " + list_publications.size +
                                " Common.itemsPerPage=" + Common.itemsPerPage
                    )
                    // With itemsPerPage 10, a page of 10 or of 3 names sets lastpage true and the
                    // next scroll asks again; a page of 0 sets it false and paging stops.
                    if (list_publications.size == 0) {
                        lastpage = false
                    } else if (list_publications.size <= Common.itemsPerPage) {
                        lastpage = true
                    } else {
                        lastpage = false
                    }
                    println(
                        "response.body().getStatus()= " + response.body()!!
                            .status + "  arr_publications size= " + arr_publications.size
                    )
                } else {
                    println(" something went wrong response.body().getStatus()= " + response.body()?.status)
                    // An error answer ends paging as an empty page does: the list lays out again
                    // below, and asking again from there would repeat without end.
                    lastpage = false
                }
                // Restores the position saved before the request, then refreshes. The no-result
                // text shows only when there are no rows at all, not when a later page comes back
                // empty.
                if ((arr_publications.size > 0)) {
                    list.setSelection(listCurrentPosition)
                    myListAdapter.notifyDataSetChanged()

                    tv_noresultfound.setVisibility(View.GONE)
                } else {
                    tv_noresultfound.setVisibility(View.VISIBLE)
                }
                // Reached on both the success and the error answer, so the dialog closes and the
                // next scroll may request again.
                dialog.dismiss()
                loading_more = false
            }

            override fun onFailure(call: Call<PublicationObj>, t: Throwable) {
                Log.e("Home page list failure", t.toString())
                dialog.dismiss()
                // No page came, so the next scroll asks for this one again.
                endIndex = startindex
                loading_more = false
            }
        })
    }

}
