/*
 * Builds a RegisterContract.Presenter for Dagger. It passes a Context, a view and a CustomerHttp
 * from the stored providers to RegisterModule.providesPresenter. Each get() resolves all three
 * providers again and calls the module once, so any sharing comes from how those providers are
 * scoped.
 */
package store.dpos.com.v2.ui.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import store.dpos.com.v2.api.CustomerHttp;
import store.dpos.com.v2.ui.mvp.contract.RegisterContract;

/**
 * Supplies the RegisterPresenter from the context, the view and the customer service.
 */
public final class RegisterModule_ProvidesPresenterFactory
    implements Factory<RegisterContract.Presenter> {
  private final RegisterModule module;

  private final Provider<Context> contextProvider;

  private final Provider<RegisterContract.View> viewProvider;

  private final Provider<CustomerHttp> customerHttpProvider;

  public RegisterModule_ProvidesPresenterFactory(
      RegisterModule module,
      Provider<Context> contextProvider,
      Provider<RegisterContract.View> viewProvider,
      Provider<CustomerHttp> customerHttpProvider) {
    // Assertions are off unless enabled at run time, so these checks may not fire. A null provider
    // would then throw only when get() calls it.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert customerHttpProvider != null;
    this.customerHttpProvider = customerHttpProvider;
  }

  /**
   * Arguments are resolved in the order context, view, customer service. A provider that throws
   * stops the call before the module method runs.
   */
  @Override
  public RegisterContract.Presenter get() {
    // A null from the module method throws a NullPointerException instead of being
    // injected. Caching per scope is left to the DoubleCheck wrapper in DaggerAppComponent.
    return Preconditions.checkNotNull(
        module.providesPresenter(
            contextProvider.get(), viewProvider.get(), customerHttpProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RegisterContract.Presenter> create(
      RegisterModule module,
      Provider<Context> contextProvider,
      Provider<RegisterContract.View> viewProvider,
      Provider<CustomerHttp> customerHttpProvider) {
    return new RegisterModule_ProvidesPresenterFactory(
        module, contextProvider, viewProvider, customerHttpProvider);
  }
}
