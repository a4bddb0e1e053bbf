/*
 * Injects the presenter into an OrderHistoryFragment. The stored provider is called once for every
 * injectMembers call, and its result replaces whatever the field held before. The field is set
 * directly, without a setter.
 */
package store.dpos.com.v2.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import store.dpos.com.v2.ui.mvp.contract.OrderHistoryContract;

/**
 * Writes the injected presenter of a OrderHistoryFragment.
 */
public final class OrderHistoryFragment_MembersInjector
    implements MembersInjector<OrderHistoryFragment> {
  private final Provider<OrderHistoryContract.Presenter> presenterProvider;

  public OrderHistoryFragment_MembersInjector(
      Provider<OrderHistoryContract.Presenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<OrderHistoryFragment> create(
      Provider<OrderHistoryContract.Presenter> presenterProvider) {
    return new OrderHistoryFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(OrderHistoryFragment instance) {
    // A null target ends the call with a NullPointerException before the provider runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
