package store.dpos.com.v2.ui.di.fragmentproviders;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.FragmentKey;
import dagger.multibindings.IntoMap;

import store.dpos.com.v2.ui.activity.FragmentScope;
import store.dpos.com.v2.ui.di.module.CreditCardListModule;
import store.dpos.com.v2.ui.fragment.CreditCardListFragment;

/**
 * Binds the injector factory of the {@link CreditCardListFragment} subcomponent into the fragment
 * injector map of the MainActivity subcomponent, keyed by the fragment class.
 */
@dagger.Module(subcomponents = MainFragmentProvider_ProvideCCListFragment.CreditCardListFragmentSubcomponent.class)
public abstract class MainFragmentProvider_ProvideCCListFragment {
  /**
   * Private constructor: this abstract module only declares bindings and is never instantiated.
   */
  private MainFragmentProvider_ProvideCCListFragment() {}

  /**
   * The key is the fragment class, so the dispatcher picks this factory when a
   * CreditCardListFragment is injected. Dagger rejects a second binding with the same key at
   * compile time.
   */
  @Binds
  @IntoMap
  @FragmentKey(CreditCardListFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      CreditCardListFragmentSubcomponent.Builder builder);

  /**
   * Objects scoped with FragmentScope in CreditCardListModule live as long as one injected
   * CreditCardListFragment.
   */
  @FragmentScope
  @Subcomponent(
      modules = CreditCardListModule.class
  )
  public interface CreditCardListFragmentSubcomponent
      extends AndroidInjector<CreditCardListFragment> {
    /**
     * The builder seeds the CreditCardListFragment instance into the subcomponent, so
     * CreditCardListModule can depend on it.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<CreditCardListFragment> {}
  }
}
