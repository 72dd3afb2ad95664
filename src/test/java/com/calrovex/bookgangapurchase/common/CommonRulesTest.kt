/*
 * Tests Common's e-mail check and its UTC order-time conversion, the rules that the sign-up,
 * contact and order screens rely on.
 */
package com.calrovex.bookgangapurchase.common

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

// The rules in Common that the sign-up, contact and order screens rest on.
class CommonRulesTest {

    @Test
    fun checkEmailAcceptsAddressesAndRefusesMalformedOnes() {
        assertTrue(Common.checkEmail("reader.one+books@mail.shop-example.in"))
        assertFalse(Common.checkEmail(""))
        assertFalse(Common.checkEmail("reader.one"))
        // A domain without a dot is refused.
        assertFalse(Common.checkEmail("reader@localhost"))
        assertFalse(Common.checkEmail("reader one@mail.example"))
        assertFalse(Common.checkEmail("reader@@mail.example"))
    }

    @Test
    fun parseDateConvertUtcShowsOrderTimesInIndiaForDollarOrdersAndLocallyOtherwise() {
        val saved = TimeZone.getDefault()
        // Fixes the default zone at GMT+01:00 so the local (non-dollar) case has a known result;
        // the finally block restores it for other tests.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+01:00"))
        try {
            // the order screens' own formats (ActivityMyOrderDetails)
            fun convert(input: String, isDollar: Boolean) = Common.parseDate_convertUTC(input,
                SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US), SimpleDateFormat("dd MMM yyyy  hh:mm a", Locale.US), isDollar)
            // Dollar orders are shown in India time: 10:00 UTC + 5:30 = 03:30 PM.
            assertEquals("05 Jan 2020  03:30 PM", convert("01/05/2020 10:00:00 AM", true))
            // Others use the default zone: 10:00 UTC + 1:00 = 11:00 AM.
            assertEquals("05 Jan 2020  11:00 AM", convert("01/05/2020 10:00:00 AM", false))
            // 23:30 UTC + 5:30 runs past midnight, giving 05:00 AM on 6 Jan.
            assertEquals("06 Jan 2020  05:00 AM", convert("01/05/2020 11:30:00 PM", true))
            // Input that doesn't match the parse format yields null instead of throwing.
            assertNull(convert("2020-01-05", true))
        } finally {
            TimeZone.setDefault(saved)
        }
    }
}
