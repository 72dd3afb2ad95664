/*
 * Shows the signed-in user's wishlist in a list, or a login prompt when no credentials are held.
 * onCreate only binds views and click handlers. onResume decides what to show from the stored
 * credentials and the update_wishlist flag on Common. getWishlistData fetches over Retrofit and
 * rebuilds the adapter in its callback. Because the flag is cleared before fetching, the list
 * reloads only when other code sets it again, not on every return to this screen. The progress
 * dialog is shown before each request and dismissed on both success and failure.
 */
package com.calrovex.bookgangapurchase.activities

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.calrovex.bookgangapurchase.R
import com.calrovex.bookgangapurchase.adapters.WishListAdapter
import com.calrovex.bookgangapurchase.common.Common
import com.calrovex.bookgangapurchase.data.Wishlist.DtMyWish
import com.calrovex.bookgangapurchase.data.Wishlist.WishlistObj
import com.calrovex.bookgangapurchase.login.ActivityLogin
import com.calrovex.bookgangapurchase.restApi.ApiService
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ActivityMyWishlist : AppCompatActivity() {


    lateinit var toolbar: Toolbar

    lateinit var tv_toolbar_title: TextView
    lateinit var iv_back: ImageView
    lateinit var dialog: ProgressDialog
    lateinit var lvWishlist: ListView
    lateinit var myListAdapter: WishListAdapter
    /**
     * Replaced wholesale by the server's list on a successful response, and cleared at the start
     * of each fetch, so a failed status leaves it empty.
     */
    var arr_wishlist: ArrayList<DtMyWish> = ArrayList()
    lateinit var tv_noresultfound: TextView
    lateinit var ll_login: LinearLayout
    lateinit var btn_login: Button
    @SuppressLint("WrongConstant")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_wishlist)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        val main = findViewById<LinearLayout>(R.id.parentll)
        // Pads the root by the status-bar insets only; the listener returns the insets unchanged
        // so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(main) { view: View, insets ->
            val systemBars =
                insets.getInsets(WindowInsetsCompat.Type.statusBars())
            view.setPadding(0, systemBars.top, 0, systemBars.bottom)
            insets
        }

        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        tv_toolbar_title = toolbar.findViewById(R.id.tv_toolbar_title)
        tv_toolbar_title.text = "My Wishlist"

        iv_back = toolbar.findViewById(R.id.iv_back)
        iv_back.setOnClickListener { finish() }
        dialog = Common.getProgressDialog(this@ActivityMyWishlist)

        lvWishlist = findViewById(R.id.lv_wishlist)

        tv_noresultfound = findViewById(R.id.tv_noresultfound)
        ll_login = findViewById(R.id.ll_login)
        btn_login = findViewById(R.id.btn_login)
        btn_login.setOnClickListener {
            // Opens the login screen; on return, onResume rechecks the credentials and hides the
            // login panel once both are set.
            intent = Intent(this@ActivityMyWishlist, ActivityLogin::class.java)
            startActivity(intent)
        }
    }

    override fun onResume() {
        super.onResume()
        // The user counts as signed in only if both the username and the password are non-empty;
        // comparing to an empty string with ignoreCase is just an emptiness test.
        if (!Common.username.equals("", ignoreCase = true) && !Common.password.equals("",
                ignoreCase = true
            )
        ) {
            ll_login.visibility = View.GONE
            if (Common.update_wishlist) {
                // The flag is reset before the connectivity check, so with no connection the fetch
                // is skipped and not retried on later resumes until the flag is set again.
                Common.update_wishlist = false
                if (Common.isInternetConnected(this@ActivityMyWishlist)) {
                    getWishlistData()
                }
            }
        } else {
            ll_login.visibility = View.VISIBLE
        }
    }


    /**
     * Requests the MYWISHLIST action with the stored activation key and credentials. The callback
     * then swaps in the returned list and chooses between showing the list and showing the
     * no-result text.
     */
    private fun getWishlistData() {
        dialog.show()

        arr_wishlist.clear()
        val call: Call<WishlistObj> = ApiService.create().wishlistData(
            "MYWISHLIST",
            Common.actKey,
            Common.username,
            Common.password
        )
        // Logs the request address and parameters with the password masked.
        println(
            ("MYWISHLIST params :" + call.request().url()
                .toString() + " action=" + "MYWISHLIST" + "&ActKey=" + Common.actKey + "&Username=" + Common.username
                    + "&Password=****")
        )
        call.enqueue(object : Callback<WishlistObj> {
            @SuppressLint("WrongConstant")
            override fun onResponse(
                call: Call<WishlistObj>,
                response: Response<WishlistObj>
            ) {
                println("Status code home page :" + response.code())
                // Only a status of exactly the string "true" counts as success; a null body also
                // falls to the else branch, leaving the list empty as cleared above.
                if (response.body()?.status == "true") {
                    println("response.body().getStatus()= " + response.body()!!.status)
                    arr_wishlist =
                        response.body()!!.data.dtMyWishList as ArrayList<DtMyWish>
                    println("arr_wishlist.size= " + arr_wishlist.size)
                } else {
                    println(" something went wrong response.body().getStatus()= " + response.body()?.status)
                }
                // Example: three returned items give a new adapter over those three and hide the
                // empty text, while zero items or a failed status hide the list and show the empty
                // text.
                if (arr_wishlist.size > 0) {
                    tv_noresultfound.visibility = View.GONE
                    lvWishlist.visibility = View.VISIBLE
                    // Besides the list, the adapter is handed the dialog and the empty-result
                    // view.
                    myListAdapter = WishListAdapter(
                        this@ActivityMyWishlist,
                        arr_wishlist,
                        dialog,
                        tv_noresultfound
                    )
                    lvWishlist.adapter = myListAdapter
                    myListAdapter.notifyDataSetChanged()
                } else {
                    lvWishlist.visibility = View.GONE
                    tv_noresultfound.visibility = View.VISIBLE
                }
                dialog.dismiss()
            }

            // On a network failure only the dialog is dismissed; the views keep whatever they
            // showed before.
            override fun onFailure(call: Call<WishlistObj>, t: Throwable) {
                Log.e("Home page list failure", t.toString())
                dialog.dismiss()
            }
        })
    }
}
