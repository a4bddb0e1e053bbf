package store.dpos.com.v2.ui.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import store.dpos.com.v2.ui.fragment.RegisterStoreFragment;
import store.dpos.com.v2.ui.mvp.contract.RegisterStoreContract;

/**
 * Supplies the RegisterStoreFragment itself as its view.
 */
public final class RegisterStoreModule_ProvidesViewFactory
    implements Factory<RegisterStoreContract.View> {
  /**
   * Every get() calls providesView on this one module instance.
   */
  private final RegisterStoreModule module;

  private final Provider<RegisterStoreFragment> registerStoreFragmentProvider;

  public RegisterStoreModule_ProvidesViewFactory(
      RegisterStoreModule module, Provider<RegisterStoreFragment> registerStoreFragmentProvider) {
    // Java asserts run only when assertions are enabled. Without them a null provider is stored
    // and fails at the first get().
    assert module != null;
    this.module = module;
    assert registerStoreFragmentProvider != null;
    this.registerStoreFragmentProvider = registerStoreFragmentProvider;
  }

  /**
   * The fragment is taken from its provider on every call, so the view is whatever fragment that
   * provider returns at that moment.
   */
  @Override
  public RegisterStoreContract.View get() {
    // A null from the module method throws a NullPointerException instead of being
    // injected. Caching per scope is left to the DoubleCheck wrapper in DaggerAppComponent.
    return Preconditions.checkNotNull(
        module.providesView(registerStoreFragmentProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RegisterStoreContract.View> create(
      RegisterStoreModule module, Provider<RegisterStoreFragment> registerStoreFragmentProvider) {
    return new RegisterStoreModule_ProvidesViewFactory(module, registerStoreFragmentProvider);
  }
}
