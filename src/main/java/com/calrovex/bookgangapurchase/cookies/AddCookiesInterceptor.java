package com.calrovex.bookgangapurchase.cookies;

import com.calrovex.bookgangapurchase.activities.My_Application;

import java.io.IOException;
import java.util.HashSet;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp interceptor that sends the cookies saved by ReceivedCookiesInterceptor and the login
 * screen back with every request.
 */
public class AddCookiesInterceptor implements Interceptor {
    @Override public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();

        HashSet<String> cookies = Methods.getCookies(My_Application.getAppContext());

        // The stored values are whole Set-Cookie lines ("name=value; path=/; HttpOnly"). Only the
        // name=value part before the first ';' is sent, all of them joined in one Cookie header.
        StringBuilder cookieHeader = new StringBuilder();
        for (String cookie : cookies) {
            if (cookieHeader.length() > 0) {
                cookieHeader.append("; ");
            }
            cookieHeader.append(cookie.split(";")[0].trim());
        }

        // Nothing stored yet (before the first login): the request goes out without a Cookie header.
        if (cookieHeader.length() > 0) {
            builder.header("Cookie", cookieHeader.toString());
        }

        return chain.proceed(builder.build());
    }
}
