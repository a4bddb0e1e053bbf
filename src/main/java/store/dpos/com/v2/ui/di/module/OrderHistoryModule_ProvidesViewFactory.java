package store.dpos.com.v2.ui.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import store.dpos.com.v2.ui.fragment.OrderHistoryFragment;
import store.dpos.com.v2.ui.mvp.contract.OrderHistoryContract;

/**
 * Supplies the OrderHistoryFragment itself as its view.
 */
public final class OrderHistoryModule_ProvidesViewFactory
    implements Factory<OrderHistoryContract.View> {
  /**
   * Every get() calls providesView on this one module instance.
   */
  private final OrderHistoryModule module;

  private final Provider<OrderHistoryFragment> orderHistoryFragmentProvider;

  public OrderHistoryModule_ProvidesViewFactory(
      OrderHistoryModule module, Provider<OrderHistoryFragment> orderHistoryFragmentProvider) {
    // Java asserts run only when assertions are enabled. Without them a null provider is stored
    // and fails at the first get().
    assert module != null;
    this.module = module;
    assert orderHistoryFragmentProvider != null;
    this.orderHistoryFragmentProvider = orderHistoryFragmentProvider;
  }

  /**
   * The fragment is taken from its provider on every call, so the view is whatever fragment that
   * provider returns then.
   */
  @Override
  public OrderHistoryContract.View get() {
    // A null from the module method throws a NullPointerException instead of being
    // injected. Caching per scope is left to the DoubleCheck wrapper in DaggerAppComponent.
    return Preconditions.checkNotNull(
        module.providesView(orderHistoryFragmentProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OrderHistoryContract.View> create(
      OrderHistoryModule module, Provider<OrderHistoryFragment> orderHistoryFragmentProvider) {
    return new OrderHistoryModule_ProvidesViewFactory(module, orderHistoryFragmentProvider);
  }
}
