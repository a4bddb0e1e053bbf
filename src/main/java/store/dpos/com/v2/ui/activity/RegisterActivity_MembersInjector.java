/*
 * Fills the three @Inject fields of a RegisterActivity from providers handed to the constructor or
 * to create(). create() just forwards its arguments to the constructor, and the providers are kept
 * for the injector's lifetime. Each injectMembers call asks every provider again, so whether two
 * activities share an object depends on how the graph scopes each binding.
 */
package store.dpos.com.v2.ui.activity;

import android.content.Context;
import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import store.dpos.com.v2.ui.mvp.contract.RegisterContract;

/**
 * Writes the three injected fields of a RegisterActivity, the fragment dispatcher first, so that
 * its RegisterStoreFragment can be injected once this has run.
 */
public final class RegisterActivity_MembersInjector implements MembersInjector<RegisterActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>>
      fragmentDispatchingAndroidInjectorProvider;

  /**
   * Which Context this supplies is set by the module that binds Context, not by this class.
   */
  private final Provider<Context> contextProvider;

  private final Provider<RegisterContract.Presenter> presenterProvider;

  public RegisterActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider,
      Provider<Context> contextProvider,
      Provider<RegisterContract.Presenter> presenterProvider) {
    // These asserts run only when Java assertions are enabled; with them off a null provider is
    // stored and throws at its first get() instead.
    assert fragmentDispatchingAndroidInjectorProvider != null;
    this.fragmentDispatchingAndroidInjectorProvider = fragmentDispatchingAndroidInjectorProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RegisterActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider,
      Provider<Context> contextProvider,
      Provider<RegisterContract.Presenter> presenterProvider) {
    return new RegisterActivity_MembersInjector(
        fragmentDispatchingAndroidInjectorProvider, contextProvider, presenterProvider);
  }

  @Override
  public void injectMembers(RegisterActivity instance) {
    // A null instance fails here with its own message rather than at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.fragmentDispatchingAndroidInjector = fragmentDispatchingAndroidInjectorProvider.get();
    instance.context = contextProvider.get();
    // presenter is written last, so any use of it must wait until this whole method has run.
    instance.presenter = presenterProvider.get();
  }
}
