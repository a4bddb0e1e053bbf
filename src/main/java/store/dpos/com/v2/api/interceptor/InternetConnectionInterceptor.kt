/*
 * OkHttp interceptor that checks connectivity before each request. When offline, it shows a
 * message and throws, so the request never reaches the network; otherwise it passes the request on
 * unchanged.
 */
package store.dpos.com.v2.api.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import store.dpos.com.R
import store.dpos.com.v2.OOApplication

class InternetConnectionInterceptor(
    var app: OOApplication
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response? {
        if (!app.isOnline()) {
            app.showMessage(R.string.internet_unavailable)
            // The message is shown first and the throw comes after it, so the user sees the notice
            // even if the caller handles the exception quietly.
            throw InternetException(app.getString(R.string.internet_unavailable))
        }

        return chain.proceed(chain.request())
    }
}
