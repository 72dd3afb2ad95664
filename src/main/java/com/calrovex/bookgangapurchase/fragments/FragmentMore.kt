/*
 * Builds a menu screen of rows and buttons: onCreateView inflates the layout, binds its views to
 * lateinit fields and attaches click handlers. Each handler starts another activity, switches the
 * host MainActivity's bottom-navigation tab, or hands off to an external app. Account rows call
 * Common.isLoggedIn() at tap time and show a snackbar instead of navigating when it is false.
 * onResume runs after onCreateView and, when a user is logged in, hides login and signup and shows
 * the profile name, email and edit icon. Version checks, share and rate links read shared values
 * kept in Common.
 */
package com.calrovex.bookgangapurchase.fragments

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.calrovex.bookgangapurchase.R
import com.calrovex.bookgangapurchase.activities.ActivityAddressesListing
import com.calrovex.bookgangapurchase.activities.ActivityAuthors
import com.calrovex.bookgangapurchase.activities.ActivityCategories
import com.calrovex.bookgangapurchase.activities.ActivityChangePassword
import com.calrovex.bookgangapurchase.activities.ActivityContactUs
import com.calrovex.bookgangapurchase.activities.ActivityGiftVouchers
import com.calrovex.bookgangapurchase.activities.ActivityHelp
import com.calrovex.bookgangapurchase.activities.ActivityMyOrders
import com.calrovex.bookgangapurchase.activities.ActivityMyWishlist
import com.calrovex.bookgangapurchase.activities.ActivityPendingOrder
import com.calrovex.bookgangapurchase.activities.ActivityPublicationss
import com.calrovex.bookgangapurchase.activities.ActivityRecentlyViewedBooks
import com.calrovex.bookgangapurchase.activities.ActivitySearchResut
import com.calrovex.bookgangapurchase.activities.ActivityUpdateProfile
import com.calrovex.bookgangapurchase.activities.MainActivity
import com.calrovex.bookgangapurchase.common.Common
import com.calrovex.bookgangapurchase.login.ActivityLogin
import com.calrovex.bookgangapurchase.login.ActivitySignup

/**
 * The cart row and the rate-us offline toast cast the host activity to MainActivity, so tapping
 * those in any other host throws ClassCastException.
 */
class FragmentMore : Fragment() {

    /**
     * Root view inflated in onCreateView; every lateinit view below is found inside it, so none
     * may be read before onCreateView has run.
     */
    lateinit var view_: View

    lateinit var ll_shopping_cart: LinearLayout

    lateinit var ll_myorder: LinearLayout
    lateinit var ll_mywishlist: LinearLayout
    lateinit var ll_pending_orders: LinearLayout
    lateinit var ll_track_order: LinearLayout
    lateinit var ll_gift_voucher: LinearLayout

    lateinit var ll_books: LinearLayout
    lateinit var ll_recentview: LinearLayout

    lateinit var ll_ebooks: LinearLayout
    lateinit var ll_audiobooks: LinearLayout
    lateinit var ll_publications: LinearLayout
    lateinit var ll_categories: LinearLayout
    lateinit var ll_authors: LinearLayout


    lateinit var ll_read_eBook: LinearLayout

    lateinit var ll_address: LinearLayout
    lateinit var ll_changepwd: LinearLayout

    lateinit var ll_termscondition: LinearLayout
    lateinit var ll_privacy: LinearLayout
    lateinit var ll_contactus: LinearLayout
    lateinit var ll_share: LinearLayout
    lateinit var ll_rateus: LinearLayout

    /**
     * Bound to R.id.iv_edit_profile; it stays hidden until onResume sees a logged-in user and then
     * opens profile editing like ivProfile.
     */
    lateinit var ivProfileIcon: ImageView
    lateinit var ivProfile: ImageView
    lateinit var tvProfileName: TextView
    lateinit var tvProfileEmail: TextView
    lateinit var tv_version: TextView
    lateinit var btn_login: Button
    lateinit var btn_signup: Button

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching here too would add it twice.
        view_ = inflater.inflate(R.layout.fragment_more, container, false)

        ivProfile = view_.findViewById(R.id.iv_profile)
        tvProfileName = view_.findViewById(R.id.tv_profile_name)
        tvProfileEmail = view_.findViewById(R.id.tv_profile_email)

        ll_shopping_cart = view_.findViewById(R.id.ll_my_shopping_cart)

