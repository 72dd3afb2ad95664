/*
 * Reads and writes one string set stored under the key cookies in the private MyPref preferences.
 * Both methods go through the application context, so callers holding any Context share the same
 * store.
 */
package com.calrovex.bookgangapurchase.cookies;

import android.content.Context;

import java.util.HashSet;

public class Methods {
    public static HashSet<String> getCookies(Context context) {
        // A new empty set is returned when nothing has been stored yet.
        return (HashSet<String>) context.getApplicationContext()
                .getSharedPreferences("MyPref", Context.MODE_PRIVATE)
                .getStringSet("cookies", new HashSet<String>());
    }
    public static boolean setCookies(Context context, HashSet<String> cookies) {
        // The caller's set replaces the stored one. commit writes synchronously and returns
        // whether the write succeeded.
        return context.getApplicationContext()
                .getSharedPreferences("MyPref", Context.MODE_PRIVATE)
                .edit()
                .putStringSet("cookies", cookies)
                .commit();
    }

}
