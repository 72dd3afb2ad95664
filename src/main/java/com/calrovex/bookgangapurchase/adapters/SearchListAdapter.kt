/*
 * Builds one list row per search result: it picks an image URL, formats the author names, and
 * computes the prices, discount badge and availability for either the ebook or the printed-book
 * layout. It also starts a Glide image load that resizes the row's image once the load succeeds.
 * Each row keeps cart and wishlist toggle state local to that row, and a tap opens
 * ActivityBookDetails. getView trims ".00" from price strings and clamps image sizes by writing
 * back into the shared DtData objects, so later calls for the same position see the already
 * modified values.
 */
package com.calrovex.bookgangapurchase.adapters

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Paint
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

import androidx.core.content.ContextCompat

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
import com.calrovex.bookgangapurchase.data.SearchResult.DtData

/**
 * Binds a list of DtData search results to book rows; isEbook chooses between ebook pricing and
 * printed-book pricing with availability.
 */
class SearchListAdapter(
    val context: Context,
    private val booklist: ArrayList<DtData>,
    private var isEbook: Boolean
) : BaseAdapter() {


    /**
     * A new row is inflated and wired on every call, because convertView is not reused. Each row
     * therefore gets its own ViewHolder, click listeners and toggle state.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.item_book_listing_fullimage, null)
        val viewHolder = ViewHolder(view)
        view.tag = viewHolder
        val data: DtData = booklist[position]
        Common.baseUrlForUtility
        data.smallImageUrl
        var img_url = ""

        // Types "1", "2" and "3" join the normal, small or thumbnail path to
        // Common.baseUrlForUtility with a "/". Type "0" marks the row as having no image. Any
        // other value leaves img_url empty.
        when (data.displayImageType) {
            "0" -> {
                img_url = "No Image"
                viewHolder.ivBookImage!!.visibility = View.GONE
            }

            "1" -> {
                img_url = Common.baseUrlForUtility + "/" + data.normalImageURL
            }

            "2" -> {
                img_url = Common.baseUrlForUtility + "/" + data.smallImageUrl
            }

            "3" -> {
                img_url = Common.baseUrlForUtility + "/" + data.thumbNailURL
            }
        }

        println("position@@ = ${position}img_url= $img_url")
        viewHolder.tvBookTitle?.text = data.nativeBookTitle
        // Parsing example: "12:Ann,15:Bob" gives "Ann, Bob", and a single "12:Ann" gives "Ann". A
        // comma-separated entry that has no ":" is skipped. A value with neither "," nor ":" is
        // shown unchanged.
        var nativeAuthorName = data.nativeAuthorName

        // Author entries look like "id:name", several of them separated by commas
        if (data.nativeAuthorName.contains(",")) {
            val authorList = data.nativeAuthorName.split(",")
            val size = authorList.size
            nativeAuthorName = ""
            for (i in 0 until size) {
                if (authorList[i].contains(":")) {
                    val authorName = authorList[i].split(":")
                    if (nativeAuthorName.equals("")) {
                        nativeAuthorName = authorName[1]
                    } else {
                        nativeAuthorName = nativeAuthorName + ", " + authorName[1]
                    }
                }
            }
        } else if (data.nativeAuthorName.contains(":")) {
            nativeAuthorName = data.nativeAuthorName.split(":")[1]
        }
        viewHolder.tvBookAuthor?.text = nativeAuthorName
        // The default drawable stays in place when no Glide load starts, for example when the
        // device is offline.
        viewHolder.ivBookImage?.setImageResource(R.drawable.def_movie)

        // The ebook branch compares inReBookPrice against inRPrice or inROriginalPrice. The
        // printed-book branch uses inRPrice and isDiscountAvilable.
        if (isEbook) {
            // An original price of "0.00" means the struck-out price comes from inRPrice instead.
            // If inRPrice is also "0.00" or equals the ebook price, only the ebook price is shown.
            if (data.inROriginalPrice!!.equals("0.00")) {
                if (data.inRPrice.equals("0.00") || data.inReBookPrice.equals(data.inRPrice)) {
                    // Trimming turns "199.00" into "199". It writes back into data, and repeating
                    // it is harmless because the trimmed string no longer contains ".00".
                    if (data.inReBookPrice.toString().contains(".00")) {
                        data.inReBookPrice = data.inReBookPrice.toString().replace(".00", "")
                    }
                    viewHolder.tvPricenew!!.text = "\u20B9" + data.inReBookPrice
                } else {
                    if (data.inReBookPrice.toString().contains(".00")) {
                        data.inReBookPrice = data.inReBookPrice.toString().replace(".00", "")
                    }
                    if (data.inRPrice.toString().contains(".00")) {
                        data.inRPrice = data.inRPrice.toString().replace(".00", "")
                    }
                    viewHolder.tvPriceorg!!.text = "\u20B9" + data.inRPrice
                    viewHolder.tvPriceorg!!.paintFlags =
                        viewHolder.tvPriceorg!!.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    viewHolder.tvPriceorg!!.visibility = View.VISIBLE
                    viewHolder.tvPricenew!!.text = "\u20B9" + data.inReBookPrice
                    if (!data.inRPrice!!.equals("0")) {
                        // The discount is the percentage off the struck-out INR price. For
                        // example, 150 against 200 gives 100 - 75 = 25, shown as "25%".
                        val discount = 100 - data.inReBookPrice!!.toDouble() * 100 / data
                            .inRPrice!!.toDouble()
                        viewHolder.tv_discount!!.setText(Math.round(discount).toString() + "%")
                        viewHolder.tv_discount!!.visibility = View.VISIBLE
                    }
                }
            } else {
                // Both prices are trimmed before they are compared, so "400.00" and "400" count as
                // equal at the next check.
                if (data.inReBookPrice.toString().contains(".00")) {
                    data.inReBookPrice = data.inReBookPrice.toString().replace(".00", "")
                }
                if (data.inROriginalPrice.toString().contains(".00")) {
                    data.inROriginalPrice = data.inROriginalPrice.toString().replace(".00", "")
                }

                // An ebook price that is equal to or higher than the original gets no
                // strike-through and no badge. The numeric comparison throws if either string is
                // not a number.
                if (data.inReBookPrice.equals(data.inROriginalPrice) || (data.inReBookPrice
                        ?.toDouble()!! > data.inROriginalPrice!!.toDouble())
                ) {
                    if (data.inReBookPrice.toString().contains(".00")) {
                        data.inReBookPrice = data.inReBookPrice.toString().replace(".00", "")
                    }
                    viewHolder.tvPricenew!!.text = "\u20B9" + data.inReBookPrice
                } else {
                    // The check against "0" prevents dividing by a zero original price. Example:
                    // an original of 500 and an ebook price of 400 give 100 - 80 = 20, shown as
                    // "20%".
                    if (!data.inROriginalPrice!!.equals("0")) {
                        val discount = 100 - data.inReBookPrice!!.toDouble() * 100 / data
                            .inROriginalPrice!!.toDouble()
                        viewHolder.tv_discount!!.setText(Math.round(discount).toString() + "%")
                        viewHolder.tv_discount!!.visibility = View.VISIBLE
                    }
                    viewHolder.tvPriceorg!!.text = "\u20B9" + data.inROriginalPrice
                    viewHolder.tvPriceorg!!.paintFlags =
                        viewHolder.tvPriceorg!!.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    viewHolder.tvPriceorg!!.visibility = View.VISIBLE
                    viewHolder.tvPricenew!!.text = "\u20B9" + data.inReBookPrice
                }
            }
        } else {
            // The printed-book badge needs the discount flag set to "true" (any case), a positive
            // inRPrice and an original price other than "0". It runs before any trimming. Example:
            // 300 against 400 gives 25, shown as "25%".
            if (data.isDiscountAvilable.equals(
                    "true",
                    ignoreCase = true
                ) && data.inRPrice!!.toDouble() > 0.0 && !data.inROriginalPrice!!
                    .equals("0")
            ) {
                val discount = 100 - data.inRPrice!!.toDouble() * 100 / data
                    .inROriginalPrice!!.toDouble()
                viewHolder.tv_discount!!.setText(Math.round(discount).toString() + "%")
                viewHolder.tv_discount!!.visibility = View.VISIBLE
            }
            println("name= " + data.bookTitle + " ebooklink=" + data.eBookLink + " isebbok=" + data.isiBook)
            // Out-of-stock or out-of-print books with a non-empty eBookLink point the user to the
            // ebook in green and keep the price views visible. Without a link, the availability
            // text turns red and both prices are hidden.
            if (data.availability.equals("Not in Stock", ignoreCase = true) || data.availability.equals(
                    "Out of print",
                    ignoreCase = true
                )
            ) {
                if (!"" .equals(data.eBookLink)) {
                    viewHolder.tvAvailability!!.text = "eBook is available"
                    viewHolder.tvAvailability!!.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.green
                        )
                    )
                    viewHolder.tvAvailability!!.visibility = View.VISIBLE
                } else {
                    viewHolder.tvAvailability!!.text = data.availability
                    viewHolder.tvAvailability!!.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.red
                        )
                    )
                    viewHolder.tvPriceorg!!.visibility = View.GONE
                    viewHolder.tvPricenew!!.visibility = View.GONE
                    viewHolder.tvAvailability!!.visibility = View.VISIBLE
                }
            } else {
                viewHolder.tvAvailability!!.visibility = View.GONE
                // For an in-stock printed book with an original price of "0.00", only inRPrice is
                // shown. Otherwise the original price is struck through next to inRPrice.
                if (data.inROriginalPrice.equals("0.00")) {
                    if (data.inRPrice.toString().contains(".00")) {
                        data.inRPrice = data.inRPrice.toString().replace(".00", "")
                    }
                    viewHolder.tvPricenew!!.text = "\u20B9" + data.inRPrice
                } else {
                    if (data.inRPrice.toString().contains(".00")) {
                        data.inRPrice = data.inRPrice.toString().replace(".00", "")
                    }
                    if (data.inROriginalPrice.toString().contains(".00")) {
                        data.inROriginalPrice = data.inROriginalPrice.toString().replace(".00", "")
                    }
                    viewHolder.tvPriceorg!!.text = "\u20B9" + data.inROriginalPrice
                    viewHolder.tvPriceorg!!.paintFlags =
                        viewHolder.tvPriceorg!!.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    viewHolder.tvPriceorg!!.visibility = View.VISIBLE
                    viewHolder.tvPricenew!!.text = "\u20B9" + data.inRPrice
                }
            }
        }

        // Zero, empty and "0.00" ratings leave the RatingBar at its layout default. Any other
        // value must parse as a float, or toFloat throws a NumberFormatException.
        if (!data.averageRating.equals("0") && !data.averageRating.equals("")
            && !data.averageRating.equals("0.00")
        ) {
            viewHolder.ratingbarBook!!.rating = data.averageRating.toFloat()
        }

        // The same options, with def_movie as both placeholder and error image, serve the main
        // load and the retry in onLoadFailed.
        val options = RequestOptions()
        options.placeholder(R.drawable.def_movie) //show default screen
        options.error(R.drawable.def_movie) //show error screen


        if (img_url == "No Image") {
            viewHolder.ivBookImage!!.visibility = View.GONE
        } else {
            // Handler() binds to the looper of the calling thread. getView runs on the UI thread,
            // so the retry is posted back there.
            val handler = Handler()
            // Offline rows skip the network load entirely and keep def_movie.
            if (Common.isInternetConnected(context)) {
                Glide.with(context)
                    .load(img_url)
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any,
                            target: Target<Drawable?>,
                            isFirstResource: Boolean
                        ): Boolean {
                            // On failure the load is retried once through the handler with the
                            // same options but no listener, so a second failure just shows the
                            // error drawable. Returning false lets Glide handle the first failure
                            // as usual.
                            handler.post(object : Runnable {
                                override fun run() {
                                    Glide.with(context).load(img_url).apply(options)
                                        .into(viewHolder.ivBookImage!!)
                                }
                            })
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable?,
                            model: Any,
                            target: Target<Drawable?>,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            // The size is capped at 500 high and 400 wide, and the capped values
                            // are written back into data. Non-numeric strings make toInt throw.
                            if (data.displayImageHeight.toInt() > 500) {
                                data.displayImageHeight = "500"
                            }
                            if (data.displayImageWidth.toInt() > 400) {
                                data.displayImageWidth = "400"
                            }
                            val width = data.displayImageWidth.toInt()
                            val height = data.displayImageHeight.toInt()
                            val metrics = context.resources.displayMetrics
                            // Both sizes scale by metrics.xdpi / 160 (DENSITY_DEFAULT). Example: a
                            // width of 400 on a screen with an xdpi of 320 becomes 800 px.
                            val widthPixel = width.toFloat() * (metrics.xdpi / DisplayMetrics.DENSITY_DEFAULT)

                            val heightPixel = height.toFloat() * (metrics.xdpi / DisplayMetrics.DENSITY_DEFAULT)

                            viewHolder.ivBookImage!!.layoutParams.width = Math.round(widthPixel)
                            viewHolder.ivBookImage!!.layoutParams.height = Math.round(heightPixel)
                            viewHolder.ivBookImage!!.requestLayout()
                            // Returning false lets Glide still set the drawable into the ImageView
                            // after the layout params are changed.
                            return false
                        }
                    })
                    .apply(options)
                    .into(viewHolder.ivBookImage!!)
            }
        }
        // These flags are captured by the two click lambdas, so each row keeps its own selection
        // state. The state is not stored in data and is lost when the row is inflated again.
        var cartSelected = false
        var wishlistSelected = false

        // Each tap flips cartSelected and tints the icon colorPrimary when selected or gray1 when
        // not. The tint uses the SRC_ATOP mode over the icon.
        viewHolder.ivCart?.setOnClickListener {
            Common.showToast(context, "Cart Clicked")
            if (cartSelected) {
                cartSelected = false
                viewHolder.ivCart?.setColorFilter(
                    viewHolder.ivCart?.context!!.resources.getColor
                        (R.color.gray1), android.graphics.PorterDuff.Mode.SRC_ATOP
                )
            } else {
                cartSelected = true
                viewHolder.ivCart?.setColorFilter(
                    viewHolder.ivCart?.context!!.resources.getColor
                        (R.color.colorPrimary), android.graphics.PorterDuff.Mode.SRC_ATOP
                )
            }
        }

        // Works the same way as the cart toggle, but the selected tint is red.
        viewHolder.ivWishlist?.setOnClickListener {
            Common.showToast(context, "Wishlist Clicked")
            if (wishlistSelected) {
                wishlistSelected = false
                viewHolder.ivWishlist?.setColorFilter(
                    viewHolder.ivWishlist?.context!!.resources.getColor
                        (R.color.gray1), android.graphics.PorterDuff.Mode.SRC_ATOP
                )
            } else {
                wishlistSelected = true
                viewHolder.ivWishlist?.setColorFilter(
                    viewHolder.ivWishlist?.context!!.resources.getColor
                        (R.color.red), android.graphics.PorterDuff.Mode.SRC_ATOP
                )
            }
        }

        // The cast requires that the adapter was created with an Activity context, or it throws a
        // ClassCastException. The details screen receives the image URL, the native title and the
        // book id as extras.
        view.setOnClickListener(View.OnClickListener {
            val activity = context as Activity
            val intent = Intent(context, ActivityBookDetails::class.java)
            intent.putExtra("img_url", img_url)
            intent.putExtra("book_name", data.nativeBookTitle)
            intent.putExtra("book_id", data.bookID)
            activity.startActivity(intent)
        })
        return view
    }

    override fun getItem(position: Int): Any {
        return booklist[position]
    }

    /**
     * The row position doubles as the item id, so ids are only stable while booklist is unchanged.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return booklist.size
    }


    /**
     * Every lookup goes through row?, so each field is null when row is null or the layout lacks
     * that id. getView dereferences most of them with !!.
     */
    class ViewHolder(row: View?) {
        var tvBookTitle: TextView? = row?.findViewById(R.id.tv_book_title)
        var tvBookAuthor: TextView? = row?.findViewById(R.id.tv_book_author)
        var tvPriceorg: TextView? = row?.findViewById(R.id.tvPriceorg)
        var tvAvailability: TextView? = row?.findViewById(R.id.tvAvailability)
        var tvPricenew: TextView? = row?.findViewById(R.id.tvPricenew)
        var tv_ratingsbyuser:TextView? = row?.findViewById(R.id.tvPricenew)
        var ivBookImage: ImageView? = row?.findViewById(R.id.iv_book_logo)
        var ivCart: ImageView? = row?.findViewById(R.id.iv_cart)
        var ivWishlist: ImageView? = row?.findViewById(R.id.iv_wishlist)
        var ratingbarBook: RatingBar? = row?.findViewById(R.id.rb_book)
        var tv_discount: SlantedTextView? = row?.findViewById(R.id.tv_dicount)
    }
}
