/*
 * Binds a list of DtMyWish entries to wishlist rows and lets the user open a book's details, move
 * it to the cart, or remove it from the wishlist. getView builds each row, fills the title, stock
 * text and prices, loads the cover with Glide, and attaches the click handlers. Adding to the cart
 * sends ADD_TO_CART through ApiService; when the status is "true" it shows a top snackbar and then
 * calls removeFromWishlist with an empty book name. removeFromWishlist sends REMOVEFROMWISHLIST,
 * deletes the entry at that position from the shared list and refreshes the adapter. Both requests
 * share the ProgressDialog passed in, and the context must be an Activity for the snackbars and
 * navigation to work.
 */
package com.calrovex.bookgangapurchase.adapters

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import com.androidadvance.topsnackbar.TSnackbar
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.calrovex.bookgangapurchase.Ebooks.ActivityBookDetails
import com.calrovex.bookgangapurchase.R
import com.calrovex.bookgangapurchase.common.Common
import com.calrovex.bookgangapurchase.data.Wishlist.DtMyWish
import com.calrovex.bookgangapurchase.restApi.ApiService

import java.io.IOException
import java.util.ArrayList

import okhttp3.ResponseBody

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * booklist is held by reference and shrunk in place on removal, so the caller's list changes too;
 * this class only ever makes tv_noresult visible, never hides it.
 */
class WishListAdapter(private val context: Context, private val booklist: ArrayList<DtMyWish>, var dialog: ProgressDialog, var tv_noresult: TextView) : BaseAdapter() {

    override fun getCount(): Int {
        return booklist.size
    }

    override fun getItem(position: Int): Any {
        return booklist[position]
    }

    override fun getItemId(position: Int): Long {

        // The id is just the position, so after a removal every later row's id moves down by one.
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // convertView is not reused, so each call inflates a new row and ViewHolder; inflating
        // with a null parent means the root's layout params are not resolved against the list.
        val rowView = inflater.inflate(R.layout.adapter_wishlist_item, null)
        val viewHolder = ViewHolder(rowView)
        rowView.tag = viewHolder
        val book = booklist[position]
        // The same URL is used for the cover and passed to the details screen.
        val imageUrl = Common.baseUrlForUtility + "/" + book.SmallImageUrl

        viewHolder.tvBookTitle?.text = book.NativeBookTitle
        // The second text line shows the availability text rather than an author.
        viewHolder.tvBookAuthor?.text = book.Availability

        // The compare ignores case; for these two statuses both the add button and view_ are
        // hidden, for any other text both are shown.
        if (book.Availability.equals("Not in stock", ignoreCase = true) || book.Availability.equals("Out of print", ignoreCase = true)) {
            viewHolder.tv_add_to_cart.visibility = View.GONE
            viewHolder.view_.visibility = View.GONE
        } else {
            viewHolder.tv_add_to_cart.visibility = View.VISIBLE
            viewHolder.view_.visibility = View.VISIBLE
        }

        // The default drawable stays in place when offline, because Glide is skipped below.
        viewHolder.ivBookImage?.setImageResource(R.drawable.def_movie)
        // A struck-through original price appears only when it is neither "0.00" nor empty;
        // otherwise only INRPrice is written.
        if (book.INROriginalPrice != "0.00" && book.INROriginalPrice != "") {
            val priceorg: String = book.INROriginalPrice
            // replace drops every ".00" in the text, so "1200.00" becomes "1200" while "99.50"
            // stays as it is.
            val originalprice = if (priceorg.contains(".00")) {
              priceorg.replace(".00", "")
            } else {
                priceorg
            }
            viewHolder.tvPriceorg!!.text = "\u20B9$originalprice"
            // OR adds the strike-through flag and keeps the flags already set.
            viewHolder.tvPriceorg!!.paintFlags =  viewHolder.tvPriceorg!!.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            viewHolder.tvPriceorg!!.visibility = View.VISIBLE
            val pricenew: String = book.INRPrice
            val newprice= if (pricenew.contains(".00")) {
                pricenew.replace(".00", "")
            } else {
                pricenew
            }
            viewHolder.tvPricenew!!.text = "\u20B9$newprice"
        } else {
            // In this branch tvPriceorg is left with whatever visibility the layout gives it.
            val pricenew: String = book.INRPrice
            val newprice = if (pricenew.contains(".00")) {
                pricenew.replace(".00", "")
            } else {
                pricenew
            }
            viewHolder.tvPricenew!!.text = "\u20B9$newprice"

        }

        val options = RequestOptions()
        // The same drawable serves as the placeholder while loading and as the fallback on error.
        options.placeholder(R.drawable.def_movie)
        options.error(R.drawable.def_movie)
        if (Common.isInternetConnected(context)) {
            Glide.with(context)
                .load(imageUrl)
                .apply(options)
                .into(viewHolder.ivBookImage!!)
        }

        // Without a connection the tap does nothing and shows no message; the quantity is always
        // sent as "1".
        viewHolder.tv_add_to_cart.setOnClickListener {
            if (Common.isInternetConnected(context)) {
                // position is captured at bind time and booklist is read at click time, so this
                // depends on notifyDataSetChanged re-binding rows after each removal.
                addToCart(position, booklist[position].BookID, booklist[position].BookType, "1",booklist[position].NativeBookTitle)
            }
        }

        viewHolder.tv_remove.setOnClickListener {

            // Removal asks for confirmation first; the request goes out only on Yes and only when
            // connected.
            val builder = AlertDialog.Builder(context)
            builder.setTitle(context.resources.getString(R.string.app_name))
            builder.setMessage("Are you sure to remove " + booklist[position].NativeBookTitle + " from wishlist?")
            builder.setPositiveButton("Yes") { dialog, which ->
                if (Common.isInternetConnected(context)) {
                    removeFromWishlist(position, booklist[position].BookID,
                        booklist[position].BookType,booklist[position].NativeBookTitle)
                }

            }
            builder.setNegativeButton("No") { dialog, which ->
                dialog.dismiss()
            }
            builder.show()
        }

        rowView.setOnClickListener {

            // The cast throws if the adapter was built with a non-Activity context.
            val activity = context as Activity
            val intent = Intent(context, ActivityBookDetails::class.java)
            intent.putExtra("img_url", imageUrl)
            intent.putExtra("book_name", book.NativeBookTitle)
            intent.putExtra("book_id", book.BookID)
            activity.startActivity(intent)
        }
        return rowView
    }

