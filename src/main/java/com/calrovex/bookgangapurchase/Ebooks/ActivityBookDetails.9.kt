package com.calrovex.bookgangapurchase.Ebooks

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.calrovex.bookgangapurchase.R
import com.calrovex.bookgangapurchase.adapters.SectionListDataAdapter
import com.calrovex.bookgangapurchase.common.Common
import com.calrovex.bookgangapurchase.data.HomeBooks.HomeBooksDtBooksItem
import com.calrovex.bookgangapurchase.restApi.ApiService
import java.io.IOException
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Screen for one book; book_id is the book sent with the notify-me request.
 */
class ActivityBookDetails : AppCompatActivity() {
    private var book_id: String = ""

    internal fun showNotifyDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_notify_me)

        val window = dialog.window
        // A transparent window background lets only the layout's own drawing show around the
        // dialog content.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Wrap-content sizing stops the window stretching to the default dialog width.
        window!!.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val tvTitle = dialog.findViewById(R.id.name) as TextView
        val tv_sucess = dialog.findViewById(R.id.tv_sucess) as TextView
        val ll_editable_view = dialog.findViewById(R.id.ll_editable_view) as LinearLayout
        val ed_name = dialog.findViewById(R.id.ed_name) as EditText
        val ed_contactno = dialog.findViewById(R.id.ed_contactno) as EditText
        val ed_email = dialog.findViewById(R.id.ed_email) as EditText
        tvTitle.setText(R.string.app_name)
        // Prefill the contact fields for a logged-in user
        if (Common.isLoggedIn()) {
            ed_email.setText(Common.email)
            ed_name.setText(Common.getPrefValue("firstName"))
            ed_contactno.setText(Common.getPrefValue("mobileNumber"))
        }

        val dialogButton = dialog.findViewById(R.id.bt_proceed) as Button
        val iv_cancel = dialog.findViewById(R.id.iv_cancel) as ImageView
        // The name is always required, and at least one of contact number or email. With all three
        // empty the alert reads "Please enter Name, Contact no. or Email".
        dialogButton.setOnClickListener(View.OnClickListener {
            var msg: String = ""
            if (ed_name.text.toString().equals("")) {
                msg = "Name"
            }
            if (ed_contactno.text.toString().equals("") && ed_email.text.toString().equals("")) {
                if (msg.equals("")) {
                    msg = "Contact no. or Email"
                } else {
                    msg = msg + ", " + "Contact no. or Email"
                }
            }
            if (!(msg.equals(""))) {
                val builder = AlertDialog.Builder(this@ActivityBookDetails)
                builder.setTitle(R.string.app_name)
                builder.setMessage("Please enter " + msg)
                // Ok closes only the alert, so the notify dialog stays open with the entered text.
                builder.setPositiveButton("Ok", DialogInterface.OnClickListener { dialog, which -> dialog.cancel() })
                val alertDialog = builder.create()
                alertDialog.show()
            } else {
                // Without a connection only a toast is shown and the dialog stays open for a
                // retry.
                if (Common.isInternetConnected(this@ActivityBookDetails))
                    notifyMe(book_id, ed_email.text.toString(), ed_contactno.text.toString(), ed_name.text.toString(), tv_sucess, ll_editable_view)
                else
                    Common.showToast(this@ActivityBookDetails, Common.internetMsg)
            }

        })


        dialog.show()
        iv_cancel.setOnClickListener(View.OnClickListener {
            dialog.dismiss()
        })
    }

    private fun getSimilarBooks(bookid: String) {
        val request = ApiService.create().getSimilarBooks("GETSIMILARBOOKS", Common.actKey, Common.username, Common.password, bookid)
        println("BASE_SETTINGS params :${request.request().url().encodedPath()} action=BASE_SETTINGS")
        request.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                println("Status code home page :${response.code()}")
                try {
                    // The action fails and falls into the catch blocks if the body is not a JSON
                    // object.
                    val json = JSONObject(response.body()?.string())
                    println("REsponse GETSIMILARBOOKS:$json")
                    val sta: String = json.getString("status")
                    // The status is matched ignoring case, so "True" is also accepted.
                    if (sta.equals("true", true)) {
                        // Reading "data" as a string and parsing it again accepts it either as a
                        // nested object or as a JSON-encoded string.
                        val dtbook = JSONObject(json.getString("data"))
                        val dtbookarray: JSONArray = dtbook.getJSONArray("dtSimilarBooks")
                        // A missing key in any item throws JSONException and ends the loop; items
                        // added before it remain in the list.
                        for (i in 0 until dtbookarray.length()) {
                            val bookitem = dtbookarray.getJSONObject(i)
                            val bookid = bookitem.getString("BookID")
                            val authorname = bookitem.getString("a")
                            val booktitle = bookitem.getString("NativeBookTitle")
                            val subtitle = bookitem.getString("NativeSubTitle")
                            val inrprice = bookitem.getString("INRPrice")
                            val usdprice = bookitem.getString("USDPrice")
                            val thumbimage = bookitem.getString("ThumbnailURL")
                            val normalimage = bookitem.getString("NormalImageURL")
                            val smallImage = bookitem.getString("SmallImageURL")
                            val nativeauthor = bookitem.getString("NativeAuthorName")

                            val isdiscount = bookitem.getString("IsDiscountAvilable")
                            val saleDiscount = bookitem.getString("SaleDiscount")
                            val inroriginalprice = bookitem.getString("INROriginalPrice")
                            // Fields the response lacks are set to "". Both title fields take the
                            // native title, and all three author fields take the native author
                            // name.
                            val homebook = HomeBooksDtBooksItem()
                            homebook.uSDeBookPrice = ("")
                            homebook.thumbnailURL = (thumbimage)
                            homebook.uSDOriginalPrice = ("")
                            homebook.sequence = ("")
                            homebook.uSDPrice = (usdprice)
                            homebook.bookTitle = (booktitle)
                            homebook.nativeBookTitle = (booktitle)
                            homebook.iNReBookPrice = ("")
                            homebook.nativeAuthor = (nativeauthor)
                            homebook.nativeAuthorName = (nativeauthor)
                            homebook.iNROriginalPrice = (inroriginalprice)
                            homebook.bookID = (bookid)
                            homebook.normalImageURL = (normalimage)
                            homebook.averageRating = ("")
                            homebook.iNRPrice = (inrprice)
                            homebook.author = (nativeauthor)
                            homebook.landingPageTabid = ("")
                            homebook.smallImageURL = (smallImage)

                            homebook.saleDiscount = (saleDiscount)
                            singleSectionItems.add(homebook)
                        }
                        // An empty result hides the similar-books section, but the adapter is
                        // still attached.
                        if (singleSectionItems.size == 0) {
                            ll_similarbooks.visibility = View.GONE
                        }
                        val itemListDataAdapter = SectionListDataAdapter(singleSectionItems, this@ActivityBookDetails)

                        recycler_view_list.setHasFixedSize(true)
                        recycler_view_list.layoutManager = LinearLayoutManager(this@ActivityBookDetails, LinearLayoutManager.HORIZONTAL, false)
                        recycler_view_list.adapter = itemListDataAdapter
                    } else {
                        // A duration of 1 is Toast.LENGTH_LONG.
                        Toast.makeText(this@ActivityBookDetails, "Something went wrong", 1).show()
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }

            // A network failure is only logged, so the section keeps whatever it showed before.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                Log.e("Home page list failure", t.toString())
            }

        })
    }


}
