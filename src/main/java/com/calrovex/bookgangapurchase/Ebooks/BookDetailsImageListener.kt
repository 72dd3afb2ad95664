/*
 * Sizes the book-details activity's iv_org view after a Glide image load, and retries the load
 * when it fails. On failure, it posts a fresh load of imgUrl's current value through the handler
 * held in its Ref. If that handler is null, nothing is posted. On success, it caps the first book
 * entry's display size in the response body, converts that size to pixels and resizes iv_org.
 */
package com.calrovex.bookgangapurchase.Ebooks

import android.graphics.drawable.Drawable
import android.os.Handler
import android.util.DisplayMetrics
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.calrovex.bookgangapurchase.data.BookDetails.BookDetailsObj
import kotlin.jvm.internal.Ref
import retrofit2.Response

class BookDetailsImageListener(private val handler: Ref.ObjectRef<Handler?>,
                               private val activity: ActivityBookDetails,
                               private val imgUrl: Ref.ObjectRef<String?>,
                               private val requestOptions: RequestOptions,
                               private val response: Response<BookDetailsObj?>) :
    RequestListener<Drawable?> {

    override fun onLoadFailed(p0: GlideException?, p1: Any?, p2: Target<Drawable?>?, p3: Boolean): Boolean {

        handler.element?.post {
            Glide.with(activity).load(imgUrl.element).apply(requestOptions).into(
                activity.iv_org
            )
        }
        // Returning false lets Glide carry on with its default failure handling for the original
        // request.
        return false
    }


    override fun onResourceReady(p0: Drawable?, p1: Any?, p2: Target<Drawable?>?, p3: DataSource?, p4: Boolean): Boolean {

        // The caps are written back into the response body as strings, so later readers of the
        // same body see 500 and 400. toInt throws on text that is not a number.
        if(response.body()!!.data.dtBookDetails[0].displayImageHeight.toInt()>500)
            response.body()!!.data.dtBookDetails[0].displayImageHeight= "500"

        if(response.body()!!.data.dtBookDetails[0].displayImageWidth.toInt()>400)
            response.body()!!.data.dtBookDetails[0].displayImageWidth= "400"


        val width: Int = response.body()!!.data.dtBookDetails[0].displayImageWidth.toInt()
        val height: Int = response.body()!!.data.dtBookDetails[0].displayImageHeight.toInt()
        // The size is scaled by xdpi over 160, so a width of 400 at xdpi 320 becomes 800 pixels.
        val scaleWidth = Math.round(width * (activity.resources!!.displayMetrics.xdpi/ DisplayMetrics.DENSITY_DEFAULT))//width * to_pix
        val scaleHeight =
            Math.round(height * (activity.resources!!.displayMetrics.xdpi/ DisplayMetrics.DENSITY_DEFAULT))//height * to_pix

        activity.iv_org.layoutParams.width = scaleWidth
        activity.iv_org.layoutParams.height = scaleHeight
        activity.iv_org.requestLayout()
        return false
    }


}