    /**
     * Looks views up once per row; the three lateinit views are asserted non-null, so a layout
     * missing any of them throws during getView.
     */
    private class ViewHolder(row: View?) {
        var tvBookTitle: TextView? = null
        var tvBookAuthor: TextView? = null
        var tvPriceorg: TextView? = null
        var tvPricenew: TextView? = null
        var ivBookImage: ImageView? = null
        var ivCart: ImageView? = null
        var ivWishlist: ImageView? = null
        lateinit var tv_add_to_cart: TextView
        lateinit var tv_remove: TextView
        lateinit var view_: View

        init {
            tvBookTitle = row?.findViewById<TextView>(R.id.tv_book_title)
            tvBookAuthor = row?.findViewById<TextView>(R.id.tv_book_author)
            tvPriceorg = row?.findViewById<TextView>(R.id.tvPriceorg)
            tvPricenew = row?.findViewById<TextView>(R.id.tvPricenew)
             tv_add_to_cart = row?.findViewById<TextView>(R.id.tv_add_to_cart)!!
             tv_remove = row?.findViewById<TextView>(R.id.tv_remove)!!
            ivBookImage = row?.findViewById<ImageView>(R.id.iv_book_logo)
            ivCart = row?.findViewById<ImageView>(R.id.iv_cart)
            ivWishlist = row?.findViewById<ImageView>(R.id.iv_wishlist)
             view_ = row?.findViewById<View>(R.id.view_)!!
        }
    }

