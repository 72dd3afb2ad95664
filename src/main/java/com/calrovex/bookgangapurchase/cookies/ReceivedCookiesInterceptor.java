/*
 * OkHttp interceptor that lets the request proceed unchanged and prints every response header,
 * masking Set-Cookie values. When the response carries any Set-Cookie headers, it replaces the
 * stored cookie set with those raw header values through Methods.setCookies. The response itself
 * is returned untouched.
 */
package com.calrovex.bookgangapurchase.cookies;

import com.calrovex.bookgangapurchase.activities.My_Application;

import java.io.IOException;
import java.util.HashSet;

import okhttp3.Interceptor;
import okhttp3.Response;

public class ReceivedCookiesInterceptor implements Interceptor {
    @Override public okhttp3.Response intercept(Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());


        for (int i = 0; i < originalResponse.headers().size(); i++)
        {
            String key = originalResponse.headers().name(i);
            // Cookie values carry session data and are not written to the log
            String value = "Set-Cookie".equalsIgnoreCase(key) ? "<hidden>" : originalResponse.header(key);
            // header(key) returns the last value for that name, so a header repeated in the
            // response prints that last value once per occurrence.
            System.out.println("headersss= "+key+" :  "+value);
        }

        // Persist the received cookies so later requests can send them back
        if (!originalResponse.headers("Set-Cookie").isEmpty()) {
            // A fresh set is built, so cookies from earlier responses are dropped rather than
            // merged, and identical header values collapse into one entry.
            HashSet<String> cookies = new HashSet<>();

            for (String header : originalResponse.headers("Set-Cookie")) {
                cookies.add(header);
            }

            // Writes through the application-wide context instead of any request-specific one.
            Methods.setCookies(My_Application.getAppContext(), cookies);

        } else {
            // Stored cookies are left as they were when a response has no Set-Cookie header.
            System.out.println("headers== are empty");
        }

        return originalResponse;
    }
}
