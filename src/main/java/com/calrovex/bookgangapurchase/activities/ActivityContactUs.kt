/*
 * Runs a contact form screen. When Common reports a login, it fills name, email and phone from
 * stored values, and it offers a fixed list of support topics in a spinner. On Send it checks the
 * required fields and gathers any that are missing into one alert; otherwise, if Common reports a
 * connection, contactUsApiCall posts the form through ApiService. The click handler reads the
 * lateinit selectedSpinnerItem, which only the spinner listener sets, so that listener must have
 * fired first. A reply counts as success only when its JSON has status "true" and Success "1";
 * then a toast shows and the screen closes.
 */
package com.calrovex.bookgangapurchase.activities

import android.app.AlertDialog
import android.os.Bundle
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
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.calrovex.bookgangapurchase.R
import com.calrovex.bookgangapurchase.common.Common
import com.calrovex.bookgangapurchase.restApi.ApiService

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ActivityContactUs : AppCompatActivity() {
    lateinit var btnSend: Button
    lateinit var edName: EditText
    lateinit var edEmail: EditText
    lateinit var edPhone: EditText
    lateinit var edPreferredTime: EditText
    lateinit var edComment: EditText
    lateinit var spinnerSupport: Spinner
    lateinit var toolbar: Toolbar
    lateinit var tv_toolbar_title: TextView
    lateinit var iv_back: ImageView

    /**
     * Collects the names of missing fields during one Send click; the click handler clears it
     * first so an earlier message does not carry over.
     */
    var strError = ""

    lateinit var options: ArrayList<String>
    /**
     * Nothing in this class changes isAbused, so every request sends it as an empty string.
     */
    var isAbused = ""
    /**
     * Only the spinner listener sets this; reading it before that listener runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var selectedSpinnerItem: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_us)

        // Keeps the keyboard from opening by itself when the form appears.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        ViewCompat.setOnApplyWindowInsetsListener(
            findViewById(R.id.parentll)
        ) { v, insets ->
            val systemBars =
                insets.getInsets(WindowInsetsCompat.Type.statusBars())
            // Only status bar insets are used, as top and bottom padding, which pushes the content
            // below the status bar.
            v.setPadding(0, systemBars.top, 0, systemBars.bottom)
            insets
        }

        btnSend = findViewById(R.id.btn_send)
        edName = findViewById(R.id.ed_name)
        edEmail = findViewById(R.id.ed_email)
        edPhone = findViewById(R.id.ed_phone)
        edPreferredTime = findViewById(R.id.ed_prefered_time_to_call)
        edComment = findViewById(R.id.ed_comment)
        spinnerSupport = findViewById(R.id.spinner_support)
        toolbar = findViewById(R.id.toolbar)

        setSupportActionBar(toolbar)
        tv_toolbar_title = toolbar.findViewById<TextView>(R.id.tv_toolbar_title)
        tv_toolbar_title.text = "Contact Us"

        iv_back = toolbar.findViewById<ImageView>(R.id.iv_back)
        iv_back.setOnClickListener {
            finish()
        }


        // Fills the fields only for a logged-in user; they stay editable, and whatever they hold
        // at Send time is what gets sent.
        if (Common.isLoggedIn()) {
            edEmail.setText(Common.email)

            edName.setText(Common.getPrefValue("firstName"))

            edPhone.setText(Common.getPrefValue("mobileNumber"))
        }

        options = ArrayList()
        options.add("Customer Service")
        options.add("eBook publishing")
        options.add("eBook download")
        options.add("Technical problem")
        options.add("Suggestions/comments")
        options.add("Request a Book")
        options.add("Shipment Issue")
        options.add("Order Status")
        options.add("Payment Issue")
        options.add("Print Book Publishing")

        // The closed spinner uses spinner_left, and the open list uses the platform dropdown
        // layout.
        val adapter = ArrayAdapter(this, R.layout.spinner_left, options)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinnerSupport.setPrompt("- Select Option -")
        spinnerSupport.adapter = adapter



        // call contact form api


        btnSend.setOnClickListener {
            strError = ""

            val strName: String = edName.text.toString()
            val strComment: String = edComment.text.toString()
            val strEmail: String = edEmail.text.toString()
            val strPrefTime: String = edPreferredTime.text.toString()
            val strPhone: String = edPhone.text.toString()

            // Name, email and comment are required, while phone and preferred time may be empty.
            // An email that is present but fails Common.checkEmail adds " valid email, " instead
            // of " email, ".
            if (strName.equals("")) strError += " name, "

            if (strEmail.equals("")) {
                strError += " email, "
            } else if (!Common.checkEmail(strEmail)) {
                strError += " valid email, "
            }

            if (strComment.equals("")) strError += " comment"
            println("strError = $strError")



            if (strError != "") {
                // Example: with name and email empty, strError is " name,  email, ". The regex
                // removes the final ", " to give " name,  email", so the alert reads "Please enter
                // name,  email". When comment is missing, the string already ends with " comment"
                // and stays as it is.
                strError = strError.replace(Regex(", $"), "")
                if (strError.endsWith(",")) {
                    strError = strError.substring(0, strError.length - 1)
                }
                val mBuilder = AlertDialog.Builder(this)
                mBuilder.setTitle(resources.getString(R.string.app_name))
                mBuilder.setMessage("Please enter$strError")
                mBuilder.setPositiveButton("Ok") { dialog, which ->
                    dialog.dismiss()
                }
                val mDialog = mBuilder.create()
                mDialog.show()
            } else {
                if (Common.isInternetConnected(this)) {

                    // The action is always "CONTACT_US". The typed name is not sent; the request
                    // carries email, comment, preferred time, topic and phone, plus Common's key
                    // and username.
                    contactUsApiCall(
                        "CONTACT_US",
                        Common.actKey, Common.username,
                        isAbused, strEmail, strComment, strPrefTime, selectedSpinnerItem, strPhone
                    )
                } else {
                    Common.showToast(this, Common.internetMsg)
                }
            }

        }


        // set Listener on Spinner
        spinnerSupport.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {

                // The next line replaces this text right away, so the value sent is the position
                // followed by "1": the third item (position 2) gives "21".
                selectedSpinnerItem = parent.getItemAtPosition(position).toString()

                selectedSpinnerItem = "$position"+"1"

            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }
    }

    private fun contactUsApiCall(
        action: String, actKey: String, username: String, isAbused: String,
        email: String, comment: String, preferredtime: String, selectedSpinnerItem: String,
        phone: String
    ) {
        // Each Send builds a new service and enqueues the call, so the request runs asynchronously
        // and the click handler returns at once.
        val apiService = ApiService.create()
        val call = apiService.contactUsForm(
            action, actKey, username, isAbused,
            email, comment, preferredtime, selectedSpinnerItem, phone
        )
        println(
            "action " + action + ",actkey " + actKey + " , username "
                    + username + ", isAbused " + isAbused + " , email " + email
                    + ", comment " + comment
                    + "preferredtime " + preferredtime
                    + ", selectedSpinnerItem " + selectedSpinnerItem
                    + ", phone " + phone + " "
        )

        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                println("Response code login : " + response.code())
                // Any code other than 200 is only printed, and the user sees no message.
                if (response.code() == 200) {
                    println("Responce contact us " + response.body().toString() + " ")
                    try {
                        // body() can be null, and getString throws when a key is missing; both
                        // cases end in the catch below, which only prints the stack trace.
                        val responseString = response.body()!!
                            .string()
                        val json = JSONObject(responseString)
                        val status = json.getString("status")
                        val success = json.getString("Success")
                        println("status : " + status + " , Success : " + success)
                        // Both values must match. A 200 reply with any other values leaves the
                        // screen open and shows no message.
                        if (status.equals("true", ignoreCase = true) && success.equals(
                                "1",
                                ignoreCase = true
                            )
                        ) {
                            Common.showToast(
                                this@ActivityContactUs,
                                "Your valueable feedback submitted successfully."
                            )
                            finish()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            override fun onFailure(
                call: Call<ResponseBody>,
                t: Throwable
            ) {
                // A network failure is only printed, so the form stays filled in and the user can
                // press Send again.
                println("Responce contact failed " + t.message + " ")
            }
        })
    }
}