    /**
     * Shows the shared dialog, marks Common.update_cart, and on success hands off to
     * removeFromWishlist, whose response closes the dialog.
     */
    private fun addToCart(position: Int, bookId: String, booktype: String, quantity: String,bookname:String) {
        dialog.show()
        Common.update_cart = true
        val apiService = ApiService.create()
        Common.update_cart = true
        val call = apiService.addToCart("ADD_TO_CART", Common.actKey, Common.username, Common.password, bookId, booktype, quantity)
        // The logged query masks the password as ***.
        println("ADD_TO_CART params :" + call.request().url() + " action=" + "ADD_TO_CART" + "&ActKey=" + Common.actKey + "&Username=" + Common.username + "&Password=***" + "&OrderedBookType=" + booktype + "&BookId=" + bookId + "&Quantity=" + quantity)
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {

                println("Status code home page :" + response.code())
                // An HTTP error status comes with no body: the dialog closes and the list stays.
                if (response.body() == null) {
                    dialog.dismiss()
                    return
                }
                try {
                    // The body stream can be read only once, so it is kept in result before
                    // parsing.
                    val result = response.body()!!.string()
                    val myjson = JSONObject(result)
                    println("REsponse add cart inside:" + myjson)
                    // getString throws JSONException if "status" is absent; any value other than
                    // "true" (in any case) shows the error toast.
                    if (myjson.getString("status").equals("true", ignoreCase = true)) {
                        val activity = context as Activity
                        val view = activity.findViewById<View>(android.R.id.content)

                        // bookname is interpolated as given, for example "Gitanjali is added to
                        // cart".
                        val snackbar = TSnackbar.make(view, "$bookname is added to cart", TSnackbar.LENGTH_LONG)
                        snackbar.setActionTextColor(Color.BLACK)
                        val snackbarView = snackbar.view
                        snackbarView.setBackgroundColor(ContextCompat.getColor(context, R.color.silver))
                        val textView = snackbarView.findViewById(com.androidadvance.topsnackbar.R.id.snackbar_text) as TextView
                        textView.setTextColor(Color.BLACK)
                        textView.gravity = Gravity.CENTER
                        snackbar.show()
                        // The book is now in the cart, so drop it from the wishlist without a second message
                        removeFromWishlist(position, booklist[position].BookID, booklist[position].BookType,"")

                    } else {
                        // On a false status the dialog closes here, since no follow-up removal
                        // runs.
                        dialog.dismiss()
                        Toast.makeText(context, "Something went wrong", Toast.LENGTH_LONG).show()

                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }

            // On a network failure the dialog closes and the list is unchanged.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {

                Log.e("Home page list failure", t.toString())
                dialog.dismiss()
            }
        })

    }

    /**
     * An empty bookname marks the follow-up call from addToCart: the dialog is not shown again and
     * no snackbar appears, but the dialog is still dismissed on response.
     */
    private fun removeFromWishlist(position: Int, bookId: String, booktype: String,bookname:String) {
        if(bookname!=""){
            dialog.show()
        }
        val apiService = ApiService.create()
        val call = apiService.removeFromWishlist("REMOVEFROMWISHLIST", Common.actKey, Common.username, Common.password, bookId, booktype)
        println("MYWISHLIST params :" + call.request().url() + " action=" + "MYWISHLIST" + "&ActKey=" + Common.actKey + "&Username=" + Common.username + "&Password=***")
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {

                println("Status code home page :" + response.code())
                // Dismissing before parsing closes the dialog for both direct and follow-up
                // removals, whatever the body holds.
                dialog.dismiss()
                // An HTTP error status comes with no body, and the list stays as it was.
                if (response.body() == null) return
                try {
                    val result = response.body()!!.string()
                    val myjson = JSONObject(result)
                    println("REsponse add cart inside:" + myjson)
                    if (myjson.getString("status").equals("true", ignoreCase = true)) {

                        // Later entries shift down: with three books, removing position 1 moves
                        // the former position 2 to 1, which the refresh then re-binds.
                        booklist.removeAt(position)
                        // Once the last entry is gone, the empty-list message is shown.
                        if (booklist.size == 0) {
                            tv_noresult.visibility = View.VISIBLE
                        }
                            notifyDataSetChanged()
                        // Only a direct removal from the confirmation dialog has a name, so only
                        // it gets this snackbar.
                        if(bookname!=""){
                            val activity = context as Activity
                            val view = activity.findViewById<View>(android.R.id.content)
                            val snackbar = TSnackbar.make(view, "$bookname is removed from wishlist", TSnackbar.LENGTH_LONG)
                            snackbar.setActionTextColor(Color.BLACK)
                            val snackbarView = snackbar.view
                            snackbarView.setBackgroundColor(ContextCompat.getColor(context, R.color.silver))
                            val textView = snackbarView.findViewById(com.androidadvance.topsnackbar.R.id.snackbar_text) as TextView
                            textView.setTextColor(Color.BLACK)
                            textView.gravity = Gravity.CENTER
                            snackbar.show()
                        }

                    } else {
                        // On a false status the entry stays in the list and only a toast is shown.
                        Toast.makeText(context, "Something went wrong", Toast.LENGTH_LONG).show()

                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }

            // The same failure handling as addToCart: log, close the dialog, keep the list.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {

                Log.e("Home page list failure", t.toString())
                dialog.dismiss()
            }
        })

    }

}