        ll_myorder = view_.findViewById(R.id.ll_myorder)
        ll_mywishlist = view_.findViewById(R.id.ll_mywishlist)
        ll_pending_orders = view_.findViewById(R.id.ll_pending_orders)
        ll_track_order = view_.findViewById(R.id.ll_track_order)
        ll_address = view_.findViewById(R.id.ll_addresses)
        ll_changepwd = view_.findViewById(R.id.ll_changePwd)

        ll_books = view_.findViewById(R.id.ll_books)
        ll_recentview = view_.findViewById(R.id.ll_recentview)

        ll_ebooks = view_.findViewById(R.id.ll_ebooks)
        ll_authors = view_.findViewById(R.id.ll_authors)
        ll_publications = view_.findViewById(R.id.ll_publications)
        ll_gift_voucher = view_.findViewById(R.id.ll_gift_voucher)

        ll_read_eBook = view_.findViewById(R.id.ll_read_eBook)
        ll_audiobooks = view_.findViewById(R.id.ll_audiobooks)
        ll_categories = view_.findViewById(R.id.ll_categories)

        ll_termscondition = view_.findViewById(R.id.ll_termscondition)
        ll_privacy = view_.findViewById(R.id.ll_privacy)
        ll_contactus  = view_.findViewById(R.id.ll_contactus)
        ll_share  = view_.findViewById(R.id.ll_share)
        ll_rateus  = view_.findViewById(R.id.ll_rateus)

        tv_version = view_.findViewById(R.id.tv_version)
        btn_login = view_.findViewById(R.id.btn_login)
        btn_signup = view_.findViewById(R.id.btn_signup)
        ivProfileIcon = view_.findViewById(R.id.iv_edit_profile)


        // Runs the version check once per view creation; the version label's click handler below
        // can run it again on demand.
        Common.CheckAppVersion(activity as Context, Common.current_version_from_api)

        // activity!! is non-null here because onCreateView only runs while attached; the
        // placeholder is circle-cropped and nothing in this file swaps in a user photo.
        Glide.with(activity!!).load(R.drawable.no_profile)
            .apply(RequestOptions.circleCropTransform()).into(ivProfile)

        // Like most handlers here, this stores the new Intent in the host activity's intent
        // property before starting it, so afterwards the host's getIntent() returns this Intent.
        // Books and eBooks open the same search screen with publication "Books" and differ only in
        // searchtype, "-4" here and "-5" below; the search screen reads these extras.
        ll_books.setOnClickListener {
            activity?.intent = Intent(activity as Context, ActivitySearchResut::class.java)
            activity?.intent?.putExtra("searchtype","-4")
            activity?.intent?.putExtra("publication","Books")
            startActivity(activity?.intent)
        }
        ll_recentview.setOnClickListener {
            activity?.intent = Intent(activity as Context, ActivityRecentlyViewedBooks::class.java)
            startActivity(activity?.intent)
        }

        ll_ebooks.setOnClickListener {
            activity?.intent = Intent(activity as Context, ActivitySearchResut::class.java)
            activity?.intent?.putExtra("searchtype","-5")
            activity?.intent?.putExtra("publication","Books")
            startActivity(activity?.intent)
        }
        ll_authors.setOnClickListener {
            activity?.intent = Intent(activity as Context, ActivityAuthors::class.java)
            startActivity(activity?.intent)
        }
        ll_publications.setOnClickListener {
            activity?.intent = Intent(activity as Context, ActivityPublicationss::class.java)
            startActivity(activity?.intent)
        }

        // Switches the host's bottom-navigation tab to the cart item instead of starting an
        // activity, so the user stays inside MainActivity.
        ll_shopping_cart.setOnClickListener {
            (activity as MainActivity).bottomNavigationView.selectedItemId = R.id.cart
        }


