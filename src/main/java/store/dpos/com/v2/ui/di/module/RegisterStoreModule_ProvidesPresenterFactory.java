package store.dpos.com.v2.ui.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import store.dpos.com.v2.api.StoreLocationHttp;
import store.dpos.com.v2.ui.mvp.contract.RegisterStoreContract;

/**
 * Supplies the RegisterStorePresenter from the view and the location service.
 */
public final class RegisterStoreModule_ProvidesPresenterFactory
    implements Factory<RegisterStoreContract.Presenter> {
  /**
   * Every get() calls providesPresenter on this one module instance.
   */
  private final RegisterStoreModule module;

  private final Provider<RegisterStoreContract.View> viewProvider;

  private final Provider<StoreLocationHttp> storeLocationHttpProvider;

  public RegisterStoreModule_ProvidesPresenterFactory(
      RegisterStoreModule module,
      Provider<RegisterStoreContract.View> viewProvider,
      Provider<StoreLocationHttp> storeLocationHttpProvider) {
    // Java asserts run only when assertions are enabled. Without them a null provider is stored
    // and fails at the first get().
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert storeLocationHttpProvider != null;
    this.storeLocationHttpProvider = storeLocationHttpProvider;
  }

  /**
   * Both providers are asked on every call, view first, so the presenter is bound to whatever view
   * viewProvider returns at that moment.
   */
  @Override
  public RegisterStoreContract.Presenter get() {
    // A null from the module method throws a NullPointerException instead of being
    // injected. Caching per scope is left to the DoubleCheck wrapper in DaggerAppComponent.
    return Preconditions.checkNotNull(
        module.providesPresenter(viewProvider.get(), storeLocationHttpProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The argument order here must match the constructor. Each call builds a new factory with no
   * caching of its own.
   */
  public static Factory<RegisterStoreContract.Presenter> create(
      RegisterStoreModule module,
      Provider<RegisterStoreContract.View> viewProvider,
      Provider<StoreLocationHttp> storeLocationHttpProvider) {
    return new RegisterStoreModule_ProvidesPresenterFactory(
        module, viewProvider, storeLocationHttpProvider);
  }
}
