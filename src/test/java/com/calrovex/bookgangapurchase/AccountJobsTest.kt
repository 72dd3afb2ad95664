package com.calrovex.bookgangapurchase

import com.calrovex.bookgangapurchase.activities.MainActivity
import com.calrovex.bookgangapurchase.common.Common
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class AccountJobsTest : AppTest() {

    @Test
    fun loginWithAUserTheShopHoldsShowsThemOnTheAccountTab() {
        val app = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = app.get()
        logIn(main, "reader@shop.example", "reader123")
        app.pause().resume()
        assertTrue(Common.isLoggedIn())
        assertTrue(texts(main).containsAll(listOf("Asha", "reader@shop.example")))
    }
}