        // Login is checked when the row is tapped, not when the view is built, so logging in or
        // out later takes effect without rebuilding this screen.
        ll_myorder.setOnClickListener {
            if (Common.isLoggedIn()) {
                activity?.intent = Intent(activity as Context, ActivityMyOrders::class.java)
                startActivity(activity?.intent)
            } else {
                Common.showSnackbar(
                    activity as Context,
                    "",
                    "Please login to view your orders"
                )
            }
        }
        ll_mywishlist.setOnClickListener {
            if (Common.isLoggedIn()) {
                // Set before the wishlist screen starts, so any code that reads the flag during
                // that start already sees true.
                Common.update_wishlist = true
                activity?.intent = Intent(activity as Context, ActivityMyWishlist::class.java)
                startActivity(activity?.intent)
            } else {
                Common.showSnackbar(
                    activity as Context,
                    "",
                    "Please login to view your wishlist"
                )
            }
        }
        ll_pending_orders.setOnClickListener {
            if (Common.isLoggedIn()) {
                activity?.intent = Intent(activity as Context, ActivityPendingOrder::class.java)
                startActivity(activity?.intent)
            } else {
                Common.showSnackbar(
                    activity as Context,
                    "",
                    "Please login to view your pending orders"
                )
            }
        }
        ll_track_order.setOnClickListener {
            if (Common.isLoggedIn()) {
                // Reuses the orders screen; the only difference from the My Orders row is the
                // "title" extra.
                activity?.intent = Intent(activity as Context, ActivityMyOrders::class.java)
                activity?.intent?.putExtra("title", "Track Orders")
                startActivity(activity?.intent)
            } else {
                Common.showSnackbar(
                    activity as Context,
                    "",
                    "Please login to track your orders"
                )
            }
        }
        ll_gift_voucher.setOnClickListener {
            if (Common.isLoggedIn()) {
                activity?.intent = Intent(activity as Context, ActivityGiftVouchers::class.java)
                startActivity(activity?.intent)
            } else {
                Common.showSnackbar(
                    activity as Context,
                    "",
                    "Please login to view your vouchers"
                )
            }
        }

        // Uses context cast to Activity rather than the activity?.intent pattern, so the host's
        // own intent is left unchanged here.
        ll_categories.setOnClickListener {
            (context as Activity).startActivity(
                Intent(
                    context,
                    ActivityCategories::class.java
                )
            )
        }

