package store.dpos.com.v2.di.module;

import android.app.Activity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import store.dpos.com.v2.ui.activity.ActivityScope;
import store.dpos.com.v2.ui.activity.LoginActivity;
import store.dpos.com.v2.ui.di.module.LoginModule;

/**
 * Binds the injector factory of the {@link LoginActivity} subcomponent into the activity injector
 * map, keyed by the activity class.
 */
@dagger.Module(subcomponents = ActivityBuilder_BindLoginActivity.LoginActivitySubcomponent.class)
public abstract class ActivityBuilder_BindLoginActivity {
  /**
   * Private constructor: this abstract module only declares bindings and is never instantiated.
   */
  private ActivityBuilder_BindLoginActivity() {}

  /**
   * The subcomponent builder is bound as the factory type the injector map holds. A second factory
   * keyed to LoginActivity fails the graph.
   */
  @Binds
  @IntoMap
  @ActivityKey(LoginActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      LoginActivitySubcomponent.Builder builder);

  /**
   * Objects scoped with ActivityScope in LoginModule live as long as one injected LoginActivity.
   */
  @ActivityScope
  @Subcomponent(
      modules = LoginModule.class
  )
  public interface LoginActivitySubcomponent
      extends AndroidInjector<LoginActivity> {
    /**
     * The builder takes the LoginActivity being injected as its seed instance, so the activity
     * itself can be injected inside the subcomponent.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<LoginActivity> {}
  }
}
