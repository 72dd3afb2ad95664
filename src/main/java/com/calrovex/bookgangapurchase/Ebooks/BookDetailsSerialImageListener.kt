/*
 * Listens to a Glide image load for the book-details activity and adjusts the iv_org view to
 * match. If the load fails, the Handler inside the handler Ref posts a second load of whatever URL
 * imgUrl holds at that moment, using the same request options. If it succeeds, the first entry of
 * the response's dtBookDetails list has its display height limited to 500 and its width to 400.
 * Those values then set iv_org's layout size.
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

class BookDetailsSerialImageListener(private val handler: Ref.ObjectRef<Handler?>,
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
        return false
    }


    override fun onResourceReady(p0: Drawable?, p1: Any?, p2: Target<Drawable?>?, p3: DataSource?, p4: Boolean): Boolean {

        if(response.body()!!.data.dtBookDetails[0].displayImageHeight.toInt()>500)
            response.body()!!.data.dtBookDetails[0].displayImageHeight= "500"

        // Example: a width of "650" is rewritten as "400", while "300" is left as it is.
        if(response.body()!!.data.dtBookDetails[0].displayImageWidth.toInt()>400)
            response.body()!!.data.dtBookDetails[0].displayImageWidth= "400"


        val width: Int = response.body()!!.data.dtBookDetails[0].displayImageWidth.toInt()
        val height: Int = response.body()!!.data.dtBookDetails[0].displayImageHeight.toInt()
        val scaleWidth = Math.round(width * (activity.resources!!.displayMetrics.xdpi/ DisplayMetrics.DENSITY_DEFAULT))//width * to_pix
        val scaleHeight =
            Math.round(height * (activity.resources!!.displayMetrics.xdpi/ DisplayMetrics.DENSITY_DEFAULT))//height * to_pix

        // The layout params are changed in place, so requestLayout is needed to make iv_org
        // measure again with the new size.
        activity.iv_org.layoutParams.width = scaleWidth
        activity.iv_org.layoutParams.height = scaleHeight
        activity.iv_org.requestLayout()
        // Returning false hands the drawable on to Glide, so it is still set into the target as
        // usual.
        return false
    }


}
