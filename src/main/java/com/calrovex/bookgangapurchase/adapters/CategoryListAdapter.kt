/*
 * Turns a list of DtDataItem books into list rows: each getView call inflates a row, binds title,
 * author, prices, a discount badge and rating, and loads a cover image with Glide whose view is
 * resized from the book's display dimensions. Formatting writes trimmed strings back into the book
 * objects, so later binds of the same position see the already-trimmed values. Cart and wishlist
 * icons toggle colour locally and show a toast. A row click opens ActivityBookDetails. getCount,
 * getItem and getItemId expose booklist by position.
 */
package com.calrovex.bookgangapurchase.adapters

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Handler
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.haozhang.lib.SlantedTextView
import com.calrovex.bookgangapurchase.Ebooks.ActivityBookDetails
import com.calrovex.bookgangapurchase.R
import com.calrovex.bookgangapurchase.common.Common
import com.calrovex.bookgangapurchase.data.CategoryListing.DtDataItem

import java.util.ArrayList

class CategoryListAdapter(private val context: Context, private val booklist: ArrayList<DtDataItem>) : BaseAdapter() {
    /**
     * Looks up every child view once when constructed. Each field stays null if row is null or the
     * id is absent from the inflated layout.
     */
    private class ViewHolder(row: View?) {
        var ivBookImage: ImageView? = null
        var tvBookTitle: TextView? = null
        var tvBookAuthor: TextView? = null
        var tvPriceorg : TextView? =null
        var tvPricenew : TextView? =null
        var tv_ratingsbyuser : TextView? =null
        var ratingbarBook:RatingBar ?=null
        var ivCart:ImageView ?=null
        var ivWishlist:ImageView?=null
        var tv_discount:SlantedTextView?=null

