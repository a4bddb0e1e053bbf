package store.dpos.com.v2.ui.di.fragmentproviders;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.FragmentKey;
import dagger.multibindings.IntoMap;

import store.dpos.com.v2.ui.activity.FragmentScope;
import store.dpos.com.v2.ui.di.module.LoyaltyModule;
import store.dpos.com.v2.ui.fragment.LoyaltyFragment;

/**
 * Binds the injector factory of the {@link LoyaltyFragment} subcomponent into the fragment injector
 * map of the MainActivity subcomponent, keyed by the fragment class.
 */
@dagger.Module(subcomponents = MainFragmentProvider_ProvideLoyaltyFragment.LoyaltyFragmentSubcomponent.class)
public abstract class MainFragmentProvider_ProvideLoyaltyFragment {
  /**
   * Private constructor: this abstract module only declares bindings and is never instantiated.
   */
  private MainFragmentProvider_ProvideLoyaltyFragment() {}

  /**
   * The key is the fragment class, so the dispatcher picks this factory when a LoyaltyFragment is
   * injected. Dagger rejects a second binding with the same key at compile time.
   */
  @Binds
  @IntoMap
  @FragmentKey(LoyaltyFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      LoyaltyFragmentSubcomponent.Builder builder);

  /**
   * Objects scoped with FragmentScope in LoyaltyModule live as long as one injected
   * LoyaltyFragment.
   */
  @FragmentScope
  @Subcomponent(
      modules = LoyaltyModule.class
  )
  public interface LoyaltyFragmentSubcomponent
      extends AndroidInjector<LoyaltyFragment> {
    /**
     * The builder seeds the LoyaltyFragment instance into the subcomponent, so LoyaltyModule can
     * depend on it.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<LoyaltyFragment> {}
  }
}
