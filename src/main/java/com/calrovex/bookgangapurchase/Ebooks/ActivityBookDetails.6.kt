package com.calrovex.bookgangapurchase.Ebooks

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.androidadvance.topsnackbar.TSnackbar
import com.calrovex.bookgangapurchase.R
import com.calrovex.bookgangapurchase.activities.ActivityOrderSummery
import com.calrovex.bookgangapurchase.activities.ActivitySearchResut
import com.calrovex.bookgangapurchase.common.Common
import com.calrovex.bookgangapurchase.data.BookDetails.DtAuthorNamesItem
import com.calrovex.bookgangapurchase.data.BookDetails.DtTranslatorItem
import com.calrovex.bookgangapurchase.restApi.ApiService

import java.io.IOException
import java.util.ArrayList

import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ActivityBookDetails : AppCompatActivity() {

    private var arr_authors: ArrayList<DtAuthorNamesItem> = ArrayList()
    var arr_translators: ArrayList<DtTranslatorItem> = ArrayList()
    var authornames_for_details_extended = ""
    fun addTagsLayout() {
        // Clearing first lets the row be rebuilt from arr_authors without duplicating views. List
        // order sets display order, and only the last entry drops the comma.
        pl_authors.removeAllViews()
        for (i in arr_authors.indices) {

            val inflater =
                applicationContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val v = inflater.inflate(R.layout.simple_txt, null)
            val filter = v.findViewById<View>(R.id.filter) as TextView

            filter.isSingleLine = true

            // Every author except the last gets a trailing comma. For example, A, B and C show as
            // "A, ", "B, " and "C ". A single author gets only a trailing space.
            if (i != arr_authors.size - 1 && arr_authors.size != 1) {

                filter.text = arr_authors[i].nativeAuthorName + ", "
                // The names also build up in this string. Nothing in this method clears it, so
                // each call appends the full list again after any names already there.
                authornames_for_details_extended =
                    authornames_for_details_extended + arr_authors[i].nativeAuthorName + ", "

            } else {
                filter.text = arr_authors[i].nativeAuthorName + " "
                authornames_for_details_extended =
                    authornames_for_details_extended + arr_authors[i].nativeAuthorName + " "
            }
            filter.tag = arr_authors[i].authorId
            // Captured per item so each listener searches for its own author. The shown text is
            // native and carries the separator, so the commas are stripped for the display name.
            val author_name = arr_authors[i].authorName
            filter.setOnClickListener { view ->
                val AuthorName = filter.text.toString().replace(",", "")
                val i1 = Intent(this@ActivityBookDetails, ActivitySearchResut::class.java).apply {
                    putExtra("searchtype", "4")
                    putExtra("searchtext", author_name)
                    putExtra("searchtextname", AuthorName)
                    // The tag was set to authorId above, and the search screen receives it as the
                    // id.
                    putExtra("searchtext_id", filter.tag.toString())
                }
                startActivity(i1)
            }

            pl_authors.addView(
                v, LinearLayout.LayoutParams(
                    2, 0
                )
            )

        }


    }

    fun addTranslatorsLayout() {
        pl_translators.removeAllViews()
        for (i in arr_translators.indices) {

            val inflater =
                applicationContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val v = inflater.inflate(R.layout.simple_txt, null)
            val filter = v.findViewById<View>(R.id.filter) as TextView

            filter.isSingleLine = true

            // Translators use the same separator rule as authors and append to the same combined
            // string after the author names.
            if (i != arr_translators.size - 1 && arr_translators.size != 1) {

                filter.text = arr_translators[i].nativeAuthorName + ", "
                authornames_for_details_extended =
                    authornames_for_details_extended + arr_translators[i].nativeAuthorName + ", "

            } else {
                filter.text = arr_translators[i].nativeAuthorName + " "

                authornames_for_details_extended =
                    authornames_for_details_extended + arr_translators[i].nativeAuthorName + " "

            }
            filter.setOnClickListener { view ->
            }

            pl_translators.addView(
                v, LinearLayout.LayoutParams(
                    2, 0
                )
            )

        }

    }

    fun makeTextViewResizable(
        tv: TextView,
        maxLine: Int,
        expandText: String,
        viewMore: Boolean,
        tvreadmore: TextView
    ) {
        // The tag is set only on the first call, so it keeps the full untruncated text even after
        // the listener has shortened tv.text.
        if (tv.tag == null) {
            tv.tag = tv.text
        }
        // Truncation waits for a global layout pass, because tv.layout and lineCount are not
        // available until the view has been measured.
        val vto = tv.viewTreeObserver
        vto.addOnGlobalLayoutListener(
            MakeTextViewResizable1(
                tv, maxLine, tvreadmore,
                expandText
            )
        )
    }

    private fun addToWIshlist(bookId: String, orderedBookType: String, bookname: String) {
        // The dialog is dismissed in onResponse and in onFailure, so each request closes the
        // dialog it opened.
        dialog.show()

        val api =
            ApiService.create().addToWIshlist("ADDTOWISHLIST", Common.actKey, Common.username, Common.password, bookId, orderedBookType)
        println("ADDTOWISHLIST params :" + api.request().url + " action=ADDTOWISHLIST&ActKey=${Common.actKey}&Username=${Common.username}&=BookId=$bookId&OrderedBookType=$orderedBookType")
        api.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                println("Status code home page :" + response.code())
                dialog.dismiss()
                try {
                    // Only JSONException and IOException are caught. On a parse error the dialog
                    // has already been dismissed, and the user sees no message.
                    val jsonObject = JSONObject(response.body()!!.string())
                    println("REsponse add cart inside:$jsonObject")
                    if (jsonObject.getString("status")
                            .equals("true", ignoreCase = true)
                    ) {
                        // The button text is the only wishlist state kept here. It reads REMOVE
                        // only after the server confirms the add.
                        tv_wishlist.text = "REMOVE FROM WISHLIST"


                        val snackbar = TSnackbar.make(
                            findViewById(android.R.id.content), "$bookname is added to wishlist",
                            TSnackbar.LENGTH_LONG
                        )
                        snackbar.setActionTextColor(Color.BLACK)
                        val snackbarView = snackbar.view
                        snackbarView.setBackgroundColor(
                            ContextCompat.getColor(
                                this@ActivityBookDetails,
                                R.color.silver
                            )
                        )
                        val textView =
                            snackbarView.findViewById<View>(com.androidadvance.topsnackbar.R.id.snackbar_text) as TextView
                        textView.setTextColor(Color.BLACK)
                        textView.gravity = Gravity.CENTER
                        snackbar.show()
                    } else {
                        Toast.makeText(
                            this@ActivityBookDetails,
                            "Something went wrong",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                Log.e("Home page list failure", t.toString())
                dialog.dismiss()
            }
        })
    }

    private fun addToCart(
        bookId: String,
        orderedBookType: String,
        itemType: String,
        booknamefromcart: String,
        fromBuyNow: Boolean,
        hardEBook: Int,
        buyNowForOtherBookRemaining: Boolean
    ) {
        dialog.show()
        val api =
            ApiService.create().addTocart("ADD_TO_CART", Common.actKey, Common.username, Common.password, bookId, orderedBookType, itemType)
        println("ADD_TO_CART params :" + api.request().url + " action=ADD_TO_CART&ActKey=${Common.actKey}&Username=${Common.username}")
        api.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                println("Status code home page :" + response.code())
                dialog.dismiss()


                var cartType = ""


                try {
                    val jsonObject = JSONObject(response.body()!!.string())
                    println("REsponse add cart inside:$jsonObject")
                    val status = jsonObject.getString("status")

                    // The cart flags and bottom options update before the status check, so they
                    // change even when the server reports failure. Only "1" means hardcopy; every
                    // other type is treated as an ebook.
                    if (orderedBookType.equals("1")) {
                        cartType = "(Hardcopy)"
                        setHardCopyCartItem("1")
                    } else {

                        cartType = "(Ebook)"
                        setEBookCartItem("1")
                    }
                    show_bottom_options()
                    // Success is only a "status" value equal to "true", ignoring case. A missing
                    // key throws JSONException, which is caught, so no message is shown.
                    if (status.equals("true", ignoreCase = true)) {
                        if (fromBuyNow) {
                            // When another item still has to be added, it skips the summary screen
                            // and leaves it to the chained call.
                            if (!buyNowForOtherBookRemaining) {
                                intent = Intent(this@ActivityBookDetails, ActivityOrderSummery::class.java)
                                startActivity(intent)
                            }
                        } else {
                            val snackbar = TSnackbar.make(
                                findViewById(android.R.id.content), "$cartType $booknamefromcart is added to cart",
                                TSnackbar.LENGTH_LONG
                            )
                            snackbar.setActionTextColor(Color.BLACK)
                            val snackbarView = snackbar.view
                            snackbarView.setBackgroundColor(
                                ContextCompat.getColor(
                                    this@ActivityBookDetails,
                                    R.color.silver
                                )
                            )
                            val textView =
                                snackbarView.findViewById<View>(com.androidadvance.topsnackbar.R.id.snackbar_text) as TextView
                            textView.setTextColor(Color.BLACK)
                            textView.gravity = Gravity.CENTER
                            snackbar.show()

                        }
                    } else {
                        Toast.makeText(
                            this@ActivityBookDetails,
                            "Something went wrong",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

                // A hardcopy request with hardEBook == 1 is followed by adding the ebook as well
                if (hardEBook == 1) {
                    // On Buy Now for both formats, the first call passes
                    // buyNowForOtherBookRemaining = true to hold back the order summary. This
                    // chained ebook call passes fromBuyNow = true and false, so the summary opens
                    // only once both items are in the cart.
                    if (buyNowForOtherBookRemaining) {

                        addToCart(book_id, "2", "1", book_name, true, 0, false)
                    } else {
                        addToCart(book_id, "2", "1", book_name, false, 0, false)
                    }
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                Log.e("Home page list failure", t.toString())
                dialog.dismiss()
            }
        })
    }

    private fun notifyMe(
        bookId: String,
        email: String,
        phoneNo: String,
        name: String,
        tv_sucess: TextView,
        ll_editable_view: LinearLayout
    ) {
        dialog.show()
        val api = ApiService.create().notifyme(
            "OUTOFSTOCKNOTIFICATION",
            Common.actKey,
            Common.username,
            Common.password,
            bookId,
            email,
            phoneNo,
            name
        )
        println("OUTOFSTOCKNOTIFICATION params :" + api.request().url + " action=OUTOFSTOCKNOTIFICATION&ActKey=${Common.actKey}&Username=${Common.username}&Email=$email&PhoneNo=$phoneNo&Name=$name")
        api.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                println("Status code home page :" + response.code())
                dialog.dismiss()
                try {
                    val jsonObject = JSONObject(response.body()!!.string())
                    println("REsponse OUTOFSTOCKNOTIFICATION:$jsonObject")
                    if (jsonObject.getString("status")
                            .equals("true", ignoreCase = true)
                    ) {

                        // On success the input form is replaced by the success text. On failure
                        // the form stays so the user can submit again.
                        ll_editable_view.visibility = View.GONE
                        tv_sucess.visibility = View.VISIBLE
                    } else {
                        Toast.makeText(
                            this@ActivityBookDetails,
                            "Something went wrong",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                Log.e("Home page list failure", t.toString())
                dialog.dismiss()
            }
        })
    }

    private fun removeFromWishlist(
        wishlistBooksPosition: Int,
        bookId: String,
        bookType: String,
        bookname: String
    ) {
        // An empty bookname makes the removal silent, with no progress dialog and no snackbar. The
        // dialog is still dismissed in both callbacks.
        if (!bookname.equals("")) {
            dialog.show()
        }
        val api = ApiService.create().removefromwishlist("REMOVEFROMWISHLIST", Common.actKey, Common.username, Common.password, bookId, bookType)
        println("MYWISHLIST params :" + api.request().url + " action=MYWISHLIST&ActKey=${Common.actKey}&Username=${Common.username}")
        api.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                println("Status code home page :" + response.code())
                dialog.dismiss()
                try {
                    val jsonObject = JSONObject(response.body()!!.string())
                    println("REsponse add cart inside:$jsonObject")
                    if (jsonObject.getString("status")
                            .equals("true", ignoreCase = true)
                    ) {

                        // The label flips back only on a confirmed removal. On failure the button
                        // keeps its current text.
                        tv_wishlist.text = "ADD TO WISHLIST"
                        if (!bookname.equals("")) {


                            val snackbar = TSnackbar.make(
                                findViewById(android.R.id.content), "$bookname is removed from wishlist",
                                TSnackbar.LENGTH_LONG
                            )
                            snackbar.setActionTextColor(Color.BLACK)
                            val snackbarView = snackbar.view
                            snackbarView.setBackgroundColor(
                                ContextCompat.getColor(
                                    this@ActivityBookDetails,
                                    R.color.silver
                                )
                            )
                            val textView =
                                snackbarView.findViewById<View>(com.androidadvance.topsnackbar.R.id.snackbar_text) as TextView
                            textView.setTextColor(Color.BLACK)
                            textView.gravity = Gravity.CENTER
                            snackbar.show()
                        }
                    } else {
                        Toast.makeText(this@ActivityBookDetails, "Something went wrong", Toast.LENGTH_LONG)
                            .show()
                        Common.showToast(
                            this@ActivityBookDetails,
                            "Something went wrong"
                        )
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                Log.e("Home page list failure", t.toString())
                dialog.dismiss()
            }
        })
    }

}

