/*
 * Runs the sign-in screen: a click checks that both fields are filled, shows an alert naming any
 * empty one, and, when a connection exists, starts LoginService. The task reads the fields on the
 * UI thread, POSTs them form-encoded to Common.baseUrlAsyncTask, stores the Set-Cookie header
 * through Methods.setCookies and parses the single-line JSON reply. Back on the UI thread it
 * either shows the server's Message or, when status and isValidLogin are both "true", copies each
 * dtProfile entry into Common and closes the screen. progressDialog is shared: the task shows it
 * before the request and dismisses it first thing afterwards.
 */
package com.calrovex.bookgangapurchase.login

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.calrovex.bookgangapurchase.R
import com.calrovex.bookgangapurchase.activities.ActivityForgotPassword
import com.calrovex.bookgangapurchase.activities.My_Application
import com.calrovex.bookgangapurchase.common.Common
import com.calrovex.bookgangapurchase.cookies.Methods
import com.calrovex.bookgangapurchase.data.SignupData.DtProfileItem
import java.io.BufferedReader
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import org.json.JSONException
import org.json.JSONObject

class ActivityLogin : AppCompatActivity() {

    lateinit var progressDialog: ProgressDialog
    lateinit var edUsername: EditText
    lateinit var edPassword: EditText
    lateinit var btnLogin: Button
    lateinit var tvForgotPwd: TextView
    lateinit var password: String
    lateinit var username: String
    /**
     * Collects the names of empty fields for one click; cleared at the start of each click so
     * earlier attempts do not pile up.
     */
    var strError: String = ""
    var listProfileData: List<DtProfileItem> = ArrayList()
    lateinit var arrProfileData: ArrayList<DtProfileItem>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        // Keeps the soft keyboard closed when the screen first appears.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        edUsername = findViewById(R.id.ed_username)
        edPassword = findViewById(R.id.ed_password)
        btnLogin = findViewById(R.id.btn_login)
        tvForgotPwd = findViewById(R.id.tv_forgot_pwd_link)
        val tvSkip = findViewById<TextView>(R.id.tv_skip)
        // Skip closes the screen without signing in, returning to whatever activity started it.
        tvSkip.setOnClickListener({
            finish()
        })

        progressDialog = Common.getProgressDialog(this@ActivityLogin)

        btnLogin.setOnClickListener {
            strError = ""

            // Only the username is trimmed, so a username of spaces counts as empty while a
            // password of spaces passes.
            username = edUsername.getText().toString().trim()
            password = edPassword.getText().toString()


            if (username.equals("")) strError += " username ,"
            if (password.equals("")) strError += " password"

            if (!strError.equals("")) {
                // Worked examples: both empty gives " username , password", which is left as is;
                // only username empty gives " username ,", which the regex does not match because
                // no space follows the comma, so the endsWith check below strips it to " username
                // ".
                strError = this.strError.replace(Regex(", $"), "")

                if (this.strError.endsWith(",")) strError = strError.substring(0, strError.length - 1)
                val alertDialogBuilder = AlertDialog.Builder(this@ActivityLogin)
                alertDialogBuilder.setTitle(getResources().getString(R.string.app_name))
                alertDialogBuilder.setMessage("Please enter " + strError)
                        .setPositiveButton("Ok") { dialog, id -> dialog.dismiss() }
                alertDialogBuilder.create().show()
            } else if (Common.isInternetConnected(this@ActivityLogin)) {
                // Both fields are already known to be non-empty here because strError stayed
                // empty.
                if (username.length != 0 && password.length != 0) {
                    Common.hidekeyboard(btnLogin, this@ActivityLogin)
                    // An AsyncTask instance runs once, so each click builds a new one.
                    LoginService(this@ActivityLogin).execute()
                }
            } else {
                Common.showToast(this@ActivityLogin, Common.internetMsg)
            }
        }

