package store.dpos.com.v2.ui.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import store.dpos.com.v2.ui.mvp.contract.WebContract;

/**
 * Supplies the WebPresenter, which takes only the view.
 */
public final class WebModule_ProvidesPresenterFactory
    implements Factory<WebContract.Presenter> {
  /**
   * Every get() calls providesPresenter on this one module instance.
   */
  private final WebModule module;

  private final Provider<WebContract.View> viewProvider;

  public WebModule_ProvidesPresenterFactory(
      WebModule module, Provider<WebContract.View> viewProvider) {
    // Java asserts run only when assertions are enabled. Without them a null provider is stored
    // and fails at the first get().
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  /**
   * The view is asked for again on every call.
   */
  @Override
  public WebContract.Presenter get() {
    // A null from the module method throws a NullPointerException instead of being
    // injected. Caching per scope is left to the DoubleCheck wrapper in DaggerAppComponent.
    return Preconditions.checkNotNull(
        module.providesPresenter(viewProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WebContract.Presenter> create(
      WebModule module, Provider<WebContract.View> viewProvider) {
    return new WebModule_ProvidesPresenterFactory(module, viewProvider);
  }
}
