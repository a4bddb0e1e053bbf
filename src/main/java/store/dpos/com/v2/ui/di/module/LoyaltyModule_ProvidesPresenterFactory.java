package store.dpos.com.v2.ui.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import store.dpos.com.v2.api.CustomerHttp;
import store.dpos.com.v2.ui.mvp.contract.LoyaltyContract;

/**
 * Supplies the LoyaltyPresenter from the view and the customer service.
 */
public final class LoyaltyModule_ProvidesPresenterFactory
    implements Factory<LoyaltyContract.Presenter> {
  private final LoyaltyModule module;

  private final Provider<LoyaltyContract.View> viewProvider;

  private final Provider<CustomerHttp> customerHttpProvider;

  public LoyaltyModule_ProvidesPresenterFactory(
      LoyaltyModule module,
      Provider<LoyaltyContract.View> viewProvider,
      Provider<CustomerHttp> customerHttpProvider) {
    // Asserts are active only with assertions enabled. Otherwise a null argument fails at the
    // first get().
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert customerHttpProvider != null;
    this.customerHttpProvider = customerHttpProvider;
  }

  /**
   * The view is fetched before CustomerHttp on each call. With no scope, every presenter gets its
   * own instances.
   */
  @Override
  public LoyaltyContract.Presenter get() {
    // A null from the module method throws a NullPointerException instead of being
    // injected. Caching per scope is left to the DoubleCheck wrapper in DaggerAppComponent.
    return Preconditions.checkNotNull(
        module.providesPresenter(viewProvider.get(), customerHttpProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same argument order and non-null rule as the constructor.
   */
  public static Factory<LoyaltyContract.Presenter> create(
      LoyaltyModule module,
      Provider<LoyaltyContract.View> viewProvider,
      Provider<CustomerHttp> customerHttpProvider) {
    return new LoyaltyModule_ProvidesPresenterFactory(module, viewProvider, customerHttpProvider);
  }
}
