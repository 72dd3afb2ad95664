/*
 * Drives the shop app's account screens under Robolectric against the test shop held in shop,
 * acting as a user. Each test opens an activity, types, clicks, then checks the dialog message,
 * the latest toast, the next started intent, the requests the shop recorded, or the static state
 * in Common and the cookie store. Waits rather than fixed delays carry each step past the
 * asynchronous calls to the shop. Login, version and cookie flags live in Common's statics and
 * outlast a single screen, so tests that change them set them first or restore them in finally.
 */
package com.calrovex.bookgangapurchase

import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.calrovex.bookgangapurchase.activities.ActivityAddNewAddress
import com.calrovex.bookgangapurchase.activities.ActivityAddressesListing
import com.calrovex.bookgangapurchase.activities.ActivityChangePassword
import com.calrovex.bookgangapurchase.activities.ActivityContactUs
import com.calrovex.bookgangapurchase.activities.ActivityForgotPassword
import com.calrovex.bookgangapurchase.activities.ActivityHelp
import com.calrovex.bookgangapurchase.activities.ActivityRequestBook
import com.calrovex.bookgangapurchase.activities.ActivityUpdateProfile
import com.calrovex.bookgangapurchase.activities.MainActivity
import com.calrovex.bookgangapurchase.common.Common
import com.calrovex.bookgangapurchase.cookies.AddCookiesInterceptor
import com.calrovex.bookgangapurchase.cookies.Methods
import com.calrovex.bookgangapurchase.login.ActivityLogin
import com.calrovex.bookgangapurchase.login.ActivitySignup
import com.calrovex.bookgangapurchase.restApi.ApiService
import com.sun.net.httpserver.HttpServer
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI

class AccountJobsTest : AppTest() {

    // A spinner tells its listener of a selection at its next layout, as on a device (Robolectric's own
    // shortcut calls the listener at once on every setSelection, which the screens' counters don't expect).
    @Before
    fun realSpinners() { System.setProperty("robolectric.useRealSpinnerSelection", "true") }

    /**
     * Clears the property again so the next test class starts with Robolectric's default spinner
     * behaviour.
     */
    @After
    fun plainSpinners() { System.clearProperty("robolectric.useRealSpinnerSelection") }

    /**
     * A getter rather than a stored value, so every use reads the application Robolectric created
     * for the running test.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    /** A user of this test's own, made by the shop (REGISTER_USER as the sign-up sends it): email to password. */

    /** The message of the dialog on screen (android or androidx AlertDialog), once the waits are over. */
    private fun shown(): String {
        // A null latest dialog makes the check false and the wait goes on; skipping a
        // ProgressDialog passes over the wait dialog of a call in flight, so the message read is
        // the result dialog that follows it.
        waitUntil { ShadowDialog.getLatestDialog().let { it !is ProgressDialog && it?.isShowing == true } }
        // Both AlertDialog kinds extend Dialog, so the one cast covers either.
        val dialog = ShadowDialog.getLatestDialog() as Dialog
        // Both put their message in android.R.id.message; the !! fails the test at once if the
        // dialog has none.
        val text = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
        // Once dismissed it is no longer showing, so the next call's wait cannot pass on this same
        // dialog.
        dialog.dismiss()
        return text
    }

    /**
     * setText replaces what the field holds, so an empty string clears it, as the profile test
     * does to provoke its error.
     */
    private fun type(activity: Activity, vararg fields: Pair<Int, String>) =
        fields.forEach { (id, text) -> activity.findViewById<EditText>(id).setText(text) }

    private fun pick(activity: Activity, spinnerId: Int, label: String) {
        val spinner = activity.findViewById<Spinner>(spinnerId)
        settle()
        // The items arrive from the shop asynchronously; a spinner with no adapter yet counts as
        // empty and the wait goes on until the label is among them.
        waitUntil { (0 until (spinner.adapter?.count ?: 0)).any { spinner.adapter.getItem(it) == label } }
        // The index is looked up again in the now-filled adapter; first would throw if the label
        // had vanished in between.
        spinner.setSelection((0 until spinner.adapter.count).first { spinner.adapter.getItem(it) == label })
        // With real spinner selection the listener fires only at the spinner's next layout, so
        // settling here lets it run before the next step reads views that depend on it, such as
        // the city list after a state is picked.
        settle()
    }

    /** As [next], with the activity's controller, to pause and resume it as Android would. */
    private fun <T : Activity> opened(from: Activity, type: Class<T>) =
        Robolectric.buildActivity(type, shadowOf(from).nextStartedActivity.also { check(it.component!!.className == type.name) }).setup()

