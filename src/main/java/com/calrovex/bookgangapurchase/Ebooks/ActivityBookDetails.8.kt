package com.calrovex.bookgangapurchase.Ebooks

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.calrovex.bookgangapurchase.R
import com.calrovex.bookgangapurchase.activities.ActivityOrderSummery
import com.calrovex.bookgangapurchase.common.Common
import java.text.NumberFormat
import java.util.Locale

class ActivityBookDetails : AppCompatActivity() {
    lateinit var tv_e_discountpercent: TextView
    private var book_name: String = ""
    private var book_id: String = ""
    private var book_inr_org_price: String = ""
    private var INRPrice: String = ""
    private var IsDiscountAvailable: String = ""
    private var ebookLink: String = ""
    private var INReBookPrice: String = ""
    private var USDeBookPrice: String = ""
    private var IsFreeDownload: String = ""
    private var ishardcopyAvailable: Boolean = true
    private var isebbokAvailable: Boolean = true

    fun setEbookPrice() {

        println("INReBookPrice.toDouble()== "+INReBookPrice.toDouble()+"  Common.USDValueInINR.toDouble()= "+Common.USDValueInINR.toDouble())
        if (ebookLink.equals("")) {
            isebbokAvailable = false
            ll_ebook.visibility = View.GONE

        } else {
            isebbokAvailable = true
            ll_ebook.visibility = View.VISIBLE
        }
        if (INReBookPrice.equals("")) {
            INReBookPrice = "0"
        }
        if (USDeBookPrice.equals("")) {
            USDeBookPrice = "0"
        }
        // replace strips every ".00" occurrence, so "150.00" becomes "150". This keeps the labels
        // free of zero decimals and lets the string comparison with book_inr_org_price below
        // match.
        if (USDeBookPrice.toString().contains(".00")) {
            USDeBookPrice = USDeBookPrice.toString().replace(".00", "")
        }
        if (INReBookPrice.toString().contains(".00")) {
            INReBookPrice = INReBookPrice.toString().replace(".00", "")
        }
        if (book_inr_org_price.toString().contains(".00")) {
            book_inr_org_price = book_inr_org_price.toString().replace(".00", "")
        }
        if (book_inr_org_price.equals("")) {

            book_inr_org_price = "0"
        }

        if (book_inr_org_price.toDouble() > 0) {

            println("!Ebookprice= 1")
            var eBookPrice = INReBookPrice
            var orgPrice = book_inr_org_price
            if (eBookPrice.contains(".00")) {
                eBookPrice = eBookPrice.replace(".00", "")
            }
            if (orgPrice.contains(".00")) {
                orgPrice = orgPrice.replace(".00", "")
            }

            tv_e_Priceorg.text = "\u20B9" + orgPrice
            tv_e_Priceorg.setPaintFlags(tv_e_Priceorg.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
            tv_e_Priceorg.visibility = View.VISIBLE
            tv_e_price.text = "\u20B9" + eBookPrice
            // Hides the struck-through original price when the ebook price is not lower, since
            // there is no discount to show.
            if (INReBookPrice == book_inr_org_price || INReBookPrice.toDouble() > book_inr_org_price.toDouble()) {
                tv_e_Priceorg.visibility = View.GONE
                tv_e_price.text = "\u20B9" + INReBookPrice
            }
        } else {
            println("!Ebookprice= 2")
            // A zero ebook price with no original price shows INRPrice struck through with a fixed
            // 100 % OFF label.
            if (INReBookPrice.equals("0")) {
                tv_e_price.text = "\u20B9" + INRPrice
                tv_e_price.setPaintFlags(tv_e_Priceorg.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
                tv_e_price.visibility = View.VISIBLE
                tv_e_discountpercent.text = "  |  " + 100 + " % OFF"
                tv_e_discountpercent.visibility = View.VISIBLE
            } else if ((!INRPrice.equals("0")) and !(INReBookPrice.equals(INRPrice))) {

                tv_e_Priceorg.text = "\u20B9" + INRPrice
                tv_e_Priceorg.setPaintFlags(tv_e_Priceorg.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
                tv_e_Priceorg.visibility = View.VISIBLE
                tv_e_price.text = "\u20B9" + INReBookPrice

                //for percentage
                var newprice = 100
                // Discount is 100 minus the ebook price as a percentage of INRPrice, e.g. 150 of
                // 200 gives 100 - 75 = 25 "% OFF". Math.round rounds halves up, so 199 of 300
                // gives 33.67, shown as 34.
                var percentage = INReBookPrice.toDouble()
                percentage *= newprice
                percentage /= INRPrice.toDouble()
                percentage = newprice.toDouble() - percentage
                percentage = Math.round(percentage).toDouble()
                tv_e_discountpercent.text = "  |  " + percentage.toLong() + " % OFF"
                tv_e_discountpercent.visibility = View.VISIBLE
                //for percentage

            } else {

                tv_e_Priceorg.visibility = View.GONE
                tv_e_price.text = "\u20B9" + INReBookPrice

            }
        }


        // The book counts as free when neither price is positive, or when IsFreeDownload is
        // anything other than "false" (case-insensitive), including an empty string. Free books
        // clear isebbokAvailable, so the bottom bar and the dialog offer no ebook purchase.
        if ((!(INReBookPrice.toDouble() > 0) && !(USDeBookPrice.toDouble() > 0)) || (!IsFreeDownload.equals("false", true))) {
            println("!Ebookprice= 5")
            // Clearing all paint flags removes any strike-through set earlier on the same view
            // before it shows "Free".
            tv_e_price.setPaintFlags(0)
            tv_e_price.text = "Free"
            tv_e_discountpercent.visibility = View.GONE
            isebbokAvailable = false
            tv_download.visibility = View.VISIBLE

            // The free download opens the separate reader package when it is installed; otherwise
            // it opens its store page, but only when online.
            tv_download.setOnClickListener {
                if (appInstalledOrNot("com.calrovex.bookganga")) {
                    var intent = packageManager.getLaunchIntentForPackage("com.calrovex.bookganga")
                    startActivity(intent)
                } else {

                    // with market link
                    if (Common.isInternetConnected(this)) {
                        val uri = Uri.parse("https://play.google.com/store/apps/details?id=com.calrovex.bookganga")
                        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
                        try {
                            startActivity(goToMarket);
                        } catch (ex: ActivityNotFoundException) {
                            Toast.makeText(
                                this,
                                " unable to find market app", Toast.LENGTH_LONG
                            ).show();
                        }
                    } else {
                        Toast.makeText(this, Common.internetMsg, Toast.LENGTH_SHORT).show()
                    }
                    // with market link
                }
            }

        } else {
            println("!Ebookprice= 3")
            // This recomputes the discount text set in the pricing block above. It measures
            // against book_inr_org_price first and falls back to INRPrice only when the ebook
            // price is not below the original price.
            if (IsDiscountAvailable.equals("true", true) && book_inr_org_price.toDouble() > 0.0) {
                println("!!!1")
                if (book_inr_org_price.toDouble() > INReBookPrice.toDouble()) {
                    println("!!!2")
                    //for percentage
                    var newprice = 100
                    var percentage = INReBookPrice.toDouble()
                    percentage *= newprice
                    percentage /= book_inr_org_price.toDouble()
                    percentage = newprice.toDouble() - percentage
                    percentage = Math.round(percentage).toDouble()
                    tv_e_discountpercent.text = "  |  " + percentage.toLong() + " % OFF"
                    tv_e_discountpercent.visibility = View.VISIBLE
                    //for percentage
                } else if (INRPrice.toDouble() > INReBookPrice.toDouble()) {
                    println("!!!3")

                    //for percentage
                    var newprice = 100
                    var percentage = INReBookPrice.toDouble()
                    percentage *= newprice
                    percentage /= INRPrice.toDouble()
                    percentage = newprice.toDouble() - percentage

                    percentage = Math.round(percentage).toDouble()
                    tv_e_discountpercent.text = "  |  " + percentage.toLong() + " % OFF"
                    tv_e_discountpercent.visibility = View.VISIBLE
                    //for percentage
                }
            }

            if (USDeBookPrice.toDouble() > 0) {
                println("@@ USDeBookPrice= " + USDeBookPrice)
                // The " / $" separator is added only when an INR price label is visible. Otherwise
                // the bare number is shown.
                if (tv_e_Priceorg.visibility == View.VISIBLE || tv_e_price.visibility == View.VISIBLE) {
                    println("@@ USDeBookPrice= 1 " + USDeBookPrice)
                    tv_e_priceUSD.text = "  /  $" + USDeBookPrice
                } else {
                    println("@@ USDeBookPrice= 2 " + USDeBookPrice)
                    tv_e_priceUSD.text = "" + USDeBookPrice
                }
                tv_e_priceUSD.visibility = View.VISIBLE

            } else if (INReBookPrice.toDouble() > 0) {
                println("!Ebookprice= 4")
                println("INReBookPrice.toDouble()== "+INReBookPrice.toDouble()+"  Common.USDValueInINR.toDouble()= "+Common.USDValueInINR.toDouble())
                // The USD price is derived as INR price divided by Common.USDValueInINR, rounded
                // to two places, e.g. 150 / 75 = 2.0, formatted "2.00", parsed back to 2.0, then
                // shown as "2".
                val usdValue = INReBookPrice.toDouble() / Common.USDValueInINR.toDouble()
                val USD_eBookPrice: Double = try {
                    String.format("%.2f", usdValue).toDouble()
                } catch (e: NumberFormatException) {
                    // the default locale may format with a different decimal separator
                    NumberFormat.getInstance(Locale("en", "US")).parse(String.format("%.2f", usdValue)).toDouble()
                }
                var USD_eBookPrice_String:String =USD_eBookPrice.toString()
                if (USD_eBookPrice_String.toString().contains(".00")) {
                    USD_eBookPrice_String = USD_eBookPrice_String.toString().replace(".00", "")
                }
                    // substringAfter returns "-1" when there is no dot, so only a single trailing
                    // zero is trimmed: "2.0" becomes "2", while "1.33" and "1.5" stay unchanged.
                    var after_decimal_value = USD_eBookPrice_String.substringAfter('.', "-1")
                    if ( after_decimal_value == "0" ) {
                        USD_eBookPrice_String = USD_eBookPrice_String.toString().replace(".0", "")
                    }
                if (tv_e_Priceorg.visibility == View.VISIBLE || tv_e_price.visibility == View.VISIBLE) {
                    println("@@ USDeBookPrice= 4 " + USD_eBookPrice_String)
                    tv_e_priceUSD.text = "  /  $" + USD_eBookPrice_String

                } else {
                    tv_e_priceUSD.text = USD_eBookPrice_String
                }
                tv_e_priceUSD.visibility = View.VISIBLE
            }

        }

    }

    /**
     * The argument is a package name. Only a successful lookup returns true, and an unknown
     * package returns false.
     */
    private fun appInstalledOrNot(uri: String): Boolean {
        val pm = packageManager
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES)
            return true
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return false
    }

    /**
     * Cart and wishlist flags are strings, and only "1" means the item is present. Any other
     * value, including an empty string, means it is absent.
     */
    var isHardCopyCartItem: String = ""
    var isEBookCartItem: String = ""
    var isHardCopyWishlistItem: String = ""

    /**
     * Reads isebbokAvailable, which setEbookPrice sets, so the bottom bar reflects the ebook state
     * only after prices are applied.
     */
    fun show_bottom_options() {
        println("isebbokAvailabl!!e= "+isebbokAvailable + " ishardcopyAvailable=" + ishardcopyAvailable)
        if (isebbokAvailable && !ishardcopyAvailable){
            tv_buynow.text="BUY EBOOK"
        }
        if(!isebbokAvailable && !ishardcopyAvailable){
            ll_bottomoptions.visibility=View.GONE
        }else{
            ll_bottomoptions.visibility=View.VISIBLE
        }
        if(isebbokAvailable && ishardcopyAvailable){
            // With both formats on sale, the cart button is disabled only when both are already in
            // the cart.
            if (isHardCopyCartItem.equals("1") && isEBookCartItem.equals("1")) {
                tv_addtocart.setText("ADDED TO CART")
                tv_addtocart.setOnClickListener(null)
            }
        }else if (isebbokAvailable){
            if (isEBookCartItem.equals("1")) {
                tv_addtocart.setText("ADDED TO CART")
                tv_addtocart.setOnClickListener(null)
            }
        }else if (ishardcopyAvailable){
            if (isHardCopyCartItem.equals("1")) {
                tv_addtocart.setText("ADDED TO CART")
                tv_addtocart.setOnClickListener(null)
            }
        }

        if (isHardCopyWishlistItem.equals("1")) {
            tv_wishlist.setText("REMOVE FROM WISHLIST")
        }
    }

    internal fun show_dialog_to_downloaded_options(optionname: String) {
            val dialog = Dialog(this)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(true)
            dialog.setContentView(R.layout.dialog_cart_buynow_options)
            val window = dialog.window
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

            val rb_ebook = dialog.findViewById(R.id.rb_ebook) as CheckBox
            val rb_hardcopy = dialog.findViewById(R.id.rb_hardcopy) as CheckBox
            val bt_proceed = dialog.findViewById(R.id.bt_proceed) as Button
            val ivname = dialog.findViewById(R.id.name) as TextView
            val iv_cancel= dialog.findViewById(R.id.iv_cancel) as ImageView
            ivname.text = optionname

            //Regarding disappearing options at dialogue
            if(ishardcopyAvailable){
                rb_hardcopy.visibility=View.VISIBLE
            }
            if(isebbokAvailable){
                rb_ebook.visibility=View.VISIBLE
            }

            // When adding to cart, formats already in the cart are hidden so they cannot be added
            // twice.
            if (optionname.equals("Add to cart",true)){ // as cart items should not be loaded in cart again
                if (isHardCopyCartItem.equals("1")){
                    rb_hardcopy.visibility=View.GONE
                }
                if (isEBookCartItem.equals("1")){
                    rb_ebook.visibility=View.GONE
                }
            }

            // If exactly one format remains visible, it is pre-checked. If none remain, nothing is
            // checked and proceeding adds nothing.
            if((rb_hardcopy.visibility ==View.VISIBLE)&&(rb_ebook.visibility ==View.GONE)){
                rb_hardcopy.isChecked=true
            }
            if((rb_ebook.visibility ==View.VISIBLE)&&(rb_hardcopy.visibility ==View.GONE)){
                rb_ebook.isChecked=true
            }
            //Regarding disappearing options at dialogue

            dialog.show()
            iv_cancel.setOnClickListener(
                    View.OnClickListener {
                        dialog.dismiss()
                    }
            )
            bt_proceed.setOnClickListener(View.OnClickListener {
                // The dialog closes before the choice is handled, so it is gone even when the
                // device is offline.
                dialog!!.dismiss()
                // Any option name other than "Buy Now" is handled as an add to cart. Buy Now calls
                // addToCart with true as its fifth argument, while add to cart passes false.
                if (optionname.equals("Buy Now",true)) {
                    if (rb_ebook.isChecked && rb_hardcopy.isChecked) {
                        // first check item is pre added or not then save to cart accordingly n move to order summary

                        if(isHardCopyCartItem.equals("1")&&isEBookCartItem.equals("1")){
                                // Only this branch shows the offline message. The other branches
                                // do nothing when there is no connection.
                                if(Common.isInternetConnected(this)){
                                    intent = Intent(this, ActivityOrderSummery::class.java)
                                    startActivity(intent)
                                }else{
                                    Common.showToast(this,Common.internetMsg)
                                }

                        }else
                        if(isEBookCartItem.equals("1")){
                            // update_cart is set before the connectivity check, so it stays true
                            // even when nothing is added offline.
                            Common.update_cart=true
                            if(Common.isInternetConnected(this))
                            {
                                addToCart(book_id, "1","1", book_name, true,0,false)
                            }
                        }else
                        if(isHardCopyCartItem.equals("1")){
                            Common.update_cart=true
                            if(Common.isInternetConnected(this))
                            {
                                addToCart(book_id, "2","1", book_name, true,0,false)
                            }
                        }else{
                            Common.update_cart=true
                            if(Common.isInternetConnected(this))
                            {
                                addToCart(book_id, "1", "1",book_name, true,1,true)
                            }
                        }
                    } else if (rb_ebook.isChecked) {
                        if(isEBookCartItem.equals("1")){
                            if(Common.isInternetConnected(this)){
                                intent = Intent(this, ActivityOrderSummery::class.java)
                                startActivity(intent)
                            }
                        }else{
                            Common.update_cart=true
                            if(Common.isInternetConnected(this))
                            {
                                addToCart(book_id, "2", "1",book_name, true,0,false)
                            }
                        }
                    } else if (rb_hardcopy.isChecked) {
                        if(isHardCopyCartItem.equals("1")){
                            if(Common.isInternetConnected(this)){
                                intent = Intent(this, ActivityOrderSummery::class.java)
                                startActivity(intent)
                            }
                        }else{
                            Common.update_cart=true
                            if(Common.isInternetConnected(this))
                            {
                                addToCart(book_id, "1", "1",book_name, true,0,false)
                            }
                        }
                    }
                } else {
                    if (rb_ebook.isChecked && rb_hardcopy.isChecked) {
                        Common.update_cart=true
                        if(Common.isInternetConnected(this))
                        {
                            addToCart(book_id, "1", "1",book_name, false,1,false)
                        }

                    } else if (rb_ebook.isChecked) {
                        Common.update_cart=true
                        if(Common.isInternetConnected(this))
                        {
                            addToCart(book_id, "2", "1",book_name, false,0,false)
                        }

                    } else if (rb_hardcopy.isChecked) {
                        Common.update_cart=true
                        if(Common.isInternetConnected(this))
                        {
                            addToCart(book_id, "1", "1",book_name, false,0,false)
                        }
                    }
                }
            })

    }


}
