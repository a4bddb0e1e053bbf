/*
 * Produces PaymentMethodHttp by passing the Retrofit from retrofitProvider to
 * NetModule.providesPaymentHttp. No instance is held, so every get calls again.
 */
package store.dpos.com.v2.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import store.dpos.com.v2.api.PaymentMethodHttp;

public final class NetModule_ProvidesPaymentHttpFactory
    implements Factory<PaymentMethodHttp> {
  private final NetModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetModule_ProvidesPaymentHttpFactory(
      NetModule module, Provider<Retrofit> retrofitProvider) {
    // The asserts reject null arguments only with assertions enabled; otherwise the failure comes
    // on the first get.
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PaymentMethodHttp get() {
    // A null result from the module method is turned into a NullPointerException here.
    return Preconditions.checkNotNull(
        module.providesPaymentHttp(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PaymentMethodHttp> create(
      NetModule module, Provider<Retrofit> retrofitProvider) {
    return new NetModule_ProvidesPaymentHttpFactory(module, retrofitProvider);
  }
}
