package com.calrovex.bookgangapurchase

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.calrovex.bookgangapurchase.Ebooks.ActivityBookDetails
import com.calrovex.bookgangapurchase.activities.ActivitySearchResut
import android.widget.TextView
import com.calrovex.bookgangapurchase.activities.MainActivity
import com.calrovex.bookgangapurchase.common.Common
import com.calrovex.bookgangapurchase.login.ActivityLogin
import org.junit.After
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import shopstub.ShopServer
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * Base of the app's tests: Robolectric hosts the app, and the shop's stand-in runs on 127.0.0.1 with a free
 * port, started before the app and pointed at through the app's setting (shop.url).
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        lateinit var shop: ShopServer

        /** The password of every user that [newUser] makes. */
        const val PASSWORD = "pass123"

        @JvmStatic
        @BeforeClass
        fun startShop() {
            if (!::shop.isInitialized) {
                shop = ShopServer.start(0)
                System.setProperty("shop.url", shop.baseAddress())
            }
        }
    }

    /** Each test starts with a shop that answers every action. */
    @After
    fun healShop() = shop.healActions()

    /** Runs the main looper, where the server's answers arrive, until [done] holds; ten seconds at most. */
    fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "no answer in time" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** The app as Android starts it: the manifest's launcher. */
    fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** Opens the activity that [from] started last, as Android would. */
    fun <T : Activity> next(from: Activity, type: Class<T>): T {
        val intent: Intent = shadowOf(from).nextStartedActivity
        check(intent.component!!.className == type.name) { "started ${intent.component}" }
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Lets the screen's calls and what they set going run out: no dialog up and nothing queued, for a while. */
    fun settle() {
        var quiet = 0
        waitUntil {
            val busy = ShadowDialog.getLatestDialog()?.isShowing == true || !shadowOf(Looper.getMainLooper()).isIdle
            quiet = if (busy) 0 else quiet + 1
            quiet > 20
        }
    }

    /** Searches [query] from the Search tab of [main]; the single hit opens its details, as the results screen does. */
    fun detailsBySearch(main: MainActivity, query: String): ActivityBookDetails {
        main.bottomNavigationView.selectedItemId = R.id.search
        waitUntil { main.supportFragmentManager.findFragmentByTag("FragmentSearch")?.view != null }
        val box = main.supportFragmentManager.findFragmentByTag("FragmentSearch")!!.requireView().findViewById<EditText>(R.id.ed_search)
        box.setText(query)
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val results = next(main, ActivitySearchResut::class.java)
        waitUntil { results.isFinishing }
        val details = next(results, ActivityBookDetails::class.java)
        waitUntil { details.findViewById<RecyclerView>(R.id.recycler_view_list).adapter != null }
        return details
    }

    /** Posts [fields] to the shop's form API as the app does (its ActKey added); the answer's text. */
    fun shopCall(vararg fields: Pair<String, String>): String {
        val form = (listOf("ActKey" to Common.actKey) + fields).joinToString("&") { it.first + "=" + URLEncoder.encode(it.second, "UTF-8") }
        val http = URL(shop.baseAddress() + "/eBooks/CallForDataOperations").openConnection() as HttpURLConnection
        http.doOutput = true
        http.outputStream.use { it.write(form.toByteArray()) }
        return http.inputStream.bufferedReader().readText()
    }

    /** A fresh user at the shop, registered by posting REGISTER_USER as the sign-up does; its email. */
    fun newUser(firstName: String = "Ravi"): String {
        val email = "reader-${System.nanoTime()}@shop.example"
        check(shopCall("Action" to "REGISTER_USER", "FirstName" to firstName, "LastName" to "Kale", "Email" to email,
            "Password" to PASSWORD, "CountryId" to "1", "Gender" to "0").contains("\"Response\":\"2\""))
        return email
    }

    /** Logs in from the Account tab of [main] through the login screen, as a person does. */
    fun logIn(main: MainActivity, email: String, password: String): ActivityLogin {
        main.bottomNavigationView.selectedItemId = R.id.account
        main.findViewById<View>(R.id.btn_login).performClick()
        val login = next(main, ActivityLogin::class.java)
        login.findViewById<EditText>(R.id.ed_username).setText(email)
        login.findViewById<EditText>(R.id.ed_password).setText(password)
        login.findViewById<View>(R.id.btn_login).performClick()
        waitUntil { login.isFinishing || ShadowDialog.getLatestDialog().let { it !is ProgressDialog && it?.isShowing == true } }
        return login
    }

    /** The texts a person sees in [view]. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun texts(activity: Activity) = texts(activity.window.decorView)

    /** The texts of every row [list]'s adapter holds, as the rows show them. */
    fun rows(list: AdapterView<*>): List<String> =
        (0 until (list.adapter?.count ?: 0)).flatMap { texts(list.adapter.getView(it, null, list as ViewGroup)) }
}
