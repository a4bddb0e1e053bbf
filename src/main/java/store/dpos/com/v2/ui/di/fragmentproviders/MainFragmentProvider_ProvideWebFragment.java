package store.dpos.com.v2.ui.di.fragmentproviders;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.FragmentKey;
import dagger.multibindings.IntoMap;

import store.dpos.com.v2.ui.activity.FragmentScope;
import store.dpos.com.v2.ui.di.module.WebModule;
import store.dpos.com.v2.ui.fragment.WebFragment;

/**
 * Binds the injector factory of the {@link WebFragment} subcomponent into the fragment injector map
 * of the MainActivity subcomponent, keyed by the fragment class.
 */
@dagger.Module(subcomponents = MainFragmentProvider_ProvideWebFragment.WebFragmentSubcomponent.class)
public abstract class MainFragmentProvider_ProvideWebFragment {
  /**
   * Private constructor: this abstract module only declares bindings and is never instantiated.
   */
  private MainFragmentProvider_ProvideWebFragment() {}

  /**
   * Without this map entry, injecting a WebFragment finds no factory for its class. A duplicate
   * WebFragment.class key fails the Dagger build.
   */
  @Binds
  @IntoMap
  @FragmentKey(WebFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      WebFragmentSubcomponent.Builder builder);

  /**
   * Objects scoped with FragmentScope in WebModule live as long as one injected WebFragment.
   */
  @FragmentScope
  @Subcomponent(
      modules = WebModule.class
  )
  public interface WebFragmentSubcomponent
      extends AndroidInjector<WebFragment> {
    /**
     * The builder is seeded with the WebFragment being injected, which makes that instance
     * available to WebModule.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<WebFragment> {}
  }
}
