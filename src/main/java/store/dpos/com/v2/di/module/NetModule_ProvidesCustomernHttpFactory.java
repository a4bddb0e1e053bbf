/*
 * Turns the Retrofit from retrofitProvider into a CustomerHttp through
 * NetModule.providesCustomernHttp. No result is stored, so both calls repeat on every get.
 */
package store.dpos.com.v2.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import store.dpos.com.v2.api.CustomerHttp;

public final class NetModule_ProvidesCustomernHttpFactory
    implements Factory<CustomerHttp> {
  private final NetModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetModule_ProvidesCustomernHttpFactory(
      NetModule module, Provider<Retrofit> retrofitProvider) {
    // Null inputs are caught here only with assertions enabled; otherwise they fail on the first
    // get.
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CustomerHttp get() {
    // A null CustomerHttp from the module method is rejected with a NullPointerException.
    return Preconditions.checkNotNull(
        module.providesCustomernHttp(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CustomerHttp> create(
      NetModule module, Provider<Retrofit> retrofitProvider) {
    return new NetModule_ProvidesCustomernHttpFactory(module, retrofitProvider);
  }
}
