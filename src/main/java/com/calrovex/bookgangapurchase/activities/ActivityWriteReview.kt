/*
 * A screen where the user rates a book and writes a comment, then posts it to a server. onCreate
 * binds the views, reads the book id from the launching Intent, and sets a submit handler that
 * checks rating, name and comment. If any are missing, it shows an alert naming them; otherwise,
 * when online, it calls addReviews with credentials and the email held in Common. addReviews sends
 * the request asynchronously and, when the JSON reply reports success, shows a toast and closes
 * the screen.
 */
package com.calrovex.bookgangapurchase.activities

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.calrovex.bookgangapurchase.R
import com.calrovex.bookgangapurchase.common.Common
import com.calrovex.bookgangapurchase.restApi.ApiService
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ActivityWriteReview : AppCompatActivity() {

     lateinit var toolbar: Toolbar
     lateinit var tv_toolbar_title: TextView
     lateinit var iv_back: ImageView

    lateinit var edName: EditText
    lateinit var edEmail: EditText
    lateinit var edComment: EditText
    lateinit var btnSubmit: Button
    lateinit var ratingBar: RatingBar
    /**
     * Collects labels of missing inputs; it is cleared at the start of every submit click so
     * earlier errors don't carry over.
     */
    var strError:String = ""
    /**
     * Stays empty when no "book_id" extra arrives, and is still sent as-is in that case.
     */
    var bookId:String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_write_review)

        val llMain = findViewById<LinearLayout>(R.id.parentll)
        // Only status bar insets are requested, so both top and bottom padding come from that
        // inset type.
        ViewCompat.setOnApplyWindowInsetsListener(llMain) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            v.setPadding(0, systemBars.top, 0, systemBars.bottom)
            insets
        }
        println("Common.email= "+Common.email)
        // Keeps the keyboard closed when the screen opens, even though the first field could take
        // focus.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        toolbar=findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        tv_toolbar_title=toolbar.findViewById(R.id.tv_toolbar_title)
        tv_toolbar_title.text="Write Review"
        iv_back=toolbar.findViewById(R.id.iv_back)

        edName=findViewById(R.id.ed_name)
        edEmail=findViewById(R.id.ed_email)
        edComment=findViewById(R.id.ed_comment)
        btnSubmit=findViewById(R.id.btn_submit_review)
        ratingBar=findViewById(R.id.rb_review)




        iv_back.setOnClickListener { finish() }
        val intent: Intent = getIntent()
        val extras = intent.extras
        if (extras != null) {
            bookId= extras.getString("book_id","")
        }

        btnSubmit.setOnClickListener {
            strError = ""
            val strName=edName.text.toString()
            val strComment=edComment.text.toString()
            val ratingCount=ratingBar.rating

            // A rating of 0 is treated as "no rating chosen".
            if (ratingCount == 0f) {
                strError += " rating , "
            }
            if (strName == "") {
                strError += " name ,"
            }
            if (strComment == "") {
                strError += " comment "
            }

            println("strError = "+strError)

            if(strError!=""){
                // Trims the trailing separator so the message reads cleanly. With only rating
                // missing, " rating , " loses its ", " and becomes " rating ". With rating and
                // name missing, " rating ,  name ," doesn't end in ", ", so the regex leaves it
                // and the endsWith check drops the last comma instead.
                strError=strError.replace(Regex(", $"), "")
                if (strError.endsWith(",")) {
                    strError = strError.substring(0, strError.length - 1)
                }
                //Now show alert dialog with strError message
                val builder = AlertDialog.Builder(this)
                builder.setTitle(resources.getString(R.string.app_name))
                builder.setMessage("Please enter" + strError)
                builder.setPositiveButton("Ok") { dialog, which ->
                    dialog.dismiss()
                }
                val dialog = builder.create()
                dialog.show()
            }

            else{
                // The request is only attempted when a connection exists; otherwise the user just
                // sees a toast and must tap submit again.
                if(Common.isInternetConnected(this)){
                    addReviews("ADDBOOKREVIEW",Common.actKey,Common.username,Common.password,bookId,strName,Common.email,ratingBar.rating.toString(),strComment)
                }
                else{
                    Toast.makeText(this,"Internet Connection Not Available", Toast.LENGTH_SHORT).show()
                }
            }
        }

    }

    /**
     * Arguments are passed to addBookReview in the same order they arrive. The rating is the Float
     * rendered as text, e.g. 4.5f becomes "4.5".
     */
    private fun addReviews(action: String, actKey: String, username: String, password: String, bookId:String, name:String, email:String, rating:String, comment: String) {

        var apiService = ApiService.create()
        var call = apiService.addBookReview(action,actKey,username,password,bookId,name,email,rating,comment)
        println("API call addbookreview : "+Common.baseUrl+"-"+action+"-"+actKey+"-"+email+"-"+bookId+"-"+name+"-"+email+"-"+rating+"-"+comment+" ")

        // The call runs off the main thread, and Retrofit on Android delivers these callbacks back
        // on the main thread, so the toast and finish() are allowed here.
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                println("Response code add book review : "+response.code())
                // Any code other than 200 is only logged, and the screen stays open.
                if (response.code() == 200) {
                    println("Responce add book review "+response.body()+" ")

                    try {
                        // The body can be read only once; a null body throws here and is caught
                        // below, like malformed JSON or a missing "status" key.
                        var responseStr = response.body()!!.string()
                        val mainObj = JSONObject(responseStr)
                        var status = mainObj.getString("status")
                        // Any status other than "true" (case-insensitive) leaves the screen open
                        // with no message.
                        if (status.equals("true", ignoreCase = true)) {
                            Common.showToast(this@ActivityWriteReview,"Your review will be added soon")
                            this@ActivityWriteReview.finish()
                        }

                    }catch (e: Exception) {
                        e.printStackTrace()
                    }


                }
            }

            // Network or conversion failures are only logged; the user gets no feedback.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                println("Responce write review failed "+t.message+" ")
            }
        })
    }



}
