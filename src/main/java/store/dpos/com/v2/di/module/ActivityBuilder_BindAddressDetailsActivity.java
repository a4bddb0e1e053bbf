/*
 * Registers an activity-scoped subcomponent for AddressDetailsActivity that installs
 * AddressDetailsModule. Its Builder is bound as an AndroidInjector factory into the multibound
 * map, keyed by the activity class. A dispatching injector looks up that key to build the
 * subcomponent and inject the activity.
 */
package store.dpos.com.v2.di.module;

import android.app.Activity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import store.dpos.com.v2.ui.activity.ActivityScope;
import store.dpos.com.v2.ui.activity.AddressDetailsActivity;
import store.dpos.com.v2.ui.di.module.AddressDetailsModule;

/**
 * Binds the injector factory of the {@link AddressDetailsActivity} subcomponent into the
 * activity injector map, keyed by the activity class.
 */
@dagger.Module(subcomponents = ActivityBuilder_BindAddressDetailsActivity.AddressDetailsActivitySubcomponent.class)
public abstract class ActivityBuilder_BindAddressDetailsActivity {
  /**
   * The constructor is private because the class is never instantiated; its binding methods are
   * abstract.
   */
  private ActivityBuilder_BindAddressDetailsActivity() {}

  /**
   * This adds one map entry. A second binding with the same activity key fails the Dagger build as
   * a duplicate.
   */
  @Binds
  @IntoMap
  @ActivityKey(AddressDetailsActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      AddressDetailsActivitySubcomponent.Builder builder);

  /**
   * Bindings scoped with ActivityScope live as long as one subcomponent instance, and a new
   * subcomponent is built for each activity injected.
   */
  @ActivityScope
  @Subcomponent(
      modules = AddressDetailsModule.class
  )
  public interface AddressDetailsActivitySubcomponent
      extends AndroidInjector<AddressDetailsActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<AddressDetailsActivity> {}
  }
}
