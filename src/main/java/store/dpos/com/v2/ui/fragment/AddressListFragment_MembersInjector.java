/*
 * Fills the presenter field of an AddressListFragment from a Dagger provider. Each injectMembers
 * call asks the provider for one presenter and assigns it directly, so the field must be visible
 * within this package.
 */
package store.dpos.com.v2.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import store.dpos.com.v2.ui.mvp.contract.AddressListContract;

/**
 * Writes the injected presenter of a AddressListFragment.
 */
public final class AddressListFragment_MembersInjector
    implements MembersInjector<AddressListFragment> {
  private final Provider<AddressListContract.Presenter> presenterProvider;

  public AddressListFragment_MembersInjector(
      Provider<AddressListContract.Presenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AddressListFragment> create(
      Provider<AddressListContract.Presenter> presenterProvider) {
    return new AddressListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AddressListFragment instance) {
    // A null fragment is rejected before the provider is touched, so no presenter is built for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
