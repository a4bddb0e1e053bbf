package store.dpos.com.v2.di.module;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the app's SharedPreferences, opened from the application Context.
 */
public final class AppModule_ProvidesPreferencesFactory
    implements Factory<SharedPreferences> {
  private final AppModule module;

  /**
   * Resolved on each get, so the Context binding is looked up only when preferences are requested.
   */
  private final Provider<Context> contextProvider;

  public AppModule_ProvidesPreferencesFactory(
      AppModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    // With assertions off, a null provider is noticed only when get runs.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // A null from the module method throws a NullPointerException instead of being
    // injected. Caching per scope is left to the DoubleCheck wrapper in DaggerAppComponent.
    return Preconditions.checkNotNull(
        module.providesPreferences(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns a new factory each time. Scoping is applied by whoever wraps it.
   */
  public static Factory<SharedPreferences> create(
      AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvidesPreferencesFactory(module, contextProvider);
  }
}
