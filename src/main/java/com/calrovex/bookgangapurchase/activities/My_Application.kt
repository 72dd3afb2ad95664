package com.calrovex.bookgangapurchase.activities

import android.app.Application
import android.content.Context

/**
 * Application class; keeps the application context for code that has no Context of its own
 * (Common's preferences, the cookie interceptors).
 */
class My_Application : Application() {

    override fun onCreate() {
        super.onCreate()
        context = applicationContext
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
