package store.dpos.com.v2.di.module

import dagger.Module
import dagger.Provides
import java.security.KeyStore
import javax.inject.Singleton
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import store.dpos.com.v2.OOApplication
import store.dpos.com.v2.api.CustomerHttp
import store.dpos.com.v2.api.LoginHttp
import store.dpos.com.v2.api.NotificationHttp
import store.dpos.com.v2.api.PaymentMethodHttp
import store.dpos.com.v2.api.StoreLocationHttp
import store.dpos.com.v2.api.StreetHttp
import store.dpos.com.v2.api.interceptor.InternetConnectionInterceptor
import store.dpos.com.v2.model.Constants

/**
 * The network stack: one OkHttpClient and one Retrofit shared by the six backend services.
 */
@Module
class NetModule {

    /**
     * TLS sockets that trust the platform's certificate authorities.
     */
    @Singleton
    @Provides
    fun providesSSLSocketFactory(app: OOApplication): SSLSocketFactory {
        // A fresh TLS context that holds only the platform trust manager.
        val sslContext = SSLContext.getInstance("TLS")
        // Null key managers mean no client certificate is offered. Null randomness means the
        // default source is used.
        sslContext.init(null, arrayOf(trustManager), null)
        return sslContext.socketFactory
    }

    @Singleton
    @Provides
    fun provideInternetInterceptor(app: OOApplication): InternetConnectionInterceptor {
        // One instance for the whole app, built from the application.
        return InternetConnectionInterceptor(app)
    }

    /**
     * The trust manager is passed along with the socket factory: OkHttp can't read it back from
     * the factory on every platform.
     */
    @Singleton
    @Provides
    fun providesOkHttpClient(
            sslSocketFactory: SSLSocketFactory,
            internetConnectionInterceptor: InternetConnectionInterceptor): OkHttpClient {
        // addInterceptor makes it an application interceptor. It runs once per call, before any
        // connection, and can end the call by throwing.
        return OkHttpClient.Builder()
                .sslSocketFactory(sslSocketFactory, trustManager)
                .addInterceptor(internetConnectionInterceptor)
                .build()
    }

    /**
     * The backend is Constants.BASE_URL unless the system property api.base.url points elsewhere.
     * Scalars come before Gson so that a String body (CustomerHttp.insertCustomer) is sent raw.
     */
    @Singleton
    @Provides
    fun providesRetrofit(okHttpClient: OkHttpClient): Retrofit {
        // Retrofit rejects a base URL whose path does not end in '/'. A value given through
        // api.base.url must keep that ending.
        return Retrofit.Builder()
                .baseUrl(System.getProperty("api.base.url", Constants.BASE_URL))
                .client(okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
    }

    /**
     * Each service is a proxy created once. All of them share this Retrofit's client, base URL,
     * converters and RxJava2 adapter.
     */
    @Singleton
    @Provides
    fun providesNotificationHttp(retrofit: Retrofit): NotificationHttp {
        return retrofit.create(NotificationHttp::class.java)
    }

    @Singleton
    @Provides
    fun providesLoginHttp(retrofit: Retrofit): LoginHttp {
        return retrofit.create(LoginHttp::class.java)
    }

    @Singleton
    @Provides
    fun providesLocationHttp(retrofit: Retrofit): StoreLocationHttp {
        return retrofit.create(StoreLocationHttp::class.java)
    }

    @Singleton
    @Provides
    fun providesCustomernHttp(retrofit: Retrofit): CustomerHttp {
        return retrofit.create(CustomerHttp::class.java)
    }

    @Singleton
    @Provides
    fun providesPaymentHttp(retrofit: Retrofit): PaymentMethodHttp {
        return retrofit.create(PaymentMethodHttp::class.java)
    }

    @Singleton
    @Provides
    fun providesStreetHttp(retrofit: Retrofit): StreetHttp {
        return retrofit.create(StreetHttp::class.java)
    }

    /**
     * The platform's default trust manager (its installed certificate authorities), made once for
     * both the socket factory and the client.
     */
    private val trustManager: X509TrustManager by lazy {
        // The default algorithm with a null KeyStore gives the system's installed certificate
        // authorities.
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // The cast picks init(KeyStore). A bare null would be ambiguous with
        // init(ManagerFactoryParameters).
        factory.init(null as KeyStore?)
        // first throws NoSuchElementException if the platform offers no X509TrustManager.
        factory.trustManagers.first { it is X509TrustManager } as X509TrustManager
    }
}
