package store.dpos.com.v2.ui.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import store.dpos.com.v2.ui.fragment.PickupDeliveryFragment;
import store.dpos.com.v2.ui.mvp.contract.PickupDeliveryContract;

/**
 * Supplies the PickupDeliveryFragment itself as its view.
 */
public final class PickupDeliveryModule_ProvidesViewFactory
    implements Factory<PickupDeliveryContract.View> {
  /**
   * Every get() calls providesView on this one module instance.
   */
  private final PickupDeliveryModule module;

  private final Provider<PickupDeliveryFragment> pickupDeliveryFragmentProvider;

  public PickupDeliveryModule_ProvidesViewFactory(
      PickupDeliveryModule module,
      Provider<PickupDeliveryFragment> pickupDeliveryFragmentProvider) {
    // Java asserts run only when assertions are enabled. Without them a null provider is stored
    // and fails at the first get().
    assert module != null;
    this.module = module;
    assert pickupDeliveryFragmentProvider != null;
    this.pickupDeliveryFragmentProvider = pickupDeliveryFragmentProvider;
  }

  /**
   * The fragment is taken from its provider on every call, so the view is whatever fragment that
   * provider returns at that moment.
   */
  @Override
  public PickupDeliveryContract.View get() {
    // A null from the module method throws a NullPointerException instead of being
    // injected. Caching per scope is left to the DoubleCheck wrapper in DaggerAppComponent.
    return Preconditions.checkNotNull(
        module.providesView(pickupDeliveryFragmentProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PickupDeliveryContract.View> create(
      PickupDeliveryModule module,
      Provider<PickupDeliveryFragment> pickupDeliveryFragmentProvider) {
    return new PickupDeliveryModule_ProvidesViewFactory(module, pickupDeliveryFragmentProvider);
  }
}
