package com.calrovex.bookgangapurchase.adapters

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.calrovex.bookgangapurchase.R
import com.calrovex.bookgangapurchase.activities.ActivitySearchResut
import com.calrovex.bookgangapurchase.common.Common
import java.util.ArrayList

/**
 * One list row per name; tapping a row opens the search results for that name. searchtype tells
 * the result screen what the name is: "4" an author (ActivityAuthors), "5" a publication
 * (ActivityPublicationss).
 */
class AuthorAdapter(
    private val context: Context,
    private val namelist: ArrayList<String>,
    private val searchtype: String
) : BaseAdapter() {

    override fun getItem(pos: Int): Any {
        return namelist[pos]
    }

    override fun getCount(): Int {
        return namelist.size
    }

    override fun getItemId(pos: Int): Long {
        return pos.toLong()
    }

    override fun getView(pos: Int, convertView: View?, parent: ViewGroup?): View {
        val view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.item_author, null
        )
        val holder = ViewHolder(view)
        view.tag = holder

        val name = namelist[pos]
        holder.tv_name!!.text = name

        view.setOnClickListener {
            Common.hidekeyboard(view, context)
            // The result screen searches by the name and also shows it as its title.
            val activity = context as Activity
            val intent = Intent(context, ActivitySearchResut::class.java)
            intent.putExtra("searchtype", searchtype)
            intent.putExtra("searchtext", name)
            activity.startActivity(intent)
        }
        return view
    }

    private class ViewHolder(row: View?) {
        var tv_name: TextView? = null

        init {
            tv_name = row?.findViewById(R.id.tv_name)
        }
    }
}
