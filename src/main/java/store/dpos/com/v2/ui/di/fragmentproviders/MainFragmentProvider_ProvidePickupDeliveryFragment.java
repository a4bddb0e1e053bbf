package store.dpos.com.v2.ui.di.fragmentproviders;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.FragmentKey;
import dagger.multibindings.IntoMap;

import store.dpos.com.v2.ui.activity.FragmentScope;
import store.dpos.com.v2.ui.di.module.PickupDeliveryModule;
import store.dpos.com.v2.ui.fragment.PickupDeliveryFragment;

/**
 * Binds the injector factory of the {@link PickupDeliveryFragment} subcomponent into the fragment
 * injector map of the MainActivity subcomponent, keyed by the fragment class.
 */
@dagger.Module(subcomponents = MainFragmentProvider_ProvidePickupDeliveryFragment.PickupDeliveryFragmentSubcomponent.class)
public abstract class MainFragmentProvider_ProvidePickupDeliveryFragment {
  /**
   * Private constructor: this abstract module only declares bindings and is never instantiated.
   */
  private MainFragmentProvider_ProvidePickupDeliveryFragment() {}

  /**
   * Puts the subcomponent builder into the fragment injector map under
   * PickupDeliveryFragment.class. A second binding with the same key in that map fails the Dagger
   * build.
   */
  @Binds
  @IntoMap
  @FragmentKey(PickupDeliveryFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      PickupDeliveryFragmentSubcomponent.Builder builder);

  /**
   * Objects scoped with FragmentScope in PickupDeliveryModule live as long as one injected
   * PickupDeliveryFragment.
   */
  @FragmentScope
  @Subcomponent(
      modules = PickupDeliveryModule.class
  )
  public interface PickupDeliveryFragmentSubcomponent
      extends AndroidInjector<PickupDeliveryFragment> {
    /**
     * The builder's seedInstance binds the fragment being injected, so PickupDeliveryModule can
     * depend on PickupDeliveryFragment itself.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<PickupDeliveryFragment> {}
  }
}