internal class MakeTextViewResizable1(
    private val tv: TextView,
    private val maxLine: Int,

    private val readmore: TextView,
    private val expandText: String
) :
    ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Detaches itself before touching the text, because setting tv.text triggers another layout
     * pass and would otherwise truncate the already shortened text again.
     */
    override fun onGlobalLayout() {
        var lineEndIndex: Int
        val obs = tv.viewTreeObserver
        obs.removeGlobalOnLayoutListener(this)
        if (maxLine == 0) {
            lineEndIndex = tv.layout.getLineEnd(0)
            readmore.visibility = View.GONE
            // Keeps only the first line, less room for expandText. For example, a first line
            // ending at 40 with a 12-character expandText keeps 29 characters. The line must be at
            // least expandText.length - 1 characters long, or the end index is negative.
            tv.text = tv.text.subSequence(0, lineEndIndex - expandText.length + 1).toString()
        } else if (maxLine > 0 && tv.lineCount >= maxLine) {
            lineEndIndex = tv.layout.getLineEnd(maxLine - 1)
            readmore.visibility = View.VISIBLE
            tv.text = tv.text.subSequence(0, lineEndIndex - expandText.length + 1).toString()
        } else {
            // Text that fits within maxLine lines is kept whole, so read-more stays hidden.
            lineEndIndex = tv.layout.getLineEnd(tv.layout.lineCount - 1)
            readmore.visibility = View.GONE
            tv.text = tv.text.subSequence(0, lineEndIndex).toString()
        }


    }

}
