package store.dpos.com.v2.ui.di.module;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import store.dpos.com.v2.ui.activity.LoginActivity;

/**
 * Supplies the login screen's GoogleApiClient, built from the activity and the sign-in options.
 */
public final class LoginModule_ProvidesGoogleApiClientFactory
    implements Factory<GoogleApiClient> {
  private final LoginModule module;

  private final Provider<LoginActivity> loginActivityProvider;

  private final Provider<GoogleSignInOptions> gsoProvider;

  public LoginModule_ProvidesGoogleApiClientFactory(
      LoginModule module,
      Provider<LoginActivity> loginActivityProvider,
      Provider<GoogleSignInOptions> gsoProvider) {
    // Asserts run only with assertions enabled. Otherwise a null argument fails at the first
    // get().
    assert module != null;
    this.module = module;
    assert loginActivityProvider != null;
    this.loginActivityProvider = loginActivityProvider;
    assert gsoProvider != null;
    this.gsoProvider = gsoProvider;
  }

  /**
   * The activity is fetched before the options, and both are fetched again on every call. An
   * unscoped binding therefore builds a new client and new options each time.
   */
  @Override
  public GoogleApiClient get() {
    // A null from the module method throws a NullPointerException instead of being
    // injected. Caching per scope is left to the DoubleCheck wrapper in DaggerAppComponent.
    return Preconditions.checkNotNull(
        module.providesGoogleApiClient(loginActivityProvider.get(), gsoProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same non-null arguments as the constructor.
   */
  public static Factory<GoogleApiClient> create(
      LoginModule module,
      Provider<LoginActivity> loginActivityProvider,
      Provider<GoogleSignInOptions> gsoProvider) {
    return new LoginModule_ProvidesGoogleApiClientFactory(
        module, loginActivityProvider, gsoProvider);
  }
}
