/*
 * Builds an OkHttpClient from an SSLSocketFactory and an InternetConnectionInterceptor, the types
 * produced by the sibling NetModule factories in this package. Each get takes one value from each
 * provider and passes both to NetModule.providesOkHttpClient. No client is kept between calls, so
 * reuse depends on what the caller wraps around this factory.
 */
package store.dpos.com.v2.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.OkHttpClient;

import store.dpos.com.v2.api.interceptor.InternetConnectionInterceptor;

public final class NetModule_ProvidesOkHttpClientFactory
    implements Factory<OkHttpClient> {
  private final NetModule module;

  private final Provider<SSLSocketFactory> sslSocketFactoryProvider;

  private final Provider<InternetConnectionInterceptor> internetConnectionInterceptorProvider;

  public NetModule_ProvidesOkHttpClientFactory(
      NetModule module,
      Provider<SSLSocketFactory> sslSocketFactoryProvider,
      Provider<InternetConnectionInterceptor> internetConnectionInterceptorProvider) {
    assert module != null;
    this.module = module;
    // Each of the three inputs is checked by assert, which runs only when assertions are enabled.
    // A null provider otherwise fails on the first get.
    assert sslSocketFactoryProvider != null;
    this.sslSocketFactoryProvider = sslSocketFactoryProvider;
    assert internetConnectionInterceptorProvider != null;
    this.internetConnectionInterceptorProvider = internetConnectionInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Java evaluates arguments left to right, so the socket factory is requested before the
    // interceptor. A null client from the module method throws a NullPointerException carrying the
    // message below.
    return Preconditions.checkNotNull(
        module.providesOkHttpClient(
            sslSocketFactoryProvider.get(), internetConnectionInterceptorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(
      NetModule module,
      Provider<SSLSocketFactory> sslSocketFactoryProvider,
      Provider<InternetConnectionInterceptor> internetConnectionInterceptorProvider) {
    return new NetModule_ProvidesOkHttpClientFactory(
        module, sslSocketFactoryProvider, internetConnectionInterceptorProvider);
  }
}
