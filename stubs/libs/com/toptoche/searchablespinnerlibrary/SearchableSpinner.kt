// Stand-in for SearchableSpinner (com.toptoche.searchablespinner, not served by any registry here),
// written from the app's callers: a Spinner whose picker is a dialog with a search box; they add
// only setTitle() to what Spinner already has (adapter, setSelection, onItemSelectedListener).
package com.toptoche.searchablespinnerlibrary

import android.app.AlertDialog
import android.content.Context
import android.util.AttributeSet
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.widget.doAfterTextChanged

class SearchableSpinner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatSpinner(context, attrs) {

    private var title: String? = null

    /** Title of the picker dialog. */
    fun setTitle(title: String) {
        this.title = title
    }

    /** Opens the picker: the adapter's items, narrowed to those containing the typed text. */
    override fun performClick(): Boolean {
        val items = adapter ?: return super.performClick()
        val labels = (0 until items.count).map { items.getItem(it)?.toString().orEmpty() }
        val shown = labels.indices.toMutableList() // adapter position of each row in the list
        val rows = ArrayAdapter(context, android.R.layout.simple_list_item_1, labels.toMutableList())

        val search = EditText(context).apply { hint = "Search"; isSingleLine = true }
        val list = ListView(context).apply { adapter = rows }
        val pad = (16 * resources.displayMetrics.density).toInt()
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad / 2, pad, 0)
            addView(search)
            addView(list)
        }
        val dialog = AlertDialog.Builder(context)
            .setTitle(title)
            .setView(content)
            .setNegativeButton("Close", null)
            .create()

        search.doAfterTextChanged { typed ->
            val query = typed.toString().trim()
            shown.clear()
            labels.indices.filterTo(shown) { labels[it].contains(query, ignoreCase = true) }
            rows.clear()
            rows.addAll(shown.map { labels[it] })
        }
        list.setOnItemClickListener { _, _, row, _ ->
            setSelection(shown[row])
            dialog.dismiss()
        }
        dialog.show()
        return true
    }
}
