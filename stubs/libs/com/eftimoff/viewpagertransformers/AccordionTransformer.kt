// Stand-in for AccordionTransformer (com.eftimoff:android-viewpager-transformers, whose served
// artifact is built against the old support ViewPager), written from the app's callers, which pass
// it to androidx ViewPager.setPageTransformer. Pages fold towards the edge they share with the
// neighbouring page, so the two pages in view always fill the pager between them.
package com.eftimoff.viewpagertransformers

import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs

class AccordionTransformer : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        page.pivotX = if (position < 0) page.width.toFloat() else 0f
        page.scaleX = (1 - abs(position)).coerceAtLeast(0f)
    }
}
