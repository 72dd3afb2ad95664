/*
 * Loads the signed-in user's profile into an editable form, lets the user pick country, state and
 * city from searchable spinners, and sends the edited form back to the server. Control runs as a
 * chain of asynchronous calls: the profile response fills the fields and the Selected* ids, then
 * requests the country list, whose selection requests the state list, whose selection requests the
 * city list. The three pickers share parallel name and id lists whose first entry is a "@@"
 * placeholder. Selection counters and first-time flags keep the profile's own choices during that
 * first pass. When a country has no states or a state has no cities, free-text fields replace the
 * spinners and the id sent is "0".
 */
package com.calrovex.bookgangapurchase.activities

import android.app.AlertDialog
import android.app.ProgressDialog
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import com.calrovex.bookgangapurchase.R
import com.calrovex.bookgangapurchase.common.Common
import com.calrovex.bookgangapurchase.data.CityData.CityDataObj
import com.calrovex.bookgangapurchase.data.Country
import com.calrovex.bookgangapurchase.data.SignupData.DtProfileItem
import com.calrovex.bookgangapurchase.data.SignupData.SignupObj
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

class ActivityUpdateProfile : AppCompatActivity() {
    lateinit var edFirstName: EditText
    lateinit var edMiddleName: EditText
    lateinit var edLastName: EditText
    lateinit var rbMale: RadioButton
    lateinit var rbFemale: RadioButton
    lateinit var edEmail: EditText
    lateinit var tvRegisteredEmail: TextView
    lateinit var edHomePhone: EditText
    lateinit var edMobileNo: EditText
    lateinit var spinnerCountry: SearchableSpinner
    lateinit var edAddressLine1: EditText
    lateinit var edAddressLine2: EditText
    lateinit var spinnerState: SearchableSpinner
    lateinit var spinnerCity: SearchableSpinner
    lateinit var edPinzip: EditText
    lateinit var btnAddAddress: Button
    lateinit var btnSave: Button
    lateinit var isVerified: String
    lateinit var progressDialog: ProgressDialog
    lateinit var country: Country
    /**
     * Each adapter is built over the matching name list. The list callbacks refill that same list
     * in place and then bind a fresh adapter over it, so old and new adapters both see the current
     * entries.
     */
    lateinit var adapterCountry: ArrayAdapter<String>
    lateinit var adapterState: ArrayAdapter<String>
    lateinit var adapterCity: ArrayAdapter<String>


    lateinit var toolbar: Toolbar
    lateinit var tv_toolbar_title: TextView
    lateinit var iv_back: ImageView
    /**
     * These count selection events per spinner. The listeners act only once a count passes 1, so
     * the first event for each spinner is ignored. GETStateList adds one to the state count on its
     * first run, so the selection it then makes can pass that check.
     */
    var check_state_itemselected_count = 0
    var check_country_itemselected_count = 0

    /**
     * These free-text state and city fields are shown instead of the spinners when the chosen
     * country has no states or the chosen state has no cities. While they are visible, their text
     * is what Save sends.
     */
    lateinit var edState: EditText
    lateinit var edCity: EditText

    /**
     * These are parallel lists: the name at index i belongs to the id at index i. After any
     * successful fetch, index 0 holds the "@@" id with a "- Select ... -" label, so list position
     * and spinner position line up.
     */
    var arrayCountryName: ArrayList<String> = ArrayList()
    var arrayCountryId: ArrayList<String> = ArrayList()

    var arrayStateName: ArrayList<String> = ArrayList()
    var arrayStateId: ArrayList<String> = ArrayList()

    var arrayCityName: ArrayList<String> = ArrayList()
    var arrayCityId: ArrayList<String> = ArrayList()

    /**
     * These stay true until the first state or city response has restored the profile's saved
     * choice. After that, later responses only rebind the list.
     */
    var isFirstTimeCity = true
    var isFirstTimeState = true

