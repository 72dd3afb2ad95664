/*
 * Shows each publication as a row labelled with its native name, or its plain name when the native
 * one is empty. Tapping a row hides the keyboard and opens ActivitySearchResut, passing search
 * type "-3" and the label text as the publication. The adapter must be built with an Activity
 * context, because the tap handler casts the context to Activity.
 */
package com.calrovex.bookgangapurchase.adapters

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.bumptech.glide.request.RequestOptions
import com.calrovex.bookgangapurchase.R
import com.calrovex.bookgangapurchase.activities.ActivitySearchResut
import com.calrovex.bookgangapurchase.common.Common
import com.calrovex.bookgangapurchase.data.Publications.DtPublication
import java.util.ArrayList

class PublicationAdapter(private val context: Context, private val publicationList: ArrayList<DtPublication>) :
    BaseAdapter() {

    override fun getItem(pos: Int): Any {
        return publicationList[pos]
    }

    override fun getCount(): Int {
        return publicationList.size
    }

    /**
     * The row position doubles as the item id, so ids shift when the list changes.
     */
    override fun getItemId(pos: Int): Long {
        return pos.toLong()
    }

    override fun getView(pos: Int, convertView: View?, parent: ViewGroup?): View {
        // A fresh row is inflated on every call, and convertView is not reused.
        val view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.adapter_allcategory_item, null
        )
        val holder = ViewHolder(view)
        view.tag = holder

        val data = publicationList[pos]
        // An empty native name falls back to publicationName, so a native name of "" with a
        // publication name "X" shows "X".
        if (data.nativePublicationName == "") holder.tv_category!!.text =
            data.publicationName else holder.tv_category!!.text =
            data.nativePublicationName


        val options = RequestOptions()
        options.placeholder(R.drawable.no_profile)
        options.error(R.drawable.no_profile)

        view.setOnClickListener {
            Common.hidekeyboard(view, context)
            // open the search results for the shown publication
            val activity = context as Activity
            val intent = Intent(context, ActivitySearchResut::class.java)
            intent.putExtra("searchtype", "-3")
            intent.putExtra("publication", holder.tv_category!!.text.toString())
            // The cast on the context means any non-Activity Context throws ClassCastException
            // here on tap.
            activity.startActivity(intent)


        }
        return view
    }

    /**
     * The holder looks up the label view once per inflated row.
     */
    private class ViewHolder(row: View?) {
        var tv_category: TextView? = null

        init {
            tv_category = row?.findViewById(R.id.tv_category)
        }
    }
}
