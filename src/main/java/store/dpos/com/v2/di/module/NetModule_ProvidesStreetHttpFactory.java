/*
 * Supplies StreetHttp by handing the Retrofit from retrofitProvider to
 * NetModule.providesStreetHttp. The factory stores nothing, so each get calls again.
 */
package store.dpos.com.v2.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import store.dpos.com.v2.api.StreetHttp;

public final class NetModule_ProvidesStreetHttpFactory
    implements Factory<StreetHttp> {
  private final NetModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetModule_ProvidesStreetHttpFactory(
      NetModule module, Provider<Retrofit> retrofitProvider) {
    // These checks apply only with assertions enabled.
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public StreetHttp get() {
    // If the module method returns null, a NullPointerException with this message is thrown.
    return Preconditions.checkNotNull(
        module.providesStreetHttp(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StreetHttp> create(
      NetModule module, Provider<Retrofit> retrofitProvider) {
    return new NetModule_ProvidesStreetHttpFactory(module, retrofitProvider);
  }
}
