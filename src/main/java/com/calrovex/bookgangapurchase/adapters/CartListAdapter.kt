/*
 * Binds cart entries from booklist into rows that show title, author, a hardcopy or ebook price,
 * the quantity, and links to remove the book or move it to the wishlist. Each action sends a
 * request through ApiService with the shared credentials in Common, and all requests share one
 * progress dialog. Moving a book to the wishlist first adds it there and, on success, chains into
 * removeFromCart, which is the call that closes the dialog. Quantity changes update the row, then
 * the server, then the footer total. setTotal sums Common.arr_cart rather than booklist, and it
 * also updates the cart count on MainActivity.
 */
package com.calrovex.bookgangapurchase.adapters

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import com.androidadvance.topsnackbar.TSnackbar
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.calrovex.bookgangapurchase.Ebooks.ActivityBookDetails
import com.calrovex.bookgangapurchase.R
import com.calrovex.bookgangapurchase.activities.MainActivity
import com.calrovex.bookgangapurchase.common.Common
import com.calrovex.bookgangapurchase.data.CartData.DtData
import com.calrovex.bookgangapurchase.restApi.ApiService

import java.io.IOException

import okhttp3.ResponseBody

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback

/**
 * Adapter for the cart list. dialog is shown and dismissed by every request below. tv_noresult and
 * ll_total are switched when the last book is removed. tv_total receives the footer text from
 * setTotal. adapter_qty is attached to each row's quantity spinner.
 */
