/*
 * Shows a paged list of author names with a search box that narrows it. Typing sends a suggestion
 * request whose tags replace the list rows and turn paging off. Loading the screen, submitting the
 * search, or picking a dropdown item runs searchResults, which fetches one page of authors and
 * appends it to arr_authors. Scrolling to the end asks for the next page while the last reply was
 * a non-empty page and no request is running. startindex, endIndex, lastpage, loading_more and
 * listCurrentPosition are paging state shared by the listeners and callbacks, so every new search
 * first clears arr_authors and resets them.
 */
package com.calrovex.bookgangapurchase.activities

import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.AbsListView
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
import com.calrovex.bookgangapurchase.data.Authors.AuthorObj
import com.calrovex.bookgangapurchase.data.Authors.DtAuthor
import com.calrovex.bookgangapurchase.data.MasterAutocomplete.DtDataItem
import com.calrovex.bookgangapurchase.data.MasterAutocomplete.MasterAutocompObj
import com.calrovex.bookgangapurchase.restApi.ApiService

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ActivityAuthors : AppCompatActivity() {

    lateinit var toolbar: Toolbar
    lateinit var tv_toolbar_title: TextView
    lateinit var tv_noresultfound: TextView
    lateinit var iv_back: ImageView
    lateinit var tv_cancel: TextView
    lateinit var apiService: ApiService
    lateinit var dialog: ProgressDialog
    lateinit var list: ListView
    lateinit var ed_search: AutoCompleteTextView
    /**
     * Filled with column1 of each suggestion in the same order the tags go into arr_authors, so
     * index i in both lists refers to the same suggestion.
     */
    var arr_all_search_ids_auto: ArrayList<String> = ArrayList()
    var list_search: List<DtDataItem> = ArrayList()
    /**
     * Row text for the list adapter: suggestion tags while typing, author names after a search.
     * Each author page is appended here rather than replacing it.
     */
    var arr_authors: ArrayList<String> = ArrayList()
    var list_authors: List<DtAuthor> = ArrayList()
    var searchtype: String = "4"
    var searchtext: String = ""
    /**
     * Offset sent as StartIndex with each author request; it moves forward only through endIndex
     * in onScroll.
     */
    internal var startindex: Int = Common.startIndex
    /**
     * Offset the next page will start from; it is never sent itself.
     */
    internal var endIndex: Int = Common.itemsPerPage
    internal var listCurrentPosition: Int = 0
    /**
     * True only after a reply holding between one and Common.itemsPerPage authors. onScroll loads
     * another page only while it is true.
     */
    internal var lastpage = false
    internal var loading_more = false
    /**
     * Latest suggestion request, kept so that later typing or a full search can cancel it.
     */
    lateinit var call: Call<MasterAutocompObj>
    lateinit var myListAdapter: AuthorAdapter
    /**
     * False while the rows are suggestions, so onScroll does not fetch author pages on top of
     * them; searchResults sets it back.
     */
    var allow_pagination = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_author)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        val parentLl: LinearLayout = findViewById(R.id.parentll)
        // Pads the root by the status bar insets so the toolbar is not drawn under the bar.
        // Returning the insets unchanged passes them on to child views.
        ViewCompat.setOnApplyWindowInsetsListener(parentLl) { v, insets ->
            val statusbarInset = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            v.setPadding(0, statusbarInset.top, 0, statusbarInset.bottom)
            insets
        }
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        tv_toolbar_title = toolbar.findViewById(R.id.tv_toolbar_title)
        tv_toolbar_title.text = "Authors"
        tv_noresultfound = findViewById(R.id.tv_noresultfound)
        tv_cancel = findViewById(R.id.tv_cancel)
        iv_back = toolbar.findViewById(R.id.iv_back)
        iv_back.setOnClickListener {
            finish()
        }
        apiService = ApiService.create()
        // Gives the lateinit field a value before any listener runs, because the text watcher and
        // searchResults call cancel on it and reading an unset lateinit throws. This request is
        // never enqueued.
        call = apiService.masterAutocompleteData(
            "MASTER_AUTOCOMPLETE", Common.actKey
            , Common.username, Common.password, searchtext, searchtype
        )
        endIndex = Common.itemsPerPage
        startindex = Common.startIndex
        dialog = ProgressDialog(this)
        dialog.setMessage("Please wait..")
        dialog.setCancelable(false)
        list = findViewById(R.id.list)
        ed_search = findViewById(R.id.ed_search)
        tv_noresultfound = findViewById(R.id.tv_noresultfound)
        ed_search.hint = "Enter author name"
        ed_search.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                // A keyboard submit starts a fresh search; rows are cleared first because
                // searchResults only appends.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    Common.hidekeyboard(ed_search, this@ActivityAuthors)
                    arr_authors.clear()
                    myListAdapter.notifyDataSetChanged()

                    searchtext = ed_search.text.toString()
                    startindex = Common.startIndex
                    loading_more = false
                    lastpage = false
                    endIndex = Common.itemsPerPage
                    listCurrentPosition = 0

                    searchResults()
                    return true
                }

                return false
            }
        })

        ed_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {


                // An empty box, whether from deleting text or from tv_cancel's setText, drops the
                // suggestions and reloads the first page of all authors with an empty search text.
                if (ed_search.text.toString().equals("")) {
                    if (call != null) {
                        call.cancel()
                    }
                    arr_all_search_ids_auto.clear()
                    arr_authors.clear()
                    myListAdapter.notifyDataSetChanged()


                    Common.hidekeyboard(tv_cancel, this@ActivityAuthors)
                    searchtext = ""
                    arr_authors.clear()
                    myListAdapter.notifyDataSetChanged()
                    startindex = Common.startIndex
                    loading_more = false
                    lastpage = false
                    endIndex = Common.itemsPerPage
                    listCurrentPosition = 0
                    if (Common.isInternetConnected(this@ActivityAuthors)) {
                        searchResults()
                    } else {
                        Common.showToast(this@ActivityAuthors, Common.internetMsg)
                    }

                } else {
                    // Each non-empty keystroke cancels the pending suggestion request and starts
                    // another, so only the reply for the newest text can fill the list.
                    searchtext = ed_search.text.toString()

                    if (call != null) {
                        call.cancel()
                    }
                    searchtype = "4"
                    getAutoCompData()
                }

            }

        })

        // Picking a dropdown item runs the full author search with whatever text the box then
        // holds.
        ed_search.setOnItemClickListener { parent, view, position, id ->
            Common.hidekeyboard(ed_search, this)
            arr_authors.clear()
            myListAdapter.notifyDataSetChanged()

            searchtext = ed_search.text.toString()
            startindex = Common.startIndex
            loading_more = false
            lastpage = false
            endIndex = Common.itemsPerPage
            listCurrentPosition = 0

            searchResults()
        }

        // The adapter gets arr_authors. Every later change clears or adds to that same list in
        // place and then calls notifyDataSetChanged; the field is never reassigned. It is set
        // before the first searchResults below, whose reply uses it.
        myListAdapter = AuthorAdapter(this, arr_authors, "4")
        list.adapter = myListAdapter

        if (Common.isInternetConnected(this)) {
            searchResults()
        } else {
            Common.showToast(this, Common.internetMsg)
        }

        list.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(absListView: AbsListView, scrollState: Int) {
            }

            override fun onScroll(
                view: AbsListView,
                firstVisibleItem: Int,
                visibleItemCount: Int,
                totalItemCount: Int
            ) {

                if (allow_pagination == false) {
                    return
                }

                println("totalItemCount= " + totalItemCount)
                println("endIndex= " + endIndex)

                // One past the last visible position, so it equals totalItemCount when the last
                // row is on screen: first 12 plus 8 visible gives 20 of 20.
                val lastInScreen = firstVisibleItem + visibleItemCount
                println(
                    "visibleItemCount= " + visibleItemCount + " totalItemCount= " + totalItemCount + " endIndex= " + endIndex + " lastInScreen= " + lastInScreen
                            + " lastpage " + lastpage + " loading_more " + loading_more
                )
                // Zero while the list has no rows laid out yet.
                if (lastInScreen == 0) {
                    return
                }

                // With Common.itemsPerPage 20 and endIndex 20, startindex becomes 20 and endIndex
                // 40, so the request asks for 20 rows from offset 20. The first visible position
                // is saved so the reply can put the scroll back after rows are added.
                if (lastInScreen == totalItemCount && !loading_more && lastpage) {
                    listCurrentPosition = list.getFirstVisiblePosition()
                    startindex = endIndex
                    endIndex = endIndex + Common.itemsPerPage

                    if (Common.isInternetConnected(this@ActivityAuthors)) {
                        searchResults()
                    } else {
                        Common.showToast(this@ActivityAuthors, Common.internetMsg)
                    }
                }
            }

        })

        tv_cancel.setOnClickListener {
            Common.hidekeyboard(tv_cancel, this@ActivityAuthors)
            searchtext = ""
            ed_search.setText("")
            arr_authors.clear()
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
     * Requests suggestions for searchtext and searchtype and shows their tags as the list rows in
     * place of author rows. Paging is turned off because these rows are not a page of authors. No
     * progress dialog is shown, so typing can go on.
     */
    private fun getAutoCompData() {
        allow_pagination = false

        arr_authors.clear()
        arr_all_search_ids_auto.clear()
        myListAdapter.notifyDataSetChanged()
        // Reset so a failed request leaves no old suggestions behind.
        list_search = ArrayList()

        call = apiService.masterAutocompleteData(
            "MASTER_AUTOCOMPLETE", Common.actKey
            , Common.username, Common.password, searchtext, searchtype
        )

        System.out.println(
            "MASTER_AUTOCOMPLETE params :" + call.request().url()
                    + " action=MASTER_AUTOCOMPLETE&ActKey=" + Common.actKey + "&Username=" + Common.username + "&Password" + "****" + "&searchtext=" + searchtext + "&Booktype" + searchtype
        )
        call.enqueue(object : Callback<MasterAutocompObj> {
            override fun onResponse(
                call: Call<MasterAutocompObj>,
                response: Response<MasterAutocompObj>
            ) {

                System.out.println("Status code home page :" + response.code())

                // A missing body makes status null, and null.equals("true") is false, so that case
                // goes to the else branch and the list stays cleared.
                if (response.body()?.status.equals("true")) {
                    System.out.println("response.body().getStatus()= " + response.body()!!.status)
                    list_search = response.body()!!.dtList.dtData
                    // Cleared again on the reply so the list holds only this reply's tags, even if
                    // an author reply added rows after the request began.
                    arr_authors.clear()
                    arr_all_search_ids_auto.clear()
                    for (data in list_search) {
                        arr_authors.add(data.tags)
                        arr_all_search_ids_auto.add(data.column1)
                    }
                    myListAdapter.notifyDataSetChanged()
                } else {
                    System.out.println(" something went wrong response.body().getStatus()= " + response.body()?.status)
                }
            }

            override fun onFailure(call: Call<MasterAutocompObj>, t: Throwable) {
                Log.e("Home page list failure", t.toString())
            }
        })
    }

    /**
     * Fetches one page of authors for searchtext from startindex and appends their names to
     * arr_authors. It never clears the list, so callers reset first. A non-cancelable progress
     * dialog blocks the screen until the reply or failure.
     */
    private fun searchResults() {
        allow_pagination = true
        dialog.show()
        // Stays true until onResponse or onFailure finishes, which keeps onScroll from starting a
        // second page load during the request. The reset paths also clear it.
        loading_more = true
        // A suggestion reply still on its way would replace the rows this search brings.
        this.call.cancel()
        // This local val shadows the field, which keeps pointing at the suggestion request.
        val call = ApiService.create().getAuthors(
            "GETAUTHORS", Common.actKey
            , searchtext, startindex.toString(), Common.itemsPerPage.toString(), Common.username, Common.password
        )

        System.out.println(
            "GETAUTHORS :" + call.request().url()
                    + " action=GETAUTHORS&ActKey=" + Common.actKey + "&Username=" + Common.username + "&Password" + "****" + "&AuthorName=" + searchtext + "&StartIndex=" + startindex + "&ItemsPerPage=" + Common.itemsPerPage
        )
        call.enqueue(object : Callback<AuthorObj> {
            override fun onResponse(
                call: Call<AuthorObj>,
                response: Response<AuthorObj>
            ) {

                System.out.println("Status code home page :" + response.code())

                // As with suggestions, a missing body falls to the else branch.
                if (response.body()?.status.equals("true")) {
                    list_authors = response.body()!!.data.dtAuthors
                    for (data in list_authors) {
                        arr_authors.add(data.AuthorName)
                    }
                    System.out.println("list_authors.size= " + list_authors.size + " Common.itemsPerPage=" + Common.itemsPerPage)
                    // With Common.itemsPerPage 20, a reply of 20 or 7 rows sets lastpage true and
                    // 0 rows sets it false. A short page still lets the next scroll ask again, and
                    // that empty reply then ends paging.
                    if (list_authors.size == 0) {
                        lastpage = false
                    } else if (list_authors.size <= Common.itemsPerPage) {
                        lastpage = true
                    } else {
                        lastpage = false
                    }

                    System.out.println("response.body().getStatus()= " + response.body()!!.status + "  arr_authors size= " + arr_authors.size)
                } else {
                    System.out.println(" something went wrong response.body().getStatus()= " + response.body()?.status)
                    // An error answer ends paging as an empty page does: the list lays out again
                    // below, and asking again from there would repeat without end.
                    lastpage = false
                }

                // setSelection restores the row saved in onScroll, or row 0 after a reset. The
                // no-result text appears only when the list holds no rows at all, so an empty
                // later page keeps the earlier rows on screen.
                if (arr_authors.size > 0) {
                    list.setSelection(listCurrentPosition)
                    myListAdapter.notifyDataSetChanged()

                    tv_noresultfound.visibility = View.GONE
                } else {
                    tv_noresultfound.visibility = View.VISIBLE
                }

                dialog.dismiss()
                loading_more = false
            }

            // lastpage is left as it was. After a failed first page it is still false, so
            // scrolling will not retry; a new search or clearing the box is needed.
            override fun onFailure(call: Call<AuthorObj>, t: Throwable) {
                Log.e("Home page list failure", t.toString())
                dialog.dismiss()
                // No page came, so the next scroll asks for this one again.
                endIndex = startindex
                loading_more = false
            }
        })
    }
}
