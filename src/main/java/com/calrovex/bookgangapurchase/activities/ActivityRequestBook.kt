/*
 * Collects a book request from a form, checks that a book title, a name and a well-formed email
 * are present, and sends every field to the server through ApiService.requestBook. onCreate binds
 * the views, fills in name, email and phone from Common when the user is logged in, and wires the
 * send button. A click either shows an alert naming the missing fields or, when a connection
 * exists, calls requestBookApiCall. That method shows the progress dialog while the asynchronous
 * call runs and closes the screen only when the JSON reply carries a status of true.
 */
package com.calrovex.bookgangapurchase.activities

import android.app.AlertDialog
import android.app.ProgressDialog
import android.os.Bundle
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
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

class ActivityRequestBook : AppCompatActivity() {
    lateinit var ivBack: ImageView
    lateinit var btnSend: Button
    lateinit var edName: EditText
    lateinit var edEmail: EditText
    lateinit var edPhone: EditText
    lateinit var edComment: EditText
    lateinit var edBookTitle: EditText
    lateinit var edAuthorName: EditText
    lateinit var edPublicationName: EditText
    lateinit var edLanguage: EditText

    /**
     * Builds up the list of missing fields during one send click; the click handler empties it
     * first, so text from an earlier click never carries over.
     */
    var strError: String = ""
    lateinit var toolbar: Toolbar
    lateinit var iv_back: ImageView
    lateinit var tv_toolbar_title: TextView
    /**
     * Created in onCreate before the send button is wired, so requestBookApiCall can always show
     * and dismiss it.
     */
    lateinit var progressDialog: ProgressDialog



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_request_book)
        // Keeps the soft keyboard closed when the screen opens, even though the form is made of
        // text fields.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        // Pads the root layout by the status bar inset at top and bottom so the toolbar is not
        // drawn under the system bar.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<LinearLayout>(R.id.parentll)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            v.setPadding(0, systemBars.top, 0, systemBars.bottom)
            insets
        }

        ivBack = findViewById(R.id.iv_back)
        btnSend = findViewById(R.id.btn_send)
        edName = findViewById(R.id.ed_name)
        edEmail = findViewById(R.id.ed_email)
        edPhone = findViewById(R.id.ed_phone)
        edComment = findViewById(R.id.ed_comment)
        edBookTitle = findViewById(R.id.ed_book_title)
        edAuthorName = findViewById(R.id.ed_author_name)
        edPublicationName = findViewById(R.id.ed_publication_name)
        edLanguage = findViewById(R.id.ed_language)


        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        tv_toolbar_title = toolbar.findViewById(R.id.tv_toolbar_title)
        tv_toolbar_title.setText("Request A Book")

        iv_back = toolbar.findViewById(R.id.iv_back)
        iv_back.setOnClickListener {
            finish()
        }

        progressDialog=Common.getProgressDialog(this)
        // Only a logged-in user gets name, email and phone filled in; a guest starts with an empty
        // form.
        if(Common.isLoggedIn()){
            edEmail.setText(Common.email)
            edName.setText(Common.getPrefValue("firstName"))
            edPhone.setText(Common.getPrefValue("mobileNumber"))
        }

        btnSend.setOnClickListener {
            strError=""

            var strName : String = edName.text.toString()
            var strComment : String = edComment.text.toString()
            var strEmail : String = edEmail.text.toString()
            var strPhone: String = edPhone.text.toString()
            var strBookTitle: String = edBookTitle.text.toString()
            var strAuthorName: String = edAuthorName.text.toString()
            var strPublicationName: String = edPublicationName.text.toString()
            var strLanguage: String = edLanguage.text.toString()

            // Only title, name and email are required; comment, phone, author, publication and
            // language may be left blank.
            if(strBookTitle==""){
                strError+=" book title, "
            }
            if (strName==""){
                strError+=" name, "
            }
            if(strEmail==""){
                strError+=" email "
            }else if(!Common.checkEmail(strEmail)){
                strError+= " valid email"
            }
            println("strError = $strError")

            if(strError!=""){
                // Strips a trailing ", " left by the last added field, e.g. title and name
                // missing: " book title,  name, " becomes " book title,  name", shown as "Please
                // enter book title,  name".
                strError=strError.replace(", $".toRegex(),"")

                if(strError.endsWith(",")){
                    strError = strError.substring(0, strError.length-1)
                }

                val alertDialog = AlertDialog.Builder(this)
                alertDialog.setTitle(resources.getString(R.string.app_name))
                alertDialog.setMessage("Please enter"+strError)
                alertDialog.setPositiveButton(
                    "Ok"
                ) { dialog, which -> dialog.dismiss() }

                val alert = alertDialog.create()
                alert.show()
            }else{
                // With no connection the request is never built and only a toast appears, so the
                // form keeps its input.
                if(Common.isInternetConnected(this)){
                    // The action code and Common's key and credentials go first, then the form
                    // fields in the order requestBook expects.
                    requestBookApiCall(
                        "ADDBOOKREQUEST",
                        Common.actKey,
                        Common.username,
                        Common.password,
                        strBookTitle,
                        strAuthorName,
                        strPublicationName,
                        strLanguage,
                        strName,
                        strEmail,
                        strComment,
                        strPhone
                    )
                } else{
                    Common.showToast(this, Common.internetMsg)
                }
            }

        }
    }

    private fun requestBookApiCall(
        action: String,
        key: String,
        username: String,
        password: String,
        booktitle: String,
        authorName: String,
        publicationName: String,
        language: String,
        name: String,
        email: String,
        message: String,
        contactNo: String
    ) {
        val call = ApiService.create().requestBook(
            action,
            key,
            username,
            password,
            booktitle,
            authorName,
            publicationName,
            language,
            name,
            email,
            message,
            contactNo
        )

        // Writes the request to standard output with the password replaced by asterisks.
        println("API call Request book: ${Common.baseUrl}-${action}-${key}-${username}-****-${booktitle}-${authorName}-${publicationName}-${language}-${language}-${name}-${email}-${message}-${contactNo}")

        progressDialog.show()

        // The callback runs after the network call finishes, so the dialog stays up until
        // onResponse or onFailure dismisses it.
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                progressDialog.dismiss()
                println("Response code  Request book : ${response.code()}")
                // Only HTTP 200 is parsed; any other code just closes the dialog and leaves the
                // user on the form with no message.
                if (response.code() == 200) {
                    println("Responce add book review ${response.body()} ")
                    try {
                        // response.body() is read only once through string(), because the body
                        // stream cannot be consumed twice.
                        var jsonResponse: JSONObject =
                            JSONObject(response.body()!!.string())
                        val status: String = jsonResponse.getString("status")
                        println("status : $status")
                        // The status check ignores case, so "TRUE" also counts; any other status
                        // leaves the screen open and shows nothing.
                        if (status.equals("true", true)) {
                            Common.showToast(
                                this@ActivityRequestBook,
                                "Your valueable feedback submitted successfully."
                            )
                            finish()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    progressDialog.dismiss()
                }
            }

            // Network errors dismiss the dialog and keep the form, letting the user press send
            // again.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                println("Responce  Request book failed ${t.message} ")
                progressDialog.dismiss()
            }
        })
    }
}
