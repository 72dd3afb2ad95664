/*
 * Hosts a toolbar, a bottom navigation bar and a fragment container, and switches between four
 * fragments as navigation items are selected. Selecting an item runs myNavigationItemListener. It
 * records positions and calls changeFragment, which updates the toolbar through setTitleToToolbar,
 * hides the primary navigation fragment, and then adds the target fragment or shows an existing
 * instance found by tag. Fragments stay in the manager and are reused by tag; the cart fragment is
 * the exception and is rebuilt when Common.update_cart is set. addBadgeView must run before
 * setCount, because setCount uses the views it creates.
 */
package com.calrovex.bookgangapurchase.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.analytics.FirebaseAnalytics
import com.calrovex.bookgangapurchase.R
import com.calrovex.bookgangapurchase.common.Common
import com.calrovex.bookgangapurchase.fragments.FragmentCart
import com.calrovex.bookgangapurchase.fragments.FragmentHome
import com.calrovex.bookgangapurchase.fragments.FragmentMore
import com.calrovex.bookgangapurchase.fragments.FragmentSearch

class MainActivity : AppCompatActivity() {
    lateinit var toolbar: Toolbar
    lateinit var tv_toolbar_title: TextView
    lateinit var tv_toolbar_refresh: TextView
    lateinit var bottomNavigationView: BottomNavigationView
    lateinit var notificationBadge: View
    lateinit var tvNotification: TextView
    lateinit var ed_search: TextView
    lateinit var iv_menu: ImageView
    lateinit var ll_bg: LinearLayout
    var firebaseAnalytics: FirebaseAnalytics? = null
    lateinit var menuView: BottomNavigationMenuView
    /**
     * Index (0 home, 1 search, 2 cart, 3 more) of the fragment the container held when a selection
     * arrived; it keeps its old value if none of the four classes matches.
     */
    internal var currentposition = 0
    /**
     * Index of the tapped item in the same numbering; in this file both positions are only read by
     * the log line in changeFragment.
     */
    internal var selectedposition = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, true)
        setContentView(R.layout.activity_main)
        // Pads parentll by the status-bar insets and returns the insets unconsumed, so child views
        // still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.parentll)) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            view.setPadding(0, systemBars.top, 0, systemBars.bottom)
            insets
        }
        toolbar = findViewById(R.id.toolbar)
        tv_toolbar_title = toolbar.findViewById(R.id.tv_toolbar_title)
        tv_toolbar_refresh = toolbar.findViewById(R.id.tv_toolbar_refresh)
        ed_search = findViewById(R.id.ed_search)
        iv_menu = toolbar.findViewById(R.id.iv_menu)
        iv_menu.setOnClickListener {
            intent = Intent(this@MainActivity, ActivityAdvanceSearch::class.java)
            startActivity(intent)
        }
        ed_search.setOnClickListener {
            // Setting selectedItemId runs the navigation listener, so tapping the search field has
            // the same effect as tapping the search tab.
            bottomNavigationView.selectedItemId = R.id.search
        }
        setSupportActionBar(toolbar)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        val bundle = Bundle()
        bundle.putInt(FirebaseAnalytics.Param.ITEM_ID, 1)
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "BookgangaPurchase")
        firebaseAnalytics!!.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
        firebaseAnalytics!!.setAnalyticsCollectionEnabled(true)
        firebaseAnalytics!!.setSessionTimeoutDuration(500)
        firebaseAnalytics!!.setUserId("1")
        firebaseAnalytics!!.setUserProperty("BookgangaPurchase", "BookgangaPurchaseMainActivity")
        ll_bg = findViewById(R.id.ll_bg)
        bottomNavigationView = findViewById(R.id.bottomNavigationView)
        bottomNavigationView.setOnNavigationItemSelectedListener(myNavigationItemListener)
        bottomNavigationView.selectedItemId = R.id.home
        // Runs after bottomNavigationView is assigned, because addBadgeView reads its children.
        addBadgeView()

        val extras = intent.extras
        if (extras != null) {

            // If launch extras exist, they must carry a "position" string, or the non-null
            // assertion throws; the value is compared as plain text, and only "R.id.account"
            // switches to the account tab.
            val position = extras.getString("position")!!
            if (position == "R.id.account") {
                bottomNavigationView.selectedItemId = R.id.account
            }
        }

    }


    internal var myNavigationItemListener = BottomNavigationView.OnNavigationItemSelectedListener { item ->
        val current = supportFragmentManager.findFragmentById(R.id.fragment_container)
        val fragmentHome = current is FragmentHome
        if (fragmentHome) {
            currentposition = 0
        }
        if (current is FragmentSearch) {
            currentposition = 1
        }
        if (current is FragmentCart) {
            currentposition = 2
        }
        if (current is FragmentMore) {
            currentposition = 3
        }
        val itemId = item.itemId
        if (itemId == R.id.home) {
            selectedposition = 0
            // The other tabs always call changeFragment; it discards the new instance created here
            // when a fragment with the same tag already exists.
            if (!fragmentHome) {
                println("fraggg i  if")
                val fragment = FragmentHome()
                changeFragment(fragment, "FragmentHome", "Books")
            } else {
                println("fraggg i  else")
            }
        } else if (itemId == R.id.search) {
            selectedposition = 1
            println("fraggg i  if")
            val fragment = FragmentSearch()
            changeFragment(fragment, "FragmentSearch", "Search")
        } else if (itemId == R.id.cart) {
            selectedposition = 2
            println("fraggg i  if")
            val fragment = FragmentCart()
            changeFragment(fragment, "FragmentCart", "Cart")
        } else if (itemId == R.id.account) {
            selectedposition = 3
            println("fraggg i  if")
            val fragment = FragmentMore()
            changeFragment(fragment, "FragmentMore", "Account")
        }
        // Returning true tells the view to mark the item as selected.
        true
    }


    @SuppressLint("InflateParams")
    fun addBadgeView() {
        // Assumes the menu view is the first child and puts the badge on the fourth item (index
        // 3). Because inflate is called with attachToRoot true, it returns itemView itself, so
        // notificationBadge is the item view and the badge text is found inside it.
        menuView = bottomNavigationView.getChildAt(0) as BottomNavigationMenuView
        val itemView = menuView.getChildAt(3) as BottomNavigationItemView
        notificationBadge = LayoutInflater.from(this).inflate(R.layout.badge_cart_count, itemView, true)
        tvNotification = notificationBadge.findViewById(R.id.tv_notifications_badge)
    }

    /**
     * For example, count 3 shows "3", while 0 or a negative count hides the badge. Calling this
     * before addBadgeView fails on the uninitialized lateinit fields.
     */
    fun setCount(count: Int) {
        println("Count in addBadgeView===$count")
        menuView.invalidate()
        if (count > 0) {
            println("in ifff condition")
            tvNotification.text = "" + count
            tvNotification.visibility = View.VISIBLE
        } else {
            println("in elsee condition")
            tvNotification.visibility = View.GONE
        }
    }

    override fun onBackPressed() {
        // From any other tab, Back selects home through the listener instead of leaving; only on
        // home does it ask before exiting.
        if (bottomNavigationView.selectedItemId == R.id.home) {
            val builder = AlertDialog.Builder(this)
            builder.setMessage("Are you sure you want to exit ?")
            builder.setPositiveButton("Yes") { dialog, which ->
                try {
                    // finishAffinity finishes this activity and those below it with the same
                    // affinity in the task.
                    this.finishAffinity()
                    finish()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            builder.setNegativeButton("No") { dialog, which ->
                dialog.dismiss()
            }
            val alertDialog: AlertDialog = builder.create()
            // Not cancelable, so only the Yes or No button closes the dialog.
            alertDialog.setCancelable(false)
            alertDialog.show()
        } else {
            bottomNavigationView.selectedItemId = R.id.home
        }


    }

    fun setTitleToToolbar(title: String) {
        if (title.equals("Books", ignoreCase = true)) {
            // For "Books" (case ignored), the title is INVISIBLE so it keeps its space, and ll_bg
            // is shown instead.
            tv_toolbar_title.setVisibility(View.INVISIBLE)
            ll_bg.visibility = View.VISIBLE
        } else {
            tv_toolbar_title.setVisibility(View.VISIBLE)
            ll_bg.visibility = View.GONE
        }
        // Both branches set GONE, so iv_menu is hidden for every title.
        if (title.equals("Search", ignoreCase = true)) {
            iv_menu.visibility = View.GONE
        } else {
            iv_menu.visibility = View.GONE
        }
        tv_toolbar_title.text = title
        if (title.equals("Cart", ignoreCase = true)) {
            // The refresh control appears only on the Cart title with a logged-in user; every
            // other title hides it.
            if (Common.isLoggedIn()) {
                tv_toolbar_refresh.visibility = View.VISIBLE
            } else {
                tv_toolbar_refresh.visibility = View.GONE
            }
        } else {
            tv_toolbar_refresh.visibility = View.GONE
        }
    }

    fun changeFragment(fragment: Fragment, tagFragmentName: String, toolbarTitle: String) {
        Common.hidekeyboard(toolbar, this@MainActivity)
        setTitleToToolbar(toolbarTitle)
        println("fraggg current position" + currentposition + "  selected position " +selectedposition)
        val fragmentManager = supportFragmentManager
        val fragmentTransaction: FragmentTransaction = fragmentManager
            .beginTransaction()
        val current = fragmentManager.primaryNavigationFragment
        if (current != null) {
            println("fraggg  current is not null so hide$tagFragmentName")
            fragmentTransaction.hide(current)
        }
        // The fragment that ends up shown and becomes the primary navigation fragment
        var shownFragment : Fragment = fragment
        var existingFragment = fragmentManager.findFragmentByTag(tagFragmentName)
        // When a cart update is flagged, the old cart instance is removed synchronously in its own
        // transaction, so the branch below adds the fresh fragment instead of reusing it.
        if (Common.update_cart && toolbarTitle == "Cart" && existingFragment != null) {
            fragmentManager.beginTransaction().remove(existingFragment).commitNowAllowingStateLoss()
            existingFragment = null
        }
        if (existingFragment == null) {
            println("fraggg  current add new fragment$tagFragmentName")
            fragmentTransaction.add(R.id.fragment_container, fragment, tagFragmentName)
        } else {
            println("fraggg  show fragment$tagFragmentName")
            shownFragment = existingFragment
            fragmentTransaction.show(existingFragment)
        }
        fragmentTransaction.setPrimaryNavigationFragment(shownFragment)
        fragmentTransaction.setReorderingAllowed(true)
        // Committing synchronously makes the new tag visible to findFragmentByTag on the next
        // switch. Allowing state loss keeps the commit from throwing after the state has been
        // saved.
        fragmentTransaction.commitNowAllowingStateLoss()
    }
}
