/*
 * Supplies a RegisterStoreFragment with its presenter. injectMembers pulls one value from the
 * stored provider and writes it straight into the fragment's presenter field. That field therefore
 * has to be reachable from this package.
 */
package store.dpos.com.v2.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import store.dpos.com.v2.ui.mvp.contract.RegisterStoreContract;

/**
 * Writes the injected presenter of a RegisterStoreFragment.
 */
public final class RegisterStoreFragment_MembersInjector
    implements MembersInjector<RegisterStoreFragment> {
  private final Provider<RegisterStoreContract.Presenter> presenterProvider;

  public RegisterStoreFragment_MembersInjector(
      Provider<RegisterStoreContract.Presenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RegisterStoreFragment> create(
      Provider<RegisterStoreContract.Presenter> presenterProvider) {
    return new RegisterStoreFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RegisterStoreFragment instance) {
    // The null check comes before the provider call, so a null fragment creates no presenter.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
