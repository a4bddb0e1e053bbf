/*
 * Fills the three @Inject fields of a MainActivity from providers handed to the constructor or to
 * create(). create() only forwards its arguments to the constructor, and the providers are kept
 * for the injector's lifetime. Each injectMembers call asks every provider again, so whether two
 * activities share an object depends on how the graph scopes that binding. MainActivity needs this
 * run before its init, since init calls presenter.attachView.
 */
package store.dpos.com.v2.ui.activity;

import android.content.SharedPreferences;
import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import store.dpos.com.v2.ui.mvp.contract.MainContract;

/**
 * Writes the three injected fields of a MainActivity, the fragment dispatcher first, so that its
 * fragments can be injected once this has run.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>>
      fragmentDispatchingAndroidInjectorProvider;

  private final Provider<SharedPreferences> prefsProvider;

  private final Provider<MainContract.Presenter> presenterProvider;

  public MainActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider,
      Provider<SharedPreferences> prefsProvider,
      Provider<MainContract.Presenter> presenterProvider) {
    // These asserts run only when Java assertions are enabled; with them off a null provider is
    // stored and throws at its first get() instead.
    assert fragmentDispatchingAndroidInjectorProvider != null;
    this.fragmentDispatchingAndroidInjectorProvider = fragmentDispatchingAndroidInjectorProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider,
      Provider<SharedPreferences> prefsProvider,
      Provider<MainContract.Presenter> presenterProvider) {
    return new MainActivity_MembersInjector(
        fragmentDispatchingAndroidInjectorProvider, prefsProvider, presenterProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // A null instance fails here with its own message rather than at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.fragmentDispatchingAndroidInjector = fragmentDispatchingAndroidInjectorProvider.get();
    instance.prefs = prefsProvider.get();
    // presenter is the field MainActivity's init uses first, so an activity must not reach init
    // before this line has run.
    instance.presenter = presenterProvider.get();
  }
}
