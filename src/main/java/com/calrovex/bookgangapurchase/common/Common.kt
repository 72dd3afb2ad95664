/*
 * Holds app-wide state and helpers in one singleton: server addresses built from shopUrl, input
 * and network checks, dialogs, toasts and snackbars, date conversion, and storage in the
 * "UserPref" preferences file. Profile fields written by setUserData are read back by getUserData,
 * which fills the shared email, username and password fields that isLoggedIn tests. Recent
 * searches and cancelled invoice numbers move between the in-memory lists and preferences as Gson
 * JSON: each save method writes the whole current list, and each get method replaces the list only
 * when stored JSON exists. setPrefValue and getPrefValue reach the same file through
 * My_Application.context instead of a passed context.
 */
package com.calrovex.bookgangapurchase.common

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.androidadvance.topsnackbar.TSnackbar
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.calrovex.bookgangapurchase.R
import com.calrovex.bookgangapurchase.activities.My_Application
import com.calrovex.bookgangapurchase.data.CartData.DtData
import com.calrovex.bookgangapurchase.data.MasterAutocomplete.DtDataItem
import java.lang.reflect.Type
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import java.util.regex.Pattern

object Common {
    // The shop's address, read once: the system property "shop.url" points the app at another server.
    val shopUrl: String = System.getProperty("shop.url", "https://www.shop.example")
    val baseUrl = "$shopUrl/eBooks/"
    val baseUrl_webview = shopUrl

    val baseUrlAsyncTask = "$shopUrl/eBooks/CallForDataOperations"
    val baseUrlForUtility = "$shopUrl/eBooks"