        init {
            tvBookTitle = row?.findViewById<TextView>(R.id.tv_book_title)
            tvBookAuthor = row?.findViewById(R.id.tv_book_author)
            tvPriceorg=row?.findViewById(R.id.tvPriceorg)
            tvPricenew=row?.findViewById(R.id.tvPricenew)
            tv_ratingsbyuser=row?.findViewById(R.id.tvPricenew)
            ivBookImage = row?.findViewById<ImageView>(R.id.iv_book_logo)
            ivCart = row?.findViewById(R.id.iv_cart)
            ivWishlist = row?.findViewById(R.id.iv_wishlist)
            ratingbarBook=row?.findViewById(R.id.rb_book)
            tv_discount=row?.findViewById(R.id.tv_dicount)


        }
    }
    /**
     * Each call inflates item_book_listing_fullimage and builds its holder. The holder is stored
     * as the row's tag, but this method does not read it back.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val row = inflater.inflate(R.layout.item_book_listing_fullimage, null)
        val viewHolder = ViewHolder(row)

        row?.setTag(viewHolder)


        val book = booklist[position]
        // The badge appears only for discounts other than "0" and "0.00". For example, "15.00"
        // becomes "15" and shows as "15%". The trimmed value is stored back into the book.
        if (!book.saleDiscount.equals("0") && !book.saleDiscount.equals("0.00"))

        {
            book.saleDiscount = book.saleDiscount.replace(".00", "")

            viewHolder.tv_discount!!.setText(book.saleDiscount + "%")
            viewHolder.tv_discount!!.visibility = View.VISIBLE

        }

        // Always built from smallImageURL, whatever displayImageType is. This is the URL handed to
        // the details screen.
        var imgUrl: String? = Common.baseUrlForUtility + "/" + book.smallImageURL

            var env = Common.baseUrlForUtility + "/" + book.smallImageURL
            var imageUrl = ""
            // displayImageType picks which server image to load. "0" hides the image view. Any
            // other unlisted value leaves imageUrl empty, and that empty string still reaches the
            // Glide branch below.
            when (book.displayImageType) {
                "0" -> {
                    imageUrl = "No Image"
                    viewHolder.ivBookImage!!.visibility = View.GONE
                }
                "1" ->
                    imageUrl = Common.baseUrlForUtility + "/" + book.normalImageURL
                "2" ->
                    imageUrl = Common.baseUrlForUtility + "/" + book.smallImageURL
                "3" ->
                    imageUrl = Common.baseUrlForUtility + "/" + book.thumbnailURL
                else -> {
                }
            }
            viewHolder.tvBookTitle?.setText(book.nativeBookTitle)
            viewHolder.tvBookAuthor?.setText(book.nativeAuthor)
            // The default drawable shows until the asynchronous load finishes, or stays if no load
            // starts.
            viewHolder.ivBookImage?.setImageResource(R.drawable.def_movie)

            // An original price of "0.00" means there is no markdown, so only the current price is
            // shown. Otherwise the original price is shown struck through beside it. For example,
            // "250.00" is displayed as "₹250", while "250.50" keeps its decimals.
            if (book.inrOriginalPrice.equals("0.00")) {
                if (book.inrPrice.contains(".00")) {
                    book.inrPrice = book.inrPrice.replace(".00","")
                }
                viewHolder.tvPricenew!!.text = "₹" +book.inrPrice
            } else {
                if (book.inrPrice.contains(".00")) {
                    book.inrPrice = book.inrPrice.replace(".00","")
                }
                if (book.inrOriginalPrice.contains(".00")) {
                    book.inrOriginalPrice = book.inrOriginalPrice.replace(".00","")
                }
                viewHolder.tvPriceorg!!.text ="₹" + book.inrOriginalPrice
                viewHolder.tvPriceorg!!.paintFlags= viewHolder.tvPriceorg!!.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                viewHolder.tvPriceorg!!.visibility=View.VISIBLE
                viewHolder.tvPricenew!!.text = "₹" +book.inrPrice
            }

            // The rating bar is left untouched for zero or empty ratings. Any other value must
            // parse as a float, or toFloat throws.
            if ((book.averageRating != "0") && (book.averageRating != "") && (book.averageRating != "0.00")) {
                viewHolder.ratingbarBook!!.rating =book.averageRating.toFloat()
            }

            // The same options supply the placeholder and error drawable for both the first load
            // and the load posted from onLoadFailed.
            val requestOptions = RequestOptions()
            requestOptions.placeholder(R.drawable.def_movie)
            requestOptions.error(R.drawable.def_movie)
            if (imageUrl.equals("No Image")) {

                viewHolder.ivBookImage!!.visibility = View.GONE


            } else {


                val handler = Handler()
                // Images are requested only while a connection is reported. Offline rows keep the
                // default drawable.
                if (Common.isInternetConnected(context)) {

                    Glide.with(context)
                            .load(imageUrl)
                            .listener(object : RequestListener<Drawable?> {
                                // A failure posts a new request for the same URL to the handler.
                                // Returning false lets Glide go on to show the error drawable on
                                // this request's target.
                                override fun onLoadFailed(

                                        e: GlideException?,
                                        model: Any,
                                        target: Target<Drawable?>,
                                        isFirstResource: Boolean
                                ): Boolean {
                                    // Retry the load once the failed request has finished
                                    handler.post { Glide.with(context).load(imageUrl).apply(requestOptions).into(viewHolder.ivBookImage!!) }
                                    return false
                                }

                                override fun onResourceReady(
                                        resource: Drawable?,
                                        model: Any,
                                        target: Target<Drawable?>,
                                        dataSource: DataSource,
                                        isFirstResource: Boolean
                                ): Boolean {

                                    // Dimensions are capped at 500 for height and 400 for width,
                                    // and the caps are written back into the book. Both values
                                    // must parse as Int, or toInt throws.
                                    var height: Int
                                    var width: Int
                                    if (book.displayImageHeight.toInt() > 500) {
                                        book.displayImageHeight = 500.toString()
                                    }

                                    if (book.displayImageWidth.toInt() > 400) {
                                        book.displayImageWidth = 400.toString()
                                    }
                                    // The two locals first hold the swapped values, but the lines
                                    // below recompute both. The final width comes from
                                    // displayImageWidth and the final height from
                                    // displayImageHeight. Example: a 300x600 book is capped to
                                    // 300x500, and at xdpi 320 it becomes 600 px wide by 1000 px
                                    // tall.
                                    height = book.displayImageWidth.toInt()
                                    width = book.displayImageHeight.toInt()
                                    // Convert the capped size from dp to pixels
                                    val displayMetrics = context?.getResources()!!.displayMetrics
                                    // The scale factor is xdpi divided by the default density of
                                    // 160. xdpi is the physical horizontal dots per inch, not the
                                    // logical density.
                                    width = Math.round(height * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT))
                                    height = Math.round(book.displayImageHeight.toInt() * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT))

                                    viewHolder.ivBookImage!!.getLayoutParams().width = width
                                    viewHolder.ivBookImage!!.getLayoutParams().height = height

                                    // Layout params were changed in place, so a layout pass is
                                    // requested for the new size to take effect.
                                    viewHolder.ivBookImage!!.requestLayout()


                                    // Returning false lets Glide place the loaded drawable into
                                    // the view as usual.
                                    return false
                                }
                            })

                            .apply(requestOptions)
                            .into(viewHolder.ivBookImage!!)

                }


            }

        // These flags are locals captured by the click lambdas. Each rebuilt row starts
        // unselected, and nothing is saved beyond the icon tint.
        var cartSelected = false
        var wishlistSelected = false
        // Each tap flips the flag and tints the icon: gray1 when off, colorPrimary when on.
        viewHolder.ivCart?.setOnClickListener {
            Common.showToast(context, "Cart Clicked")
            if (cartSelected) {
                cartSelected = false
                viewHolder.ivCart?.setColorFilter(viewHolder.ivCart?.context!!.resources.getColor(R.color.gray1), PorterDuff.Mode.SRC_ATOP)

            } else {
                cartSelected = true
                viewHolder.ivCart?.setColorFilter(viewHolder.ivCart?.context!!.resources.getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP)

            }
        }
        // Works the same way as the cart toggle, but the selected tint is red.
        viewHolder.ivWishlist?.setOnClickListener {
            Common.showToast(context, "Wishlist Clicked")
            if (wishlistSelected) {
                wishlistSelected = false
                viewHolder.ivWishlist?.setColorFilter(viewHolder.ivWishlist?.context!!.resources.getColor(R.color.gray1), PorterDuff.Mode.SRC_ATOP)

            } else {
                wishlistSelected = true
                viewHolder.ivWishlist?.setColorFilter(viewHolder.ivWishlist?.context!!.resources.getColor(R.color.red), PorterDuff.Mode.SRC_ATOP)

            }
        }

        // Opens the details screen with the small-image URL, the native title and the book id as
        // extras. Starting an activity this way assumes context can launch one.
        row.setOnClickListener {


            val intent = Intent(context, ActivityBookDetails::class.java)
            intent.putExtra("img_url",imgUrl)
            intent.putExtra("book_name",book.nativeBookTitle)
            intent.putExtra("book_id",book.bookID)
            context as Activity ;

            context.startActivity(intent)


        }

        return row!!
    }

    /**
     * Returns the DtDataItem at that position. An out-of-range position throws from the list
     * access.
     */
    override fun getItem(position: Int): Any {

        return booklist.get(position)
    }

    override fun getCount(): Int {
        return booklist.size
    }

    /**
     * The position doubles as the id, so ids follow list order rather than the book's identity.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

}
