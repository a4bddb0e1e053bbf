/*
 * Builds the InternetConnectionInterceptor that the OkHttpClient factory in this package consumes.
 * On every get it passes the OOApplication from appProvider to
 * NetModule.provideInternetInterceptor.
 */
package store.dpos.com.v2.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import store.dpos.com.v2.OOApplication;
import store.dpos.com.v2.api.interceptor.InternetConnectionInterceptor;

public final class NetModule_ProvideInternetInterceptorFactory
    implements Factory<InternetConnectionInterceptor> {
  private final NetModule module;

  private final Provider<OOApplication> appProvider;

  public NetModule_ProvideInternetInterceptorFactory(
      NetModule module, Provider<OOApplication> appProvider) {
    // These asserts guard the constructor arguments only when assertions are on.
    assert module != null;
    this.module = module;
    assert appProvider != null;
    this.appProvider = appProvider;
  }

  @Override
  public InternetConnectionInterceptor get() {
    // appProvider.get runs before the module method. A null interceptor fails here with a
    // NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.provideInternetInterceptor(appProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<InternetConnectionInterceptor> create(
      NetModule module, Provider<OOApplication> appProvider) {
    return new NetModule_ProvideInternetInterceptorFactory(module, appProvider);
  }
}
