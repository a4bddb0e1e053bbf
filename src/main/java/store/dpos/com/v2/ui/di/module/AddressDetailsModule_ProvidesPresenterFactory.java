/*
 * Adapts AddressDetailsModule.providesPresenter to Dagger's Factory interface. It holds the module
 * and one provider per argument. Each get() pulls the view, the customer service and the street
 * service from those providers and hands them to the module, so every call asks the module for a
 * presenter again.
 */
package store.dpos.com.v2.ui.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import store.dpos.com.v2.api.CustomerHttp;
import store.dpos.com.v2.api.StreetHttp;
import store.dpos.com.v2.ui.mvp.contract.AddressDetailsContract;

/**
 * Supplies the AddressDetailsPresenter from the view and the customer and street services.
 */
public final class AddressDetailsModule_ProvidesPresenterFactory
    implements Factory<AddressDetailsContract.Presenter> {
  private final AddressDetailsModule module;

  private final Provider<AddressDetailsContract.View> viewProvider;

  private final Provider<CustomerHttp> customerHttpProvider;

  private final Provider<StreetHttp> streetHttpProvider;

  public AddressDetailsModule_ProvidesPresenterFactory(
      AddressDetailsModule module,
      Provider<AddressDetailsContract.View> viewProvider,
      Provider<CustomerHttp> customerHttpProvider,
      Provider<StreetHttp> streetHttpProvider) {
    // Every provider must be non-null, but these asserts run only when the JVM has assertions
    // enabled. With assertions off, a null passes here and first fails with a NullPointerException
    // inside get().
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert customerHttpProvider != null;
    this.customerHttpProvider = customerHttpProvider;
    assert streetHttpProvider != null;
    this.streetHttpProvider = streetHttpProvider;
  }

  /**
   * Java evaluates the arguments left to right, so the view provider is asked before the customer
   * and street services. An exception from any provider or from the module reaches the caller
   * unchanged.
   */
  @Override
  public AddressDetailsContract.Presenter get() {
    // A null from the module method throws a NullPointerException instead of being
    // injected. Caching per scope is left to the DoubleCheck wrapper in DaggerAppComponent.
    return Preconditions.checkNotNull(
        module.providesPresenter(
            viewProvider.get(), customerHttpProvider.get(), streetHttpProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AddressDetailsContract.Presenter> create(
      AddressDetailsModule module,
      Provider<AddressDetailsContract.View> viewProvider,
      Provider<CustomerHttp> customerHttpProvider,
      Provider<StreetHttp> streetHttpProvider) {
    // Builds the factory exactly as the constructor does and returns it as the Factory interface.
    return new AddressDetailsModule_ProvidesPresenterFactory(
        module, viewProvider, customerHttpProvider, streetHttpProvider);
  }
}
