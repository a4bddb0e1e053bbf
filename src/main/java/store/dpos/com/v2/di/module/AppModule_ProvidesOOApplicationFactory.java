/*
 * Provides OOApplication by passing the Application from appProvider to
 * AppModule.providesOOApplication. The factory keeps no result, so every get calls both again.
 */
package store.dpos.com.v2.di.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import store.dpos.com.v2.OOApplication;

public final class AppModule_ProvidesOOApplicationFactory
    implements Factory<OOApplication> {
  private final AppModule module;

  private final Provider<Application> appProvider;

  public AppModule_ProvidesOOApplicationFactory(
      AppModule module, Provider<Application> appProvider) {
    // Both inputs are checked only when assertions are enabled; otherwise a null fails on the
    // first get.
    assert module != null;
    this.module = module;
    assert appProvider != null;
    this.appProvider = appProvider;
  }

  @Override
  public OOApplication get() {
    // If the module method returns null, a NullPointerException with this message is thrown
    // instead of null reaching the consumer.
    return Preconditions.checkNotNull(
        module.providesOOApplication(appProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OOApplication> create(
      AppModule module, Provider<Application> appProvider) {
    return new AppModule_ProvidesOOApplicationFactory(module, appProvider);
  }
}