class CartListAdapter(
    private val context: Context,
    val booklist: ArrayList<DtData>,
    var dialog: ProgressDialog,
    var tv_noresult: TextView,
    var tv_total: TextView,
    var adapter_qty: ArrayAdapter<String>,
    var ll_total: LinearLayout
) :
    BaseAdapter() {
    /**
     * Follows booklist, so a successful removal shrinks the list on the next notifyDataSetChanged.
     */
    override fun getCount(): Int {
        return booklist.size
    }

    /**
     * Returns the DtData at that index, typed as Any.
     */
    override fun getItem(position: Int): Any {
        return booklist[position]
    }

    /**
     * The row position doubles as its id.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Inflates a new row on every call and binds it, so the holder, listeners and captured
     * position belong to that row only.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val row: View = inflater.inflate(R.layout.adapter_cart_item, null)
        val holder = ViewHolder(row)
        row.setTag(holder)
        var book: DtData = booklist[position]
        // The wishlist link and its divider are hidden when the entry is already flagged as a
        // wishlist item or its type is "2".
        if (book.isWishlistItem.equals("1") || book.orderedBookType.equals("2")) {
            holder.tv_wishlist!!.visibility = View.GONE
            holder.view_divider!!.visibility = View.GONE
        }
        holder.tvBookTitle?.setText(book.nativeBookTitle)
        holder.tvBookAuthor?.setText(book.nativeAuthorNames)
        println("OrderedBookType= " + book.orderedBookType)
        // Type "1" is labelled Hardcopy and priced from INRPrice. Any other value, including "2",
        // is labelled Ebook and priced from INReBookPrice. setTotal uses the same split.
        if (book.orderedBookType.equals("1")) {
            println("OrderedBookType= !1=" + book.orderedBookType)
            holder.tv_is_hard_ebook.setText("Hardcopy")
            holder.tv_is_hard_ebook.visibility = View.VISIBLE
            setPrice(
                book.INROriginalPrice.toString(),
                book.INRPrice.toString(),
                holder.tvPricenew!!,
                holder.tvPriceorg!!,
                book.quantity.toString()
            )
        } else {
            println("OrderedBookType= !2=" + book.orderedBookType)
            holder.tv_is_hard_ebook.setText("Ebook")
            holder.tv_is_hard_ebook.visibility = View.VISIBLE
            setPrice(
                book.INROriginalPrice.toString(),
                book.INReBookPrice.toString(),
                holder.tvPricenew!!,
                holder.tvPriceorg!!,
                book.quantity.toString()
            )
        }
        // The base URL and the relative image path are joined with a slash. The same URL is passed
        // to the details screen on a row click.
        val imgUrl = Common.baseUrlForUtility + "/" + book.smallImageUrl
        val options = RequestOptions()
        options.placeholder(R.drawable.def_movie)
        options.error(R.drawable.def_movie)
        // Glide is only called when a connection is present. Offline, neither the image nor the
        // placeholder is loaded, and the view keeps whatever the layout gives it.
        if (Common.isInternetConnected(context)) {
            Glide.with(context)
                .load(imgUrl)
                .apply(options)
                .into(holder.ivBookImage!!)
        }
        // Offline, a tap on the wishlist link does nothing, with no message shown.
        holder.tv_wishlist!!.setOnClickListener {
            if (Common.isInternetConnected(context)) {
                // The position captured at bind time picks the entry. After a removal,
                // notifyDataSetChanged rebinds the rows, so later rows get their new positions.
                addToWishlist(position,booklist[position].bookID.toString(),booklist[position].orderedBookType.toString(),"1",booklist[position].nativeBookTitle.toString())
            }
        }
        // Removal asks for confirmation first. Only "Yes" with a connection sends the request, and
        // it passes the title so removeFromCart shows its snackbar.
        holder.tv_remove!!.setOnClickListener {
            val builder = AlertDialog.Builder(context)
            //set title for alert dialog
            builder.setTitle(context.resources.getString(R.string.app_name))
            builder.setMessage("Are you sure to remove " + booklist[position].nativeBookTitle + " from cart?")
            builder.setPositiveButton(
                "Yes"
            ) { dialogInterface, which ->
                if (Common.isInternetConnected(context)) {
                    removeFromCart(position,booklist[position].bookID.toString(),booklist[position].orderedBookType.toString(),booklist[position].nativeBookTitle.toString())
                }
            }
            builder.setNegativeButton("No", object :
                DialogInterface.OnClickListener {
                override fun onClick(dialogInterface: DialogInterface, i: Int) {
                    dialogInterface.dismiss()
                }
            })
            // create alert dialog
            val alertDialog = builder.create()
            // show alert dialog
            alertDialog.show()
        }
        // A tap on the row opens the details screen with the image URL, title and book id as
        // extras. The context must be an Activity.
        row.setOnClickListener {
            val intent = Intent(context, ActivityBookDetails::class.java)
            intent.putExtra("img_url", imgUrl)
            intent.putExtra("book_name", book.nativeBookTitle)
            intent.putExtra("book_id", book.bookID)
            (context as Activity).startActivity(intent)
        }
        holder.tv_qty!!.setText(book.quantity)
        // The spinner is filled and opened only when the quantity area is tapped. It preselects
        // the current quantity, relying on item n-1 of adapter_qty being quantity n.
        holder.ll_qty!!.setOnClickListener {
            holder.sp_qty!!.prompt = "Select Quantity"
            holder.sp_qty!!.adapter = adapter_qty
            holder.sp_qty!!.performClick()
            // Counts selection events so the one fired by the initial setSelection is ignored
            var check: Int = 0
            // The index comes from the label text. For example, "3" selects index 2. The label
            // must hold a whole number or toInt throws.
            holder.sp_qty!!.setSelection(holder.tv_qty!!.text.toString().toInt() - 1)
            holder.sp_qty!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent_: AdapterView<*>,
                    view: View?,
                    position_: Int,
                    id: Long
                ) {
                    println("check= " + check + " position_=" + position_)
                    check++
                    if (check > 1) {
                        // The picked value is written to both the label and the DtData, so later
                        // rebinds of this row show it.
                        holder.tv_qty!!.setText(parent_.getItemAtPosition(position_).toString().trim())
                        book.quantity =parent_.getItemAtPosition(position_).toString().trim()
                        // The row price is recomputed with the same hardcopy/ebook split used at
                        // bind time.
                        if (book.orderedBookType.equals("1")) {
                            setPrice(
                                book.INROriginalPrice.toString(),
                                book.INRPrice.toString(),
                                holder.tvPricenew!!,
                                holder.tvPriceorg!!,book.quantity
                            )
                        } else {
                            setPrice(
                                book.INROriginalPrice.toString(),
                                book.INReBookPrice.toString(),
                                holder.tvPricenew!!,
                                holder.tvPriceorg!!,book.quantity
                            )
                        }
                        // The row and the total show the new quantity before the server answers. A
                        // failed reply only raises a toast and does not restore the old value.
                        addToCart(position,booklist[position].bookID.toString(),book.orderedBookType.toString(),book.quantity.toString(),
                            booklist[position].nativeBookTitle.toString()
                        )
                        // setTotal reads Common.arr_cart, so the footer reflects the new quantity
                        // only where that list holds this same DtData object.
                        setTotal()
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>) {
                }
            }
        }
        return row
    }
    /**
     * Sends ADDTOWISHLIST with the book id and order type. On a true status it shows a top
     * snackbar and removes the entry from the cart, so a success moves the book from cart to
     * wishlist.
     */
    private fun addToWishlist(position:Int,book_id: String, orderBookType: String, type_event: String,book_name:String) {
        dialog.show()
        val apiInterface = ApiService.create()
        val call: Call<ResponseBody> = apiInterface.addToWishlist(
            "ADDTOWISHLIST",
            Common.actKey,
            Common.username,
            Common.password,
            book_id,
            orderBookType
        )
        // Built only for the console log and plays no part in the request.
        val generatedURL = ("MYWISHLIST params :" + call.request().url()
                + " action=" + "MYWISHLIST" +
                "&ActKey=" + Common.actKey + "&Username=" + Common.username)
        println(generatedURL)
        // On Android, Retrofit delivers these callbacks on the main thread, which lets them change
        // views and the list directly.
        call.enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(
                call: Call<ResponseBody?>,
                response: retrofit2.Response<ResponseBody?>
            ) {
                println("Status code home page :" + response.code())
                // An HTTP error status comes with no body: the dialog closes and the cart stays.
                if (response.body() == null) {
                    dialog.dismiss()
                    return
                }
                try {
                    val responseText = response.body()!!.string()
                    val resObj = JSONObject(responseText)
                    println("REsponse add cart inside:" + resObj)
                    // The reply must carry a "status" key, compared to "true" ignoring case. A
                    // missing key throws a JSONException, which is only printed.
                    if (resObj.getString("status").equals("true", ignoreCase = true)) {
                        // The snackbar is attached to the activity's content view and styled with
                        // a silver background and centred black text.
                        val view: View = (context as Activity).findViewById(android.R.id.content)
                        val snackbar =
                            TSnackbar.make(view, book_name + " is added to wishlist", TSnackbar.LENGTH_LONG)
                        snackbar.setActionTextColor(Color.BLACK)
                        val snackbarView: View = snackbar.getView()
                        snackbarView.setBackgroundColor(
                            ContextCompat.getColor(context, R.color.silver)
                        )
                        val snackbarText: TextView =
                            snackbarView.findViewById(com.androidadvance.topsnackbar.R.id.snackbar_text)
                        snackbarText.setTextColor(Color.BLACK)
                        snackbarText.setGravity(Gravity.CENTER)
                        snackbar.show()
                        // Empty book name: removed silently, the request dismisses the dialog
                        removeFromCart(position,booklist[position].bookID.toString(),booklist[position].orderedBookType.toString(),"")
                    } else {
                        // This branch, a reply with no body and onFailure close the dialog. On
                        // success, closing is left to the removal request.
                        dialog.dismiss()
                        Toast.makeText(context, "Something went wrong", Toast.LENGTH_LONG).show();
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                Log.e("Home page list failure", t.toString())
                dialog.dismiss()
            }
        })
    }
    /**
     * Sends REMOVE_FROM_CART for the book and order type. Any reply closes the dialog. A true
     * status removes the entry at the captured position and refreshes the list and total.
     */
    private fun removeFromCart(position:Int,book_id: String, orderBookType: String,book_name:String) {
        // An empty book_name marks a call chained from addToWishlist. That call already showed the
        // dialog, so it is not shown twice.
        if(!book_name.equals("")) {
            dialog.show()
        }
        val apiInterface = ApiService.create()
        val call: Call<ResponseBody> = apiInterface.removeFromCart(
            "REMOVE_FROM_CART",
            Common.actKey,
            Common.username,
            Common.password,
            book_id,
            orderBookType
        )
        val generatedURL = ("REMOVE_FROM_CART params :" + call.request().url()
                + " action=" + "REMOVE_FROM_CART" +
                "&ActKey=" + Common.actKey + "&Username=" + Common.username + "&Bookid=" + book_id + "&OrderedBookType=" + orderBookType)
        println(generatedURL)
        call.enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(
                call: Call<ResponseBody?>,
                response: retrofit2.Response<ResponseBody?>
            ) {
                println("Status code home page :" + response.code())
                // The dialog is dismissed before the body is read, so it also closes on error
                // statuses. This dismissal ends the dialog that addToWishlist opened.
                dialog.dismiss()
                // An HTTP error status comes with no body, and the cart stays as it was.
                if (response.body() == null) return
                try {
                    val responseText = response.body()!!.string()
                    val resObj = JSONObject(responseText)
                    println("REsponse add cart inside:" + resObj)
                    if (resObj.getString("status").equals("true", ignoreCase = true)) {
                        // removeAt shifts the later entries down by one. For example, removing
                        // position 0 from three books moves the other two to positions 0 and 1,
                        // and the following notifyDataSetChanged rebinds them with those indexes.
                        booklist.removeAt(position)
                        // When the cart becomes empty, the no-result text is shown and the total
                        // bar is hidden.
                        if(booklist.size==0){
                            tv_noresult.visibility = View.VISIBLE
                            ll_total.visibility = View.GONE
                        }
                        notifyDataSetChanged()
                        setTotal()
                        // A snackbar is shown only for a direct removal. The chained call from
                        // addToWishlist passes an empty name and already showed its own message.
                        if(!book_name.equals("")) {
                            val view: View = (context as Activity).findViewById(android.R.id.content)
                            val snackbar =
                                TSnackbar.make(view, book_name + " is removed from cart", TSnackbar.LENGTH_LONG)
                            snackbar.setActionTextColor(Color.BLACK)
                            val snackbarView: View = snackbar.getView()
                            snackbarView.setBackgroundColor(
                                ContextCompat.getColor(context, R.color.silver)
                            )
                            val snackbarText: TextView =
                                snackbarView.findViewById(com.androidadvance.topsnackbar.R.id.snackbar_text)
                            snackbarText.setTextColor(Color.BLACK)
                            snackbarText.setGravity(Gravity.CENTER)
                            snackbar.show()
                        }
                    } else {
                        Toast.makeText(context, "Something went wrong", Toast.LENGTH_LONG).show();
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                Log.e("Home page list failure", t.toString())
                dialog.dismiss()
            }
        })
    }
    /**
     * Looks up the row's views once per inflate. tv_is_hard_ebook is cast to non-null, so
     * construction throws if the layout lacks it. The other fields stay nullable and are unwrapped
     * with !! in getView.
     */
    private class ViewHolder(row: View?) {
        var tvBookTitle: TextView? = null
        var tv_is_hard_ebook: TextView
        var tvBookAuthor: TextView? = null
        var tvPriceorg: TextView? = null
        var tvPricenew: TextView? = null
        var tv_remove: TextView? = null
        var view_divider: View? = null
        var tv_wishlist: TextView? = null
        var ivBookImage: ImageView? = null
        var tv_qty: TextView? = null
        var ratingbarBook: RatingBar? = null
        var sp_qty: Spinner? = null
        var ll_qty:LinearLayout?=null

        init {
            this.tvBookTitle = row?.findViewById(R.id.tv_book_title)
            this.tv_is_hard_ebook = row?.findViewById(R.id.tv_is_hard_ebook) as TextView
            this.tvBookAuthor = row?.findViewById(R.id.tv_book_author)
            this.tvPriceorg = row?.findViewById(R.id.tvPriceorg)
            this.tvPricenew = row?.findViewById(R.id.tvPricenew)
            this.tv_remove = row?.findViewById(R.id.tv_remove)
            this.view_divider = row?.findViewById(R.id.view_divder)
            this.tv_wishlist = row?.findViewById(R.id.tv_wishlist)
            this.ivBookImage = row?.findViewById(R.id.iv_book_logo)
            this.tv_qty = row?.findViewById(R.id.tv_qty)
            this.ratingbarBook = row?.findViewById(R.id.rb_book)
            this.sp_qty = row?.findViewById(R.id.sp_qty)
            this.ll_qty = row?.findViewById(R.id.ll_qty)
        }
    }
    /**
     * Sums unit price × quantity over Common.arr_cart, using INRPrice for type "1" and
     * INReBookPrice otherwise. For example, a hardcopy at 250 × 2 plus an ebook at 99.5 × 1 gives
     * 599.5, shown as "Continue to pay  ₹ 599.50". A total of 600 shows as "₹ 600". A price or
     * quantity that isn't numeric throws NumberFormatException.
     */
    fun setTotal(){
        var total:Double=0.00
        for(i in 0 until Common.arr_cart.size){
            if(Common.arr_cart[i].orderedBookType.equals("1")){
                total = total + (Common.arr_cart[i].INRPrice.toString().toDouble() * Common.arr_cart[i].quantity.toString().toDouble())
            }else{
                total = total + (Common.arr_cart[i].INReBookPrice.toString().toDouble() * Common.arr_cart[i].quantity.toString().toDouble())
            }
        }
        // String.format uses the default locale, so the ".00" trim only matches where the decimal
        // separator is a dot. The context must be MainActivity for the setCount call that follows,
        // or the cast throws.
        var total_ans = String.format("Continue to pay  ₹ %.2f",total)
        if (total_ans.contains(".00")) {
            total_ans = total_ans.replace(".00", "")
        }
        tv_total.text=""+total_ans
        (context as MainActivity).setCount(Common.arr_cart.size)
    }
    /**
     * Shows the line total, unit price × quantity. A struck-through original total is added only
     * when the original price is set, is not "0.00", and is above the current price. For example,
     * INRPrice "80", original "100" and quantity "2" show ₹160 with ₹200 struck through. INRPrice
     * "120" against "100" shows only ₹240.
     */
    fun setPrice(
        INROriginalPrice: String, INRPrice: String, tvPricenew: TextView, tvPriceorg: TextView,Qty:String
    ) {
        var unitPrice: Double =INRPrice.toDouble()
        var quantity : Double = Qty.toDouble()
        var total:Double =unitPrice*quantity
        var price: String = String.format("%.2f", total)
        // Whole amounts drop their decimals. For example, 160.00 becomes 160, while 159.50 stays
        // as is.
        if (price.contains(".00")){
            price=price.replace(".00","")
        }
        var original : String=""
        var originalUnitPrice : Double?=0.00
        var originalQuantity : Double?=0.00
        var originalTotal : Double?=0.00
        // An empty original price skips parsing, and original stays empty. "0.00" is still parsed
        // but then falls into the first branch below.
        if(!INROriginalPrice.equals("")){
            originalUnitPrice=INROriginalPrice.toDouble()
            originalQuantity=Qty.toDouble()
            originalTotal = originalUnitPrice * originalQuantity
            original = String.format("%.2f", originalTotal)
            if (original.contains(".00")){
                original=original.replace(".00","")
            }
        }
        // Only the last branch touches tvPriceorg. In the other cases it keeps the visibility and
        // text it already had.
        if (INROriginalPrice.equals("0.00") || INROriginalPrice.equals("")) {
            tvPricenew.text = "₹" + price
        } else if (INRPrice.toDouble() > INROriginalPrice.toDouble()||INRPrice == INROriginalPrice) {
            tvPricenew.text = "₹" + price
        } else  {
            tvPriceorg.setText("₹" + original)
            tvPriceorg.setPaintFlags(tvPriceorg.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
            tvPriceorg.setVisibility(View.VISIBLE)
            tvPricenew.text = "₹" + price
        }
    }
    /**
     * Sends ADD_TO_CART with the new quantity. In the shown code it is called only from the
     * quantity spinner, to push the changed amount. Any reply closes the dialog, and only a status
     * other than true produces a toast.
     */
    internal fun addToCart(position:Int,book_id: String, orderBookType: String, quantity: String,book_name:String) {
        dialog.show()
        val apiInterface = ApiService.create()
        val call: Call<ResponseBody> = apiInterface.addToCart(
            "ADD_TO_CART",
            Common.actKey,
            Common.username,
            Common.password,
            book_id,
            orderBookType,
            quantity
        )
        val generatedURL = ("MYWISHLIST params :" + call.request().url()
                + " action=" + "MYWISHLIST" +
                "&ActKey=" + Common.actKey + "&Username=" + Common.username)
        println(generatedURL)
        call.enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(
                call: Call<ResponseBody?>,
                response: retrofit2.Response<ResponseBody?>
            ) {
                println("Status code home page :" + response.code())
                dialog.dismiss()
                // An HTTP error status comes with no body; there is nothing to read.
                if (response.body() == null) return
                try {
                    val responseText = response.body()!!.string()
                    val resObj = JSONObject(responseText)
                    println("REsponse add cart inside:" + resObj)
                    if (!resObj.getString("status").equals("true", ignoreCase = true)) {
                        Toast.makeText(context, "Something went wrong", Toast.LENGTH_LONG).show();
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                Log.e("Home page list failure", t.toString())
                dialog.dismiss()
            }
        })
    }


    /**
     * With every position disabled, the ListView fires no item clicks and no selector highlight.
     * Clicks reach only the listeners set on each row and its views in getView.
     */
    override fun isEnabled(position: Int): Boolean {
        return false
    }
}
