/*
 * Builds a sign-up screen that gathers name, email, password, gender and country, checks the
 * fields locally and sends them to the server to register an account. onCreate wires the views,
 * fetches the country list when online and fills the gender spinner; the two spinner listeners
 * write the chosen ids into selectedCountryId and selectedGenderId, where the sign-up button's
 * check reads them. A valid form goes to signupService, whose callback stores the returned profile
 * and credentials in Common and closes the screen, or shows a dialog. The value "@@" marks
 * "nothing chosen" in both spinners.
 */
package com.calrovex.bookgangapurchase.login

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
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.calrovex.bookgangapurchase.R
import com.calrovex.bookgangapurchase.common.Common
import com.calrovex.bookgangapurchase.data.SignupData.DtProfileItem
import com.calrovex.bookgangapurchase.data.SignupData.SignupObj
import com.calrovex.bookgangapurchase.data.countryData.CountryListObj
import com.calrovex.bookgangapurchase.data.countryData.DtCountryItem
import com.calrovex.bookgangapurchase.restApi.ApiService
import com.toptoche.searchablespinnerlibrary.SearchableSpinner
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ActivitySignup : AppCompatActivity() {
    lateinit var toolbar_shadow: View
    lateinit var toolbar: Toolbar
    lateinit var iv_back: ImageView
    lateinit var tv_toolbar_title: TextView
    /**
     * Kept parallel with arrayCountryName: the same index holds one country's id and name, and
     * index 0 holds the placeholder once the list has loaded.
     */
    var arrayCountryName: ArrayList<String> = ArrayList()
    var arrayCountryId: ArrayList<String> = ArrayList()
    lateinit var edFirstName: EditText
    lateinit var edLastName: EditText
    lateinit var edEmailAddress: EditText
    lateinit var edChoosePwd: EditText
    lateinit var spinnerCountry: SearchableSpinner
    lateinit var btnSignup: Button
    var listProfileData: List<DtProfileItem> = ArrayList()
    /**
     * The spinner position maps to the gender id sent to the server: 0 is the prompt, 1 gives "0"
     * and 2 gives "1".
     */
    var gender: Array<String> = arrayOf("- Select Gender -", "Male", "Female")
    /**
     * Built from scratch on each sign-up tap; an empty string means every field passed.
     */
    lateinit var strError: String
    /**
     * Holds "@@" until the user picks a real country, and the validation treats "@@" as missing.
     */
    lateinit var selectedCountryId: String
    lateinit var selectedGenderId: String
    lateinit var selectedCountryName: String
    lateinit var arrProfileData: ArrayList<DtProfileItem>
    lateinit var progressDialog: ProgressDialog
    lateinit var listCountry: List<DtCountryItem>
    lateinit var adapterCountry: ArrayAdapter<String>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_signup)
        // Keeps the soft keyboard closed when the screen opens, even though an EditText may take
        // focus.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        tv_toolbar_title = toolbar.findViewById(R.id.tv_toolbar_title)
        toolbar_shadow = toolbar.findViewById(R.id.toolbar_shadow)
        toolbar_shadow.setVisibility(View.INVISIBLE)
        iv_back = toolbar.findViewById(R.id.iv_back)
        // The toolbar's own back icon closes the screen, separate from the action-bar home item
        // handled in onOptionsItemSelected.
        iv_back.setOnClickListener { finish() }
        progressDialog = Common.getProgressDialog(this@ActivitySignup)
        edFirstName = findViewById(R.id.ed_firstname)
        edLastName = findViewById(R.id.ed_lastname)
        edEmailAddress = findViewById(R.id.ed_email)
        edChoosePwd = findViewById(R.id.ed_password)
        btnSignup = findViewById(R.id.btn_signup)
        spinnerCountry = findViewById(R.id.spinner_country)
        spinnerCountry.setTitle("Countries")
        // Starts from the placeholder so that a tap on sign-up before the country list arrives
        // reports the country as missing.
        selectedCountryId = "@@"
        selectedCountryName = "- Select Country -"
        // The country spinner stays empty when offline; only a toast is shown and the list is not
        // fetched again later by this code.
        if (Common.isInternetConnected(this@ActivitySignup)) {
            getCountryList("GET_COUNTRY_LIST", Common.actKey)
        } else {
            Common.showToast(this@ActivitySignup, Common.internetMsg)
        }
        // The gender list is fixed, so it gets its adapter at once, unlike the countries, which
        // get theirs only after the network reply.
        val adapter = ArrayAdapter<String>(
            this@ActivitySignup,
            R.layout.spinner_center,
            gender
        )
        val spinnerGender = findViewById<Spinner>(R.id.spinner_gender)
        adapter.setDropDownViewResource(R.layout.spinner_left)
        spinnerGender.setAdapter(adapter)

        // Each empty or invalid field adds its label and a comma to strError. For example, with an
        // empty first name and password and both spinners set, strError becomes " First name ,
        // password ," and the dialog reads "Please enter  First name , password ".
        btnSignup.setOnClickListener {
            strError = ""
            if (edFirstName.getText().toString() == "") {
                strError = "$strError First name ,"
            }
            if (edLastName.getText().toString() == "") {
                strError = "$strError last name ,"
            }
            // A non-empty email goes through Common.checkEmail after trimming, so it reports
            // "valid email" rather than "email".
            if (edEmailAddress.getText().toString() != "") {
                if (!Common.checkEmail(edEmailAddress.getText().toString().trim())) {
                    strError = "$strError valid email ,"
                }
            } else {
                strError = "$strError email ,"
            }
            if (edChoosePwd.getText().toString() == "") {
                strError = "$strError password ,"
            }
            if (selectedGenderId == "@@") {
                strError = "$strError gender ,"
            }

            // The country label is added last and without a trailing comma, so when it is missing
            // the message ends in "country ".
            if (selectedCountryId == "@@") {
                strError = "$strError country "
            }
            if (strError != "") {

                // Strips a trailing separator: the regex handles a comma followed by a space, and
                // the endsWith check removes a bare final comma such as the one left by the gender
                // label.
                strError = strError.replace(Regex(", $"), "")
                if (strError.endsWith(",")) {
                    strError = strError.substring(0, strError.length - 1)
                }
                val alertDialog = AlertDialog.Builder(this@ActivitySignup)
                alertDialog.setTitle(
                    resources.getString(R.string.app_name)
                )
                alertDialog.setMessage(
                    "Please enter " + strError
                )
                alertDialog.setPositiveButton(
                    "Ok"
                ) { dialog, which -> dialog.dismiss() }
                val alert = alertDialog.create()
                alert.show()
            } else {
                // Connectivity is checked again on submit, because it may have changed since
                // onCreate.
                if (Common.isInternetConnected(this)) {
                    // Hides the keyboard before the progress dialog and the request begin.
                    Common.hidekeyboard(btnSignup, this)
                    signupService(
                        "REGISTER_USER",
                        Common.actKey,
                        edFirstName.getText().toString(),
                        edLastName.getText().toString(),
                        edEmailAddress.getText().toString(),
                        edChoosePwd.getText().toString(),
                        selectedCountryId,
                        selectedGenderId
                    )
                } else {
                    Common.showToast(this, Common.internetMsg)
                }
            }
        }


        // The country spinner's positions line up with arrayCountryName and arrayCountryId, so the
        // position indexes both lists directly.
        spinnerCountry.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Before the country list has loaded, both arrays are empty; the guard keeps an
                // early selection event from indexing into them.
                if (arrayCountryName.size > 0) {
                    selectedCountryName = arrayCountryName[position]
                    selectedCountryId = arrayCountryId[position]
                }

            }

            override fun onNothingSelected(arg0: AdapterView<*>?) {
                TODO("not implemented")
            }
        })

        // Turns the gender position into the server's id, with "@@" for the prompt row so that
        // validation can reject it.
        spinnerGender.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                if (position == 0) {
                    selectedGenderId = "@@"
                }
                if (position == 1) {
                    selectedGenderId = "0"
                }
                if (position == 2) {
                    selectedGenderId = "1"
                }
            }

            override fun onNothingSelected(arg0: AdapterView<*>?) {
                TODO("not implemented")
            }
        })

    }

    /**
     * Sends the registration request asynchronously. It shows the progress dialog and dismisses it
     * in both the response and the failure callback. Only an HTTP 200 reply is acted on, and the
     * body's status and responseSignup fields choose among success, "Email already exist" and a
     * general error dialog.
     */
    private fun signupService(
        action: String,
        actKey: String,
        firstName: String,
        lastName: String,
        email: String,
        choosePwd: String,
        selectedCountryId: String,
        selectedGenderId: String
    ) {
        // This shared flag in Common is set before the request is built, so any code that reads it
        // during this call sees the sign-up case.
        Common.isSignUp_for_cookie_setting = true;
        val call: Call<SignupObj> = ApiService.create().signup(
            action,
            actKey,
            firstName,
            lastName,
            email,
            choosePwd,
            selectedCountryId,
            selectedGenderId
        )
        // Shown after the call is built and before it is queued, so it is up while the request is
        // in flight.
        progressDialog.show()
        call.enqueue(object : Callback<SignupObj?> {
            override fun onResponse(call1: Call<SignupObj?>, responses: Response<SignupObj?>) {
                println("Responce signup code " + responses.code() + " ")
                progressDialog.dismiss()
                // For any other HTTP code the dialog is dismissed and nothing else is shown.
                if (responses.code() == 200) {
                    println("Responce signup2 " + responses.body() + " ")
                    // The body is expected on a 200 reply; status "true" means the server handled
                    // the request, and responseSignup then gives the outcome.
                    if (responses.body()!!.status == "true") {
                        // "2" marks a newly created account whose profile is returned in
                        // dtData.dtProfile.
                        if (responses.body()!!.responseSignup == "2") {
                            listProfileData = responses.body()!!.dtData.dtProfile
                            // Each profile entry is copied field by field into locals and then
                            // passed to Common.setUserData together with the password the user
                            // typed, since the returned profile is not read for a password here.
                            for (profiledata in listProfileData) {
                                val profileId = profiledata.profileId
                                val firstName = profiledata.firstName
                                val middleName = profiledata.middleName
                                val lastName = profiledata.lastName
                                val emailAddress = profiledata.emailAddress
                                val gender = profiledata.gender
                                val stateID = profiledata.stateID
                                val stateName = profiledata.stateName
                                val cityName = profiledata.cityName
                                val address1 = profiledata.address1
                                val address2 = profiledata.address2
                                val pinZip = profiledata.PINZip
                                val countryID = profiledata.countryID
                                val phoneNumber = profiledata.phoneNumber
                                val mobilePhoneNumber = profiledata.mobilePhoneNumber
                                val cityId = profiledata.cityID
                                val username = profiledata.username
                                val countryName = profiledata.countryName
                                Common.setUserData(
                                    this@ActivitySignup,
                                    profileId!!,
                                    firstName!!,
                                    middleName!!,
                                    lastName!!,
                                    emailAddress!!,
                                    gender!!,
                                    stateID!!,
                                    stateName!!,
                                    cityName!!,
                                    address1!!,
                                    address2!!,
                                    pinZip!!,
                                    countryID!!,
                                    phoneNumber!!,
                                    mobilePhoneNumber!!,
                                    cityId!!,
                                    username!!,
                                    countryName!!,
                                    choosePwd
                                )

                                // Besides the stored profile, the credentials are also kept in
                                // Common's in-memory fields for other screens to read.
                                Common.username = username
                                Common.password = choosePwd
                                Common.email = email
                                System.out.println("Common username : " + username)
                                finish()
                            }
                        }
                        // "1" means the email is already registered, so the form stays open for
                        // the user to change it.
                        if (responses.body()!!.responseSignup == "1") {
                            progressDialog.dismiss()
                            val alertDialog = AlertDialog.Builder(this@ActivitySignup)
                            alertDialog.setTitle(
                                resources.getString(R.string.app_name)
                            )
                            alertDialog.setMessage(
                                "Email already exist"
                            )
                            alertDialog.setPositiveButton(
                                "Ok"
                            ) { dialog, which -> dialog.dismiss() }
                            val alert = alertDialog.create()
                            alert.show()
                        }
                    } else {
                        // Reached when status is anything other than "true", so the user gets a
                        // general error dialog.
                        val alertDialog = AlertDialog.Builder(this@ActivitySignup)
                        alertDialog.setTitle(
                            resources.getString(R.string.app_name)
                        )
                        alertDialog.setMessage(
                            "Something went wrong"
                        )
                        alertDialog.setPositiveButton(
                            "Ok"
                        ) { dialog, which -> dialog.dismiss() }
                        val alert = alertDialog.create()
                        alert.show()
                    }
                }
            }

            // Network or parse failures are only logged; dismissing the dialog leaves the form
            // usable for another attempt.
            override fun onFailure(call: Call<SignupObj?>, t: Throwable) {
                System.out.println("Responce signup failed " + t.message + " ")
                progressDialog.dismiss()
            }
        })
    }

    /**
     * Loads the countries for the searchable spinner. On a 200 reply it adds the "@@" placeholder
     * first and then each country's id and name to the two parallel lists, so spinner position 0
     * is "- Select Country -" and position i+1 is listCountry[i]. The arrays are appended to and
     * not cleared, so each call adds a new placeholder and another copy of the countries.
     */
    fun getCountryList(action: String, actKey: String) {
        val call: Call<CountryListObj> =
            ApiService.create().getCountryData(action, actKey)
        progressDialog.show()
        call.enqueue(object : Callback<CountryListObj?> {
            override fun onResponse(
                call: Call<CountryListObj?>,
                response: Response<CountryListObj?>
            ) {
                println("Responce country status code " + response.code() + " ")
                progressDialog.dismiss()
                if (response.code() == 200) {
                    println("Responce country list " + response.body() + " ")
                    // The body is expected on a 200 reply.
                    listCountry = response.body()!!.dtData.dtCountry
                    arrayCountryId.add("@@")
                    arrayCountryName.add("- Select Country -")
                    for (i in listCountry.indices) {
                        arrayCountryId.add(listCountry.get(i).countryId)
                        arrayCountryName.add(listCountry.get(i).countryName)
                    }
                    // The adapter is built over arrayCountryName itself, so the spinner shows
                    // those same entries in that order.
                    adapterCountry = ArrayAdapter<String>(
                        applicationContext,
                        R.layout.spinner_center,
                        arrayCountryName
                    )
                    adapterCountry.setDropDownViewResource(R.layout.spinner_left)
                    spinnerCountry.setAdapter(adapterCountry)
                }
            }

            override fun onFailure(call: Call<CountryListObj?>, t: Throwable) {
                println("Reponse country failed " + t.message)
                progressDialog.dismiss()
            }
        })
    }

    /**
     * The action-bar home item closes the screen, like the toolbar's back icon; other items go to
     * the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
