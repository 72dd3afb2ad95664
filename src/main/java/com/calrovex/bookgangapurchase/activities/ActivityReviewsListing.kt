/*
 * Lists the reviews of one book handed over by the calling screen and lets a logged-in user go on
 * to write a new review. onCreate reads the serialized rating list and the book id from the intent
 * extras, binds the list to a ReviewListAdapter, and shows a no-reviews label when the list is
 * empty. The write-review button opens ActivityWriteReview with the book id, or shows a guest a
 * dialog that leads to the account section of MainActivity.
 */
package com.calrovex.bookgangapurchase.activities

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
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
import com.calrovex.bookgangapurchase.adapters.ReviewListAdapter
import com.calrovex.bookgangapurchase.common.Common
import com.calrovex.bookgangapurchase.data.BookDetails.DtBookUserRatingItem

class ActivityReviewsListing : AppCompatActivity() {
    lateinit var toolbar: Toolbar
    lateinit var iv_back: ImageView
    lateinit var tv_toolbar_title: TextView
    /**
     * Filled from the "rating_data" extra in onCreate and handed as is to ReviewListAdapter.
     */
    lateinit var arr_reviews: ArrayList<DtBookUserRatingItem>
    lateinit var lvReviewListing: ListView
    lateinit var btnWriteReview: Button
    lateinit var tv_noreviews: TextView
    /**
     * Holds the "book_id" extra so the write-review screen knows which book the new review belongs
     * to.
     */
    var bookId : String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reviews_listing)

        ViewCompat.setOnApplyWindowInsetsListener(findViewById<LinearLayout>(R.id.parentll)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            v.setPadding(0, systemBars.top,0, systemBars.bottom)
            insets
        }

        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        tv_toolbar_title = toolbar.findViewById(R.id.tv_toolbar_title)
        tv_toolbar_title.setText("Reviews")
        iv_back = toolbar.findViewById(R.id.iv_back)
        btnWriteReview=findViewById(R.id.btn_write_review)
        iv_back.setOnClickListener {
            finish()
        }

        // Both values come from the launching intent: the reviews as a serialized ArrayList and
        // the id as a string.
        if(intent.extras!=null){
            arr_reviews = intent.getSerializableExtra("rating_data") as ArrayList<DtBookUserRatingItem>
            bookId = intent.getStringExtra("book_id").toString()

        }

        lvReviewListing = findViewById(R.id.lv_reviews_list)
        tv_noreviews = findViewById(R.id.tv_noreviews)

        // An empty list still gets an adapter; the label is shown over the empty ListView.
        if(arr_reviews.size==0){
            tv_noreviews.visibility = View.VISIBLE
        }
        val adapter= ReviewListAdapter(this, arr_reviews)
        lvReviewListing.adapter = adapter

        btnWriteReview.setOnClickListener {
            if(Common.isLoggedIn()){
                // The book id is forwarded under the same "book_id" key this screen reads.
                intent = Intent(this, ActivityWriteReview::class.java)
                intent.putExtra("book_id",bookId)
                startActivity(intent)
            } else{
                // Guests get a choice instead of the write screen: Login moves to MainActivity,
                // Cancel only closes the dialog.
                val alertDialog = AlertDialog.Builder(this)
                alertDialog.setTitle(getResources().getString(R.string.app_name));
                alertDialog.setMessage("Please login to view this feature")
                alertDialog.setPositiveButton(
                    "Login"
                ) { dialog, which ->
                    intent = Intent(this, MainActivity::class.java)
                    // MainActivity receives the text "R.id.account" under "position" to pick the
                    // section to open.
                    intent.putExtra("position","R.id.account")
                    startActivity(intent)
                }

                alertDialog.setNegativeButton(
                    "Cancel"
                ) { dialog, which ->
                    dialog.dismiss()
                }
                val alert = alertDialog.create()
                alert.show()
            }
        }


    }
}
