/*
 * Drives the book details screen end to end under Robolectric against the local shop server. Each
 * test reaches a book the way a person does, by tapping a Home card or by searching a code through
 * detailsBySearch, then checks what is shown and which activity gets started. The private helpers
 * turn views into lists of visible strings, bind card rows off screen and read the alert raised
 * last through ShadowDialog, so every assertion compares plain text. Tests that change the shop
 * (reviews, cart, wishlist) register a fresh user first, then reopen the book from a new
 * MainActivity so the check reads what the shop stored rather than what the screen kept.
 */
package com.calrovex.bookgangapurchase

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ListView
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calrovex.bookgangapurchase.Ebooks.ActivityBookDetails
import com.calrovex.bookgangapurchase.Ebooks.ResizableTextLayoutListener
import com.calrovex.bookgangapurchase.activities.ActivityBookDetailsExtended
import com.calrovex.bookgangapurchase.activities.ActivityBookPreview
import com.calrovex.bookgangapurchase.activities.ActivityOrderSummery
import com.calrovex.bookgangapurchase.activities.ActivityReviewsListing
import com.calrovex.bookgangapurchase.activities.ActivitySearchResut
import com.calrovex.bookgangapurchase.activities.ActivityWriteReview
import com.calrovex.bookgangapurchase.activities.MainActivity
import com.calrovex.bookgangapurchase.common.Common
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.Locale

class BookDetailsJobsTest : AppTest() {

