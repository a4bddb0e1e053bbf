package store.dpos.com.v2.ui.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import store.dpos.com.v2.ui.fragment.AddressListFragment;
import store.dpos.com.v2.ui.mvp.contract.AddressListContract;

/**
 * Supplies the AddressListFragment itself as its view.
 */
public final class AddressListModule_ProvidesViewFactory
    implements Factory<AddressListContract.View> {
  private final AddressListModule module;

  private final Provider<AddressListFragment> addressListFragmentProvider;

  public AddressListModule_ProvidesViewFactory(
      AddressListModule module, Provider<AddressListFragment> addressListFragmentProvider) {
    // With assertions disabled these checks do nothing, and a null argument fails only when get()
    // dereferences it.
    assert module != null;
    this.module = module;
    assert addressListFragmentProvider != null;
    this.addressListFragmentProvider = addressListFragmentProvider;
  }

  /**
   * The fragment is looked up again on each call. The result is whatever providesView returns for
   * it, and never null.
   */
  @Override
  public AddressListContract.View get() {
    // A null from the module method throws a NullPointerException instead of being
    // injected. Caching per scope is left to the DoubleCheck wrapper in DaggerAppComponent.
    return Preconditions.checkNotNull(
        module.providesView(addressListFragmentProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Takes the same non-null arguments as the constructor.
   */
  public static Factory<AddressListContract.View> create(
      AddressListModule module, Provider<AddressListFragment> addressListFragmentProvider) {
    return new AddressListModule_ProvidesViewFactory(module, addressListFragmentProvider);
  }
}
