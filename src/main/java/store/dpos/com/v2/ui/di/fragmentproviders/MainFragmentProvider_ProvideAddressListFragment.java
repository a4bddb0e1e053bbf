package store.dpos.com.v2.ui.di.fragmentproviders;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.FragmentKey;
import dagger.multibindings.IntoMap;

import store.dpos.com.v2.ui.activity.FragmentScope;
import store.dpos.com.v2.ui.di.module.AddressListModule;
import store.dpos.com.v2.ui.fragment.AddressListFragment;

/**
 * Binds the injector factory of the {@link AddressListFragment} subcomponent into the fragment
 * injector map of the MainActivity subcomponent, keyed by the fragment class.
 */
@dagger.Module(subcomponents = MainFragmentProvider_ProvideAddressListFragment.AddressListFragmentSubcomponent.class)
public abstract class MainFragmentProvider_ProvideAddressListFragment {
  /**
   * Private constructor: this abstract module only declares bindings and is never instantiated.
   */
  private MainFragmentProvider_ProvideAddressListFragment() {}

  /**
   * The key is the fragment class, so the dispatcher picks this factory when an
   * AddressListFragment is injected. Dagger rejects a second binding with the same key at compile
   * time.
   */
  @Binds
  @IntoMap
  @FragmentKey(AddressListFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      AddressListFragmentSubcomponent.Builder builder);

  /**
   * Objects scoped with FragmentScope in AddressListModule live as long as one injected
   * AddressListFragment.
   */
  @FragmentScope
  @Subcomponent(
      modules = AddressListModule.class
  )
  public interface AddressListFragmentSubcomponent
      extends AndroidInjector<AddressListFragment> {
    /**
     * The builder seeds the AddressListFragment instance into the subcomponent, so
     * AddressListModule can depend on it.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<AddressListFragment> {}
  }
}
