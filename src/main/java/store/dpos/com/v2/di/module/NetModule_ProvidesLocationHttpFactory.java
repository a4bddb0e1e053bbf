/*
 * Supplies StoreLocationHttp by handing the Retrofit from retrofitProvider to
 * NetModule.providesLocationHttp. Nothing is kept, so every get calls the module method again.
 */
package store.dpos.com.v2.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import store.dpos.com.v2.api.StoreLocationHttp;

public final class NetModule_ProvidesLocationHttpFactory
    implements Factory<StoreLocationHttp> {
  private final NetModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetModule_ProvidesLocationHttpFactory(
      NetModule module, Provider<Retrofit> retrofitProvider) {
    // Both arguments must be non-null. The asserts enforce this only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public StoreLocationHttp get() {
    // The Retrofit is fetched before the module method runs, and a null result throws a
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.providesLocationHttp(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StoreLocationHttp> create(
      NetModule module, Provider<Retrofit> retrofitProvider) {
    return new NetModule_ProvidesLocationHttpFactory(module, retrofitProvider);
  }
}
