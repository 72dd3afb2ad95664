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
import com.calrovex.bookgangapurchase.data.BookDetails.DtBookUserRatingItem
import com.calrovex.bookgangapurchase.data.BookDetails.DtTranslatorItem
import com.calrovex.bookgangapurchase.data.HomeBooks.HomeBooksDtBooksItem
import com.calrovex.bookgangapurchase.restApi.ApiService
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

class ActivityBookDetails : AppCompatActivity() {

    lateinit var iv_org: ImageView
    var isHardCopyCartItem = ""
    var isEBookCartItem = ""
    var isHardCopyWishlistItem = ""

    lateinit var tv_readmore: TextView

    var arr_bookdetails = ArrayList<String>()

    var isForthComingBook = ""

    /**
     * Fetches details for book_id and fills the screen's fields, lists and views from the first
     * dtBookDetails entry.
     */
    private fun getBookDetails(book_id: String) {
        dialog.show()

        val request = ApiService.create()

        val call = request.bookDetails("GETBOOKDETAILS",Common.actKey,Common.username,Common.password,book_id)

        // The key and password are replaced with asterisks in this log line.
        println("GETBOOKDETAILS params :" + call.request().url() + " action=GETBOOKDETAILS&ActKey=****&Username="+Common.username+"&Password=****"
                    +"&BookId="
                    + book_id);



        // The dialog shown above is dismissed in both onResponse and onFailure.
        call.enqueue(object :Callback<BookDetailsObj>
        {
            override fun onResponse(call: Call<BookDetailsObj>, response: Response<BookDetailsObj>) {
                println("Status code home page :" + response.code());

                dialog.dismiss()

                // The status field is a string and is compared with "true"; the body is assumed
                // non-null.
                if (response.body()!!.status.equals("true")) {
                    // Title and image come from the response only for deep-link launches;
                    // otherwise book_name and book_img keep their current values.
                    if(deeplink == true)
                    {
                        book_name = response.body()!!.data.dtBookDetails[0].nativeBookTitle
                        book_img = response.body()!!.data.dtBookDetails[0].normalImageURL
                        tv_toolbar_title.text=book_name
                        tv_book_title.text=book_name
                    }

                    sharelink = response.body()!!.data.shareLink




                    isForthComingBook = response.body()!!.isForthComingBook;

                    println("isForthComingBook-- "+isForthComingBook);

                    System.out.println("response.body().getStatus()= " + response.body()!!.status);
                    println("Response GETBOOKDETAILS : " + response.body().toString());

                    list_authors = response.body()!!.data.dtAuthorNames

                    list_translators = response.body()!!.data.dtTranslatorNames as List<DtTranslatorItem>





                    val list_categories = response.body()!!.data.dtBookCategories
                    var category_name=""
                    if (list_categories.size>0)
                    {


                    // Joins category names with ", ", so [A, B, C] gives "A, B, C"; an empty list
                    // leaves "".
                    for (i in 0 until list_categories.size)
                    {
                        if (i == 0) {
                            category_name = list_categories[i].nativeCategoryName
                        } else {
                            category_name = category_name + ", " + list_categories[i].nativeCategoryName
                        }

                    }
                    }

                    //***************Translators****************************
                    arr_translators.addAll(list_translators)

                    if(arr_translators.size>0)
                    {
                        ll_translators.visibility=View.VISIBLE
                    }
                    addTranslatorsLayout()

                    // Every name but the last gets ", " and the last gets " ", so [A, B] becomes
                    // "A, B ".
                    for (i in 0 until arr_translators.size) {
                        if (i != arr_translators.size - 1 && arr_translators.size != 1)
                            translators_for_details_extended =translators_for_details_extended+arr_translators.get(i).nativeAuthorName + ", "
                        else
                            translators_for_details_extended =translators_for_details_extended+ arr_translators.get(i).nativeAuthorName + " "
                    }
                    //***************Authors****************************
                    arr_authors.addAll(list_authors)
                    // ll_authors is only ever hidden here, never made visible.
                    if(arr_authors.size==0)
                    {
                        ll_authors.visibility=View.GONE
                    }
                    addTagsLayout()

                    //*************Image of book*************************
                    var img_url = ""
                    // Only the image choice checks for an empty dtBookDetails; the lines below
                    // read dtBookDetails[0] directly, so they expect at least one entry.
                    if(response.body()!!.data.dtBookDetails.size>0)
                        // "0" hides the image; "1", "2" and "3" pick the normal, small or
                        // thumbnail path under Common.baseUrlForUtility. Any other value leaves
                        // img_url empty.
                        when (response.body()!!.data.dtBookDetails[0].displayImageType) {
                            "0" -> {
                                img_url="No Image"
                                iv_org!!.visibility=View.GONE

                            }
                            "1" -> {
                                img_url = Common.baseUrlForUtility+"/" + response.body()!!.data.dtBookDetails[0].normalImageURL

                            }
                            "2" -> {
                                img_url = Common.baseUrlForUtility+"/" + response.body()!!.data.dtBookDetails[0].smallImageURL

                            }
                            "3" -> {
                                img_url = Common.baseUrlForUtility+"/" + response.body()!!.data.dtBookDetails[0].thumbNailURL

                            }

                        }




                    val requestOptions = RequestOptions()
                    requestOptions.placeholder(R.drawable.def_movie)
                    requestOptions.error(R.drawable.def_movie)

                    println("img_url= " + img_url)
                    val imRefresh = Handler()
                    // Without a connection no load is started, and iv_org keeps whatever it showed
                    // before.
                    if (Common.isInternetConnected(this@ActivityBookDetails)) {
                        Glide.with(this@ActivityBookDetails)
                                .load(img_url)
                                .listener(object : RequestListener<Drawable> {
                                    // Returning false lets Glide go on to apply the error drawable
                                    // from requestOptions.
                                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                                        return false
                                    }

                                    // Returning false lets Glide set the loaded drawable on iv_org
                                    // itself.
                                    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                                        return false
                                    }
                                })
                                .apply(requestOptions)
                                .into(iv_org!!)
                    }//Internet connection

                    book_publication = response.body()!!.data.dtBookDetails[0].nativePublicationName
                    book_publication_Eng = response.body()!!.data.dtBookDetails[0].publicationName
                    book_availability = response.body()!!.data.dtBookDetails[0].bookAvailabilityId
                    book_avg_rating = response.body()!!.data.dtBookDetails[0].averageRating
                    book_rated_user_count = response.body()!!.data.dtBookDetails[0].ratedUserCount
                    INRPrice = response.body()!!.data.dtBookDetails[0].inrPrice
                    book_inr_org_price = response.body()!!.data.dtBookDetails[0].inrOriginalPrice
                    USDPrice = response.body()!!.data.dtBookDetails[0].usdPrice
                    book_usd_org_price = response.body()!!.data.dtBookDetails[0].usdOriginalPrice

                    book_summery = response.body()!!.data.dtBookDetails[0].description
                    inStock = response.body()!!.data.dtBookDetails[0].inStock

                    originalPublishDate = response.body()!!.data.dtBookDetails[0].originalPublishDate

                    println("OriginalPublishDate== " + originalPublishDate)
                    IsAvailableOn = response.body()!!.data.dtBookDetails[0].isAvailableOn
                    ebookLink = response.body()!!.data.dtBookDetails[0].eBookLink
                    INReBookPrice = response.body()!!.data.dtBookDetails[0].getINReBookPrice()
                    USDeBookPrice = response.body()!!.data.dtBookDetails[0].getUSDeBookPrice()
                    IsFreeDownload = response.body()!!.data.dtBookDetails[0].isFreeDownload

                    println("IsAvailableOn== " + IsAvailableOn)


                    IsDiscountAvailable = response.body()!!.data.dtBookDetails[0].isDiscountAvilable
                    isExtraShipmentApplicable = response.body()!!.data.dtBookDetails[0].isExtraShipmentApplicable
                    extraShipmentMessage = response.body()!!.data.dtBookDetails[0].extraShipmentMessage

                    isHardCopyCartItem = response.body()!!.data.dtBookDetails[0].isHardCopyCartItem
                    isEBookCartItem=response.body()!!.data.dtBookDetails[0].isEBookCartItem
                    isHardCopyWishlistItem=response.body()!!.data.dtBookDetails[0].isHardCopyWishlistItem

                    println("isHardCopyWishlistItem= "+isHardCopyWishlistItem+" isHardCopyCartItem="+isHardCopyCartItem + "isEBookCartItem= "+isEBookCartItem)


                    val list_similar_books = ArrayList<HomeBooksDtBooksItem>()


                    singleSectionItems.addAll(response.body()!!.data.dtSimilarBooks)
                    getSimilarBooks(book_id)


                    book_synopsislink_book_preview = response.body()!!.data.dtBookDetails[0].synopsisLink

                    val singleSectionItems_review = ArrayList<DtBookUserRatingItem>()

                    arr_reviews.addAll(response.body()!!.data.dtBookUserRating)

                    // Every entry uses " : #" between label and value.
                    arr_bookdetails.add("Book Title : #" + book_name)
                    if (response.body()!!.data.dtBookDetails[0].nativeLanguageName.toString() != "")
                        arr_bookdetails.add("Language : #" + response.body()!!.data.dtBookDetails[0].nativeLanguageName)
                    if (arr_authors.size>0)
                        arr_bookdetails.add("Author : #"+ authornames_for_details_extended);
                    if (arr_translators.size>0)
                        arr_bookdetails.add("Translators : #"+ translators_for_details_extended);
                    if (response.body()!!.data.dtBookDetails[0].nativeLanguageName.toString() != "")
                        arr_bookdetails.add("Category : #" + category_name)
                    if (response.body()!!.data.dtBookDetails[0].nativePublicationName.toString() != "")
                        arr_bookdetails.add("Publication : #" + response.body()!!.data.dtBookDetails[0].nativePublicationName)
                    if (response.body()!!.data.dtBookDetails[0].publishedDate.toString() != "") {
                        // Turns a 24-hour timestamp with two fraction digits into day, short
                        // month, year and 12-hour time with AM/PM. Month names follow the device
                        // locale.
                        val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SS", Locale.getDefault())
                        val outputFormat = SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.getDefault())

                        arr_bookdetails.add("Publication Date : #" + Common.parseDate(response.body()!!.data.dtBookDetails[0].publishedDate.toString(), inputFormat, outputFormat))
                    }
                    // Codes 1 to 4 map to binding labels; any other code adds no line.
                    if (response.body()!!.data.dtBookDetails[0].bindingType.toString() != "")
                        when (response.body()!!.data.dtBookDetails[0].bindingType)
                        {
                            "1"-> arr_bookdetails.add("Binding Type : #Hard cover")
                            "2"-> arr_bookdetails.add("Binding Type : #Paper back")
                            "3"-> arr_bookdetails.add("Binding Type : #Large Print")
                            "4"-> arr_bookdetails.add("Binding Type : #Board Book")
                        }
                    if (response.body()!!.data.dtBookDetails[0].getISBN10().toString() != "")
                        arr_bookdetails.add("ISBN-10 : #" + response.body()!!.data.dtBookDetails[0].getISBN10())
                    if (response.body()!!.data.dtBookDetails[0].getISBN13().toString() != "")
                        arr_bookdetails.add("ISBN-13 : #" + response.body()!!.data.dtBookDetails[0].getISBN13())

                    // Weight is listed only when it is neither empty nor "0", with " Gm" appended.
                    if (response.body()!!.data.dtBookDetails[0].weight.toString() != "")
                        if (response.body()!!.data.dtBookDetails[0].weight.toString() != "0")
                            arr_bookdetails.add("Weight : #" + response.body()!!.data.dtBookDetails[0].weight+ " Gm")

                    if (response.body()!!.data.dtBookDetails[0].totalPages.toString() != "")
                        arr_bookdetails.add("Pages : #" + response.body()!!.data.dtBookDetails[0].totalPages)


                    tv_publication.text=book_publication
                    if(book_publication.equals(""))
                    {
                        ll_publications.visibility=View.GONE
                    }



                    // These are called only after every field above has been assigned from the
                    // response.
                    setAvailability()
                    setPrice()
                    setShipment()
                    show_addtocart_buynow()
                    setEbookPrice()
                    show_bottom_options()

                } else {
                    System.out.println(" something went wrong response.body().getStatus()= " + response.body()!!.status);

                }


                // This runs whether or not status was "true", using whatever book_avg_rating
                // already holds. "0", "" and "0.00" all count as unrated; any other value must
                // parse as a float or toFloat() throws.
                if (book_avg_rating.equals("0") || book_avg_rating.equals("") || book_avg_rating.equals("0.00")) {
                    ll_rating.visibility=View.VISIBLE

                } else {
                    rb_book.rating=book_avg_rating.toFloat()
                    // replace() drops every ".00", so "4.00" shows as "4" and "4.50" stays as is;
                    // with count "12" the text becomes "4 Ratings  |  12 Reviews".
                    if(book_avg_rating.contains(".00"))
                    {
                        book_avg_rating=book_avg_rating.replace(".00","")
                    }
                    if(book_rated_user_count.equals("")||book_rated_user_count.equals("0"))
                    {
                        tv_ratings.text = book_avg_rating + " Ratings"
                    }
                    else
                        tv_ratings.text =book_avg_rating+" Ratings  |  "+book_rated_user_count+" Reviews"

                }

                if (book_summery.equals("")) {
                    ll_summery.visibility=View.GONE
                    view_above_summery.visibility=View.GONE
                }

                //Seting text view is resizable
                tv_booksummery.text = book_summery

                tv_readmore.text = "Read More"
                makeTextViewResizable(tv_booksummery, 8, "", true,tv_readmore)
                tv_readmore.setOnClickListener {  }

                //Seting text view is resizable
                tv_readmore.setOnClickListener{
                    // The label text doubles as the toggle state, so renaming "Read More" here
                    // without changing the other assignments breaks the toggle.
                    if (tv_readmore.text.toString() == "Read More")
                    {
                        tv_booksummery.layoutParams = tv_booksummery.layoutParams
                        // Restores the full summary from the view's tag, so the tag must be set
                        // before the first click; both branches rebuild from it and differ only in
                        // the arguments passed to makeTextViewResizable.
                        tv_booksummery.setText(tv_booksummery.tag.toString(), TextView.BufferType.SPANNABLE)

                        tv_booksummery.invalidate()
                        tv_readmore.text = "Read Less"
                        tv_readmore.visibility=View.VISIBLE

                        makeTextViewResizable(tv_booksummery, -1, "", false,tv_readmore)

                    } else {
                        tv_booksummery.layoutParams = tv_booksummery.layoutParams
                        tv_booksummery.setText(tv_booksummery.tag.toString(), TextView.BufferType.SPANNABLE)

                        tv_booksummery.invalidate()
                        tv_readmore.text = "Read More"
                        tv_readmore.visibility=View.VISIBLE

                        makeTextViewResizable(tv_booksummery, 8, "", true,tv_readmore)

                    }
                }
            }

            // On failure only the dialog is dismissed; no field or view is updated.
            override fun onFailure(call: Call<BookDetailsObj>, t: Throwable) {
                Log.e("Home page list failure", t.toString())
                dialog.dismiss()
            }
        })



    }//Get Book details
}
