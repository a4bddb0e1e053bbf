/*
 * The members injector for AddressDetailsActivity. Each injectMembers call takes one presenter
 * from the provider and writes it into the activity's presenter field.
 */
package store.dpos.com.v2.ui.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import store.dpos.com.v2.ui.mvp.contract.AddressDetailsContract;

/**
 * Writes the injected presenter of an AddressDetailsActivity.
 */
public final class AddressDetailsActivity_MembersInjector
    implements MembersInjector<AddressDetailsActivity> {
  private final Provider<AddressDetailsContract.Presenter> presenterProvider;

  public AddressDetailsActivity_MembersInjector(
      Provider<AddressDetailsContract.Presenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AddressDetailsActivity> create(
      Provider<AddressDetailsContract.Presenter> presenterProvider) {
    return new AddressDetailsActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AddressDetailsActivity instance) {
    // A null activity is refused before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is assigned directly, so it can't be private. Whether each call gets a new
    // presenter depends on the binding's scope.
    instance.presenter = presenterProvider.get();
  }
}
