package store.dpos.com.v2.ui.di.module;

import com.google.android.gms.common.api.GoogleApiClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import store.dpos.com.v2.ui.activity.MainActivity;

/**
 * Supplies the main screen's GoogleApiClient (location API only), built from the activity.
 */
public final class MainModule_ProvidesGoogleApiClientFactory
    implements Factory<GoogleApiClient> {
  private final MainModule module;

  private final Provider<MainActivity> mainActivityProvider;

  public MainModule_ProvidesGoogleApiClientFactory(
      MainModule module, Provider<MainActivity> mainActivityProvider) {
    // Asserts run only with assertions enabled. Otherwise a null argument fails at the first
    // get().
    assert module != null;
    this.module = module;
    assert mainActivityProvider != null;
    this.mainActivityProvider = mainActivityProvider;
  }

  /**
   * Unlike the login client, this one takes no sign-in options. providesGoogleApiClient runs on
   * every call, so without a scope each call builds a separate client.
   */
  @Override
  public GoogleApiClient get() {
    // A null from the module method throws a NullPointerException instead of being
    // injected. Caching per scope is left to the DoubleCheck wrapper in DaggerAppComponent.
    return Preconditions.checkNotNull(
        module.providesGoogleApiClient(mainActivityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GoogleApiClient> create(
      MainModule module, Provider<MainActivity> mainActivityProvider) {
    return new MainModule_ProvidesGoogleApiClientFactory(module, mainActivityProvider);
  }
}
