package store.dpos.com.v2.ui.di.fragmentproviders;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.FragmentKey;
import dagger.multibindings.IntoMap;

import store.dpos.com.v2.ui.activity.FragmentScope;
import store.dpos.com.v2.ui.di.module.OrderHistoryModule;
import store.dpos.com.v2.ui.fragment.OrderHistoryFragment;

/**
 * Binds the injector factory of the {@link OrderHistoryFragment} subcomponent into the fragment
 * injector map of the MainActivity subcomponent, keyed by the fragment class.
 */
@dagger.Module(subcomponents = MainFragmentProvider_ProvideOrderHistoryFragment.OrderHistoryFragmentSubcomponent.class)
public abstract class MainFragmentProvider_ProvideOrderHistoryFragment {
  /**
   * Private constructor: this abstract module only declares bindings and is never instantiated.
   */
  private MainFragmentProvider_ProvideOrderHistoryFragment() {}

  /**
   * The key is the fragment class, so the dispatcher picks this factory when an
   * OrderHistoryFragment is injected. Dagger rejects a second binding with the same key at compile
   * time.
   */
  @Binds
  @IntoMap
  @FragmentKey(OrderHistoryFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      OrderHistoryFragmentSubcomponent.Builder builder);

  /**
   * Objects scoped with FragmentScope in OrderHistoryModule live as long as one injected
   * OrderHistoryFragment.
   */
  @FragmentScope
  @Subcomponent(
      modules = OrderHistoryModule.class
  )
  public interface OrderHistoryFragmentSubcomponent
      extends AndroidInjector<OrderHistoryFragment> {
    /**
     * The builder seeds the OrderHistoryFragment instance into the subcomponent, so
     * OrderHistoryModule can depend on it.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<OrderHistoryFragment> {}
  }
}