    lateinit var listCountry: List<DtCountryItem>
    lateinit var listState: List<com.calrovex.bookgangapurchase.data.stateData.DtStatesItem>
    lateinit var listCity: List<com.calrovex.bookgangapurchase.data.CityData.DtStatesItem>
    var email = ""
    var positionCountry = 0
    /**
     * These are the current picks sent on save, and the profile response overwrites them with
     * stored values. "@@" means the placeholder row is chosen, and "0" means no listed id, either
     * a free-text entry or nothing picked.
     */
    var SelectedCountryId = ""
    var SelectedStateId = "0"
    var SelectedCityId = "0"
    var SelectedCountryName = ""
    var SelectedStateName = ""
    var SelectedCityName = ""

    /**
     * These are the profile rows from the last successful profile response; each row drives one
     * pass of filling the form.
     */
    var listProfileData: List<DtProfileItem> = ArrayList()
    var strError = ""

    /**
     * These copy the profile's state and city ids just before those ids are looked up in the
     * fetched lists.
     */
    var stateIdFromApi = ""
    var cityIdFromApi = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update_profile)
        // Keeps the soft keyboard closed when the screen opens, even though the form starts with
        // editable fields.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        // Pads the root layout by the status-bar inset at top and bottom.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<LinearLayout>(R.id.parentll)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            v.setPadding(0, systemBars.top, 0, systemBars.bottom)
            insets
        }

        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        tv_toolbar_title = toolbar.findViewById(R.id.tv_toolbar_title)
        tv_toolbar_title.setText("Update Profile")
        iv_back = toolbar.findViewById(R.id.iv_back)
        iv_back.setOnClickListener {
            finish()
        }
        edState = findViewById(R.id.ed_state)
        edCity = findViewById(R.id.ed_city)
        // The dialog must exist before getProfileDetails below, which shows it right away.
        progressDialog = Common.getProgressDialog(this)
        edFirstName = findViewById(R.id.ed_firstname)
        edMiddleName = findViewById(R.id.ed_middlename)
        edLastName = findViewById(R.id.ed_lastname)
        rbMale = findViewById(R.id.rb_male)
        rbFemale = findViewById(R.id.rb_female)
        edEmail = findViewById(R.id.ed_email)
        edHomePhone = findViewById(R.id.ed_phone)
        edMobileNo = findViewById(R.id.ed_mobileno)
        spinnerCountry = findViewById(R.id.spinner_country)
        edAddressLine1 = findViewById(R.id.ed_address1)
        edAddressLine2 = findViewById(R.id.ed_address2)
        spinnerState = findViewById(R.id.spinner_state)
        spinnerCity = findViewById(R.id.spinner_city)
        edPinzip = findViewById(R.id.ed_pincode)
        btnSave = findViewById(R.id.btn_save)
        tvRegisteredEmail = findViewById(R.id.tv_registeredEmail)

        spinnerCountry.setTitle("Countries")
        spinnerState.setTitle("States")
        spinnerCity.setTitle("Cities")

        // Starts the load chain. Its callback runs on a later main-thread turn, after onCreate has
        // finished, so the adapters assigned below already exist when the callbacks use them.
        if (Common.isInternetConnected(this)) {
            getProfileDetails("PROFILE_DETAILS", Common.actKey, Common.username, Common.password)
        } else {
            Common.showToast(this, Common.internetMsg)
        }

        // The initial adapters wrap the still-empty lists; each is replaced once its list is
        // fetched.
        adapterCountry = ArrayAdapter(applicationContext, R.layout.spinner_left, arrayCountryName)
        spinnerCountry.setAdapter(adapterCountry)

        adapterState = ArrayAdapter(applicationContext, R.layout.spinner_left, arrayStateName)
        spinnerState.setAdapter(adapterState)

        adapterCity = ArrayAdapter(applicationContext, R.layout.spinner_left, arrayCityName)
        spinnerCity.setAdapter(adapterCity)

        spinnerCountry.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Example: the first event brings the count to 1 and is ignored. A second or later
                // event reaches 2 or more and reloads the states.
                check_country_itemselected_count++
                if (check_country_itemselected_count > 1) {
                    // A new country invalidates any state and city chosen for the old one, so both
                    // lists are emptied before the new state list arrives.
                    arrayCityId.clear()
                    arrayCityName.clear()
                    arrayStateName.clear()
                    arrayStateId.clear()

                    // The free-text fields are cleared only when both are showing, which happens
                    // when the previous country had no state list.
                    if (edCity.isVisible && edState.isVisible) {
                        edCity.setText("")
                        edState.setText("")
                    }
                    // Guards the lookups below while the country list is still empty, before the
                    // first country response.
                    if (arrayCountryName.size > 0) {
                        SelectedCountryName = arrayCountryName.get(position)
                        positionCountry = position
                        SelectedCountryId = arrayCountryId.get(position)
                        println("SelectedCountryId on api call= $SelectedCountryId")
                        // The state response decides whether the state spinner or the free-text
                        // fields are shown for this country.
                        GETStateList("GETSTATELIST", Common.actKey, SelectedCountryId)
                    }
                }


            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                TODO("not implemented")
            }
        }
        spinnerState.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                // This uses the same first-event skip as the country spinner. GETStateList raises
                // this count on its first run, so the profile's state selection leads on to the
                // city fetch.
                check_state_itemselected_count++

                if (check_state_itemselected_count > 1) {
                    // Picking any state row, the placeholder included, requests cities for the
                    // current country and that row's id.
                    if (arrayStateName.size > 0) {
                        SelectedStateName = arrayStateName.get(position)
                        SelectedStateId = arrayStateId.get(position)

                        GETCityList(
                            "GETCITYLIST",
                            Common.actKey,
                            SelectedCountryId,
                            SelectedStateId
                        )
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                TODO("not implemented")
            }
        }

        spinnerCity.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                // There is no counter here: every city event, the first included, records the
                // pick. The guard skips events while the city list is empty.
                if (arrayCityName.size > 0) {

                    SelectedCityName = arrayCityName.get(position)
                    positionCountry = position
                    SelectedCityId = arrayCityId.get(position)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        // Free-text fields win over spinner picks: a visible field supplies the name and forces
        // the id to "0".
        btnSave.setOnClickListener {
            if (edState.isVisible) {
                SelectedStateName = edState.text.toString()
                SelectedStateId = "0"

            }
            if (edCity.isVisible) {
                SelectedCityName = edCity.text.toString()
                SelectedCityId = "0"
            }

            println("selected state name $SelectedStateName and selected state id $SelectedStateId size = ${arrayStateName.size}")
            println("selected city name $SelectedCityName and selected city id $SelectedCityId size = ${arrayCityName.size}")

            // Collects the names of empty required fields into one message. Middle name, phones,
            // address lines and pin are optional.
            strError = ""
            if (edFirstName.text.toString().equals("")) {
                strError = "first name ,"
            }
            if (edLastName.text.toString().equals("")) {
                strError += " last name ,"
            }
            if (edEmail.text.toString().equals("")) {
                strError += " email ,"
            }

            // A placeholder country is an error. A placeholder state or city is instead sent as id
            // "0" with an empty name.
            if (SelectedCountryId.equals("@@", true)) {
                strError += " country ,"
            }
            if (SelectedStateId.equals("@@", true)) {
                SelectedStateId = "0"
                SelectedStateName = ""
            }
            if (SelectedCityId.equals("@@", true)) {
                SelectedCityId = "0"
                SelectedCityName = ""
            }

            var genderVal = "0"  //0 for male and 1 for female
            // If neither radio is checked, the value is still "1", because only rbMale is tested.
            if (rbMale.isChecked) {
                genderVal = "0"
            } else {
                genderVal = "1"
            }

            // Example: with first and last name empty, strError is "first name , last name ,". The
            // regex needs a comma followed by a space at the end, so it does not match. The
            // endsWith check then drops the final comma, and the dialog reads "Please enter first
            // name , last name ".
            if (strError != "") {
                strError =
                    strError.replace(", $".toRegex(), "") //trim comma from end from list of null values
                if (strError.endsWith(",")) {
                    strError = strError.substring(0, strError.length - 1)
                }
                val builder: AlertDialog.Builder = AlertDialog.Builder(this)
                builder.setTitle(resources.getString(R.string.app_name))
                builder.setMessage("Please enter " + strError)
                builder.setPositiveButton("Ok") { dialog, which ->
                    dialog.dismiss()
                }
                builder.create().show()
            } else {

                // Connectivity is checked at tap time. Without a connection, nothing is sent and
                // only a toast shows.
                if (Common.isInternetConnected(this)) {

                    updateProfileData(
                        "UPDATE_PROFILE",
                        Common.actKey,
                        Common.username,
                        Common.password,
                        edFirstName.text.toString(),
                        edMiddleName.text.toString(),
                        edLastName.text.toString(),
                        genderVal,
                        edHomePhone.text.toString(),
                        edMobileNo.text.toString(),
                        SelectedCountryId,
                        edAddressLine1.text.toString(),
                        edAddressLine2.text.toString(),
                        SelectedStateId,
                        SelectedStateName,
                        SelectedCityId,
                        SelectedCityName,
                        edPinzip.text.toString(),
                        edEmail.text.toString()
                    )
                } else {
                    Common.showToast(this, Common.internetMsg)
                }
            }
        }


    }

    /**
     * Sends all form values in one call and reads the reply as JSON with a "status" field. Success
     * is only a 200 response whose status equals "true", ignoring case. On success it shows a
     * toast, stores the new email and first name in Common and preferences, and closes the screen.
     * Any other status, a non-200 code or an unparsable body leaves the screen open with no
     * message; parse errors are only printed.
     */
    private fun updateProfileData(
        action: String,
        actKey: String,
        username: String,
        password: String,
        firstname: String,
        middlename: String,
        lastname: String,
        genderVal: String,
        homephone: String,
        mobileno: String,
        selectedCountryId: String,
        address1: String,
        address2: String,
        selectedStateId: String,
        selectedStatename: String,
        selectedCityId: String,
        selectedCityName: String,
        pinzip: String,
        email: String
    ) {
        val updateCall = ApiService.create().updateProfileDetails(
            action,
            actKey,
            username,
            password,
            firstname,
            middlename,
            lastname,
            genderVal,
            homephone,
            mobileno,
            selectedCountryId,
            address1,
            address2,
            selectedStateId,
            selectedStatename,
            selectedCityId,
            selectedCityName,
            pinzip,
            email
        )
        println("API call updateProfileData profile : " + Common.baseUrl + " / " + action + " / " + actKey + " / " + username + " / " + "****" + " /" + firstname + " / " + middlename + " / " + lastname + " /" + genderVal + " / " + homephone + " /")
        // The dialog is shown here and dismissed first thing in both callbacks.
        progressDialog.show()
        updateCall.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                responses: Response<ResponseBody>
            ) {
                println("Response code updateProfileData: " + responses.code())
                progressDialog.dismiss()
                // Non-200 codes end here with only the dialog dismissed.
                if (responses.code() == 200) {
                    println("Response updateProfileData: " + responses.body())
                    try {
                        // An OkHttp body can be read only once, so it is kept as a string before
                        // parsing. The !! throws on a null body, and the catch below absorbs that.
                        var jsonresponse = responses.body()!!.string()
                        val jsonobject = JSONObject(jsonresponse)
                        println("REsponse update profile:" + jsonobject)
                        if (jsonobject.getString("status").equals("true", true)) {
                            Common.showToast(
                                this@ActivityUpdateProfile,
                                "Profile Updated Successfully"
                            )
                            // Stores the email that was sent, not the one shown in
                            // tvRegisteredEmail, so later reads of Common.email and the preference
                            // get the updated address.
                            Common.email = email
                            Common.setPrefValue("email", email)
                            Common.setPrefValue("firstName", firstname)
                            finish()
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            // On network failure the dialog closes and the form keeps its contents, so the user
            // can tap Save again.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                println("Responce updateProfileData failed " + t.message + " ")
                progressDialog.dismiss()
            }
        })
    }

    /**
     * Fetches the stored profile with the saved credentials and copies it into the form and the
     * Selected* fields. A successful profile, or a network failure, goes on to request the country
     * list. A non-200 code or a status other than "true" stops the chain, and the location
     * spinners stay empty.
     */
    private fun getProfileDetails(
        action: String,
        actKey: String,
        username: String,
        password: String
    ) {
        val profileCall = ApiService.create().getProfileDetails(action, actKey, username, password)
        println("API call get profile : " + Common.baseUrl + " / " + action + " / " + actKey + " / " + username + " / " + "****" + " ")
        progressDialog.show()
        profileCall.enqueue(object : Callback<SignupObj> {
            override fun onResponse(
                call: Call<SignupObj>,
                responses: Response<SignupObj>
            ) {
                println("Response code get profile : " + responses.code())
                progressDialog.dismiss()
                if (responses.code() == 200) {
                    println("Response get profile : " + responses.body())
                    // Here status must equal "true" exactly, unlike the case-insensitive check in
                    // updateProfileData.
                    if (responses.body()!!.status.equals("true")) {
                        listProfileData = responses.body()!!.dtData.dtProfile
                        // Each row overwrites the Selected* fields and requests the country list
                        // again. The loop finishes before any response arrives, so every country
                        // response sees the last row's values.
                        for (item in listProfileData) {
                            val profileId = item.profileId
                            val firstName = item.firstName
                            val lastName = item.lastName
                            val middleName = item.middleName
                            val emailAddress = item.emailAddress
                            val gender = item.gender
                            // The saved location ids and names go straight into the shared
                            // Selected* fields, where the country, state and city callbacks look
                            // them up.
                            SelectedStateId = item.stateID
                            SelectedStateName = item.stateName
                            SelectedCityName = item.cityName
                            val address1 = item.address1
                            val address2 = item.address2
                            val pinZip = item.PINZip
                            SelectedCountryId = item.countryID
                            val phoneNumber = item.phoneNumber
                            val mobilePhoneNumber = item.mobilePhoneNumber
                            SelectedCityId = item.cityID
                            val userName = item.username
                            SelectedCountryName = item.countryName

                            // Empty profile values are skipped, so those fields keep whatever text
                            // they already hold.
                            if (!firstName.equals("", true)) {
                                edFirstName.setText(firstName)
                            }
                            if (!middleName.equals("", true)) {
                                edMiddleName.setText(middleName)
                            }
                            if (!lastName.equals("", true)) {
                                edLastName.setText(lastName)
                            }
                            if (!emailAddress.equals("", true)) {
                                tvRegisteredEmail.text = emailAddress
                                edEmail.setText(emailAddress)
                            }
                            if (!phoneNumber.equals("", true)) {
                                edHomePhone.setText(phoneNumber)
                            }
                            if (!mobilePhoneNumber.equals("", true)) {
                                edMobileNo.setText(mobilePhoneNumber)
                            }
                            if (!address1.equals("", true)) {
                                edAddressLine1.setText(address1)
                            }
                            if (!address2.equals("", true)) {
                                edAddressLine2.setText(address2)
                            }
                            if (!pinZip.equals("", true)) {
                                edPinzip.setText(pinZip)
                            }
                            // Gender arrives as a boolean string: "false" checks male and "true"
                            // checks female. Any other value leaves both radios as they are.
                            if (gender.equals("false", true)) {
                                rbMale.isChecked = true
                            }
                            if (gender.equals("true", true)) {
                                rbFemale.isChecked = true
                            }
                            GETCountryList("GET_COUNTRY_LIST", Common.actKey)
                        }
                    }
                }
            }

            // Even without a profile, the country list is loaded so the user can still pick a
            // location.
            override fun onFailure(call: Call<SignupObj>, t: Throwable) {
                println("Responce get profile failed " + t.message + " ")
                progressDialog.dismiss()
                GETCountryList("GET_COUNTRY_LIST", Common.actKey)
            }
        })
    }

    /**
     * The home item closes the screen; the back icon in the custom toolbar does the same through
     * its own listener.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Loads the countries, rebuilds the country lists and binds a new adapter, then selects the
     * row whose id is in SelectedCountryId. The country listener turns that selection into a state
     * request once its count passes 1.
     */
    fun GETCountryList(action: String, actKey: String) {
        val countryCall = ApiService.create().getCountryData(action, actKey)
        progressDialog.show()
        countryCall.enqueue(object : Callback<CountryListObj> {
            override fun onResponse(
                call: Call<CountryListObj>,
                response: Response<CountryListObj>
            ) {
                progressDialog.dismiss()

                if (response.code() == 200) {
                    println("Responce country list " + response.body() + " ")
                    listCountry = response.body()!!.dtData.dtCountry
                    // The state and city lists are emptied too, since any earlier picks depend on
                    // a country list that is now replaced.
                    arrayCountryId.clear()
                    arrayCountryName.clear()

                    arrayCityId.clear()
                    arrayCityName.clear()

                    arrayStateName.clear()
                    arrayStateId.clear()




                    // The placeholder at index 0 shifts each real country to position i+1 in both
                    // lists.
                    arrayCountryId.add("@@")
                    arrayCountryName.add("- Select Country -")

                    for (item in listCountry) {
                        val countryId = item.countryId
                        val countryName = item.countryName
                        arrayCountryId.add(countryId)
                        arrayCountryName.add(countryName)
                    }

                    adapterCountry =
                        ArrayAdapter(
                            this@ActivityUpdateProfile.applicationContext,
                            R.layout.spinner_left,
                            arrayCountryName
                        )
                    adapterCountry.setDropDownViewResource(R.layout.spinner_left)
                    spinnerCountry.setAdapter(adapterCountry)
                    // Example: if SelectedCountryId matches the id stored at index 5, the spinner
                    // moves to row 5. An id that is not in the list gives -1 from indexOf.
                    val position = arrayCountryId.indexOf(SelectedCountryId)
                    spinnerCountry.setSelection(position)
                    println("Country iD details: " + SelectedCountryId + " and position " + position)
                    adapterCountry.notifyDataSetChanged()
                }
            }

            override fun onFailure(call: Call<CountryListObj>, t: Throwable) {
                progressDialog.dismiss()
            }
        })
    }


    /**
     * Loads the states of one country and chooses between the state spinner and the free-text
     * fields. A placeholder-only list means the country has no states, so both spinners hide and
     * both text fields show. On the first run, either branch restores the profile's saved state;
     * later runs only rebind the list.
     */
    fun GETStateList(action: String, actKey: String, selectedCountryId: String) {
        println("selected Country id $selectedCountryId")
        val stateCall = ApiService.create().getStateData(action, actKey, selectedCountryId)
        progressDialog.show()
        stateCall.enqueue(object : Callback<StateDataObj> {
            override fun onResponse(
                call: Call<StateDataObj>,
                response: Response<StateDataObj>
            ) {
                progressDialog.dismiss()

                if (response.code() == 200) {
                    println("Responce state list " + response.body() + " ")
                    // A reply without dtData changes nothing here.
                    if (response.body()!!.dtData != null) {
                        listState = response.body()!!.dtData.dtStates
                        arrayStateId.clear()
                        arrayStateName.clear()
                        arrayStateId.add("@@")
                        arrayStateName.add("- Select State -")
                        for (item in listState) {
                            val stateId = item.stateId
                            val stateName = item.stateName
                            arrayStateId.add(stateId)
                            arrayStateName.add(stateName)
                        }
                        // The second test keeps the text fields hidden while the country
                        // placeholder is selected, even though that also yields no states.
                        if (arrayStateName.size == 1 && !SelectedCountryId.equals("@@")) {
                            edState.visibility = View.VISIBLE
                            edCity.visibility = View.VISIBLE
                            spinnerCity.visibility = View.GONE
                            spinnerState.visibility = View.GONE


                            // On the first run, this puts the profile's state and city names in
                            // the text fields and sets both ids to "0". Clearing isFirstTimeCity
                            // stops a later city response from replacing them with a spinner
                            // selection.
                            if (isFirstTimeState) {
                                check_state_itemselected_count++
                                println("Selected state id isFirstTimeState " + isFirstTimeState)
                                isFirstTimeCity = false
                                spinnerState.visibility = View.GONE
                                edState.setText(SelectedStateName)
                                SelectedStateId = "0"
                                edState.visibility = View.VISIBLE
                                spinnerCity.visibility = View.GONE
                                edCity.setText(SelectedCityName)
                                SelectedCityId = "0"
                                edCity.visibility = View.VISIBLE
                                isFirstTimeState = false
                            }
                            println("Selected state id " + SelectedStateId)
                            // adapterState still wraps arrayStateName, so notifying it refreshes
                            // the hidden spinner with the placeholder-only list.
                            adapterState.notifyDataSetChanged()
                        } else {

                            spinnerCity.visibility = View.VISIBLE
                            spinnerState.visibility = View.VISIBLE
                            edCity.visibility = View.GONE
                            edState.visibility = View.GONE
                            println("arraystatename else " + arrayStateName.size + " and selected country id " + SelectedCountryId + " " + isFirstTimeState)


                            // On the first run, this selects the profile's state. Starting from 0,
                            // the increment makes the count 1, so the selection event that follows
                            // reaches 2. That passes the listener's check and requests that
                            // state's cities.
                            if (isFirstTimeState) {
                                check_state_itemselected_count++
                                adapterState =
                                    ArrayAdapter(
                                        this@ActivityUpdateProfile.applicationContext,
                                        R.layout.spinner_left,
                                        arrayStateName
                                    )
                                adapterState.setDropDownViewResource(R.layout.spinner_left)
                                spinnerState.setAdapter(adapterState)
                                stateIdFromApi = SelectedStateId
                                val position = arrayStateId.indexOf(stateIdFromApi)
                                spinnerState.setSelection(position)
                                isFirstTimeState = false
                            } else {
                                adapterState =
                                    ArrayAdapter(
                                        this@ActivityUpdateProfile.applicationContext,
                                        R.layout.spinner_left,
                                        arrayStateName
                                    )
                                adapterState.setDropDownViewResource(R.layout.spinner_left)
                                spinnerState.setAdapter(adapterState)
                            }
                        }
                    }
                }
            }

            // On failure, the state list falls back to the placeholder alone under a new adapter;
            // spinner and text-field visibility are left as they were.
            override fun onFailure(call: Call<StateDataObj>, t: Throwable) {
                progressDialog.dismiss()
                arrayStateId.clear()
                arrayStateName.clear()
                arrayStateId.add("@@")
                arrayStateName.add("- Select State -")
                progressDialog.dismiss()
                adapterState =
                    ArrayAdapter(this@ActivityUpdateProfile.applicationContext, R.layout.spinner_left, arrayStateName)
                adapterState.setDropDownViewResource(R.layout.spinner_left)
                spinnerState.adapter = adapterState
                adapterState.notifyDataSetChanged()
            }
        })
    }

    /**
     * Loads the cities of one state for the given country and rebuilds the city lists. A
     * placeholder-only result for a real state shows the free-text city field instead of the
     * spinner; otherwise a new adapter is bound. The profile's saved city is restored once, as
     * described below.
     */
    fun GETCityList(
        action: String,
        actKey: String,
        countryId: String,
        stateId: String
    ) {
        println("selected Country id $stateId")

        val cityCall =
            ApiService.create().getCityData(action, actKey, countryId, stateId)
        progressDialog.show()
        cityCall.enqueue(object : Callback<CityDataObj> {
            override fun onResponse(
                call: Call<CityDataObj>,
                response: Response<CityDataObj>
            ) {
                progressDialog.dismiss()
                if (response.code() == 200) {
                    println("Responce country list " + response.body() + " ")
                    if (response.body()!!.dtData != null) {
                        listCity = response.body()!!.dtData.dtStates
                        arrayCityId.clear()
                        arrayCityName.clear()
                        arrayCityId.add("@@")
                        arrayCityName.add("- Select City -")
                        for (item in listCity) {
                            val cityId = item.cityId
                            val cityName = item.cityName
                            arrayCityId.add(cityId)
                            arrayCityName.add(cityName)
                        }
                        // This is the same test as for states. An empty city list for a real state
                        // switches to free text; a placeholder state id, or a state with cities,
                        // keeps the spinner.
                        if (arrayCityName.size == 1 && !SelectedStateId.equals("@@")) {
                            edCity.visibility = View.VISIBLE
                            spinnerCity.visibility = View.GONE
                        } else {

                            edCity.visibility = View.GONE
                            spinnerCity.visibility = View.VISIBLE
                            adapterCity =
                                ArrayAdapter(
                                    this@ActivityUpdateProfile.applicationContext,
                                    R.layout.spinner_left,
                                    arrayCityName
                                )
                            adapterCity.setDropDownViewResource(R.layout.spinner_left)
                            spinnerCity.setAdapter(adapterCity)
                            adapterCity.notifyDataSetChanged()
                        }
                        println("Selected city id " + SelectedCityId)
                        // This runs once, on the first city response that arrives while
                        // isFirstTimeCity is still true. A state without cities keeps the
                        // free-text field from the branch above, filled with the profile's city;
                        // otherwise the spinner shows and the city id that came with the profile
                        // is selected.
                        if (isFirstTimeCity == true) {
                            isFirstTimeCity = false
                            if (edCity.isVisible) {
                                edCity.setText(SelectedCityName)
                            } else {
                                spinnerCity.visibility = View.VISIBLE
                                edCity.visibility = View.GONE
                            }
                            cityIdFromApi = SelectedCityId
                            val position = arrayCityId.indexOf(cityIdFromApi)
                            spinnerCity.setSelection(position)
                            println("City iD details: " + SelectedCityId + " and position " + position)
                        }
                        // Refreshes whichever city adapter is current, so the spinner reflects the
                        // rebuilt list.
                        adapterCity.notifyDataSetChanged()
                    }
                }
            }

            // On failure, the city list falls back to the placeholder alone under a new adapter.
            override fun onFailure(call: Call<CityDataObj>, t: Throwable) {
                progressDialog.dismiss()
                arrayCityId.clear()
                arrayCityName.clear()
                arrayCityId.add("@@")
                arrayCityName.add("- Select City -")
                adapterCity =
                    ArrayAdapter(this@ActivityUpdateProfile.applicationContext, R.layout.spinner_left, arrayCityName)
                adapterCity.setDropDownViewResource(R.layout.spinner_left)
                spinnerCity.adapter = adapterCity
                adapterCity.notifyDataSetChanged()
            }
        })
    }
}
