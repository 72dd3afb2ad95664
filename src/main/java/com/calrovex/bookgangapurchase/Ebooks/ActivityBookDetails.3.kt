package com.calrovex.bookgangapurchase.Ebooks

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.calrovex.bookgangapurchase.R
import com.calrovex.bookgangapurchase.activities.ActivityBookDetailsExtended
import com.calrovex.bookgangapurchase.activities.ActivityBookPreview
import com.calrovex.bookgangapurchase.activities.ActivityOrderSummery
import com.calrovex.bookgangapurchase.activities.ActivityReviewsListing
import com.calrovex.bookgangapurchase.activities.ActivitySearchResut
import com.calrovex.bookgangapurchase.activities.MainActivity
import com.calrovex.bookgangapurchase.common.Common
import com.calrovex.bookgangapurchase.common.PredicateLayout
import com.calrovex.bookgangapurchase.data.BookDetails.DtBookUserRatingItem

class ActivityBookDetails : AppCompatActivity() {

    lateinit var toolbar: Toolbar
    lateinit var tv_toolbar_title: TextView
    lateinit var iv_back: ImageView
    lateinit var ll_summery: View
    lateinit var tv_booksummery: TextView
    lateinit var deliverynote1: TextView
    lateinit var deliverynote2: TextView
    lateinit var deliverynote3: TextView
    lateinit var tv_book_details: TextView
    lateinit var tv_buynow: TextView
    lateinit var tv_reviews: TextView
    lateinit var tv_readmore: TextView
    lateinit var tv_addtocart: TextView
    lateinit var tvPriceorgUSD: TextView
    lateinit var tvPriceorg: TextView
    lateinit var rb_book: RatingBar
    lateinit var view_above_deliverynote: View
    lateinit var view_below_deliverynote1: View
    lateinit var view_below_deliverynote2: View
    lateinit var view_above_book_details: View
    lateinit var view_above_summery: View
    lateinit var ll_authors: LinearLayout
    lateinit var ll_translators: LinearLayout
    lateinit var ll_publications: LinearLayout
    lateinit var ll_similarbooks: LinearLayout
    lateinit var ll_availability: LinearLayout
    lateinit var ll_bottomoptions: LinearLayout
    lateinit var ll_ebook: LinearLayout
    lateinit var tv_e_Priceorg: TextView
    lateinit var tv_e_price: TextView
    lateinit var tv_e_priceUSD: TextView
    lateinit var tv_e_discountpercent: TextView
    lateinit var tv_hardcopy_price: TextView
    lateinit var tv_notifyme: LinearLayout
    lateinit var tv_download: LinearLayout
    lateinit var view_above_share_wishlist: View
    lateinit var ll_rating: LinearLayout
    lateinit var iv_org: ImageView
    lateinit var tv_book_title: TextView
    lateinit var tv_forthcoming: TextView
    lateinit var pl_authors: PredicateLayout
    lateinit var pl_translators: PredicateLayout
    lateinit var tv_publication: TextView
    lateinit var tv_availability: TextView
    lateinit var tv_ratings: TextView
    lateinit var tv_price: TextView
    lateinit var tv_priceUSD: TextView
    lateinit var tv_share: TextView
    lateinit var tv_wishlist: TextView
    lateinit var recycler_view_list: RecyclerView
    lateinit var tv_book_preview: TextView
    lateinit var tv_discountpercent: TextView
    lateinit var tvshipmentmsg: TextView

