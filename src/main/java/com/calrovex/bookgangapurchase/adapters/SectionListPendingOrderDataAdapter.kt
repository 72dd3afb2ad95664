/*
 * Shows each pending-order book in booklist as a list_single_card row in a RecyclerView, with its
 * title, quantity, rupee prices and cover image. The items are PendingOrderData.DtBooksItem.
 * onCreateViewHolder inflates a card into a SingleItemRowHolder, and onBindViewHolder fills that
 * holder's cached views from the item at the bound position. When Common reports a connection, the
 * cover loads through Glide, and a failure listener posts one further request through a Handler on
 * the binding thread.
 */
package com.calrovex.bookgangapurchase.adapters

import android.content.Context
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
import com.calrovex.bookgangapurchase.R
import com.calrovex.bookgangapurchase.common.Common
import com.calrovex.bookgangapurchase.data.PendingOrderData.DtBooksItem

import java.util.ArrayList

/**
 * booklist sets both the number and the order of rows; context serves inflation, Glide and
 * Common.isInternetConnected.
 */
class SectionListPendingOrderDataAdapter(
    var booklist: ArrayList<DtBooksItem>,
    var context: Context
) : RecyclerView.Adapter<SectionListPendingOrderDataAdapter.SingleItemRowHolder?>() {
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): SingleItemRowHolder {
        // attachToRoot is false because RecyclerView adds the row itself; parent only supplies the
        // layout params.
        val view: View? =
            LayoutInflater.from(context).inflate(R.layout.list_single_card, parent, false)
        return SingleItemRowHolder(view!!)
    }

    override fun onBindViewHolder(holder: SingleItemRowHolder, i: Int) {
        // All three URL strings are built identically from Common.baseUrlForUtility, a "/" and the
        // item's smallImageURL.
        var imgUrlSmall =
            Common.baseUrlForUtility + "/" + booklist[i].smallImageURL
        var imgUrlLarge =
            Common.baseUrlForUtility + "/" + booklist[i].smallImageURL
        val imgUrlSmallRe =
            Common.baseUrlForUtility + "/" + booklist[i].smallImageURL
        holder.tvTitle.text = booklist[i].nativeBookTitle
        holder.tvAuthor.visibility = View.GONE
        holder.tvQuantity.visibility = View.VISIBLE
        // The quantity is shown with a fixed prefix, so a quantity of 3 displays as "Qty : 3".
        holder.tvQuantity.text = "Qty : " + booklist[i].quantity
        // Only the exact string "0.00" counts as having no original price; then only the current
        // price is set.
        if (booklist[i].getINROriginalPrice() == "0.00") {
            var strPriceNew = booklist[i].getINRPrice()
            // All ".00" substrings are stripped, so "120.00" becomes "₹120" and "99.90" stays
            // "₹99.90".
            if (strPriceNew.contains(".00")) {
                strPriceNew = strPriceNew.replace(".00", "")
            }
            holder.tvPricenew.text = "₹" + strPriceNew
        } else {
            var strPriceOrg = booklist[i].getINROriginalPrice()
            var strPriceNew = booklist[i].getINRPrice()
            if (strPriceOrg.contains(".00")) {
                strPriceOrg = strPriceOrg.replace(".00", "")
            }
            holder.tvPriceorg.text = "₹" + strPriceOrg
            // The strike-through flag is OR-ed in, so the view's existing paint flags are
            // preserved.
            holder.tvPriceorg.paintFlags =
                holder.tvPriceorg.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            holder.tvPriceorg.visibility = View.VISIBLE
            if (strPriceNew.contains(".00")) {
                strPriceNew = strPriceNew.replace(".00", "")
            }
            holder.tvPricenew.text = "₹" + strPriceNew
        }
        // Both Glide requests share these options, so a failed load falls back to def_movie.
        val options = RequestOptions()
        options.placeholder(R.drawable.def_movie)
        options.error(R.drawable.def_movie)
        // Handler() attaches to the Looper of the thread calling onBindViewHolder.
        var handler: Handler? = Handler()

        // With no connection, iv_original is not requested at all and shows its previous content.
        if (Common.isInternetConnected(context)) {
            print("nameeee= " + booklist[i].nativeBookTitle)

            println("glide url= " + imgUrlSmall)


            Glide.with(context).load(imgUrlSmall)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Retry the load once without a listener
                        if (handler != null) {
                            // The second load is queued on the handler instead of running inside
                            // Glide's failure callback, and it targets the same holder view.
                            handler.post(Runnable {
                                Glide.with(context)
                                    .load(imgUrlSmallRe)
                                    .apply(options)
                                    .into(holder.iv_original)
                                imgUrlLarge = imgUrlSmallRe
                            })
                        }
                        // Returning false keeps Glide's default failure handling, including the
                        // error drawable.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false means Glide itself places the drawable into iv_original.
                        return false
                    }

                }).apply(options).into(holder.iv_original)
        }

        println("Movies list section list data adapter: $imgUrlSmall")
    }


    override fun getItemCount(): Int {
        return booklist.size
    }

    inner class SingleItemRowHolder(view: View) : RecyclerView.ViewHolder(view) {
        internal var iv_original: ImageView = view.findViewById(R.id.iv_original)
        internal var tvTitle: TextView = view.findViewById(R.id.tvTitle)
        internal var tvAuthor: TextView = view.findViewById(R.id.tvAuthor)
        internal var tvPriceorg: TextView = view.findViewById(R.id.tvPriceorg)
        internal var tvPricenew: TextView = view.findViewById(R.id.tvPricenew)
        internal var tvQuantity: TextView = view.findViewById(R.id.tvQuantity)

    }

    /**
     * Returning the position makes every row a distinct view type, so holders are never reused
     * between positions.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
}
