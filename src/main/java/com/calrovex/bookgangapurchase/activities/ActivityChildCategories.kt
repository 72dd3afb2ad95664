/*
 * Shows a parent book category together with its child categories in a list. onCreate reads the
 * parent's id, name and object from the intent extras, sets up the toolbar and the progress
 * dialog, and starts getChildCategories only when a connection is available. The Retrofit callback
 * then fills arr_categories and attaches an AllCategoriesAdapter. The dialog and intent fields
 * must be set before the request starts, because the callback reads them.
 */
package com.calrovex.bookgangapurchase.activities

import android.app.ProgressDialog
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.calrovex.bookgangapurchase.R
import com.calrovex.bookgangapurchase.adapters.AllCategoriesAdapter
import com.calrovex.bookgangapurchase.common.Common
import com.calrovex.bookgangapurchase.data.Categories.BookCategory
import com.calrovex.bookgangapurchase.data.Categories.CategoriesObj
import com.calrovex.bookgangapurchase.restApi.ApiService
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ActivityChildCategories : AppCompatActivity() {
    /**
     * Filled from the intent extras. The id is sent as the request's parent filter, and the name
     * becomes the toolbar title.
     */
    var ParentCategoryId = ""
    var ParentCategoryName = ""
    /**
     * Data behind the list: the parent category at index 0, followed by the fetched children. For
     * example, a parent with 3 children gives 4 rows.
     */
    var arr_categories: ArrayList<BookCategory> = ArrayList<BookCategory>()
    var list_categories: List<BookCategory> = ArrayList<BookCategory>()
    lateinit var toolbar: Toolbar
    lateinit var dialog: ProgressDialog
    lateinit var iv_back: ImageView
    lateinit var tv_toolbar_title: TextView
    lateinit var list: ListView
    lateinit var ParentBookcatObj: BookCategory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_categories)

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)


        // Pad the root layout by the status bar insets (top and bottom)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.parentll)) { v, insets ->
            val statusBar = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            v.setPadding(0, statusBar.top, 0, statusBar.bottom)
            insets
        }


        // Only NoSuchElementException is caught by this block; any other exception thrown during
        // setup propagates out of onCreate.
        try {
            if (intent.extras != null) {
                // getStringExtra gives null for a missing key, and toString on that null yields
                // the text "null".
                ParentCategoryId = intent.getStringExtra("ParentCategoryId").toString()
                ParentCategoryName = intent.getStringExtra("ParentCategoryName").toString()
                // The cast requires the extra to have been put as a Serializable BookCategory.
                ParentBookcatObj = intent.getSerializableExtra("ParentBookcatObj") as BookCategory
            }


            toolbar = findViewById(R.id.toolbar)
            setSupportActionBar(toolbar)

            tv_toolbar_title = toolbar.findViewById(R.id.tv_toolbar_title)
            tv_toolbar_title.setText(ParentCategoryName)

            iv_back = toolbar.findViewById(R.id.iv_back)
            list = findViewById(R.id.list)

            // Created before the request, because getChildCategories shows it right away.
            dialog = Common.getProgressDialog(this)

            iv_back.setOnClickListener { finish() }

            // Without a connection only a toast appears, and the list keeps no adapter.
            if (Common.isInternetConnected(this)) {
                getChildCategories()
            } else Common.showToast(this, Common.internetMsg)
        } catch (e: NoSuchElementException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the child-category request for ParentCategoryId with the shared credentials from
     * Common, then fills the list asynchronously.
     */
    private fun getChildCategories() {
        dialog.show()
        val apiService = ApiService.create()

        val call = apiService.getChildCategories(
            "GETCHILDBOOKCATEGORIESFORLANDINGPAGE",
            Common.actKey, Common.username, Common.password, ParentCategoryId
        )
        // Logs the request URL and parameters, with the password masked.
        println("GETCHILDBOOKCATEGORIESFORLANDINGPAGE params :" + call.request()
            .url() + " action=GETBOOKCATEGORIESFORLANDINGPAGE&ActKey=" + Common.actKey +
                "&Username=" + Common.username + "&Password" + "****" + "&ParentCategoryId=" + ParentCategoryId)

        // Runs asynchronously; on Android, Retrofit delivers these callbacks on the main thread,
        // so views can be touched directly.
        call.enqueue(object : Callback<CategoriesObj?> {
            override fun onResponse(call: Call<CategoriesObj?>, response: Response<CategoriesObj?>) {
                println("Status code home page :" + response.code())
                // Dismissed before the status check, so the dialog closes on any HTTP response.
                dialog.dismiss()

                // The status is a string; any value other than "true", or no body at all (an error
                // status), leaves the list without an adapter.
                if (response.body()?.status == "true") {
                    // The !! cannot fail here, because the status comparison has already shown the
                    // body is non-null.
                    println("response.body().getStatus()= " + response.body()!!.status)
                    list_categories = response.body()!!.bookCategories
                    // The parent category is shown first, followed by its children
                    arr_categories.add(ParentBookcatObj)
                    arr_categories.addAll(list_categories)

                    val adapter = AllCategoriesAdapter(
                        this@ActivityChildCategories,
                        arr_categories, true
                    )
                    list.adapter = adapter
                    adapter.notifyDataSetChanged()
                }
            }

            // Called for network or conversion errors. The dialog still closes, and the list gets
            // no adapter.
            override fun onFailure(call: Call<CategoriesObj?>, t: Throwable) {
                Log.e("Home page list failure", t.toString())
                dialog.dismiss()
            }
        })
    }
}
