package store.dpos.com.v2.ui.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import store.dpos.com.v2.api.CustomerHttp;
import store.dpos.com.v2.ui.mvp.contract.OrderHistoryContract;

/**
 * Supplies the OrderHistoryPresenter from the view and the customer service.
 */
public final class OrderHistoryModule_ProvidesPresenterFactory
    implements Factory<OrderHistoryContract.Presenter> {
  /**
   * Every get() calls providesPresenter on this one module instance.
   */
  private final OrderHistoryModule module;

  private final Provider<OrderHistoryContract.View> viewProvider;

  private final Provider<CustomerHttp> customerHttpProvider;

  public OrderHistoryModule_ProvidesPresenterFactory(
      OrderHistoryModule module,
      Provider<OrderHistoryContract.View> viewProvider,
      Provider<CustomerHttp> customerHttpProvider) {
    // Java asserts run only when assertions are enabled. Without them a null provider is stored
    // and fails at the first get().
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert customerHttpProvider != null;
    this.customerHttpProvider = customerHttpProvider;
  }

  /**
   * Both providers are asked on every call, view first, so the presenter is bound to whatever view
   * viewProvider returns at that moment.
   */
  @Override
  public OrderHistoryContract.Presenter get() {
    // A null from the module method throws a NullPointerException instead of being
    // injected. Caching per scope is left to the DoubleCheck wrapper in DaggerAppComponent.
    return Preconditions.checkNotNull(
        module.providesPresenter(viewProvider.get(), customerHttpProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Each call builds a new factory with no caching of its own.
   */
  public static Factory<OrderHistoryContract.Presenter> create(
      OrderHistoryModule module,
      Provider<OrderHistoryContract.View> viewProvider,
      Provider<CustomerHttp> customerHttpProvider) {
    return new OrderHistoryModule_ProvidesPresenterFactory(
        module, viewProvider, customerHttpProvider);
  }
}