    private fun account(main: MainActivity): MainActivity {
        // Setting the selected item switches the bottom navigation as a tap would, calling its
        // listener; returning main lets callers chain a findViewById.
        main.bottomNavigationView.selectedItemId = R.id.account
        return main
    }

    @Test
    fun loginWithAUserTheShopHoldsShowsThemOnTheAccountTab() {
        val app = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = app.get()
        // A first visit that leaves by the skip link must close the login screen without logging
        // in.
        account(main).findViewById<View>(R.id.btn_login).performClick()
        val skipped = next(main, ActivityLogin::class.java)
        skipped.findViewById<View>(R.id.tv_skip).performClick()
        assertTrue(skipped.isFinishing)

        main.findViewById<View>(R.id.btn_login).performClick()
        val login = next(main, ActivityLogin::class.java)
        login.findViewById<View>(R.id.btn_login).performClick()
        // With both fields empty the screen's own check answers before any call to the shop; the
        // double space is part of its text.
        assertEquals("Please enter  username , password", shown())
        type(login, R.id.ed_username to "reader@shop.example", R.id.ed_password to "wrong")
        login.findViewById<View>(R.id.btn_login).performClick()
        // A wrong password reaches the shop, whose refusal is shown, and Common must still report
        // no login.
        assertEquals("Invalid email address or password.", shown())
        assertFalse(Common.isLoggedIn())

        logIn(main, "reader@shop.example", "reader123")
        // Pausing and resuming main is what Android does on coming back from the login screen; the
        // account tab's texts are read only after it.
        app.pause().resume()
        assertTrue(Common.isLoggedIn())
        assertEquals(listOf("reader@shop.example", "reader123", "reader@shop.example"), listOf(Common.username, Common.password, Common.email))
        assertEquals("Patil", Common.getPrefValue("lastName"))
        // single fails if no cookie or more than one was kept, so exactly one session cookie must
        // be stored.
        assertTrue(Methods.getCookies(main).single().startsWith("ShopSession="))
        assertTrue(texts(main).containsAll(listOf("Asha", "reader@shop.example")))
    }

    @Test
    fun signUpChecksItsFieldsRefusesAKnownEmailThenLogsTheNewUserInAndKeepsTheCookie() {
        val app = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = app.get()
        account(main).findViewById<View>(R.id.btn_signup).performClick()
        val signup = next(main, ActivitySignup::class.java)
        // More than one row means the country list has come back from the shop, beyond the
        // spinner's first entry.
        waitUntil { (signup.findViewById<Spinner>(R.id.spinner_country).adapter?.count ?: 0) > 1 }
        signup.findViewById<View>(R.id.btn_signup).performClick()
        assertEquals("Please enter  First name , last name , email , password , gender , country ", shown())

        // The email has no domain, so once gender and country are picked only the email check
        // fails.
        type(signup, R.id.ed_firstname to "Meena", R.id.ed_lastname to "Joshi", R.id.ed_email to "meena@", R.id.ed_password to "pw1")
        pick(signup, R.id.spinner_gender, "Female")
        pick(signup, R.id.spinner_country, "India")
        signup.findViewById<View>(R.id.btn_signup).performClick()
        assertEquals("Please enter  valid email ", shown())

        type(signup, R.id.ed_email to "reader@shop.example")
        signup.findViewById<View>(R.id.btn_signup).performClick()
        // An address the shop already holds is refused by the shop, not by the form.
        assertEquals("Email already exist", shown())

        // nanoTime makes the address new on each run, so the shop cannot answer that it exists.
        val email = "meena${System.nanoTime()}@shop.example"
        type(signup, R.id.ed_email to email)
        signup.findViewById<View>(R.id.btn_signup).performClick()
        // Registration completes asynchronously; the screen closes only after the shop accepts it.
        waitUntil { signup.isFinishing }
        app.pause().resume()
        assertEquals(listOf(email, "pw1"), listOf(Common.username, Common.password))
        assertTrue(Methods.getCookies(main).single().startsWith("ShopSession="))
        assertTrue(texts(main).containsAll(listOf("Meena", email)))
    }


