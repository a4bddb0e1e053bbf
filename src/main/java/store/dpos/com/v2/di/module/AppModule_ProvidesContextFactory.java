package store.dpos.com.v2.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import store.dpos.com.v2.OOApplication;

/**
 * Supplies the application Context by passing OOApplication to AppModule.providesContext.
 */
public final class AppModule_ProvidesContextFactory
    implements Factory<Context> {
  private final AppModule module;

  /**
   * Resolved on each get, not at construction.
   */
  private final Provider<OOApplication> appProvider;

  /**
   * Both inputs are required. With assertions off, a null only shows up at the first get.
   */
  public AppModule_ProvidesContextFactory(
      AppModule module, Provider<OOApplication> appProvider) {
    assert module != null;
    this.module = module;
    assert appProvider != null;
    this.appProvider = appProvider;
  }

  @Override
  public Context get() {
    // A null from the module method throws a NullPointerException instead of being
    // injected. Caching per scope is left to the DoubleCheck wrapper in DaggerAppComponent.
    return Preconditions.checkNotNull(
        module.providesContext(appProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Each call returns a new, unscoped factory.
   */
  public static Factory<Context> create(
      AppModule module, Provider<OOApplication> appProvider) {
    return new AppModule_ProvidesContextFactory(module, appProvider);
  }
}
