/*
 * Shows the user's email plus a delivery and a billing address before handing off to payment,
 * keeping its address choices in fields shared through Common. onCreate clears those shared
 * fields, wires the views and requests the profile's saved addresses. The response fills both
 * address texts and both ids with the last address in the list. Each add or edit control opens
 * ActivityAddressesListing with a "src" extra naming the address and the mode. On return, onResume
 * reads Common's edit flags, address strings and ids to update the texts, and it keeps the pay
 * button hidden while either add link is visible.
 */
package com.calrovex.bookgangapurchase.activities

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.calrovex.bookgangapurchase.R
import com.calrovex.bookgangapurchase.common.Common
import com.calrovex.bookgangapurchase.data.ProfileAddresses.DtAddressItem
import com.calrovex.bookgangapurchase.data.ProfileAddresses.ProfileAddressObj
import com.calrovex.bookgangapurchase.restApi.ApiService
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Keeps only view references and the current ids; the address strings and edit flags come from
 * Common.
 */
class ActivityOrderSummery : AppCompatActivity() {

    lateinit var ll_delivery_addr: LinearLayout
    lateinit var ll_billing_addr: LinearLayout

    lateinit var btnProceedToPay: TextView
    lateinit var tvEmail: TextView
    lateinit var tvDeliveryAddr: TextView
    lateinit var tvBillingAddr: TextView
    lateinit var emailid: String

    lateinit var ivDeliveryIcon: ImageView
    lateinit var ivBillingIcon: ImageView
    lateinit var ivEmailIcon: ImageView

    lateinit var tvAddDeliveryAddr: TextView
    lateinit var tvAddBillingAddr: TextView
    lateinit var ivEditDeliveryAddr: ImageView
    lateinit var ivEditBillingAddr: ImageView

    lateinit var toolbar: Toolbar
    lateinit var tv_toolbar_title: TextView
    lateinit var iv_back: ImageView

    lateinit var progressDialog: ProgressDialog

    var dtAddressItem = DtAddressItem()
    var listAddress : List<DtAddressItem> = ArrayList()
    /**
     * Only ever appended to, so the size check inside the response loop passes once the first item
     * is added.
     */
    var arrAddress = ArrayList<DtAddressItem>()

