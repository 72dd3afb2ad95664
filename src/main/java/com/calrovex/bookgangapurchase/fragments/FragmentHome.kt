/*
 * Drives the home screen's image slider, book list and category list by fetching each from the API
 * service, caching the returned data as JSON in the "UserPref" shared preferences, and then
 * drawing every view from that cache rather than straight from the response. onCreateView wires
 * the views and adapters before any data is loaded, because the three cache readers touch those
 * late-initialised fields. The shared flags callSliderApi and callLandingPageApi in Common make
 * the network calls run only the first time the view is created; later creations, and offline
 * starts, render the cached JSON instead. Pull-to-refresh refetches only the book list.
 */
package com.calrovex.bookgangapurchase.fragments

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.cjj.MaterialRefreshLayout
import com.cjj.MaterialRefreshListener
import com.eftimoff.viewpagertransformers.AccordionTransformer
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.calrovex.bookgangapurchase.R
import com.calrovex.bookgangapurchase.activities.MainActivity
import com.calrovex.bookgangapurchase.adapters.AllCategoriesAdapter
import com.calrovex.bookgangapurchase.adapters.HomeRecyclerViewAdapter
import com.calrovex.bookgangapurchase.adapters.HomeSliderAdapter
import com.calrovex.bookgangapurchase.common.Common
import com.calrovex.bookgangapurchase.common.Common.actKey
import com.calrovex.bookgangapurchase.common.Common.callLandingPageApi
import com.calrovex.bookgangapurchase.common.Common.callSliderApi
import com.calrovex.bookgangapurchase.common.Common.categoriesPrefKey
import com.calrovex.bookgangapurchase.common.Common.getProgressDialog
import com.calrovex.bookgangapurchase.common.Common.internetMsg
import com.calrovex.bookgangapurchase.common.Common.isInternetConnected
import com.calrovex.bookgangapurchase.common.Common.password
import com.calrovex.bookgangapurchase.common.Common.showToast
import com.calrovex.bookgangapurchase.common.Common.username
import com.calrovex.bookgangapurchase.common.ExpandableHeightListView
import com.calrovex.bookgangapurchase.common.ViewPagerCustomDuration_Java
import com.calrovex.bookgangapurchase.data.Categories.BookCategory
import com.calrovex.bookgangapurchase.data.Categories.CategoriesObj
import com.calrovex.bookgangapurchase.data.HomeBooks.HomeBooksDataItem
import com.calrovex.bookgangapurchase.data.HomeBooks.HomeBooksObj
import com.calrovex.bookgangapurchase.data.HomeSlider.DtSliderItem
import com.calrovex.bookgangapurchase.data.HomeSlider.HomeSliderObj
import com.calrovex.bookgangapurchase.restApi.ApiService
import com.rd.PageIndicatorView
import java.util.Timer
import java.util.TimerTask
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FragmentHome : Fragment() {
    /**
     * Page count that the auto-advance runnable wraps at, set from the slider size in
     * showSliderDataFromPreferences; it stays 0 until cached slider data is read.
     */
    internal var NUM_PAGES = 0
    /**
     * Written both by the auto-advance runnable and by onPageSelected, so manual swipes and timer
     * ticks share one position.
     */
    internal var currentPage = 0

    /**
     * The same list instance is handed to a new AllCategoriesAdapter on every category render and
     * is cleared and refilled in place.
     */
    var arr_categories = ArrayList<BookCategory>()
    /**
     * Holds the categories from the last successful response, just before they are written to
     * preferences as JSON.
     */
    var list_categories: List<BookCategory> = ArrayList()
    /**
     * Passed to HomeSliderAdapter in onCreateView and only ever cleared and refilled, never
     * reassigned, so notifyDataSetChanged covers new slider data.
     */
    var arr_HomeSlider = ArrayList<DtSliderItem>()
    /**
     * Backing list given to HomeRecyclerViewAdapter; like the slider list it is refilled in place
     * rather than replaced.
     */
    var arr_homeBooksList = ArrayList<HomeBooksDataItem>()
    lateinit var recyclerViewDataAdapter: HomeRecyclerViewAdapter

    /**
     * Besides user data, this store caches server JSON under landingpageKey, sliderKey and
     * Common.categoriesPrefKey.
     */
    lateinit var userDataPref: SharedPreferences
    /**
     * One editor is reused for every write; commit() writes synchronously, so the cache read that
     * follows each write sees the new value.
     */
    lateinit var userDataPrefEditor: SharedPreferences.Editor

    lateinit var viewPager: ViewPagerCustomDuration_Java
    lateinit var homeSliderAdapter: HomeSliderAdapter
    internal lateinit var pageIndicatorView: PageIndicatorView

    lateinit var view_: View
    lateinit var intent: Intent

    /**
     * Shown by showHomePageList and getAllCategories, and dismissed in both the success and
     * failure callbacks of each.
     */
    lateinit var dialog: ProgressDialog
    lateinit var list: ExpandableHeightListView
    internal lateinit var my_recycler_view: androidx.recyclerview.widget.RecyclerView
    /**
     * Preference key for the cached book list; showHomePageList passes its own literal action
     * string to the API rather than this field.
     */
    var landingpageKey = "LANDING_BOOK_LIST"
    /**
     * Preference key for the cached slider JSON.
     */
    var sliderKey = "GETLANDINGPAGESLIDER"

    lateinit var materialRefreshLayout: MaterialRefreshLayout
    lateinit var timer: Timer

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Every late-initialised field is assigned before the fetch block further down, since the
        // cache readers it calls use the adapters, the list, the recycler and the indicator.
        view_ = inflater.inflate(R.layout.fragment_home, container, false)

        viewPager = view_.findViewById(R.id.viewPager)

        userDataPref = requireActivity().getSharedPreferences("UserPref", Context.MODE_PRIVATE)
        userDataPrefEditor = userDataPref.edit()

        pageIndicatorView = view_.findViewById(R.id.pageIndicatorView)

        dialog = getProgressDialog(activity!!)

        //categories
        list = view_.findViewById(R.id.list)
        list.isExpanded = true
        my_recycler_view = view_.findViewById(R.id.my_recycler_view)

        //Refresh layout
        materialRefreshLayout = view_.findViewById(R.id.materialRefreshLayout)
        materialRefreshLayout.setIsOverLay(true)
        materialRefreshLayout.setWaveShow(true)
        materialRefreshLayout.setWaveColor(Color.TRANSPARENT)

        // Refreshing reloads only the book list; with no connection the spinner is ended at once
        // and a toast is shown instead.
        materialRefreshLayout.setMaterialRefreshListener(object : MaterialRefreshListener() {
            override fun onRefresh(materialRefreshLayout: MaterialRefreshLayout) {
                println("In refreshing  onRefresh")
                if (isInternetConnected(activity!!)) {

                    showHomePageList()

                } else {
                    materialRefreshLayout.finishRefresh()
                    showToast(activity!! as MainActivity, internetMsg)

                }
            }

            // Load-more only logs; no paging is done.
            override fun onRefreshLoadMore(materialRefreshLayout: MaterialRefreshLayout) {
                println("In refreshing  onRefreshLoadMore")
            }
        })

        my_recycler_view.setHasFixedSize(true)
        my_recycler_view.isNestedScrollingEnabled = false

        // Created here but attached to the recycler only in showLandingPageDataFromPreferences, so
        // the list stays empty until cached data parses.
        recyclerViewDataAdapter = HomeRecyclerViewAdapter(arr_homeBooksList, requireActivity())
        my_recycler_view.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)

        viewPager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Keeps currentPage and the dot indicator in step when the user swipes by hand.
            override fun onPageSelected(position: Int) {
                currentPage = position

                pageIndicatorView.selection = position

            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

        homeSliderAdapter = HomeSliderAdapter(this.activity!!, arr_HomeSlider)
        viewPager.adapter = homeSliderAdapter

        viewPager.setPageTransformer(true, AccordionTransformer())

        // Auto-advance the slider every 2 seconds, wrapping to the first page
        val handler = Handler()
        val runnable = Runnable {
            // With three slides, NUM_PAGES is 3; once currentPage has been counted up to 3, it is
            // reset to 0 so the pager returns to the first slide.
            if (currentPage == NUM_PAGES) {
                currentPage = 0
            }
            viewPager.setCurrentItem(currentPage++, true)
        }
        // The TimerTask runs on a background thread. Posting through the Handler, which was
        // created here on the main thread, moves setCurrentItem onto the UI thread. The first tick
        // comes after 2000 ms, then one every 2000 ms. The timer is cancelled with the view, in
        // onDestroyView.
        timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                handler.post(runnable)
            }
        }, 2000, 2000)

        // Online, each API is called only while its Common flag is still set, and the flag is
        // cleared right after the request is queued, whatever its outcome. Offline, both sections
        // come from whatever JSON is already cached.
        if (isInternetConnected(activity!!)) {

            if (callSliderApi) {
                showHomeSlider()
                callSliderApi = false
            } else {
                showSliderDataFromPreferences()
            }

            if (callLandingPageApi) {
                showHomePageList()
                // Categories are fetched in the same pass as the book list and share the progress
                // dialog.
                getAllCategories()
                callLandingPageApi = false
            } else {
                showLandingPageDataFromPreferences()
            }

        } else {
            showToast(activity!! as MainActivity, internetMsg)

            showLandingPageDataFromPreferences()
            showSliderDataFromPreferences()
        }


        return view_
    }

    override fun onDestroyView() {
        super.onDestroyView()
        timer.cancel()
    }

    //--HOME PAGE LIst
    private fun showHomePageList() {
        // On a "true" status, the data list is serialized back to JSON, cached, and then
        // re-rendered from preferences; any other status or a null body only logs. finishRefresh
        // runs in both callbacks so a pull-to-refresh spinner always ends.
        dialog.show()
        var call = ApiService.create().homePageAllBooks("LANDING_BOOK_LIST", actKey, username, password)
        println("LANDING_BOOK_LIST params :" + call.request().url() + " action=LANDING_BOOK_LIST&ActKey=" + actKey + "&Username=" + username + "&Password")
        call.enqueue(object : Callback<HomeBooksObj> {
            override fun onResponse(
                call: Call<HomeBooksObj>,
                response: Response<HomeBooksObj>
            ) {
                materialRefreshLayout.finishRefresh()
                println("Status code home page :" + response.code())
                // Set-Cookie headers are only logged, not stored.
                val headerList = response.headers().values("Set-Cookie")
                println("arr_cookis== " + headerList.size)
                val size = headerList.size
                for (i in 0 until size) {
                    println("arr_cookis== " + headerList[i])
                }
                if (response.body()?.status == "true") {
                    println("response.body().getStatus()= " + response.body()!!.status)

                    val gson = Gson()
                    val prdList = gson.toJson(response.body()!!.data)
                    userDataPrefEditor.putString(landingpageKey, prdList)
                    userDataPrefEditor.commit()
                    showLandingPageDataFromPreferences()

                } else {
                    println(" something went wrong response.body().getStatus()= " + response.body()?.status)
                }
                dialog.dismiss()
            }

            override fun onFailure(call: Call<HomeBooksObj>, t: Throwable) {
                materialRefreshLayout.finishRefresh()
                Log.e("Home page list failure", t.toString())
                dialog.dismiss()
            }
        })
    }

    //--HOME FRAGMENT SLIDER
    private fun showHomeSlider() {

        // Unlike the other two fetches, this one shows no progress dialog.
        var call = ApiService.create().homePageSlider("GETLANDINGPAGESLIDER", actKey, username, password)
        println("GETLANDINGPAGESLIDER params :" + call.request().url() + " action=LANDING_BOOK_LIST&ActKey=" + actKey + "&Username=" + username + "&Password")
        call.enqueue(object : Callback<HomeSliderObj> {
            override fun onResponse(
                call: Call<HomeSliderObj>,
                response: Response<HomeSliderObj>
            ) {
                materialRefreshLayout.finishRefresh()
                println("Status code home page :" + response.code())

                // The status is compared as a string, so a null body or any value other than
                // "true" leaves the cached slider untouched.
                if (response.body()?.status == "true") {

                    println("REsponse GETLANDINGPAGESLIDER:" + response + ".body().toString()")
                    println("response.body().getStatus()= " + response.body()!!.status)


                    val gson = Gson()
                    val prdList = gson.toJson(response.body()!!.dtSlider)
                    userDataPrefEditor.putString(sliderKey, prdList)
                    userDataPrefEditor.commit()
                    showSliderDataFromPreferences()

                } else {
                    println(" something went wrong response.body().getStatus()= " + response.body()?.status)
                }
            }

            override fun onFailure(call: Call<HomeSliderObj>, t: Throwable) {
                Log.e("Home page list failure", t.toString())
            }
        })

    }

    //--ALL CATEGORIES
    private fun getAllCategories() {
        // The action key is local to this call; results are stored under Common.categoriesPrefKey,
        // which showCategoriesFromPreferences reads.
        dialog.show()
        var categoriesKey = "GETBOOKCATEGORIESFORLANDINGPAGE"
        var call = ApiService.create().allCategories(categoriesKey, actKey, username, password)
        println(categoriesKey + " params :" + call.request().url() + " action=" + categoriesKey + "&ActKey=" + actKey + "&Username=" + username + "&Password")
        call.enqueue(object : Callback<CategoriesObj> {
            override fun onResponse(
                call: Call<CategoriesObj>,
                response: Response<CategoriesObj>
            ) {
                println("Status code home page :" + response.code())
                dialog.dismiss()

                if (response.body()?.status == "true") {

                    println("response.body().getStatus()= " + response.body()!!.status)
                    // Kept in list_categories as well as written to preferences as JSON.
                    list_categories = response.body()!!.bookCategories
                    userDataPrefEditor.putString(categoriesPrefKey, Gson().toJson(list_categories))
                    userDataPrefEditor.commit()
                    showCategoriesFromPreferences()

                }
            }

            override fun onFailure(call: Call<CategoriesObj>, t: Throwable) {
                Log.e("Home page list failure", t.toString())
                dialog.dismiss()
            }
        })
    }

    //#--LANDING PAGE DATA FROM PREF

    fun showLandingPageDataFromPreferences() {
        // The "0" default is not a JSON array, so with nothing cached Gson throws after the clear;
        // the catch then leaves the list empty and skips the adapter and categories work.
        try {
            println("showLandingPageDataFromPreferences")
            val prefData = userDataPref.getString(landingpageKey, "0").toString()
            val gson = Gson()
            val itemType = object : TypeToken<ArrayList<HomeBooksDataItem>>() {}.type
            // Cleared here, where the list is refilled, so that a reload replaces the list rather
            // than appending to it, and a failed request leaves the shown list as it was.
            arr_homeBooksList.clear()
            arr_homeBooksList.addAll(gson.fromJson(prefData, itemType))

            // Network callbacks can land after the fragment is detached; the data is still
            // refilled but view and adapter work is skipped.
            if (isAdded) {

                recyclerViewDataAdapter.notifyDataSetChanged()
                // Assigning the adapter here is what first attaches it to the recycler.
                my_recycler_view.adapter = recyclerViewDataAdapter

                if (arr_homeBooksList.size > 0) {
                    recyclerViewDataAdapter.notifyDataSetChanged()
                }

                // Categories are rendered only from here, after the book list loads, using JSON
                // stored under categoriesPrefKey.
                showCategoriesFromPreferences()
            }
        } catch (e: Exception) {
            println("showLandingPageDataFromPreferences excption= " + e)
        }
    }


    // ##----MAIN PAGE SLIDER
    fun showSliderDataFromPreferences() {
        try {
            println("showLandingPageDataFromPreferences")
            // Same cache-then-parse pattern as the book list, keyed by sliderKey.
            val prefData = userDataPref.getString(sliderKey, "0").toString()
            val gson = Gson()
            val itemType = object : TypeToken<ArrayList<DtSliderItem>>() {}.type
            arr_HomeSlider.clear()
            arr_HomeSlider.addAll(gson.fromJson(prefData, itemType))

            if (isAdded) {
                homeSliderAdapter.notifyDataSetChanged()
                // Updating NUM_PAGES here lets the auto-advance wrap at the new slide count, and
                // the indicator restarts at the first dot.
                NUM_PAGES = arr_HomeSlider.size
                pageIndicatorView.count = arr_HomeSlider.size
                pageIndicatorView.selection = 0
            }
        } catch (e: Exception) {
            println("showLandingPageDataFromPreferences excption= " + e)
        }
    }

    // HOME CATEGORY LIST
    fun showCategoriesFromPreferences() {
        try {
            // Reads the JSON written by getAllCategories; the "0" default ends in the catch with
            // an empty category list.
            val prefData = userDataPref.getString(categoriesPrefKey, "0").toString()
            val gson = Gson()
            val itemType = object : TypeToken<ArrayList<BookCategory>>() {}.type
            arr_categories.clear()
            arr_categories.addAll(gson.fromJson(prefData, itemType))


            if (isAdded) {
                // A new adapter is built on each call; if the fragment has no activity, let yields
                // null and the following !! throws, which the catch below logs.
                var allCategoriesAdapter =
                    activity?.let { AllCategoriesAdapter(it, arr_categories, false) }
                list.adapter = allCategoriesAdapter
                allCategoriesAdapter!!.notifyDataSetChanged()
            }
        } catch (e: Exception) {
            println("showCategoriesFromPreferences excption= " + e)
        }

    }


}
