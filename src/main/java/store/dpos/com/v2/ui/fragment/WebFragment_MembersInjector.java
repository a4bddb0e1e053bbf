/*
 * Writes a presenter from the stored provider into a WebFragment's presenter field. One get() is
 * made per injectMembers call, and the assignment replaces any earlier value.
 */
package store.dpos.com.v2.ui.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import store.dpos.com.v2.ui.mvp.contract.WebContract;

/**
 * Writes the injected presenter of a WebFragment.
 */
public final class WebFragment_MembersInjector implements MembersInjector<WebFragment> {
  private final Provider<WebContract.Presenter> presenterProvider;

  public WebFragment_MembersInjector(
      Provider<WebContract.Presenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WebFragment> create(
      Provider<WebContract.Presenter> presenterProvider) {
    return new WebFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(WebFragment instance) {
    // Rejects a null fragment before asking the provider for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