    private var deeplink = false
    private var book_name = ""
    private var book_img = ""
    private var book_id = ""
    private var book_publication_Eng = ""
    private var book_synopsislink_book_preview = ""
    private var isHardCopyCartItem = ""
    private var isEBookCartItem = ""
    private var arr_bookdetails: ArrayList<String> = ArrayList()
    private var arr_reviews: ArrayList<DtBookUserRatingItem> = ArrayList()
    private var ishardcopyAvailable = true
    private var isebbokAvailable = true
    private var sharelink = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bookdetails)

        try {
            toolbar = findViewById(R.id.toolbar)
            setSupportActionBar(toolbar)
            tv_toolbar_title = toolbar.findViewById<View>(R.id.tv_toolbar_title) as TextView
            iv_back = toolbar.findViewById<View>(R.id.iv_back) as ImageView

            dialog = Common.getProgressDialog(this)

            val details = this

            iv_org = findViewById(R.id.iv_org) as ImageView
            tv_book_title = findViewById(R.id.tv_book_title) as TextView
            tv_forthcoming = findViewById(R.id.tv_forthcoming) as TextView
            pl_authors = findViewById(R.id.pl_authors) as PredicateLayout
            pl_translators = findViewById(R.id.pl_translators) as PredicateLayout
            tv_publication = findViewById(R.id.tv_publication) as TextView
            tv_availability = findViewById(R.id.tv_availability) as TextView
            tv_ratings = findViewById(R.id.tv_ratings) as TextView
            tv_price = findViewById(R.id.tv_price) as TextView
            tv_priceUSD = findViewById(R.id.tv_priceUSD) as TextView
            tv_share = findViewById(R.id.tv_share) as TextView
            tv_wishlist = findViewById(R.id.tv_wishlist) as TextView
            tv_booksummery = findViewById(R.id.tv_booksummery) as TextView
            deliverynote1 = findViewById(R.id.deliverynote1) as TextView
            deliverynote2 = findViewById(R.id.deliverynote2) as TextView
            deliverynote3 = findViewById(R.id.deliverynote3) as TextView
            tv_book_details = findViewById(R.id.tv_book_details) as TextView
            tv_buynow = findViewById(R.id.tv_buynow) as TextView
            tv_reviews = findViewById(R.id.tv_reviews) as TextView
            tv_readmore = findViewById(R.id.tv_readmore) as TextView
            tv_addtocart = findViewById(R.id.tv_addtocart) as TextView
            tvPriceorgUSD = findViewById(R.id.tvPriceorgUSD) as TextView
            tvPriceorg = findViewById(R.id.tvPriceorg) as TextView
            rb_book = findViewById(R.id.rb_book) as RatingBar
            view_above_deliverynote = findViewById(R.id.view_above_deliverynote)
            view_below_deliverynote1 = findViewById(R.id.view_below_deliverynote1)
            view_below_deliverynote2 = findViewById(R.id.view_below_deliverynote2)
            view_above_book_details = findViewById(R.id.view_above_book_details)
            view_above_summery = findViewById(R.id.view_above_summery)
            ll_authors = findViewById(R.id.ll_authors) as LinearLayout
            ll_translators = findViewById(R.id.ll_translators) as LinearLayout
            ll_publications = findViewById(R.id.ll_publications) as LinearLayout
            ll_similarbooks = findViewById(R.id.ll_similarbooks) as LinearLayout
            ll_availability = findViewById(R.id.ll_availability) as LinearLayout
            ll_bottomoptions = findViewById(R.id.ll_bottomoptions) as LinearLayout
            ll_ebook = findViewById(R.id.ll_ebook) as LinearLayout
            tv_e_Priceorg = findViewById(R.id.tv_e_Priceorg) as TextView
            tv_e_price = findViewById(R.id.tv_e_price) as TextView
            tv_e_priceUSD = findViewById(R.id.tv_e_priceUSD) as TextView
            tv_e_discountpercent = findViewById(R.id.tv_e_discountpercent) as TextView
            tv_hardcopy_price = findViewById(R.id.tv_hardcopy_price) as TextView
            tv_notifyme = findViewById(R.id.tv_notifyme) as LinearLayout
            tv_download = findViewById(R.id.tv_download) as LinearLayout
            view_above_share_wishlist = findViewById(R.id.view_above_share_wishlist)
            ll_rating = findViewById(R.id.ll_rating) as LinearLayout
            ll_summery = findViewById(R.id.ll_summery) as LinearLayout
            recycler_view_list = findViewById(R.id.recycler_view_list) as RecyclerView
            tv_book_preview = findViewById<TextView>(R.id.tv_book_preview)
            tv_discountpercent = findViewById<TextView>(R.id.tv_discountpercent)
            tvshipmentmsg = findViewById<TextView>(R.id.tvshipmentmsg)

            // Shows the displayed publication name but searches by its English name. That is empty
            // until the book details have loaded.
            tv_publication.setOnClickListener {
                val intent = Intent(details, ActivitySearchResut::class.java)
                intent.putExtra("searchtype", "5")
                intent.putExtra("searchtextname", tv_publication.getText().toString())
                intent.putExtra("searchtext", book_publication_Eng)
                intent.putExtra("searchtext_id", "0")
                startActivity(intent)
            }

            tv_share.setOnClickListener() {
                // With no share link received yet, a fixed default link is shared.
                if (sharelink == "") {
                    sharelink = "https://www.readshelf.example/ebooks/app";
                }
                val sendIntent = Intent()
                sendIntent.action = Intent.ACTION_SEND
                sendIntent.putExtra(
                    Intent.EXTRA_TEXT, "Check out " + book_name + " on Readshelf"
                            + sharelink
                )
                sendIntent.type = "text/plain"
                startActivity(sendIntent)
            }

            ll_rating.setOnClickListener {
                // Reviews open only once the ratings text has been filled in. The reviews button
                // below opens them without this check.
                if (!tv_ratings.text.toString().equals("")) {
                    // This assigns the activity's own intent property, so from here on intent no
                    // longer holds the launch extras. The same holds for the other handlers that
                    // assign intent.
                    intent = Intent(details, ActivityReviewsListing::class.java)
                    intent.putExtra("rating_data", arr_reviews)
                    intent.putExtra("book_id", book_id)
                    startActivity(intent)
                }
            }
            // With no extras, no book is loaded. The click listeners below are still set.
            if (intent.extras != null) {
                val extras = intent.extras!!
                // A deep link carries the book id in the "deeplink" extra. It loads by serial
                // number instead of by id, and the back icon becomes a home icon.
                if (extras.containsKey("deeplink")) {
                    iv_back.setImageDrawable(resources.getDrawable(R.drawable.ic_home));
                    deeplink = true
                    // If the extra is null, toString() yields the literal "null", and that string
                    // is sent as the id.
                    book_id = intent.getStringExtra("deeplink").toString()
                    if (Common.isInternetConnected(this)) {
                        getBookDetailsByserialNo(book_id)
                    } else {
                        Common.showToast(this, Common.internetMsg);
                    }
                } else {
                    // These extras go through the same toString(), so a missing one becomes the
                    // text "null" and shows in the titles.
                    book_name = intent.getStringExtra("book_name").toString()
                    book_img = intent.getStringExtra("img_url").toString()
                    book_id = intent.getStringExtra("book_id").toString()

                    tv_toolbar_title.text = book_name;
                    tv_book_title.text = book_name;

                    val options: RequestOptions = RequestOptions()
                    options.placeholder(R.drawable.def_movie).error(R.drawable.def_movie)

                    // The cover image and the details are fetched only when online. Offline, the
                    // default drawable is not applied and only a toast is shown.
                    if (Common.isInternetConnected(this)) {
                        println("book_img= " + book_img);
                        Glide.with(this).load(book_img).apply(options).into(iv_org)

                        getBookDetails(book_id)
                    } else {
                        Common.showToast(this, Common.internetMsg)
                    }
                }

            }

            tv_wishlist.setOnClickListener {
                // Logged-out users are offered a login prompt. "Ok" opens MainActivity with the
                // "position" extra, and "Cancel" only dismisses. The cart and buy-now handlers
                // repeat this.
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
                    // The wishlist works only for the hard copy. With only an e-book, a snackbar
                    // is shown and no request is made.
                    if (ishardcopyAvailable) {
                        // Both shared flags are set before the connectivity check, so they stay
                        // set even when the request is skipped offline.
                        Common.update_wishlist = true
                        Common.update_cart = true
                        // The label decides between add and remove, matched exactly against this
                        // text.
                        if (tv_wishlist.text.equals("ADD TO WISHLIST")) {
                            if (Common.isInternetConnected(details)) {
                                addToWIshlist(book_id, "1", book_name)
                            } else {
                                Common.showToast(details, Common.internetMsg)
                            }
                        } else {
                            if (Common.isInternetConnected(details)) {
                                removeFromWishlist(0, book_id, "1", book_name)
                            } else {
                                Common.showToast(details, Common.internetMsg)
                            }
                        }

                    } else {
                        Common.showSnackbar(details, "", "Hard copy of this book is not available")
                    }
                }
            }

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
                    // The button label decides the action, compared case-sensitively, so changing
                    // the label text in the layout or elsewhere turns this handler into a no-op.
                    if (tv_addtocart.text.equals("ADD TO CART")) {
                        // When both the e-book block and the hard copy price are shown, the user
                        // picks the format in a dialog instead of one being added directly.
                        if (ll_ebook.visibility == View.VISIBLE && tv_hardcopy_price.visibility == View.VISIBLE) {
                            show_dialog_to_downloaded_options("Add To Cart")
                        } else if (isebbokAvailable && ishardcopyAvailable) {
                            // Both formats exist and one is already in the cart, so only the
                            // missing one is added: "1" for the hard copy, "2" for the e-book. If
                            // both flags are "1", nothing happens.
                            if (isHardCopyCartItem.equals("1") || isEBookCartItem.equals("1")) {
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
                                // Neither format is in the cart yet, so the user is asked which
                                // one to add.
                                show_dialog_to_downloaded_options("Add To Cart")
                            }
                        } else if (ishardcopyAvailable) {
                            Common.update_cart = true
                            if (Common.isInternetConnected(details)) {
                                addToCart(book_id, "1", "1", book_name, false, 0, false)
                            }
                        } else if (isebbokAvailable) {
                            Common.update_cart = true
                            if (Common.isInternetConnected(details)) {
                                addToCart(book_id, "2", "1", book_name, false, 0, false)
                            }
                        }
                    }
                }
            }

            iv_back.setOnClickListener {
                // After a deep link there may be no screen to return to, so back opens
                // MainActivity instead of finishing.
                if (deeplink) {
                    intent = Intent(details, MainActivity::class.java)
                    startActivity(intent)
                } else {
                    finish()
                }
            }
            tv_book_details.setOnClickListener {
                intent = Intent(details, ActivityBookDetailsExtended::class.java)
                // Passes whatever details have been collected so far. This list is empty if
                // clicked before loading finishes.
                intent.putStringArrayListExtra("arr_bookdetails", arr_bookdetails)
                startActivity(intent)
            }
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
                    // Same two-format check as add to cart. Both formats always lead to the choice
                    // dialog, even if one is already in the cart.
                    if (ll_ebook.visibility == View.VISIBLE && tv_hardcopy_price.visibility == View.VISIBLE) {
                        show_dialog_to_downloaded_options("Buy Now")
                    } else if (isebbokAvailable && ishardcopyAvailable) {
                        show_dialog_to_downloaded_options("Buy Now")
                    } else {
                        // This branch runs only when at most one format is available, so at most
                        // one of the two blocks below runs. A format already in the cart goes
                        // straight to the order summary. Otherwise it is added with the fifth
                        // argument true, unlike the plain add to cart.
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
                        if (isebbokAvailable) {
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
            tv_reviews.setOnClickListener {
                intent = Intent(details, ActivityReviewsListing::class.java)
                intent.putExtra("rating_data", arr_reviews)
                intent.putExtra("book_id", book_id)
                startActivity(intent)
            }
            tv_book_preview.setOnClickListener {
                intent = Intent(details, ActivityBookPreview::class.java)
                // Empty until the book details set the preview link.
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

}
