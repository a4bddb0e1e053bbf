package store.dpos.com.v2.ui.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import store.dpos.com.v2.ui.activity.RegisterActivity;
import store.dpos.com.v2.ui.mvp.contract.RegisterContract;

/**
 * Supplies the RegisterActivity itself as the register view.
 */
public final class RegisterModule_ProvidesViewFactory
    implements Factory<RegisterContract.View> {
  /**
   * Every get() calls providesView on this one module instance.
   */
  private final RegisterModule module;

  private final Provider<RegisterActivity> registerActivityProvider;

  public RegisterModule_ProvidesViewFactory(
      RegisterModule module, Provider<RegisterActivity> registerActivityProvider) {
    // Java asserts run only when assertions are enabled. Without them a null provider is stored
    // and fails at the first get().
    assert module != null;
    this.module = module;
    assert registerActivityProvider != null;
    this.registerActivityProvider = registerActivityProvider;
  }

  /**
   * The activity is taken from its provider on every call, so the view is whatever activity that
   * provider returns then.
   */
  @Override
  public RegisterContract.View get() {
    // A null from the module method throws a NullPointerException instead of being
    // injected. Caching per scope is left to the DoubleCheck wrapper in DaggerAppComponent.
    return Preconditions.checkNotNull(
        module.providesView(registerActivityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RegisterContract.View> create(
      RegisterModule module, Provider<RegisterActivity> registerActivityProvider) {
    return new RegisterModule_ProvidesViewFactory(module, registerActivityProvider);
  }
}
