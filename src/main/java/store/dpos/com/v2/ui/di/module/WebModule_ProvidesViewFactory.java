package store.dpos.com.v2.ui.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import store.dpos.com.v2.ui.fragment.WebFragment;
import store.dpos.com.v2.ui.mvp.contract.WebContract;

/**
 * Supplies the WebFragment itself as its view.
 */
public final class WebModule_ProvidesViewFactory
    implements Factory<WebContract.View> {
  /**
   * Every get() calls providesView on this one module instance.
   */
  private final WebModule module;

  private final Provider<WebFragment> webFragmentProvider;

  public WebModule_ProvidesViewFactory(
      WebModule module, Provider<WebFragment> webFragmentProvider) {
    // Java asserts run only when assertions are enabled. Without them a null provider is stored
    // and fails at the first get().
    assert module != null;
    this.module = module;
    assert webFragmentProvider != null;
    this.webFragmentProvider = webFragmentProvider;
  }

  /**
   * The fragment is taken from its provider on every call.
   */
  @Override
  public WebContract.View get() {
    // A null from the module method throws a NullPointerException instead of being
    // injected. Caching per scope is left to the DoubleCheck wrapper in DaggerAppComponent.
    return Preconditions.checkNotNull(
        module.providesView(webFragmentProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WebContract.View> create(
      WebModule module, Provider<WebFragment> webFragmentProvider) {
    return new WebModule_ProvidesViewFactory(module, webFragmentProvider);
  }
}
