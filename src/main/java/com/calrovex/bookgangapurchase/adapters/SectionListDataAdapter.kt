/*
 * Fills a RecyclerView with one book card per bookList entry. onCreateViewHolder inflates
 * list_single_card, and SingleItemRowHolder looks up its six views once per card. onBindViewHolder
 * then fills in the title, the author names, the prices and the discount badge, starts a Glide
 * load of the cover image, and sets a click listener that opens ActivityBookDetails for that book.
 * A failed image load can change imgUrlNormal, which the click listener reads later.
 */
package com.calrovex.bookgangapurchase.adapters

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.calrovex.bookgangapurchase.Ebooks.ActivityBookDetails
import com.calrovex.bookgangapurchase.R
import com.calrovex.bookgangapurchase.common.Common
import com.calrovex.bookgangapurchase.data.HomeBooks.HomeBooksDtBooksItem

/**
 * Binds one book card per entry of bookList. mContext must be an Activity, because the click
 * handler casts it to one.
 */
class SectionListDataAdapter(val bookList: ArrayList<HomeBooksDtBooksItem>, val mContext: Context) : RecyclerView.Adapter<SectionListDataAdapter.SingleItemRowHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SingleItemRowHolder =
            SingleItemRowHolder(LayoutInflater.from(mContext).inflate(R.layout.list_single_card, parent, false))

    override fun getItemCount(): Int = bookList.size

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: SingleItemRowHolder, position: Int) {

        // All three addresses join Common.baseUrlForUtility and smallImageURL with "/".
        // imgUrlNormal is a var because the load-failure callback may reassign it, and the click
        // listener reads it only when the card is tapped.
        var url = Common.baseUrlForUtility + "/" + bookList[position].smallImageURL
        var imgUrlNormal = Common.baseUrlForUtility + "/" + bookList[position].smallImageURL
        var smallImageUrlNormal = Common.baseUrlForUtility + "/" + bookList[position].smallImageURL

        holder.tvTitle.text = bookList[position].nativeBookTitle

        // Author fields hold comma-separated "key:name" entries; only the names are shown
        if (bookList[position].nativeAuthor != null) {
            // An example trace: "12:Ann,15:Bo" becomes "Ann, Bo". Entries without a colon are
            // skipped, so text with commas but no colons ends up as "". For "a:b:c", index 1 gives
            // "b". A value with no comma and no colon is shown unchanged.
            var authorName = bookList[position].nativeAuthor
            if (bookList[position].nativeAuthor!!.contains(",")) {
                val authorsList = bookList[position].nativeAuthor!!.split(",")
                val authorCount = authorsList.size
                authorName = ""
                for (i in 0 until authorCount) {
                    if (authorsList[i].contains(":")) {
                        val individualAuthorName = authorsList[i].split(":")
                        if (authorName.equals("")) {
                            authorName = individualAuthorName[1]
                        } else {
                            authorName += ", " + individualAuthorName[1]
                        }
                    }
                }
            } else if (bookList[position].nativeAuthor!!.contains(":")) {
                authorName = bookList[position].nativeAuthor!!.split(":")[1]
            }
            holder.tvAuthor.text = authorName
        } else if (bookList[position].nativeAuthorName != null) {
            // This branch parses nativeAuthorName in the same way as nativeAuthor, and it runs
            // only when nativeAuthor is null. If both are null, tvAuthor keeps its inflated text.
            var authorName = bookList[position].nativeAuthorName
            if (bookList[position].nativeAuthorName!!.contains(",")) {
                val authorsList = bookList[position].nativeAuthorName!!.split(",")
                val authorCount = authorsList.size
                authorName = ""
                for (i in 0 until authorCount) {
                    if (authorsList[i].contains(":")) {
                        val individualAuthorName = authorsList[i].split(":")
                        if (authorName.equals("")) {
                            authorName = individualAuthorName[1]
                        } else {
                            authorName += ", " + individualAuthorName[1]
                        }
                    }
                }
            } else if (bookList[position].nativeAuthorName!!.contains(":")) {
                authorName = bookList[position].nativeAuthorName!!.split(":")[1]
            }
            holder.tvAuthor.text = authorName
        }

        // An original price of "0.00" means there is no markdown, so only the current price is
        // shown. For example, inrPrice "199.00" is shown as "₹199".
        if (bookList[position].inrOriginalPrice == "0.00") {
            val amount = if (bookList[position].inrPrice.contains(".00")) {
                bookList[position].inrPrice.replace(".00", "")
            } else {
                bookList[position].inrPrice
            }
            holder.tvPricenew.text = "₹${amount}"
        } else {
            // Every ".00" in the string is removed, not only a trailing one. So "350.00" shows as
            // "₹350" in struck-through text, beside the current price.
            val amountOrg = if (bookList[position].inrOriginalPrice.contains(".00")) {
                bookList[position].inrOriginalPrice.replace(".00", "")
            } else {
                bookList[position].inrOriginalPrice
            }
            holder.tvPriceorg.text = "₹$amountOrg"
            holder.tvPriceorg.paintFlags = holder.tvPriceorg.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            holder.tvPriceorg.visibility = View.VISIBLE
            val amountNew = if (bookList[position].inrPrice.contains(".00")) {
                bookList[position].inrPrice.replace(".00", "")
            } else {
                bookList[position].inrPrice
            }
            holder.tvPricenew.text = "₹$amountNew"
        }

        // For a discount of "15.00", the list item itself is rewritten to "15", and the badge
        // shows "15%". The badge is made visible only here and never hidden again.
        if (!bookList[position].saleDiscount.equals("0") && !bookList[position].saleDiscount.equals("0.00")) {
            bookList[position].saleDiscount = bookList[position].saleDiscount.replace(".00", "")
            holder.tvCommentCount.text = bookList[position].saleDiscount + "%"
            holder.tvCommentCount.visibility = View.VISIBLE
        }


        // def_movie is shown while the image loads, and again if the load ends in an error.
        val options = RequestOptions()
        options.placeholder(R.drawable.def_movie)
        options.error(R.drawable.def_movie)
        // The no-argument Handler binds to the looper of the calling thread, which is the binding
        // thread. A posted block therefore runs back on that thread's queue.
        val handler: Handler? = Handler()
        // When there is no connection, the load runs without a listener, and the fallback below is
        // never tried.
        if (Common.isInternetConnected(mContext)) {
            System.out.print("nameeee= " + bookList[position].nativeBookTitle)
            System.out.println("glide url= " + url)
            Glide.with(mContext).load(url).listener(object : RequestListener<Drawable> {
                // On failure, a second load of smallImageUrlNormal is posted into the same
                // ImageView, and imgUrlNormal is set to that address for the click listener.
                // Returning false lets Glide still apply the error drawable to the target.
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                    handler?.post {
                        Glide.with(mContext).load(smallImageUrlNormal).apply(options).into(holder.iv_original)
                        imgUrlNormal = smallImageUrlNormal

                    }
                    return false
                }

                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    return false
                }
            }).apply(options).into(holder.iv_original)
        } else {
            Glide.with(mContext).load(url).apply(options).into(holder.iv_original)
        }



        System.out.println("Movies list section list data adapter: " + url)
        // The listener captures this binding's position and casts mContext to Activity. It opens
        // details only when the device is online, and otherwise shows Common.internetMsg as a
        // toast.
        holder.iv_original.setOnClickListener { view ->
            val activity = mContext as Activity
            if (Common.isInternetConnected(activity)) {
                val intent = Intent(mContext, ActivityBookDetails::class.java)
                intent.putExtra("img_url", imgUrlNormal)
                intent.putExtra("book_name", bookList[position].nativeBookTitle)
                intent.putExtra("book_id", bookList[position].bookID)
                activity.startActivity(intent)
            } else {
                Common.showToast(activity, Common.internetMsg)
            }
        }

    }

    /**
     * Each position gets its own view type, so a holder is only ever reused for the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    inner class SingleItemRowHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * SingleItemRowHolder looks up each view once, when the holder is created, and
         * onBindViewHolder writes to these fields.
         */
        internal var iv_original: ImageView = view.findViewById(R.id.iv_original)
        internal var tvTitle: TextView = view.findViewById(R.id.tvTitle)
        internal var tvAuthor: TextView = view.findViewById(R.id.tvAuthor)
        internal var tvPriceorg: TextView = view.findViewById(R.id.tvPriceorg)
        internal var tvPricenew: TextView = view.findViewById(R.id.tvPricenew)
        internal var tvCommentCount: TextView = view.findViewById(R.id.tvCommentCount)
    }

}
