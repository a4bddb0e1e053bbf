/*
 * Gives a LoyaltyFragment its presenter by writing the package-visible presenter field. The value
 * comes from one presenterProvider.get() per injectMembers call, so sharing across fragments
 * depends on the provider's scope.
 */
package store.dpos.com.v2.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import store.dpos.com.v2.ui.mvp.contract.LoyaltyContract;

/**
 * Writes the injected presenter of a LoyaltyFragment.
 */
public final class LoyaltyFragment_MembersInjector implements MembersInjector<LoyaltyFragment> {
  private final Provider<LoyaltyContract.Presenter> presenterProvider;

  public LoyaltyFragment_MembersInjector(
      Provider<LoyaltyContract.Presenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LoyaltyFragment> create(
      Provider<LoyaltyContract.Presenter> presenterProvider) {
    return new LoyaltyFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LoyaltyFragment instance) {
    // Throws before any presenter is requested when the target is null.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
