/*
 * Supplies NotificationHttp, the type injected into OOApplication's notifService field. It does so
 * by giving the Retrofit from retrofitProvider to NetModule.providesNotificationHttp on every get.
 */
package store.dpos.com.v2.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import store.dpos.com.v2.api.NotificationHttp;

public final class NetModule_ProvidesNotificationHttpFactory
    implements Factory<NotificationHttp> {
  private final NetModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetModule_ProvidesNotificationHttpFactory(
      NetModule module, Provider<Retrofit> retrofitProvider) {
    // Null arguments are caught here only with assertions on; otherwise they fail on the first
    // get.
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public NotificationHttp get() {
    // A null service from the module method turns into a NullPointerException with the message
    // below.
    return Preconditions.checkNotNull(
        module.providesNotificationHttp(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NotificationHttp> create(
      NetModule module, Provider<Retrofit> retrofitProvider) {
    return new NetModule_ProvidesNotificationHttpFactory(module, retrofitProvider);
  }
}