    @Test
    fun aSignUpTheShopFailsClosesTheWaitAndKeepsTheForm() {
        // Every REGISTER_USER call now gets a 500, so the test sees how the screen handles a
        // failed sign-up.
        shop.failAction("REGISTER_USER", 500)
        val signup = Robolectric.buildActivity(ActivitySignup::class.java).setup().get()
        type(signup, R.id.ed_firstname to "Meena", R.id.ed_lastname to "Joshi", R.id.ed_email to "meena${System.nanoTime()}@shop.example", R.id.ed_password to "pw1")
        pick(signup, R.id.spinner_gender, "Female")
        pick(signup, R.id.spinner_country, "India")
        signup.findViewById<View>(R.id.btn_signup).performClick()
        // The latest dialog is the wait dialog of the sign-up call; it must close even though the
        // call failed.
        waitUntil { !ShadowDialog.getLatestDialog().isShowing }
        assertFalse(signup.isFinishing || Common.isLoggedIn())
    }

    @Test
    fun forgotPasswordChecksTheEmailAndSaysWhenTheShopDoesNotKnowIt() {
        val main = start()
        account(main).findViewById<View>(R.id.btn_login).performClick()
        val login = next(main, ActivityLogin::class.java)
        login.findViewById<View>(R.id.tv_forgot_pwd_link).performClick()
        val forgot = next(login, ActivityForgotPassword::class.java)
        forgot.findViewById<View>(R.id.btn_send).performClick()
        assertEquals("Please enter email", shown())
        // No @ sign, so the format check answers before any call to the shop.
        type(forgot, R.id.ed_email to "reader.shop.example")
        forgot.findViewById<View>(R.id.btn_send).performClick()
        assertEquals("Please enter valid email", shown())
        type(forgot, R.id.ed_email to "nobody@shop.example")
        forgot.findViewById<View>(R.id.btn_send).performClick()
        // A well-formed but unknown address gets the shop's own refusal.
        assertEquals("This email id is not registered with us", shown())

        // newUser registers a fresh user, so the shop knows this address.
        val email = newUser()
        type(forgot, R.id.ed_email to email)
        forgot.findViewById<View>(R.id.btn_send).performClick()
        waitUntil { forgot.isFinishing }
        assertEquals("Email sent to your email", ShadowToast.getTextOfLatestToast())
        // next checks that closing the screen also started the login screen.
        next(forgot, ActivityLogin::class.java)
        // The shop's records show the reset reached it for this exact address, not just that a
        // toast appeared.
        assertTrue(shop.records("passwordReset").any { it["email"] == email })
    }

    @Test
    fun changePasswordChecksTheFieldsShowsTheShopsMessageAndThenUsesTheNewPassword() {
        val email = newUser()
        val password = PASSWORD
        val main = start()
        logIn(main, email, password)
        account(main).findViewById<View>(R.id.ll_changePwd).performClick()
        val change = next(main, ActivityChangePassword::class.java)
        // The registered email is filled in from the logged-in user before anything is typed.
        assertEquals(email, change.findViewById<TextView>(R.id.tv_registeredEmail).text)
        change.findViewById<View>(R.id.btn_save).performClick()
        assertEquals("Please enter old password, new password ,retype new password", shown())
        type(change, R.id.ed_oldPwd to "bad", R.id.ed_newPwd to "new1", R.id.ed_retypeNewPwd to "new2")
        change.findViewById<View>(R.id.btn_save).performClick()
        // Mismatching new passwords are caught by the form before the shop is asked.
        assertEquals("Please enter new and retype password same", shown())
        type(change, R.id.ed_retypeNewPwd to "new1")
        change.findViewById<View>(R.id.btn_save).performClick()
        // Only the shop can tell the old password is wrong, so this message comes from its reply.
        assertEquals("The old password is not correct.", shown())

        type(change, R.id.ed_oldPwd to password)
        change.findViewById<View>(R.id.btn_save).performClick()
        waitUntil { change.isFinishing }
        assertEquals("Your password has been changed.", ShadowToast.getTextOfLatestToast())
        // Both the static password and the saved preference must hold the new one, or a later
        // getUserData would bring back the old one.
        assertEquals(listOf("new1", "new1"), listOf(Common.password, Common.getPrefValue("password")))
        main.findViewById<View>(R.id.ll_addresses).performClick()
        val addresses = next(main, ActivityAddressesListing::class.java)
        // A new user has no addresses, so the empty-list view appearing shows the listing call
        // finished after the change.
        waitUntil { addresses.findViewById<View>(R.id.tv_noresultfound).visibility == View.VISIBLE }
    }

