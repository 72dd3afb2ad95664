/*
 * Pages home slider images for a ViewPager. instantiateItem inflates viewpager_item and uses Glide
 * to load Common.baseUrlForUtility, a slash and the item's imagePath into its ImageView, with
 * def_slider shown while loading and on error. It then adds the page to the container. Tapping a
 * page opens its landingSliderLink with ACTION_VIEW, but only when Common reports a connection and
 * the link is not empty. instantiateItem returns the page view itself as its key, which is why
 * isViewFromObject compares by identity and destroyItem can remove it directly.
 */
package com.calrovex.bookgangapurchase.adapters

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.calrovex.bookgangapurchase.R
import com.calrovex.bookgangapurchase.common.Common
import com.calrovex.bookgangapurchase.data.HomeSlider.DtSliderItem

class HomeSliderAdapter(context : Context, sliderItems: List<DtSliderItem>): PagerAdapter() {


    /**
     * All three lateinit fields are assigned in init from the constructor arguments, so they are
     * set before any page is made.
     */
    internal lateinit var context : Context
    internal lateinit var layoutInflater : LayoutInflater
    internal lateinit var sliderItems: List<DtSliderItem>

    init {
        this.context = context
        layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        this.sliderItems = sliderItems

    }


    override fun instantiateItem(collection: ViewGroup, position: Int): Any
    {

        val layout = layoutInflater.inflate(R.layout.viewpager_item, collection, false)
        var imageView  = layout.findViewById<ImageView>(R.id.imageView)
        val appImageUrl = Common.baseUrlForUtility
        // An imagePath of x.jpg becomes the base URL followed by "/x.jpg".
        var imageFullPath = appImageUrl + "/"  + sliderItems[position].imagePath

        val options = RequestOptions()
        options.placeholder(R.drawable.def_slider)
        options.error(R.drawable.def_slider)

        Glide.with(context)
            .load(imageFullPath)
            .apply(options)
            .into(imageView!!)



        // PagerAdapter leaves adding the page to instantiateItem, so without this addView the page
        // would never appear.
        collection.addView(layout,0)



        layout.setOnClickListener {

            if(Common.isInternetConnected(context))
            {


                // Only a non-empty link is opened; with no connection or an empty link, the tap
                // does nothing.
                if(sliderItems[position].landingSliderLink != "")
                {
                    var intent = Intent(Intent.ACTION_VIEW, Uri.parse(sliderItems[position].landingSliderLink))
                    context.startActivity(intent)
                }


            }


        }

        return layout
    }

    override fun getCount(): Int {
        return sliderItems.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean
    {
        return view === `object`
    }

    override fun getItemPosition(`object`: Any): Int {
        // POSITION_NONE makes notifyDataSetChanged destroy and re-create every page, so a changed
        // sliderItems is redrawn.
        return POSITION_NONE
    }

        /**
         * view is the object instantiateItem returned, so the cast to View holds.
         */
        override fun destroyItem(collection: ViewGroup, position: Int, view: Any)
        {
            collection.removeView(view as View)
        }
}
