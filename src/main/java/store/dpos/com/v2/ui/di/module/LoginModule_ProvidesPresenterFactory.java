/*
 * Adapts LoginModule.providesPresenter to Dagger's Factory interface. The module and six providers
 * are fixed at construction. Each get() draws one value from every provider in the order context,
 * view, login service, store location service, shared preferences and Google API client, and
 * passes them to the module. Nothing is stored between calls, so whether the presenter or its
 * inputs are shared depends on how the supplied providers are scoped.
 */
package store.dpos.com.v2.ui.di.module;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.GoogleApiClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import store.dpos.com.onlineorderingv2.ui.mvp.contract.LoginContract;
import store.dpos.com.v2.api.LoginHttp;
import store.dpos.com.v2.api.StoreLocationHttp;

/**
 * Supplies the LoginPresenter. The argument order must match LoginModule.providesPresenter.
 */
public final class LoginModule_ProvidesPresenterFactory
    implements Factory<LoginContract.Presenter> {
  private final LoginModule module;

  private final Provider<Context> contextProvider;

  private final Provider<LoginContract.View> loginViewProvider;

  private final Provider<LoginHttp> loginHttpProvider;

  private final Provider<StoreLocationHttp> storeLocationHttpProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<GoogleApiClient> googleApiClientProvider;

  /**
   * The parameter order here is the order in which create passes the providers along, so the two
   * lists have to change together.
   */
  public LoginModule_ProvidesPresenterFactory(
      LoginModule module,
      Provider<Context> contextProvider,
      Provider<LoginContract.View> loginViewProvider,
      Provider<LoginHttp> loginHttpProvider,
      Provider<StoreLocationHttp> storeLocationHttpProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<GoogleApiClient> googleApiClientProvider) {
    // Null providers are rejected only when assertions are enabled; otherwise the
    // NullPointerException appears at the first get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert loginViewProvider != null;
    this.loginViewProvider = loginViewProvider;
    assert loginHttpProvider != null;
    this.loginHttpProvider = loginHttpProvider;
    assert storeLocationHttpProvider != null;
    this.storeLocationHttpProvider = storeLocationHttpProvider;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    assert googleApiClientProvider != null;
    this.googleApiClientProvider = googleApiClientProvider;
  }

  /**
   * There are six provider calls per get(). If one of them throws, the providers before it have
   * already run and the module method is never reached.
   */
  @Override
  public LoginContract.Presenter get() {
    // A null from the module method throws a NullPointerException instead of being
    // injected. Caching per scope is left to the DoubleCheck wrapper in DaggerAppComponent.
    return Preconditions.checkNotNull(
        module.providesPresenter(
            contextProvider.get(),
            loginViewProvider.get(),
            loginHttpProvider.get(),
            storeLocationHttpProvider.get(),
            sharedPreferencesProvider.get(),
            googleApiClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as calling the constructor, but callers depend only on the returned Factory type.
   */
  public static Factory<LoginContract.Presenter> create(
      LoginModule module,
      Provider<Context> contextProvider,
      Provider<LoginContract.View> loginViewProvider,
      Provider<LoginHttp> loginHttpProvider,
      Provider<StoreLocationHttp> storeLocationHttpProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<GoogleApiClient> googleApiClientProvider) {
    return new LoginModule_ProvidesPresenterFactory(
        module,
        contextProvider,
        loginViewProvider,
        loginHttpProvider,
        storeLocationHttpProvider,
        sharedPreferencesProvider,
        googleApiClientProvider);
  }
}
