package com.calrovex.bookgangapurchase.Ebooks

import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView

class ResizableTextLayoutListener(private val tv: TextView, private val maxLine: Int,
                                  private val tvreadmore: TextView,
                                  private val expandText:String): ViewTreeObserver.OnGlobalLayoutListener{
    override fun onGlobalLayout() {

        val obs: ViewTreeObserver = tv.viewTreeObserver
        // Removed first so this runs once; setting tv.text below triggers another layout pass.
        obs.removeGlobalOnLayoutListener(this)

        // Only text longer than maxLine is changed.
        if (maxLine != tv.lineCount && maxLine < tv.lineCount) {
            if (maxLine == 0) {
                tv.movementMethod = LinkMovementMethod.getInstance()

            } else if (maxLine > 0 && tv.lineCount > maxLine) {
                // Cut the text at the end of the last allowed line and append the expand label
                val lineEndIndex: Int = tv.layout.getLineEnd(maxLine - 1)
                // Example: line maxLine ends at index 120 with an expandText of 9 characters, so
                // 111 characters are kept, then a space and the label; allowed lines shorter than
                // the label keep no characters.
                val text: String = tv.text.subSequence(0, (lineEndIndex - expandText.length).coerceAtLeast(0)).toString() +
                        " " + expandText
                tv.text = text
                tv.movementMethod = LinkMovementMethod.getInstance()
                tvreadmore.visibility= View.VISIBLE

            } else {
                // Reached only for negative maxLine; the label goes after all the text.
                val lineEndIndex: Int = tv.layout.getLineEnd(tv.layout.lineCount - 1)
                val text: String = tv.text.subSequence(0, lineEndIndex ).toString() +
                        " " + expandText
                tv.text = text
                tv.movementMethod = LinkMovementMethod.getInstance()
            }
            return
        }
        // Text fits, so the read-more view is hidden.
        tvreadmore.visibility= View.GONE
    }
}
