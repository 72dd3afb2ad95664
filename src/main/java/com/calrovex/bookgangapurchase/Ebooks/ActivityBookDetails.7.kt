package com.calrovex.bookgangapurchase.Ebooks

import android.annotation.SuppressLint
import android.graphics.Paint
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.calrovex.bookgangapurchase.R
import com.calrovex.bookgangapurchase.common.Common
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Locale

class ActivityBookDetails : AppCompatActivity() {
    
    lateinit  var tv_discountpercent: TextView
   
    
    private var book_id: String =""
    private var book_availability: String =""
    private var book_inr_org_price: String =""

    private var INRPrice: String =""
    private var USDPrice: String =""
    private var InStock: String =""
    private var IsAvailableOn: String =""
    /**
     * These flags hold the text "true" or "false" and are compared ignoring case, not parsed to
     * Boolean.
     */
    private var IsDiscountAvailable: String =""
    private var isExtraShipmentApplicable: String =""
    private var ExtraShipmentMessage: String =""
    private var isForthComingBook: String =""
    private var OriginalPublishDate: String =""


    private var ishardcopyAvailable=true

    
    @SuppressLint("RestrictedApi")
    fun setAvailability() {

        if (INRPrice.equals("")){
            INRPrice="0"
        }
        if (INRPrice.equals("0.00")){
            INRPrice="0"
        }

        if (USDPrice.equals("0.00")){
            USDPrice="0"
        }

        println("!INRPrice= "+INRPrice+" USDPrice= "+USDPrice+ " InStock= "+InStock)



        if ((INRPrice.toDouble() > 0 || USDPrice.toDouble() > 0) && InStock.equals("true",ignoreCase = true)){

            println("book_availability !! 1== "+ book_availability)
            // A code outside "1".."7" leaves tv_availability unchanged, but ll_availability is
            // still made visible below.
            when (book_availability) {
                "1" -> {
                    tv_availability.text = "Available immediately"
                }
                "2" -> {
                    tv_availability.text = "Not in Stock"
                    tv_notifyme.visibility= View.VISIBLE
                    view_above_share_wishlist.visibility= View.GONE
                    tv_availability.setTextColor(ContextCompat.getColor(this, R.color.red))
                }
                "3" -> {
                    tv_availability.text =
                        "Currently not in stock but we will collect it in 3-5 working days from the Publisher provided it is not out of print."
                    tv_notifyme.visibility= View.VISIBLE
                    view_above_share_wishlist.visibility= View.GONE
                    tv_availability.setTextColor(ContextCompat.getColor(this, R.color.red))
                }
                "4" -> {
                    tv_availability.text =
                        "Currently not in stock but we will collect it in 5-7 working days from the Publisher provided it is not out of print."
                    tv_notifyme.visibility= View.VISIBLE
                    view_above_share_wishlist.visibility= View.GONE
                    tv_availability.setTextColor(ContextCompat.getColor(this, R.color.red))
                }
                "5" -> {
                    tv_availability.text =
                        "Currently not in stock but we will collect it in 7-10 working days from the Publisher provided it is not out of print."
                    tv_notifyme.visibility= View.VISIBLE
                    view_above_share_wishlist.visibility= View.GONE
                    tv_availability.setTextColor(ContextCompat.getColor(this, R.color.red))
                }
                "6" -> {
                    tv_availability.text = "Available After Publishing"
                    tv_availability.setTextColor(ContextCompat.getColor(this, R.color.red))
                    tv_notifyme.visibility= View.VISIBLE
                    view_above_share_wishlist.visibility= View.GONE

                    println("isForthComingBook- $isForthComingBook")
                    // The date text is set before the IsAvailableOn block below, because that
                    // block reads tv_forthcoming back and wraps it.
                    if (isForthComingBook.equals("true", ignoreCase = true)) {

                        val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SS", Locale.getDefault())
                        val outputFormat = SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.getDefault())
                        val outputDate = Common.parseDate(OriginalPublishDate, inputFormat, outputFormat)

                        tv_forthcoming.text =
                            ("Publishing Date: $outputDate")
                        tv_forthcoming.visibility = View.VISIBLE

                    }
                    // The result is the current text plus IsAvailableOn, in parentheses. For
                    // example, "(Publishing Date: 01 Jan 2030 10:00 AM" + IsAvailableOn + ")". If
                    // isForthComingBook is not "true", whatever tv_forthcoming already held is
                    // wrapped instead.
                    if (IsAvailableOn != "") {
                        val dt = tv_forthcoming.text.toString().trim()
                        tv_forthcoming.text =
                            ("($dt$IsAvailableOn)")
                        tv_forthcoming.visibility = View.VISIBLE
                    }

                }
                "7" -> {
                    tv_availability.text = "Out Of Print"
                    tv_notifyme.visibility= View.VISIBLE
                    view_above_share_wishlist.visibility= View.GONE
                    tv_availability.setTextColor(ContextCompat.getColor(this, R.color.red))
                }
            }

            ll_availability.visibility = View.VISIBLE

        }
        else if ((INRPrice.toDouble() > 0 || USDPrice.toDouble() > 0) && InStock.equals("false",ignoreCase = true)){
            println("book_availability !! 2== "+ book_availability)

            // This one id always shows "Sold out" in this branch, whatever book_availability
            // holds.
            if (book_id.equals("5704865123179079496")){
                tv_availability.text = "Sold out"
                ll_availability.visibility = View.VISIBLE
            }
            else{
                when (book_availability) {
                    "1" -> {
                        tv_availability.text = "Available immediately"
                        tv_notifyme.visibility= View.GONE
                    }
                    "2" -> {
                        tv_availability.text = "Not in Stock"
                        tv_notifyme.visibility= View.VISIBLE
                        view_above_share_wishlist.visibility= View.GONE
                        tv_availability.setTextColor(ContextCompat.getColor(this, R.color.red))
                    }
                    "3" -> {
                        tv_availability.text =
                            "Currently not in stock but we will collect it in 3-5 working days from the Publisher provided it is not out of print."
                        tv_notifyme.visibility= View.VISIBLE
                        view_above_share_wishlist.visibility= View.GONE
                        tv_availability.setTextColor(ContextCompat.getColor(this, R.color.red))
                    }
                    "4" -> {
                        tv_availability.text =
                            "Currently not in stock but we will collect it in 5-7 working days from the Publisher provided it is not out of print."
                        tv_notifyme.visibility= View.VISIBLE
                        view_above_share_wishlist.visibility= View.GONE
                        tv_availability.setTextColor(ContextCompat.getColor(this, R.color.red))
                    }
                    "5" -> {
                        tv_availability.text =
                            "Currently not in stock but we will collect it in 7-10 working days from the Publisher provided it is not out of print."
                        tv_notifyme.visibility= View.VISIBLE
                        view_above_share_wishlist.visibility= View.GONE
                        tv_availability.setTextColor(ContextCompat.getColor(this, R.color.red))
                    }
                    "6" -> {
                        tv_availability.text = "Available After Publishing"
                        tv_availability.setTextColor(ContextCompat.getColor(this, R.color.red))
                        tv_notifyme.visibility= View.VISIBLE
                        view_above_share_wishlist.visibility= View.GONE

                        println("isForthComingBook- $isForthComingBook")
                        // Same ordering as the in-stock branch: the date text must be set before
                        // the IsAvailableOn wrap reads it.
                        if (isForthComingBook.equals("true", ignoreCase = true)) {

                            val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SS", Locale.getDefault())
                            val outputFormat = SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.getDefault())
                            val outputDate = Common.parseDate(OriginalPublishDate, inputFormat, outputFormat)

                            tv_forthcoming.text =
                                ("Publishing Date: $outputDate")
                            tv_forthcoming.visibility = View.VISIBLE

                        }
                        if (IsAvailableOn != "") {
                            val dt = tv_forthcoming.text.toString().trim()
                            tv_forthcoming.text =
                                ("($dt$IsAvailableOn)")
                            tv_forthcoming.visibility = View.VISIBLE
                        }

                    }
                    "7" -> {
                        tv_availability.text = "Out Of Print"
                        tv_notifyme.visibility= View.VISIBLE
                        view_above_share_wishlist.visibility= View.GONE
                        tv_availability.setTextColor(ContextCompat.getColor(this, R.color.red))
                    }
                }
                ll_availability.visibility = View.VISIBLE
            }
        }
        else if (Common.outOfStockBookIds.contains(book_id)){
            println("book_availability !! 3== "+ book_availability)

            if (book_id.equals("5704865123179079496")){
                tv_availability.text = "Sold out"
                tv_notifyme.visibility= View.VISIBLE
                view_above_share_wishlist.visibility= View.GONE
                ll_availability.visibility = View.VISIBLE
                tv_availability.setTextColor(ContextCompat.getColor(this, R.color.red))
            }
            else{
                tv_availability.text = "Not In Stock"
                ll_availability.visibility = View.VISIBLE
            }
        }
        else{
            println("book_availability !! 4== "+ book_availability)
        }
    }

    @SuppressLint("SetTextI18n")
    fun setPrice(){

        if (INRPrice.equals("")){
            INRPrice="0"
        }
        if (USDPrice.equals("")){
            USDPrice="0"
        }

        // replace() removes every ".00" occurrence, so "250.00" becomes "250". This happens before
        // any comparison with "0", so "0.00" also ends up as "0".
        if (USDPrice.toString().contains(".00")){
            USDPrice = USDPrice.toString().replace(".00","")
        }

        if (INRPrice.toString().contains(".00")){
            INRPrice = INRPrice.toString().replace(".00","")
        }

        if (book_inr_org_price.toString().contains(".00")){
            book_inr_org_price = book_inr_org_price.toString().replace(".00","")
        }
        if (book_inr_org_price.equals("")){
            book_inr_org_price="0"
        }

        println("INRPrice.toDouble()= "+INRPrice.toDouble())


        // A positive original price shows it struck through beside the current INR price.
        // Otherwise a zero INRPrice hides both price views.
        if (book_inr_org_price.toDouble() > 0) {

            var p = INRPrice
            var o = book_inr_org_price
            if (INRPrice.contains(".00")) {
                p = INRPrice.replace(".00", "")

            }
            if (book_inr_org_price.contains(".00")) {
                o = book_inr_org_price.replace(".00", "")

            }

            tvPriceorg.text = "₹$o"
            tvPriceorg.paintFlags = tvPriceorg.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            tvPriceorg.visibility = View.VISIBLE

            tv_price.text = "₹$p"
            tv_hardcopy_price.visibility = View.VISIBLE
        }
        else if (INRPrice.equals("0")){
            tvPriceorg.visibility =View.GONE
            tv_price.visibility =View.GONE
        }
        else{
            tvPriceorg.visibility =View.GONE

            tv_price.text = "₹$INRPrice"
            tv_hardcopy_price.visibility = View.VISIBLE


        }

        if (IsDiscountAvailable.equals("true", ignoreCase = true)) {

            // Example: INRPrice 300 and book_inr_org_price 400 give 100 - 75 = 25, shown as "25 %
            // OFF". The "0" check keeps the divisor non-zero, since an empty original price was
            // turned into "0" above.
            if (INRPrice.toDouble() > 0 && !book_inr_org_price.equals("0")) {
                // discount % = 100 - (INRPrice * 100 / book_inr_org_price)
                val discount_percentage =
                    Math.round(100 - ((INRPrice.toDouble() * 100) / book_inr_org_price.toDouble()))
                tv_discountpercent.text = "  |  $discount_percentage % OFF"
                tv_discountpercent.visibility = View.VISIBLE
                tv_hardcopy_price.visibility = View.VISIBLE
            }
        }


        if (USDPrice.toDouble() > 0) {

            var p = USDPrice
            if (p.toString().contains(".00")) {
                p = p.toString().replace(".00","")
            }
            println("INRPrice.toDouble() 2== "+ p)
            // If the part after the decimal point is exactly "0", ".0" is dropped. For example,
            // "12.0" becomes "12", while "12.5" is kept.
            val pos = p.indexOf('.')
            var result: String? = null
            if (pos != -1) {
                result = p.substring(pos + 1)
            }
            println("INRPrice.toDouble() 3== "+ p)
            if(result =="0") {

                println("INRPrice.toDouble() 4== "+ p)
                p = p.toString().replace(".0","")
                println("INRPrice.toDouble() 5== "+ p)
            }

            println("INRPrice.toDouble() 6== "+ p)

            // The " / $" prefix joins the USD amount to an INR price that is already showing. When
            // no INR view is visible, the number is shown alone.
            if (tv_price.visibility==View.VISIBLE || tvPriceorg.visibility==View.VISIBLE){
                tv_priceUSD.text = "  /  $$p"
            }else{
                tv_priceUSD.text = "$p"
            }
            tv_priceUSD.visibility = View.VISIBLE
            tv_hardcopy_price.visibility = View.VISIBLE

        }


        else if (INRPrice.toDouble() > 0) {

            println(
                "INRPrice.toDouble()== "+INRPrice.toDouble()+
                        "  Common.USDValueInINR.toDouble()= "+Common.USDValueInINR.toDouble())

            var p:String
            var tempPrice = INRPrice.toDouble() / Common.USDValueInINR.toDouble()
            try {
                p= String.format("%.2f", tempPrice)
                p=p.toDouble().toString()
            }catch (e:NumberFormatException){
                // the default locale may use a comma as decimal separator; format with the locale used for parsing
                p= String.format(Locale("en", "US"), "%.2f", tempPrice)
                p=NumberFormat.getInstance(Locale("en", "US")).parse(p).toDouble().toString()
            }
            println("INRPrice.toDouble() 1== "+ p)
            if (p.toString().contains(".00")) {
                p = p.toString().replace(".00","")
            }

            println("INRPrice.toDouble() 2== "+ p)
            val pos = p.indexOf('.')
            var result: String? = null
            if (pos != -1) {
                result = p.substring(pos + 1)
            }

            println("INRPrice.toDouble() 3== "+ p)
            if(result =="0") {

                println("INRPrice.toDouble() 4== "+ p)
                p = p.toString().replace(".0","")
                println("INRPrice.toDouble() 5== "+ p)
            }

            println("INRPrice.toDouble() 6== "+ p)

            if (tv_price.visibility==View.VISIBLE || tvPriceorg.visibility==View.VISIBLE){
                tv_priceUSD.text = "  /  $$p"
            }else{
                tv_priceUSD.text = "$p"
            }

            tv_priceUSD.visibility = View.VISIBLE
            tv_hardcopy_price.visibility = View.VISIBLE
        }
    }
    fun setShipment(){
        // Both flags are strings compared ignoring case, so "TRUE" and "true" behave alike.
        if (isExtraShipmentApplicable.equals("true", ignoreCase = true)) {
            // An empty ExtraShipmentMessage shows only the generic charges note and leaves
            // tvshipmentmsg untouched.
            if (ExtraShipmentMessage != "") {
                tvshipmentmsg.text = ExtraShipmentMessage
                tvshipmentmsg.visibility = View.VISIBLE
                deliverynote2.text = "Shipping charges will be applicable for this book"
                deliverynote2.visibility = View.VISIBLE
                view_below_deliverynote1.visibility = View.VISIBLE
            } else {
                val note = "Shipping charges will be applicable for this book"
                deliverynote2.text = note
                deliverynote2.visibility = View.VISIBLE
                view_below_deliverynote1.visibility = View.VISIBLE
            }
        } else {
            // The free-delivery threshold is read from Common.minBookCostForFreeShipping each
            // time, not stored here.
            deliverynote2.text =
                "FREE Delivery in Maharashtra on orders over ₹" + Common.minBookCostForFreeShipping
            deliverynote2.visibility = View.VISIBLE
            view_below_deliverynote1.visibility = View.VISIBLE
        }
    }

    /**
     * Unlike setAvailability, membership in outOfStockBookIds always disables the hard copy here,
     * even for a priced, in-stock book.
     */
    fun show_addtocart_buynow() {

        // This needs a positive price, InStock equal to "true" ignoring case, and a book_id absent
        // from outOfStockBookIds. Any other combination clears ishardcopyAvailable.
        if ((INRPrice.toDouble() > 0 || USDPrice.toDouble() > 0) &&
            (InStock.equals("true",ignoreCase = true)) &&
            (!Common.outOfStockBookIds.contains(book_id))){
                ishardcopyAvailable=true
            }
        else{
            ishardcopyAvailable=false
        }

    }
}
