package store.dpos.com.v2.di.module;

import android.app.Activity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import store.dpos.com.v2.ui.activity.ActivityScope;
import store.dpos.com.v2.ui.activity.MainActivity;
import store.dpos.com.v2.ui.di.fragmentproviders.MainFragmentProvider;
import store.dpos.com.v2.ui.di.module.MainModule;

/**
 * Binds the injector factory of the {@link MainActivity} subcomponent into the activity injector
 * map, keyed by the activity class.
 */
@dagger.Module(subcomponents = ActivityBuilder_BindMainActivity.MainActivitySubcomponent.class)
public abstract class ActivityBuilder_BindMainActivity {
  /**
   * Private constructor: this abstract module only declares bindings and is never instantiated.
   */
  private ActivityBuilder_BindMainActivity() {}

  /**
   * Adds this activity's builder to the map that the activity injector looks up by class. Two
   * entries under MainActivity make the graph fail.
   */
  @Binds
  @IntoMap
  @ActivityKey(MainActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      MainActivitySubcomponent.Builder builder);

  /**
   * Objects scoped with ActivityScope in MainModule live as long as one injected MainActivity.
   * MainFragmentProvider adds the subcomponents of the fragments it hosts.
   */
  @ActivityScope
  @Subcomponent(
      modules = {MainModule.class, MainFragmentProvider.class}
  )
  public interface MainActivitySubcomponent
      extends AndroidInjector<MainActivity> {
    // The MainActivity being injected becomes the seed instance, so modules in this subcomponent
    // can depend on it.
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<MainActivity> {}
  }
}