    @Test
    fun updateProfileFillsTheFormFromTheShopAndTheAccountTabThenShowsTheNewNameAndEmail() {
        val email = newUser("Ravi")
        val password = PASSWORD
        val app = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = app.get()
        logIn(main, email, password)
        app.pause().resume()
        account(main).findViewById<View>(R.id.iv_edit_profile).performClick()
        val profile = next(main, ActivityUpdateProfile::class.java)
        // The form is filled from the shop's profile reply, so the wait ends only when the first
        // name has arrived.
        waitUntil { profile.findViewById<EditText>(R.id.ed_firstname).text.toString() == "Ravi" }
        assertEquals(email, profile.findViewById<EditText>(R.id.ed_email).text.toString())
        pick(profile, R.id.spinner_state, "Maharashtra")
        // The city list depends on the state, so the state is picked first.
        pick(profile, R.id.spinner_city, "Pune")
        type(profile, R.id.ed_firstname to "", R.id.ed_email to "")
        profile.findViewById<View>(R.id.btn_save).performClick()
        assertEquals("Please enter first name , email ", shown())

        val newEmail = "ravi${System.nanoTime()}@shop.example"
        type(profile, R.id.ed_firstname to "Ravindra", R.id.ed_email to newEmail)
        profile.findViewById<View>(R.id.btn_save).performClick()
        waitUntil { profile.isFinishing }
        assertEquals("Profile Updated Successfully", ShadowToast.getTextOfLatestToast())
        // The resume refreshes the account tab, which must now show the new name and email.
        app.pause().resume()
        assertTrue(texts(main).containsAll(listOf("Ravindra", newEmail)))

        main.findViewById<View>(R.id.iv_edit_profile).performClick()
        val again = next(main, ActivityUpdateProfile::class.java)
        waitUntil { again.findViewById<EditText>(R.id.ed_firstname).text.toString() == "Ravindra" }
        val city = again.findViewById<Spinner>(R.id.spinner_city)
        // Reopening the form must bring back the city chosen earlier, once the city list for the
        // saved state has loaded.
        waitUntil { city.selectedItem == "Pune" }
    }


    @Test
    fun theProfilesPlaceholderStateKeepsTheCitySpinner() {
        logIn(start(), "reader@shop.example", "reader123")
        val profile = Robolectric.buildActivity(ActivityUpdateProfile::class.java).setup().get()
        // The reader's saved profile is in Pune; waiting for it means the state and city lists
        // have loaded.
        waitUntil { profile.findViewById<Spinner>(R.id.spinner_city).selectedItem == "Pune" }
        pick(profile, R.id.spinner_state, "- Select State -")
        // Choosing the placeholder state must keep the city spinner and leave the typed-city field
        // hidden.
        assertTrue(profile.findViewById<View>(R.id.spinner_city).isShown && !profile.findViewById<View>(R.id.ed_city).isShown)
    }

    @Test
    fun aSavedStateWithoutCitiesOpensWithItsTypedCity() {
        val email = newUser()
        // The profile is saved straight to the shop with city id 0 and a typed city name under
        // state 25, before the screen opens.
        shopCall("Action" to "UPDATE_PROFILE", "Username" to email, "Password" to PASSWORD, "CountryId" to "1", "stateid" to "25", "cityid" to "0", "CityName" to "Kavaratti")
        logIn(start(), email, PASSWORD)
        val profile = Robolectric.buildActivity(ActivityUpdateProfile::class.java).setup().get()
        waitUntil { profile.findViewById<Spinner>(R.id.spinner_state).selectedItem == "Lakshadweep" }
        // Lets the state's selection run its listener, which chooses between the city spinner and
        // the typed-city field.
        settle()
        val city = profile.findViewById<EditText>(R.id.ed_city)
        assertTrue(city.isShown && !profile.findViewById<View>(R.id.spinner_city).isShown)
        assertEquals("Kavaratti", city.text.toString())
    }

