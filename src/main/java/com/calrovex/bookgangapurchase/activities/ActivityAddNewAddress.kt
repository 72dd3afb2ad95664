/*
 * Collects a delivery address and sends it to the server, either as a new entry or, when an
 * address object arrives in the intent extras, as an update of that entry. Country, state and city
 * come from three chained lookups. The country list loads at start, picking a country requests its
 * states, and picking a state requests its cities. Each reply rebuilds the parallel name and id
 * lists behind a searchable spinner. When a lookup returns nothing beyond the placeholder, text
 * fields replace the spinners. The add button validates the form, posts it in one call and closes
 * the screen once the reply parses.
 */
package com.calrovex.bookgangapurchase.activities

import android.app.AlertDialog
import android.app.ProgressDialog
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible

import com.calrovex.bookgangapurchase.R
import com.calrovex.bookgangapurchase.common.Common
import com.calrovex.bookgangapurchase.data.Country
import com.calrovex.bookgangapurchase.data.ProfileAddresses.DtAddressItem
import com.calrovex.bookgangapurchase.data.countryData.CountryListObj
import com.calrovex.bookgangapurchase.data.countryData.DtCountryItem
import com.calrovex.bookgangapurchase.data.stateData.StateDataObj
import com.calrovex.bookgangapurchase.restApi.ApiService
import com.toptoche.searchablespinnerlibrary.SearchableSpinner

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Sets the shared Common.addAddressClicked flag to "true" on every submit attempt, and to "false"
 * when the user leaves through the toolbar arrow or the back key.
 */
class ActivityAddNewAddress : AppCompatActivity() {
    lateinit var toolbar: Toolbar
    lateinit var progressDialog: ProgressDialog
    lateinit var iv_back: ImageView
    lateinit var tv_toolbar_title: TextView
    lateinit var edName: EditText
    lateinit var edHomePhone: EditText
    lateinit var edMobileNo: EditText
    lateinit var spinnerCountry: SearchableSpinner
    lateinit var edAddressLine1: EditText
    lateinit var edAddressLine2: EditText
    lateinit var spinnerState: SearchableSpinner
    lateinit var spinnerCity: SearchableSpinner
    lateinit var edPinzip: EditText
    lateinit var btnAddAddress: Button

    /**
     * Free-text fallbacks for state and city. They are shown instead of the spinners when a lookup
     * returns no entries. On submit, non-empty text in a visible field overrides the spinner
     * choice and is sent with id "0".
     */
    lateinit var edState: EditText
    lateinit var edCity: EditText

    /**
     * Raw server lists from the latest successful lookups; they are only read to fill the name and
     * id arrays below.
     */
    lateinit var listCountry: List<DtCountryItem>
    lateinit var listState: List<com.calrovex.bookgangapurchase.data.stateData.DtStatesItem>
    lateinit var listCity: List<com.calrovex.bookgangapurchase.data.CityData.DtStatesItem>

    lateinit var country: Country
    /**
     * Assigned only when the screen opens with an address to edit, and read only inside that same
     * branch, since lateinit properties can't be read before assignment.
     */
    lateinit var cityName: String
    lateinit var stateName: String
    lateinit var countryName: String

    /**
     * Each lookup reply builds a fresh adapter over the same backing name list and attaches it to
     * its spinner, so the array fields below stay the single source of items.
     */
    lateinit var adapterCountry: ArrayAdapter<String>
    lateinit var adapterState: ArrayAdapter<String>
    lateinit var adapterCity: ArrayAdapter<String>

    /**
     * Names and ids are parallel lists: index i in a name list and index i in its id list describe
     * the same entry, and index 0 holds the placeholder after every load. Spinner positions index
     * both lists, so they are always cleared and filled together. For example, with two countries
     * from the server each country list holds three entries, and position 2 picks the second
     * country's name and id.
     */
    var arrayCountryName = ArrayList<String>()
    var arrayCountryId = ArrayList<String>()
    var arrayStateName = ArrayList<String>()
    var arrayStateId = ArrayList<String>()
    var arrayCityName = ArrayList<String>()
    var arrayCityId = ArrayList<String>()
    /**
     * The current choices sent on submit. An id equal to "@@" counts as missing for all three. An
     * empty state or city id also counts as missing. A typed state or city carries id "0".
     */
    var SelectedCountryId = ""
    var SelectedStateId = ""
    var SelectedCityId = ""
    var SelectedCountryName = ""
    var SelectedStateName = ""
    var SelectedCityName = ""
    /**
     * Sent as the address id. It stays "0" on the add path, takes the edited address's id when
     * extras are present, and is overwritten by the id in a parsed server reply.
     */
    var profileXDeliveryAddressId: String = "0"
    var stateIdFromApi = ""
    var cityIdFromApi = ""

