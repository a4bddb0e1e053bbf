/*
 * Sets the three injectable fields of an OOApplication from providers given to the constructor or
 * to create. On each call, injectMembers takes one value from each provider and writes it straight
 * into the matching field. Because of that direct write, those fields need at least package access
 * in OOApplication.
 */
package store.dpos.com.v2;

import android.app.Activity;
import android.content.SharedPreferences;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import store.dpos.com.v2.api.NotificationHttp;

public final class OOApplication_MembersInjector implements MembersInjector<OOApplication> {
  private final Provider<DispatchingAndroidInjector<Activity>>
      activityDispatchingAndroidInjectorProvider;

  private final Provider<SharedPreferences> prefsProvider;

  private final Provider<NotificationHttp> notifServiceProvider;

  public OOApplication_MembersInjector(
      Provider<DispatchingAndroidInjector<Activity>> activityDispatchingAndroidInjectorProvider,
      Provider<SharedPreferences> prefsProvider,
      Provider<NotificationHttp> notifServiceProvider) {
    // These asserts run only when Java assertions are enabled. Without them a null provider is
    // stored and shows up as a NullPointerException on the first injectMembers call.
    assert activityDispatchingAndroidInjectorProvider != null;
    this.activityDispatchingAndroidInjectorProvider =
        activityDispatchingAndroidInjectorProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
    assert notifServiceProvider != null;
    this.notifServiceProvider = notifServiceProvider;
  }

  public static MembersInjector<OOApplication> create(
      Provider<DispatchingAndroidInjector<Activity>> activityDispatchingAndroidInjectorProvider,
      Provider<SharedPreferences> prefsProvider,
      Provider<NotificationHttp> notifServiceProvider) {
    return new OOApplication_MembersInjector(
        activityDispatchingAndroidInjectorProvider, prefsProvider, notifServiceProvider);
  }

  @Override
  public void injectMembers(OOApplication instance) {
    // The target is checked first so that no provider is called when there is nothing to inject
    // into.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider passed in decides whether each get returns a new object or a shared one; this
    // method does not cache anything.
    instance.activityDispatchingAndroidInjector = activityDispatchingAndroidInjectorProvider.get();
    instance.prefs = prefsProvider.get();
    instance.notifService = notifServiceProvider.get();
  }
}
