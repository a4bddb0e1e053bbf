/*
 * Produces LoginHttp by passing the Retrofit from retrofitProvider to NetModule.providesLoginHttp.
 * The factory holds no instance, so each get repeats the call.
 */
package store.dpos.com.v2.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import store.dpos.com.v2.api.LoginHttp;

public final class NetModule_ProvidesLoginHttpFactory
    implements Factory<LoginHttp> {
  private final NetModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetModule_ProvidesLoginHttpFactory(
      NetModule module, Provider<Retrofit> retrofitProvider) {
    // These checks only take effect with assertions enabled.
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LoginHttp get() {
    // If the module method returns null, a NullPointerException with this message is thrown here.
    return Preconditions.checkNotNull(
        module.providesLoginHttp(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LoginHttp> create(
      NetModule module, Provider<Retrofit> retrofitProvider) {
    return new NetModule_ProvidesLoginHttpFactory(module, retrofitProvider);
  }
}
