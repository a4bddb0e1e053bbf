package store.dpos.com.v2.ui.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import store.dpos.com.onlineorderingv2.ui.mvp.contract.LoginContract;
import store.dpos.com.v2.ui.activity.LoginActivity;

/**
 * Supplies the LoginActivity itself as the login view.
 */
public final class LoginModule_ProvidesViewFactory
    implements Factory<LoginContract.View> {
  private final LoginModule module;

  private final Provider<LoginActivity> loginActivityProvider;

  public LoginModule_ProvidesViewFactory(
      LoginModule module, Provider<LoginActivity> loginActivityProvider) {
    // Effective only with assertions enabled. Otherwise a null argument fails at the first get().
    assert module != null;
    this.module = module;
    assert loginActivityProvider != null;
    this.loginActivityProvider = loginActivityProvider;
  }

  /**
   * The activity is looked up on each call, and the view returned is never null.
   */
  @Override
  public LoginContract.View get() {
    // A null from the module method throws a NullPointerException instead of being
    // injected. Caching per scope is left to the DoubleCheck wrapper in DaggerAppComponent.
    return Preconditions.checkNotNull(
        module.providesView(loginActivityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Takes the same non-null arguments as the constructor.
   */
  public static Factory<LoginContract.View> create(
      LoginModule module, Provider<LoginActivity> loginActivityProvider) {
    return new LoginModule_ProvidesViewFactory(module, loginActivityProvider);
  }
}
