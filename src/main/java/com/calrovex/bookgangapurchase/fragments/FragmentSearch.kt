/*
 * Runs the search screen. As the user types, it fetches autocomplete suggestions from a REST
 * endpoint, and while the field is empty it shows saved recent searches. The keyboard search
 * action adds the query to the shared recent list and opens the results screen. Text changes, the
 * clear-icon tap and the tab handlers all work on the same `call`, `arr_search` and
 * `adapter_list`: they cancel the pending request, change the list in place and then refresh the
 * adapter. onResume reselects the books tab after `keepBooksTabSearch` is set, so returning from
 * another screen keeps what was typed.
 */
package com.calrovex.bookgangapurchase.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.calrovex.bookgangapurchase.R
import com.calrovex.bookgangapurchase.activities.ActivityAdvanceSearch
import com.calrovex.bookgangapurchase.activities.ActivityCategories
import com.calrovex.bookgangapurchase.activities.ActivitySearchResut
import com.calrovex.bookgangapurchase.adapters.MasterAutocompleteAdapter
import com.calrovex.bookgangapurchase.common.Common
import com.calrovex.bookgangapurchase.data.MasterAutocomplete.DtDataItem
import com.calrovex.bookgangapurchase.data.MasterAutocomplete.MasterAutocompObj
import com.calrovex.bookgangapurchase.restApi.ApiService
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FragmentSearch : Fragment() {
    /**
     * While true, selecting tab 0 does not clear the text, results or search type; onResume sets
     * it before reselecting the books tab.
     */
    var keepBooksTabSearch = false
    lateinit var adapter_recentsearches: MasterAutocompleteAdapter
    lateinit var list_recentsearches: ListView
    lateinit var ll_recent_searches: LinearLayout
    lateinit var adapter_list: MasterAutocompleteAdapter
    /**
     * Query text for the next autocomplete request; it is empty at creation, so the first request
     * object built in onCreateView carries no text.
     */
    var searchtext = ""

    lateinit var view_: View
    lateinit var list: ListView
    lateinit var tablayout: TabLayout
    lateinit var booktab: TabLayout.Tab
    lateinit var intent: Intent
    lateinit var ed_search: AutoCompleteTextView
    lateinit var rb_ebooks: CheckBox
    /**
     * Set when the clear icon is drawn; the touch handler reads it so a tap near the right edge
     * only clears when the icon is actually there.
     */
    var cancel_drawable_visible: Boolean = false
    lateinit var view_back: View
    lateinit var tv_advancesearch: TextView
    lateinit var tv_clear_recent: TextView
    lateinit var apiService: ApiService
    /**
     * Backing rows for the suggestion list; code changes it in place with clear/addAll and then
     * calls notifyDataSetChanged on adapter_list.
     */
    var arr_search = ArrayList<DtDataItem>()
    var list_search: List<DtDataItem> = ArrayList()
    var arr_saved_searches = ArrayList<DtDataItem>()
    /**
     * Latest autocomplete request; each new query or reset cancels it first so an older response
     * is abandoned.
     */
    lateinit var call: Call<MasterAutocompObj>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        view_ = inflater.inflate(R.layout.fragment_search, container, false)
        tablayout = view_.findViewById(R.id.tablayout)
        view_back = view_.findViewById(R.id.view_back)
        tv_advancesearch = view_.findViewById(R.id.tv_advancesearch)
        tv_clear_recent = view_.findViewById(R.id.tv_clear_recent)
        ll_recent_searches = view_.findViewById(R.id.ll_recent_searches)
        list = view_.findViewById(R.id.list)
        list_recentsearches = view_.findViewById(R.id.list_recentsearches)
        rb_ebooks = view_.findViewById(R.id.rb_ebooks)
        ed_search = view_.findViewById(R.id.ed_search)

        // Drawable alpha runs 0–255, so 30 leaves the backdrop mostly transparent.
        view_back.background.alpha = 30
        ed_search.hint = "Enter name of book or author or publication"
        apiService = ApiService.create()
        call =
            apiService.masterAutocompleteData("MASTER_AUTOCOMPLETE", Common.actKey, Common.username, Common.password, searchtext, Common.searchtype)

        // activity!! throws if the fragment is not attached; it is only read during view creation
        // and in UI callbacks.
        arr_saved_searches = Common.getRecentSearches(activity!!)
        println("sizeee== " + arr_saved_searches.size)
        // The recent panel is shown only when something was saved; otherwise the layout's own
        // visibility stands.
        if (arr_saved_searches.size > 0) {
            ll_recent_searches.visibility = View.VISIBLE
            adapter_recentsearches = MasterAutocompleteAdapter(activity!!, arr_saved_searches, rb_ebooks)
            list_recentsearches.adapter = adapter_recentsearches
            adapter_recentsearches.notifyDataSetChanged()
            list_recentsearches.visibility = View.VISIBLE
        }
        adapter_list = MasterAutocompleteAdapter(activity!!, arr_search, rb_ebooks)
        list.adapter = adapter_list
        // Reset to "1" on every view creation; later requests send this value, and only the tab 4
        // branch changes it (to "3").
        Common.searchtype = "1"
        ed_search.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // This handler only shows the clear icon; hiding it and resetting the lists happen
                // in afterTextChanged once the text is empty.
                if (!s.toString().equals("")) {
                    cancel_drawable_visible = true
                    ed_search.setCompoundDrawablesWithIntrinsicBounds(R.drawable.search_small, 0, R.drawable.cancel_small, 0)
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Empty text cancels the pending request, empties suggestions and brings the
                // recent-search panel back.
                if (ed_search.text.toString().equals("")) {
                    call.cancel()
                    arr_search.clear()
                    adapter_list.notifyDataSetChanged()
                    cancel_drawable_visible = false
                    ed_search.setCompoundDrawablesWithIntrinsicBounds(R.drawable.search_small, 0, 0, 0)
                    if (arr_saved_searches.size > 0) {
                        ll_recent_searches.visibility = View.VISIBLE
                        adapter_recentsearches = MasterAutocompleteAdapter(activity!!, arr_saved_searches, rb_ebooks)
                        list_recentsearches.adapter = adapter_recentsearches
                        adapter_recentsearches.notifyDataSetChanged()
                        list_recentsearches.visibility = View.VISIBLE
                    }

                } else {
                    // Every non-empty edit cancels the previous request and starts a new one, so
                    // only the latest text's request can still fill the list.
                    searchtext = ed_search.text.toString()
                    call.cancel()
                    getAutoCompData()
                }
            }
        })

        ed_search.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                // Only the keyboard's search action is handled; other actions return false so the
                // field's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val activity = activity
                    if (activity != null) Common.hidekeyboard(ed_search, activity)

                    var containsdata = false
                    val hostActivity = context as Activity
                    // The match ignores case: with "dune" saved, searching "Dune" adds nothing and
                    // saves nothing.
                    for (i in 0 until Common.arr_recent_searches.size) {
                        if (Common.arr_recent_searches[i].tags.equals(ed_search.text.toString(), true)) containsdata = true
                    }
                    if (!containsdata) {
                        // The newest query goes to index 0; at 21 entries the last one (index 20)
                        // is dropped, keeping 20.
                        Common.arr_recent_searches.add(0, DtDataItem(ed_search.text.toString(), "0"))
                        if (Common.arr_recent_searches.size > 20) Common.arr_recent_searches.removeAt(Common.arr_recent_searches.size - 1)
                        println("containsdata= " + containsdata + "  sizde=" + Common.arr_recent_searches.size)
                        Common.saveRecentSearches(hostActivity)
                    }

                    val intent = Intent(context, ActivitySearchResut::class.java)
                    intent.putExtra("searchtype", "0")
                    // An empty query is sent as the text "Books"; searchtype and searchtext_id are
                    // both "0" for a typed search.
                    if (ed_search.text.toString().equals(""))
                        intent.putExtra("searchtext", "Books")
                    else
                        intent.putExtra("searchtext", ed_search.text.toString())
                    // BookType "2" is added only when the ebooks box is checked; otherwise the
                    // extra is absent.
                    if (rb_ebooks.isChecked) intent.putExtra("BookType", "2")
                    intent.putExtra("searchtext_id", "0")
                    hostActivity.startActivity(intent)
                    return true
                }
                return false
            }
        })


        // A tap on the clear icon at the right end of the field empties the search
        ed_search.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                val isclick: Boolean
                if (event.action == MotionEvent.ACTION_UP) {
                    if (cancel_drawable_visible) {
                        // The tap counts as a clear when it lands within the icon's width of the
                        // field's right edge: right 1000 and icon width 48 means rawX at 952 or
                        // more.
                        if (event.rawX >= ed_search.right - ed_search.compoundDrawables[2].bounds.width()) {
                            // Setting empty text also runs afterTextChanged's empty branch, which
                            // cancels the call and refreshes the recent panel.
                            ed_search.setText("")
                            arr_search.clear()
                            adapter_list.notifyDataSetChanged()
                            isclick = true
                            if (arr_saved_searches.size > 0) {
                                ll_recent_searches.visibility = View.VISIBLE
                                adapter_recentsearches = MasterAutocompleteAdapter(activity!!, arr_saved_searches, rb_ebooks)
                                list_recentsearches.adapter = adapter_recentsearches
                                adapter_recentsearches.notifyDataSetChanged()
                                list_recentsearches.visibility = View.VISIBLE
                            }
                        } else {
                            isclick = false
                        }
                    } else {
                        isclick = false
                    }
                } else {
                    isclick = false
                }
                // Returning true consumes the release so the tap on the icon is not also handled
                // by the field.
                if (isclick) return true
                return false
            }
        })
        setupTabLayout()
        bindWidgetsWithAnEvent()

        list.setOnItemClickListener { parent, view, position, id -> }

        tv_advancesearch.setOnClickListener {
            val activity = activity
            if (activity != null) Common.hidekeyboard(ed_search, activity)

            (context as Activity).startActivity(Intent(context, ActivityAdvanceSearch::class.java))
        }

        // Empties the shared recent list, saves it, then hides the panel.
        tv_clear_recent.setOnClickListener {
            Common.arr_recent_searches.clear()
            Common.saveRecentSearches(activity!!)
            ll_recent_searches.visibility = View.GONE
        }

        return view_
    }

    /**
     * Creates tab positions 0, 1 and 2; the books tab is kept in booktab so onResume can reselect
     * it.
     */
    private fun setupTabLayout() {
        booktab = tablayout.newTab().setText("BOOKS/eBOOKS")
        // Selected while adding, before the listener in bindWidgetsWithAnEvent exists, so
        // setCurrentSearch does not run during setup.
        tablayout.addTab(booktab, true)
        tablayout.addTab(tablayout.newTab().setText("  CATEGORIES "))
        tablayout.addTab(tablayout.newTab().setText("ADVANCE SEARCH"))

    }

    private fun bindWidgetsWithAnEvent() {
        // Only new selections act; reselecting the current tab is ignored, so tapping the books
        // tab again keeps its text.
        tablayout.setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                setCurrentSearch(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    /**
     * Maps a tab position to an action: 0 resets the book search, 1 and 2 open other screens, 3
     * clears and opens categories, 4 clears and switches to type "3".
     */
    private fun setCurrentSearch(tabPosition: Int) {
        when (tabPosition) {
            // When keepBooksTabSearch is set, reselecting the books tab keeps the current text,
            // results and search type.
            0 -> if (!keepBooksTabSearch) {
                call.cancel()
                ed_search.setText("")
                arr_search.clear()
                adapter_list.notifyDataSetChanged()
                Common.searchtype = "1"
                ed_search.hint = "Enter name of book or author or publication"
            }
            // Opening another screen leaves this tab selected; onResume later moves the selection
            // back to books.
            1 -> {
                val activity = activity
                if (activity != null) Common.hidekeyboard(ed_search, activity)
                (context as Activity).startActivity(Intent(context, ActivityCategories::class.java))
            }
            2 -> {
                val activity = activity
                if (activity != null) Common.hidekeyboard(ed_search, activity)
                (context as Activity).startActivity(Intent(context, ActivityAdvanceSearch::class.java))
            }
            3 -> {
                call.cancel()
                ed_search.setText("")
                arr_search.clear()
                adapter_list.notifyDataSetChanged()

                val activity = activity
                if (activity != null) Common.hidekeyboard(ed_search, activity)
                (context as Activity).startActivity(Intent(context, ActivityCategories::class.java))
            }
            4 -> {
                call.cancel()
                ed_search.setText("")
                arr_search.clear()
                adapter_list.notifyDataSetChanged()
                Common.searchtype = "3"
                ed_search.hint = "Enter Emagazine Name"

            }
        }

    }

    /**
     * Hides the recent panel, empties current suggestions and sends a fresh request for searchtext
     * with the current searchtype.
     */
    private fun getAutoCompData() {
        ll_recent_searches.visibility = View.GONE
        list_recentsearches.visibility = View.GONE
        list_search = ArrayList<DtDataItem>()
        // Cleared without notify; the adapter is refreshed only once the response arrives.
        arr_search.clear()
        call = apiService.masterAutocompleteData("MASTER_AUTOCOMPLETE", Common.actKey, Common.username, Common.password, searchtext, Common.searchtype)

        // ActKey and Password are masked in this log line; username and query text are printed as
        // they are.
        println("MASTER_AUTOCOMPLETE params :" + call.request().url() + " " + "action=" + "LANDING_BOOK_LIST" + "&ActKey=" + "****" + "&Username=" + Common.username + "" + "&Password" + "****" + "&searchtext=" + searchtext + "&Common.searchtype" + Common.searchtype)
        call.enqueue(object : Callback<MasterAutocompObj> {
            override fun onResponse(call: Call<MasterAutocompObj>, response: Response<MasterAutocompObj>) {
                println("Status code home page :" + response.code())

                // A missing body makes the safe call yield null, which does not equal "true", so
                // it takes the else branch.
                if (response.body()?.status.equals("true")) {
                    println("response.body().getStatus()= " + response.body()!!.status)
                    // With status "true", a null dtList throws here.
                    list_search = response.body()!!.dtList!!.dtData
                    arr_search.addAll(list_search)
                } else {
                    println(" something went wrong response.body().getStatus()= " + response.body()?.status)
                }
                // The response can arrive after the fragment has been removed; rows are still
                // added but the adapter is only refreshed while it is attached.
                if (isAdded)
                    adapter_list.notifyDataSetChanged()
            }

            // Cancelled requests also end up here; failures are only logged and leave the list as
            // it is.
            override fun onFailure(call: Call<MasterAutocompObj>, t: Throwable) {
                Log.e("Home page list failure", t.toString())
            }
        })
    }

    /**
     * The flag is set before select() so the tab 0 branch does not wipe the text; if books is
     * already selected, select() counts as a reselect and is ignored. setScrollPosition then moves
     * the indicator back to position 0.
     */
    override fun onResume() {
        super.onResume()
        keepBooksTabSearch = true
        booktab.select()
        tablayout.setScrollPosition(0, 0f, true)
    }

}
