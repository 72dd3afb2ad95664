package com.calrovex.bookgangapurchase.Ebooks

import android.app.ProgressDialog
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.calrovex.bookgangapurchase.common.PredicateLayout
import com.calrovex.bookgangapurchase.data.BookDetails.DtAuthorNamesItem
import com.calrovex.bookgangapurchase.data.BookDetails.DtBookUserRatingItem
import com.calrovex.bookgangapurchase.data.BookDetails.DtTranslatorItem
import com.calrovex.bookgangapurchase.data.HomeBooks.HomeBooksDtBooksItem
import java.util.ArrayList

// Holds the view references and the book detail state fields
// that the screen uses to show a book's information.
class ActivityBookDetails : AppCompatActivity() {
    /**
     * As with every lateinit view below, reading this before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dialog: ProgressDialog

    /**
     * Unlike the String fields further down, which default to "", this one is lateinit and has no
     * value until assigned.
     */
    lateinit var img_url: String

    lateinit var toolbar: Toolbar

    lateinit var iv_back: ImageView

    lateinit var tv_toolbar_title: TextView

    lateinit var recycler_view_list: RecyclerView

    lateinit var ll_translators: LinearLayout

    lateinit var pl_translators: PredicateLayout

    lateinit var tv_book_title: TextView

    lateinit var iv_org: ImageView

    lateinit var tv_price: TextView

    lateinit var tvPriceorg: TextView

    lateinit var tv_discountpercent: TextView

    lateinit var tv_hardcopy_price: TextView

    lateinit var tv_priceUSD: TextView

    lateinit var tvPriceorgUSD: TextView

    lateinit var tv_e_price: TextView

    lateinit var tv_e_Priceorg: TextView

    lateinit var tv_e_discountpercent: TextView

    lateinit var tv_e_priceUSD: TextView

    lateinit var tv_download: LinearLayout

    lateinit var ll_ebook: LinearLayout

    lateinit var ll_authors: LinearLayout

    lateinit var pl_authors: PredicateLayout

    lateinit var tv_forthcoming: TextView

    lateinit var ll_summery: View

    lateinit var tv_book_details: TextView

    lateinit var tv_booksummery: TextView

    lateinit var tv_readmore: TextView

    lateinit var tv_publication: TextView

    lateinit var tvshipmentmsg: TextView

    lateinit var view_above_deliverynote: View

    lateinit var deliverynote1: TextView

    lateinit var view_below_deliverynote1: View

    lateinit var deliverynote2: TextView

    lateinit var view_below_deliverynote2: View

    lateinit var deliverynote3: TextView

    lateinit var view_above_summery: View

    lateinit var ll_rating: LinearLayout

    lateinit var tv_ratings: TextView

    lateinit var rb_book: RatingBar

    lateinit var tv_book_preview: TextView

    lateinit var tv_reviews: TextView

    lateinit var ll_similarbooks: LinearLayout

    lateinit var tv_wishlist: TextView

    lateinit var tv_share: TextView

    lateinit var view_above_share_wishlist: View

    lateinit var view_above_book_details: View

    lateinit var ll_bottomoptions: LinearLayout

    lateinit var tv_addtocart: TextView

    lateinit var ll_publications: LinearLayout

    lateinit var tv_buynow: TextView

    lateinit var tv_notifyme: LinearLayout

    lateinit var ll_availability: LinearLayout

    lateinit var tv_availability: TextView
    /**
     * Book fields start as empty strings, so a read before they are filled gives "" rather than
     * null.
     */
    private var book_name = ""
    private var book_img = ""
    private var book_id = ""
    private var book_publication = ""
    private var book_publication_Eng = ""
    private var book_availability = ""
    private var book_avg_rating = ""
    private var book_rated_user_count = ""
    private var book_inr_org_price = ""
    private var book_synopsislink_book_preview = ""
    private var INRPrice = ""
    private var book_usd_org_price = ""
    private var USDPrice = ""
    private var book_summery = ""
    /**
     * Stock, availability, discount, shipment, cart, wishlist and free-download flags are held as
     * String, not Boolean, so checks on them must compare text.
     */
    private var InStock = ""
    private var IsAvailableOn = ""
    private var IsDiscountAvailable = ""
    private var isExtraShipmentApplicable = ""
    private var ExtraShipmentMessage = ""
    private var isHardCopyCartItem = ""
    private var isEBookCartItem = ""
    private var isHardCopyWishlistItem = ""
    private var isForthComingBook = ""
    private var ebookLink = ""
    private var INReBookPrice = ""
    private var USDeBookPrice = ""
    private var IsFreeDownload = ""
    private var authorname_eng = ""
    private var OriginalPublishDate = ""
    private var authornames_for_details_extended = ""
    private var translators_for_details_extended = ""
    private var arr_bookdetails = ArrayList<String?>()
    private var arr_authors = ArrayList<DtAuthorNamesItem>()
    /**
     * Unlike arr_authors, both this list and its elements are nullable, so readers must handle a
     * null list and null entries.
     */
    private var list_authors: List<DtAuthorNamesItem?>? = ArrayList()
    private var arr_translators = ArrayList<DtTranslatorItem>()
    /**
     * Same nullable shape as list_authors, held next to the non-null arr_translators.
     */
    private var list_translators: List<DtTranslatorItem?>? = ArrayList()
    private var singleSectionItems = ArrayList<HomeBooksDtBooksItem>()
    private var arr_reviews = ArrayList<DtBookUserRatingItem>()
    /**
     * Both the hard copy and the ebook count as available until these are set to false.
     */
    private var ishardcopyAvailable = true
    private var isebbokAvailable = true
    private var deeplink = false
    private var sharelink = ""

}
