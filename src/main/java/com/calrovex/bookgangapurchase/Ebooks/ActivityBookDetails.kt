/*
 * Shows one book's detail screen. It fetches the book either by id or, when opened from a deep
 * link, by serial number, and copies the first record of the response into string fields. It then
 * renders authors, translators, prices, availability, shipping notes, the summary and similar
 * books. Rendering runs in a fixed order after each details response (availability, price,
 * shipment, hard-copy flag, ebook price, bottom bar) because each later step reads flags or
 * normalised price strings left by the earlier ones. Wishlist, cart and out-of-stock requests go
 * through ApiService, share one progress dialog and write cart state back into the same flags.
 * TruncateToLinesLayoutListener cuts the summary after layout, while the view's tag keeps the full
 * text.
 */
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
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.androidadvance.topsnackbar.TSnackbar
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.calrovex.bookgangapurchase.R
import com.calrovex.bookgangapurchase.activities.ActivityBookDetailsExtended
import com.calrovex.bookgangapurchase.activities.ActivityBookPreview
import com.calrovex.bookgangapurchase.activities.ActivityOrderSummery
import com.calrovex.bookgangapurchase.activities.ActivityReviewsListing
import com.calrovex.bookgangapurchase.activities.ActivitySearchResut
import com.calrovex.bookgangapurchase.activities.MainActivity
import com.calrovex.bookgangapurchase.adapters.SectionListDataAdapter
import com.calrovex.bookgangapurchase.common.Common
import com.calrovex.bookgangapurchase.data.BookDetails.BookDetailsObj
import com.calrovex.bookgangapurchase.data.BookDetails.DtBookCategoriesItem
import com.calrovex.bookgangapurchase.restApi.ApiService
import java.io.IOException
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Locale
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// Holds the view references and the book detail state fields
// that the screen uses to show a book's information.
class ActivityBookDetails : AppCompatActivity() {
    /**
     * The single progress dialog that the details, wishlist, cart and notify requests show and
     * then dismiss in both onResponse and onFailure; getSimilarBooks runs without it.
     */
    lateinit var dialog: ProgressDialog

    lateinit var img_url: String

    lateinit var toolbar: Toolbar

    /**
     * Its icon is swapped for a home icon on deep-link launches, and its click handler reads
     * deeplink to choose between opening MainActivity and finishing.
     */
    lateinit var iv_back: ImageView

    lateinit var tv_toolbar_title: TextView

    lateinit var recycler_view_list: RecyclerView

    lateinit var ll_translators: LinearLayout

    lateinit var pl_translators: PredicateLayout

    lateinit var tv_book_title: TextView

    /**
     * Cover image; the details handlers hide it when displayImageType is "0" and otherwise load
     * the chosen image URL into it.
     */
    lateinit var iv_org: ImageView

    lateinit var tv_price: TextView

    /**
     * Struck-through original INR price; its visibility, together with tv_price's, decides whether
     * the USD price is prefixed with a slash and dollar sign.
     */
    lateinit var tvPriceorg: TextView

    lateinit var tv_discountpercent: TextView

    /**
     * setPrice makes this visible whenever any hard-copy price is rendered, and the cart and
     * buy-now handlers read that visibility to decide whether to open the format dialog.
     */
    lateinit var tv_hardcopy_price: TextView

    lateinit var tv_priceUSD: TextView

    lateinit var tvPriceorgUSD: TextView

    /**
     * Ebook INR price label; setEbookPrice may strike it through for a zero ebook price and later
     * relabels it "Free".
     */
    lateinit var tv_e_price: TextView

    lateinit var tv_e_Priceorg: TextView

    lateinit var tv_e_discountpercent: TextView

    lateinit var tv_e_priceUSD: TextView

    /**
     * Shown only when setEbookPrice treats the ebook as free; its click listener is attached
     * there, not in onCreate.
     */
    lateinit var tv_download: LinearLayout

    /**
     * Visible exactly when ebookLink is non-empty; together with tv_hardcopy_price it decides
     * whether cart and buy-now open the format dialog.
     */
    lateinit var ll_ebook: LinearLayout

    lateinit var ll_authors: LinearLayout

    lateinit var pl_authors: PredicateLayout

    /**
     * Shown only for availability code "6", carrying the publishing date and, when present, the
     * IsAvailableOn text.
     */
    lateinit var tv_forthcoming: TextView

    lateinit var ll_summery: View

    lateinit var tv_book_details: TextView

    lateinit var tv_booksummery: TextView

    lateinit var tv_readmore: TextView

    lateinit var tv_publication: TextView

    /**
     * Shows ExtraShipmentMessage when extra shipment applies and the message is non-empty.
     */
    lateinit var tvshipmentmsg: TextView

    lateinit var view_above_deliverynote: View

    lateinit var deliverynote1: TextView

    lateinit var view_below_deliverynote1: View

    /**
     * The only delivery note setShipment writes: either a shipping-charge note or the
     * free-delivery threshold.
     */
    lateinit var deliverynote2: TextView

    lateinit var view_below_deliverynote2: View

    lateinit var deliverynote3: TextView

    lateinit var view_above_summery: View

    lateinit var ll_rating: LinearLayout

    lateinit var tv_ratings: TextView

    /**
     * Receives the average rating parsed to a float, but only when that rating is neither "", "0"
     * nor "0.00".
     */
    lateinit var rb_book: RatingBar

    lateinit var tv_book_preview: TextView

    lateinit var tv_reviews: TextView

    lateinit var ll_similarbooks: LinearLayout

    /**
     * Its text is both label and state: "ADD TO WISHLIST" makes the click add, any other text
     * makes it remove; successful requests flip it.
     */
    lateinit var tv_wishlist: TextView

    lateinit var tv_share: TextView

    lateinit var view_above_share_wishlist: View

    lateinit var view_above_book_details: View

    /**
     * Hidden by show_bottom_options when neither the hard copy nor the ebook is available.
     */
    lateinit var ll_bottomoptions: LinearLayout

    /**
     * The click handler acts only while the text is "ADD TO CART"; show_bottom_options relabels it
     * and drops the listener once every available format is in the cart.
     */
    lateinit var tv_addtocart: TextView

    lateinit var ll_publications: LinearLayout

    lateinit var tv_buynow: TextView

    /**
     * setAvailability shows this for every unavailable code; tapping it opens the notify form.
     */
    lateinit var tv_notifyme: LinearLayout

    lateinit var ll_availability: LinearLayout

    lateinit var tv_availability: TextView
    private var book_name = ""
    private var book_img = ""
    /**
     * Starts as the id from the intent or, for a deep link, the serial number;
     * getBookDetailsBySerialNo replaces it with the response's bookID, so later cart, wishlist,
     * notify and similar-book calls send the real id.
     */
    private var book_id = ""
    private var book_publication = ""
    private var book_publication_Eng = ""
    private var book_availability = ""
    /**
     * Rating text such as "4.00"; ".00" is stripped for display after the rating bar has been set
     * from it.
     */
    private var book_avg_rating = ""
    private var book_rated_user_count = ""
    /**
     * Original INR price; setPrice and setEbookPrice both turn "" into "0" and strip ".00", and a
     * positive value switches both price rows to strike-through display.
     */
    private var book_inr_org_price = ""
    private var book_synopsislink_book_preview = ""
    /**
     * Hard-copy INR price; setAvailability turns "" and "0.00" into "0", and setPrice also strips
     * ".00", so "250.00" ends up as "250".
     */
    private var INRPrice = ""
    private var book_usd_org_price = ""
    /**
     * Hard-copy USD price; only "0.00" is normalised in setAvailability, and setPrice handles ""
     * and trailing zeros.
     */
    private var USDPrice = ""
    private var book_summery = ""
    /**
     * Compared case-insensitively with "true" and "false"; any other value sends setAvailability
     * to the out-of-stock-id check.
     */
    private var InStock = ""
    /**
     * Text appended to the forthcoming line for availability code "6" whenever it is non-empty.
     */
    private var IsAvailableOn = ""
    private var IsDiscountAvailable = ""
    private var isExtraShipmentApplicable = ""
    private var ExtraShipmentMessage = ""
    /**
     * isHardCopyCartItem and isEBookCartItem hold "1" when that format is already in the cart;
     * they start from the response, and addToCart sets the matching one to "1" once its request
     * returns.
     */
    private var isHardCopyCartItem = ""
    private var isEBookCartItem = ""
    private var isHardCopyWishlistItem = ""
    /**
     * Read from the response root rather than the book record, and compared case-insensitively
     * with "true" to add the publishing date line.
     */
    private var isForthComingBook = ""
    /**
     * Only its emptiness is used: an empty link hides the ebook row and clears isEbookAvailable.
     */
    private var ebookLink = ""
    private var INReBookPrice = ""
    private var USDeBookPrice = ""
    /**
     * Any value other than "false" (ignoring case), including "", makes setEbookPrice treat the
     * ebook as free.
     */
    private var IsFreeDownload = ""
    private var authorname_eng = ""
    private var originalPublishDate = ""
    /**
     * Filled by addAuthorsLayout rather than by the response handlers, so that call must come
     * before the Author row is added to arr_bookdetails; neither this nor the translators string
     * is ever reset.
     */
    private var authornames_for_details_extended = ""
    private var translators_for_details_extended = ""
    /**
     * Rows of the form "Label : #value", handed to ActivityBookDetailsExtended as a string list; a
     * typical row is "Pages : #320".
     */
    private var arr_bookdetails = ArrayList<String>()
    /**
     * Appended to on each details response; addAuthorsLayout rebuilds the author chips from the
     * whole list.
     */
    private var arr_authors = ArrayList<DtAuthorNamesItem>()
    /**
     * The authors as received in the last response; they are then appended to arr_authors.
     */
    private var list_authors: List<DtAuthorNamesItem> = ArrayList()
    private var arr_translators = ArrayList<DtTranslatorItem>()
    /**
     * The translators as received in the last response; they are then appended to
     * arr_translators.
     */
    private var list_translators: List<DtTranslatorItem> = ArrayList()
    /**
     * Similar books for the horizontal list; the details response fills it first and
     * getSimilarBooks appends its parsed items before building the adapter.
     */
    private var singleSectionItems = ArrayList<HomeBooksDtBooksItem>()
    /**
     * Ratings from the details response, passed as the "rating_data" extra to the listing screen.
     */
    private var arr_reviews = ArrayList<DtBookUserRatingItem>()
    /**
     * Both flags start true, so the buttons act as if both formats exist until
     * setHardcopyAvailability and setEbookPrice set them from the response.
     */
    private var ishardcopyAvailable = true
    private var isEbookAvailable = true
    /**
     * Set when the intent carries a "deeplink" extra; it changes the back behaviour and makes the
     * details handlers take the title and image from the response.
     */
    private var deeplink = false
    /**
     * Filled from the response's shareLink; the share button substitutes a fixed app link while it
     * is still empty.
     */
    private var sharelink = ""

