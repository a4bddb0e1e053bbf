package store.dpos.com.v2.ui.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import store.dpos.com.v2.api.CustomerHttp;
import store.dpos.com.v2.ui.mvp.contract.AddressListContract;

/**
 * Supplies the AddressListPresenter from the view and the customer service.
 */
public final class AddressListModule_ProvidesPresenterFactory
    implements Factory<AddressListContract.Presenter> {
  private final AddressListModule module;

  private final Provider<AddressListContract.View> viewProvider;

  private final Provider<CustomerHttp> customerHttpProvider;

  public AddressListModule_ProvidesPresenterFactory(
      AddressListModule module,
      Provider<AddressListContract.View> viewProvider,
      Provider<CustomerHttp> customerHttpProvider) {
    // Asserts are skipped unless assertions are enabled, so a null here shows up later as a
    // NullPointerException inside get().
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert customerHttpProvider != null;
    this.customerHttpProvider = customerHttpProvider;
  }

  /**
   * On every call the view is asked first, then the customer service. An unscoped CustomerHttp
   * binding therefore yields a new instance per presenter.
   */
  @Override
  public AddressListContract.Presenter get() {
    // A null from the module method throws a NullPointerException instead of being
    // injected. Caching per scope is left to the DoubleCheck wrapper in DaggerAppComponent.
    return Preconditions.checkNotNull(
        module.providesPresenter(viewProvider.get(), customerHttpProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same non-null arguments as the constructor.
   */
  public static Factory<AddressListContract.Presenter> create(
      AddressListModule module,
      Provider<AddressListContract.View> viewProvider,
      Provider<CustomerHttp> customerHttpProvider) {
    return new AddressListModule_ProvidesPresenterFactory(
        module, viewProvider, customerHttpProvider);
  }
}