    @Test
    fun addressesListAddAndEditReloadTheList() {
        val email = newUser()
        val password = PASSWORD
        val main = start()
        logIn(main, email, password)
        account(main).findViewById<View>(R.id.ll_addresses).performClick()
        // opened keeps the controller, so the listing can be paused and resumed as it would be
        // behind the add screen.
        val listing = opened(main, ActivityAddressesListing::class.java)
        val addresses = listing.get()
        val list = addresses.findViewById<ListView>(R.id.lv_address_listing)
        waitUntil { addresses.findViewById<View>(R.id.tv_noresultfound).visibility == View.VISIBLE }

        addresses.findViewById<View>(R.id.btn_add_address).performClick()
        // Paused while the add screen covers it, so the later resume is what makes it reload.
        listing.pause()
        val add = next(addresses, ActivityAddNewAddress::class.java)
        pick(add, R.id.spinner_country, "United Arab Emirates")
        // For this country both state and city become typed fields rather than spinners.
        assertTrue(add.findViewById<View>(R.id.ed_state).isShown && add.findViewById<View>(R.id.ed_city).isShown)
        pick(add, R.id.spinner_country, "India")
        add.findViewById<View>(R.id.btn_add_addresss).performClick()
        // India brings back the spinners; with nothing filled the form names every missing field.
        assertEquals("Please enter  name , mobile , address line 1 , pincode , state , city ", shown())
        pick(add, R.id.spinner_state, "Maharashtra")
        pick(add, R.id.spinner_city, "Nashik")
        type(add, R.id.ed_name to "Ravi Kale", R.id.ed_mobileno to "9811111111", R.id.ed_address1 to "7 Temple Road", R.id.ed_pincode to "422001")
        add.findViewById<View>(R.id.btn_add_addresss).performClick()
        waitUntil { add.isFinishing }
        assertEquals("Address added successfully", ShadowToast.getTextOfLatestToast())
        listing.resume()
        waitUntil { rows(list).isNotEmpty() }
        assertEquals(listOf("Ravi Kale", "7 Temple Road", "", "Nashik, Maharashtra, India - 422001", "Mobile: ", "9811111111"), rows(list))

        // getView with no view to reuse builds the first row afresh, and its edit icon is clicked
        // as a user would.
        list.adapter.getView(0, null, list).findViewById<View>(R.id.iv_edit_address).performClick()
        listing.pause()
        val edit = next(addresses, ActivityAddNewAddress::class.java)
        settle()
        assertEquals("Update Address", edit.findViewById<TextView>(R.id.tv_toolbar_title).text)
        // The edit screen preselects all three spinners from the saved address.
        assertEquals(listOf("India", "Maharashtra", "Nashik"),
            listOf(R.id.spinner_country, R.id.spinner_state, R.id.spinner_city).map { edit.findViewById<Spinner>(it).selectedItem })
        type(edit, R.id.ed_address1 to "9 Temple Road")
        edit.findViewById<View>(R.id.btn_add_addresss).performClick()
        waitUntil { edit.isFinishing }
        listing.resume()
        waitUntil { rows(list).contains("9 Temple Road") }
        // Still one row: the edit replaced the address rather than adding another.
        assertEquals(1, list.adapter.count)
    }


    @Test
    fun theAddressListLoggedInFromItsOwnPromptShowsTheAddButtonAndTheList() {
        val listing = Robolectric.buildActivity(ActivityAddressesListing::class.java).setup()
        val addresses = listing.get()
        // Opened as a guest, the list shows its login prompt and hides the add button.
        assertTrue(addresses.findViewById<View>(R.id.ll_login).isShown && !addresses.findViewById<View>(R.id.btn_add_address).isShown)
        addresses.findViewById<View>(R.id.btn_login).performClick()
        val login = next(addresses, ActivityLogin::class.java)
        type(login, R.id.ed_username to "reader@shop.example", R.id.ed_password to "reader123")
        login.findViewById<View>(R.id.btn_login).performClick()
        waitUntil { login.isFinishing }
        // Back from the login screen, the resume must switch to the list and show the add button.
        listing.pause().resume()
        waitUntil { rows(addresses.findViewById(R.id.lv_address_listing)).isNotEmpty() }
        assertTrue(!addresses.findViewById<View>(R.id.ll_login).isShown && addresses.findViewById<View>(R.id.btn_add_address).isShown)
    }

    @Test
    fun aNewAddressScreenClosesTheWaitWhenTheCountriesFailAndKeepsTheCitySpinnerForThePlaceholderState() {
        // The country list call fails, and the screen's wait dialog must still close.
        shop.failAction("GET_COUNTRY_LIST", 500)
        Robolectric.buildActivity(ActivityAddNewAddress::class.java).setup()
        waitUntil { !ShadowDialog.getLatestDialog().isShowing }
        shop.healActions()

        val add = Robolectric.buildActivity(ActivityAddNewAddress::class.java).setup().get()
        pick(add, R.id.spinner_country, "India")
        pick(add, R.id.spinner_state, "Maharashtra")
        pick(add, R.id.spinner_city, "Nashik")
        pick(add, R.id.spinner_state, "- Select State -")
        // Going back to the placeholder state keeps the city spinner shown, not the typed-city
        // field.
        assertTrue(add.findViewById<View>(R.id.spinner_city).isShown && !add.findViewById<View>(R.id.ed_city).isShown)
    }

