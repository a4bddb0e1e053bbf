/*
 * The members injector for LoginActivity. It holds a presenter provider and a Context provider.
 * injectMembers takes one value from each, presenter first, and writes them into the activity's
 * non-private fields.
 */
package store.dpos.com.v2.ui.activity;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import store.dpos.com.onlineorderingv2.ui.mvp.contract.LoginContract;

/**
 * Writes the two injected fields of a LoginActivity: its presenter, then the application Context.
 */
public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<LoginContract.Presenter> presenterProvider;

  private final Provider<Context> contextProvider;

  public LoginActivity_MembersInjector(
      Provider<LoginContract.Presenter> presenterProvider,
      Provider<Context> contextProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    // Java asserts run only when assertions are enabled, and Android leaves them off by default. A
    // null provider would then show up later, as a NullPointerException inside injectMembers.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<LoginContract.Presenter> presenterProvider,
      Provider<Context> contextProvider) {
    return new LoginActivity_MembersInjector(presenterProvider, contextProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // The null check comes before either provider is called, so a null activity creates no
    // presenter.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.context = contextProvider.get();
  }
}
