/*
 * Displays a read-only list of book reviews, with every row disabled for clicks and selection.
 * Each row shows the reviewer's name, or their profile name when the name is empty. The rating bar
 * is filled only for a non-zero rating, the review text is shown as given, and the timestamp is
 * reformatted through Common.parseDate. The profile picture is the same circle-cropped placeholder
 * for every row.
 */
package com.calrovex.bookgangapurchase.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.calrovex.bookgangapurchase.R
import com.calrovex.bookgangapurchase.common.Common
import com.calrovex.bookgangapurchase.data.BookDetails.DtBookUserRatingItem
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

class ReviewListAdapter(
    private val context: Context,
    private val reviewList: ArrayList<DtBookUserRatingItem>
) :
    BaseAdapter() {
    /**
     * Returning false for every position makes the ListView treat all rows as non-clickable and
     * non-selectable.
     */
    override fun isEnabled(position: Int): Boolean {
        return false
    }

    override fun getItem(pos: Int): Any {
        return reviewList[pos]
    }

    override fun getCount(): Int {
        return reviewList.size
    }

    override fun getItemId(pos: Int): Long {
        return pos.toLong()
    }

    override fun getView(pos: Int, convertView: View?, parent: ViewGroup?): View {
        val view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.adapter_review_listing_item, null
        )

        val holder = ViewHolder(view)
        view.tag = holder

        val data = reviewList[pos]
        if (data.name == "") holder.name?.text =
            data.profileName else holder.name?.text =data.name
        // The values "0", "", and "0.00" hide the bar with INVISIBLE, which keeps its space so
        // rows stay aligned. Any other value is parsed, so "4.5" fills 4.5 stars and "0.0" shows
        // an empty bar.
        if(reviewList[pos].rating!="0" && reviewList[pos].rating!="" && reviewList[pos].rating!="0.00"){
            holder.rb_book!!.rating = reviewList[pos].rating.toFloat()
        }else{
            holder.rb_book!!.visibility=View.INVISIBLE
        }

        holder.tv_review?.text=data.comments

        // An empty timestamp leaves tv_date with whatever text the layout defines.
        if(data.ratingDateTime.toString()!=""){

            // Both patterns use the default locale, so month names and the AM/PM marker follow the
            // device language.
            var inputFormat =
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SS", Locale.getDefault())
            var outputFormat =
                SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.getDefault())

            holder.tv_date!!.text = Common.parseDate(data.ratingDateTime,inputFormat, outputFormat)

        }

        // No user image is loaded; the no_profile drawable is always shown, circle-cropped.
        Glide.with(context).load(R.drawable.no_profile)
            .apply(RequestOptions.circleCropTransform())
            .into(holder.iv_profile!!)

        return view
    }

    private class ViewHolder(row: View?) {

        var name: TextView? = null
        var rb_book: RatingBar? = null
        var tv_review: TextView? = null
        var tv_date: TextView? = null
        var iv_profile: ImageView? = null

        init {
            // The non-null casts make a missing view id throw while the holder is being built,
            // rather than later in getView.
            name = row?.findViewById<TextView>(R.id.name) as TextView
            rb_book = row?.findViewById<RatingBar>(R.id.rb_book) as RatingBar
            tv_review = row?.findViewById<TextView>(R.id.tv_review) as TextView
            tv_date = row?.findViewById<TextView>(R.id.tv_date) as TextView
            iv_profile = row?.findViewById<ImageView>(R.id.iv_profile) as ImageView

        }
    }
}
