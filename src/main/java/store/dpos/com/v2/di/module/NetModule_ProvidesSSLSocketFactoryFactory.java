/*
 * Builds the SSLSocketFactory that the OkHttpClient factory consumes. On every get it hands the
 * OOApplication from appProvider to NetModule.providesSSLSocketFactory, keeping no result.
 */
package store.dpos.com.v2.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import javax.net.ssl.SSLSocketFactory;

import store.dpos.com.v2.OOApplication;

public final class NetModule_ProvidesSSLSocketFactoryFactory
    implements Factory<SSLSocketFactory> {
  private final NetModule module;

  private final Provider<OOApplication> appProvider;

  public NetModule_ProvidesSSLSocketFactoryFactory(
      NetModule module, Provider<OOApplication> appProvider) {
    // Null arguments are caught here only when assertions are on.
    assert module != null;
    this.module = module;
    assert appProvider != null;
    this.appProvider = appProvider;
  }

  @Override
  public SSLSocketFactory get() {
    // appProvider.get runs first, and a null socket factory from the module method throws a
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.providesSSLSocketFactory(appProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SSLSocketFactory> create(
      NetModule module, Provider<OOApplication> appProvider) {
    return new NetModule_ProvidesSSLSocketFactoryFactory(module, appProvider);
  }
}
