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
import com.calrovex.bookgangapurchase.activities.ActivityChildCategories
import com.calrovex.bookgangapurchase.activities.ActivitySearchResut
import com.calrovex.bookgangapurchase.common.Common
import com.calrovex.bookgangapurchase.data.Categories.BookCategory
import java.util.ArrayList

/**
 * One list row per book category. Tapping a category that has child categories opens them;
 * tapping one without opens its books. isChildList is true on the child category screen, whose
 * row 0 is the parent category itself: that row opens the parent's books rather than the same
 * child list again.
 */
class AllCategoriesAdapter(
    private val context: Context,
    private val categorylist: ArrayList<BookCategory>,
    private val isChildList: Boolean
) : BaseAdapter() {

    override fun getItem(pos: Int): Any {
        return categorylist[pos]
    }

    override fun getCount(): Int {
        return categorylist.size
    }

    override fun getItemId(pos: Int): Long {
        return pos.toLong()
    }

    override fun getView(pos: Int, convertView: View?, parent: ViewGroup?): View {
        val view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.adapter_allcategory_item, null
        )
        val holder = ViewHolder(view)
        view.tag = holder

        val data = categorylist[pos]
        holder.tv_category!!.text = data.CategoryName

        view.setOnClickListener {
            Common.hidekeyboard(view, context)
            val activity = context as Activity
            // ChildCount is a number sent as text; anything that is not a number counts as 0.
            val hasChildren = (data.ChildCount.toIntOrNull() ?: 0) > 0
            if (hasChildren && !(isChildList && pos == 0)) {
                // open the child categories, with this category as their parent
                val intent = Intent(context, ActivityChildCategories::class.java)
                intent.putExtra("ParentCategoryId", data.BookCategoryID)
                intent.putExtra("ParentCategoryName", data.CategoryName)
                intent.putExtra("ParentBookcatObj", data)
                activity.startActivity(intent)
            } else {
                // open the books of this category
                val intent = Intent(context, ActivitySearchResut::class.java)
                intent.putExtra("CategoryId", data.BookCategoryID)
                intent.putExtra("CategoryName", data.CategoryName)
                activity.startActivity(intent)
            }
        }
        return view
    }

    private class ViewHolder(row: View?) {
        var tv_category: TextView? = null

        init {
            tv_category = row?.findViewById(R.id.tv_category)
        }
    }
}
