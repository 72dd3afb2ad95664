/*
 * Lets the signed-in user change the account password. The save button first checks the three
 * fields and builds one error message from every problem it finds. If the fields pass and a
 * connection is available, the entered old and new passwords are sent along with the stored Common
 * credentials. On a successful reply the new password replaces the one held in Common and in
 * preferences, and the screen closes. Any other reply leaves the form open.
 */
package com.calrovex.bookgangapurchase.activities

import android.app.AlertDialog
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

class ActivityChangePassword : AppCompatActivity() {

    lateinit var edOldPwd: EditText;
    lateinit var edNewPwd: EditText;
    lateinit var edRetypeNewPwd: EditText;
    lateinit var btnSave: Button;
    lateinit var toolbar: Toolbar;
    lateinit var iv_back: ImageView;
    lateinit var tv_toolbar_title: TextView;
    lateinit var tvEmailId: TextView;

    lateinit var progressDialog: AlertDialog;

    var strError: String = "";

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_pwd)
        this.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)


        ViewCompat.setOnApplyWindowInsetsListener(findViewById<LinearLayout>(R.id.parentll)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.statusBars());
            v.setPadding(0, systemBars.top, 0, systemBars.bottom);
            insets
        }
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar);


        tv_toolbar_title = toolbar.findViewById<TextView>(R.id.tv_toolbar_title);
        tv_toolbar_title.text = "Change Password"
        iv_back = toolbar.findViewById<ImageView>(R.id.iv_back);
        val activity = this;
        iv_back.setOnClickListener { activity.finish() };


        progressDialog = Common.getProgressDialog(activity);

        edOldPwd = findViewById(R.id.ed_oldPwd)
        edNewPwd = findViewById(R.id.ed_newPwd)
        edRetypeNewPwd = findViewById(R.id.ed_retypeNewPwd)
        btnSave = findViewById(R.id.btn_save)
        tvEmailId = findViewById(R.id.tv_registeredEmail)
        tvEmailId.text = Common.email;
        btnSave.setOnClickListener {
            // strError is rebuilt on every tap. Each empty field adds its name, and the new and
            // retyped passwords are compared only when both are filled.
            strError = "";
            if (edOldPwd.text.toString() == "")
                strError = "old password, ";
            if (edNewPwd.text.toString() == "")
                strError += "new password ,";
            if (edRetypeNewPwd.text.toString() == "")
                strError += "retype new password";

            if (edNewPwd.text.toString() != "" && edRetypeNewPwd.text.toString() != "") { //if both fields are not empty check if new and retype pwd are equal or not
                if (edNewPwd.text.toString() != edRetypeNewPwd.text.toString())
                    strError += "new and retype password same"

            }

            if (strError != "") {
                // If only the old password is empty, the text "old password, " matches this regex
                // and becomes "old password". If only the new password is empty, "new password ,"
                // does not match ", $" and is left for the next check.
                strError = strError.replace(Regex(", $"), "")

                // drop a trailing comma so the message does not end with one
                if (strError.endsWith(","))
                    // With only the new field empty, this turns "new password ," into "new
                    // password ". With all three fields empty the text is "old password, new
                    // password ,retype new password", which none of these steps change.
                    strError = strError.substring(0, strError.length - 1)
                val builder = AlertDialog.Builder(activity)
                builder.setTitle(resources.getString(R.string.app_name))
                // For example, an empty old password plus mismatched new passwords shows "Please
                // enter old password, new and retype password same".
                builder.setMessage("Please enter $strError")
                builder.setPositiveButton("Ok") { dialog, which -> dialog.dismiss() }
                builder.create().show()

            } else {

                val isInternetConnected = Common.isInternetConnected(activity)
                if (isInternetConnected)
                    changePasswordApi(
                        "CHANGE_PASSWORD",
                        Common.actKey,
                        Common.username,
                        Common.password,
                        edOldPwd.text.toString(),
                        edNewPwd.text.toString())
                else
                    Common.showToast(activity, Common.internetMsg)
            }

        }

    }


    private fun changePasswordApi(action: String, ActKey: String, Username: String, Password: String, OldPassword: String, NewPassword: String) {

        val call = ApiService.create().changePassword(action, ActKey, Username, Password, OldPassword, NewPassword)
        println("API call change password : " + Common.baseUrl + " / " + action + " / " + ActKey + " / " + Username + " / " + "****" + " /"
                + "****" + " / " + "****");
        // Shown after the call is built and dismissed first thing in both callbacks.
        progressDialog.show();
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, responses: Response<ResponseBody>) {

                println("Response code changepwd: " + responses.code());
                progressDialog.dismiss();
                // Any status code other than 200 only dismisses the dialog and shows the user
                // nothing.
                if (responses.code() == 200) {
                    println("Response changepwd: " + responses.body().toString());

                    try {
                        // The body stream can be read only once. getString throws if "status" or
                        // "Message" is missing, and the catch below absorbs that without telling
                        // the user.
                        val jsonObject: JSONObject = JSONObject(responses.body()!!.string());
                        println("REsponse Change password profile:" + jsonObject)
                        val status = jsonObject.getString("status");
                        val message = jsonObject.getString("Message");
                        // The comparison ignores case, so "TRUE" also counts as success.
                        if (status.equals("true", true)) {
                            Common.showToast(this@ActivityChangePassword, message)
                            // Common.password is what this request sends as the account password,
                            // so it and the saved preference are both updated before the screen
                            // closes. This keeps later requests matched to the new password.
                            Common.password = NewPassword
                            Common.setPrefValue("password", NewPassword);
                            println("changed password : " + "****");
                            finish();

                        } else {
                            // On a non-true status the server's message is shown and the screen
                            // stays open for another try.
                            val builder = AlertDialog.Builder(this@ActivityChangePassword)
                            builder.setTitle(resources.getString(R.string.app_name))
                            builder.setMessage(message)
                            builder.setPositiveButton("Ok") { dialog, which -> dialog.dismiss() }
                            builder.create().show()
                        }


                    } catch (e: Exception) {
                        e.printStackTrace();
                    }


                }


            }


            // A network failure only closes the progress dialog. The typed passwords stay in the
            // form.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                println("Responce change password failed " + t.message + " ");
                progressDialog.dismiss();
            }
        });

    }


}
