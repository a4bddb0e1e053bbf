package store.dpos.com.v2.ui.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import store.dpos.com.v2.ui.activity.AddressDetailsActivity;
import store.dpos.com.v2.ui.mvp.contract.AddressDetailsContract;

/**
 * Supplies the AddressDetailsActivity itself as the address details view.
 */
public final class AddressDetailsModule_ProvidesViewFactory
    implements Factory<AddressDetailsContract.View> {
  private final AddressDetailsModule module;

  private final Provider<AddressDetailsActivity> addressDetailsActivityProvider;

  public AddressDetailsModule_ProvidesViewFactory(
      AddressDetailsModule module,
      Provider<AddressDetailsActivity> addressDetailsActivityProvider) {
    // The asserts run only with assertions enabled. Without them a null module or provider is kept
    // and fails only at get().
    assert module != null;
    this.module = module;
    assert addressDetailsActivityProvider != null;
    this.addressDetailsActivityProvider = addressDetailsActivityProvider;
  }

  /**
   * Every call reads addressDetailsActivityProvider again, so the view follows whatever activity
   * that provider currently returns.
   */
  @Override
  public AddressDetailsContract.View get() {
    // A null from the module method throws a NullPointerException instead of being
    // injected. Caching per scope is left to the DoubleCheck wrapper in DaggerAppComponent.
    return Preconditions.checkNotNull(
        module.providesView(addressDetailsActivityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Takes the same non-null arguments as the constructor.
   */
  public static Factory<AddressDetailsContract.View> create(
      AddressDetailsModule module,
      Provider<AddressDetailsActivity> addressDetailsActivityProvider) {
    return new AddressDetailsModule_ProvidesViewFactory(module, addressDetailsActivityProvider);
  }
}