    val EMAIL_ADDRESS_PATTERN = Pattern
            .compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}"
                    + "\\@"
                    + "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}"
                    + "(" + "\\." + "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" + ")+"
            );
    fun checkEmail(email: String): Boolean {
        // matches() needs the whole string to fit the pattern, so a leading or trailing space
        // makes the result false.
        return EMAIL_ADDRESS_PATTERN.matcher(email).matches();
    }

    fun showToast(context: Context, message: String, duration: Int = Toast.LENGTH_LONG) {
        Toast.makeText(context, message, duration).show()
    }

    /**
     * Returns true only when an active network exists, is connected or still connecting, and is
     * Wi-Fi or mobile. Other network types give false, as does having no active network at all.
     */
    fun isInternetConnected(context: Context): Boolean {
        val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        if (activeNetworkInfo != null) {
            val isMobileNetwork =
                    activeNetworkInfo.type == ConnectivityManager.TYPE_MOBILE
            val isWifi =
                    activeNetworkInfo.type == ConnectivityManager.TYPE_WIFI
            return (activeNetworkInfo.isConnected || activeNetworkInfo.isConnectedOrConnecting) && (isWifi || isMobileNetwork)
        }
        return false
    }

    var internetMsg = "Please connect to internet"
    val actKey = "YOUR_ACT_KEY"
    val deviceId = "0";

    var current_version = "0";
    var current_version_from_api = "0";
    /**
     * Stores the installed versionName in current_version, then compares both strings as Float
     * values, so a non-numeric version throws NumberFormatException. With "2.1" from the server
     * and "2.0" installed, the update dialog is shown. When the given version is not greater,
     * nothing is shown and true is returned.
     */
    fun CheckAppVersion(context: Context, version: String): Boolean {
        var result = false;
        current_version = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), 0).versionName.toString()
        println("Current version : $current_version")
        println("version : $version")
        if (version.toFloat() > current_version.toFloat()) {
            val alertDialogBuilder = AlertDialog.Builder(context)
            alertDialogBuilder.setMessage("New version of app is available to download");
            alertDialogBuilder.setPositiveButton(
                    "Update Now",
                    DialogInterface.OnClickListener { dialog, which ->
                        result = false;
                        val browserIntent1 = Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=com.calrovex.bookgangapurchase&hl=en")
                        )
                        context.startActivity(browserIntent1)
                    });
            alertDialogBuilder.setNegativeButton("Later",
                    DialogInterface.OnClickListener { dialog, which ->
                        dialog.dismiss()
                        result = true;
                    })
            val alertDialog = alertDialogBuilder.create()
            // Turning off cancel means the back key and taps outside do not close the dialog; only
            // its two buttons act on it.
            alertDialog.setCancelable(false);
            alertDialog.show()
        } else
            result = true;
        return result;
    }

    /**
     * The keyboard is found through the window token of the focused view, so the view must be
     * attached to a window. HIDE_NOT_ALWAYS leaves a keyboard that was opened with SHOW_FORCED in
     * place.
     */
    fun hidekeyboard(currentFocus: View, context: Context) {
        val inputMethodManager =
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(currentFocus.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }



    /**
     * Shared across screens for the life of the process. getRecentSearches and
     * getCancelledPendingOrders replace the last two lists instead of merging into them.
     */
    var arr_cart = ArrayList<DtData>();
    var arr_recent_searches = ArrayList<DtDataItem>();
    var arr_cancelled_invoice_no = ArrayList<String>();

    var CurrentVersion = ""
    var username = ""
    var password = ""
    var itemsPerPage = 20
    var EndIndex = 20
    var searchtype = ""
    var startIndex = 0
    var callSliderApi = false
    var callLandingPageApi = false

    var email: String = ""
    var userLastAddress: String = ""
    var userBillingAddress: String = ""
    var userDeliveryAddress: String = ""
    var userDeliveryAddressId: String = ""
    var userBillingAddressId: String = ""
    var editDeliveryFlag: String = ""
    var editBillingFlag: String = ""

    var USDValueInINR = "70"

    var outOfStockBookIds = ""
    var minBookCostForFreeShipping = ""

    var addAddressClicked = "true"
    var book_share_url = "https://play.google.com/store/apps/details?id=com.calrovex.bookgangapurchase";
    /**
     * Built from shopUrl once, like the base addresses above.
     */
    val bookPreview = "$shopUrl/Preview/";
    var app_share_url = "Hi, I am using BookGanga App. Thousands of books are available at discounted price. \n"+
                        "https://play.google.com/store/apps/details?id=com.calrovex.bookgangapurchase"
    var update_cart=true;
    var update_wishlist=true;

    var categoriesPrefKey = "CATEGORIES";
    var arr_categories = ArrayList<String>()
    var arr_categories_ids = ArrayList<String>()

    var arr_language = ArrayList<String>()
    var arr_language_ids = ArrayList<String>()

    /**
     * Holds the most recent dialog from getGifProgressDialog. Reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var gifProgressDialog : CustomDialogClass;

    var isSignUp_for_cookie_setting : Boolean = false

    fun getCountryList(context: Context){
    }

    /**
     * The input is always read as UTC, and this zone stays set on the caller's inputDateFormat
     * afterwards. The output keeps whatever zone outputDateFormat already has, so "10:00" read
     * with "HH:mm" prints as 10:00 only when the output zone is UTC. A ParseException is printed
     * and gives null; other exceptions reach the caller.
     */
    fun parseDate(
            inputDateString: String, inputDateFormat: SimpleDateFormat,
            outputDateFormat: SimpleDateFormat
    ): String? {
        var outputDate: Date? = null
        var outputDateString: String? = null
        try {

            inputDateFormat.timeZone = TimeZone.getTimeZone("UTC")
            outputDate = inputDateFormat.parse(inputDateString);

            outputDateString = outputDateFormat.format(outputDate);

        } catch (e: ParseException) {
            e.printStackTrace();
        }
        return outputDateString;

    }

    /**
     * As in parseDate, a string that does not parse gives null rather than an exception.
     */
    fun parseDate_convertUTC(
            inputDateString: String,
            inputDateFormat: SimpleDateFormat,
            outputDateFormat: SimpleDateFormat,
            isDollar: Boolean
    ): String? {
        var outputDate: Date? = null
        var outputDateString: String? = null
        try {
            inputDateFormat.timeZone = TimeZone.getTimeZone("UTC");
            outputDate = inputDateFormat.parse(inputDateString);
            // With isDollar set, output is at +05:30, so 10:00 UTC becomes 15:30. Otherwise output
            // follows the device zone. Both formats passed in keep the zones set here.
            if (isDollar) {
                outputDateFormat.timeZone = TimeZone.getTimeZone("GMT+05:30");
            } else {
                outputDateFormat.timeZone = TimeZone.getDefault();
            }
            outputDateString = outputDateFormat.format(outputDate);

        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return outputDateString
    }

    /**
     * Writes every field through one editor, so all values land together. The password goes under
     * the key "password", and the city name under the lower-case key "cityname", which getUserData
     * reads back.
     */
    fun setUserData(
            context: Context, profileId: String, firstName: String, middleName: String,
            lastName: String, email: String, gender: String, stateId: String,
            stateName: String, cityName: String, address1: String, address2: String, pinzip: String, countryId: String,
            phoneNumber: String, mobileNumber: String, cityId: String, username: String,
            countryName: String,
            choosePwd: String
    ) {
        val pref: SharedPreferences = context.getSharedPreferences("UserPref", MODE_PRIVATE)
        val editor: SharedPreferences.Editor = pref.edit()
        editor.putString("profileId", profileId)
        editor.putString("firstName", firstName)
        editor.putString("middleName", middleName)
        editor.putString("lastName", lastName)
        editor.putString("email", email)
        editor.putString("gender", gender)
        editor.putString("stateId", stateId)
        editor.putString("stateName", stateName)
        editor.putString("cityname", cityName)
        editor.putString("address1", address1)
        editor.putString("address2", address2)
        editor.putString("pinzip", pinzip)
        editor.putString("countryId", countryId)
        editor.putString("phoneNumber", phoneNumber)
        editor.putString("mobileNumber", mobileNumber)
        editor.putString("cityId", cityId)
        editor.putString("username", username)
        editor.putString("countryName", countryName)
        editor.putString("password", choosePwd)
        // commit() writes to disk before returning, so values are stored once this method ends,
        // unlike the apply() calls used for the lists below.
        editor.commit() // commit changes
    }

    /**
     * Reads the keys written by setUserData and copies email, username and password into the
     * shared fields that isLoggedIn checks. A key that was never stored reads as an empty string.
     * OutOfStockBookIds and MinBookCostForFreeShipping use capitalised keys that setUserData does
     * not write.
     */
    fun getUserData(context: Context) {

        val pref: SharedPreferences = context.getSharedPreferences(
            "UserPref",
            MODE_PRIVATE
        )
        val strProfileId = pref.getString("profileId", "");
        val strFirstName = pref.getString("firstName", "");
        val strMiddleName = pref.getString("middleName", "");
        val strLastName = pref.getString("lastName", "");
        email = pref.getString("email", "").toString();
        val strGender = pref.getString("gender", "");
        val strStateid = pref.getString("stateId", "");
        val strStateName = pref.getString("stateName", "");
        val strCityname = pref.getString("cityname", "");
        val strAddress1 = pref.getString("address1", "");
        val strAddress2 = pref.getString("address2", "");
        val strPinzip = pref.getString("pinzip", "");
        val strCountryId = pref.getString("countryId", "");
        val strPhoneNumber = pref.getString("phoneNumber", "");
        val strMobileNumber = pref.getString("mobileNumber", "");
        val strCityid = pref.getString("cityId", "");
        username = pref.getString("username", "").toString();
        password = pref.getString("password", "").toString();
        val countryName = pref.getString("countryName", "");

        // If this key was never stored, the rate held so far stays.
        USDValueInINR = pref.getString("USDValueInINR", USDValueInINR).toString();
        outOfStockBookIds = pref.getString("OutOfStockBookIds", "").toString();
        minBookCostForFreeShipping =
            pref.getString("MinBookCostForFreeShipping","").toString();

    }

    /**
     * The whole list is turned into one JSON array under "recent_searches"; apply() returns at
     * once and writes to disk in the background.
     */
    fun saveRecentSearches(context: Context){
        val pref: SharedPreferences = context.getSharedPreferences("UserPref", MODE_PRIVATE)
        val editor: SharedPreferences.Editor = pref.edit()
        val gson = Gson()
        val json: String = gson.toJson(arr_recent_searches)
        editor.putString("recent_searches", json)
        editor.apply()
        println("arr_recent_searches= "+arr_recent_searches.size)
    }
    /**
     * An empty stored string means nothing was saved, so the list in memory is returned unchanged.
     * Otherwise the field is swapped for the decoded list. The returned object is the shared field
     * itself, so changes made by the caller change the shared state.
     */
    fun getRecentSearches(context: Context) : ArrayList<DtDataItem> {
        val pref: SharedPreferences = context.getSharedPreferences("UserPref", MODE_PRIVATE)
        var gson: Gson = Gson()
        val json = pref.getString("recent_searches", "").toString()
        val type: Type = object : TypeToken<List<DtDataItem>>() {}.type
        if(!json.equals(""))
            arr_recent_searches = gson.fromJson(json, type);
        return arr_recent_searches;
    }

    /**
     * Same scheme as saveRecentSearches, with the invoice numbers kept under
     * "cancelled_pending_orders".
     */
    fun saveCancelledPendingOrders(context: Context){
        val pref: SharedPreferences = context.getSharedPreferences("UserPref", MODE_PRIVATE)
        val editor: SharedPreferences.Editor = pref.edit()
        val gson = Gson()
        val json: String = gson.toJson(arr_cancelled_invoice_no)
        editor.putString("cancelled_pending_orders", json)
        editor.apply()
        println("cancelled_pending_orders= "+ Common.arr_cancelled_invoice_no.size)
    }
    /**
     * Follows getRecentSearches: stored JSON replaces the shared list, and an empty value keeps
     * it.
     */
    fun getCancelledPendingOrders(context: Context) : ArrayList<String>{
        val pref: SharedPreferences = context.getSharedPreferences("UserPref", MODE_PRIVATE)
        val gson = Gson()
        val json = pref.getString("cancelled_pending_orders", "").toString()
        val type: Type = object : TypeToken<List<String>>() {}.type
        if(!json.equals(""))
            Common.arr_cancelled_invoice_no = gson.fromJson(json, type)
        return Common.arr_cancelled_invoice_no;
    }

    /**
     * Each call builds a new dialog that is not shown yet; the caller must show it and dismiss it.
     * It cannot be cancelled, so only dismiss() closes it.
     */
    fun getProgressDialog(context: Context) : ProgressDialog
    {
        var mProgressDialog = ProgressDialog(context);
        mProgressDialog.setMessage("Please wait...");
        mProgressDialog.setCancelable(false);
        return mProgressDialog;
    }

    fun getGifProgressDialog(context: Context) : CustomDialogClass
    {
        // Each call replaces the shared dialog, so a dialog created earlier can no longer be
        // reached through gifProgressDialog.
        gifProgressDialog = CustomDialogClass(context);
        // The transparent window background leaves only the dialog's own layout visible. If the
        // dialog has no window, the !! throws NullPointerException.
        gifProgressDialog.getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
        gifProgressDialog.setCancelable(false);
        return gifProgressDialog;
    }

    /**
     * True only when both values are non-empty. With the empty defaults at start-up it stays false
     * until getUserData or another caller fills them.
     */
    fun isLoggedIn() : Boolean {
        return username.length != 0 && password.length!= 0
    }

    /**
     * Uses My_Application.context, so no Context needs to be passed in, but that context must be
     * set first. commit() writes before returning.
     */
    fun setPrefValue(key : String, value : String){
        val pref: SharedPreferences = My_Application.context.getSharedPreferences(
            "UserPref",
            MODE_PRIVATE
        )
        val editor: SharedPreferences.Editor = pref.edit()
        editor.putString(key, value)
        editor.commit()     // commit changes
    }
    /**
     * A missing key gives an empty string, not null.
     */
    fun getPrefValue(key : String) : String? {
        val pref: SharedPreferences = My_Application.context.getSharedPreferences(
            "UserPref",
            MODE_PRIVATE
        )
        return pref.getString(key, "")
    }


    /**
     * The context must be an Activity, or the cast throws ClassCastException. The bar attaches to
     * the activity's content root. A non-empty title is put above the message on its own line, and
     * the text is drawn black, 16 units high and centred on the silver background.
     */
    fun showSnackbar(context: Context, title : String, message : String){
        var mAct = context as Activity;
        val view = mAct.findViewById<View>(android.R.id.content)
        val snackbar: TSnackbar = TSnackbar.make(view, if(!title.equals("")) title+"\n"+message else message, TSnackbar.LENGTH_LONG)
        snackbar.setActionTextColor(Color.BLACK)

        val snackbarView: View = snackbar.view
        snackbarView.setBackgroundColor(ContextCompat.getColor(context,R.color.silver))
        val textView: TextView = snackbarView.findViewById(com.androidadvance.topsnackbar.R.id.snackbar_text)
        textView.setTextColor(Color.BLACK);
        textView.textSize = 16F;
        textView.gravity=Gravity.CENTER
        snackbar.show();
    }

}
