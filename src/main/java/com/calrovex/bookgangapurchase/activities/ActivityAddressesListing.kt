/*
 * Shows the signed-in user's saved addresses in a list, with a button to add one and a login
 * prompt when nobody is signed in. onCreate binds the views and wires the back, login and add
 * buttons. When the launching intent carries extras, it also switches the title and reads a "src"
 * tag that is later passed to the list adapter. onResume runs on every visit: while online and
 * logged in it either fetches the list or just resets Common.addAddressClicked, and while logged
 * out it shows the login prompt. getProfileAddress makes an asynchronous Retrofit call whose
 * callback rebuilds arrAddress and attaches a fresh AddressListAdapter.
 */
package com.calrovex.bookgangapurchase.activities

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.calrovex.bookgangapurchase.R
import com.calrovex.bookgangapurchase.adapters.AddressListAdapter
import com.calrovex.bookgangapurchase.common.Common
import com.calrovex.bookgangapurchase.data.AddressData
import com.calrovex.bookgangapurchase.data.ProfileAddresses.DtAddressItem
import com.calrovex.bookgangapurchase.data.ProfileAddresses.ProfileAddressObj
import com.calrovex.bookgangapurchase.login.ActivityLogin
import com.calrovex.bookgangapurchase.restApi.ApiService
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ActivityAddressesListing : AppCompatActivity()  {
    lateinit var toolbar: Toolbar
    lateinit var tv_toolbar_title: TextView
    lateinit var iv_back: ImageView
    lateinit var progressDialog: ProgressDialog
    /**
     * Holds the raw list from the last successful response; each successful response replaces it
     * rather than adding to it.
     */
    var listAddress: List<DtAddressItem> = ArrayList()
    lateinit var arrObj: DtAddressItem
    /**
     * Backing list for the ListView; it is cleared before every refill, so reloading on each
     * resume does not duplicate entries.
     */
    var arrAddress: ArrayList<DtAddressItem> = ArrayList()
    lateinit var arr_addressList:ArrayList<AddressData>
    lateinit var adapter: AddressListAdapter
    lateinit var lvAddressListing: ListView
    lateinit var btnAddAddress: Button
    lateinit var tv_noresultfound: TextView
    lateinit var btn_login:Button
    lateinit var ll_login:LinearLayout
    /**
     * Stays "" when the activity is opened without extras; otherwise it holds the caller's tag,
     * normalised in onCreate.
     */
    var src: String? = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_address_listing)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Pads the root layout by the status-bar insets so content sits clear of the system bar;
        // returning insets leaves them for child views too.
        ViewCompat.setOnApplyWindowInsetsListener(
            findViewById<LinearLayout>(R.id.parentll)
        ) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            v.setPadding(0, bars.top, 0, bars.bottom)
            insets
        }
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        tv_toolbar_title = toolbar.findViewById(R.id.tv_toolbar_title)
        // Default title; it is replaced with "Select Address" whenever extras are present.
        tv_toolbar_title.text = "Saved Addresses"
        iv_back = toolbar.findViewById(R.id.iv_back)
        btnAddAddress = findViewById(R.id.btn_add_address)
        iv_back.setOnClickListener(View.OnClickListener { finish() })
        tv_noresultfound = findViewById(R.id.tv_noresultfound)
        btn_login = findViewById(R.id.btn_login)
        ll_login = findViewById(R.id.ll_login)
        // One dialog instance, shown and dismissed around every address load.
        progressDialog = Common.getProgressDialog(this)
        btn_login.setOnClickListener(View.OnClickListener {
            startActivity(Intent(this, ActivityLogin::class.java))
        })

        lvAddressListing = findViewById(R.id.lv_address_listing)
        btnAddAddress.setOnClickListener(View.OnClickListener {
            // Assigns the Activity's own intent property, so after this click getIntent() returns
            // this add-address intent; the launching extras were already read further down during
            // onCreate.
            intent = Intent(this, ActivityAddNewAddress::class.java)
            startActivity(intent)
        })
        val arg_bundle = intent.extras
        // Any extras at all switch the screen to selection mode, even when "src" itself is absent.
        if (arg_bundle != null) {
            this.title = arg_bundle.getString("title")
            src = arg_bundle.getString("src")
            tv_toolbar_title.text = "Select Address"
            // Case-insensitive matches are rewritten to one exact spelling, e.g.
            // "activityordersummerydeliveryedit" becomes "ActivityOrderSummeryDeliveryEdit".
            // Unmatched values pass through unchanged, and a null src matches none of the four.
            if (src.equals("ActivityOrderSummeryDeliveryEdit", ignoreCase = true)) {
                src = "ActivityOrderSummeryDeliveryEdit"
            }
            if (src.equals("ActivityOrderSummeryBillingEdit", ignoreCase = true)) {
                src = "ActivityOrderSummeryBillingEdit"
            }
            if (src.equals("ActivityOrderSummeryDeliveryAdd", ignoreCase = true)) {
                src = "ActivityOrderSummeryDeliveryAdd"
            }
            if (src.equals("ActivityOrderSummeryBillingAdd", ignoreCase = true)) {
                src = "ActivityOrderSummeryBillingAdd"
            }

            println("Source - addresses :$src")
        }
    }

    /**
     * Runs after onCreate and again on returning from the login or add-address screens, so the
     * login state and the list are refreshed here rather than once.
     */
    override fun onResume() {
        super.onResume()
        if (Common.isInternetConnected(this)) {
            if (Common.isLoggedIn()) {
                // Logged in (perhaps just now, from this screen's login prompt): the prompt gives way
                // to the add button.
                ll_login.setVisibility(View.GONE);
                btnAddAddress.setVisibility(View.VISIBLE);
                // Reload the list only while the flag is "true"; otherwise just reset the flag
                if(Common.addAddressClicked == "true"){
                    this.getProfileAddress("GETPROFILEADDRESS", Common.actKey, Common.username, Common.password)
                }else{
                    // Any value other than "true" skips exactly one reload and is then restored,
                    // so the following resume fetches again.
                    Common.addAddressClicked = "true"
                }

            } else {
                // Logged out: the list is hidden and the empty-result text is shown beside the
                // login prompt.
                ll_login.setVisibility(View.VISIBLE);
                btnAddAddress.setVisibility(View.GONE);
                tv_noresultfound.setVisibility(View.VISIBLE);
                lvAddressListing.setVisibility(View.GONE);
            }
        } else {
            // Offline: only a toast appears; the views keep whatever state they already had.
            Common.showToast(this, Common.internetMsg)
        }
    }

    private fun getProfileAddress(
        action: String,
        actKey: String,
        username: String,
        password: String
    ) {
        // Credentials and the action key are read from Common on every call; a new Call is built
        // each time because a Retrofit Call can be enqueued only once.
        val usersCall: Call<ProfileAddressObj> = ApiService.create().profileAddressListing(action, actKey, username, password)
        progressDialog.show()
        println("Message : action $action actkey $actKey username $username")
        usersCall.enqueue(object : Callback<ProfileAddressObj> {
            override fun onResponse(call: Call<ProfileAddressObj>, response: Response<ProfileAddressObj>) {
                // Dismissed before the status check, so every response closes the dialog,
                // including non-200 codes.
                progressDialog.dismiss()
                println("Response address listing code : " + response.code())
                // On a non-200 code nothing else happens, and the previously shown list stays on
                // screen.
                if (response.code() == 200) {
                    // The status flag is compared case-insensitively, so "True" and "TRUE" also
                    // count as success.
                    if (response.body()!!.status.equals("true",true)) {
                        println("Response address listing : " + response.body()!!.dtAddress)
                        listAddress = response.body()!!.dtAddress
                        arrAddress.clear()
                        // An empty address array switches to the no-results text.
                        if (listAddress.size > 0) {
                            for (i in listAddress.indices) {
                                val profileXDeliveryAddressID = listAddress[i].profileXDeliveryAddressId
                                val profileID = listAddress[i].profileId
                                val name = listAddress[i].name
                                val addressLine1 = listAddress[i].addressLine1
                                val addressLine2 = listAddress[i].addressLine2
                                val PINZIPCode = listAddress[i].PINZIPCode
                                val cityID = listAddress[i].cityID
                                val cityName = listAddress[i].cityName
                                val stateID = listAddress[i].stateID
                                val stateName = listAddress[i].stateName
                                val countryID = listAddress[i].countryID
                                val countryName = listAddress[i].countryName
                                val phoneNumber = listAddress[i].phoneNumber
                                val mobileNumber = listAddress[i].mobileNumber
                                // Copies each field of the response item into a new DtAddressItem,
                                // in the constructor's order.
                                val addressItem = DtAddressItem(
                                    profileXDeliveryAddressID,
                                    profileID,
                                    name,
                                    addressLine1,
                                    addressLine2,
                                    PINZIPCode,
                                    cityID,
                                    cityName,
                                    stateID,
                                    stateName,
                                    countryID,
                                    countryName,
                                    phoneNumber,
                                    mobileNumber
                                )
                                arrAddress.add(addressItem)
                                // This check sits inside the loop, so with three addresses an
                                // adapter is built and set three times; the last one, over the
                                // full list, is the one that remains.
                                if (arrAddress.size > 0) {
                                    tv_noresultfound.setVisibility(View.GONE)
                                    lvAddressListing.setVisibility(View.VISIBLE)
                                    adapter =
                                        AddressListAdapter(this@ActivityAddressesListing, arrAddress, src)
                                    lvAddressListing.setAdapter(adapter)
                                } else {
                                    lvAddressListing.setVisibility(View.GONE)
                                    tv_noresultfound.setVisibility(View.VISIBLE)
                                }
                            }
                        } else {
                            lvAddressListing.setVisibility(View.GONE)
                            tv_noresultfound.setVisibility(View.VISIBLE)
                        }
                    } else {
                        // When the status is not "true", the response is only logged and the
                        // displayed list is left unchanged.
                        println(" something went wrong response.body().getStatus()= " + response.body()!!.status)
                    }
                }
            }

            // On a network or conversion failure the dialog closes and the previous list stays as
            // it was.
            override fun onFailure(call: Call<ProfileAddressObj>, t: Throwable) {
                println("Responce address listing failed " + t.message + " ")
                progressDialog.dismiss()
            }
        })
    }


}
