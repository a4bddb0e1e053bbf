/*
 * Adapts MainModule.providesPresenter to Dagger's Factory interface. It keeps the module and five
 * providers. Each get() fetches the view, the MainActivity, shared preferences, the customer
 * service and the Google API client in that order and passes them to the module. The view and the
 * activity come from separate providers, so whether they resolve to one object is decided by the
 * bindings behind them, not here.
 */
package store.dpos.com.v2.ui.di.module;

import android.content.SharedPreferences;

import com.google.android.gms.common.api.GoogleApiClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import store.dpos.com.v2.api.CustomerHttp;
import store.dpos.com.v2.ui.activity.MainActivity;
import store.dpos.com.v2.ui.mvp.contract.MainContract;

/**
 * Supplies the MainPresenter. The argument order must match MainModule.providesPresenter.
 */
public final class MainModule_ProvidesPresenterFactory
    implements Factory<MainContract.Presenter> {
  private final MainModule module;

  private final Provider<MainContract.View> viewProvider;

  private final Provider<MainActivity> mainActivityProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<CustomerHttp> customerHttpProvider;

  private final Provider<GoogleApiClient> googleApiClientProvider;

  public MainModule_ProvidesPresenterFactory(
      MainModule module,
      Provider<MainContract.View> viewProvider,
      Provider<MainActivity> mainActivityProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<CustomerHttp> customerHttpProvider,
      Provider<GoogleApiClient> googleApiClientProvider) {
    // Null providers are caught here only when assertions are enabled; with them off, the error
    // first shows at get().
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert mainActivityProvider != null;
    this.mainActivityProvider = mainActivityProvider;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    assert customerHttpProvider != null;
    this.customerHttpProvider = customerHttpProvider;
    assert googleApiClientProvider != null;
    this.googleApiClientProvider = googleApiClientProvider;
  }

  /**
   * If any provider throws, the providers after it in the argument list are never asked and the
   * module method is not reached.
   */
  @Override
  public MainContract.Presenter get() {
    // A null from the module method throws a NullPointerException instead of being
    // injected. Caching per scope is left to the DoubleCheck wrapper in DaggerAppComponent.
    return Preconditions.checkNotNull(
        module.providesPresenter(
            viewProvider.get(),
            mainActivityProvider.get(),
            sharedPreferencesProvider.get(),
            customerHttpProvider.get(),
            googleApiClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MainContract.Presenter> create(
      MainModule module,
      Provider<MainContract.View> viewProvider,
      Provider<MainActivity> mainActivityProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<CustomerHttp> customerHttpProvider,
      Provider<GoogleApiClient> googleApiClientProvider) {
    // Passes the providers straight to the constructor in the order of its parameters.
    return new MainModule_ProvidesPresenterFactory(
        module,
        viewProvider,
        mainActivityProvider,
        sharedPreferencesProvider,
        customerHttpProvider,
        googleApiClientProvider);
  }
}
