package store.dpos.com.v2.ui.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import store.dpos.com.v2.ui.fragment.LoyaltyFragment;
import store.dpos.com.v2.ui.mvp.contract.LoyaltyContract;

/**
 * Supplies the LoyaltyFragment itself as its view.
 */
public final class LoyaltyModule_ProvidesViewFactory
    implements Factory<LoyaltyContract.View> {
  private final LoyaltyModule module;

  private final Provider<LoyaltyFragment> loyaltyFragmentProvider;

  public LoyaltyModule_ProvidesViewFactory(
      LoyaltyModule module, Provider<LoyaltyFragment> loyaltyFragmentProvider) {
    // These asserts are inactive unless assertions are enabled. A null argument then fails only
    // inside get().
    assert module != null;
    this.module = module;
    assert loyaltyFragmentProvider != null;
    this.loyaltyFragmentProvider = loyaltyFragmentProvider;
  }

  /**
   * The fragment is looked up on each call, and the returned view is never null.
   */
  @Override
  public LoyaltyContract.View get() {
    // A null from the module method throws a NullPointerException instead of being
    // injected. Caching per scope is left to the DoubleCheck wrapper in DaggerAppComponent.
    return Preconditions.checkNotNull(
        module.providesView(loyaltyFragmentProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same non-null arguments as the constructor.
   */
  public static Factory<LoyaltyContract.View> create(
      LoyaltyModule module, Provider<LoyaltyFragment> loyaltyFragmentProvider) {
    return new LoyaltyModule_ProvidesViewFactory(module, loyaltyFragmentProvider);
  }
}