    /**
     * Binds every view, wires the click handlers and starts one details request. The handlers read
     * fields that only the details response fills, so clicks made before it returns see the empty
     * defaults.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bookdetails)

        // Only NoSuchElementException is caught, and only printed; anything else thrown during
        // binding or wiring propagates.
        try {
            toolbar = findViewById(R.id.toolbar)
            setSupportActionBar(toolbar)
            tv_toolbar_title = toolbar.findViewById(R.id.tv_toolbar_title)
            iv_back = toolbar.findViewById(R.id.iv_back)

            dialog = Common.getProgressDialog(this)

            // Alias for the activity, used as the Context in the click lambdas below.
            val details = this

            iv_org = findViewById(R.id.iv_org)
            tv_book_title = findViewById(R.id.tv_book_title)
            tv_forthcoming = findViewById(R.id.tv_forthcoming)
            pl_authors = findViewById(R.id.pl_authors)
            pl_translators = findViewById(R.id.pl_translators)
            tv_publication = findViewById(R.id.tv_publication)
            tv_availability = findViewById(R.id.tv_availability)
            tv_ratings = findViewById(R.id.tv_ratings)
            tv_price = findViewById(R.id.tv_price)
            tv_priceUSD = findViewById(R.id.tv_priceUSD)
            tv_share = findViewById(R.id.tv_share)
            tv_wishlist = findViewById(R.id.tv_wishlist)
            tv_booksummery = findViewById(R.id.tv_booksummery)
            deliverynote1 = findViewById(R.id.deliverynote1)
            deliverynote2 = findViewById(R.id.deliverynote2)
            deliverynote3 = findViewById(R.id.deliverynote3)
            tv_book_details = findViewById(R.id.tv_book_details)
            tv_buynow = findViewById(R.id.tv_buynow)
            tv_reviews = findViewById(R.id.tv_reviews)
            tv_readmore = findViewById(R.id.tv_readmore)
            tv_addtocart = findViewById(R.id.tv_addtocart)
            tvPriceorgUSD = findViewById(R.id.tvPriceorgUSD)
            tvPriceorg = findViewById(R.id.tvPriceorg)
            rb_book = findViewById(R.id.rb_book)
            view_above_deliverynote = findViewById(R.id.view_above_deliverynote)
            view_below_deliverynote1 = findViewById(R.id.view_below_deliverynote1)
            view_below_deliverynote2 = findViewById(R.id.view_below_deliverynote2)
            view_above_book_details = findViewById(R.id.view_above_book_details)
            view_above_summery = findViewById(R.id.view_above_summery)
            ll_authors = findViewById(R.id.ll_authors)
            ll_translators = findViewById(R.id.ll_translators)
            ll_publications = findViewById(R.id.ll_publications)
            ll_similarbooks = findViewById(R.id.ll_similarbooks)
            ll_availability = findViewById(R.id.ll_availability)
            ll_bottomoptions = findViewById(R.id.ll_bottomoptions)
            ll_ebook = findViewById(R.id.ll_ebook)
            tv_e_Priceorg = findViewById(R.id.tv_e_Priceorg)
            tv_e_price = findViewById(R.id.tv_e_price)
            tv_e_priceUSD = findViewById(R.id.tv_e_priceUSD)
            tv_e_discountpercent = findViewById(R.id.tv_e_discountpercent)
            tv_hardcopy_price = findViewById(R.id.tv_hardcopy_price)
            tv_notifyme = findViewById(R.id.tv_notifyme)
            tv_download = findViewById(R.id.tv_download)
            view_above_share_wishlist = findViewById(R.id.view_above_share_wishlist)
            ll_rating = findViewById(R.id.ll_rating)
            ll_summery = findViewById<LinearLayout>(R.id.ll_summery)
            recycler_view_list = findViewById(R.id.recycler_view_list)
            tv_book_preview = findViewById<TextView>(R.id.tv_book_preview)
            tv_discountpercent = findViewById<TextView>(R.id.tv_discountpercent)
            tvshipmentmsg = findViewById<TextView>(R.id.tvshipmentmsg)

            // Starts a search by publication with searchtype "5" and id "0", showing the native
            // name while sending the English publication name as the search text.
            tv_publication.setOnClickListener {
                val intent = Intent(details, ActivitySearchResut::class.java)
                intent.putExtra("searchtype", "5")
                intent.putExtra("searchtextname", tv_publication.getText().toString())
                intent.putExtra("searchtext", book_publication_Eng)
                intent.putExtra("searchtext_id", "0")
                startActivity(intent)
            }

            // Sends plain text "Check out <name> on ..." followed by the share link through an
            // ACTION_SEND intent.
            tv_share.setOnClickListener() {
                // Falls back to a fixed app link when the response gave no shareLink or has not
                // arrived yet.
                if (sharelink == "") {
                    sharelink = "https://www.readshelf.example/ebooks/app";
                }
                val sendIntent = Intent()
                sendIntent.action = Intent.ACTION_SEND
                sendIntent.putExtra(
                    Intent.EXTRA_TEXT, "Check out " + book_name + " on Readshelf "
                            + sharelink
                )
                sendIntent.type = "text/plain"
                startActivity(sendIntent)
            }

            // Opens the ratings listing only once tv_ratings has text, which the details handlers
            // set only for a non-zero average rating.
            ll_rating.setOnClickListener {
                if (!tv_ratings.text.toString().equals("")) {
                    intent = Intent(details, ActivityReviewsListing::class.java)
                    intent.putExtra("rating_data", arr_reviews)
                    intent.putExtra("book_id", book_id)
                    startActivity(intent)
                }
            }
            // Extras choose the loading path: a "deeplink" extra carries a serial number for
            // getBookDetailsBySerialNo; otherwise name, image URL and id come from the caller and
            // getBookDetails is used. Without extras nothing loads.
            if (intent.extras != null) {
                val extras = intent.extras!!
                if (extras.containsKey("deeplink")) {
                    iv_back.setImageDrawable(resources.getDrawable(R.drawable.ic_home));
                    deeplink = true
                    // getStringExtra can return null, and toString on it gives the text "null"
                    // instead of throwing.
                    book_id = intent.getStringExtra("deeplink").toString()
                    if (Common.isInternetConnected(this)) {
                        getBookDetailsBySerialNo(book_id)
                    } else {
                        Common.showToast(this, Common.internetMsg);
                    }
                } else {
                    // Title and cover come from the intent right away, so they show while the
                    // request runs; the deep-link path has to wait for the response.
                    book_name = intent.getStringExtra("book_name").toString()
                    book_img = intent.getStringExtra("img_url").toString()
                    book_id = intent.getStringExtra("book_id").toString()

                    tv_toolbar_title.text = book_name;
                    tv_book_title.text = book_name;

                    val options: RequestOptions = RequestOptions()
                    options.placeholder(R.drawable.def_movie).error(R.drawable.def_movie)

                    if (Common.isInternetConnected(this)) {
                        println("book_img= " + book_img);
                        // This early cover load uses the caller's URL; the details handler loads
                        // the cover again from the response's display image type.
                        Glide.with(this).load(book_img).apply(options).into(iv_org)

                        getBookDetails(book_id)
                    } else {
                        Common.showToast(this, Common.internetMsg)
                    }
                }

            }

            // For logged-in users only the hard copy can be wishlisted, and the button text
            // decides between adding and removing; logged-out users get a login prompt instead.
            tv_wishlist.setOnClickListener {
                if (!Common.isLoggedIn()) {
                    // The same prompt is built for wishlist, cart and buy now: "Ok" opens
                    // MainActivity with a "position" extra, and "Cancel" only dismisses.
                    val builder = AlertDialog.Builder(details)
                    builder.setTitle(this.resources.getString(R.string.app_name))
                    builder.setMessage("Please login to view this feature")
                    builder.setPositiveButton("Ok"){dialogInterface, which ->
                        intent = Intent(details, MainActivity::class.java)
                        intent.putExtra("position", "R.id.account")
                        startActivity(intent)
                    }
                    builder.setNegativeButton("Cancel"){dialogInterface, which ->
                        dialogInterface.dismiss()
                    }
                    val alertDialog: AlertDialog = builder.create()
                    alertDialog.show()
                } else {
                    if (ishardcopyAvailable) {
                        // These shared Common flags are raised before the connectivity check, so
                        // they are set even when no request goes out.
                        Common.update_wishlist = true
                        Common.update_cart = true
                        if (tv_wishlist.text.equals("ADD TO WISHLIST")) {
                            if (Common.isInternetConnected(details)) {
                                addToWishlist(book_id, "1", book_name)
                            } else {
                                Common.showToast(details, Common.internetMsg)
                            }
                        } else {
                            if (Common.isInternetConnected(details)) {
                                // The non-empty book name makes removeFromWishlist show the
                                // progress dialog and a snackbar.
                                removeFromWishlist(0, book_id, "1", book_name)
                            } else {
                                Common.showToast(details, Common.internetMsg)
                            }
                        }

                    } else {
                        // A hard copy that is unpriced, not in stock or listed out of stock cannot
                        // be wishlisted; a snackbar says so.
                        Common.showSnackbar(details, "", "Hard copy of this book is not available")
                    }
                }
            }

            // The format dialog opens when both the ebook row and the hard-copy price are shown,
            // or when both formats are available and neither is in the cart. If one format is
            // already in the cart the other is added directly, and a single available format is
            // also added directly.
            tv_addtocart.setOnClickListener {
                if (!Common.isLoggedIn()) {
                    val builder = AlertDialog.Builder(details)
                    builder.setTitle(this.resources.getString(R.string.app_name))
                    builder.setMessage("Please login to view this feature")
                    builder.setPositiveButton("Ok"){dialogInterface, which ->
                        intent = Intent(details, MainActivity::class.java)
                        intent.putExtra("position", "R.id.account")
                        startActivity(intent)
                    }
                    builder.setNegativeButton("Cancel"){dialogInterface, which ->
                        dialogInterface.dismiss()
                    }
                    val alertDialog: AlertDialog = builder.create()
                    alertDialog.show()
                } else {
                    // After show_bottom_options relabels the button "ADDED TO CART", this check
                    // also keeps a stale listener from adding again.
                    if (tv_addtocart.text.equals("ADD TO CART")) {
                        // tv_hardcopy_price is visible whenever any hard-copy price is displayed,
                        // so this can open the dialog even when ishardcopyAvailable is false; the
                        // dialog shows the hard-copy box only when that flag is true.
                        if (ll_ebook.visibility == View.VISIBLE && tv_hardcopy_price.visibility == View.VISIBLE) {
                            showFormatOptionsDialog("Add To Cart")
                        } else if (isEbookAvailable && ishardcopyAvailable) {
                            if (isHardCopyCartItem.equals("1") || isEBookCartItem.equals("1")) {
                                // orderedBookType "1" is the hard copy and "2" the ebook.
                                // Whichever format is not yet in the cart is added; when both are
                                // already there neither branch runs.
                                if (!isHardCopyCartItem.equals("1")) {
                                    Common.update_cart = true
                                    if (Common.isInternetConnected(details)) {
                                        addToCart(book_id, "1", "1", book_name, false, 0, false)
                                    } else {
                                        Common.showToast(details, Common.internetMsg)
                                    }
                                } else if (!isEBookCartItem.equals("1")) {
                                    Common.update_cart = true
                                    if (Common.isInternetConnected(details)) {
                                        addToCart(book_id, "2", "1", book_name, false, 0, false)
                                    } else {
                                        Common.showToast(details, Common.internetMsg)
                                    }
                                }
                            } else {
                                showFormatOptionsDialog("Add To Cart")
                            }
                        } else if (ishardcopyAvailable) {
                            // With only one format available, that format is added straight away
                            // without the dialog.
                            Common.update_cart = true
                            if (Common.isInternetConnected(details)) {
                                addToCart(book_id, "1", "1", book_name, false, 0, false)
                            }
                        } else if (isEbookAvailable) {
                            Common.update_cart = true
                            if (Common.isInternetConnected(details)) {
                                addToCart(book_id, "2", "1", book_name, false, 0, false)
                            }
                        }
                    }
                }
            }

            iv_back.setOnClickListener {
                // A deep-linked screen opens MainActivity on back instead of finishing.
                if (deeplink) {
                    intent = Intent(details, MainActivity::class.java)
                    startActivity(intent)
                } else {
                    finish()
                }
            }
            // Passes the accumulated "Label : #value" rows; before the response arrives the list
            // is empty.
            tv_book_details.setOnClickListener {
                intent = Intent(details, ActivityBookDetailsExtended::class.java)
                intent.putStringArrayListExtra("arr_bookdetails", arr_bookdetails)
                startActivity(intent)
            }
            // When both formats are offered the choice goes through the dialog. Otherwise the
            // single available format goes straight to the order summary if it is already in the
            // cart, or is added with fromBuyNow true so that addToCart opens the summary after
            // success.
            tv_buynow.setOnClickListener {
                if (!Common.isLoggedIn()) {
                    val builder = AlertDialog.Builder(details)
                    builder.setTitle(this.resources.getString(R.string.app_name))
                    builder.setMessage("Please login to view this feature")
                    builder.setPositiveButton("Ok"){dialogInterface, which ->
                        intent = Intent(details, MainActivity::class.java)
                        intent.putExtra("position", "R.id.account")
                        startActivity(intent)
                    }
                    builder.setNegativeButton("Cancel"){dialogInterface, which ->
                        dialogInterface.dismiss()
                    }
                    val alertDialog: AlertDialog = builder.create()
                    alertDialog.show()
                } else {
                    if (ll_ebook.visibility == View.VISIBLE && tv_hardcopy_price.visibility == View.VISIBLE) {
                        showFormatOptionsDialog("Buy Now")
                    } else if (isEbookAvailable && ishardcopyAvailable) {
                        showFormatOptionsDialog("Buy Now")
                    } else {
                        // At most one of these two blocks runs, because reaching this branch means
                        // the two formats are not both available.
                        if (ishardcopyAvailable) {
                            if (isHardCopyCartItem.equals("1")) {
                                if (Common.isInternetConnected(details)) {
                                    intent = Intent(details, ActivityOrderSummery::class.java)
                                    startActivity(intent)
                                } else {
                                    Common.showToast(details, Common.internetMsg)
                                }
                            } else {
                                Common.update_cart = true
                                if (Common.isInternetConnected(details)) {
                                    addToCart(book_id, "1", "1", book_name, true, 0, false)
                                } else {
                                    Common.showToast(details, Common.internetMsg)
                                }
                            }
                        }
                        if (isEbookAvailable) {
                            if (isEBookCartItem.equals("1")) {
                                if (Common.isInternetConnected(details)) {
                                    intent = Intent(details, ActivityOrderSummery::class.java)
                                    startActivity(intent)
                                } else {
                                    Common.showToast(details, Common.internetMsg)
                                }
                            } else {
                                Common.update_cart = true
                                if (Common.isInternetConnected(details)) {
                                    addToCart(book_id, "2", "1", book_name, true, 0, false)
                                } else {
                                    Common.showToast(details, Common.internetMsg)
                                }
                            }
                        }
                    }
                }
            }
            // Opens the ratings listing with whatever arr_reviews holds; unlike the rating row, it
            // does not check tv_ratings first.
            tv_reviews.setOnClickListener {
                intent = Intent(details, ActivityReviewsListing::class.java)
                intent.putExtra("rating_data", arr_reviews)
                intent.putExtra("book_id", book_id)
                startActivity(intent)
            }
            // Passes the synopsis link from the response, which is empty until the response
            // arrives.
            tv_book_preview.setOnClickListener {
                intent = Intent(details, ActivityBookPreview::class.java)
                intent.putExtra("synopsislink", book_synopsislink_book_preview)
                startActivity(intent)
            }
            tv_notifyme.setOnClickListener {
                showNotifyDialog()
            }
        } catch (ignored: NoSuchElementException) {
            ignored.printStackTrace()
        }
    }

    /**
     * Fetches details by book id with action GETBOOKDETAILS and, on a "true" status, fills the
     * state fields and runs the rendering chain. The rating and summary block at the end runs for
     * a "false" status too, so it then renders the empty defaults.
     */
    private fun getBookDetails(book_id: String) {
        dialog.show()

        val request = ApiService.create()

        val call = request.bookDetails("GETBOOKDETAILS",Common.actKey,Common.username,Common.password,book_id)

        println("GETBOOKDETAILS params :" + call.request().url() + " action=GETBOOKDETAILS&ActKey=****&Username="+Common.username+"&Password=****"
                    +"&BookId="
                    + book_id);



        // Retrofit on Android delivers onResponse and onFailure on the main thread, so the views
        // are updated directly in these callbacks.
        call.enqueue(object :Callback<BookDetailsObj>
        {
            override fun onResponse(call: Call<BookDetailsObj>, response: Response<BookDetailsObj>) {
                println("Status code home page :" + response.code());

                dialog.dismiss()

                // status is compared case-sensitively with "true" here, while the JSON-based calls
                // below ignore case.
                if (response.body()!!.status.equals("true")) {
                    // A deep link brings no name or image in the intent, so both are taken from
                    // the first details record.
                    if(deeplink == true)
                    {
                        book_name = response.body()!!.data.dtBookDetails[0].nativeBookTitle
                        book_img = response.body()!!.data.dtBookDetails[0].normalImageURL
                        tv_toolbar_title.text=book_name
                        tv_book_title.text=book_name
                    }

                    sharelink = response.body()!!.data.shareLink




                    isForthComingBook = response.body()!!.isForthComingBook;

                    println("isForthComingBook-- "+isForthComingBook);

                    System.out.println("response.body().getStatus()= " + response.body()!!.status);
                    println("Response GETBOOKDETAILS : " + response.body().toString());

                    // Both lists replace the list_* fields and are then appended to arr_authors
                    // and arr_translators, which keep growing.
                    list_authors = response.body()!!.data.dtAuthorNames

                    list_translators = response.body()!!.data.dtTranslatorNames





                    // Joins category names with ", ": ["Fiction", "Drama"] gives "Fiction, Drama",
                    // and an empty list leaves "".
                    val list_categories = response.body()!!.data.dtBookCategories
                    var category_name=""
                    if (list_categories.size>0)
                    {


                    for (i in 0 until list_categories.size)
                    {
                        if (i == 0) {
                            category_name = list_categories[i].nativeCategoryName
                        } else {
                            category_name = category_name + ", " + list_categories[i].nativeCategoryName
                        }

                    }
                    }

                    //***************Translators****************************
                    arr_translators.addAll(list_translators)

                    // The translator row is only ever switched on here, never off, and
                    // arr_translators is appended to rather than replaced.
                    if(arr_translators.size>0)
                    {
                        ll_translators.visibility=View.VISIBLE
                    }
                    // Rebuilds every translator chip from the full list, clearing the old chips
                    // first.
                    addTranslatorsLayout()

                    // Every name but the last gets ", " and the last gets " ": for translators A
                    // and B the string becomes "A, B ".
                    for (i in 0 until arr_translators.size) {
                        if (i != arr_translators.size - 1 && arr_translators.size != 1)
                            translators_for_details_extended =translators_for_details_extended+arr_translators.get(i).nativeAuthorName + ", "
                        else
                            translators_for_details_extended =translators_for_details_extended+ arr_translators.get(i).nativeAuthorName + " "
                    }
                    //***************Authors****************************
                    arr_authors.addAll(list_authors)
                    // With no authors the row is hidden, but addAuthorsLayout still runs and
                    // simply adds nothing.
                    if(arr_authors.size==0)
                    {
                        ll_authors.visibility=View.GONE
                    }
                    // Must run before arr_bookdetails gets its Author row, because
                    // addAuthorsLayout is what fills authornames_for_details_extended.
                    addAuthorsLayout()

                    //*************Image of book*************************
                    var img_url = ""
                    // displayImageType picks the image. "0" hides the cover and leaves the text
                    // "No Image" as the URL. "1" to "3" prefix the normal, small or thumbnail path
                    // with Common.baseUrlForUtility and "/". Any other value leaves img_url empty.
                    if(response.body()!!.data.dtBookDetails.size>0)
                        when (response.body()!!.data.dtBookDetails[0].displayImageType) {
                            "0" -> {
                                img_url="No Image"
                                iv_org.visibility=View.GONE

                            }
                            "1" -> {
                                img_url = Common.baseUrlForUtility+"/" + response.body()!!.data.dtBookDetails[0].normalImageURL

                            }
                            "2" -> {
                                img_url = Common.baseUrlForUtility+"/" + response.body()!!.data.dtBookDetails[0].smallImageURL

                            }
                            "3" -> {
                                img_url = Common.baseUrlForUtility+"/" + response.body()!!.data.dtBookDetails[0].thumbNailURL

                            }

                        }




                    val requestOptions = RequestOptions()
                    requestOptions.placeholder(R.drawable.def_movie)
                    requestOptions.error(R.drawable.def_movie)

                    println("img_url= " + img_url)
                    val imRefresh = Handler()
                    if (Common.isInternetConnected(this@ActivityBookDetails)) {
                        // Both listener methods return false, so Glide still applies either the
                        // loaded image or the error drawable from requestOptions itself.
                        Glide.with(this@ActivityBookDetails)
                                .load(img_url)
                                .listener(object : RequestListener<Drawable> {
                                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                                        return false
                                    }

                                    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                                        return false
                                    }
                                })
                                .apply(requestOptions)
                                .into(iv_org)
                    }//Internet connection

                    // From here every field is read from record 0 of dtBookDetails.
                    book_publication = response.body()!!.data.dtBookDetails[0].nativePublicationName
                    book_publication_Eng = response.body()!!.data.dtBookDetails[0].publicationName
                    book_availability = response.body()!!.data.dtBookDetails[0].bookAvailabilityId
                    book_avg_rating = response.body()!!.data.dtBookDetails[0].averageRating
                    book_rated_user_count = response.body()!!.data.dtBookDetails[0].ratedUserCount
                    INRPrice = response.body()!!.data.dtBookDetails[0].inrPrice
                    book_inr_org_price = response.body()!!.data.dtBookDetails[0].inrOriginalPrice
                    USDPrice = response.body()!!.data.dtBookDetails[0].usdPrice
                    book_usd_org_price = response.body()!!.data.dtBookDetails[0].usdOriginalPrice

                    book_summery = response.body()!!.data.dtBookDetails[0].description
                    InStock = response.body()!!.data.dtBookDetails[0].inStock

                    originalPublishDate = response.body()!!.data.dtBookDetails[0].originalPublishDate

                    println("OriginalPublishDate== " + originalPublishDate)
                    IsAvailableOn = response.body()!!.data.dtBookDetails[0].isAvailableOn
                    ebookLink = response.body()!!.data.dtBookDetails[0].eBookLink
                    INReBookPrice = response.body()!!.data.dtBookDetails[0].getINReBookPrice()
                    USDeBookPrice = response.body()!!.data.dtBookDetails[0].getUSDeBookPrice()
                    IsFreeDownload = response.body()!!.data.dtBookDetails[0].isFreeDownload

                    println("IsAvailableOn== " + IsAvailableOn)


                    IsDiscountAvailable = response.body()!!.data.dtBookDetails[0].isDiscountAvilable
                    isExtraShipmentApplicable = response.body()!!.data.dtBookDetails[0].isExtraShipmentApplicable
                    ExtraShipmentMessage = response.body()!!.data.dtBookDetails[0].extraShipmentMessage

                    isHardCopyCartItem = response.body()!!.data.dtBookDetails[0].isHardCopyCartItem
                    isEBookCartItem=response.body()!!.data.dtBookDetails[0].isEBookCartItem
                    isHardCopyWishlistItem=response.body()!!.data.dtBookDetails[0].isHardCopyWishlistItem

                    println("isHardCopyWishlistItem= "+isHardCopyWishlistItem+" isHardCopyCartItem="+isHardCopyCartItem + "isEBookCartItem= "+isEBookCartItem)




                    // Similar books from this response go in first; getSimilarBooks then appends
                    // its own parsed items and sets the adapter over the combined list.
                    singleSectionItems.addAll(response.body()!!.data.dtSimilarBooks)
                    getSimilarBooks(book_id)


                    book_synopsislink_book_preview = response.body()!!.data.dtBookDetails[0].synopsisLink


                    arr_reviews.addAll(response.body()!!.data.dtBookUserRating)

                    // Each row is "Label : #value", and optional rows are skipped when their
                    // source text is empty, so the number of rows varies by book.
                    arr_bookdetails.add("Book Title : #" + book_name)
                    if (response.body()!!.data.dtBookDetails[0].nativeLanguageName.toString() != "")
                        arr_bookdetails.add("Language : #" + response.body()!!.data.dtBookDetails[0].nativeLanguageName)
                    if (arr_authors.size>0)
                        arr_bookdetails.add("Author : #"+ authornames_for_details_extended);
                    if (arr_translators.size>0)
                        arr_bookdetails.add("Translators : #"+ translators_for_details_extended);
                    if (response.body()!!.data.dtBookDetails[0].nativeLanguageName.toString() != "")
                        arr_bookdetails.add("Category : #" + category_name)
                    if (response.body()!!.data.dtBookDetails[0].nativePublicationName.toString() != "")
                        arr_bookdetails.add("Publication : #" + response.body()!!.data.dtBookDetails[0].nativePublicationName)
                    // Common.parseDate reads publishedDate with the pattern "yyyy-MM-dd
                    // HH:mm:ss.SS" and writes it as "dd MMM yyyy hh:mm a", both in the default
                    // locale.
                    if (response.body()!!.data.dtBookDetails[0].publishedDate.toString() != "") {
                        val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SS", Locale.getDefault())
                        val outputFormat = SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.getDefault())

                        arr_bookdetails.add("Publication Date : #" + Common.parseDate(response.body()!!.data.dtBookDetails[0].publishedDate.toString(), inputFormat, outputFormat))
                    }
                    // Binding codes "1" to "4" map to the four labels; any other non-empty code
                    // adds no row.
                    if (response.body()!!.data.dtBookDetails[0].bindingType.toString() != "")
                        when (response.body()!!.data.dtBookDetails[0].bindingType)
                        {
                            "1"-> arr_bookdetails.add("Binding Type : #Hard cover")
                            "2"-> arr_bookdetails.add("Binding Type : #Paper back")
                            "3"-> arr_bookdetails.add("Binding Type : #Large Print")
                            "4"-> arr_bookdetails.add("Binding Type : #Board Book")
                        }
                    if (response.body()!!.data.dtBookDetails[0].getISBN10().toString() != "")
                        arr_bookdetails.add("ISBN-10 : #" + response.body()!!.data.dtBookDetails[0].getISBN10())
                    if (response.body()!!.data.dtBookDetails[0].getISBN13().toString() != "")
                        arr_bookdetails.add("ISBN-13 : #" + response.body()!!.data.dtBookDetails[0].getISBN13())

                    // A weight of "" or "0" adds no row; otherwise grams are appended, e.g.
                    // "Weight : #250 Gm".
                    if (response.body()!!.data.dtBookDetails[0].weight.toString() != "")
                        if (response.body()!!.data.dtBookDetails[0].weight.toString() != "0")
                            arr_bookdetails.add("Weight : #" + response.body()!!.data.dtBookDetails[0].weight+ " Gm")

                    if (response.body()!!.data.dtBookDetails[0].totalPages.toString() != "")
                        arr_bookdetails.add("Pages : #" + response.body()!!.data.dtBookDetails[0].totalPages)


                    tv_publication.text=book_publication
                    // The publication row hides when the native publication name is empty, which
                    // also makes it impossible to start a publication search.
                    if(book_publication.equals(""))
                    {
                        ll_publications.visibility=View.GONE
                    }



                    // setAvailability and setPrice normalise INRPrice and USDPrice before
                    // setHardcopyAvailability parses them. setEbookPrice settles isEbookAvailable
                    // before show_bottom_options reads both availability flags.
                    setAvailability()
                    setPrice()
                    setShipment()
                    setHardcopyAvailability()
                    setEbookPrice()
                    show_bottom_options()

                } else {
                    System.out.println(" something went wrong response.body().getStatus()= " + response.body()!!.status);

                }


                // This runs for a "false" status as well. With no rating the row stays visible but
                // tv_ratings keeps no text, which also leaves the row's click handler inactive.
                if (book_avg_rating.equals("0") || book_avg_rating.equals("") || book_avg_rating.equals("0.00")) {
                    ll_rating.visibility=View.VISIBLE

                } else {
                    // ".00" ratings show without decimals: "4.00" becomes "4 Ratings", and a
                    // non-zero count of 12 adds a bar and that count to the label.
                    rb_book.rating=book_avg_rating.toFloat()
                    if(book_avg_rating.contains(".00"))
                    {
                        book_avg_rating=book_avg_rating.replace(".00","")
                    }
                    if(book_rated_user_count.equals("")||book_rated_user_count.equals("0"))
                    {
                        tv_ratings.text = book_avg_rating + " Ratings"
                    }
                    else
                        tv_ratings.text =book_avg_rating+" Ratings  |  "+book_rated_user_count+" Reviews"

                }

                if (book_summery.equals("")) {
                    ll_summery.visibility=View.GONE
                    view_above_summery.visibility=View.GONE
                }

                //Seting text view is resizable
                tv_booksummery.text = book_summery

                tv_readmore.text = "Read More"
                // Stores the full summary in the tag on the first call only and schedules an
                // 8-line truncation for the next layout pass.
                makeTextViewResizable(tv_booksummery, 8, "", true,tv_readmore)
                tv_readmore.setOnClickListener {  }

                //Seting text view is resizable
                tv_readmore.setOnClickListener{
                    // The label text is the state. "Read More" restores the full text from the tag
                    // and asks for no truncation (maxLine -1). The other label restores the tag
                    // and truncates to 8 lines again.
                    if (tv_readmore.text.toString() == "Read More")
                    {
                        // Reassigning the same layout params calls requestLayout, which gives the
                        // listener registered just below a layout pass to run in.
                        tv_booksummery.layoutParams = tv_booksummery.layoutParams
                        tv_booksummery.setText(tv_booksummery.tag.toString(), TextView.BufferType.SPANNABLE)

                        tv_booksummery.invalidate()
                        tv_readmore.text = "Read Less"
                        tv_readmore.visibility=View.VISIBLE

                        makeTextViewResizable(tv_booksummery, -1, "", false,tv_readmore)

                    } else {
                        tv_booksummery.layoutParams = tv_booksummery.layoutParams
                        tv_booksummery.setText(tv_booksummery.tag.toString(), TextView.BufferType.SPANNABLE)

                        tv_booksummery.invalidate()
                        tv_readmore.text = "Read More"
                        tv_readmore.visibility=View.VISIBLE

                        makeTextViewResizable(tv_booksummery, 8, "", true,tv_readmore)

                    }
                }
            }