        tvForgotPwd.setOnClickListener {
            // Opens the password recovery screen on top of this one, so Back returns here.
            intent = Intent(this@ActivityLogin, ActivityForgotPassword::class.java)
            startActivity(intent)
        }
    }

    /**
     * Inner so it can reach the activity's fields, progressDialog and showAlertDialog; context is
     * used only to build the server-message dialog.
     */
    inner class LoginService(var context: Context) : AsyncTask<Void, Void, String>() {

        internal var loginStatus: String = ""
        internal var isValidLogin: String = ""
        internal var username: String = ""
        internal var password: String = ""
        /**
         * Stays uninitialized when the request fails, the code is not HTTP_OK or the body does not
         * parse, which onPostExecute checks before reading it.
         */
        internal lateinit var jsonResponse: JSONObject

        override fun onPreExecute() {
            // Read again, untrimmed, so the username sent can carry the spaces the validation step
            // trimmed away.
            username = edUsername.getText().toString()
            password = edPassword.getText().toString()
            progressDialog.show()
        }

        override fun doInBackground(vararg params: Void?): String {
            var conn: HttpURLConnection? = null
            var string_post_data = ""
            try {
                val url = URL(Common.baseUrlAsyncTask)
                conn = url.openConnection() as HttpURLConnection
                conn.setRequestMethod("POST")
                // 300000 ms is five minutes.
                conn.setConnectTimeout(300000)
                conn.setConnectTimeout(300000)
                conn.setDoOutput(true)
                // The username and password are URL-encoded (for example "a b" becomes "a+b");
                // ActKey is appended as is.
                string_post_data = "Action=LOGIN" + "&ActKey=" + Common.actKey + "&Username=" + URLEncoder.encode(username, "UTF-8") + "&Password=" + URLEncoder.encode(password, "UTF-8")
                println("")
                val outputBytes = string_post_data.toByteArray(StandardCharsets.UTF_8)
                // A failure while writing the body is swallowed, and the code still goes on to ask
                // for the response code.
                try {
                    val os = DataOutputStream(conn.getOutputStream())
                    os.write(outputBytes)
                    os.flush()
                } catch (e: Exception) {
                }

                // Reading the response code sends the request and waits for the server's status
                // line.
                val responseCode = conn.getResponseCode()
                println("responseCodeLOGIN= $responseCode")
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    try {
                        val input = DataInputStream(conn.getInputStream())
                        val br = BufferedReader(InputStreamReader(input))
                        // Only the first line of the body is read, so the whole JSON reply has to
                        // arrive on one line.
                        val response: String = br.readLine()
                        println("login reposnse $response")
                        jsonResponse = JSONObject(response)
                        loginStatus = jsonResponse.getString("status")
                        // When the header is absent the null value fails the non-null String
                        // check; the catch below absorbs it, but jsonResponse is already set, so
                        // onPostExecute still handles the reply without a stored cookie.
                        val strCookie: String = conn.getHeaderField("Set-Cookie")
                        println("str cookie== $strCookie")
                        val cookies = HashSet<String>()
                        cookies.add(strCookie)
                        println("cookies== $strCookie")
                        // Stored against the application context, so the cookie is not tied to
                        // this activity.
                        Methods.setCookies(My_Application.getAppContext(), cookies)

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                } else
                    println("errrror")
            } catch (e: IOException) {
                e.printStackTrace()
            }
            // The result is ignored; onPostExecute works only from jsonResponse.
            return ""
        }

        override fun onPostExecute(result: String?) {
            progressDialog.dismiss()
            // With no parsed reply the dialog closes and the user sees no message.
            if (!::jsonResponse.isInitialized) return

            // A Message key takes priority over status; any other outcome, such as status or
            // isValidLogin not being "true", leaves the screen open with no feedback.
            if (jsonResponse.has("Message")) {
                val message = jsonResponse.getString("Message")
                println("Inside Message")
                showAlertDialog(context, message)
            } else {
                println("else Message")
                loginStatus = jsonResponse.getString("status")
                if (loginStatus.equals("true", ignoreCase = true)) {
                    isValidLogin = jsonResponse.getString("isValidLogin")
                    if (isValidLogin.equals("true", ignoreCase = true)) {
                        try {
                            val response = jsonResponse.getJSONObject("dtData")
                            val jsonAry = response.getJSONArray("dtProfile")
                            // finish() only schedules the close, so the loop still visits every
                            // entry; an empty dtProfile array leaves the screen open without a
                            // message.
                            for (i in 0 until jsonAry.length()) {
                                val jobj = jsonAry.getJSONObject(i)
                                val ProfileId = jobj.getString("ProfileId")
                                val FirstName = jobj.getString("FirstName")
                                val MiddleName = jobj.getString("MiddleName")
                                val LastName = jobj.getString("LastName")
                                val EmailAddress = jobj.getString("EmailAddress")
                                val Gender = jobj.getString("Gender")
                                val StateID = jobj.getString("StateID")
                                val StateName = jobj.getString("StateName")
                                val CityName = jobj.getString("CityName")
                                val Address1 = jobj.getString("Address1")
                                val Address2 = jobj.getString("Address2")
                                val PIN_Zip = jobj.getString("PIN_Zip")
                                val CountryID = jobj.getString("CountryID")
                                val PhoneNumber = jobj.getString("PhoneNumber")
                                val MobilePhoneNumber = jobj.getString("MobilePhoneNumber")
                                val CityID = jobj.getString("CityID")
                                val Username = jobj.getString("Username")
                                val CountryName = jobj.getString("CountryName")
                                // The password stored is the task's untrimmed copy read in
                                // onPreExecute, not a value from the reply.
                                Common.setUserData(this@ActivityLogin, ProfileId, FirstName, MiddleName, LastName, EmailAddress, Gender, StateID, StateName, CityName, Address1, Address2, PIN_Zip, CountryID, PhoneNumber, MobilePhoneNumber, CityID, Username, CountryName, password)

                                Common.username = Username; Common.password = password; Common.email= EmailAddress;

                                println("common username : " + Username)

                                Common.update_cart = true
                                finish();
                            }

                        } catch (e: JSONException) {
                            // A missing key in any entry stops processing the entries after it,
                            // and the screen stays open unless an earlier entry already called
                            // finish().
                            e.printStackTrace()
                            progressDialog.dismiss()
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the dialog on the caller's context while taking the title from this activity's
     * resources; LoginService uses it for server messages.
     */
    fun showAlertDialog(context: Context, message: String) {
        println("Inside show dialog")
        val alertDialogBuilder = AlertDialog.Builder(context)
        alertDialogBuilder.setTitle(getResources().getString(R.string.app_name))
        alertDialogBuilder.setMessage(message)
        alertDialogBuilder.setPositiveButton("Ok") { dialog, id ->
            dialog.dismiss()
        }
        val alertDialog = alertDialogBuilder.create()
        alertDialog.show()
    }

}