    var dtAddressItem = DtAddressItem()
    /**
     * Collects " field ," fragments during one submit and is reset at the start of each click.
     */
    var strError = ""
    var positionCountry = 0

    /**
     * Ids of the address being edited. When one is not empty, the matching lookup reply finds its
     * position in the id list and selects it. That selection fires the spinner listener, which
     * starts the next lookup down the chain.
     */
    var stateId = ""
    var cityId = ""
    var countryId = ""

    var title = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_new_address)

        // Keeps the soft keyboard closed when the screen opens, even though the first field is
        // editable.
        this.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        // Pads the root layout by the status bar insets only, top and bottom; navigation bar
        // insets are not part of this padding.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<LinearLayout>(R.id.parentll)) { view, insets ->

            val systemBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            view.setPadding(0, systemBars.top, 0, systemBars.bottom)
            insets
        }

        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        tv_toolbar_title = toolbar.findViewById(R.id.tv_toolbar_title)
        tv_toolbar_title.setText("Add New Address")

        iv_back = toolbar.findViewById(R.id.iv_back)
        // The toolbar arrow clears the shared flag before closing, which matches what the back key
        // does in onBackPressed.
        iv_back.setOnClickListener {
            Common.addAddressClicked = "false"
            finish()
        }
        // One progress dialog is shared by all four network calls: each shows it before its
        // request and each callback dismisses it.
        progressDialog = Common.getProgressDialog(this)

        edName = findViewById(R.id.ed_name)
        edHomePhone = findViewById(R.id.ed_phone)
        edMobileNo = findViewById(R.id.ed_mobileno)
        spinnerCountry = findViewById(R.id.spinner_country)
        edAddressLine1 = findViewById(R.id.ed_address1)
        edAddressLine2 = findViewById(R.id.ed_address2)
        spinnerState = findViewById(R.id.spinner_state)
        spinnerCity = findViewById(R.id.spinner_city)
        edPinzip = findViewById(R.id.ed_pincode)
        btnAddAddress = findViewById(R.id.btn_add_addresss)

        edState = findViewById(R.id.ed_state)
        edCity = findViewById(R.id.ed_city)

        spinnerCountry.setTitle("Countries")
        spinnerState.setTitle("States")
        spinnerCity.setTitle("Cities")

        // The adapters first wrap the still-empty lists, so every spinner has an adapter before
        // any reply arrives.
        adapterCity = ArrayAdapter(applicationContext, R.layout.spinner_left, arrayCityName)
        spinnerCity.setAdapter(adapterCity)
        adapterCountry = ArrayAdapter(applicationContext, R.layout.spinner_left, arrayCountryName)
        spinnerCountry.setAdapter(adapterCountry)
        adapterState = ArrayAdapter(applicationContext, R.layout.spinner_left, arrayStateName)
        spinnerState.setAdapter(adapterState)

        // The request is only enqueued here. Retrofit delivers its reply later on the main thread,
        // after onCreate has returned, so the extras and listeners below are already in place when
        // the country reply tries to preselect countryId.
        if (Common.isInternetConnected(this)) {
            GETCountryList("GET_COUNTRY_LIST", Common.actKey)
        } else {
            val alertDialog =
                AlertDialog.Builder(this).setTitle(resources.getString(R.string.app_name))
                    .setMessage(Common.internetMsg).setPositiveButton("Ok") { dialog, which ->
                        dialog.dismiss()
                    }.create()

            alertDialog.show()
        }

        // A bundle switches the screen to edit mode. The cast requires a DtAddressItem stored
        // under "addressesObj".
        var bundle = intent.extras
        if (bundle != null) {
            dtAddressItem = bundle.getSerializable("addressesObj") as DtAddressItem
            profileXDeliveryAddressId = dtAddressItem.ProfileXDeliveryAddressId
            edName.setText(dtAddressItem.name)
            edMobileNo.setText(dtAddressItem.mobileNumber)
            edHomePhone.setText(dtAddressItem.phoneNumber)
            edAddressLine1.setText(dtAddressItem.addressLine1)
            edAddressLine2.setText(dtAddressItem.addressLine2)
            edPinzip.setText(dtAddressItem.PINZIPCode)
            // These ids are not applied here; the lookup replies use them to preselect spinner
            // positions once each list has loaded.
            stateId = dtAddressItem.stateID
            countryId = dtAddressItem.countryID
            cityId = dtAddressItem.cityID
            cityName = dtAddressItem.cityName
            stateName = dtAddressItem.stateName
            countryName = dtAddressItem.countryName

            // Prefills the text fallbacks as well, so the stored names are already in place if a
            // lookup for this address comes back empty.
            edCity.setText(cityName)
            edState.setText(stateName)
            tv_toolbar_title.setText("Update Address")
            btnAddAddress.setText("Update Address")
        }


        // Picking a country empties the city and state lists before the new states load, so cities
        // from the previous country are no longer listed. The city adapter is notified now, while
        // the state adapter is refreshed when the state reply arrives.
        spinnerCountry.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {

                arrayCityId.clear()
                arrayCityName.clear()
                adapterCity.notifyDataSetChanged()
                arrayStateName.clear()
                arrayStateId.clear()

                // Typed state and city are cleared only while both text fields are showing, which
                // the state reply arranges when a country has no states.
                if (edCity.isVisible && edState.isVisible) {
                    edCity.setText("")
                    edState.setText("")
                }

                // The size check skips a selection event that arrives while the list is still
                // empty. Position 0 is the placeholder and still requests states with country id
                // "@@".
                if (arrayCountryName.size > 0) {
                    SelectedCountryName = arrayCountryName[position]
                    SelectedCountryId = arrayCountryId[position]

                    GETStateList("GETSTATELIST", Common.actKey, SelectedCountryId)
                }
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {
                TODO("not implemented")
            }
        }

        // Records the chosen state and requests its cities together with the current country id.
        // Picking the placeholder at position 0 sends "@@" as the state id.
        spinnerState.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                if (arrayStateName.size > 0) {
                    SelectedStateName = arrayStateName[position]
                    SelectedStateId = arrayStateId[position]

                    GETCityList("GETCITYLIST", Common.actKey, SelectedCountryId, SelectedStateId)
                }
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {
                TODO("not implemented")
            }

        }

        // The end of the chain: picking a city only records its name and id for the submit.
        spinnerCity.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                if (arrayCityName.size > 0) {
                    SelectedCityName = arrayCityName[position]
                    SelectedCityId = arrayCityId[position]
                }
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {
            }
        }

        // Resolves state and city first, because the visible text fields take precedence over
        // whatever the spinners last recorded.
        btnAddAddress.setOnClickListener {
            Common.addAddressClicked = "true"
            strError = ""

            if (edState.isVisible) {
                if (edState.text.toString() != "") {
                    SelectedStateName = edState.text.toString()
                    SelectedStateId = "0"
                }
            }

            if (edCity.isVisible) {
                if (edCity.text.toString() != "") {
                    SelectedCityName = edCity.text.toString()
                    SelectedCityId = "0"
                }
            }

            if (edName.text.toString() == "")
                strError += " name ,"

            if (edMobileNo.text.toString() == "")
                strError += " mobile ,"

            if (edAddressLine1.text.toString() == "")
                strError += " address line 1 ,"

            if (edPinzip.text.toString() == "")
                strError += " pincode ,"

            // Country is flagged only for the placeholder id, while state and city below are also
            // flagged when their id is still empty, meaning no selection event and no typed
            // fallback reached this click.
            if (SelectedCountryId.equals("@@", true)) {
                strError += " country ,"
            }

            if (SelectedStateId.equals("@@", true)) {
                strError += " state ,"
            }



            if (SelectedCityId.equals("@@", true)) {
                strError += " city ,"
            }
            if (SelectedStateId.equals("")) {
                strError += " state ,"
            }
            if (SelectedCityId.equals("")) {
                strError += " city ,"
            }
            println(
                "selected state name " + SelectedStateName + " and selected state id " + SelectedStateId + " size = " + arrayStateName.size
            )
            println("selected city name " + SelectedCityName + " and selected city id " + SelectedCityId + " size = " + arrayCityName.size)
            // Trims the trailing comma. For " name , pincode ," the regex finds no comma followed
            // by a space at the end, so endsWith removes the last character and the dialog reads
            // "Please enter  name , pincode ".
            if (strError != "") {

                strError = strError.replace(", $".toRegex(), "")

                if (strError.endsWith(",")) {
                    strError = strError.substring(0, strError.length - 1)
                }

                val alertDialog =
                    AlertDialog.Builder(this).setTitle(resources.getString(R.string.app_name))
                        .setMessage("Please enter " + strError).setPositiveButton("Ok") { dialog, which ->
                            dialog.dismiss()

                        }.create()
                alertDialog.show()
            } else {

                // The keyboard is hidden before the progress dialog shows, then every field is
                // passed as it currently stands.
                if (Common.isInternetConnected(this)) {
                    Common.hidekeyboard(btnAddAddress, this)

                    AddUpdateAddressDetailsApi(
                        "ADDUPDATEADDRESSDETAILS",
                        Common.actKey,
                        Common.username,
                        Common.password,
                        profileXDeliveryAddressId,
                        edName.text.toString(),
                        edAddressLine1.text.toString(),
                        edAddressLine2.text.toString(),
                        edPinzip.text.toString(),
                        SelectedCityId,
                        SelectedCityName,
                        SelectedStateId,
                        SelectedStateName,
                        SelectedCountryId,
                        SelectedCountryName,
                        edHomePhone.text.toString(),
                        edMobileNo.text.toString()

                    )
                } else {
                    Common.showToast(this, Common.internetMsg)
                }
            }
        }

    }

    /**
     * Posts the whole address in one request. The same call is used for adding and updating; this
     * screen sends "0" as the address id when adding and the stored id when editing.
     */
    private fun AddUpdateAddressDetailsApi(
        action: String,
        actKey: String,
        username: String,
        password: String,
        profileDeliveryAddressId: String,
        name: String,
        addressLine1: String,
        addressLine2: String,
        pinzipCode: String,
        selectedCityId: String,
        selectedCityName: String,
        selectedStateId: String,
        selectedStateName: String,
        selectedCountryId: String,
        selectedCountryName: String,
        phoneNumber: String,
        mobileNumber: String
    ) {

        progressDialog.show()
        val retrofitResponse = ApiService.create().addUpdateAddressDetails(
            action,
            actKey,
            username,
            password,
            profileDeliveryAddressId,
            name,
            addressLine1,
            addressLine2,
            pinzipCode,
            selectedCityId,
            selectedCityName,
            selectedStateId,
            selectedStateName,
            selectedCountryId,
            selectedCountryName,
            phoneNumber,
            mobileNumber

        )

        println("Add address : country id : " + selectedCountryId + " country name : " + selectedCountryName + " statename : " + SelectedStateName + " stateid " + SelectedStateId + "selected city name " + SelectedCityName + "  selected city id :" + SelectedCityId)

        retrofitResponse.enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(
                call: Call<ResponseBody?>,
                response: Response<ResponseBody?>
            ) {
                progressDialog.dismiss()
                // Only a 200 reply is parsed. Any other code just dismisses the dialog and leaves
                // the screen open with the form intact.
                if (response.code() == 200) {
                    println("Responce add address " + response.body().toString() + " ")

                    try {
                        // The body must be JSON with both "status" and "ProfileXDeliveryAddressId"
                        // keys. If either is missing or the body is not JSON, the catch logs the
                        // error and the screen stays open without a message.
                        val jsonObject: JSONObject =
                            JSONObject(response.body()!!.string())
                        val status = jsonObject.getString("status")
                        profileXDeliveryAddressId = jsonObject.getString("ProfileXDeliveryAddressId")
                        println("status : " + status + " , profileXDeliveryAddressId : " + profileXDeliveryAddressId)

                        // The status value is only logged. Parsing both keys is what counts as
                        // success here, and the same toast text appears in edit mode.
                        Common.showToast(this@ActivityAddNewAddress, "Address added successfully")

                        finish()


                    } catch (e: Exception) {
                        e.printStackTrace()
                        println("add address exception " + e.message)
                    }


                }
            }

            // A network failure logs the message when one exists and dismisses the dialog. The
            // form stays filled, so the user can submit again.
            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                if (t.message != null) {
                    Log.e("Add new address", t.message!!)
                }
                progressDialog.dismiss()
            }
        })
    }

    /**
     * The back key clears the same shared flag that the toolbar arrow clears.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        Common.addAddressClicked = "false"
    }

    /**
     * Loads all countries and rebuilds the country lists with the placeholder first. It clears all
     * six lists, because a new country list makes any loaded states and cities stale, then
     * attaches a fresh adapter.
     */
    fun GETCountryList(action: String, actkey: String) {

        progressDialog.show()

        val retrofitData = ApiService.create().getCountryData(action, actkey)

        var isFirstTime = true

        retrofitData.enqueue(object : Callback<CountryListObj?> {

            override fun onResponse(
                call: Call<CountryListObj?>,
                response: Response<CountryListObj?>
            ) {
                progressDialog.dismiss()
                if (response.code() == 200) {
                    println("Responce country list " + response.body().toString() + " ")


                    // Reads the body with a non-null assertion, so a 200 reply must carry a body.
                    listCountry = response.body()!!.dtData.dtCountry
                    arrayCountryId.clear()
                    arrayCountryName.clear()
                    arrayCityId.clear()
                    arrayCityName.clear()
                    arrayStateName.clear()
                    arrayStateId.clear()

                    // "@@" marks the placeholder entry that counts as no selection
                    arrayCountryId.add("@@")
                    arrayCountryName.add("- Select Country -")
                    for (list in listCountry) {
                        arrayCountryId.add(list.countryId)
                        arrayCountryName.add(list.countryName)
                    }

                    adapterCountry =
                        ArrayAdapter(applicationContext, R.layout.spinner_left, arrayCountryName)
                    adapterCountry.setDropDownViewResource(R.layout.spinner_left)
                    spinnerCountry.setAdapter(adapterCountry)

                    // In edit mode the stored countryId is located in the id list. With ids ["@@",
                    // a, b] and countryId equal to b, position 2 is selected. That selection fires
                    // the country listener, which loads the states.
                    if (isFirstTime) {
                        if (!countryId.equals("", true)) {
                            val position: Int = arrayCountryId.indexOf(countryId)
                            spinnerCountry.setSelection(position)
                            println("Country iD details: " + countryId + " and position " + position)
                        }
                    }
                }
            }

            override fun onFailure(call: Call<CountryListObj?>, t: Throwable) {
                println("country failed " + t.message)

                progressDialog.dismiss()
            }
        })
    }

    /**
     * Loads the states of one country into the state lists. It then decides whether spinners or
     * text fields are shown for state and city, and in edit mode reselects the stored state.
     */
    fun GETStateList(action: String, actKey: String, selectedCountryId: String) {

        var isFirstTime = true
        println("selected Country id " + selectedCountryId)

        val retrofitData =
            ApiService.create().getStateData(action, actKey, selectedCountryId)
        progressDialog.show()
        retrofitData.enqueue(object : Callback<StateDataObj?> {
            override fun onResponse(
                call: Call<StateDataObj?>,
                response: Response<StateDataObj?>
            ) {
                progressDialog.dismiss()
                if (response.code() == 200) {
                    println("Responce state list " + response.body().toString() + " ")

                    // A reply without dtData leaves the state lists as the country listener
                    // emptied them and changes no visibility.
                    if (response.body()!!.dtData != null) {
                        listState = response.body()!!.dtData.dtStates
                        arrayStateId.clear()
                        arrayStateName.clear()
                        arrayStateId.add("@@")
                        arrayStateName.add("- Select State -")
                        for (list in listState) {
                            arrayStateId.add(list.stateId)
                            arrayStateName.add(list.stateName)
                        }
                        println("arraystatename " + arrayStateName.size + " and selected country id " + SelectedCountryId)
                        // No states for the chosen country: fall back to free-text state and city fields
                        if (arrayStateName.size == 1 && !SelectedCountryId.equals("@@")) {
                            // Size 1 means only the placeholder was added. A placeholder country
                            // id skips this branch, so the text fields appear only for a real
                            // country that has no states.
                            edState.visibility = View.VISIBLE
                            edCity.visibility = View.VISIBLE
                            spinnerCity.visibility = View.GONE
                            spinnerState.visibility = View.GONE
                        } else {
                            spinnerCity.visibility = View.VISIBLE
                            spinnerState.visibility = View.VISIBLE
                            edCity.visibility = View.GONE
                            edState.visibility = View.GONE
                            println("arraystatename else " + arrayStateName.size + " and selected country id " + SelectedCountryId)
                            adapterState = ArrayAdapter(
                                applicationContext,
                                R.layout.spinner_left,
                                arrayStateName
                            )
                            adapterState.setDropDownViewResource(R.layout.spinner_left)
                            spinnerState.setAdapter(adapterState)
                            adapterState.notifyDataSetChanged()
                        }
                        // Reselecting the stored state fires the state listener, which requests
                        // the cities and carries the edit-mode chain one step further.
                        if (isFirstTime) {
                            if (!stateId.equals("", true)) {
                                val position: Int = arrayStateId.indexOf(stateId)
                                spinnerState.setSelection(position)
                                println("State iD details: " + stateId + " and position " + position)
                            }
                        }
                        adapterState.notifyDataSetChanged()
                    }


                }


            }

            // On failure only the placeholder remains, so the spinner shows "- Select State -" and
            // any pick fails validation as "@@". Text field visibility is left as it was.
            override fun onFailure(call: Call<StateDataObj?>, t: Throwable) {
                println("message failed :" + t.message)
                arrayStateId.clear()
                arrayStateName.clear()

                arrayStateId.add("@@")
                arrayStateName.add("- Select State -")
                progressDialog.dismiss()

                adapterState = ArrayAdapter(
                    applicationContext,
                    R.layout.spinner_left,
                    arrayStateName
                )
                adapterState.setDropDownViewResource(R.layout.spinner_left)
                spinnerState.setAdapter(adapterState)
                adapterState.notifyDataSetChanged()
            }
        })
    }

    /**
     * Loads the cities of one state into the city lists. Unlike the state reply, only the city
     * widgets change visibility here.
     */
    fun GETCityList(action: String, actKey: String, countryId: String, stateId: String) {

        var isFirstTime = true

        val retrofitData =
            ApiService.create().getCityData(action, actKey, countryId, stateId)
        progressDialog.show()

        retrofitData.enqueue(object : Callback<com.calrovex.bookgangapurchase.data.CityData.CityDataObj?> {
            override fun onResponse(
                call: Call<com.calrovex.bookgangapurchase.data.CityData.CityDataObj?>,
                response: Response<com.calrovex.bookgangapurchase.data.CityData.CityDataObj?>
            ) {
                progressDialog.dismiss()
                if (response.code() == 200) {
                    println("Responce country list " + response.body().toString() + " ")

                    // A reply without dtData leaves the city lists as they were, which after a
                    // country change means empty.
                    if (response.body()!!.dtData != null) {
                        listCity = response.body()!!.dtData.dtStates
                        arrayCityId.clear()
                        arrayCityName.clear()

                        arrayCityId.add("@@")
                        arrayCityName.add("- Select City -")
                        for (list in listCity) {
                            arrayCityId.add(list.cityId)
                            arrayCityName.add(list.cityName)
                        }

                        // Size 1 means the state has no cities, so the city becomes free text
                        // while the state spinner stays. A placeholder state id keeps the city
                        // spinner instead.
                        if (arrayCityName.size == 1 && !SelectedStateId.equals("@@")) {
                            edCity.visibility = View.VISIBLE
                            spinnerCity.visibility = View.GONE
                        } else {
                            edCity.visibility = View.GONE
                            spinnerCity.visibility = View.VISIBLE
                            adapterCity =
                                ArrayAdapter(
                                    applicationContext,
                                    R.layout.spinner_left,
                                    arrayCityName
                                )
                            adapterCity.setDropDownViewResource(R.layout.spinner_left)
                            spinnerCity.setAdapter(adapterCity)
                            adapterCity.notifyDataSetChanged()
                        }
                        // In edit mode the stored city is reselected. The city listener only
                        // records it, so no further request follows.
                        if (isFirstTime) {
                            if (!cityId.equals("", true)) {
                                val position: Int = arrayCityId.indexOf(cityId)
                                spinnerCity.setSelection(position)
                                println("City iD details: " + cityId + " and position " + position)
                            }
                        }
                        adapterCity.notifyDataSetChanged()


                    }

                }
            }

            // On failure only the "- Select City -" placeholder remains, so a city pick fails
            // validation until a later lookup succeeds.
            override fun onFailure(
                call: Call<com.calrovex.bookgangapurchase.data.CityData.CityDataObj?>,
                t: Throwable
            ) {
                progressDialog.dismiss()
                arrayCityId.clear()
                arrayCityName.clear()

                arrayCityId.add("@@")
                arrayCityName.add("- Select City -")

                adapterCity =
                    ArrayAdapter(
                        applicationContext,
                        R.layout.spinner_left,
                        arrayCityName
                    )
                adapterCity.setDropDownViewResource(R.layout.spinner_left)
                spinnerCity.setAdapter(adapterCity)
                adapterCity.notifyDataSetChanged()
            }
        })
    }
}
