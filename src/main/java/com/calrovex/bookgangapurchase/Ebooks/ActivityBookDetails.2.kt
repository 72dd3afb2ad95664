package com.calrovex.bookgangapurchase.Ebooks

import android.app.ProgressDialog
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.calrovex.bookgangapurchase.data.BookDetails.DtAuthorNamesItem
import com.calrovex.bookgangapurchase.data.BookDetails.DtBookUserRatingItem
import com.calrovex.bookgangapurchase.data.BookDetails.DtTranslatorItem
import com.calrovex.bookgangapurchase.data.HomeBooks.HomeBooksDtBooksItem

/**
 * Holds the views and book fields for the details screen; every field is public and mutable, so
 * any code holding the activity can change them.
 */
class ActivityBookDetails : AppCompatActivity() {

    /**
     * Reading a lateinit field before it is assigned throws UninitializedPropertyAccessException,
     * so each view must be assigned before its first use.
     */
    lateinit var tv_toolbar_title: TextView
    lateinit var iv_back: ImageView
    lateinit var recycler_view_list: RecyclerView

    lateinit var view_above_share_wishlist: View

    lateinit var iv_org: ImageView
    lateinit var toolbar: Toolbar
    lateinit var tv_download: LinearLayout

    lateinit var tv_e_price: TextView
    lateinit var tv_hardcopy_price: TextView
    lateinit var tvshipmentmsg: TextView

    // price of org
    lateinit var tv_e_Priceorg: TextView
    lateinit var tv_e_priceUSD: TextView
    lateinit var tv_e_discountpercent: TextView
    lateinit var tv_notifyme: LinearLayout
    lateinit var ll_ebook: LinearLayout
    lateinit var dialog: ProgressDialog

    /**
     * Unlike the other String fields, img_url is lateinit, so reading it before assignment throws
     * instead of returning a value.
     */
    lateinit var img_url: String
    /**
     * These String fields start as "", so they are never null, even before they are filled.
     */
    var book_name: String = ""
    var book_id: String = ""
    var book_img: String = ""
    var book_publication: String = ""
    var book_publication_Eng: String = ""
    var book_availability: String = ""
    var book_avg_rating: String = ""
    var book_rated_user_count: String = ""
    var book_inr_org_price: String = ""
    var book_synopsislink_book_preview: String = ""
    var INRPrice: String = ""
    var book_usd_org_price: String = ""
    var USDPrice: String = ""

    var book_summery: String = ""
    var InStock: String = ""
    var IsAvailableOn: String = ""
    var IsDiscountAvailable: String = ""
    var isExtraShipmentApplicable: String = ""
    var ExtraShipmentMessage: String = ""
    var isHardCopyCartItem: String = ""
    var isEBookCartItem: String = ""
    var isHardCopyWishlistItem: String = ""
    var isForthComingBook: String = ""
    var ebookLink: String = ""
    var INReBookPrice: String = ""
    var USDeBookPrice: String = ""
    var IsFreeDownload: String = ""
    var authorname_eng: String = ""
    var OriginalPublishDate: String = ""


    var authornames_for_details_extended: String = ""
    var translators_for_details_extended: String = ""
    var deeplink = false

    var arr_bookdetails = ArrayList<String>()

    var arr_authors = ArrayList<DtAuthorNamesItem>()
    /**
     * Starts as an empty list, so iterating it before data arrives does nothing instead of
     * failing.
     */
    var list_authors: List<DtAuthorNamesItem> = ArrayList()
    var arr_translators = ArrayList<DtTranslatorItem>()
    var list_translators: List<DtTranslatorItem> = ArrayList()

    var singleSectionItems = ArrayList<HomeBooksDtBooksItem>()
    var arr_reviews = ArrayList<DtBookUserRatingItem>()
    /**
     * Both availability flags are true until code sets them otherwise.
     */
    var ishardcopyAvailable = true
    var isebbokAvailable = true


    var sharelink = ""

}
