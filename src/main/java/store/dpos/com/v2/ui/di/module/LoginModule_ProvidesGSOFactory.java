package store.dpos.com.v2.ui.di.module;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import store.dpos.com.v2.ui.activity.LoginActivity;

/**
 * Supplies the Google sign-in options, read from the LoginActivity's resources.
 */
public final class LoginModule_ProvidesGSOFactory
    implements Factory<GoogleSignInOptions> {
  private final LoginModule module;

  private final Provider<LoginActivity> loginActivityProvider;

  public LoginModule_ProvidesGSOFactory(
      LoginModule module, Provider<LoginActivity> loginActivityProvider) {
    // Asserts run only with assertions enabled. Otherwise a null argument fails at the first
    // get().
    assert module != null;
    this.module = module;
    assert loginActivityProvider != null;
    this.loginActivityProvider = loginActivityProvider;
  }

  /**
   * The activity is fetched and providesGSO runs on each call, unless a scope wrapper caches the
   * result.
   */
  @Override
  public GoogleSignInOptions get() {
    // A null from the module method throws a NullPointerException instead of being
    // injected. Caching per scope is left to the DoubleCheck wrapper in DaggerAppComponent.
    return Preconditions.checkNotNull(
        module.providesGSO(loginActivityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GoogleSignInOptions> create(
      LoginModule module, Provider<LoginActivity> loginActivityProvider) {
    return new LoginModule_ProvidesGSOFactory(module, loginActivityProvider);
  }
}
