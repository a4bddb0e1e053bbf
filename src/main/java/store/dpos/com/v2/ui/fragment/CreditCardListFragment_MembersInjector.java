/*
 * Assigns a CreditCardListFragment its presenter. The provider kept by create or the constructor
 * is asked once per injectMembers call. Injecting the same fragment twice overwrites the field
 * with whatever the provider returns the second time.
 */
package store.dpos.com.v2.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import store.dpos.com.v2.ui.mvp.contract.CreditCardListContract;

/**
 * Writes the injected presenter of a CreditCardListFragment.
 */
public final class CreditCardListFragment_MembersInjector
    implements MembersInjector<CreditCardListFragment> {
  private final Provider<CreditCardListContract.Presenter> presenterProvider;

  public CreditCardListFragment_MembersInjector(
      Provider<CreditCardListContract.Presenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CreditCardListFragment> create(
      Provider<CreditCardListContract.Presenter> presenterProvider) {
    return new CreditCardListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CreditCardListFragment instance) {
    // Checked first so that the provider is never called for a null target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
