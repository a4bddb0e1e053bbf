package store.dpos.com.v2.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Builds the one Retrofit behind all six HTTP services from the shared OkHttpClient.
 */
public final class NetModule_ProvidesRetrofitFactory
    implements Factory<Retrofit> {
  private final NetModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetModule_ProvidesRetrofitFactory(
      NetModule module, Provider<OkHttpClient> okHttpClientProvider) {
    assert module != null;
    this.module = module;
    assert okHttpClientProvider != null;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  /**
   * A new Retrofit each call. Only the Singleton wrapper makes it one per app.
   */
  @Override
  public Retrofit get() {
    // A null from the module method throws a NullPointerException instead of being
    // injected. Caching per scope is left to the DoubleCheck wrapper in DaggerAppComponent.
    return Preconditions.checkNotNull(
        module.providesRetrofit(okHttpClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(
      NetModule module, Provider<OkHttpClient> okHttpClientProvider) {
    // Returns a fresh, unscoped factory each time.
    return new NetModule_ProvidesRetrofitFactory(module, okHttpClientProvider);
  }
}
