package store.dpos.com.v2.ui.di.fragmentproviders;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.FragmentKey;
import dagger.multibindings.IntoMap;

import store.dpos.com.v2.ui.activity.FragmentScope;
import store.dpos.com.v2.ui.di.module.RegisterStoreModule;
import store.dpos.com.v2.ui.fragment.RegisterStoreFragment;

/**
 * Binds the injector factory of the {@link RegisterStoreFragment} subcomponent into the fragment
 * injector map of the RegisterActivity subcomponent, keyed by the fragment class.
 */
@dagger.Module(subcomponents = RegisterFragmentProvider_ProvideRegisterStoreFragment.RegisterStoreFragmentSubcomponent.class)
public abstract class RegisterFragmentProvider_ProvideRegisterStoreFragment {
  /**
   * Private constructor: this abstract module only declares bindings and is never instantiated.
   */
  private RegisterFragmentProvider_ProvideRegisterStoreFragment() {}

  /**
   * Registers this factory only in the map of the component that installs this module. A
   * RegisterStoreFragment injected elsewhere finds no factory for its class.
   */
  @Binds
  @IntoMap
  @FragmentKey(RegisterStoreFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      RegisterStoreFragmentSubcomponent.Builder builder);

  /**
   * Objects scoped with FragmentScope in RegisterStoreModule live as long as one injected
   * RegisterStoreFragment.
   */
  @FragmentScope
  @Subcomponent(
      modules = RegisterStoreModule.class
  )
  public interface RegisterStoreFragmentSubcomponent
      extends AndroidInjector<RegisterStoreFragment> {
    /**
     * seedInstance binds the RegisterStoreFragment being injected, so RegisterStoreModule can take
     * it as a parameter.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<RegisterStoreFragment> {}
  }
}