    var isFirstTime = true
    /**
     * Held so that onDestroy can cancel a request still in flight.
     */
    var profileAddressCall: Call<ProfileAddressObj>? = null
    /**
     * This screen's copy of the chosen ids; it stays empty until the address response or onResume
     * sets it.
     */
    var billingAddressId = ""
    var deliveryAddressId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_summery)
        // Keeps the soft keyboard hidden when the screen opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        // Pad the root layout by the status bar insets
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<LinearLayout>(R.id.parentll)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            v.setPadding(0, systemBars.top, 0, systemBars.bottom)
            // Returned unchanged, so the insets are not consumed and child views still receive
            // them.
            insets
        }

        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        tv_toolbar_title = toolbar.findViewById(R.id.tv_toolbar_title)
        tv_toolbar_title.text = "Order Summery"
        iv_back = toolbar.findViewById(R.id.iv_back)
        iv_back.setOnClickListener {
            finish()
        }

        // Clears values left by an earlier visit. With both edit flags empty, onResume skips its
        // address branches until something sets a flag to "true".
        Common.userBillingAddressId = ""
        Common.userLastAddress = ""

        Common.userBillingAddress = ""
        Common.userDeliveryAddress = ""
        Common.userDeliveryAddressId = ""
        Common.userBillingAddressId = ""
        Common.editDeliveryFlag=""
        Common.editBillingFlag=""

        // Must be assigned before getProfileAddress shows it and before onDestroy dismisses it,
        // since it is lateinit.
        progressDialog = Common.getProgressDialog(this)

        tvEmail = findViewById(R.id.tv_emailid)
        tvDeliveryAddr = findViewById(R.id.tv_deliveryaddress)
        ivEditDeliveryAddr = findViewById(R.id.iv_edit_delivery_address)
        ivEditBillingAddr = findViewById(R.id.iv_edit_billing_address)
        tvAddBillingAddr = findViewById(R.id.tv_add_billing_address)
        tvAddDeliveryAddr = findViewById(R.id.tv_add_delivery_address)
        tvBillingAddr = findViewById(R.id.tv_billingaddress)
        ivBillingIcon = findViewById(R.id.iv_billing_icon)
        ivDeliveryIcon = findViewById(R.id.iv_delivery_icon)
        ivEmailIcon = findViewById(R.id.iv_email_icon)
        btnProceedToPay = findViewById(R.id.tv_proceedtopay)
        ll_billing_addr = findViewById(R.id.ll_billing_addr)
        ll_delivery_addr = findViewById(R.id.ll_delivery_addr)

        // Without a connection only a toast appears, so no request is made and the address texts
        // and ids stay empty.
        if (Common.isInternetConnected(this@ActivityOrderSummery)) {
            if (Common.isInternetConnected(this@ActivityOrderSummery))
                getProfileAddress("GETPROFILEADDRESS", Common.actKey, Common.username, Common.password)
        } else {
            Common.showToast(this@ActivityOrderSummery, Common.internetMsg)
        }

        // The whole row and its pencil icon send the same "Edit" src, and the add links below send
        // the "Add" variants. Assigning to intent goes through setIntent and replaces this
        // activity's own intent.
        ll_delivery_addr.setOnClickListener {
            intent = Intent(this@ActivityOrderSummery, ActivityAddressesListing::class.java)
            intent.putExtra("src", "ActivityOrderSummeryDeliveryEdit")
            startActivity(intent)
        }

        ll_billing_addr.setOnClickListener {
            intent = Intent(this@ActivityOrderSummery, ActivityAddressesListing::class.java)
            intent.putExtra("src", "ActivityOrderSummeryBillingEdit")
            startActivity(intent)
        }

        ivEditDeliveryAddr.setOnClickListener {
            intent = Intent(this@ActivityOrderSummery, ActivityAddressesListing::class.java)
            intent.putExtra("src", "ActivityOrderSummeryDeliveryEdit")
            startActivity(intent)
        }

        ivEditBillingAddr.setOnClickListener {
            intent = Intent(this@ActivityOrderSummery, ActivityAddressesListing::class.java)
            intent.putExtra("src", "ActivityOrderSummeryBillingEdit")
            startActivity(intent)
        }

        tvAddDeliveryAddr.setOnClickListener {
            intent = Intent(this@ActivityOrderSummery, ActivityAddressesListing::class.java)
            intent.putExtra("src", "ActivityOrderSummeryDeliveryAdd")
            startActivity(intent)
        }

        tvAddBillingAddr.setOnClickListener {
            intent = Intent(this@ActivityOrderSummery, ActivityAddressesListing::class.java)
            intent.putExtra("src", "ActivityOrderSummeryBillingAdd")
            startActivity(intent)
        }

        // The email comes from Common, not from the address response.
        tvEmail.text = Common.email

        // finish() takes this screen off the back stack, so going back from the payment screen
        // does not return here.
        btnProceedToPay.setOnClickListener {
            intent = Intent(this@ActivityOrderSummery, ActivityPaymentWebview::class.java)
            startActivity(intent)
            finish()
        }

    }

    /**
     * Runs after onCreate and again each time the listing screen closes. The address response can
     * arrive after the first pass, and on that pass both flags are empty, so only the pay-button
     * check runs.
     */
    override fun onResume() {
        super.onResume()

        System.out.println("orderbooksummary edit Billing flag "+Common.editBillingFlag+", "+Common.userBillingAddressId)
        System.out.println("orderbooksummary edit Delivery flag "+Common.editDeliveryFlag+", "+Common.userDeliveryAddressId)

        System.out.println("billingAddressId= "+billingAddressId+" Common.userBillingAddressId= "+Common.userBillingAddressId+" deliveryAddressId= "+deliveryAddressId+" Common.userDeliveryAddressId= "+Common.userDeliveryAddressId)
        // Billing branch. The id selected in the listing is copied in, and the add link is swapped
        // for the edit icon. If the id matches the delivery id, for example both "12", the same
        // address was picked for both, so both texts show the billing string.
        if(Common.editBillingFlag.equals("true")){
            System.out.println("billingAddressId= "+"@1 ")
            billingAddressId = Common.userBillingAddressId

            tvAddBillingAddr.visibility = View.GONE
            ivEditBillingAddr.visibility = View.VISIBLE
            System.out.println("orderbooksummary Billing address id  "+billingAddressId)

            if(billingAddressId.equals(Common.userDeliveryAddressId)){
                System.out.println("billingAddressId= "+"@2 ")
                tvBillingAddr.text = Common.userBillingAddress
                tvDeliveryAddr.text = Common.userBillingAddress
                Common.userBillingAddressId = Common.userDeliveryAddressId
                System.out.println("orderbooksummary Billing address id equal "+Common.userBillingAddress)
            }else {
                System.out.println("billingAddressId= "+"@3 ")
                tvBillingAddr.text = Common.userBillingAddress
                System.out.println("orderbooksummary Billing address id not equal "+Common.userBillingAddress)

            }
        }

        // Mirrors the billing branch. It compares against Common.userBillingAddressId, which the
        // billing branch just above may have changed. Neither flag is reset here, so once a flag
        // is "true" its branch runs again on every later resume.
        if(Common.editDeliveryFlag.equals("true")){

            System.out.println("billingAddressId= "+"@4 ")
            deliveryAddressId = Common.userDeliveryAddressId

            tvAddDeliveryAddr.visibility = View.GONE
            ivEditDeliveryAddr.visibility = View.VISIBLE
            System.out.println("orderbooksummary Delivery address id  "+deliveryAddressId)

            if(deliveryAddressId.equals(Common.userBillingAddressId)){
                System.out.println("billingAddressId= "+"@5 ")
                tvDeliveryAddr.text = Common.userDeliveryAddress
                tvBillingAddr.text = Common.userDeliveryAddress
                Common.userDeliveryAddressId = Common.userBillingAddressId
                System.out.println("orderbooksummary Delivery address id equal "+Common.userBillingAddress)
            }else {

                System.out.println("billingAddressId= "+"@6 ")
                tvDeliveryAddr.text = Common.userDeliveryAddress
                System.out.println("orderbooksummary Delivery address id not equal "+Common.userBillingAddress)

            }
        }

        // The pay button shows only when both add links are hidden. For example, if billing has
        // been chosen but the delivery add link is still visible, the button stays GONE.
        if(tvAddBillingAddr.visibility == View.VISIBLE || tvAddDeliveryAddr.visibility == View.VISIBLE){
            btnProceedToPay.visibility = View.GONE
        }else {
            btnProceedToPay.visibility = View.VISIBLE
        }

    }

    /** Leaving the screen drops its address request (a late reply would set the shared address ids) and its dialog. */
    override fun onDestroy() {
        profileAddressCall?.cancel()
        progressDialog.dismiss()
        super.onDestroy()
    }

    /**
     * Builds the request and stores it for cancellation, then shows the dialog. Retrofit runs the
     * callback on the main thread, which lets it update views directly.
     */
    private fun getProfileAddress(
        action: String,
        actKey: String,
        username: String,
        password: String
    ) {

        val call = ApiService.create().profileAddressListing(action, actKey, username, password)
        profileAddressCall = call

        progressDialog.show()

        println("Inside on profile")

        println("Message : action " + action + " actkey " + actKey + " username " + username)

        call.enqueue(object : Callback<ProfileAddressObj> {
            override fun onResponse(
                call: Call<ProfileAddressObj>,
                response: Response<ProfileAddressObj>
            ) {
                progressDialog.dismiss()
                println("Response address listing code : " + response.code())
                // For any other status code the dialog is dismissed and nothing else changes.
                if (response.code() == 200) {
                    if (response.body()!!.status.equals("true",ignoreCase = true)) {

                        println("Response address listing : " + response.body()!!.dtAddress)
                        listAddress = response.body()!!.dtAddress

                        // A non-empty list fills the addresses, while an empty list falls through
                        // to the add-link setup below.
                        if(listAddress.size > 0) {

                            listAddress = response.body()!!.dtAddress
                            // Each pass overwrites Common.userLastAddress, both Common ids and
                            // both local ids. After the loop they hold the last item, so ids "5"
                            // then "9" leave both ids at "9" and both texts showing the second
                            // address.
                            for (addr in listAddress) {

                                val profileXDeliveryAddressId = addr.profileXDeliveryAddressId
                                val profileId = addr.profileId
                                val name = addr.name
                                val addressLine1 = addr.addressLine1
                                val addressLine2 = addr.addressLine2
                                val pinzipCode = addr.PINZIPCode
                                val cityID = addr.cityID
                                val cityName = addr.cityName
                                val stateID = addr.stateID
                                val stateName = addr.stateName
                                val countryID = addr.countryID
                                val countryName = addr.countryName
                                val phoneNumber = addr.phoneNumber
                                val mobileNumber = addr.mobileNumber

                                val item = DtAddressItem(
                                    profileXDeliveryAddressId, profileId, name, addressLine1, addressLine2,
                                    pinzipCode, cityID, cityName, stateID, stateName, countryID,
                                    countryName, phoneNumber, mobileNumber
                                )

                                arrAddress.add(item)

                                if (arrAddress.size > 0) {

                                    Common.userLastAddress =
                                        name + " " + mobileNumber + " " + addressLine1 + ", " + addressLine2 + ", " + cityName + ", " + stateName + ", " + countryName + " - " + pinzipCode
                                    Common.userBillingAddressId = profileXDeliveryAddressId
                                    Common.userDeliveryAddressId = profileXDeliveryAddressId

                                    billingAddressId = Common.userBillingAddressId
                                    deliveryAddressId = Common.userDeliveryAddressId

                                    System.out.println("orderbooksummary oncreate Billing id "+Common.userBillingAddressId)
                                    System.out.println("orderbooksummary oncreate Delivery id "+Common.userDeliveryAddressId)

                                    tvDeliveryAddr.text = Common.userLastAddress
                                    tvBillingAddr.text = Common.userLastAddress
                                }
                            }
                        } else{

                            // An empty list offers only the add links for both addresses and hides
                            // the edit icons.
                            tvAddBillingAddr.visibility = View.VISIBLE
                            tvAddDeliveryAddr.visibility = View.VISIBLE

                            ivEditBillingAddr.visibility = View.GONE
                            ivEditDeliveryAddr.visibility = View.GONE

                            // Pay stays hidden until an address is added and onResume hides the
                            // add links.
                            if(tvAddBillingAddr.visibility == View.VISIBLE || tvAddDeliveryAddr.visibility == View.VISIBLE){
                                btnProceedToPay.visibility = View.GONE
                            }
                        }

                    } else {
                        // A status other than "true" is only printed, so the texts and ids stay
                        // empty.
                        println(" something went wrong response.body().getStatus()= " + response.body()!!.status)
                    }
                }
            }

            // Also reached when onDestroy cancels the call. Only the dialog is dismissed, and the
            // addresses stay unset.
            override fun onFailure(call: Call<ProfileAddressObj>, t: Throwable) {
                println("Responce address listing failed " + t.message + " ")
                progressDialog.dismiss()
            }
        })

    }


}
