/*
 * Shows a book's details as two-column rows built at runtime from a list of "label#value" strings
 * carried in the launching intent. onCreate sets up the toolbar and back button, reads the list,
 * then hands it to addView. addView appends one horizontal row per entry to the ll_parent
 * container, in list order, so the number of rows follows the list size.
 */
package com.calrovex.bookgangapurchase.activities

import android.os.Bundle
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.calrovex.bookgangapurchase.R

class ActivityBookDetailsExtended : AppCompatActivity() {

    lateinit var ll_parent : LinearLayout
    lateinit var toolbar: Toolbar
    lateinit var iv_back: ImageView
    lateinit var tv_toolbar_title: TextView
    /**
     * Starts empty, so addView draws no rows when the intent has no extras.
     */
    var arr_bookdetails : ArrayList<String> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bookdetailsextended)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        // Pad the root view so content stays clear of the status bar
        val baseView = findViewById<LinearLayout>(R.id.parentll)
        // Returning the insets unchanged lets child views still receive them after the root
        // applies its padding.
        ViewCompat.setOnApplyWindowInsetsListener(baseView) { view, insets ->
            val statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            view.setPadding(0, statusBarInsets.top, 0, statusBarInsets.bottom)
            insets
        }

        toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        tv_toolbar_title = toolbar.findViewById<TextView>(R.id.tv_toolbar_title)
        tv_toolbar_title.setText("Book Details")
        iv_back = toolbar.findViewById<ImageView>(R.id.iv_back)
        ll_parent = findViewById(R.id.ll_parent)

        iv_back.setOnClickListener {
            finish()
        }

        // If the intent has any extras, the "arr_bookdetails" list must be among them, because the
        // !! throws when that key is absent.
        if(intent.extras!=null)
            arr_bookdetails = intent.getStringArrayListExtra("arr_bookdetails")!!
        addView(arr_bookdetails)


    }


    /**
     * Splits each entry on "#", then puts the first part in the label view and the second part in
     * the value view of a new row.
     */
    fun addView(arr_bookdetails : ArrayList<String>)
    {
        var str_label : String
        var str_value : String
        val mContext = this@ActivityBookDetailsExtended

        var i =0
        var split : List<String>

        // Each entry is "label#value"
        for(s in arr_bookdetails){
            // Splitting on every "#" turns "Pages#320" into label "Pages" and value "320". For
            // "A#B#C" only "B" is shown, and an entry with no "#" makes get(1) throw.
            split = s.split("#")
            str_label = split.get(0)
            print("str_1= "+str_label)
            str_value = split.get(1)

            val linearLayout = LinearLayout(mContext)
            linearLayout.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            val layoutParams = linearLayout.layoutParams as LinearLayout.LayoutParams
            // Margins are in pixels, so each row sits 20 px below the one before it.
            layoutParams.setMargins(0,20,0,0)
            linearLayout.orientation = LinearLayout.HORIZONTAL

            val tvLabel = TextView(mContext)
            val tvValue = TextView(mContext)
            // Width 0 with weight 1.0 on both text views splits the row into equal halves. Label
            // and value share this one params object, so changing it changes both.
            val tv_lparams = LinearLayout.LayoutParams(0, WRAP_CONTENT, 1.0f)
            tv_lparams.setMargins(10,5,10,10)

            tvLabel.setTextColor(ContextCompat.getColor(mContext, R.color.black))
            tvLabel.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.transparent))
            tvLabel.layoutParams = tv_lparams
            tvLabel.textSize = 17f
            tvLabel.text =str_label
            linearLayout.addView(tvLabel)


            tvValue.setTextColor(ContextCompat.getColor(mContext, R.color.black_LightDark))
            tvValue.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.transparent))
            tvValue.layoutParams = tv_lparams
            tvValue.textSize = 17f
            tvValue.text =str_value
            linearLayout.addView(tvValue)

            ll_parent.addView(linearLayout)

            if (i==arr_bookdetails.size-1)
                break
            else
                i++
        }
    }

}
