/*
 * Shows the books of one category in a list fetched from the server. onCreate reads the category
 * name and id from the launching intent and binds CategoryListAdapter to the arr_booklist field.
 * It starts the request only when Common reports a connection; otherwise it shows a toast and the
 * list stays empty. showCategoryBookList fills arr_booklist in place from the response and then
 * notifies the adapter, so the adapter has to be bound before the request starts.
 */
package com.calrovex.bookgangapurchase.activities

import android.app.ProgressDialog
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.calrovex.bookgangapurchase.R
import com.calrovex.bookgangapurchase.adapters.CategoryListAdapter
import com.calrovex.bookgangapurchase.common.Common
import com.calrovex.bookgangapurchase.data.CategoryListing.CategoryListObj
import com.calrovex.bookgangapurchase.data.CategoryListing.DtDataItem
import com.calrovex.bookgangapurchase.restApi.ApiService
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ActivityCategoryListing : AppCompatActivity() {

    lateinit var myListAdapter: CategoryListAdapter;
    lateinit var lvCategoryListing: ListView;
    /**
     * The adapter holds this same list object, so the response adds to it in place instead of
     * assigning a new list.
     */
    var arr_booklist: ArrayList<DtDataItem> = ArrayList<DtDataItem>();
    var list_booklist = listOf<DtDataItem>();
    var category_name = "";
    /**
     * Stays "0" when the activity is started without extras, and that value is then sent as the
     * category id of the request.
     */
    var category_id = "0"
    lateinit var dialog: ProgressDialog
    lateinit var toolbar: Toolbar;
    lateinit var iv_back: ImageView
    lateinit var tv_toolbar_title: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_category_listing)
        // Keeps the soft keyboard hidden when the screen opens.
        this.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)


        // Pads the root layout by the status bar insets and returns the insets unchanged, so child
        // views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<LinearLayout>(R.id.parentll)) { v, insets ->
            val systemBars =
                insets.getInsets(WindowInsetsCompat.Type.statusBars());
            v.setPadding(0, systemBars.top, 0, systemBars.bottom);
            insets
        }
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar);

        tv_toolbar_title = toolbar.findViewById<TextView>(R.id.tv_toolbar_title);
        iv_back = toolbar.findViewById<ImageView>(R.id.iv_back);
        val context = this;
        iv_back.setOnClickListener { finish() };
        dialog = Common.getProgressDialog(context);
        if (intent.extras != null) {
            // If an extra is missing, calling toString on the nullable result gives the text
            // "null" rather than an empty string.
            category_name = intent.getStringExtra("category_name").toString()
            category_id = intent.getStringExtra("category_id").toString()
            tv_toolbar_title.text = category_name
        }
        lvCategoryListing = findViewById(R.id.lv_category_list)
        myListAdapter = CategoryListAdapter(context, arr_booklist)
        lvCategoryListing.adapter = myListAdapter;

        val isInternetConnected = Common.isInternetConnected(context)
        if (isInternetConnected) {
            showCategoryBookList()
        } else {
            Common.showToast(context, Common.internetMsg)
        }


    }


    private fun showCategoryBookList() {

        dialog.show()
        val call = ApiService.create()
            .categoryList("CATEGORYWISEBOOKLIST", Common.actKey, Common.username, Common.password, category_id)
        println("CATEGORYWISEBOOKLIST params :" + call.request().url() + " action=CATEGORYWISEBOOKLIST&ActKey=" + Common.actKey + "&Username=" + Common.username + "&Password" + "****" + "category_id =" + category_id)

        // Both callbacks dismiss the progress dialog, whether the status is good, bad or the call
        // fails.
        call.enqueue(object : Callback<CategoryListObj> {
            override fun onResponse(call: Call<CategoryListObj>, response: Response<CategoryListObj>) {
                println("Status code home page :" + response.code())
                // A null body, or any status other than the exact string "true", goes to the else
                // branch and leaves the list as it was.
                if (response.body()?.status == "true") {

                    println("response.body().getStatus()= " + response.body()!!.status)
                    list_booklist = response.body()!!.dtList.dtData
                    // addAll appends, so a second request would add its books after the ones
                    // already shown.
                    arr_booklist.addAll(list_booklist)

                } else {
                    println(" something went wrong response.body().getStatus()= " + response.body()?.status)

                }
                // Runs on both branches, so the list redraws before the dialog closes.
                myListAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }

            override fun onFailure(call: Call<CategoryListObj>, t: Throwable) {

                Log.e("Home page list failure", t.toString())
                dialog.dismiss();

            }
        })
    }


}
