/*
 * Declares the Retrofit client for the app's backend and the factory that builds it. Every method
 * here except the five-argument getCityData is a form-encoded POST to the relative path
 * "CallForDataOperations", where the Action field names the server operation and ActKey goes with
 * it. Most calls also repeat Username and Password inside each request body. Responses are parsed
 * by Gson into typed objects or returned as a raw ResponseBody. The companion create() reads and
 * clears Common.isSignUp_for_cookie_setting, so the order of that flag and create() calls decides
 * which service instance captures response cookies.
 */
package com.calrovex.bookgangapurchase.restApi

import com.calrovex.bookgangapurchase.common.Common
import com.calrovex.bookgangapurchase.cookies.AddCookiesInterceptor
import com.calrovex.bookgangapurchase.cookies.ReceivedCookiesInterceptor
import com.calrovex.bookgangapurchase.data.Authors.AuthorObj
import com.calrovex.bookgangapurchase.data.BookDetails.BookDetailsObj
import com.calrovex.bookgangapurchase.data.CartData.CartObj
import com.calrovex.bookgangapurchase.data.Categories.CategoriesObj
import com.calrovex.bookgangapurchase.data.CategoryListing.CategoryListObj
import com.calrovex.bookgangapurchase.data.CityData.CityDataObj
import com.calrovex.bookgangapurchase.data.GiftVoucherTransactionData.GiftVoucherTransactionObj
import com.calrovex.bookgangapurchase.data.GiftVouchersData.GiftVouchersObj
import com.calrovex.bookgangapurchase.data.HomeBooks.HomeBooksObj
import com.calrovex.bookgangapurchase.data.HomeSlider.HomeSliderObj
import com.calrovex.bookgangapurchase.data.Language.LanguageObj
import com.calrovex.bookgangapurchase.data.MasterAutocomplete.MasterAutocompObj
import com.calrovex.bookgangapurchase.data.MyOrderData.MyOrderObj
import com.calrovex.bookgangapurchase.data.PendingOrderData.PendingOrderObj
import com.calrovex.bookgangapurchase.data.ProfileAddresses.ProfileAddressObj
import com.calrovex.bookgangapurchase.data.Publications.PublicationObj
import com.calrovex.bookgangapurchase.data.SearchResult.Searchresultobj
import com.calrovex.bookgangapurchase.data.SignupData.SignupObj
import com.calrovex.bookgangapurchase.data.StaticTemplate.StaticTemplateObj
import com.calrovex.bookgangapurchase.data.TrackOrderData.TrackOrderObj
import com.calrovex.bookgangapurchase.data.Wishlist.WishlistObj
import com.calrovex.bookgangapurchase.data.countryData.CountryListObj
import com.calrovex.bookgangapurchase.data.stateData.StateDataObj

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ApiService {
    /**
     * Needs only the action and credentials; Gson maps the JSON reply into HomeSliderObj.
     */
    @FormUrlEncoded
    @POST("CallForDataOperations")
    fun homePageSlider(
        @Field("Action") action: String,
        @Field("ActKey") actKey: String,
        @Field("Username") username: String,
        @Field("Password") password: String
    ): Call<HomeSliderObj>

    /**
     * Has the same four fields as homePageSlider, so only the Action value and the result type
     * tell the two requests apart.
     */
    @FormUrlEncoded
    @POST("CallForDataOperations")
    fun homePageAllBooks(
        @Field("Action") action: String,
        @Field("ActKey") actKey: String,
        @Field("Username") username: String,
        @Field("Password") password: String
    ): Call<HomeBooksObj>

    /**
     * The book is identified under the key "BookID", with a capital D.
     */
    @FormUrlEncoded
    @POST("CallForDataOperations")
    fun bookDetails(
        @Field("Action") action: String,
        @Field("ActKey") actKey: String,
        @Field("Username") username: String,
        @Field("Password") password: String,
        @Field("BookID") bookid: String
    ): Call<BookDetailsObj>

    /**
     * The Kotlin parameter is named bookid, but its value is sent under "BookNum". The reply
     * parses into the same BookDetailsObj that bookDetails returns.
     */
    @FormUrlEncoded
    @POST("CallForDataOperations")
    fun bookDetailsBySerialNo(
        @Field("Action") action: String,
        @Field("ActKey") actKey: String,
        @Field("Username") username: String,
        @Field("Password") password: String,
        @Field("BookNum") bookid: String
    ): Call<BookDetailsObj>

    /**
     * Returns a raw ResponseBody, so the caller must read and parse the body string itself. An
     * OkHttp body can be read only once. The key here is "BookId", which differs in case from
     * bookDetails' "BookID".
     */
    @FormUrlEncoded
    @POST("CallForDataOperations")
    fun getSimilarBooks(
        @Field("Action") action: String,
        @Field("ActKey") actKey: String,
        @Field("Username") username: String,
        @Field("Password") password: String,
        @Field("BookId") bookId: String
    ): Call<ResponseBody>

    /**
     * Paging values go as Strings under StartIndex and ItemsPerPage. Here the credentials come
     * after the search and paging fields, unlike most methods, so positional arguments must follow
     * this order.
     */
    @FormUrlEncoded
    @POST("CallForDataOperations")
    fun getAuthors(
        @Field("Action") action: String,
        @Field("ActKey") actKey: String,
        @Field("AuthorName") authorName: String,
        @Field("StartIndex") startIndex: String,
        @Field("ItemsPerPage") itemsPerPage: String,
        @Field("Username") username: String,
        @Field("Password") password: String
    ): Call<AuthorObj>

    /**
     * Lists categories with only action and credentials; the reply parses into CategoriesObj.
     */
    @FormUrlEncoded
    @POST("CallForDataOperations")
    fun allCategories(
        @Field("Action") action: String,
        @Field("ActKey") actKey: String,
        @Field("Username") username: String,
        @Field("Password") password: String
    ): Call<CategoriesObj>

    /**
     * Parses into the same CategoriesObj as allCategories, so the top-level and child lists can
     * share one model. The parent is sent under ParentCategoryId.
     */
    @FormUrlEncoded
    @POST("CallForDataOperations")
    fun getChildCategories(
        @Field("Action") action: String,
        @Field("ActKey") actKey: String,
        @Field("Username") username: String,
        @Field("Password") password: String,
        @Field("ParentCategoryId") parentCategoryId: String
    ): Call<CategoriesObj>   //for child category list

    /**
     * The tab is chosen by LandingPageTabid; the reply parses into CategoryListObj.
     */
    @FormUrlEncoded
    @POST("CallForDataOperations")
    fun categoryList(
        @Field("Action") action: String,
        @Field("ActKey") actKey: String,
        @Field("Username") username: String,
        @Field("Password") password: String,
        @Field("LandingPageTabid") landingPageTabid: String
    ): Call<CategoryListObj>

    /**
     * Needs BookType along with BookId. The reply is a raw body the caller must interpret.
     */
    @FormUrlEncoded
    @POST("CallForDataOperations")
    fun addToWishlist(
        @Field("Action") action: String,
        @Field("ActKey") actKey: String,
        @Field("Username") username: String,
        @Field("Password") password: String,
        @Field("BookId") bookId: String,
        @Field("BookType") bookType: String
    ): Call<ResponseBody> //for add to wish list

    /**
     * Fetches the wishlist for the supplied credentials; the reply is Gson-parsed into
     * WishlistObj.
     */
    @FormUrlEncoded
    @POST("CallForDataOperations")
    fun wishlistData(
        @Field("Action") action: String,
        @Field("ActKey") actKey: String,
        @Field("Username") username: String,
        @Field("Password") password: String
    ): Call<WishlistObj>

    /**
     * Fetches the cart for the supplied credentials; the reply is Gson-parsed into CartObj.
     */
    @FormUrlEncoded
    @POST("CallForDataOperations")
    fun cartData(
        @Field("Action") action: String,
        @Field("ActKey") actKey: String,
        @Field("Username") username: String,
        @Field("Password") password: String
    ): Call<CartObj>

    /**
     * Cart calls name the type field "OrderedBookType", while the wishlist calls use "BookType".
     * Passing the value under the other key would not match this request.
     */
    @FormUrlEncoded
    @POST("CallForDataOperations")
    fun removeFromCart(
        @Field("Action") action: String,
        @Field("ActKey") actKey: String,
        @Field("Username") username: String,
        @Field("Password") password: String,
        @Field("BookId") bookId: String,
        @Field("OrderedBookType") orderedBookType: String
    ): Call<ResponseBody> //for remove from cart

    /**
     * Mirrors addToWishlist field for field, so Action is the only form value that tells removal
     * from adding.
     */
    @FormUrlEncoded
    @POST("CallForDataOperations")
    fun removeFromWishlist(
        @Field("Action") action: String,
        @Field("ActKey") actKey: String,
        @Field("Username") username: String,
        @Field("Password") password: String,
        @Field("BookId") bookId: String,
        @Field("BookType") bookType: String
    ): Call<ResponseBody>

    /**
     * Quantity is sent as text, so the caller converts any number to a String before the call.
     */
    @FormUrlEncoded
    @POST("CallForDataOperations")
    fun addToCart(
        @Field("Action") action: String,
        @Field("ActKey") actKey: String,
        @Field("Username") username: String,
        @Field("Password") password: String,
        @Field("BookId") bookId: String,
        @Field("OrderedBookType") orderedBookType: String,
        @Field("Quantity") quantity: String
    ): Call<ResponseBody> //add to cart

    /**
     * Sends the review fields with the credentials. The email goes under "EmailAddress", not
     * "Email".
     */
    @FormUrlEncoded
    @POST("CallForDataOperations")
    fun addBookReview(
        @Field("Action") action: String,
        @Field("ActKey") actKey: String,
        @Field("Username") username: String,
        @Field("Password") password: String,
        @Field("BookId") bookid: String,
        @Field("Name") name: String,
        @Field("EmailAddress") email: String,
        @Field("Rating") rating: String,
        @Field("Comment") comment: String
    ): Call<ResponseBody>

    /**
     * Sends only the email, with no Username or Password, so it can be used before sign-in.
     */
    @FormUrlEncoded
    @POST("CallForDataOperations")
    fun forgotpwd(
        @Field("Action") action: String,
        @Field("ActKey") actKey: String,
        @Field("Email") email: String
    ): Call<ResponseBody>

    /**
     * The page's name is sent under the "pagename" key. No credentials are
     * included.
     */
    @FormUrlEncoded
    @POST("CallForDataOperations")
    fun staticTemplate(
        @Field("Action") action: String,
        @Field("ActKey") actKey: String,
        @Field("pagename") pageName: String
    ): Call<StaticTemplateObj>

    /**
     * Sends Username but no Password. The keys "EMailAddress", "Detaiils", "preferredTime" and
     * "ContactUsFor" must stay spelled as written, because Retrofit sends them as-is. The comment,
     * time and dropdown choice travel under those keys.
     */
    @FormUrlEncoded
    @POST("CallForDataOperations")
    fun contactUsForm(
        @Field("Action") action: String,
        @Field("ActKey") actKey: String,
        @Field("Username") username: String,
        @Field("IsAbused") isAbused: String,
        @Field("EMailAddress") email: String,
        @Field("Detaiils") comment: String,
        @Field("preferredTime") preferredTime: String,
        @Field("ContactUsFor") selectedSpinnerItem: String,
        @Field("Phone") phone: String
    ): Call<ResponseBody>

    /**
     * Sends contact details under Email, PhoneNo and Name alongside the BookId.
     */
    @FormUrlEncoded
    @POST("CallForDataOperations")
    fun notifyMe(
        @Field("Action") action: String,
        @Field("ActKey") actKey: String,
        @Field("Username") username: String,
        @Field("Password") password: String,
        @Field("BookId") bookId: String,
        @Field("Email") email: String,
        @Field("PhoneNo") phoneNo: String,
        @Field("Name") name: String
    ): Call<ResponseBody>

    /**
     * Takes seventeen non-null Strings, so every filter, sort and paging value must be supplied
     * even when unused. Paging uses StartIndex and ItemsPerPage, as in getAuthors.
     */
    @FormUrlEncoded
    @POST("CallForDataOperations")
    fun getSearchResults(
        @Field("Action") action: String,
        @Field("ActKey") actKey: String,
        @Field("Username") username: String,
        @Field("Password") password: String,
        @Field("AdvanceSearch") advanceSearch: String,
        @Field("BookSearchTags") bookSearchTags: String,
        @Field("BindingType") bindingType: String,
        @Field("ISBN") isbn: String,
        @Field("LanguageID") languageId: String,
        @Field("CategoryID") categoryId: String,
        @Field("BookType") bookType: String,
        @Field("AuthorName") authorName: String,
        @Field("PublicationName") publicationName: String,
        @Field("BookName") bookName: String,
        @Field("SortBy") sortBy: String,
        @Field("StartIndex") startIndex: String,
        @Field("ItemsPerPage") itemsPerPage: String
    ): Call<Searchresultobj>

    /**
     * Sends the typed text as SearchText together with a BookType; the reply parses into
     * MasterAutocompObj.
     */
    @FormUrlEncoded
    @POST("CallForDataOperations")
    fun masterAutocompleteData(
        @Field("Action") action: String,
        @Field("ActKey") actKey: String,
        @Field("Username") username: String,
        @Field("Password") password: String,
        @Field("SearchText") searchText: String,
        @Field("BookType") bookType: String
    ): Call<MasterAutocompObj>

    /**
     * Parses the reply into SignupObj, the same model that signup and getProfileDetails return.
     */
    @FormUrlEncoded
    @POST("CallForDataOperations")
    fun login(
        @Field("Action") action: String,
        @Field("ActKey") actkey: String,
        @Field("Username") username: String,
        @Field("Password") password: String
    ): Call<SignupObj>

    /**
     * Sends the same four fields as login but hands back the raw body, so the caller parses the
     * reply itself.
     */
    @FormUrlEncoded
    @POST("CallForDataOperations")
    fun newLogin( //this function return response body
        @Field("Action") action: String,
        @Field("ActKey") actkey: String,
        @Field("Username") username: String,
        @Field("Password") password: String
    ): Call<ResponseBody>

    /**
     * Identifies the user by Email and Password rather than Username. CountryId and Gender are
     * sent as Strings.
     */
    @FormUrlEncoded
    @POST("CallForDataOperations")
    fun signup(
        @Field("Action") action: String,
        @Field("ActKey") actkey: String,
        @Field("FirstName") firstname: String,
        @Field("LastName") lastname: String,
        @Field("Email") email: String,
        @Field("Password") password: String,
        @Field("CountryId") countryId: String,
        @Field("Gender") gender: String
    ): Call<SignupObj>

    /**
     * Lists vouchers for the supplied credentials; the reply parses into GiftVouchersObj.
     */
    @FormUrlEncoded
    @POST("CallForDataOperations")
    fun getGiftVouchers(
        @Field("Action") action: String,
        @Field("ActKey") actKey: String,
        @Field("Username") username: String,
        @Field("Password") password: String
    ): Call<GiftVouchersObj>

    /**
     * The Kotlin parameter is named voucherCode, but its value is sent under "VoucherId".
     */
    @FormUrlEncoded
    @POST("CallForDataOperations")
    fun deletePendingVoucher(
        @Field("Action") action: String,
        @Field("ActKey") actKey: String,
        @Field("Username") username: String,
        @Field("Password") password: String,
        @Field("VoucherId") voucherCode: String
    ): Call<ResponseBody>

    /**
     * Reuses the search result model, so recently viewed books can be shown with the search result
     * types. TopCount is sent as a String.
     */
    @FormUrlEncoded
    @POST("CallForDataOperations")
    fun recentlyViewedBooks(
        @Field("Action") action: String,
        @Field("ActKey") actKey: String,
        @Field("Username") username: String,
        @Field("Password") password: String,
        @Field("TopCount") topCount: String,
        @Field("SortBy") sortBy: String
    ): Call<Searchresultobj>

    /**
     * Sends the Email field along with the credentials and returns the raw body.
     */
    @FormUrlEncoded
    @POST("CallForDataOperations")
    fun getEmailVerified(
        @Field("Action") action: String,
        @Field("ActKey") actKey: String,
        @Field("Username") username: String,
        @Field("Password") password: String,
        @Field("Email") email: String
    ): Call<ResponseBody>

    /**
     * Returns SignupObj, so profile data is read through the same model as login and signup.
     */
    @FormUrlEncoded
    @POST("CallForDataOperations")
    fun getProfileDetails(
        @Field("Action") action: String,
        @Field("ActKey") actKey: String,
        @Field("Username") username: String,
        @Field("Password") password: String
    ): Call<SignupObj>

    /**
     * Nineteen String fields, several with lowercase keys such as "stateid", "statename",
     * "cityid", "pinzip" and "emailaddress". The homephone argument is sent as "PhoneNumber" and
     * mobileno as "MobileNo". Both the city and state ids and their names are sent.
     */
    @FormUrlEncoded
    @POST("CallForDataOperations")
    fun updateProfileDetails(
        @Field("Action") action: String,
        @Field("ActKey") actKey: String,
        @Field("Username") username: String,
        @Field("Password") password: String,
        @Field("FirstName") firstname: String,
        @Field("MiddleName") middlename: String,
        @Field("LastName") lastname: String,
        @Field("Gender") genderVal: String,
        @Field("PhoneNumber") homephone: String,
        @Field("MobileNo") mobileno: String,
        @Field("CountryId") selectedCountryId: String,
        @Field("AddressLine1") address1: String,
        @Field("AddressLine2") address2: String,
        @Field("stateid") selectedStateId: String,
        @Field("statename") statename: String,
        @Field("cityid") selectedCityId: String,
        @Field("CityName") selectedCityName: String,
        @Field("pinzip") pinzip: String,
        @Field("emailaddress") email: String
    ): Call<ResponseBody>

    /**
     * Lists the user's saved addresses; the reply parses into ProfileAddressObj.
     */
    @FormUrlEncoded
    @POST("CallForDataOperations")
    fun profileAddressListing(
        @Field("Action") action: String,
        @Field("ActKey") actKey: String,
        @Field("Username") username: String,
        @Field("Password") password: String
    ): Call<ProfileAddressObj>

    /**
     * ProfileXDeliveryAddressId tells the server which address the request concerns. Ids and
     * display names are sent for city, state and country, so the caller supplies both for each.
     */
    @FormUrlEncoded
    @POST("CallForDataOperations")
    fun addUpdateAddressDetails(
        @Field("Action") action: String,
        @Field("ActKey") actKey: String,
        @Field("Username") username: String,
        @Field("Password") password: String,
        @Field("ProfileXDeliveryAddressId") profileXDeliveryAddressId: String,
        @Field("Name") name: String,
        @Field("AddressLine1") addressLine1: String,
        @Field("AddressLine2") addressLine2: String,
        @Field("PINZIPCode") pinzipCode: String,
        @Field("CityId") selectedCityId: String,
        @Field("CityName") selectedCityName: String,
        @Field("StateId") selectedStateId: String,
        @Field("StateName") selectedStateName: String,
        @Field("CountryId") selectedCountryId: String,
        @Field("CountryName") selectedCountryName: String,
        @Field("PhoneNumber") phoneNumber: String,
        @Field("MobileNumber") mobileNumber: String
    ): Call<ResponseBody>

    /**
     * The account credentials go in Username and Password, separately from OldPassword and
     * NewPassword.
     */
    @FormUrlEncoded
    @POST("CallForDataOperations")
    fun changePassword(
        @Field("Action") action: String,
        @Field("ActKey") actKey: String,
        @Field("Username") username: String,
        @Field("Password") password: String,
        @Field("OldPassword") oldPwd: String,
        @Field("NewPassword") newPwd: String
    ): Call<ResponseBody>

    /**
     * Looks up a single order by OrderId; the reply parses into TrackOrderObj.
     */
    @FormUrlEncoded
    @POST("CallForDataOperations")
    fun trackOrder(
        @Field("Action") action: String,
        @Field("ActKey") actKey: String,
        @Field("Username") username: String,
        @Field("Password") password: String,
        @Field("OrderId") orderId: String
    ): Call<TrackOrderObj>

    /**
     * Sends the requested title, author, publication and language as free text, plus the
     * requester's name, email, comments and phone.
     */
    @FormUrlEncoded
    @POST("CallForDataOperations")
    fun requestBook(
        @Field("Action") action: String,
        @Field("ActKey") actKey: String,
        @Field("Username") username: String,
        @Field("Password") password: String,
        @Field("BookTitle") bookTitle: String,
        @Field("AuthorName") authorName: String,
        @Field("PublicationName") publicationName: String,
        @Field("LanguageName") languageName: String,
        @Field("Name") name: String,
        @Field("EmailAddress") emailAddress: String,
        @Field("Comments") comments: String,
        @Field("PhoneNumber") phoneNumber: String
    ): Call<ResponseBody>

    /**
     * Needs only the action and credentials; the reply parses into PendingOrderObj.
     */
    @FormUrlEncoded
    @POST("CallForDataOperations")
    fun pendingOrder(
        @Field("Action") action: String,
        @Field("ActKey") actKey: String,
        @Field("Username") username: String,
        @Field("Password") password: String
    ): Call<PendingOrderObj>

    /**
     * Paging here is a StartIndex and EndIndex range, unlike the ItemsPerPage paging in search.
     */
    @FormUrlEncoded
    @POST("CallForDataOperations")
    fun myOrderList(
        @Field("Action") action: String,
        @Field("ActKey") actKey: String,
        @Field("Username") username: String,
        @Field("Password") password: String,
        @Field("OrderNumber") orderNumber: String,
        @Field("StartIndex") startIndex: String,
        @Field("EndIndex") endIndex: String

    ): Call<MyOrderObj>

    /**
     * Fetches languages with the credentials; the reply parses into LanguageObj.
     */
    @FormUrlEncoded
    @POST("CallForDataOperations")
    fun getLanguages(
        @Field("Action") action: String,
        @Field("ActKey") actKey: String,
        @Field("Username") username: String,
        @Field("Password") password: String
    ): Call<LanguageObj>

    /**
     * Has the same shape and argument order as getAuthors, with PublicationName in place of
     * AuthorName.
     */
    @FormUrlEncoded
    @POST("CallForDataOperations")
    fun getPublication(
        @Field("Action") action: String,
        @Field("ActKey") actKey: String,
        @Field("PublicationName") publicationName: String,
        @Field("StartIndex") startIndex: String,
        @Field("ItemsPerPage") itemsPerPage: String,
        @Field("Username") username: String,
        @Field("Password") password: String
    ): Call<PublicationObj>


    /**
     * Needs no credentials and returns the raw body for the caller to parse.
     */
    @FormUrlEncoded
    @POST("CallForDataOperations")
    fun getBaseSetting(
        @Field("Action") action: String,
        @Field("ActKey") actKey: String
    ): Call<ResponseBody>

    /**
     * Sends only Action and ActKey; the reply parses into CountryListObj.
     */
    @FormUrlEncoded
    @POST("CallForDataOperations")
    fun getCountryData(
        @Field("Action") action: String,
        @Field("ActKey") actKey: String
    ): Call<CountryListObj>

    /**
     * The country key is "countryId", with a lowercase c, unlike getCityData's "CountryId".
     */
    @FormUrlEncoded
    @POST("CallForDataOperations")
    fun getStateData(
        @Field("Action") action: String,
        @Field("ActKey") actKey: String,
        @Field("countryId") countryid: String
    ): Call<StateDataObj>

    /**
     * Posts to "getCity" instead of "CallForDataOperations" and sends WsParam instead of ActKey.
     * Kotlin tells this overload apart from the next one by its five arguments against four.
     */
    @FormUrlEncoded
    @POST("getCity")
    fun getCityData(
        @Field("Action") action: String,
        @Field("WsParam") wsparam: String,
        @Field("countryId") countryid: String,
        @Field("StateId") stateid: String,
        @Field("SearchText") searchtext: String
    ): Call<CityDataObj>

    /**
     * The four-argument overload goes to the shared endpoint and sends "CountryId", not the
     * "countryId" key used by the other overload. Both overloads parse into CityDataObj.
     */
    @FormUrlEncoded
    @POST("CallForDataOperations")
    fun getCityData(
        @Field("Action") action: String,
        @Field("ActKey") actKey: String,
        @Field("CountryId") countryid: String,
        @Field("StateId") stateid: String
    ): Call<CityDataObj>

    /**
     * The voucher is keyed "VoucherCode" here, but "VoucherId" in deletePendingVoucher. Paging
     * uses StartIndex and EndIndex, as in myOrderList.
     */
    @FormUrlEncoded
    @POST("CallForDataOperations")
    fun getVoucherTransaction(
        @Field("Action") action: String,
        @Field("ActKey") actKey: String,
        @Field("Username") username: String,
        @Field("Password") password: String,
        @Field("VoucherCode") voucherCode: String,
        @Field("StartIndex") startIndex: String,
        @Field("EndIndex") endIndex: String
    ): Call<GiftVoucherTransactionObj>

    companion object {
        // Builds a new OkHttp client and Retrofit instance on every call, with nothing cached.
        // Each returned service keeps the interceptors present when it was built.
        fun create(): ApiService {

            // Each of the connect, read and write timeouts is 300 seconds, which is five minutes
            // per phase.
            val httpClient =
                OkHttpClient().newBuilder().connectTimeout(300, TimeUnit.SECONDS)
                    .readTimeout(300, TimeUnit.SECONDS)
                    .writeTimeout(300, TimeUnit.SECONDS)
            // AddCookiesInterceptor is attached to every client this factory builds.
            httpClient.interceptors().add(AddCookiesInterceptor())
            // Cookies from the response are only captured once, when the flag is set
            if (Common.isSignUp_for_cookie_setting) {
                println("recieving cookies")
                // Only a service built while the flag is true gets ReceivedCookiesInterceptor, and
                // it keeps it for all its calls.
                httpClient.interceptors().add(ReceivedCookiesInterceptor())
                // Clearing the flag means the next create() call builds a client without the
                // receiving interceptor unless the flag is set again first.
                Common.isSignUp_for_cookie_setting = false
            }
            val client = httpClient.build()

            // Relative paths such as "CallForDataOperations" are resolved against Common.baseUrl.
            // Retrofit rejects a base URL whose path does not end in "/".
            val retrofit = Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(Common.baseUrl)
                .client(client)
                .build()
            // Returns a generated implementation of this interface. It is bound to the client
            // built above.
            return retrofit.create(ApiService::class.java)
        }
    }
}
