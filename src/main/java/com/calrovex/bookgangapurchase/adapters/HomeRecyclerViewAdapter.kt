/*
 * Shows one row per HomeBooksDataItem section. onCreateViewHolder inflates list_item, and
 * onBindViewHolder sets the section title. It also gives the row's nested RecyclerView a
 * horizontal LinearLayoutManager and a new SectionListDataAdapter over that section's dtBooks. The
 * row's more text opens ActivityCategoryListing with the section's name and id. dataList is held
 * by reference and read by position on each bind.
 */
package com.calrovex.bookgangapurchase.adapters

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrovex.bookgangapurchase.R
import com.calrovex.bookgangapurchase.activities.ActivityCategoryListing
import com.calrovex.bookgangapurchase.data.HomeBooks.HomeBooksDataItem
import com.calrovex.bookgangapurchase.data.HomeBooks.HomeBooksDtBooksItem

class HomeRecyclerViewAdapter (val dataList: ArrayList<HomeBooksDataItem>, val context: Context) :
    RecyclerView.Adapter<HomeRecyclerViewAdapter.ItemRowHolder>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemRowHolder {
        // Inflating against parent with attachToRoot false keeps list_item's root layout params
        // without attaching the view, which RecyclerView does itself.
        val view= LayoutInflater.from(parent.context).inflate(R.layout.list_item,parent,false)
        return ItemRowHolder(view)
    }

    override fun onBindViewHolder(itemRowHolder: ItemRowHolder, position: Int) {

        val item = dataList.get(position)
        var sectionItemList =   ArrayList<HomeBooksDtBooksItem>()
        // The cast needs dtBooks to be an ArrayList at runtime; otherwise it throws
        // ClassCastException.
        sectionItemList = dataList.get(position).dtBooks as ArrayList<HomeBooksDtBooksItem>
        itemRowHolder.itemTitle.text = item.sectionName
        System.out.println("Section list adapter!!!!!!!!!!!!!!!!")

        // Each bind builds a new inner adapter and layout manager, so a recycled row shows only
        // the books of the section it is now bound to.
        val itemListDataAdapter = SectionListDataAdapter(sectionItemList,context)

        itemRowHolder.recycler_view_list.setHasFixedSize(true)
        itemRowHolder.recycler_view_list.layoutManager= LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false)
        itemRowHolder.recycler_view_list.adapter= itemListDataAdapter

        itemRowHolder.btnMore.setOnClickListener{

            // context must be an Activity for this cast. The listener captures item, so it opens
            // the section the row was bound to when clicked.
            var mContext  = context  as Activity
            var intentSearch = Intent(context, ActivityCategoryListing::class.java)
            intentSearch.putExtra("category_name",item.sectionName)
            intentSearch.putExtra("category_id",item.sectionId)
            mContext.startActivity(intentSearch)

        }

    }

    override fun getItemCount(): Int {
       return dataList.size
    }

    inner class ItemRowHolder(view: View):RecyclerView.ViewHolder(view) {
        internal var itemTitle: TextView =view.findViewById(R.id.itemTitle)
        internal var recycler_view_list: RecyclerView =view.findViewById(R.id.recycler_view_list)
        internal var btnMore : TextView = view.findViewById(R.id.tv_more)
    }



}
