/*
 * Shows the book categories fetched from the server in a list. onCreate sets up the toolbar, the
 * list view and a progress dialog. It then calls getAllCategories when Common reports a
 * connection, and shows a toast otherwise. getAllCategories sends an asynchronous Retrofit request
 * and shows the dialog until either callback runs. On a "true" status it fills arr_categories and
 * binds it to the list through AllCategoriesAdapter.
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
import com.calrovex.bookgangapurchase.adapters.AllCategoriesAdapter
import com.calrovex.bookgangapurchase.common.Common
import com.calrovex.bookgangapurchase.data.Categories.BookCategory
import com.calrovex.bookgangapurchase.data.Categories.CategoriesObj
import com.calrovex.bookgangapurchase.restApi.ApiService
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ActivityCategories : AppCompatActivity() {

    lateinit var toolbar: Toolbar
    lateinit var iv_back: ImageView
    lateinit var tv_toolbar_title: TextView
    lateinit var list: ListView
    lateinit var dialog: ProgressDialog

    /**
     * Holds the categories bound to the adapter. list_categories keeps the latest response's list
     * before it is appended here.
     */
    var arr_categories : ArrayList<BookCategory> = arrayListOf()
    var list_categories : List<BookCategory> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_categories)

        // Pad the root view so content stays clear of the status bar
        val baseView = findViewById<LinearLayout>(R.id.parentll)
        ViewCompat.setOnApplyWindowInsetsListener(baseView) { view, insets ->
            val statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            view.setPadding(0, statusBarInsets.top, 0, statusBarInsets.bottom)
            insets
        }

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        // dialog must be assigned in this block before getAllCategories runs, because that method
        // shows it straight away.
        try {
            toolbar = findViewById<Toolbar>(R.id.toolbar)
            setSupportActionBar(toolbar)
            tv_toolbar_title = toolbar.findViewById<TextView>(R.id.tv_toolbar_title)
            tv_toolbar_title.setText("Categories")
            iv_back = toolbar.findViewById<ImageView>(R.id.iv_back)
            list = findViewById<ListView>(R.id.list)
            dialog = Common.getProgressDialog(this@ActivityCategories)


            iv_back.setOnClickListener {
                finish()
            }

            if(Common.isInternetConnected(this@ActivityCategories))
            {
                getAllCategories()
            }
            else
                Common.showToast(this@ActivityCategories, Common.internetMsg)

        } catch(e : NoSuchElementException){
            e.printStackTrace()
        }
    }

    /**
     * Sends the GETBOOKCATEGORIESFORLANDINGPAGE action with the key and credentials held in
     * Common. enqueue returns at once, and the result arrives in one of the two callbacks below.
     */
    private fun getAllCategories() {
        dialog.show()
        val call = ApiService.create().allCategories("GETBOOKCATEGORIESFORLANDINGPAGE",Common.actKey, Common.username, Common.password)
        println("GETBOOKCATEGORIESFORLANDINGPAGE params :"+call.request().url()+" action=GETBOOKCATEGORIESFORLANDINGPAGE&ActKey=***&Username="+Common.username+"&Password=***")
        call.enqueue(object : Callback<CategoriesObj> {

            // On Android, Retrofit runs these callbacks on the main thread, so they can touch the
            // dialog and the list view directly.
            override fun onResponse(call: Call<CategoriesObj>, response: Response<CategoriesObj>) {

                println("Status code home page :"+response.code().toString())
                // The dialog is dismissed before the body is checked, so it also closes for error
                // statuses.
                dialog.dismiss()
                // Status is compared as the string "true". Any other value, or no body at all (an
                // error status), leaves the list empty.
                if(response.body()?.status == "true") {
                    println("response.body().getStatus()= "+response.body()!!.status)

                    list_categories = response.body()!!.bookCategories
                    // addAll appends, so a second successful response would add its categories
                    // after the first set instead of replacing them.
                    arr_categories.addAll(list_categories)

                    val adapter = AllCategoriesAdapter(this@ActivityCategories, arr_categories, false)
                    list.setAdapter(adapter)
                    adapter.notifyDataSetChanged()
                }

            }

            // Network and parsing failures end here. The dialog closes, the list stays empty and
            // only a log entry is written.
            override fun onFailure(call: Call<CategoriesObj>, t: Throwable) {
                Log.e("Home page list failure", t.toString())
                dialog.dismiss()
            }
        })
    }
}