    @Test
    fun contactUsChecksTheFieldsAndThanksOnceTheShopTakesTheMessage() {
        val main = start()
        account(main).findViewById<View>(R.id.ll_contactus).performClick()
        val contact = next(main, ActivityContactUs::class.java)
        // A guest gets an empty email field.
        assertEquals("", contact.findViewById<EditText>(R.id.ed_email).text.toString())
        contact.findViewById<View>(R.id.btn_send).performClick()
        assertEquals("Please enter name,  email,  comment", shown())
        type(contact, R.id.ed_name to "Kiran", R.id.ed_email to "kiran@", R.id.ed_comment to "Is there a Marathi cookbook?")
        contact.findViewById<View>(R.id.btn_send).performClick()
        // All three required fields are filled, so only the email format fails.
        assertEquals("Please enter valid email", shown())

        logIn(main, "reader@shop.example", "reader123")
        main.findViewById<View>(R.id.ll_contactus).performClick()
        val prefilled = next(main, ActivityContactUs::class.java)
        // Once logged in, name, email and phone come filled from the saved profile.
        assertEquals(listOf("Asha", "reader@shop.example", "9800000001"),
            listOf(R.id.ed_name, R.id.ed_email, R.id.ed_phone).map { prefilled.findViewById<EditText>(it).text.toString() })
        type(prefilled, R.id.ed_comment to "Please stock more poetry.")
        prefilled.findViewById<View>(R.id.btn_send).performClick()
        waitUntil { prefilled.isFinishing }
        assertEquals("Your valueable feedback submitted successfully.", ShadowToast.getTextOfLatestToast())
        // The shop must have recorded the comment under the logged-in username.
        assertTrue(shop.records("contact").any { it["details"] == "Please stock more poetry." && it["username"] == "reader@shop.example" })
    }


    @Test
    fun contactUsTakesASubjectPickedWithoutARowView() {
        val contact = Robolectric.buildActivity(ActivityContactUs::class.java).setup().get()
        val subject = contact.findViewById<Spinner>(R.id.spinner_support)
        settle()
        subject.onItemSelectedListener!!.onItemSelected(subject, null, 2, 2L)    // as after a restore, before the row is laid out
        type(contact, R.id.ed_name to "Kiran", R.id.ed_email to "kiran@shop.example", R.id.ed_comment to "The eBook will not open.")
        contact.findViewById<View>(R.id.btn_send).performClick()
        waitUntil { contact.isFinishing }
        // Position 2 of the subject list must reach the shop as topic 21, even when picked with a
        // null row view.
        assertTrue(shop.records("contact").any { it["details"] == "The eBook will not open." && it["topic"] == "21" })
    }

    @Test
    fun termsAndPrivacyShowTheShopsPages() {
        val main = start()
        account(main).findViewById<View>(R.id.ll_termscondition).performClick()
        val terms = next(main, ActivityHelp::class.java)
        val web = terms.findViewById<WebView>(R.id.WebViewAboutUs)
        // the page goes in as HTML with its own base, so a '#' or '%' in it is text, not part of a data: URL
        waitUntil { shadowOf(web).lastLoadDataWithBaseURL != null }
        // Only a heading is checked, so the test does not depend on the rest of the page.
        assertTrue(shadowOf(web).lastLoadDataWithBaseURL.data.contains("<h2>Terms of Use</h2>"))
        main.findViewById<View>(R.id.ll_privacy).performClick()
        val privacy = next(main, ActivityHelp::class.java)
        waitUntil { shadowOf(privacy.findViewById<WebView>(R.id.WebViewAboutUs)).lastLoadDataWithBaseURL != null }
        assertTrue(shadowOf(privacy.findViewById<WebView>(R.id.WebViewAboutUs)).lastLoadDataWithBaseURL.data.contains("<h2>Privacy Policy</h2>"))
    }

    @Test
    fun requestABookFromItsIntentChecksTheFieldsAndSendsTheRequest() {
        val request = Robolectric.buildActivity(ActivityRequestBook::class.java, Intent(context, ActivityRequestBook::class.java)).setup().get()
        request.findViewById<View>(R.id.btn_send).performClick()
        // The author is not in the message, so it is optional; title, name and email are required.
        assertEquals("Please enter book title,  name,  email ", shown())
        type(request, R.id.ed_book_title to "Konkan Tales", R.id.ed_name to "Kiran", R.id.ed_email to "kiran.shop.example")
        request.findViewById<View>(R.id.btn_send).performClick()
        assertEquals("Please enter valid email", shown())
        type(request, R.id.ed_email to "kiran@shop.example", R.id.ed_author_name to "Meera Deshpande")
        request.findViewById<View>(R.id.btn_send).performClick()
        waitUntil { request.isFinishing }
        assertEquals("Your valueable feedback submitted successfully.", ShadowToast.getTextOfLatestToast())
        assertTrue(shop.records("bookRequest").any { it["title"] == "Konkan Tales" && it["author"] == "Meera Deshpande" })
    }

