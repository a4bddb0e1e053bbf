package store.dpos.com.v2.di.module;

import android.app.Activity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import store.dpos.com.v2.ui.activity.ActivityScope;
import store.dpos.com.v2.ui.activity.RegisterActivity;
import store.dpos.com.v2.ui.di.fragmentproviders.RegisterFragmentProvider;
import store.dpos.com.v2.ui.di.module.RegisterModule;

/**
 * Binds the injector factory of the {@link RegisterActivity} subcomponent into the activity
 * injector map, keyed by the activity class.
 */
@dagger.Module(subcomponents = ActivityBuilder_BindRegisterActivity.RegisterActivitySubcomponent.class)
public abstract class ActivityBuilder_BindRegisterActivity {
  /**
   * Private constructor: this abstract module only declares bindings and is never instantiated.
   */
  private ActivityBuilder_BindRegisterActivity() {}

  /**
   * The map key is RegisterActivity's class. Without this entry no factory exists for that
   * activity, and a duplicate key fails the graph.
   */
  @Binds
  @IntoMap
  @ActivityKey(RegisterActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      RegisterActivitySubcomponent.Builder builder);

  /**
   * Objects scoped with ActivityScope in RegisterModule live as long as one injected
   * RegisterActivity. RegisterFragmentProvider adds the subcomponents of the fragments it hosts.
   */
  @ActivityScope
  @Subcomponent(
      modules = {RegisterModule.class, RegisterFragmentProvider.class}
  )
  public interface RegisterActivitySubcomponent
      extends AndroidInjector<RegisterActivity> {
    // Seeded with the RegisterActivity being injected, so RegisterModule and the fragment
    // subcomponents can ask for it.
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<RegisterActivity> {}
  }
}