        // Open the companion app if installed, otherwise its store page
        ll_read_eBook.setOnClickListener {
            // The !! throws NullPointerException if the tap arrives after the fragment has
            // detached.
            val packageManager: PackageManager = activity?.packageManager!!
            try {
                // getLaunchIntentForPackage returns null when the package is not installed;
                // throwing NameNotFoundException sends that case into the same catch block as a
                // real lookup failure, so both fall back to the store page.
                val intent =
                    packageManager.getLaunchIntentForPackage("com.calrovex.bookganga")
                        ?: throw PackageManager.NameNotFoundException()
                // Adds the launcher category so the target app is started through its launcher
                // entry point.
                intent.addCategory(Intent.CATEGORY_LAUNCHER)
                startActivity(intent)
            } catch (e: PackageManager.NameNotFoundException) {
                // A market: URI only resolves if an app-store app is installed, which is why
                // starting it is wrapped for ActivityNotFoundException.
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data =
                    Uri.parse("market://details?id=com.calrovex.bookganga")
                // As for rate us: without an app for the store link, a toast says so.
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(activity as Context, " unable to find market app", Toast.LENGTH_LONG).show()
                }
            }
        }
        // Same install-or-store flow as the eBook row above, for a different package.
        ll_audiobooks.setOnClickListener {
            val packageManager: PackageManager = activity?.packageManager!!
            try {
                val intent =
                    packageManager.getLaunchIntentForPackage("com.calrovex.bookgangaaudioreader")
                        ?: throw PackageManager.NameNotFoundException()
                intent.addCategory(Intent.CATEGORY_LAUNCHER)
                startActivity(intent)
            } catch (e: PackageManager.NameNotFoundException) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data =
                    Uri.parse("market://details?id=com.calrovex.bookgangaaudioreader")
                // As for rate us: without an app for the store link, a toast says so.
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(activity as Context, " unable to find market app", Toast.LENGTH_LONG).show()
                }
            }
        }

        // Saved addresses and password change are gated by login the same way as the order rows.
        ll_address.setOnClickListener {
            if (Common.isLoggedIn()) {
                activity?.intent =
                    Intent(activity as Context, ActivityAddressesListing::class.java)
                startActivity(activity?.intent)
            } else {
                Common.showSnackbar(
                    activity as Context,
                    "",
                    "Please login to view your saved addresses"
                )
            }
        }

        ll_changepwd.setOnClickListener {
            if (Common.isLoggedIn()) {
                activity?.intent =
                    Intent(activity as Context, ActivityChangePassword::class.java)
                startActivity(activity?.intent)
            } else {
                Common.showSnackbar(
                    activity as Context,
                    "",
                    "Please login to change your password"
                )
            }
        }

        // Terms and privacy open the same help screen with the same base URL; only the PageName
        // extra, TERMS or PRIVACY, tells them apart.
        ll_termscondition.setOnClickListener {
            val intent = Intent(activity, ActivityHelp::class.java)
            intent.putExtra("URL", Common.baseUrl)
            intent.putExtra("PageName", "TERMS")
            startActivity(intent)
        }
        ll_privacy.setOnClickListener {
            val intent = Intent(activity, ActivityHelp::class.java)
            intent.putExtra("URL", Common.baseUrl)
            intent.putExtra("PageName", "PRIVACY")
            startActivity(intent)
        }
        ll_contactus.setOnClickListener {
           activity?.intent =
               Intent(activity as Context, ActivityContactUs::class.java)
            startActivity(activity?.intent)
        }

        // Sends Common.app_share_url as plain text with ACTION_SEND; there is no chooser wrapper
        // and no ActivityNotFoundException catch, unlike the store links.
        ll_share.setOnClickListener {
            val intent  = Intent()
            intent.action = Intent.ACTION_SEND
            intent.putExtra(Intent.EXTRA_TEXT, Common.app_share_url)
            intent.type = "text/plain"
            startActivity(intent)
        }
        ll_rateus.setOnClickListener {
            // Connectivity is checked first, so with no connection the user gets
            // Common.internetMsg and nothing is started.
            if (Common.isInternetConnected(activity?.applicationContext as Context)) {
                val uri = Uri.parse(Common.book_share_url)
                val rateAppIntent = Intent(Intent.ACTION_VIEW, uri)
                try {
                    startActivity(rateAppIntent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(
                        activity as Context,
                        " unable to find market app",
                        Toast.LENGTH_LONG
                    ).show()
                }
            } else {
                // Here the toast needs the host cast to MainActivity, while the other branch only
                // needs a Context.
                Common.showToast(activity as MainActivity, Common.internetMsg)
            }
        }

        tv_version.setOnClickListener {
            // When the installed version equals the one reported by the API, only a toast is
            // shown; any other value, including an API value not fetched yet, reruns the version
            // check.
            if (Common.current_version.equals(Common.current_version_from_api)) {
                Common.showToast(activity as Context, "Your app is up to date.")
            } else {
                Common.CheckAppVersion(activity as Context, Common.current_version_from_api)
            }
        }
        // Sets the label every time the view is created, from Common.current_version.
        tv_version.setText("Version: " + Common.current_version)

        // Login and signup start their screens directly; onResume hides both buttons when it finds
        // a logged-in user on return.
        btn_login.setOnClickListener {
            activity?.intent = Intent(activity as Context, ActivityLogin::class.java)
            startActivity(activity?.intent)
        }
        btn_signup.setOnClickListener {
            activity?.intent = Intent(activity as Context, ActivitySignup::class.java)
            startActivity(activity?.intent)
        }

        return view_
    }

    /**
     * Runs after onCreateView on each return to this screen, so the lateinit views are already
     * bound. It also picks up a login made in another activity.
     */
    override fun onResume() {
        super.onResume()
        // Only the logged-in case changes anything; when logged out, the views keep the state from
        // the layout or from an earlier onResume.
        if (Common.isLoggedIn()) {
            btn_signup.visibility = View.GONE
            btn_login.visibility = View.GONE
            ivProfileIcon.visibility = View.VISIBLE
            tvProfileEmail.visibility = View.VISIBLE
            // Name comes from the stored "firstName" preference and email from Common.email, so
            // the two values come from different sources.
            tvProfileName.text = Common.getPrefValue("firstName")
            tvProfileEmail.text = Common.email
            // Set again on every resume; each call replaces the previous listener, so handlers
            // never pile up. ivProfile gets this handler only here, so the avatar does nothing
            // when tapped until a logged-in resume.
            ivProfile.setOnClickListener {
                activity?.intent = Intent(activity as Context, ActivityUpdateProfile::class.java)
                startActivity(activity?.intent)
            }
            ivProfileIcon.setOnClickListener {
                activity?.intent = Intent(activity as Context, ActivityUpdateProfile::class.java)
                startActivity(activity?.intent)
            }
        }
    }
}
