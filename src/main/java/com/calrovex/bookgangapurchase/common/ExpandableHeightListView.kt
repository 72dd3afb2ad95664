package com.calrovex.bookgangapurchase.common

import android.content.Context
import android.util.AttributeSet
import android.widget.ListView

/**
 * ListView for use inside a ScrollView. When expanded it measures tall enough to show every row,
 * so the enclosing ScrollView does the scrolling.
 */
class ExpandableHeightListView : ListView {

    var isExpanded: Boolean = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (isExpanded) {
            // A ScrollView measures its child UNSPECIFIED, which makes a ListView one row high. An
            // AT_MOST spec with a huge size makes it measure and add up all of its rows instead.
            val expandSpec = MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST)
            super.onMeasure(widthMeasureSpec, expandSpec)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
