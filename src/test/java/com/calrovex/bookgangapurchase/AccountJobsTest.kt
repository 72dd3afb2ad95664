package com.calrovex.bookgangapurchase

import android.view.View
import android.widget.EditText
import com.calrovex.bookgangapurchase.activities.MainActivity
import com.calrovex.bookgangapurchase.common.Common
import com.calrovex.bookgangapurchase.login.ActivityLogin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class AccountJobsTest : AppTest() {

    @Test
    fun loginWithAUserTheShopHoldsShowsThemOnTheAccountTab() {
        val app = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = app.get()
        main.bottomNavigationView.selectedItemId = R.id.account
        waitUntil { main.findViewById<View>(R.id.btn_login) != null }
        main.findViewById<View>(R.id.btn_login).performClick()
        val login = next(main, ActivityLogin::class.java)
        login.findViewById<EditText>(R.id.ed_username).setText("reader@shop.example")
        login.findViewById<EditText>(R.id.ed_password).setText("reader123")
        login.findViewById<View>(R.id.btn_login).performClick()
        waitUntil { login.isFinishing }
        app.pause().resume()
        assertTrue(Common.isLoggedIn())
        assertTrue(texts(main).containsAll(listOf("Asha", "reader@shop.example")))
    }
}
