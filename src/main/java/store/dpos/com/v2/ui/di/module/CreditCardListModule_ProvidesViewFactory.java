package store.dpos.com.v2.ui.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import store.dpos.com.v2.ui.fragment.CreditCardListFragment;
import store.dpos.com.v2.ui.mvp.contract.CreditCardListContract;

/**
 * Supplies the CreditCardListFragment itself as its view.
 */
public final class CreditCardListModule_ProvidesViewFactory
    implements Factory<CreditCardListContract.View> {
  private final CreditCardListModule module;

  private final Provider<CreditCardListFragment> creditCardListFragmentProvider;

  public CreditCardListModule_ProvidesViewFactory(
      CreditCardListModule module,
      Provider<CreditCardListFragment> creditCardListFragmentProvider) {
    // These asserts are inactive unless assertions are enabled. A null argument then fails only
    // inside get().
    assert module != null;
    this.module = module;
    assert creditCardListFragmentProvider != null;
    this.creditCardListFragmentProvider = creditCardListFragmentProvider;
  }

  /**
   * The fragment is looked up fresh on each call. The view returned is the module's result for it,
   * never null.
   */
  @Override
  public CreditCardListContract.View get() {
    // A null from the module method throws a NullPointerException instead of being
    // injected. Caching per scope is left to the DoubleCheck wrapper in DaggerAppComponent.
    return Preconditions.checkNotNull(
        module.providesView(creditCardListFragmentProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same non-null arguments as the constructor.
   */
  public static Factory<CreditCardListContract.View> create(
      CreditCardListModule module,
      Provider<CreditCardListFragment> creditCardListFragmentProvider) {
    return new CreditCardListModule_ProvidesViewFactory(module, creditCardListFragmentProvider);
  }
}