    @Test
    fun accountRowsAskAGuestToLogInAndTheOtherRowsOpenTheirIntents() {
        val main = account(start())
        val rows = mapOf(R.id.ll_myorder to "Please login to view your orders", R.id.ll_mywishlist to "Please login to view your wishlist",
            R.id.ll_pending_orders to "Please login to view your pending orders", R.id.ll_track_order to "Please login to track your orders",
            R.id.ll_gift_voucher to "Please login to view your vouchers", R.id.ll_addresses to "Please login to view your saved addresses",
            R.id.ll_changePwd to "Please login to change your password")
        // Each guest tap must show its own login message and start nothing; a null
        // nextStartedActivity proves no activity was started.
        for ((row, message) in rows) {
            main.findViewById<View>(row).performClick()
            waitUntil { texts(main).contains(message) }
            assertEquals(null, shadowOf(main).nextStartedActivity)
        }
        main.findViewById<View>(R.id.ll_share).performClick()
        // Share sends an ACTION_SEND intent carrying the app's share URL as its text.
        shadowOf(main).nextStartedActivity.let {
            assertEquals(Intent.ACTION_SEND, it.action)
            assertEquals(Common.app_share_url, it.getStringExtra(Intent.EXTRA_TEXT))
        }
        main.findViewById<View>(R.id.ll_rateus).performClick()
        assertEquals(Common.book_share_url, shadowOf(main).nextStartedActivity.dataString)
        main.findViewById<View>(R.id.ll_read_eBook).performClick()
        assertEquals("market://details?id=com.calrovex.bookganga", shadowOf(main).nextStartedActivity.dataString)
        main.findViewById<View>(R.id.ll_audiobooks).performClick()
        assertEquals("market://details?id=com.calrovex.bookgangaaudioreader", shadowOf(main).nextStartedActivity.dataString)

        // The version arrives from the shop asynchronously; only then are the label and the tap's
        // result settled.
        waitUntil { Common.current_version_from_api == "1.0" }
        val version = main.findViewById<TextView>(R.id.tv_version)
        assertEquals("Version: 1.0", version.text)
        version.performClick()
        // Equal versions give the up-to-date toast rather than an update offer.
        assertEquals("Your app is up to date.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theReaderRowsSayWhenNoAppCanOpenTheStore() {
        shadowOf(context).checkActivities(true)            // a device with neither the readers nor a store app
        val main = account(start())
        for (row in listOf(R.id.ll_read_eBook, R.id.ll_audiobooks)) main.findViewById<View>(row).performClick()
        // Each of the two taps must show one toast instead of failing on the unresolvable intent.
        assertEquals(2, ShadowToast.shownToastCount())
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun leavingContactUsOrHelpDoesNotStopTheAddressListFromLoading() {
        val main = start()
        logIn(main, "reader@shop.example", "reader123")
        for ((row, type) in listOf(R.id.ll_contactus to ActivityContactUs::class.java, R.id.ll_privacy to ActivityHelp::class.java)) {
            account(main).findViewById<View>(row).performClick()
            // Each screen is left by its back button, then the address list must still load.
            opened(main, type).get().findViewById<View>(R.id.iv_back).performClick()
            main.findViewById<View>(R.id.ll_addresses).performClick()
            val list = next(main, ActivityAddressesListing::class.java).findViewById<ListView>(R.id.lv_address_listing)
            waitUntil { rows(list).isNotEmpty() }
        }
    }

    @Test
    fun loginWithoutAnOkReplyFromTheShopOnlyClosesTheWait() {
        // Port 0 lets the system pick a free loopback port; the handler answers every path with
        // 503 and no body (length -1).
        val down = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        down.createContext("/") { it.sendResponseHeaders(503, -1); it.close() }
        down.start()
        val saved = ProxySelector.getDefault()
        // the login screen's own connection (not Retrofit's) reaches a shop that answers 503
        ProxySelector.setDefault(object : ProxySelector() {
            // Retrofit's calls run on OkHttp threads and keep the real routing; every other
            // connection goes through the server that answers 503.
            override fun select(uri: URI) =
                if (Thread.currentThread().name.startsWith("OkHttp")) saved.select(uri) else listOf(Proxy(Proxy.Type.HTTP, down.address))
            override fun connectFailed(uri: URI, address: SocketAddress, e: IOException) {}
        })
        try {
            val main = start()
            account(main).findViewById<View>(R.id.btn_login).performClick()
            val login = next(main, ActivityLogin::class.java)
            type(login, R.id.ed_username to "reader@shop.example", R.id.ed_password to "reader123")
            login.findViewById<View>(R.id.btn_login).performClick()
            waitUntil { !ShadowDialog.getLatestDialog().isShowing }
            assertFalse(login.isFinishing || Common.isLoggedIn())
        } finally {
            // Restoring the selector and stopping the server in finally keeps them out of later
            // tests even when an assertion fails.
            ProxySelector.setDefault(saved)
            down.stop(0)
        }
    }

    @Test
    fun aNewerVersionAtTheShopOffersTheUpdateFromTheAccountTab() {
        // Set to 0 first, so the wait below can tell when the shop's 1.0 has arrived.
        Common.current_version_from_api = "0"
        val main = start()
        waitUntil { Common.current_version_from_api == "1.0" }
        // Then set newer than the shop's value, so opening the account tab offers the update.
        Common.current_version_from_api = "2.0"
        try {
            account(main)
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals("New version of app is available to download", dialog.findViewById<TextView>(android.R.id.message)!!.text)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            waitUntil { !dialog.isShowing }
            assertEquals("https://play.google.com/store/apps/details?id=com.calrovex.bookgangapurchase&hl=en", shadowOf(main).nextStartedActivity.dataString)
        } finally {
            // Restored so later tests see the version the shop reports.
            Common.current_version_from_api = "1.0"
        }
    }

    @Test
    fun theSavedProfileComesBackAtTheNextStartAndDecidesWhoIsLoggedIn() {
        Common.setUserData(context, "7001", "Asha", "", "Patil", "asha@shop.example", "true", "21", "Maharashtra", "Pune",
            "12 Lakeview Lane", "Kothrud", "411038", "1", "02025550101", "9800000001", "2101", "asha", "India", "pw1")
        // Clearing the statics leaves only the saved preferences, as at a new start.
        Common.username = ""; Common.password = ""; Common.email = ""
        assertFalse(Common.isLoggedIn())
        // getUserData brings username, password and email back from the preferences.
        Common.getUserData(context)
        assertEquals(listOf("asha", "pw1", "asha@shop.example"), listOf(Common.username, Common.password, Common.email))
        assertTrue(Common.isLoggedIn())
        assertEquals(listOf("Asha", "Pune", "9800000001"), listOf("firstName", "cityname", "mobileNumber").map { Common.getPrefValue(it) })
        // With the saved password emptied, the next load must count as logged out.
        Common.setPrefValue("password", "")
        Common.getUserData(context)
        assertFalse(Common.isLoggedIn())
        // A missing username with a password present is logged out too, so both must be non-empty.
        Common.password = "pw1"; Common.username = ""
        assertFalse(Common.isLoggedIn())
    }

    @Test
    fun theKeptCookieIsTheLoginsSessionAndOnlyTheSignUpsOwnCallsReplaceIt() {
        val invoice = Request.Builder().url(shop.baseAddress() + "/eBooks/Order/InvoiceForMobile?id=91001").build()
        val client = OkHttpClient.Builder().addInterceptor(AddCookiesInterceptor()).build()
        // Without a session the invoice is refused with 404.
        assertEquals(404, client.newCall(invoice).execute().code())
        logIn(start(), "reader@shop.example", "reader123")
        val session = Methods.getCookies(context)
        // After login the interceptor adds the kept cookie, so the same request now gets 200.
        assertEquals(200, client.newCall(invoice).execute().code())

        Common.isSignUp_for_cookie_setting = true
        val signUps = ApiService.create()
        // create consumes the flag, so only the client built while it was set handles sign-up
        // cookies.
        assertFalse(Common.isSignUp_for_cookie_setting)
        fun register(api: ApiService) = api.signup("REGISTER_USER", Common.actKey, "Ravi", "Kale", "r${System.nanoTime()}@shop.example", "pw1", "1", "0").execute()
        register(ApiService.create())
        // A registration through a client built without the flag leaves the login's cookie as it
        // was.
        assertEquals(session, Methods.getCookies(context))
        signUps.getCountryData("GET_COUNTRY_LIST", Common.actKey).execute()
        // A call other than registration through the sign-up client leaves it as well.
        assertEquals(session, Methods.getCookies(context))
        register(signUps)
        // Only the sign-up client's own REGISTER_USER replaces the kept cookie with a new session.
        assertTrue(Methods.getCookies(context).single().startsWith("ShopSession=") && Methods.getCookies(context) != session)
        // The new session is not the reader's, so the invoice is refused again.
        assertEquals(404, client.newCall(invoice).execute().code())
    }
}
