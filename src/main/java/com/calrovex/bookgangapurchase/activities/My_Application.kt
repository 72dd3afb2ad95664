package com.calrovex.bookgangapurchase.activities

import android.app.Application
import android.content.Context
import com.calrovex.bookgangapurchase.common.Common
import com.calrovex.bookgangapurchase.restApi.ApiService
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Application class; keeps the application context for code that has no Context of its own
 * (Common's preferences, the cookie interceptors), and starts the app: restores a saved login,
 * lets Home fetch its slider and lists, and loads the shop's settings.
 */
class My_Application : Application() {

    override fun onCreate() {
        super.onCreate()
        context = applicationContext
        Common.getUserData(this)
        Common.callSliderApi = true
        Common.callLandingPageApi = true
        ApiService.create().getBaseSetting("BASE_SETTINGS", Common.actKey).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                val settings = JSONObject(response.body()!!.string())
                if (settings.getString("status").equals("true", ignoreCase = true)) {
                    // Kept in the prefs that getUserData reads, so they hold until the next answer.
                    for (key in arrayOf("USDValueInINR", "OutOfStockBookIds", "MinBookCostForFreeShipping"))
                        Common.setPrefValue(key, settings.getString(key))
                    Common.current_version_from_api = settings.getString("CurrentVersion")
                    Common.getUserData(context)
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                println("BASE_SETTINGS failure $t")
            }
        })
    }

    companion object {
        // Set in onCreate, before any activity or API call can read it.
        lateinit var context: Context

        @JvmStatic
        fun getAppContext(): Context {
            return context
        }
    }
}
