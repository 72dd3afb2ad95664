/*
 * Shows autocomplete tag suggestions in a list, one row per DtDataItem, each showing its tags
 * text. Tapping a row's title hides the keyboard and records the tag in the shared
 * Common.arr_recent_searches list, which is then saved. It then opens ActivitySearchResut with the
 * tag as search text. The rb_ebooks checkbox is read when the tap or request happens, not when the
 * row is bound, and decides whether an e-book type goes along. A private helper runs the same
 * search over the API itself: one hit opens the book's details, and any other count opens the
 * result list.
 */
package com.calrovex.bookgangapurchase.adapters

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast

import com.calrovex.bookgangapurchase.R
import com.calrovex.bookgangapurchase.Ebooks.ActivityBookDetails
import com.calrovex.bookgangapurchase.activities.ActivitySearchResut
import com.calrovex.bookgangapurchase.common.Common
import com.calrovex.bookgangapurchase.data.MasterAutocomplete.DtDataItem
import com.calrovex.bookgangapurchase.data.SearchResult.Searchresultobj
import com.calrovex.bookgangapurchase.restApi.ApiService

import java.util.ArrayList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * context must be an Activity, because the title click casts it to one before starting the next
 * screen.
 */
class MasterAutocompleteAdapter(val context: Context,
                                private val booklist: ArrayList<DtDataItem>, var rb_ebooks: CheckBox
) : BaseAdapter() {

    override fun getCount(): Int {
        return booklist.size
    }

    override fun getItem(position: Int): Any {
        return booklist[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * A new row is inflated on every call without consulting convertView. The ViewHolder set as
     * its tag is only used for this one bind.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val row = inflater.inflate(R.layout.item_masterautocomplete, null)

        val viewHolder = ViewHolder(row)
        row.tag = viewHolder

        // With an empty list the inflated row comes back with no title and no click handler.
        if (booklist.size == 0)
            return row

        val mybook = booklist[position]

        viewHolder.itemTitle?.text = mybook.tags

        // The listener captures mybook, so a tap always acts on the item bound at this position.
        viewHolder.itemTitle!!.setOnClickListener({ v ->
            Common.hidekeyboard(v!!, context)
            val activity = context as Activity


            // The scan ignores case, so "Harry" matches an existing "harry" and no second entry is
            // added. The loop runs to the end even after a match.
            var is_in_recent = false
            for (i in 0 until Common.arr_recent_searches.size) {
                if (Common.arr_recent_searches[i].tags.equals(mybook.tags, true)) {
                    is_in_recent = true
                }
            }
            if (!is_in_recent) {
                // Newest search goes first; the list keeps at most 20 entries
                Common.arr_recent_searches.add(0, DtDataItem(mybook.tags, "0"))
                // The new entry was inserted at index 0, so with 20 entries already stored the
                // size becomes 21 and index 20, the oldest, is dropped.
                if (Common.arr_recent_searches.size > 20) {
                    Common.arr_recent_searches.removeAt(Common.arr_recent_searches.size - 1)
                }
                // Recent searches are written out only when the list actually changed.
                Common.saveRecentSearches(activity)
            }

            val intent = Intent(context, ActivitySearchResut::class.java)
            // The BookType extra is present only for e-books and is left out otherwise.
            if (rb_ebooks.isChecked) {
                intent.putExtra("BookType", "2")
            }
            intent.putExtra("searchtype", "0")
            intent.putExtra("searchtext", mybook.tags)
            intent.putExtra("searchtext_id", "0")

            activity.startActivity(intent)
        })

        return row
    }


    /**
     * Shows a non-cancelable progress dialog, then queues an asynchronous paged search using
     * Common.startIndex and Common.itemsPerPage. Both callback paths close the dialog before doing
     * anything else.
     */
    private fun searchResults(searchtext: String, activity: Context) {

        var dialog = ProgressDialog(context)
        dialog.setMessage("Please wait..")
        dialog.setCancelable(false)
        dialog.show()

        // "2" when the e-book box is checked, otherwise "0".
        var booktype = "0"
        if (rb_ebooks.isChecked) {
            booktype = "2"
        }

        val call_job: Call<Searchresultobj> = ApiService.create().getSearchResults(
                "GETBOOKS", Common.actKey, Common.username, Common.password, "", searchtext, "", "", "", "0", booktype, "", "", "", "1",
                Common.startIndex.toString(), Common.itemsPerPage.toString())
        call_job.enqueue(
                object : Callback<Searchresultobj> {

                    override fun onResponse(call: Call<Searchresultobj>, response: Response<Searchresultobj>) {
                        dialog.cancel()
                        println("Status code home page :" + response.code())
                        val searchresultobj: Searchresultobj = response.body()!!
                        if (searchresultobj.status == "true") {

                            val list_booklist = searchresultobj.dtList.dtData

                            println("list_booklist.size= " + list_booklist.size + " Common.itemsPerPage=" + Common.itemsPerPage)

                            // Exactly one hit skips the result list and opens that book's details.
                            // Zero or several hits open ActivitySearchResut with the same text.
                            if (list_booklist.size == 1) {

                                var img_url = ""
                                val book = list_booklist[0]
                                // The image URL depends on displayImageType. For example "2" gives
                                // baseUrlForUtility + "/" + smallImageUrl, "0" gives the literal
                                // "No Image", and any other value leaves the empty string.
                                when (book.displayImageType) {
                                    "0" -> {
                                        img_url = "No Image"
                                    }
                                    "1" -> {
                                        img_url = "${Common.baseUrlForUtility}/${book.normalImageURL}"
                                    }
                                    "2" -> {
                                        img_url = "${Common.baseUrlForUtility}/${book.smallImageUrl}"
                                    }
                                    "3" -> {
                                        img_url = "${Common.baseUrlForUtility}/${book.thumbNailURL}"
                                    }
                                }

                                val intent = Intent(context, ActivityBookDetails::class.java)
                                intent.putExtra("img_url", img_url)
                                intent.putExtra("book_name", book.nativeBookTitle)
                                intent.putExtra("book_id", book.bookID)

                                activity.startActivity(intent)

                            } else {

                                val intent = Intent(context, ActivitySearchResut::class.java)
                                if (rb_ebooks.isChecked) {
                                    intent.putExtra("BookType", "2")
                                }
                                intent.putExtra("searchtype", "0")
                                intent.putExtra("searchtext", searchtext)
                                intent.putExtra("searchtext_id", "0")

                                activity.startActivity(intent)
                            }

                        } else {
                            // Any status other than "true" shows a toast and navigates nowhere.
                            Common.showToast(context, "Something went wrong", Toast.LENGTH_LONG)
                            println(" something went wrong response.body().getStatus()= " + searchresultobj.status)
                        }
                    }

                    // Network or conversion failures end here: the dialog closes, a toast is shown
                    // and the error is logged.
                    override fun onFailure(call: Call<Searchresultobj>, t: Throwable) {
                        dialog.cancel()
                        Common.showToast(context, "Error occured", Toast.LENGTH_LONG)
                        Log.e("Home page list failure", t.toString())

                    }
                }
        )
    }

    /**
     * Returning false makes every row non-selectable as a list item, so taps are handled only by
     * the title view's own listener.
     */
    override fun isEnabled(position: Int): Boolean {
        return false
    }

    /**
     * The lookup is null-safe, so itemTitle stays null if the row or id is missing.
     */
    private class ViewHolder(row: View?) {
        var itemTitle: TextView? = null

        init {
            this.itemTitle = row?.findViewById<TextView>(R.id.itemTitle)
        }
    }

}
