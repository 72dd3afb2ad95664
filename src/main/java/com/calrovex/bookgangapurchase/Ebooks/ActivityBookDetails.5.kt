package com.calrovex.bookgangapurchase.Ebooks

import android.graphics.drawable.Drawable
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.calrovex.bookgangapurchase.R
import com.calrovex.bookgangapurchase.common.Common
import com.calrovex.bookgangapurchase.data.BookDetails.BookDetailsObj
import com.calrovex.bookgangapurchase.data.BookDetails.DtBookCategoriesItem
import com.calrovex.bookgangapurchase.data.BookDetails.DtBookUserRatingItem
import com.calrovex.bookgangapurchase.data.BookDetails.DtTranslatorItem
import com.calrovex.bookgangapurchase.data.HomeBooks.HomeBooksDtBooksItem
import com.calrovex.bookgangapurchase.restApi.ApiService
import java.text.SimpleDateFormat
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ActivityBookDetails : AppCompatActivity() {

    lateinit var iv_org: ImageView
    lateinit var tv_readmore: TextView

    var isHardCopyCartItem      : String          = ""
    var isEBookCartItem         : String          = ""
    var isHardCopyWishlistItem  : String          = ""

    var isForthComingBook       : String          = ""
    var arr_bookdetails         : ArrayList<String> =ArrayList<String>()



    // Loads the book's details by serial number and fills the screen with them
    private fun getBookDetailsByserialNo(book_rno: String)
    {
        dialog.show()

        val client = ApiService.create()

        val call = client.bookDetailsByserialNo("GETBOOKDETAILSBYSRNO",
            Common.actKey,
            Common.username,
            Common.password, book_rno
        )
        // ActKey and Password are masked in this log line, but the username and book number are
        // printed as sent.
        System.out.println("GETBOOKDETAILSBYSRNO params :"+call.request().url()+" action=GETBOOKDETAILSBYSRNO&ActKey=****" +
                "&Username=" + Common.username + "&Password=****" + "&BookNum=" + book_rno)

        call.enqueue(object : Callback<BookDetailsObj?> {
            override fun onResponse(call: Call<BookDetailsObj?>, response: Response<BookDetailsObj?>) {
                System.out.println("Status code home page :" + response.code())
                // The dialog is dismissed before the status check, so it closes whether or not the
                // book loads.
                dialog.dismiss()

                if (response.body()!!.getStatus() == "true")
                {
                    // Title and image come from the response only for deep links. Otherwise
                    // book_name and book_img keep the values they already held.
                    if(deeplink) {
                        book_name = response.body()!!.data.dtBookDetails.get(0).nativeBookTitle
                        book_img = response.body()!!.data.dtBookDetails.get(0).normalImageURL
                        tv_toolbar_title.text = book_name
                        tv_book_title.text = book_name
                    }

                    // book_id must be set here, before getSimilarBooks(book_id) runs further down.
                    book_id             = response.body()!!.data.dtBookDetails.get(0).bookID
                    sharelink           = response.body()!!.data.shareLink

                    isForthComingBook = response.body()!!.isForthComingBook
                    System.out.println("isForthComingBook-- "+isForthComingBook)



                    System.out.println(
                        "response.body().getStatus()= " +
                                response.body()!!.status
                    )
                    System.out.println("Response GETBOOKDETAILS : " + response.body())


                    list_authors = response.body()!!.data.dtAuthorNames
                    list_translators = response.body()!!.data.dtTranslatorNames as List<DtTranslatorItem>
                    val list_categories: List<DtBookCategoriesItem> = response.body()!!.data.dtBookCategories

                    // Category names are joined with ", ". For example, ["A", "B", "C"] gives "A,
                    // B, C". An empty list leaves "".
                    var categoryNames: String = ""
                    if (list_categories.size>0)
                    {
                        for (i in list_categories.indices)
                        {
                            if (i == 0)
                            {
                                categoryNames = list_categories.get(i).nativeCategoryName
                            }
                            else
                            {
                                categoryNames = categoryNames + ", " + list_categories.get(i).nativeCategoryName
                            }


                        }
                    }


                    // arr_translators is appended to, not replaced. The translators section is
                    // made visible only when it holds at least one entry.
                    arr_translators.addAll(list_translators)
                    if (arr_translators.size > 0)
                    {
                        ll_translators.visibility = View.VISIBLE
                    }
                    addTranslatorsLayout()

                    // Every translator but the last is followed by ", ", and the last by a single
                    // space. For example, ["X", "Y"] adds "X, Y " to
                    // translators_for_details_extended.
                    for (i in arr_translators.indices)
                    {
                        if (i == arr_translators.size - 1 || arr_translators.size == 1)
                        {
                            translators_for_details_extended = translators_for_details_extended +
                                    arr_translators.get(i).nativeAuthorName + " "
                        }
                        else
                        {
                            translators_for_details_extended = translators_for_details_extended +
                                    arr_translators.get(i).nativeAuthorName + ", "
                        }

                    }

                    arr_authors.addAll(list_authors)
                    // The authors section is hidden only when there are no authors. It is never
                    // made visible here.
                    if (arr_authors.size == 0)
                    {
                        ll_authors.visibility = View.GONE
                    }
                    addTagsLayout()

                    var img_url = ""
                    // displayImageType picks the image: "0" hides it, "1" uses the normal image,
                    // "2" the small one and "3" the thumbnail. The relative path is joined to
                    // Common.baseUrlForUtility with "/". Any other value leaves img_url as "".
                    if(response.body()!!.data.dtBookDetails.size>0) {
                        when (response.body()!!.data.dtBookDetails.get(0).displayImageType) {
                            "0" -> {
                                img_url = "No Image"
                                iv_org!!.visibility = View.GONE
                            }
                            "1" -> img_url =
                                Common.baseUrlForUtility + "/" + response.body()!!.data.dtBookDetails.get(
                                    0
                                ).normalImageURL
                            "2" -> img_url =
                                Common.baseUrlForUtility + "/" + response.body()!!.data.dtBookDetails.get(
                                    0
                                ).smallImageURL
                            "3" -> img_url =
                                Common.baseUrlForUtility + "/" + response.body()!!.data.dtBookDetails.get(
                                    0
                                ).thumbNailURL
                        }
                    }

                    val options = RequestOptions()
                    options.placeholder(R.drawable.def_movie)
                    options.error(R.drawable.def_movie)

                    System.out.println("img_url= $img_url")
                    val handler = Handler()
                    // The cover is only requested when a connection is available. Offline, iv_org
                    // is left as it is.
                    if (Common.isInternetConnected(this@ActivityBookDetails)) {
                        Glide.with(this@ActivityBookDetails)
                            .load(img_url)
                            .listener(object : RequestListener<Drawable> {
                                // Returning true marks the failure as handled, so the placeholder
                                // is set through the handler instead.
                                override fun onLoadFailed(
                                    e: GlideException?,
                                    model: Any?,
                                    target: Target<Drawable>?,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    // Show the placeholder once the failed load has finished
                                    handler.post { iv_org.setImageResource(R.drawable.def_movie) }
                                    return true
                                }

                                override fun onResourceReady(
                                    resource: Drawable?,
                                    model: Any?,
                                    target: Target<Drawable>?,
                                    dataSource: DataSource?,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    // Returning false lets Glide put the loaded drawable into
                                    // iv_org itself.
                                    return false
                                }
                            })
                            .apply(options)
                            .into(iv_org!!)
                    }

                    book_publication = response.body()!!.data.dtBookDetails.get(0).nativePublicationName
                    book_publication_Eng = response.body()!!.data.dtBookDetails.get(0).publicationName


                    book_availability = response.body()!!.data.dtBookDetails.get(0).bookAvailabilityId

                    book_avg_rating     = response.body()!!.data.dtBookDetails.get(0).averageRating
                    book_rated_user_count = response.body()!!.data.dtBookDetails.get(0).ratedUserCount


                    INRPrice            = response.body()!!.data.dtBookDetails.get(0).inrPrice
                    book_inr_org_price  = response.body()!!.data.dtBookDetails.get(0).inrOriginalPrice
                    USDPrice            = response.body()!!.data.dtBookDetails.get(0).usdPrice
                    book_usd_org_price  = response.body()!!.data.dtBookDetails.get(0).usdOriginalPrice
                    book_summery        = response.body()!!.data.dtBookDetails.get(0).description
                    inStock             = response.body()!!.data.dtBookDetails.get(0).inStock
                    originalPublishDate =response.body()!!.data.dtBookDetails.get(0).originalPublishDate
                    System.out.println("OriginalPublishDate== "+originalPublishDate)
                    IsAvailableOn =response.body()!!.data.dtBookDetails.get(0).isAvailableOn
                    ebookLink = response.body()!!.data.dtBookDetails.get(0).eBookLink
                    INReBookPrice = response.body()!!.data.dtBookDetails.get(0).getINReBookPrice()
                    USDeBookPrice = response.body()!!.data.dtBookDetails.get(0).getUSDeBookPrice()
                    IsFreeDownload = response.body()!!.data.dtBookDetails.get(0).isFreeDownload

                    System.out.println("IsAvailableOn== "+IsAvailableOn)

                    IsDiscountAvailable = response.body()!!.data.dtBookDetails.get(0).isDiscountAvilable
                    extraShipmentApplicable =  response.body()!!.data.dtBookDetails.get(0).isExtraShipmentApplicable
                    extraShipmentMessage = response.body()!!.data.dtBookDetails.get(0).extraShipmentMessage

                    isHardCopyCartItem = response.body()!!.data.dtBookDetails.get(0).isHardCopyCartItem
                    isEBookCartItem = response.body()!!.data.dtBookDetails.get(0).isEBookCartItem

                    isHardCopyWishlistItem = response.body()!!.data.dtBookDetails.get(0).isHardCopyWishlistItem

                    System.out.println("isHardCopyWishlistItem= "+isHardCopyWishlistItem + " isHardCopyCartItem="+isHardCopyCartItem +"isEBookCartItem= "+isEBookCartItem)




                    val list_SimiliarBook      : List<HomeBooksDtBooksItem> = response.body()!!.data.dtSimilarBooks

                    getSimilarBooks(book_id)





                    // Similar books from this response are appended to singleSectionItems, in
                    // addition to the getSimilarBooks call above.
                    singleSectionItems.addAll(list_SimiliarBook)

                    book_synopsislink_book_preview        = response.body()!!.data.dtBookDetails.get(0).synopsisLink

//region Section For Review Rating
                    val list_review_rating      : List<DtBookUserRatingItem> = response.body()!!.data.dtBookUserRating
                    arr_reviews.addAll(list_review_rating)

                    // Each detail row has the form "label : #value", with '#' between the label
                    // and the value.
                    arr_bookdetails.add("Book Title : #"+book_name)
                    if (response.body()!!.data.dtBookDetails.get(0).nativeLanguageName.toString() != "")
                    {
                        arr_bookdetails.add("Language : #"+response.body()!!.data.dtBookDetails.get(0).nativeLanguageName)
                    }
                    if (arr_authors.size>0)
                    {
                        arr_bookdetails.add("Author : #"+authornames_for_details_extended)
                    }
                    if (arr_translators.size>0)
                    {
                        arr_bookdetails.add("Translators : #"+translators_for_details_extended)
                    }

                    if (response.body()!!.data.dtBookDetails.get(0).nativeLanguageName.toString() != "")
                    {
                        arr_bookdetails.add("Category : #"+categoryNames)
                    }

                    if (response.body()!!.data.dtBookDetails.get(0).nativePublicationName.toString() != "")
                    {
                        arr_bookdetails.add("Publication : #"+response.body()!!.data.dtBookDetails.get(0).nativePublicationName)
                    }
                    if (response.body()!!.data.dtBookDetails.get(0).publishedDate.toString() != "")
                    {
                        // The input pattern expects 24-hour time with two fraction digits. The
                        // output pattern gives day, short month name and year, then 12-hour time
                        // with an AM/PM marker. Both use the device locale.
                        val inputFormat  = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SS", Locale.getDefault())
                        val outputFormat = SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.getDefault())

                        arr_bookdetails.add("Publication Date : #"+Common.parseDate(response.body()!!.data.dtBookDetails.get(0).publishedDate.toString(),inputFormat,outputFormat))
                    }
                    if (response.body()!!.data.dtBookDetails.get(0).bindingType.toString() != "")
                    {
                        // Binding codes "1" to "4" map to fixed names. Any other code adds no row.
                        when(response.body()!!.data.dtBookDetails.get(0).bindingType)
                        {
                            "1" -> arr_bookdetails.add("Binding Type : #"+"Hard cover")
                            "2" -> arr_bookdetails.add("Binding Type : #"+"Paper back")
                            "3" -> arr_bookdetails.add("Binding Type : #"+"Large Print")
                            "4" -> arr_bookdetails.add("Binding Type : #"+"Board Book")
                        }
                    }

                    if (response.body()!!.data.dtBookDetails.get(0).getISBN10().toString() != "")
                    {
                        arr_bookdetails.add("ISBN-10 : #"+response.body()!!.data.dtBookDetails.get(0).getISBN10())
                    }

                    if (response.body()!!.data.dtBookDetails.get(0).getISBN13().toString() != "")
                    {
                        arr_bookdetails.add("ISBN-13 : #"+response.body()!!.data.dtBookDetails.get(0).getISBN13())
                    }

                    if(response.body()!!.data.dtBookDetails.get(0).weight.toString() != "")
                    {
                        // The weight row is skipped when the weight is empty or "0". For example,
                        // "250" gives "Weight : #250 Gm".
                        if(response.body()!!.data.dtBookDetails.get(0).weight.toString() != "0") {
                            arr_bookdetails.add(
                                "Weight : #" + response.body()!!.data.dtBookDetails.get(
                                    0
                                ).weight + " Gm"
                            )
                        }
                    }
                    if (response.body()!!.data.dtBookDetails.get(0).totalPages.toString() != "")
                    {
                        arr_bookdetails.add("Pages : #"+response.body()!!.data.dtBookDetails.get(0).totalPages)
                    }

//endregion
                    tv_publication.text = book_publication

                    // The publication section is hidden when the native publication name is empty.
                    if(book_publication == "")
                    {
                        ll_publications.visibility = View.GONE
                    }

                    // These run only after all the fields above are assigned from the response,
                    // and only on a "true" status.
                    setAvailability()
                    setPrice()
                    setShipment()
                    show_addtocart_buynow()
                    setEbookPrice()
                    show_bottom_options()


                }
                else
                {
                    // On a status other than "true", nothing is filled in. The rating and summary
                    // code below still runs with the values the fields already hold.
                    System.out.println(" something went wrong response.body().getStatus()= " + response.body()!!.status)
                }


// Set Book_average_rating On Rating Bar
                if (book_avg_rating != "0" && book_avg_rating != "" && book_avg_rating != "0.00")
                {
                    // The rating bar gets the value before ".00" is stripped, so it always
                    // receives the unmodified string.
                    rb_book.rating = book_avg_rating.toFloat() //Set Rating to Rating Bar


                    if (book_avg_rating.contains(".00"))
                    {
                        // Whole ratings lose their ".00" suffix for display. For example, "4.00"
                        // becomes "4", while "4.50" stays as it is.
                        book_avg_rating = book_avg_rating.replace(".00", "")
                    }

                    // The review count is shown only when it is non-empty and not "0".
                    if(book_rated_user_count != "" && book_rated_user_count != "0")
                    {
                        tv_ratings.setText(book_avg_rating+ " Ratings  |  " + book_rated_user_count + " Reviews") //Set On TextView below RatingBar
                    }
                    else
                    {
                        tv_ratings.setText(book_avg_rating + " Ratings")
                    }


                }
                else
                {
                    ll_rating.visibility = View.VISIBLE
                }

//region Set Book Summery
                if (book_summery == "")
                {
                    // The summary views are hidden when there is no summary. The text is still
                    // assigned below.
                    ll_summery.visibility = View.GONE
                    view_above_summery.visibility=View.GONE
                }

                tv_booksummery.text = book_summery
                tv_readmore.text = "Read More" //By Default To Read More

                // The summary starts collapsed to 8 lines, with the label set to "Read More".
                makeTextViewResizable(tv_booksummery, 8, "", true, tv_readmore)

                tv_readmore.setOnClickListener(View.OnClickListener { })

                tv_readmore.setOnClickListener(View.OnClickListener {
                    // The label text is the only record of the expanded or collapsed state. The
                    // literals "Read More" and "Read Less" must match the ones set elsewhere, or
                    // the toggle stops switching.
                    if (tv_readmore.text.toString() == "Read More") {
                        tv_booksummery.setLayoutParams(tv_booksummery.getLayoutParams())
                        // The text is restored from the view's tag before it is resized again.
                        tv_booksummery.setText(tv_booksummery.getTag().toString(), TextView.BufferType.SPANNABLE)
                        tv_booksummery.invalidate()
                        tv_readmore.text ="Read Less"
                        tv_readmore.visibility = View.VISIBLE

                        // -1 is passed as the line limit when the summary is expanded. 8 is passed
                        // when it is collapsed.
                        makeTextViewResizable(tv_booksummery, -1, "", false, tv_readmore)
                    } else {
                        tv_booksummery.setLayoutParams(tv_booksummery.getLayoutParams())
                        tv_booksummery.setText(tv_booksummery.getTag().toString(), TextView.BufferType.SPANNABLE)
                        tv_booksummery.invalidate()
                        tv_readmore.text ="Read More"
                        tv_readmore.visibility = View.VISIBLE

                        makeTextViewResizable(tv_booksummery, 8, "", true, tv_readmore)
                    }
                })
//endregion
            }

            // On failure the call is only logged and the dialog dismissed. The screen keeps its
            // initial values.
            override fun onFailure(call: Call<BookDetailsObj?>, t: Throwable) {
                Log.e("Home page list failure", t.toString())
                dialog.dismiss()

            }
        })
    }
    

}
