/*
 * Lets a user ask for a password-reset email. onCreate sets up the toolbar, the back button and
 * the Send button. Send trims the typed email and checks it with Common.checkEmail, then either
 * shows an alert naming what is missing or calls forgotPasswordService. That method shows the
 * progress dialog and sends an asynchronous Retrofit request. A "status" of "true" in the JSON
 * reply leads to ActivityLogin; any other status shows a not-registered alert. progressDialog is
 * set in onCreate, and the request callbacks rely on it being ready to dismiss.
 */
package com.calrovex.bookgangapurchase.activities

import android.app.AlertDialog
import android.app.ProgressDialog
import android.os.Bundle
import android.content.Intent
import android.view.View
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
import com.calrovex.bookgangapurchase.login.ActivityLogin
import com.calrovex.bookgangapurchase.restApi.ApiService

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ActivityForgotPassword : AppCompatActivity() {

    lateinit var progressDialog: ProgressDialog
    lateinit var iv_back: ImageView
    lateinit var toolbar: Toolbar
    lateinit var viewToolbarShadow: View
    lateinit var tv_toolbar_title: TextView
    lateinit var btnSend: Button
    lateinit var edEmail: EditText
    lateinit var tvEmailErr: TextView
    /**
     * Set from the field on each Send click before it is read; reading it before the first click
     * throws UninitializedPropertyAccessException.
     */
    lateinit var email: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgot_password)


        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        val rootLayout = findViewById<LinearLayout>(R.id.parentll)
        // Pads the root layout so content clears the status bar; top and bottom padding both come
        // from status-bar insets only.
        ViewCompat.setOnApplyWindowInsetsListener(rootLayout) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            v.setPadding(0, systemBars.top, 0, systemBars.bottom)
            insets
        }

        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        tv_toolbar_title = toolbar.findViewById(R.id.tv_toolbar_title)
        viewToolbarShadow = toolbar.findViewById(R.id.toolbar_shadow)
        viewToolbarShadow.visibility = View.GONE
        iv_back = toolbar.findViewById(R.id.iv_back)
        iv_back.setOnClickListener { finish() }
        // Created once and reused by every request, so repeated sends show and dismiss the same
        // dialog.
        progressDialog = Common.getProgressDialog(this)
        btnSend = findViewById(R.id.btn_send)
        edEmail = findViewById(R.id.ed_email)

        btnSend.setOnClickListener(View.OnClickListener {
            Common.hidekeyboard(btnSend, this)

            // Stays empty when the request is sent; otherwise it holds the missing input, e.g.
            // "valid email" gives the alert "Please enter valid email".
            var msg=""

            // Trimming makes whitespace-only input count as empty, so "   " leads to "Please enter
            // email".
            email = edEmail.getText().toString().trim()
            if(email.equals(""))
                msg="email"
            else {
                if (Common.checkEmail(email)) {
                    forgotPasswordService("FORGOT_PASSWORD", Common.actKey, email)
                }
                else
                    msg="valid email"
            }

            if(!msg.equals(""))
            {

                val builder = AlertDialog.Builder(this)
                builder.setTitle(resources.getString(R.string.app_name))
                builder.setMessage("Please enter "+msg)
                builder.setPositiveButton("Ok") { dialog, which ->
                    dialog.dismiss()
                }

                // Finally, make the alert dialog using builder
                val dialog: AlertDialog = builder.create()

                // Display the alert dialog on app interface
                dialog.show()
                // Leaves only the click lambda, not onCreate.
                return@OnClickListener
            }

        })
    }

    /**
     * Passes its arguments straight to api.forgotpwd; the only caller sends "FORGOT_PASSWORD",
     * Common.actKey and the validated email.
     */
    private fun forgotPasswordService(action: String, actKey: String, email: String) {

        progressDialog.show()

        val api=ApiService.create()
        val call: Call<ResponseBody> = api.forgotpwd(action, actKey, email)
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {

                println("Response code ${response.code()}")
                progressDialog.dismiss()


                // Only a 200 response is parsed; any other code just dismisses the dialog and
                // leaves the screen as it is.
                if (response.code() == 200) {

                    println("Responce forgot password ${response.body()} ")
                    try {
                        // string() reads the whole body and closes it, so the body can be read
                        // only once; a null body throws here and is caught below.
                        var jsonObject = JSONObject(response.body()!!.string())
                        val status = jsonObject.getString("status")
                        // The match ignores case, so "TRUE" counts as success; any other value,
                        // such as "false", shows the not-registered alert. A missing "status" key
                        // throws JSONException, which is caught below.
                        if (status.equals("true", ignoreCase = true)) {
                            Common.showToast(this@ActivityForgotPassword,
                                "Email sent to your email"
                            )

                            startActivity(Intent(this@ActivityForgotPassword, ActivityLogin::class.java))
                            // Finishing removes this screen, so Back from the login screen does
                            // not return here.
                            finish()
                        }
                        else
                        {


                            val builder = AlertDialog.Builder(this@ActivityForgotPassword)
                            builder.setTitle(resources.getString(R.string.app_name))
                            builder.setMessage("This email id is not registered with us")
                            builder.setPositiveButton("Ok") { dialog, which ->
                                dialog.dismiss()
                            }

                            // Finally, make the alert dialog using builder
                            val dialog: AlertDialog = builder.create()

                            // Display the alert dialog on app interface
                            dialog.show()


                        }
                    } catch (e: Exception) {
                        // A parse failure is only logged; the user stays on this screen with no
                        // message.
                        e.printStackTrace()
                        progressDialog.dismiss()
                    }

                }

            }

            // Covers cases where no HTTP response arrived, such as a network error; the failure is
            // logged and the dialog is closed.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                println("Responce failed ${t.message} ")
                progressDialog.dismiss()


            }
        })
    }
}