            // Only logs and dismisses the dialog; the screen keeps the title and image from the
            // intent.
            override fun onFailure(call: Call<BookDetailsObj>, t: Throwable) {
                Log.e("Home page list failure", t.toString())
                dialog.dismiss()
            }
        })



    }//Get Book details

    // Loads the book's details by serial number and fills the screen with them
    private fun getBookDetailsBySerialNo(book_serial_no: String)
    {
        dialog.show()

        val client = ApiService.create()

        // Follows the same flow as getBookDetails, but is keyed by serial number through action
        // GETBOOKDETAILSBYSRNO.
        val call = client.bookDetailsBySerialNo("GETBOOKDETAILSBYSRNO",
            Common.actKey,
            Common.username,
            Common.password, book_serial_no
        )
        System.out.println("GETBOOKDETAILSBYSRNO params :"+call.request().url()+" action=GETBOOKDETAILSBYSRNO&ActKey=****" +
                "&Username=" + Common.username + "&Password=****" + "&BookNum=" + book_serial_no)

        call.enqueue(object : Callback<BookDetailsObj?> {
            override fun onResponse(call: Call<BookDetailsObj?>, response: Response<BookDetailsObj?>) {
                System.out.println("Status code home page :" + response.code())
                dialog.dismiss()

                if (response.body()!!.getStatus() == "true")
                {
                    if(deeplink) {
                        book_name = response.body()!!.data.dtBookDetails.get(0).nativeBookTitle
                        book_img = response.body()!!.data.dtBookDetails.get(0).normalImageURL
                        tv_toolbar_title.text = book_name
                        tv_book_title.text = book_name
                    }

                    // The serial number is replaced by the real id because getSimilarBooks,
                    // addToCart, addToWishlist and notifyMe all send book_id.
                    book_id             = response.body()!!.data.dtBookDetails.get(0).bookID
                    sharelink           = response.body()!!.data.shareLink

                    // Like sharelink, this comes from the response root rather than from the book
                    // record.
                    isForthComingBook = response.body()!!.isForthComingBook
                    System.out.println("isForthComingBook-- "+isForthComingBook)



                    System.out.println(
                        "response.body().getStatus()= " +
                                response.body()!!.status
                    )
                    System.out.println("Response GETBOOKDETAILS : " + response.body())


                    list_authors = response.body()!!.data.dtAuthorNames
                    list_translators = response.body()!!.data.dtTranslatorNames
                    val list_categories: List<DtBookCategoriesItem> = response.body()!!.data.dtBookCategories

                    var categoryNames: String = ""
                    // Same joining as the id-based handler: three categories give "A, B, C", and
                    // none leave "".
                    if (list_categories.size>0)
                    {
                        for (i in list_categories.indices)
                        {
                            if (i == 0)
                            {
                                categoryNames = list_categories.get(i).nativeCategoryName
                            }
                            else
                            {
                                categoryNames = categoryNames + ", " + list_categories.get(i).nativeCategoryName
                            }


                        }
                    }


                    arr_translators.addAll(list_translators)
                    if (arr_translators.size > 0)
                    {
                        ll_translators.visibility = View.VISIBLE
                    }
                    addTranslatorsLayout()

                    // The same separator rule as the id-based handler with the condition inverted:
                    // A, B and C give "A, B, C ".
                    for (i in arr_translators.indices)
                    {
                        if (i == arr_translators.size - 1 || arr_translators.size == 1)
                        {
                            translators_for_details_extended = translators_for_details_extended +
                                    arr_translators.get(i).nativeAuthorName + " "
                        }
                        else
                        {
                            translators_for_details_extended = translators_for_details_extended +
                                    arr_translators.get(i).nativeAuthorName + ", "
                        }

                    }

                    arr_authors.addAll(list_authors)
                    if (arr_authors.size == 0)
                    {
                        ll_authors.visibility = View.GONE
                    }
                    // The author string this fills is needed by the Author row added to
                    // arr_bookdetails further down.
                    addAuthorsLayout()

                    var img_url = ""
                    if(response.body()!!.data.dtBookDetails.size>0) {
                        when (response.body()!!.data.dtBookDetails.get(0).displayImageType) {
                            "0" -> {
                                img_url = "No Image"
                                iv_org.visibility = View.GONE
                            }
                            "1" -> img_url =
                                Common.baseUrlForUtility + "/" + response.body()!!.data.dtBookDetails.get(
                                    0
                                ).normalImageURL
                            "2" -> img_url =
                                Common.baseUrlForUtility + "/" + response.body()!!.data.dtBookDetails.get(
                                    0
                                ).smallImageURL
                            "3" -> img_url =
                                Common.baseUrlForUtility + "/" + response.body()!!.data.dtBookDetails.get(
                                    0
                                ).thumbNailURL
                        }
                    }

                    val options = RequestOptions()
                    options.placeholder(R.drawable.def_movie)
                    options.error(R.drawable.def_movie)

                    System.out.println("img_url= $img_url")
                    val handler = Handler()
                    if (Common.isInternetConnected(this@ActivityBookDetails)) {
                        Glide.with(this@ActivityBookDetails)
                            .load(img_url)
                            .listener(object : RequestListener<Drawable> {
                                override fun onLoadFailed(
                                    e: GlideException?,
                                    model: Any?,
                                    target: Target<Drawable>?,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    // Show the placeholder once the failed load has finished
                                    handler.post { iv_org.setImageResource(R.drawable.def_movie) }
                                    // Returning true tells Glide the failure is handled, so Glide
                                    // does not apply the error drawable itself; the posted
                                    // setImageResource supplies it instead.
                                    return true
                                }

                                override fun onResourceReady(
                                    resource: Drawable?,
                                    model: Any?,
                                    target: Target<Drawable>?,
                                    dataSource: DataSource?,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    return false
                                }
                            })
                            .apply(options)
                            .into(iv_org)
                    }

                    book_publication = response.body()!!.data.dtBookDetails.get(0).nativePublicationName
                    book_publication_Eng = response.body()!!.data.dtBookDetails.get(0).publicationName


                    book_availability = response.body()!!.data.dtBookDetails.get(0).bookAvailabilityId

                    book_avg_rating     = response.body()!!.data.dtBookDetails.get(0).averageRating
                    book_rated_user_count = response.body()!!.data.dtBookDetails.get(0).ratedUserCount


                    INRPrice            = response.body()!!.data.dtBookDetails.get(0).inrPrice
                    book_inr_org_price  = response.body()!!.data.dtBookDetails.get(0).inrOriginalPrice
                    USDPrice            = response.body()!!.data.dtBookDetails.get(0).usdPrice
                    book_usd_org_price  = response.body()!!.data.dtBookDetails.get(0).usdOriginalPrice
                    book_summery        = response.body()!!.data.dtBookDetails.get(0).description
                    InStock             = response.body()!!.data.dtBookDetails.get(0).inStock
                    originalPublishDate =response.body()!!.data.dtBookDetails.get(0).originalPublishDate
                    System.out.println("OriginalPublishDate== "+originalPublishDate)
                    IsAvailableOn =response.body()!!.data.dtBookDetails.get(0).isAvailableOn
                    ebookLink = response.body()!!.data.dtBookDetails.get(0).eBookLink
                    INReBookPrice = response.body()!!.data.dtBookDetails.get(0).getINReBookPrice()
                    USDeBookPrice = response.body()!!.data.dtBookDetails.get(0).getUSDeBookPrice()
                    IsFreeDownload = response.body()!!.data.dtBookDetails.get(0).isFreeDownload

                    System.out.println("IsAvailableOn== "+IsAvailableOn)

                    IsDiscountAvailable = response.body()!!.data.dtBookDetails.get(0).isDiscountAvilable
                    isExtraShipmentApplicable =  response.body()!!.data.dtBookDetails.get(0).isExtraShipmentApplicable
                    ExtraShipmentMessage = response.body()!!.data.dtBookDetails.get(0).extraShipmentMessage

                    isHardCopyCartItem = response.body()!!.data.dtBookDetails.get(0).isHardCopyCartItem
                    isEBookCartItem = response.body()!!.data.dtBookDetails.get(0).isEBookCartItem

                    isHardCopyWishlistItem = response.body()!!.data.dtBookDetails.get(0).isHardCopyWishlistItem

                    System.out.println("isHardCopyWishlistItem= "+isHardCopyWishlistItem + " isHardCopyCartItem="+isHardCopyCartItem +"isEBookCartItem= "+isEBookCartItem)




                    val list_SimiliarBook      : List<HomeBooksDtBooksItem> = response.body()!!.data.dtSimilarBooks

                    // getSimilarBooks is enqueued before the addAll below, but its callback cannot
                    // run until this onResponse returns on the main thread, so these items still
                    // come first.
                    getSimilarBooks(book_id)





                    singleSectionItems.addAll(list_SimiliarBook)

                    book_synopsislink_book_preview        = response.body()!!.data.dtBookDetails.get(0).synopsisLink

//region Section For Review Rating
                    val list_review_rating      : List<DtBookUserRatingItem> = response.body()!!.data.dtBookUserRating
                    arr_reviews.addAll(list_review_rating)

                    // Builds the same "Label : #value" rows as the id-based handler, in the same
                    // order, for ActivityBookDetailsExtended.
                    arr_bookdetails.add("Book Title : #"+book_name)
                    if (response.body()!!.data.dtBookDetails.get(0).nativeLanguageName.toString() != "")
                    {
                        arr_bookdetails.add("Language : #"+response.body()!!.data.dtBookDetails.get(0).nativeLanguageName)
                    }
                    if (arr_authors.size>0)
                    {
                        arr_bookdetails.add("Author : #"+authornames_for_details_extended)
                    }
                    if (arr_translators.size>0)
                    {
                        arr_bookdetails.add("Translators : #"+translators_for_details_extended)
                    }

                    if (response.body()!!.data.dtBookDetails.get(0).nativeLanguageName.toString() != "")
                    {
                        arr_bookdetails.add("Category : #"+categoryNames)
                    }

                    if (response.body()!!.data.dtBookDetails.get(0).nativePublicationName.toString() != "")
                    {
                        arr_bookdetails.add("Publication : #"+response.body()!!.data.dtBookDetails.get(0).nativePublicationName)
                    }
                    if (response.body()!!.data.dtBookDetails.get(0).publishedDate.toString() != "")
                    {
                        val inputFormat  = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SS", Locale.getDefault())
                        val outputFormat = SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.getDefault())

                        arr_bookdetails.add("Publication Date : #"+Common.parseDate(response.body()!!.data.dtBookDetails.get(0).publishedDate.toString(),inputFormat,outputFormat))
                    }
                    if (response.body()!!.data.dtBookDetails.get(0).bindingType.toString() != "")
                    {
                        when(response.body()!!.data.dtBookDetails.get(0).bindingType)
                        {
                            "1" -> arr_bookdetails.add("Binding Type : #"+"Hard cover")
                            "2" -> arr_bookdetails.add("Binding Type : #"+"Paper back")
                            "3" -> arr_bookdetails.add("Binding Type : #"+"Large Print")
                            "4" -> arr_bookdetails.add("Binding Type : #"+"Board Book")
                        }
                    }

                    if (response.body()!!.data.dtBookDetails.get(0).getISBN10().toString() != "")
                    {
                        arr_bookdetails.add("ISBN-10 : #"+response.body()!!.data.dtBookDetails.get(0).getISBN10())
                    }

                    if (response.body()!!.data.dtBookDetails.get(0).getISBN13().toString() != "")
                    {
                        arr_bookdetails.add("ISBN-13 : #"+response.body()!!.data.dtBookDetails.get(0).getISBN13())
                    }

                    if(response.body()!!.data.dtBookDetails.get(0).weight.toString() != "")
                    {
                        if(response.body()!!.data.dtBookDetails.get(0).weight.toString() != "0") {
                            arr_bookdetails.add(
                                "Weight : #" + response.body()!!.data.dtBookDetails.get(
                                    0
                                ).weight + " Gm"
                            )
                        }
                    }
                    if (response.body()!!.data.dtBookDetails.get(0).totalPages.toString() != "")
                    {
                        arr_bookdetails.add("Pages : #"+response.body()!!.data.dtBookDetails.get(0).totalPages)
                    }

//endregion
                    tv_publication.text = book_publication

                    if(book_publication == "")
                    {
                        ll_publications.visibility = View.GONE
                    }

                    // Same order as the id-based handler, for the same reasons: normalised prices,
                    // then availability flags, then the bottom bar.
                    setAvailability()
                    setPrice()
                    setShipment()
                    setHardcopyAvailability()
                    setEbookPrice()
                    show_bottom_options()


                }
                else
                {
                    System.out.println(" something went wrong response.body().getStatus()= " + response.body()!!.status)
                }


// Set Book_average_rating On Rating Bar
                if (book_avg_rating != "0" && book_avg_rating != "" && book_avg_rating != "0.00")
                {
                    // Same rating rule as the id-based handler with the conditions negated: "3.00"
                    // with no count shows "3 Ratings".
                    rb_book.rating = book_avg_rating.toFloat() //Set Rating to Rating Bar


                    if (book_avg_rating.contains(".00"))
                    {
                        book_avg_rating = book_avg_rating.replace(".00", "")
                    }

                    if(book_rated_user_count != "" && book_rated_user_count != "0")
                    {
                        tv_ratings.setText(book_avg_rating+ " Ratings  |  " + book_rated_user_count + " Reviews") //Set On TextView below RatingBar
                    }
                    else
                    {
                        tv_ratings.setText(book_avg_rating + " Ratings")
                    }


                }
                else
                {
                    ll_rating.visibility = View.VISIBLE
                }

//region Set Book Summery
                if (book_summery == "")
                {
                    ll_summery.visibility = View.GONE
                    view_above_summery.visibility=View.GONE
                }

                tv_booksummery.text = book_summery
                tv_readmore.text = "Read More" //By Default To Read More

                // The tag keeps the full summary for the Read More toggle, and the listener cuts
                // the view text to 8 lines after layout.
                makeTextViewResizable(tv_booksummery, 8, "", true, tv_readmore)

                tv_readmore.setOnClickListener(View.OnClickListener { })

                tv_readmore.setOnClickListener(View.OnClickListener {
                    if (tv_readmore.text.toString() == "Read More") {
                        tv_booksummery.setLayoutParams(tv_booksummery.getLayoutParams())
                        tv_booksummery.setText(tv_booksummery.getTag().toString(), TextView.BufferType.SPANNABLE)
                        tv_booksummery.invalidate()
                        tv_readmore.text ="Read Less"
                        tv_readmore.visibility = View.VISIBLE

                        makeTextViewResizable(tv_booksummery, -1, "", false, tv_readmore)
                    } else {
                        tv_booksummery.setLayoutParams(tv_booksummery.getLayoutParams())
                        tv_booksummery.setText(tv_booksummery.getTag().toString(), TextView.BufferType.SPANNABLE)
                        tv_booksummery.invalidate()
                        tv_readmore.text ="Read More"
                        tv_readmore.visibility = View.VISIBLE

                        makeTextViewResizable(tv_booksummery, 8, "", true, tv_readmore)
                    }
                })
//endregion
            }

            // Only logs and dismisses; a deep-linked screen stays without title, image or details.
            override fun onFailure(call: Call<BookDetailsObj?>, t: Throwable) {
                Log.e("Home page list failure", t.toString())
                dialog.dismiss()

            }
        })
    }

    /**
     * Rebuilds the author chips from arr_authors and appends each name to
     * authornames_for_details_extended on every call. Each chip starts an author search.
     */
    fun addAuthorsLayout() {
        pl_authors.removeAllViews()
        for (i in arr_authors.indices) {

            // Inflating with a null parent drops the root's layout params; addView below supplies
            // new ones.
            val inflater =
                applicationContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val v = inflater.inflate(R.layout.simple_txt, null)
            val filter = v.findViewById<TextView>(R.id.filter)

            filter.isSingleLine = true

            // Every chip but the last ends with ", ", and the last ends with " ": authors A and B
            // give chips "A, " and "B ".
            if (i != arr_authors.size - 1 && arr_authors.size != 1) {

                filter.text = arr_authors[i].nativeAuthorName + ", "
                authornames_for_details_extended =
                    authornames_for_details_extended + arr_authors[i].nativeAuthorName + ", "

            } else {
                filter.text = arr_authors[i].nativeAuthorName + " "
                authornames_for_details_extended =
                    authornames_for_details_extended + arr_authors[i].nativeAuthorName + " "
            }
            // The tag carries authorId for the search id, and author_name is captured per
            // iteration, so each chip searches its own name.
            filter.tag = arr_authors[i].authorId
            val author_name = arr_authors[i].authorName
            filter.setOnClickListener { view ->
                val native_author_name = filter.text.toString().replace(",", "")
                val searchIntent = Intent(this@ActivityBookDetails, ActivitySearchResut::class.java).apply {
                    putExtra("searchtype", "4")
                    putExtra("searchtext", author_name)
                    putExtra("searchtextname", native_author_name)
                    // Sends searchtype "4" with the author's name as the search text and the
                    // chip's tag as the id.
                    putExtra("searchtext_id", filter.tag.toString())
                }
                startActivity(searchIntent)
            }

            pl_authors.addView(
                v, LinearLayout.LayoutParams(
                    2, 0
                )
            )

        }


    }

    fun addTranslatorsLayout() {
        // Clears earlier chips first, so repeated calls do not stack duplicates in the layout.
        pl_translators.removeAllViews()
        for (i in arr_translators.indices) {

            val inflater =
                applicationContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val v = inflater.inflate(R.layout.simple_txt, null)
            val filter = v.findViewById<TextView>(R.id.filter)

            filter.isSingleLine = true

            // Translators use the same separator rule as authors.
            if (i != arr_translators.size - 1 && arr_translators.size != 1) {

                filter.text = arr_translators[i].nativeAuthorName + ", "

            } else {
                filter.text = arr_translators[i].nativeAuthorName + " "

            }
            // Translator chips get an empty listener, so tapping them does nothing.
            filter.setOnClickListener { view ->
            }

            pl_translators.addView(
                v, LinearLayout.LayoutParams(
                    2, 0
                )
            )

        }

    }

    /**
     * Keeps the untruncated text in tv.tag on the first call, so later calls and the Read More
     * handler can restore it after the listener has cut tv.text. The cut happens on the next
     * global layout. maxLine -1 keeps everything, 0 keeps one line, and a positive value keeps
     * that many lines.
     */
    fun makeTextViewResizable(
        tv: TextView,
        maxLine: Int,
        expandText: String,
        viewMore: Boolean,
        tvreadmore: TextView
    ) {
        if (tv.tag == null) {
            tv.tag = tv.text
        }
        val vto = tv.viewTreeObserver
        vto.addOnGlobalLayoutListener(
            TruncateToLinesLayoutListener(
                tv, maxLine, tvreadmore,
                expandText
            )
        )
    }

    /**
     * Adds the book to the wishlist with the given type; the button only ever sends "1". On status
     * "true" the label flips to "REMOVE FROM WISHLIST" and a silver top snackbar names the book. A
     * false status shows a toast.
     */
    private fun addToWishlist(bookId: String, orderedBookType: String, bookname: String) {
        dialog.show()

        val api =
            ApiService.create().addToWishlist("ADDTOWISHLIST", Common.actKey, Common.username, Common.password, bookId, orderedBookType)
        println("ADDTOWISHLIST params :" + api.request().url() + " action=ADDTOWISHLIST&ActKey=${Common.actKey}&Username=${Common.username}&=BookId=$bookId&OrderedBookType=$orderedBookType")
        api.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                println("Status code home page :" + response.code())
                dialog.dismiss()
                try {
                    // The body is read once as a string; JSONException and IOException are only
                    // printed, leaving the screen unchanged.
                    val jsonObject = JSONObject(response.body()!!.string())
                    println("REsponse add cart inside:$jsonObject")
                    if (jsonObject.getString("status")
                            .equals("true", ignoreCase = true)
                    ) {
                        tv_wishlist.text = "REMOVE FROM WISHLIST"


                        val snackbar = TSnackbar.make(
                            findViewById(android.R.id.content), "$bookname is added to wishlist",
                            TSnackbar.LENGTH_LONG
                        )
                        snackbar.setActionTextColor(Color.BLACK)
                        val snackbarView = snackbar.view
                        snackbarView.setBackgroundColor(
                            ContextCompat.getColor(
                                this@ActivityBookDetails,
                                R.color.silver
                            )
                        )
                        val textView =
                            snackbarView.findViewById<TextView>(com.androidadvance.topsnackbar.R.id.snackbar_text)
                        textView.setTextColor(Color.BLACK)
                        textView.gravity = Gravity.CENTER
                        snackbar.show()
                    } else {
                        Toast.makeText(
                            this@ActivityBookDetails,
                            "Something went wrong",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                Log.e("Home page list failure", t.toString())
                dialog.dismiss()
            }
        })
    }

    /**
     * Adds one format to the cart. fromBuyNow chooses between opening ActivityOrderSummery and
     * showing a snackbar. hardEBook 1 chains a second call for the ebook, and
     * buyNowForOtherBookRemaining holds the summary back for that second call.
     */
    private fun addToCart(
        bookId: String,
        orderedBookType: String,
        itemType: String,
        bookname: String,
        fromBuyNow: Boolean,
        hardEBook: Int,
        buyNowForOtherBookRemaining: Boolean
    ) {
        dialog.show()
        val api =
            ApiService.create().addToCart("ADD_TO_CART", Common.actKey, Common.username, Common.password, bookId, orderedBookType, itemType)
        println("ADD_TO_CART params :" + api.request().url() + " action=ADD_TO_CART&ActKey=${Common.actKey}&Username=${Common.username}")
        api.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                println("Status code home page :" + response.code())
                dialog.dismiss()


                var cartType = ""


                try {
                    val jsonObject = JSONObject(response.body()!!.string())
                    println("REsponse add cart inside:$jsonObject")
                    val status = jsonObject.getString("status")

                    // The local cart flag is set from orderedBookType, and the bottom bar
                    // refreshed, before status is read, so the flag changes whatever status the
                    // server returns.
                    if (orderedBookType.equals("1")) {
                        cartType = "(Hardcopy)"
                        isHardCopyCartItem = "1"
                    } else {

                        cartType = "(Ebook)"
                        isEBookCartItem = "1"
                    }
                    show_bottom_options()
                    if (status.equals("true", ignoreCase = true)) {
                        // Buying both formats traces as follows: the hard-copy call (hardEBook 1,
                        // remaining true) skips the summary, then the chained ebook call
                        // (remaining false) opens it.
                        if (fromBuyNow) {
                            if (!buyNowForOtherBookRemaining) {
                                intent = Intent(this@ActivityBookDetails, ActivityOrderSummery::class.java)
                                startActivity(intent)
                            }
                        } else {
                            val snackbar = TSnackbar.make(
                                findViewById(android.R.id.content), "$cartType $bookname is added to cart",
                                TSnackbar.LENGTH_LONG
                            )
                            snackbar.setActionTextColor(Color.BLACK)
                            val snackbarView = snackbar.view
                            snackbarView.setBackgroundColor(
                                ContextCompat.getColor(
                                    this@ActivityBookDetails,
                                    R.color.silver
                                )
                            )
                            val textView =
                                snackbarView.findViewById<TextView>(com.androidadvance.topsnackbar.R.id.snackbar_text)
                            textView.setTextColor(Color.BLACK)
                            textView.gravity = Gravity.CENTER
                            snackbar.show()

                        }
                    } else {
                        Toast.makeText(
                            this@ActivityBookDetails,
                            "Something went wrong",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

                // A hardcopy request with hardEBook == 1 is followed by adding the ebook as well
                if (hardEBook == 1) {
                    // The chained call runs after the try block, so it follows even when the first
                    // response reported false or failed to parse; it sends the fields book_id and
                    // book_name, not this call's arguments.
                    if (buyNowForOtherBookRemaining) {

                        addToCart(book_id, "2", "1", book_name, true, 0, false)
                    } else {
                        addToCart(book_id, "2", "1", book_name, false, 0, false)
                    }
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                Log.e("Home page list failure", t.toString())
                dialog.dismiss()
            }
        })
    }

    /**
     * Registers an out-of-stock alert with action OUTOFSTOCKNOTIFICATION. On success it swaps the
     * dialog's form for the success text and leaves the dialog open.
     */
    private fun notifyMe(
        bookId: String,
        email: String,
        phoneNo: String,
        name: String,
        tv_sucess: TextView,
        ll_editable_view: LinearLayout
    ) {
        dialog.show()
        val api = ApiService.create().notifyMe(
            "OUTOFSTOCKNOTIFICATION",
            Common.actKey,
            Common.username,
            Common.password,
            bookId,
            email,
            phoneNo,
            name
        )
        println("OUTOFSTOCKNOTIFICATION params :" + api.request().url() + " action=OUTOFSTOCKNOTIFICATION&ActKey=${Common.actKey}&Username=${Common.username}&Email=$email&PhoneNo=$phoneNo&Name=$name")
        api.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                println("Status code home page :" + response.code())
                dialog.dismiss()
                try {
                    val jsonObject = JSONObject(response.body()!!.string())
                    println("REsponse OUTOFSTOCKNOTIFICATION:$jsonObject")
                    if (jsonObject.getString("status")
                            .equals("true", ignoreCase = true)
                    ) {

                        // Hiding the form and showing the success text is the only success
                        // feedback; no toast or snackbar is shown.
                        ll_editable_view.visibility = View.GONE
                        tv_sucess.visibility = View.VISIBLE
                    } else {
                        Toast.makeText(
                            this@ActivityBookDetails,
                            "Something went wrong",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                Log.e("Home page list failure", t.toString())
                dialog.dismiss()
            }
        })
    }

    /**
     * Removes the book from the wishlist. An empty bookname suppresses both the progress dialog
     * and the success snackbar, and success always resets the label to "ADD TO WISHLIST".
     */
    private fun removeFromWishlist(
        wishlistBooksPosition: Int,
        bookId: String,
        bookType: String,
        bookname: String
    ) {
        if (!bookname.equals("")) {
            dialog.show()
        }
        val api = ApiService.create().removeFromWishlist("REMOVEFROMWISHLIST", Common.actKey, Common.username, Common.password, bookId, bookType)
        println("MYWISHLIST params :" + api.request().url() + " action=MYWISHLIST&ActKey=${Common.actKey}&Username=${Common.username}")
        api.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                println("Status code home page :" + response.code())
                dialog.dismiss()
                try {
                    val jsonObject = JSONObject(response.body()!!.string())
                    println("REsponse add cart inside:$jsonObject")
                    if (jsonObject.getString("status")
                            .equals("true", ignoreCase = true)
                    ) {

                        // The label flips even when bookname is empty; only the snackbar depends
                        // on the name.
                        tv_wishlist.text = "ADD TO WISHLIST"
                        if (!bookname.equals("")) {


                            val snackbar = TSnackbar.make(
                                findViewById(android.R.id.content), "$bookname is removed from wishlist",
                                TSnackbar.LENGTH_LONG
                            )
                            snackbar.setActionTextColor(Color.BLACK)
                            val snackbarView = snackbar.view
                            snackbarView.setBackgroundColor(
                                ContextCompat.getColor(
                                    this@ActivityBookDetails,
                                    R.color.silver
                                )
                            )
                            val textView =
                                snackbarView.findViewById<TextView>(com.androidadvance.topsnackbar.R.id.snackbar_text)
                            textView.setTextColor(Color.BLACK)
                            textView.gravity = Gravity.CENTER
                            snackbar.show()
                        }
                    } else {
                        Toast.makeText(this@ActivityBookDetails, "Something went wrong", Toast.LENGTH_LONG)
                            .show()
                        Common.showToast(
                            this@ActivityBookDetails,
                            "Something went wrong"
                        )
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                Log.e("Home page list failure", t.toString())
                dialog.dismiss()
            }
        })
    }

    /**
     * Three cases decide the availability line. The first is a positive INR or USD price with
     * InStock "true", the second the same with InStock "false", and the third membership in
     * Common.outOfStockBookIds. When none applies, the line keeps its layout visibility.
     */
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
            // Availability codes give these lines: "1" available, "2" not in stock, "3" to "5"
            // collectable from the publisher in 3-5, 5-7 or 7-10 working days, "6" awaiting
            // publication, "7" out of print. Every code but "1" shows the notify button, hides the
            // divider above share and wishlist, and colours the text red.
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
                    // A forthcoming book gets "Publishing Date: D", built from
                    // originalPublishDate. A non-empty IsAvailableOn then wraps the line as "(",
                    // the trimmed text, IsAvailableOn directly after it, and ")", with no
                    // separator in between.
                    if (isForthComingBook.equals("true", ignoreCase = true)) {

                        val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SS", Locale.getDefault())
                        val outputFormat = SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.getDefault())
                        val outputDate = Common.parseDate(originalPublishDate, inputFormat, outputFormat)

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
        else if ((INRPrice.toDouble() > 0 || USDPrice.toDouble() > 0) && InStock.equals("false",ignoreCase = true)){
            println("book_availability !! 2== "+ book_availability)

            // One hard-coded book id always shows "Sold out" in this branch and in the
            // outOfStockBookIds branch.
            if (book_id.equals("5704865123179079496")){
                tv_availability.text = "Sold out"
                ll_availability.visibility = View.VISIBLE
            }
            else{
                when (book_availability) {
                    "1" -> {
                        tv_availability.text = "Available immediately"
                        // Only this branch hides the notify button for code "1"; the in-stock
                        // branch leaves it as it is.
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
                        if (isForthComingBook.equals("true", ignoreCase = true)) {

                            val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SS", Locale.getDefault())
                            val outputFormat = SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.getDefault())
                            val outputDate = Common.parseDate(originalPublishDate, inputFormat, outputFormat)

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
            // Reached when no price is positive or InStock is neither "true" nor "false"; ids
            // listed in Common.outOfStockBookIds then show "Not In Stock".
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

    /**
     * Renders the hard-copy INR and USD prices and the discount, stripping ".00" with replace so
     * "1200.00" shows as "₹1200". A positive original price is shown struck through beside
     * INRPrice; with no original price and INRPrice "0", both INR labels hide.
     */
    @SuppressLint("SetTextI18n")
    fun setPrice(){

        if (INRPrice.equals("")){
            INRPrice="0"
        }
        if (USDPrice.equals("")){
            USDPrice="0"
        }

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


        // A positive original price takes priority; otherwise INRPrice alone is shown unless it is
        // "0".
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
            // OR-ing STRIKE_THRU_TEXT_FLAG keeps the existing paint flags and adds the line
            // through the text.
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

        // Discount example: INRPrice 300 against an original of 400 gives round(100 - 30000/400) =
        // 25, shown as "  |  25 % OFF".
        if (IsDiscountAvailable.equals("true", ignoreCase = true)) {

            if (INRPrice.toDouble() > 0 && !book_inr_org_price.equals("0")) {
                // discount % = 100 - (INRPrice * 100 / book_inr_org_price)
                val discount_percentage =
                    Math.round(100 - ((INRPrice.toDouble() * 100) / book_inr_org_price.toDouble()))
                tv_discountpercent.text = "  |  $discount_percentage % OFF"
                tv_discountpercent.visibility = View.VISIBLE
                tv_hardcopy_price.visibility = View.VISIBLE
            }
        }


        // A positive USDPrice is shown after trimming: "15.00" becomes "15", and a lone "0"
        // fraction such as "15.0" loses ".0". The slash and "$" are added only when an INR label
        // is visible.
        if (USDPrice.toDouble() > 0) {

            var p = USDPrice
            if (p.toString().contains(".00")) {
                p = p.toString().replace(".00","")
            }
            println("INRPrice.toDouble() 2== "+ p)
            // Takes the text after the first '.', or leaves null when there is none, to test for a
            // bare ".0".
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
    /**
     * Fills the second delivery note. When isExtraShipmentApplicable is "true" (ignoring case) it
     * shows a shipping-charge note, plus ExtraShipmentMessage when that is non-empty; otherwise it
     * shows the free-delivery threshold from Common.minBookCostForFreeShipping.
     */
    fun setShipment(){
        if (isExtraShipmentApplicable.equals("true", ignoreCase = true)) {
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
            deliverynote2.text =
                "FREE Delivery in Maharashtra on orders over ₹" + Common.minBookCostForFreeShipping
            deliverynote2.visibility = View.VISIBLE
            view_below_deliverynote1.visibility = View.VISIBLE
        }
    }

    /**
     * The hard copy counts as available only with a positive INR or USD price, InStock "true" and
     * an id absent from Common.outOfStockBookIds. It parses the price strings after
     * setAvailability and setPrice have normalised them.
     */
    fun setHardcopyAvailability() {

        if ((INRPrice.toDouble() > 0 || USDPrice.toDouble() > 0) &&
            (InStock.equals("true",ignoreCase = true)) &&
            (!Common.outOfStockBookIds.contains(book_id))){
                ishardcopyAvailable=true
            }
        else{
            ishardcopyAvailable=false
        }

    }

    /**
     * Renders the ebook row and sets isEbookAvailable: a non-empty ebookLink makes it available,
     * and the free check at the end can clear it again. Prices are compared with
     * book_inr_org_price when that is positive, otherwise with the hard-copy INRPrice.
     */
    fun setEbookPrice() {

        println("INReBookPrice.toDouble()== "+INReBookPrice+"  Common.USDValueInINR.toDouble()= "+Common.USDValueInINR.toDouble())
        if (ebookLink.equals("")) {
            isEbookAvailable = false
            ll_ebook.visibility = View.GONE

        } else {
            isEbookAvailable = true
            ll_ebook.visibility = View.VISIBLE
        }
        if (INReBookPrice.equals("")) {
            INReBookPrice = "0"
        }
        if (USDeBookPrice.equals("")) {
            USDeBookPrice = "0"
        }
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
            // When the ebook price equals or exceeds the original, the struck-through original
            // hides; an ebook at "450" against an original of "400" shows only "₹450".
            if (INReBookPrice == book_inr_org_price || INReBookPrice.toDouble() > book_inr_org_price.toDouble()) {
                tv_e_Priceorg.visibility = View.GONE
                tv_e_price.text = "\u20B9" + INReBookPrice
            }
        } else {
            println("!Ebookprice= 2")
            // A "0" ebook price first shows INRPrice struck through with "100 % OFF". When the USD
            // ebook price is not positive either, the free check below relabels it "Free", clears
            // the strike-through and hides the percentage.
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
                var hundredPercent = 100
                // Example: an ebook at 150 against an INRPrice of 200 gives 100 - 150*100/200 =
                // 25, shown as "  |  25 % OFF".
                var percentage = INReBookPrice.toDouble()
                percentage *= hundredPercent
                percentage /= INRPrice.toDouble()
                percentage = hundredPercent.toDouble() - percentage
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
        // clear isEbookAvailable, so the bottom bar and the dialog offer no ebook purchase.
        if ((!(INReBookPrice.toDouble() > 0) && !(USDeBookPrice.toDouble() > 0)) || (!IsFreeDownload.equals("false", true))) {
            println("!Ebookprice= 5")
            tv_e_price.setPaintFlags(0)
            tv_e_price.text = "Free"
            tv_e_discountpercent.visibility = View.GONE
            isEbookAvailable = false
            tv_download.visibility = View.VISIBLE

            // The download button launches another app by its package name when it is installed;
            // otherwise, when online, it opens that app's Play Store page.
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
                            // startActivity throws ActivityNotFoundException when nothing can
                            // handle the store link, which is turned into a toast.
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
            // With a discount and a positive original price, the percentage is taken against the
            // original when it exceeds the ebook price, otherwise against INRPrice when that is
            // higher. When neither is higher, the percentage label is left as it is.
            if (IsDiscountAvailable.equals("true", true) && book_inr_org_price.toDouble() > 0.0) {
                println("!!!1")
                if (book_inr_org_price.toDouble() > INReBookPrice.toDouble()) {
                    println("!!!2")
                    //for percentage
                    var hundredPercent = 100
                    // Example: an ebook at 300 against an original of 400 gives 100 - 300*100/400
                    // = 25, i.e. 25 % OFF.
                    var percentage = INReBookPrice.toDouble()
                    percentage *= hundredPercent
                    percentage /= book_inr_org_price.toDouble()
                    percentage = hundredPercent.toDouble() - percentage
                    percentage = Math.round(percentage).toDouble()
                    tv_e_discountpercent.text = "  |  " + percentage.toLong() + " % OFF"
                    tv_e_discountpercent.visibility = View.VISIBLE
                    //for percentage
                } else if (INRPrice.toDouble() > INReBookPrice.toDouble()) {
                    println("!!!3")

                    //for percentage
                    var hundredPercent = 100
                    var percentage = INReBookPrice.toDouble()
                    percentage *= hundredPercent
                    percentage /= INRPrice.toDouble()
                    percentage = hundredPercent.toDouble() - percentage

                    percentage = Math.round(percentage).toDouble()
                    tv_e_discountpercent.text = "  |  " + percentage.toLong() + " % OFF"
                    tv_e_discountpercent.visibility = View.VISIBLE
                    //for percentage
                }
            }

            // A positive USD ebook price is shown as given, already trimmed of ".00". Otherwise a
            // positive INR ebook price is converted with Common.USDValueInINR, as in setPrice.
            if (USDeBookPrice.toDouble() > 0) {
                println("@@ USDeBookPrice= " + USDeBookPrice)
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
                    // substringAfter returns "-1" when there is no '.', which never equals "0". So
                    // "3.0" becomes "3" while "3.25" stays as it is.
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

    private fun appInstalledOrNot(packageName: String): Boolean {
        val pm = packageManager
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed; the
            // catch turns that into false.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            return true
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return false
    }

    /**
     * Reads isEbookAvailable, which setEbookPrice sets, so the bottom bar reflects the ebook state
     * only after prices are applied.
     */
    fun show_bottom_options() {
        println("isebbokAvailabl!!e= "+isEbookAvailable + " ishardcopyAvailable=" + ishardcopyAvailable)
        // "BUY EBOOK" is set only for ebook-only books and is never set back; the whole bar is
        // hidden when neither format is available.
        if (isEbookAvailable && !ishardcopyAvailable){
            tv_buynow.text="BUY EBOOK"
        }
        if(!isEbookAvailable && !ishardcopyAvailable){
            ll_bottomoptions.visibility=View.GONE
        }else{
            ll_bottomoptions.visibility=View.VISIBLE
        }
        // The add button locks as "ADDED TO CART" only once every available format is in the cart.
        // Removing the listener means the onCreate handler no longer runs.
        if(isEbookAvailable && ishardcopyAvailable){
            if (isHardCopyCartItem.equals("1") && isEBookCartItem.equals("1")) {
                tv_addtocart.setText("ADDED TO CART")
                tv_addtocart.setOnClickListener(null)
            }
        }else if (isEbookAvailable){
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

        // Only a wishlisted hard copy changes the label; any other flag value leaves the current
        // text.
        if (isHardCopyWishlistItem.equals("1")) {
            tv_wishlist.setText("REMOVE FROM WISHLIST")
        }
    }

    /**
     * Lets the user pick hard copy, ebook or both for "Buy Now" or "Add To Cart". Only available
     * formats are offered, and for the cart action formats already in the cart are hidden. When a
     * single option is left, it is pre-checked.
     */
    internal fun showFormatOptionsDialog(optionname: String) {
            // This local Dialog shadows the progress-dialog field inside the function, so the
            // dismiss calls below close the options dialog.
            val dialog = Dialog(this)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(true)
            dialog.setContentView(R.layout.dialog_cart_buynow_options)
            val window = dialog.window
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

            val rb_ebook = dialog.findViewById<CheckBox>(R.id.rb_ebook)
            val rb_hardcopy = dialog.findViewById<CheckBox>(R.id.rb_hardcopy)
            val bt_proceed = dialog.findViewById<Button>(R.id.bt_proceed)
            val tv_name = dialog.findViewById<TextView>(R.id.name)
            val iv_cancel= dialog.findViewById<ImageView>(R.id.iv_cancel)
            tv_name.text = optionname

            //Regarding disappearing options at dialogue
            if(ishardcopyAvailable){
                rb_hardcopy.visibility=View.VISIBLE
            }
            if(isEbookAvailable){
                rb_ebook.visibility=View.VISIBLE
            }

            // The ignoreCase comparison lets the callers' "Add To Cart" match this text.
            if (optionname.equals("Add to cart",true)){ // as cart items should not be loaded in cart again
                if (isHardCopyCartItem.equals("1")){
                    rb_hardcopy.visibility=View.GONE
                }
                if (isEBookCartItem.equals("1")){
                    rb_ebook.visibility=View.GONE
                }
            }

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
                // The dialog closes first, then the checked boxes decide the action; proceeding
                // with nothing checked does nothing.
                dialog.dismiss()
                if (optionname.equals("Buy Now",true)) {
                    // Both checked on Buy Now: with both already in the cart it goes straight to
                    // the summary. With one in the cart it adds the missing one, and addToCart
                    // opens the summary. With neither, it adds the hard copy with hardEBook 1 and
                    // remaining true, so the summary opens only after the chained ebook call.
                    if (rb_ebook.isChecked && rb_hardcopy.isChecked) {
                        // first check item is pre added or not then save to cart accordingly n move to order summary

                        if(isHardCopyCartItem.equals("1")&&isEBookCartItem.equals("1")){
                                if(Common.isInternetConnected(this)){
                                    intent = Intent(this, ActivityOrderSummery::class.java)
                                    startActivity(intent)
                                }else{
                                    Common.showToast(this,Common.internetMsg)
                                }

                        }else
                        if(isEBookCartItem.equals("1")){
                            Common.update_cart=true
                            if(Common.isInternetConnected(this))
                            {
                                // The ebook is already in the cart here, so only the hard copy,
                                // type "1", is added.
                                addToCart(book_id, "1","1", book_name, true,0,false)
                            }
                        }else
                        if(isHardCopyCartItem.equals("1")){
                            Common.update_cart=true
                            if(Common.isInternetConnected(this))
                            {
                                // The hard copy is already in the cart here, so only the ebook,
                                // type "2", is added.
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
                    // Both checked for the cart: one hard-copy call with hardEBook 1 chains the
                    // ebook call, and each shows its own snackbar.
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

    /**
     * Collects name, phone and email for an out-of-stock alert. A name and at least one of phone
     * or email are required, and a logged-in user's details are prefilled from Common.
     */
    internal fun showNotifyDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_notify_me)

        val window = dialog.window
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        window!!.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val tvTitle = dialog.findViewById<TextView>(R.id.name)
        val tv_sucess = dialog.findViewById<TextView>(R.id.tv_sucess)
        val ll_editable_view = dialog.findViewById<LinearLayout>(R.id.ll_editable_view)
        val ed_name = dialog.findViewById<EditText>(R.id.ed_name)
        val ed_contactno = dialog.findViewById<EditText>(R.id.ed_contactno)
        val ed_email = dialog.findViewById<EditText>(R.id.ed_email)
        tvTitle.setText(R.string.app_name)
        // Prefill the contact fields for a logged-in user
        if (Common.isLoggedIn()) {
            ed_email.setText(Common.email)
            ed_name.setText(Common.getPrefValue("firstName"))
            ed_contactno.setText(Common.getPrefValue("mobileNumber"))
        }

        val dialogButton = dialog.findViewById<Button>(R.id.bt_proceed)
        val iv_cancel = dialog.findViewById<ImageView>(R.id.iv_cancel)
        dialogButton.setOnClickListener(View.OnClickListener {
            // Builds one message listing what is missing: an empty name with both contacts empty
            // gives "Please enter Name, Contact no. or Email".
            var msg: String = ""
            if (ed_name.text.toString().equals("")) {
                msg = "Name"
            }
            if (ed_contactno.text.toString().equals("") && ed_email.text.toString().equals("")) {
                if (msg.equals("")) {
                    msg = "Contact no. or Email"
                } else {
                    msg = msg + ", " + "Contact no. or Email"
                }
            }
            if (!(msg.equals(""))) {
                val builder = androidx.appcompat.app.AlertDialog.Builder(this@ActivityBookDetails)
                builder.setTitle(R.string.app_name)
                builder.setMessage("Please enter " + msg)
                // The lambda's dialog parameter is the alert, so cancel closes only the alert and
                // the form stays open for correction.
                builder.setPositiveButton("Ok", DialogInterface.OnClickListener { dialog, which -> dialog.cancel() })
                val alertDialog = builder.create()
                alertDialog.show()
            } else {
                if (Common.isInternetConnected(this@ActivityBookDetails))
                    // The form dialog stays open; notifyMe replaces its fields with the success
                    // text on success.
                    notifyMe(book_id, ed_email.text.toString(), ed_contactno.text.toString(), ed_name.text.toString(), tv_sucess, ll_editable_view)
                else
                    Common.showToast(this@ActivityBookDetails, Common.internetMsg)
            }

        })


        dialog.show()
        iv_cancel.setOnClickListener(View.OnClickListener {
            dialog.dismiss()
        })
    }

    /**
     * Parses the raw GETSIMILARBOOKS JSON into HomeBooksDtBooksItem entries, appends them to
     * singleSectionItems and sets a new SectionListDataAdapter on the horizontal list. The section
     * is hidden only when status is "true" and the combined list is empty.
     */
    private fun getSimilarBooks(bookid: String) {
        val request = ApiService.create().getSimilarBooks("GETSIMILARBOOKS", Common.actKey, Common.username, Common.password, bookid)
        println("BASE_SETTINGS params :${request.request().url().encodedPath()} action=BASE_SETTINGS")
        request.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                println("Status code home page :${response.code()}")
                try {
                    // Every key is read with getString, which throws JSONException when a key is
                    // absent; the catch then skips the adapter setup for the whole response.
                    val json = JSONObject(response.body()?.string())
                    println("REsponse GETSIMILARBOOKS:$json")
                    val status: String = json.getString("status")
                    if (status.equals("true", true)) {
                        // The data value is read as a string and parsed again, so it works whether
                        // the server sends data as an object or as JSON text.
                        val dtbook = JSONObject(json.getString("data"))
                        val dtbookarray: JSONArray = dtbook.getJSONArray("dtSimilarBooks")
                        for (i in 0 until dtbookarray.length()) {
                            val bookitem = dtbookarray.getJSONObject(i)
                            val bookid = bookitem.getString("BookID")
                            val authorname = bookitem.getString("a")
                            val booktitle = bookitem.getString("NativeBookTitle")
                            val subtitle = bookitem.getString("NativeSubTitle")
                            val inrprice = bookitem.getString("INRPrice")
                            val usdprice = bookitem.getString("USDPrice")
                            val thumbimage = bookitem.getString("ThumbnailURL")
                            val normalimage = bookitem.getString("NormalImageURL")
                            val smallImage = bookitem.getString("SmallImageURL")
                            val nativeauthor = bookitem.getString("NativeAuthorName")

                            val isdiscount = bookitem.getString("IsDiscountAvilable")
                            val saleDiscount = bookitem.getString("SaleDiscount")
                            val inroriginalprice = bookitem.getString("INROriginalPrice")
                            // Fields the response lacks are set to "". Both title fields take
                            // NativeBookTitle, and the three author fields take NativeAuthorName.
                            val homebook = HomeBooksDtBooksItem()
                            homebook.usDeBookPrice = ("")
                            homebook.thumbnailURL = (thumbimage)
                            homebook.usdOriginalPrice = ("")
                            homebook.sequence = ("")
                            homebook.usdPrice = (usdprice)
                            homebook.bookTitle = (booktitle)
                            homebook.nativeBookTitle = (booktitle)
                            homebook.inReBookPrice = ("")
                            homebook.nativeAuthor = (nativeauthor)
                            homebook.nativeAuthorName = (nativeauthor)
                            homebook.inrOriginalPrice = (inroriginalprice)
                            homebook.bookID = (bookid)
                            homebook.normalImageURL = (normalimage)
                            homebook.averageRating = ("")
                            homebook.inrPrice = (inrprice)
                            homebook.author = (nativeauthor)
                            homebook.landingPageTabid = ("")
                            homebook.smallImageURL = (smallImage)

                            homebook.saleDiscount = (saleDiscount)
                            singleSectionItems.add(homebook)
                        }
                        if (singleSectionItems.size == 0) {
                            ll_similarbooks.visibility = View.GONE
                        }
                        // A fresh adapter is set over the whole list on every call, replacing any
                        // earlier one.
                        val itemListDataAdapter = SectionListDataAdapter(singleSectionItems, this@ActivityBookDetails)

                        recycler_view_list.setHasFixedSize(true)
                        recycler_view_list.layoutManager = LinearLayoutManager(this@ActivityBookDetails, LinearLayoutManager.HORIZONTAL, false)
                        recycler_view_list.adapter = itemListDataAdapter
                    } else {
                        Toast.makeText(this@ActivityBookDetails, "Something went wrong", Toast.LENGTH_LONG).show()
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                Log.e("Home page list failure", t.toString())
            }

        })
    }

}

/**
 * One-shot layout listener that cuts tv's text to a number of lines once it has been measured, and
 * shows or hides the read-more label to match. maxLine 0 keeps the first line, and a positive
 * maxLine keeps that many lines when the text has at least that many. Any other case, including
 * -1, keeps the whole text.
 */
internal class TruncateToLinesLayoutListener(
    private val tv: TextView,
    private val maxLine: Int,

    private val readmore: TextView,
    private val expandText: String
) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        var lineEndIndex: Int
        val obs = tv.viewTreeObserver
        // The listener removes itself first so it runs for a single layout pass; setting tv.text
        // below triggers another layout, which would otherwise call it again.
        obs.removeGlobalOnLayoutListener(this)
        if (maxLine == 0) {
            lineEndIndex = tv.layout.getLineEnd(0)
            readmore.visibility = View.GONE
            // The cut index is the line end minus expandText.length plus one; with the empty
            // expandText used here, a first line ending at index 40 keeps characters 0 through 40.
            tv.text = tv.text.subSequence(0, lineEndIndex - expandText.length + 1).toString()
        } else if (maxLine > 0 && tv.lineCount >= maxLine) {
            // For maxLine 8 the cut is at the end of the eighth line, and a text of exactly 8
            // lines is also cut and still shows the read-more label.
            lineEndIndex = tv.layout.getLineEnd(maxLine - 1)
            readmore.visibility = View.VISIBLE
            tv.text = tv.text.subSequence(0, lineEndIndex - expandText.length + 1).toString()
        } else {
            // Keeps everything up to the end of the last laid-out line and hides the read-more
            // label.
            lineEndIndex = tv.layout.getLineEnd(tv.layout.lineCount - 1)
            readmore.visibility = View.GONE
            tv.text = tv.text.subSequence(0, lineEndIndex).toString()
        }


    }

}
