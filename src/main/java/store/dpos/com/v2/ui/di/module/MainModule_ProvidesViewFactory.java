package store.dpos.com.v2.ui.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import store.dpos.com.v2.ui.activity.MainActivity;
import store.dpos.com.v2.ui.mvp.contract.MainContract;

/**
 * Supplies the MainActivity itself as the main view.
 */
public final class MainModule_ProvidesViewFactory
    implements Factory<MainContract.View> {
  /**
   * Kept so that every get() calls providesView on this same module instance.
   */
  private final MainModule module;

  private final Provider<MainActivity> mainActivityProvider;

  public MainModule_ProvidesViewFactory(
      MainModule module, Provider<MainActivity> mainActivityProvider) {
    // Java asserts run only when assertions are enabled. Without them a null argument is stored
    // and fails at the first get().
    assert module != null;
    this.module = module;
    assert mainActivityProvider != null;
    this.mainActivityProvider = mainActivityProvider;
  }

  @Override
  public MainContract.View get() {
    // A null from the module method throws a NullPointerException instead of being
    // injected. Caching per scope is left to the DoubleCheck wrapper in DaggerAppComponent.
    return Preconditions.checkNotNull(
        module.providesView(mainActivityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Each call builds a new factory with no caching of its own.
   */
  public static Factory<MainContract.View> create(
      MainModule module, Provider<MainActivity> mainActivityProvider) {
    return new MainModule_ProvidesViewFactory(module, mainActivityProvider);
  }
}
