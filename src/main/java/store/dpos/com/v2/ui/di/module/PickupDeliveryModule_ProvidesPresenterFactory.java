/*
 * Builds a PickupDeliveryContract.Presenter for Dagger. It takes a view, a CustomerHttp and a
 * StoreLocationHttp from its three stored providers and hands them to
 * PickupDeliveryModule.providesPresenter. The factory keeps no instance: each get() resolves the
 * providers again and makes one module call.
 */
package store.dpos.com.v2.ui.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import store.dpos.com.v2.api.CustomerHttp;
import store.dpos.com.v2.api.StoreLocationHttp;
import store.dpos.com.v2.ui.mvp.contract.PickupDeliveryContract;

/**
 * Supplies the PickupDeliveryPresenter from the view and the customer and location services.
 */
public final class PickupDeliveryModule_ProvidesPresenterFactory
    implements Factory<PickupDeliveryContract.Presenter> {
  private final PickupDeliveryModule module;

  private final Provider<PickupDeliveryContract.View> viewProvider;

  private final Provider<CustomerHttp> customerHttpProvider;

  private final Provider<StoreLocationHttp> storeLocationHttpProvider;

  public PickupDeliveryModule_ProvidesPresenterFactory(
      PickupDeliveryModule module,
      Provider<PickupDeliveryContract.View> viewProvider,
      Provider<CustomerHttp> customerHttpProvider,
      Provider<StoreLocationHttp> storeLocationHttpProvider) {
    // These asserts run only when assertions are enabled at run time. Otherwise a null provider is
    // stored here and fails with a NullPointerException at the first get().
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert customerHttpProvider != null;
    this.customerHttpProvider = customerHttpProvider;
    assert storeLocationHttpProvider != null;
    this.storeLocationHttpProvider = storeLocationHttpProvider;
  }

  /**
   * Java evaluates arguments left to right, so the view is obtained first, then the customer
   * service, then the location service. If one provider throws, the later ones are not asked and
   * the module is not called.
   */
  @Override
  public PickupDeliveryContract.Presenter get() {
    // A null from the module method throws a NullPointerException instead of being
    // injected. Caching per scope is left to the DoubleCheck wrapper in DaggerAppComponent.
    return Preconditions.checkNotNull(
        module.providesPresenter(
            viewProvider.get(), customerHttpProvider.get(), storeLocationHttpProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as the constructor; the DoubleCheck wrapping mentioned in get() is applied by the caller
   * to the factory this returns.
   */
  public static Factory<PickupDeliveryContract.Presenter> create(
      PickupDeliveryModule module,
      Provider<PickupDeliveryContract.View> viewProvider,
      Provider<CustomerHttp> customerHttpProvider,
      Provider<StoreLocationHttp> storeLocationHttpProvider) {
    return new PickupDeliveryModule_ProvidesPresenterFactory(
        module, viewProvider, customerHttpProvider, storeLocationHttpProvider);
  }
}
