/*
 * Sets the presenter of a PickupDeliveryFragment from the provider given to create. Each
 * injectMembers call makes exactly one get() on it. Repeated injection of the same fragment
 * replaces the earlier presenter instead of keeping it.
 */
package store.dpos.com.v2.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import store.dpos.com.v2.ui.mvp.contract.PickupDeliveryContract;

/**
 * Writes the injected presenter of a PickupDeliveryFragment.
 */
public final class PickupDeliveryFragment_MembersInjector
    implements MembersInjector<PickupDeliveryFragment> {
  private final Provider<PickupDeliveryContract.Presenter> presenterProvider;

  public PickupDeliveryFragment_MembersInjector(
      Provider<PickupDeliveryContract.Presenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PickupDeliveryFragment> create(
      Provider<PickupDeliveryContract.Presenter> presenterProvider) {
    return new PickupDeliveryFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PickupDeliveryFragment instance) {
    // Null is refused up front, so the provider, and any presenter it would build, is not touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