    /** Taps the card [title] in the Home section [section], as a person does. */
    private fun openFromHome(main: MainActivity, section: String, title: String): ActivityBookDetails {
        // Only rows already laid out are children of the sections list, so the search runs over
        // children rather than over the adapter.
        val sections = main.findViewById<RecyclerView>(R.id.my_recycler_view)
        // row() is evaluated again on each poll because the rows appear only once the shop's
        // answer has been handled on the main looper; a row matches when its title equals section
        // exactly.
        fun row() = (0 until sections.childCount).map { sections.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.itemTitle).text == section }
        waitUntil { row() != null }
        // The card is the one whose visible texts contain title, and the tap goes to its cover
        // view iv_original.
        val cards = row()!!.findViewById<RecyclerView>(R.id.recycler_view_list)
        (0 until cards.childCount).map { cards.getChildAt(it) }.first { texts(it).contains(title) }
            .findViewById<View>(R.id.iv_original).performClick()
        // Returning through loaded lets callers read both the details and the similar row without
        // waiting again.
        return loaded(next(main, ActivityBookDetails::class.java))
    }

    /** The details and then the similar books (asked for once the details are in) have arrived. */
    private fun loaded(details: ActivityBookDetails): ActivityBookDetails {
        // An adapter that is still null means the second answer has not been handled yet;
        // waitUntil fails the test after ten seconds.
        waitUntil { details.findViewById<RecyclerView>(R.id.recycler_view_list).adapter != null }
        return details
    }

    private fun click(activity: android.app.Activity, id: Int) = activity.findViewById<View>(id).performClick()

    /**
     * Reads the text at once without waiting, so callers wait first wherever the text changes only
     * after a shop answer.
     */
    private fun text(activity: android.app.Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /** A new shop user, made by posting REGISTER_USER as the app's sign-up does. */

    /** The value shown beside [label] in the full details. */
    private fun detail(extended: ActivityBookDetailsExtended, label: String) = texts(extended).let { it[it.indexOf(label) + 1] }

    /** The titles of a card row, as its adapter binds them. */
    private fun cardTitles(cards: RecyclerView): List<String> = (0 until cards.adapter!!.itemCount).map {
        // Each position is bound into a fresh holder instead of reading children, so cards
        // scrolled off screen are counted too; the unchecked cast is needed because
        // createViewHolder and bindViewHolder take the adapter's own holder type.
        @Suppress("UNCHECKED_CAST")
        val adapter = cards.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val holder = adapter.createViewHolder(cards, adapter.getItemViewType(it))
        adapter.bindViewHolder(holder, it)
        holder.itemView.findViewById<TextView>(R.id.tvTitle).text.toString()
    }

    /**
     * usd(295) gives "  /  $3.55", since 295 / 83.0 is 3.554…; Locale.US keeps a dot as the
     * decimal mark whatever the JVM's locale, and the leading spaces and slash must match exactly
     * because texts compares whole strings.
     */
    private fun usd(inr: Int) = "  /  $" + String.format(Locale.US, "%.2f", inr / 83.0)

    /**
     * The cast throws when the latest dialog is not an AlertDialog, so a different dialog coming
     * last also fails the test.
     */
    private fun latestAlert() = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * android.R.id.message is the message view an AlertDialog builds; the !! fails the test when
     * that view is missing.
     */
    private fun alertMessage(dialog: Dialog) = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()

    // ---------------------------------------------------------------- one test a job

    @Test
    fun aHomeSectionsBookOpensItsDetailsWithPricesRatingAndItsLinks() {
        val details = openFromHome(start(), "New Arrivals", "नदी आठवते")
        // The expected discounts are measured against 350: 295 is 55 off, 15.7 %, shown as 16; 149
        // is 201 off, 57.4 %, shown as 57. The author's trailing space is part of the expected
        // text.
        assertTrue(texts(details).containsAll(listOf("नदी आठवते", "आनंद कुलकर्णी ", "सह्याद्री पेजेस", "₹295", "₹350", usd(295),
            "  |  16 % OFF", "₹149", "  |  57 % OFF", "Available immediately", "FREE Delivery in Maharashtra on orders over ₹500",
            "5 Ratings  |  1 Reviews")))

        click(details, R.id.tv_book_details)
        val extended = next(details, ActivityBookDetailsExtended::class.java)
        // detail takes the string right after the label in visible order, so label and value must
        // be consecutive visible TextViews.
        assertEquals("आनंद कुलकर्णी ", detail(extended, "Author : "))
        assertEquals("कादंबरी", detail(extended, "Category : "))

        // nextStartedActivity removes the intent it returns, so each click is followed by exactly
        // one read of the activity it started.
        click(details, R.id.tv_book_preview)
        assertEquals("52029.html", next(details, ActivityBookPreview::class.java).intent.getStringExtra("synopsislink"))
        click(details, R.id.tv_share)
        // The expected link is built from shop.baseAddress(), so it follows whichever free port
        // the shop started on.
        assertEquals("Check out नदी आठवते on Readshelf ${shop.baseAddress()}/Preview/52029.html",
            shadowOf(details).nextStartedActivity.getStringExtra(Intent.EXTRA_TEXT))
        (details.findViewById<ViewGroup>(R.id.pl_authors).getChildAt(0)).findViewById<View>(R.id.filter).performClick()
        // Tapping the first author chip's filter view opens search results for that author.
        val authorsBooks = next(details, ActivitySearchResut::class.java)
        waitUntil { rows(authorsBooks.findViewById<ListView>(R.id.lv_category_list)).isNotEmpty() }
        assertEquals(3, authorsBooks.findViewById<ListView>(R.id.lv_category_list).adapter.count)
        // Only the searchtext extra is checked here; the started screen itself is not opened.
        click(details, R.id.tv_publication)
        assertEquals("Sahyadri Pages", shadowOf(details).nextStartedActivity.getStringExtra("searchtext"))
    }

    @Test
    fun similarBooksAreShownOnceEachAndOpenTheirOwnDetails() {
        val details = detailsBySearch(start(), "9790520000116")
        val similar = details.findViewById<RecyclerView>(R.id.recycler_view_list)
        val titles = cardTitles(similar)
        // Comparing the list with its distinct() fails on any repeat and also keeps the order
        // under check.
        assertEquals(10, titles.size)
        assertEquals(titles.distinct(), titles)
        assertEquals("नदी आठवते", titles[0])
        // findViewHolderForAdapterPosition returns null when position 0 is not laid out, and the
        // !! turns that into a failure.
        similar.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_original).performClick()
        assertEquals("नदी आठवते", text(loaded(next(details, ActivityBookDetails::class.java)), R.id.tv_book_title))
    }

    @Test
    fun aLoggedInReaderWritesAReviewThatTheReviewsThenList() {
        // A fresh user keeps this test clear of reviews, cart or wishlist entries left by other
        // users.
        val email = newUser()
        val main = start()
        logIn(main, email, PASSWORD)
        val details = detailsBySearch(main, "9790520002318")
        click(details, R.id.tv_reviews)
        val reviews = next(details, ActivityReviewsListing::class.java)
        // The empty list here is what makes the single review found after submitting attributable
        // to this test.
        assertEquals(0, reviews.findViewById<ListView>(R.id.lv_reviews_list).adapter.count)
        assertTrue(texts(reviews).contains("No reviews yet"))

        click(reviews, R.id.btn_write_review)
        val write = next(reviews, ActivityWriteReview::class.java)
        write.findViewById<RatingBar>(R.id.rb_review).rating = 4f
        write.findViewById<EditText>(R.id.ed_name).setText("Nina R")
        write.findViewById<EditText>(R.id.ed_comment).setText("Short poems that stay with you.")
        click(write, R.id.btn_submit_review)
        // The write screen finishes only once the shop has answered, so the toast read next is the
        // one from submitting.
        waitUntil { write.isFinishing }
        assertEquals("Your review will be added soon", ShadowToast.getTextOfLatestToast())

        // A new MainActivity fetches the book again, so the rating line and the list reflect what
        // the shop stored.
        val again = detailsBySearch(start(), "9790520002318")
        assertEquals("4 Ratings  |  1 Reviews", text(again, R.id.tv_ratings))
        click(again, R.id.tv_reviews)
        val listed = rows(next(again, ActivityReviewsListing::class.java).findViewById(R.id.lv_reviews_list))
        assertTrue(listed.containsAll(listOf("Nina R", "Short poems that stay with you.")))
    }

    @Test
    fun notifyMeOnABookNotInStockChecksItsFieldsAndSendsTheRequest() {
        val details = detailsBySearch(start(), "9790520000666")
        assertEquals(View.GONE, details.findViewById<View>(R.id.ll_bottomoptions).visibility)
        click(details, R.id.tv_notifyme)
        // The notify dialog is kept in a variable because after the first click the validation
        // alert becomes the latest dialog.
        val notify = ShadowDialog.getLatestDialog()
        notify.findViewById<View>(R.id.bt_proceed).performClick()
        assertEquals("Please enter Name, Contact no. or Email", alertMessage(ShadowDialog.getLatestDialog()))

        notify.findViewById<EditText>(R.id.ed_name).setText("Vasant")
        notify.findViewById<EditText>(R.id.ed_contactno).setText("9822012345")
        notify.findViewById<View>(R.id.bt_proceed).performClick()
        // On success the same dialog hides its editable part and shows the success text.
        waitUntil { notify.findViewById<View>(R.id.tv_sucess).visibility == View.VISIBLE }
        assertEquals(View.GONE, notify.findViewById<View>(R.id.ll_editable_view).visibility)
    }

    @Test
    fun cartAndWishlistButtonsSendTheirCallsAndFollowTheShopsFlags() {
        val email = newUser()
        val main = start()
        logIn(main, email, PASSWORD)
        val details = detailsBySearch(main, "9790520000338")
        click(details, R.id.tv_wishlist)
        // Each label changes only after the shop answers, hence the waits instead of direct
        // asserts.
        waitUntil { text(details, R.id.tv_wishlist) == "REMOVE FROM WISHLIST" }
        click(details, R.id.tv_addtocart)
        waitUntil { text(details, R.id.tv_addtocart) == "ADDED TO CART" }

        val again = detailsBySearch(start(), "9790520000338")
        assertEquals("REMOVE FROM WISHLIST", text(again, R.id.tv_wishlist))
        assertEquals("ADDED TO CART", text(again, R.id.tv_addtocart))
        click(again, R.id.tv_wishlist)
        waitUntil { text(again, R.id.tv_wishlist) == "ADD TO WISHLIST" }
        click(again, R.id.tv_buynow)
        assertEquals(ActivityOrderSummery::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
        // A third fetch shows that removing from the wishlist was stored at the shop.
        assertEquals("ADD TO WISHLIST", text(detailsBySearch(start(), "9790520000338"), R.id.tv_wishlist))
    }

    @Test
    fun loggedOutTheCartWishlistBuyNowAndWriteReviewButtonsLeadToTheAccountTab() {
        val details = detailsBySearch(start(), "9790520000116")
        fun leadsToAccount(from: android.app.Activity) {
            val ask = latestAlert()
            assertEquals("Please login to view this feature", alertMessage(ask))
            ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // peekNextStartedActivity leaves the intent queued, so next() can still take it on the
            // following line.
            waitUntil { shadowOf(from).peekNextStartedActivity() != null }
            assertEquals(R.id.account, next(from, MainActivity::class.java).bottomNavigationView.selectedItemId)
        }
        // Each pass through next() removes the intent it opened, so the following button starts
        // from an empty queue.
        for (button in listOf(R.id.tv_addtocart, R.id.tv_buynow, R.id.tv_wishlist)) {
            click(details, button)
            leadsToAccount(details)
        }
        click(details, R.id.tv_reviews)
        val reviews = next(details, ActivityReviewsListing::class.java)
        // Reviews are listed without logging in; only writing one asks for the account.
        assertEquals(3, reviews.findViewById<ListView>(R.id.lv_reviews_list).adapter.count)
        click(reviews, R.id.btn_write_review)
        leadsToAccount(reviews)
    }

    // ---------------------------------------------------------------- the rules the jobs rest on

    @Test
    fun pricesShowTheDiscountTheEbookAndTheDollarPriceAtTheShopsRate() {
        val main = start()
        val both = texts(detailsBySearch(main, "9790520000116"))
        // 250 against 300 is 16.7 %, shown as 17; the eBook's 150 against 300 is 50 %.
        assertTrue(both.containsAll(listOf("₹250", "₹300", usd(250), "  |  17 % OFF", "eBook: ", "₹150", usd(150), "  |  50 % OFF")))

        // no list price: the eBook's discount is measured against the printed price
        val noListPrice = texts(detailsBySearch(main, "9790520001106"))
        // With no list price, 140 against 280 gives the 50 %, and no price shown starts with ₹0.
        assertTrue(noListPrice.containsAll(listOf("₹280", usd(280), "₹140", "  |  50 % OFF", usd(140))))
        assertFalse(noListPrice.any { it.startsWith("₹0") })

        // no eBook: neither an eBook price nor a free download
        val printedOnly = texts(detailsBySearch(main, "9790520000338"))
        assertTrue(printedOnly.containsAll(listOf("₹180", usd(180), "ADD TO CART", "BUY NOW")))
        // Any "% OFF" at all would mean a discount was shown for this book.
        assertFalse(printedOnly.contains("eBook: ") || printedOnly.contains("FREE DOWNLOAD") || printedOnly.any { it.contains("% OFF") })

        // a free eBook
        val free = texts(detailsBySearch(main, "9790520001540"))
        assertTrue(free.containsAll(listOf("₹120", usd(120), "eBook: ", "Free", "FREE DOWNLOAD")))
    }

    @Test
    fun availabilityTextFollowsBookAvailabilityIdWithItsNotesAndButtons() {
        val main = start()
        val notInStock = detailsBySearch(main, "9790520000666")
        assertEquals("Not in Stock", text(notInStock, R.id.tv_availability))
        assertTrue(texts(notInStock).contains("NOTIFY ME WHEN AVAILABLE"))

        val outOfPrint = detailsBySearch(main, "9790520000994")
        assertEquals("Out Of Print", text(outOfPrint, R.id.tv_availability))
        assertEquals(View.GONE, outOfPrint.findViewById<View>(R.id.ll_bottomoptions).visibility)

        val forthcoming = detailsBySearch(main, "9790520001878")
        assertEquals("Available After Publishing", text(forthcoming, R.id.tv_availability))
        assertEquals("Publishing Date: 15 Sep 2026 12:00 AM", text(forthcoming, R.id.tv_forthcoming))

        val fromPublisher = detailsBySearch(main, "9790520001762")
        assertEquals("Currently not in stock but we will collect it in 5-7 working days from the Publisher provided it is not out of print.",
            text(fromPublisher, R.id.tv_availability))
        assertTrue(texts(fromPublisher).containsAll(listOf("ADD TO CART", "Shipping charges will be applicable for this book",
            "This hard cover edition is heavy; extra shipping charges apply.")))
    }

    @Test
    fun authorsAndTranslatorsShowAsChipsAndUnderTheirOwnLabelsInTheFullDetails() {
        val main = start()
        val translated = detailsBySearch(main, "9790520001212")
        // The single author chip holds just the name; the translator row shows its label and then
        // the name.
        assertEquals(listOf("समीर खांदेकर "), texts(translated.findViewById<View>(R.id.pl_authors)))
        assertEquals(listOf("Translator ", "गौरी आपटे "), texts(translated.findViewById<View>(R.id.ll_translators)))
        click(translated, R.id.tv_book_details)
        val extended = next(translated, ActivityBookDetailsExtended::class.java)
        assertEquals("समीर खांदेकर ", detail(extended, "Author : "))
        assertEquals("गौरी आपटे ", detail(extended, "Translators : "))

        val twoAuthors = detailsBySearch(main, "9790520000444")
        // With two authors the first chip carries the comma, while the full details join both
        // names into one value.
        assertEquals(listOf("मीरा देशपांडे, ", "सुनीता राव "), texts(twoAuthors.findViewById<View>(R.id.pl_authors)))
        click(twoAuthors, R.id.tv_book_details)
        assertEquals("मीरा देशपांडे, सुनीता राव ", detail(next(twoAuthors, ActivityBookDetailsExtended::class.java), "Author : "))
    }

    @Test
    fun aReviewNeedsARatingANameAndAComment() {
        // The write screen is built straight from an intent with only book_id, so no login or
        // details screen is involved.
        val write = Robolectric.buildActivity(ActivityWriteReview::class.java,
            Intent(RuntimeEnvironment.getApplication(), ActivityWriteReview::class.java).putExtra("book_id", "52021")).setup().get()
        fun askedFor(rating: Float, name: String, comment: String): String {
            write.findViewById<RatingBar>(R.id.rb_review).rating = rating
            write.findViewById<EditText>(R.id.ed_name).setText(name)
            write.findViewById<EditText>(R.id.ed_comment).setText(comment)
            click(write, R.id.btn_submit_review)
            // Dismissing each alert makes sure the next call reads the alert raised by its own
            // submit.
            return alertMessage(latestAlert()).also { latestAlert().dismiss() }
        }
        assertEquals("Please enter rating ,  name , comment ", askedFor(0f, "", ""))
        assertEquals("Please enter rating ", askedFor(0f, "Nina", "Good"))
        assertEquals("Please enter name ", askedFor(3f, "", "Good"))
        assertEquals("Please enter comment ", askedFor(3f, "Nina", ""))
        // No submit passed the checks, so the screen stays open.
        assertFalse(write.isFinishing)
    }

    @Test
    fun aSummaryWhoseFirstLineIsShorterThanTheReadMoreLabelIsCutWithoutACrash() {
        val context = RuntimeEnvironment.getApplication()
        val summary = TextView(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            text = "Tale\nof the river\nand its banks"
        }
        val readMore = TextView(context).apply { visibility = View.GONE }
        // An exact width of 1000 leaves only the newlines to break the text, so the first line is
        // just "Tale", shorter than the label.
        summary.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        summary.layout(0, 0, 1000, summary.measuredHeight)
        // With a limit of one line the listener cuts the text to fit the label, and the expected
        // result is the label alone after a space.
        ResizableTextLayoutListener(summary, 1, readMore, "Read More").onGlobalLayout()
        assertEquals(" Read More", summary.text.toString())
        assertEquals(View.VISIBLE, readMore.visibility)
    }
}
