/*
 * Lists publications from the server in a paged ListView, with a search box that offers
 * autocomplete suggestions as the user types. A search, started by the keyboard search action or
 * by picking a suggestion, clears the shown rows, resets the paging fields and calls
 * searchResults, which appends each returned page to arr_publications. The scroll listener asks
 * for the next page when the last row is visible, no load is running and lastpage is true.
 * startindex, endIndex, loading_more, lastpage and listCurrentPosition are the state these paths
 * share. Suggestions come from getAutoCompData, driven by the text watcher, and the request is
 * kept in call so a newer keystroke can cancel it.
 */
package com.calrovex.bookgangapurchase.activities

import android.app.ProgressDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AbsListView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.calrovex.bookgangapurchase.R
import com.calrovex.bookgangapurchase.adapters.PublicationAdapter
import com.calrovex.bookgangapurchase.common.Common
import com.calrovex.bookgangapurchase.data.MasterAutocomplete.DtDataItem
import com.calrovex.bookgangapurchase.data.MasterAutocomplete.MasterAutocompObj
import com.calrovex.bookgangapurchase.data.Publications.DtPublication
import com.calrovex.bookgangapurchase.data.Publications.PublicationObj
import com.calrovex.bookgangapurchase.restApi.ApiService

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ActivityPublications : AppCompatActivity() {
    /**
     * Suggestion names shown in the dropdown; arr_all_search_ids_auto holds the column1 value at
     * the same index.
     */
    var arr_all_search_names_auto = ArrayList<String>()
    var arr_all_search_ids_auto = ArrayList<String>()
    lateinit var dialog:ProgressDialog
    lateinit var apiService: ApiService
    var list_search: List<DtDataItem> = ArrayList()
    /**
     * Latest autocomplete request; the text watcher cancels it before the field's text changes the
     * search.
     */
    lateinit var call: Call<MasterAutocompObj>
    lateinit var adapter_all_search_auto: ArrayAdapter<String>
    lateinit var tv_toolbar_title: TextView
    lateinit var tv_noresultfound: TextView
    lateinit var list: ListView
    lateinit var myListAdapter: PublicationAdapter
    lateinit var iv_back: ImageView
    lateinit var ed_search: AutoCompleteTextView
    /**
     * All rows loaded so far across pages; cleared on each new search and grown by searchResults.
     */
    var arr_publications = ArrayList<DtPublication>()
    var list_publications: List<DtPublication> = ArrayList()
    lateinit var toolbar: Toolbar
    /**
     * Sent with autocomplete requests; the text watcher switches it to "5" on the first non-empty
     * text.
     */
    var searchtype = "4"
    var searchtext = ""
    /**
     * Offset sent with the next publications request.
     */
    internal var startindex=Common.startIndex
    /**
     * Offset just past the last page requested; scrolling moves startindex here and adds one page.
     * If Common.startIndex were 0 and itemsPerPage 10, pages would go 0 to 10, then 10 to 20, then
     * 20 to 30.
     */
    internal var endIndex=Common.itemsPerPage
    /**
     * True while a publications request is in flight; blocks further page loads from the scroll
     * listener.
     */
    internal var loading_more=false
    /**
     * True means another page may exist, so scrolling to the bottom may request it.
     */
    internal var lastpage=false
    /**
     * First visible row saved before a page load, restored with setSelection once the page
     * arrives.
     */
    internal var listCurrentPosition=0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_author)
        // Pads the root view by the status bar insets and returns the insets unconsumed, so child
        // views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.parentll)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            v.setPadding(0, systemBars.top, 0, systemBars.bottom)
            insets
        }

        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        tv_toolbar_title = toolbar.findViewById(R.id.tv_toolbar_title)
        tv_toolbar_title.setText("Publications")
        tv_noresultfound = findViewById(R.id.tv_noresultfound)
        iv_back = toolbar.findViewById(R.id.iv_back)
        iv_back.setOnClickListener { finish() }
        apiService = ApiService.create()
        // Built but not enqueued here: it gives call a value, so the text watcher's cancel has
        // something to act on before the first suggestion request.
        call = apiService.masterAutocompleteData(
            "MASTER_AUTOCOMPLETE",
            Common.actKey,
            Common.username,
            Common.password,
            searchtext,
            searchtype
        )


        endIndex=Common.itemsPerPage
        startindex=Common.startIndex

        dialog= ProgressDialog(this@ActivityPublications)
        dialog.setMessage("Please wait..")
        // Not cancelable, so it stays up until a searchResults callback dismisses it.
        dialog.setCancelable(false)
        list = findViewById(R.id.list)
        ed_search = findViewById(R.id.ed_search)
        tv_noresultfound = findViewById(R.id.tv_noresultfound)
        ed_search.hint = "Enter publication name"
        // The keyboard search action starts a fresh search: rows are cleared and shown empty
        // first, then every paging field goes back to its first-page value before searchResults
        // runs.
        ed_search.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Common.hidekeyboard(ed_search, this@ActivityPublications)
                    arr_publications.clear()
                    myListAdapter.notifyDataSetChanged()
                    searchtext=ed_search.text.toString()
                    startindex=Common.startIndex
                    loading_more=false
                    lastpage=false
                    endIndex=Common.itemsPerPage
                    listCurrentPosition=0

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

            // Any pending suggestion request is cancelled first, so an older response can't fill
            // the dropdown after the text has changed. Empty text only clears the suggestions.
            // Other text requests new ones with searchtype "5" (publications).
            override fun afterTextChanged(s: Editable) {
                if (ed_search.text.toString().equals("")) {
                    if (call != null)
                        call.cancel()
                    arr_all_search_ids_auto.clear()
                    arr_all_search_names_auto.clear()
                    // the adapter only exists once a suggestion response has arrived
                    if (::adapter_all_search_auto.isInitialized)
                        adapter_all_search_auto.notifyDataSetChanged()

                } else {
                    searchtext=ed_search.text.toString()
                    if (call != null)
                        call.cancel()
                    searchtype="5"
                    getAutoCompData(searchtype)

                }
            }

        })
        // Picking a suggestion runs the same fresh search as the keyboard action, using the text
        // the dropdown put in the field.
        ed_search.setOnItemClickListener { view, view1, i, l ->
            Common.hidekeyboard(ed_search, this@ActivityPublications)
            arr_publications.clear()
            myListAdapter.notifyDataSetChanged()
            searchtext=ed_search.text.toString()
            startindex=Common.startIndex
            loading_more=false
            lastpage=false
            endIndex=Common.itemsPerPage
            listCurrentPosition=0
            searchResults()
        }

        // Created after the listeners above; those only use myListAdapter when they fire, which is
        // after onCreate returns.
        myListAdapter = PublicationAdapter(this@ActivityPublications, arr_publications)
        list.setAdapter(myListAdapter)


        // The first page loads with empty searchtext; without a connection nothing is requested
        // and only a toast is shown.
        if(Common.isInternetConnected(this@ActivityPublications))
            searchResults();
        else
            Common.showToast(this@ActivityPublications, Common.internetMsg);



        list.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {}
            override fun onScroll(
                view: AbsListView,
                firstVisibleItem: Int,
                visibleItemCount: Int,
                totalItemCount: Int
            ) {

                println("totalItemCount= " + (totalItemCount))
                println("endIndex= " + (endIndex))
                // One past the last visible row; it equals totalItemCount when the bottom row is
                // on screen.
                val lastInScreen = firstVisibleItem + visibleItemCount
                println("visibleItemCount= " + (visibleItemCount) + " totalItemCount= " + totalItemCount + " endIndex= " + endIndex + " lastInScreen= " + lastInScreen + " lastpage " + lastpage + " loading_more " + loading_more)

                // Zero when nothing is laid out yet, such as with an empty list.
                if (lastInScreen == 0) {
                    return
                }
                if (lastInScreen == totalItemCount && !loading_more) {
                    // lastpage is set while the previous request still returned results
                    if ((lastpage) && !loading_more) {
                        // Advances one page: with startindex 0, endIndex 10 and itemsPerPage 10,
                        // the request goes out with startindex 10 and endIndex becomes 20.
                        listCurrentPosition = list.firstVisiblePosition
                        startindex = endIndex
                        endIndex += Common.itemsPerPage

                        if (Common.isInternetConnected(this@ActivityPublications)) {
                            searchResults()
                        } else {
                            Common.showToast(this@ActivityPublications, Common.internetMsg)
                        }
                    }
                }
            }

        })
    }
    /**
     * Replaces the suggestion request with one for the current searchtext and searchtype, then
     * fills the dropdown when it answers. The suggestion lists are cleared first, so stale names
     * are gone even if the request fails.
     */
    private fun getAutoCompData(str_auto_type: String?) {
        arr_all_search_names_auto.clear()
        arr_all_search_ids_auto.clear()
        list_search=ArrayList<DtDataItem>()
        call = apiService.masterAutocompleteData(
                "MASTER_AUTOCOMPLETE",
                Common.actKey,
                Common.username,
                Common.password,
                searchtext,
                searchtype
            )



        // The logged query masks the password as ****.
        println(
            "MASTER_AUTOCOMPLETE params :" + call.request()
                .url() + " action=LANDING_BOOK_LIST&ActKey=" + Common.actKey + "&Username=" + Common.username + "&Password" + "****" + "&searchtext=" + searchtext + "&Common.searchtype" + searchtype
        )

        call.enqueue(object : Callback<MasterAutocompObj> {
            override fun onResponse(call: Call<MasterAutocompObj>, response: Response<MasterAutocompObj>) {
                println("Status code home page :" + response.code())

                if (response.body()?.status == "true") {
                    println("response.body().getStatus()= " + response.body()!!.status)
                    // Names and ids are rebuilt in step, so index i in both lists refers to the
                    // same item.
                    list_search =response.body()!!.dtList.dtData
                    arr_all_search_names_auto.clear()
                    arr_all_search_ids_auto.clear()
                    for (item in list_search) {
                        arr_all_search_names_auto.add(item.tags)
                        arr_all_search_ids_auto.add(item.column1)

                    }
                    // A new adapter is built on each successful answer and set on the field,
                    // replacing the earlier one.
                    adapter_all_search_auto = ArrayAdapter<String>(applicationContext, R.layout.spinner_left, arr_all_search_names_auto)
                    adapter_all_search_auto.setDropDownViewResource(R.layout.spinner_left)
                    ed_search.setAdapter(adapter_all_search_auto)
                    adapter_all_search_auto.notifyDataSetChanged()

                }
                else{
                    println(" something went wrong response.body().getStatus()= " + response.body()?.status)
                }

            }

            // A request cancelled by the text watcher also lands here; only a log line is written
            // and the dropdown stays as it was cleared.
            override fun onFailure(call: Call<MasterAutocompObj>, t: Throwable) {
                Log.e("Home page list failure",t.toString());
            }


        })
    }
    /**
     * Requests one page of publications for searchtext starting at startindex and appends it to
     * arr_publications. Callers reset or advance the paging fields before calling; this method
     * only reads them, and sets loading_more, lastpage and, on failure, endIndex.
     */
    private fun searchResults() {
        dialog.show()
        // Set before the request goes out so further onScroll calls at the bottom don't start a
        // second page load. onResponse and onFailure clear it again.
        loading_more=true
        // A fresh ApiService is made for each page; the page size sent is always
        // Common.itemsPerPage, whatever endIndex holds.
        val publicationsCall: Call<PublicationObj> = ApiService.create().getPublication("GETPUBLICATIONS",Common.actKey,searchtext,startindex.toString(),Common.itemsPerPage.toString(),Common.username,Common.password);
        println("GETAUTHORS :" + publicationsCall.request().url() + " action=GETAUTHORS&ActKey=" + Common.actKey + "&Username=" + Common.username + "&Password" + "****" + "&PublicationName=" + searchtext + "&StartIndex="
                    + startindex + "&ItemsPerPage=" + Common.itemsPerPage)
        publicationsCall.enqueue(object : Callback<PublicationObj> {
            override fun onResponse(call_: Call<PublicationObj>, response: Response<PublicationObj>) {
                println("Status code home page :" + response.code())

                if (response.body()?.status == "true") {
                    list_publications =response.body()!!.data.dtPublications




                    // Appended, not replaced, so earlier pages stay; a new search clears the list
                    // before calling.
                    arr_publications.addAll(list_publications)
                    println("list_publications.size= " + (list_publications.size) + " Common.itemsPerPage=" + Common.itemsPerPage)

                    // Only an empty page (or an error answer, below) sets lastpage false, which ends
                    // scroll paging. With itemsPerPage 10, a page of 10 or of 3 both set it true, so
                    // one more request follows; paging stops once that request returns 0 rows.
                    if (list_publications.size == 0) {
                        lastpage = false
                    } else {
                        if (list_publications.size <= Common.itemsPerPage) {
                            lastpage = true
                        } else {
                            lastpage = false
                        }
                    }



                    println("response.body().getStatus()= " + response.body()!!.status + "  arr_publications size= " + arr_publications.size);

                }
                else{
                    println(" something went wrong response.body().getStatus()= " + response.body()?.status)
                    // An error answer ends paging as an empty page does: the list lays out again
                    // below, and asking again from there would repeat without end.
                    lastpage = false
                }
                // The no-result text shows only when no rows are held at all, so an empty later
                // page keeps the earlier rows on screen.
                if (arr_publications.size > 0) {
                    // Restores the row saved in onScroll, or the top after a new search, where
                    // listCurrentPosition was reset to 0.
                    list.setSelection(listCurrentPosition);
                    myListAdapter.notifyDataSetChanged();
                    tv_noresultfound.visibility = View.GONE
                }
                else{
                    tv_noresultfound.visibility = View.VISIBLE
                }

                // Dismissed on every answer, successful or not, together with clearing
                // loading_more so paging can resume.
                dialog.dismiss()
                loading_more=false



            }

            override fun onFailure(call_: Call<PublicationObj>, t: Throwable) {
                Log.e("Home page list failure",t.toString());
                dialog.dismiss()
                // No page came, so the next scroll asks for this one again.
                endIndex = startindex
                loading_more=false
            }
        });
    }
}
