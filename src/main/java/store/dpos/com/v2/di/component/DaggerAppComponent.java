/*
 * Wires the application's object graph with Dagger. One root component keeps a single cached
 * instance each of the preferences, the context, the TLS socket factory, the connectivity
 * interceptor, the OkHttp client, the Retrofit instance and every HTTP service interface, and
 * gives some of them to the application object through inject. Four activity subcomponents are
 * listed by activity class in a map that a DispatchingAndroidInjector reads, and a new one is
 * built for each activity injected. Each one caches its own view and presenter, and the register
 * and main activities carry a second map of fragment subcomponents. Nested classes are non-static,
 * so every subcomponent reads the enclosing component's provider fields directly. Each initialize
 * method must assign providers before anything that captures them.
 */
package store.dpos.com.v2.di.component;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;

import dagger.MembersInjector;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import store.dpos.com.onlineorderingv2.ui.mvp.contract.LoginContract;
import store.dpos.com.v2.OOApplication;
import store.dpos.com.v2.OOApplication_MembersInjector;
import store.dpos.com.v2.api.CustomerHttp;
import store.dpos.com.v2.api.LoginHttp;
import store.dpos.com.v2.api.NotificationHttp;
import store.dpos.com.v2.api.PaymentMethodHttp;
import store.dpos.com.v2.api.StoreLocationHttp;
import store.dpos.com.v2.api.StreetHttp;
import store.dpos.com.v2.api.interceptor.InternetConnectionInterceptor;
import store.dpos.com.v2.di.module.ActivityBuilder_BindAddressDetailsActivity;
import store.dpos.com.v2.di.module.ActivityBuilder_BindLoginActivity;
import store.dpos.com.v2.di.module.ActivityBuilder_BindMainActivity;
import store.dpos.com.v2.di.module.ActivityBuilder_BindRegisterActivity;
import store.dpos.com.v2.di.module.AppModule;
import store.dpos.com.v2.di.module.AppModule_ProvidesContextFactory;
import store.dpos.com.v2.di.module.AppModule_ProvidesOOApplicationFactory;
import store.dpos.com.v2.di.module.AppModule_ProvidesPreferencesFactory;
import store.dpos.com.v2.di.module.NetModule;
import store.dpos.com.v2.di.module.NetModule_ProvideInternetInterceptorFactory;
import store.dpos.com.v2.di.module.NetModule_ProvidesCustomernHttpFactory;
import store.dpos.com.v2.di.module.NetModule_ProvidesLocationHttpFactory;
import store.dpos.com.v2.di.module.NetModule_ProvidesLoginHttpFactory;
import store.dpos.com.v2.di.module.NetModule_ProvidesNotificationHttpFactory;
import store.dpos.com.v2.di.module.NetModule_ProvidesOkHttpClientFactory;
import store.dpos.com.v2.di.module.NetModule_ProvidesPaymentHttpFactory;
import store.dpos.com.v2.di.module.NetModule_ProvidesRetrofitFactory;
import store.dpos.com.v2.di.module.NetModule_ProvidesSSLSocketFactoryFactory;
import store.dpos.com.v2.di.module.NetModule_ProvidesStreetHttpFactory;
import store.dpos.com.v2.ui.activity.AddressDetailsActivity;
import store.dpos.com.v2.ui.activity.AddressDetailsActivity_MembersInjector;
import store.dpos.com.v2.ui.activity.LoginActivity;
import store.dpos.com.v2.ui.activity.LoginActivity_MembersInjector;
import store.dpos.com.v2.ui.activity.MainActivity;
import store.dpos.com.v2.ui.activity.MainActivity_MembersInjector;
import store.dpos.com.v2.ui.activity.RegisterActivity;
import store.dpos.com.v2.ui.activity.RegisterActivity_MembersInjector;
import store.dpos.com.v2.ui.di.fragmentproviders.MainFragmentProvider_ProvideAddressListFragment;
import store.dpos.com.v2.ui.di.fragmentproviders.MainFragmentProvider_ProvideCCListFragment;
import store.dpos.com.v2.ui.di.fragmentproviders.MainFragmentProvider_ProvideLoyaltyFragment;
import store.dpos.com.v2.ui.di.fragmentproviders.MainFragmentProvider_ProvideOrderHistoryFragment;
import store.dpos.com.v2.ui.di.fragmentproviders.MainFragmentProvider_ProvidePickupDeliveryFragment;
import store.dpos.com.v2.ui.di.fragmentproviders.MainFragmentProvider_ProvideWebFragment;
import store.dpos.com.v2.ui.di.fragmentproviders.RegisterFragmentProvider_ProvideRegisterStoreFragment;
import store.dpos.com.v2.ui.di.module.AddressDetailsModule;
import store.dpos.com.v2.ui.di.module.AddressDetailsModule_ProvidesPresenterFactory;
import store.dpos.com.v2.ui.di.module.AddressDetailsModule_ProvidesViewFactory;
import store.dpos.com.v2.ui.di.module.AddressListModule;
import store.dpos.com.v2.ui.di.module.AddressListModule_ProvidesPresenterFactory;
import store.dpos.com.v2.ui.di.module.AddressListModule_ProvidesViewFactory;
import store.dpos.com.v2.ui.di.module.CreditCardListModule;
import store.dpos.com.v2.ui.di.module.CreditCardListModule_ProvidesPresenterFactory;
import store.dpos.com.v2.ui.di.module.CreditCardListModule_ProvidesViewFactory;
import store.dpos.com.v2.ui.di.module.LoginModule;
import store.dpos.com.v2.ui.di.module.LoginModule_ProvidesGSOFactory;
import store.dpos.com.v2.ui.di.module.LoginModule_ProvidesGoogleApiClientFactory;
import store.dpos.com.v2.ui.di.module.LoginModule_ProvidesPresenterFactory;
import store.dpos.com.v2.ui.di.module.LoginModule_ProvidesViewFactory;
import store.dpos.com.v2.ui.di.module.LoyaltyModule;
import store.dpos.com.v2.ui.di.module.LoyaltyModule_ProvidesPresenterFactory;
import store.dpos.com.v2.ui.di.module.LoyaltyModule_ProvidesViewFactory;
import store.dpos.com.v2.ui.di.module.MainModule;
import store.dpos.com.v2.ui.di.module.MainModule_ProvidesGoogleApiClientFactory;
import store.dpos.com.v2.ui.di.module.MainModule_ProvidesPresenterFactory;
import store.dpos.com.v2.ui.di.module.MainModule_ProvidesViewFactory;
import store.dpos.com.v2.ui.di.module.OrderHistoryModule;
import store.dpos.com.v2.ui.di.module.OrderHistoryModule_ProvidesPresenterFactory;
import store.dpos.com.v2.ui.di.module.OrderHistoryModule_ProvidesViewFactory;
import store.dpos.com.v2.ui.di.module.PickupDeliveryModule;
import store.dpos.com.v2.ui.di.module.PickupDeliveryModule_ProvidesPresenterFactory;
import store.dpos.com.v2.ui.di.module.PickupDeliveryModule_ProvidesViewFactory;
import store.dpos.com.v2.ui.di.module.RegisterModule;
import store.dpos.com.v2.ui.di.module.RegisterModule_ProvidesPresenterFactory;
import store.dpos.com.v2.ui.di.module.RegisterModule_ProvidesViewFactory;
import store.dpos.com.v2.ui.di.module.RegisterStoreModule;
import store.dpos.com.v2.ui.di.module.RegisterStoreModule_ProvidesPresenterFactory;
import store.dpos.com.v2.ui.di.module.RegisterStoreModule_ProvidesViewFactory;
import store.dpos.com.v2.ui.di.module.WebModule;
import store.dpos.com.v2.ui.di.module.WebModule_ProvidesPresenterFactory;
import store.dpos.com.v2.ui.di.module.WebModule_ProvidesViewFactory;
import store.dpos.com.v2.ui.fragment.AddressListFragment;
import store.dpos.com.v2.ui.fragment.AddressListFragment_MembersInjector;
import store.dpos.com.v2.ui.fragment.CreditCardListFragment;
import store.dpos.com.v2.ui.fragment.CreditCardListFragment_MembersInjector;
import store.dpos.com.v2.ui.fragment.LoyaltyFragment;
import store.dpos.com.v2.ui.fragment.LoyaltyFragment_MembersInjector;
import store.dpos.com.v2.ui.fragment.OrderHistoryFragment;
import store.dpos.com.v2.ui.fragment.OrderHistoryFragment_MembersInjector;
import store.dpos.com.v2.ui.fragment.PickupDeliveryFragment;
import store.dpos.com.v2.ui.fragment.PickupDeliveryFragment_MembersInjector;
import store.dpos.com.v2.ui.fragment.RegisterStoreFragment;
import store.dpos.com.v2.ui.fragment.RegisterStoreFragment_MembersInjector;
import store.dpos.com.v2.ui.fragment.WebFragment;
import store.dpos.com.v2.ui.fragment.WebFragment_MembersInjector;
import store.dpos.com.v2.ui.mvp.contract.AddressDetailsContract;
import store.dpos.com.v2.ui.mvp.contract.AddressListContract;
import store.dpos.com.v2.ui.mvp.contract.CreditCardListContract;
import store.dpos.com.v2.ui.mvp.contract.LoyaltyContract;
import store.dpos.com.v2.ui.mvp.contract.MainContract;
import store.dpos.com.v2.ui.mvp.contract.OrderHistoryContract;
import store.dpos.com.v2.ui.mvp.contract.PickupDeliveryContract;
import store.dpos.com.v2.ui.mvp.contract.RegisterContract;
import store.dpos.com.v2.ui.mvp.contract.RegisterStoreContract;
import store.dpos.com.v2.ui.mvp.contract.WebContract;

/**
 * Needed because the raw Provider casts below reuse a subcomponent-builder provider as an
 * injector-factory provider, and because the map builders are fed those raw providers; the types
 * line up at runtime only because each builder class is itself an AndroidInjector.Factory.
 */
@SuppressWarnings("unchecked")
public final class DaggerAppComponent implements AppComponent {
  /**
   * Holds the Application handed to the builder unchanged; every AppModule binding below is
   * derived from it.
   */
  private Provider<Application> applicationProvider;

  /**
   * Cached for the life of this component and shared by the application object, the login and main
   * presenters, and MainActivity's members injector, so all of them see one SharedPreferences
   * object.
   */
  private Provider<SharedPreferences> providesPreferencesProvider;

  /**
   * Unscoped: each get() returns a fresh builder, so two LoginActivity instances never share a
   * builder's seed or the subcomponent it builds.
   */
  private Provider<ActivityBuilder_BindLoginActivity.LoginActivitySubcomponent.Builder>
      loginActivitySubcomponentBuilderProvider;

  /**
   * The same object as the field above, cast to the factory type the dispatching map expects;
   * AndroidInjector.Builder.create seeds the instance and then calls build, so calling create on
   * it yields a LoginActivity subcomponent.
   */
  private Provider<AndroidInjector.Factory<? extends Activity>> loginActivityInjectorFactoryProvider;

  /**
   * Fresh RegisterActivity subcomponent builder per get(), for the same reason as the login one.
   */
  private Provider<ActivityBuilder_BindRegisterActivity.RegisterActivitySubcomponent.Builder>
      registerActivitySubcomponentBuilderProvider;

  /**
   * Factory view of the register builder provider, used only as a map value.
   */
  private Provider<AndroidInjector.Factory<? extends Activity>>
      registerActivityInjectorFactoryProvider;

  /**
   * Fresh MainActivity subcomponent builder per get().
   */
  private Provider<ActivityBuilder_BindMainActivity.MainActivitySubcomponent.Builder>
      mainActivitySubcomponentBuilderProvider;

  /**
   * Factory view of the main builder provider, used only as a map value.
   */
  private Provider<AndroidInjector.Factory<? extends Activity>> mainActivityInjectorFactoryProvider;

  /**
   * Fresh AddressDetailsActivity subcomponent builder per get().
   */
  private Provider<ActivityBuilder_BindAddressDetailsActivity.AddressDetailsActivitySubcomponent
          .Builder>
      addressDetailsActivitySubcomponentBuilderProvider;

  /**
   * Factory view of the address-details builder provider, used only as a map value.
   */
  private Provider<AndroidInjector.Factory<? extends Activity>>
      addressDetailsActivityInjectorFactoryProvider;

  /**
   * Map from concrete activity class to the provider of its injector factory; it holds four
   * entries, and an activity whose class is not a key has no injector here.
   */
  private Provider<Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends
      Activity>>>>
      activityInjectorFactoriesProvider;

  /**
   * Given to the application object so that activities can be injected by looking up their own
   * class in the map above.
   */
  private Provider<DispatchingAndroidInjector<Activity>> dispatchingAndroidInjectorProvider;

  /**
   * Cached TLS socket factory, built from the application object and fed only into the OkHttp
   * client.
   */
  private Provider<SSLSocketFactory> providesSSLSocketFactoryProvider;

  /**
   * Cached interceptor, built from the application object and fed only into the OkHttp client.
   */
  private Provider<InternetConnectionInterceptor> provideInternetInterceptorProvider;

  /**
   * One OkHttp client for the whole app; every service below goes through it, so the socket
   * factory and interceptor apply to all requests.
   */
  private Provider<OkHttpClient> providesOkHttpClientProvider;

  /**
   * One Retrofit instance built on that client; each service interface field below is created from
   * it.
   */
  private Provider<Retrofit> providesRetrofitProvider;

  /**
   * The only service given to the application object itself.
   */
  private Provider<NotificationHttp> providesNotificationHttpProvider;

  private Provider<LoginHttp> providesLoginHttpProvider;

  private Provider<StoreLocationHttp> providesLocationHttpProvider;

  /**
   * Used by the register, main, loyalty, address list, pickup/delivery, order history and address
   * details presenters.
   */
  private Provider<CustomerHttp> providesCustomernHttpProvider;

  /**
   * Used only by the credit card list presenter.
   */
  private Provider<PaymentMethodHttp> providesPaymentHttpProvider;

  /**
   * Used only by the address details presenter.
   */
  private Provider<StreetHttp> providesStreetHttpProvider;

  /**
   * Sets the dispatching injector, preferences and notification service on the application object
   * when inject is called.
   */
  private MembersInjector<OOApplication> oOApplicationMembersInjector;

  /**
   * Application cast or wrapped by AppModule; the context, socket factory and interceptor are all
   * derived from this rather than from applicationProvider.
   */
  private Provider<OOApplication> providesOOApplicationProvider;

  /**
   * Context derived from the application object, cached; used by the login and register presenters
   * and their activity injectors.
   */
  private Provider<Context> providesContextProvider;

  /**
   * The assert runs only when the JVM has assertions enabled; in practice the non-null builder
   * comes from Builder.build, which has already checked its required field.
   */
  private DaggerAppComponent(Builder builder) {
    assert builder != null;
    // All provider fields are assigned here, before the component is returned, so no subcomponent
    // can see a null field.
    initialize(builder);
  }

  /**
   * Returns a new builder each call; nothing is shared between components built from separate
   * builders.
   */
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Factories capture the provider objects passed to create, not the fields, so each provider must
   * be assigned before any line that passes it on; moving a line above its dependency would hand a
   * null provider to a factory and fail later on get().
   */
  private void initialize(final Builder builder) {
    // Anonymous unscoped factory; the builder is a non-static inner class, so it carries a
    // reference to this component and its subcomponent can reach the root providers.
    this.loginActivitySubcomponentBuilderProvider =
        new dagger.internal.Factory<ActivityBuilder_BindLoginActivity.LoginActivitySubcomponent.Builder>() {
          @Override
          public ActivityBuilder_BindLoginActivity.LoginActivitySubcomponent.Builder get() {
            return new LoginActivitySubcomponentBuilder();
          }
        };
    // Reuses the same provider object under the factory type instead of wrapping it; get() on
    // either field returns a new LoginActivitySubcomponentBuilder.
    this.loginActivityInjectorFactoryProvider =
        (Provider) loginActivitySubcomponentBuilderProvider;
    // Same pattern as login: a new RegisterActivity subcomponent builder per get().
    this.registerActivitySubcomponentBuilderProvider =
        new dagger.internal.Factory<ActivityBuilder_BindRegisterActivity.RegisterActivitySubcomponent.Builder>() {
          @Override
          public ActivityBuilder_BindRegisterActivity.RegisterActivitySubcomponent.Builder get() {
            return new RegisterActivitySubcomponentBuilder();
          }
        };
    // Factory-typed alias of the register builder provider.
    this.registerActivityInjectorFactoryProvider =
        (Provider) registerActivitySubcomponentBuilderProvider;
    // Same pattern: a new MainActivity subcomponent builder per get().
    this.mainActivitySubcomponentBuilderProvider =
        new dagger.internal.Factory<ActivityBuilder_BindMainActivity.MainActivitySubcomponent.Builder>() {
          @Override
          public ActivityBuilder_BindMainActivity.MainActivitySubcomponent.Builder get() {
            return new MainActivitySubcomponentBuilder();
          }
        };
    // Factory-typed alias of the main builder provider.
    this.mainActivityInjectorFactoryProvider =
        (Provider) mainActivitySubcomponentBuilderProvider;
    // Same pattern: a new AddressDetailsActivity subcomponent builder per get().
    this.addressDetailsActivitySubcomponentBuilderProvider =
        new dagger.internal.Factory<
            ActivityBuilder_BindAddressDetailsActivity.AddressDetailsActivitySubcomponent.Builder>() {
          @Override
          public ActivityBuilder_BindAddressDetailsActivity.AddressDetailsActivitySubcomponent
              .Builder get() {
            return new AddressDetailsActivitySubcomponentBuilder();
          }
        };
    // Factory-typed alias of the address-details builder provider.
    this.addressDetailsActivityInjectorFactoryProvider =
        (Provider) addressDetailsActivitySubcomponentBuilderProvider;
    // The argument 4 matches the number of put calls; adding an activity means a new builder
    // provider, a new alias, a new put here and ideally a larger size. The keys are distinct
    // activity classes, each mapped to its own factory provider.
    this.activityInjectorFactoriesProvider =
        MapProviderFactory
            .<Class<? extends Activity>, AndroidInjector.Factory<? extends Activity>>builder(4)
            .put(LoginActivity.class, (Provider) loginActivityInjectorFactoryProvider)
            .put(RegisterActivity.class, (Provider) registerActivityInjectorFactoryProvider)
            .put(MainActivity.class, (Provider) mainActivityInjectorFactoryProvider)
            .put(AddressDetailsActivity.class, (Provider) addressDetailsActivityInjectorFactoryProvider)
            .build();
    // Must follow the map assignment because the dispatching injector factory captures the map
    // provider object at this point.
    this.dispatchingAndroidInjectorProvider =
        DispatchingAndroidInjector_Factory.create(activityInjectorFactoriesProvider);
    // Wraps the builder's Application so it can be passed to module factories like any other
    // dependency.
    this.applicationProvider = InstanceFactory.create(builder.application);
    // DoubleCheck caches the first value get() returns and reuses it afterwards, so there is one
    // OOApplication per component; the AppModule instance came from the builder.
    this.providesOOApplicationProvider =
        DoubleCheck.provider(
            AppModule_ProvidesOOApplicationFactory.create(
                builder.appModule, applicationProvider));
    // Must come after the OOApplication provider, which it captures; the cached context is
    // therefore derived from that object, not straight from applicationProvider.
    this.providesContextProvider =
        DoubleCheck.provider(
            AppModule_ProvidesContextFactory.create(
                builder.appModule, providesOOApplicationProvider));
    // Needs the context provider assigned just above; the preferences are created on first use and
    // then reused.
    this.providesPreferencesProvider =
        DoubleCheck.provider(
            AppModule_ProvidesPreferencesFactory.create(
                builder.appModule, providesContextProvider));
    // Like the interceptor below, it depends only on the OOApplication provider, so these two
    // could swap order but both must precede the OkHttp client.
    this.providesSSLSocketFactoryProvider =
        DoubleCheck.provider(
            NetModule_ProvidesSSLSocketFactoryFactory.create(
                builder.netModule, providesOOApplicationProvider));
    this.provideInternetInterceptorProvider =
        DoubleCheck.provider(
            NetModule_ProvideInternetInterceptorFactory.create(
                builder.netModule, providesOOApplicationProvider));
    // Takes both the socket factory and the interceptor providers, which is why those two are
    // assigned first.
    this.providesOkHttpClientProvider =
        DoubleCheck.provider(
            NetModule_ProvidesOkHttpClientFactory.create(
                builder.netModule, providesSSLSocketFactoryProvider,
                provideInternetInterceptorProvider));
    // Depends only on the OkHttp client; every service below depends on this Retrofit provider.
    this.providesRetrofitProvider =
        DoubleCheck.provider(
            NetModule_ProvidesRetrofitFactory.create(
                builder.netModule, providesOkHttpClientProvider));
    // Assigned before the application members injector because that injector captures this
    // provider.
    this.providesNotificationHttpProvider =
        DoubleCheck.provider(
            NetModule_ProvidesNotificationHttpFactory.create(
                builder.netModule, providesRetrofitProvider));
    // Built from the dispatching injector, preferences and notification service providers, all of
    // which are assigned by this point.
    this.oOApplicationMembersInjector =
        OOApplication_MembersInjector.create(
            dispatchingAndroidInjectorProvider,
            providesPreferencesProvider,
            providesNotificationHttpProvider);
    // The remaining services are used only by subcomponents, whose initialize methods run after
    // this method has returned, so their place below the application injector does not matter.
    this.providesLoginHttpProvider =
        DoubleCheck.provider(
            NetModule_ProvidesLoginHttpFactory.create(
                builder.netModule, providesRetrofitProvider));
    // Shared by the login, register store and pickup/delivery presenters.
    this.providesLocationHttpProvider =
        DoubleCheck.provider(
            NetModule_ProvidesLocationHttpFactory.create(
                builder.netModule, providesRetrofitProvider));
    this.providesCustomernHttpProvider =
        DoubleCheck.provider(
            NetModule_ProvidesCustomernHttpFactory.create(
                builder.netModule, providesRetrofitProvider));
    this.providesPaymentHttpProvider =
        DoubleCheck.provider(
            NetModule_ProvidesPaymentHttpFactory.create(
                builder.netModule, providesRetrofitProvider));
    this.providesStreetHttpProvider =
        DoubleCheck.provider(
            NetModule_ProvidesStreetHttpFactory.create(
                builder.netModule, providesRetrofitProvider));
  }

  /**
   * Fills the application object's injected members from the cached providers; calling it more
   * than once reuses the same preferences and service objects rather than creating new ones.
   */
  @Override
  public void inject(OOApplication oOApplication) {
    oOApplicationMembersInjector.injectMembers(oOApplication);
  }

  /**
   * Holds the builder inputs until build; it is the only way to construct DaggerAppComponent.
   */
  private static final class Builder implements AppComponent.Builder {
    /**
     * This class has no setter for either module, so build always creates a default AppModule and
     * NetModule.
     */
    private AppModule appModule;

    /**
     * Required; build throws if it was never set.
     */
    private Application application;

    private NetModule netModule;

    /**
     * Modules are defaulted first, then the one required input is checked. For example
     * builder().build() with no application call throws IllegalStateException with the message
     * "android.app.Application must be set".
     */
    @Override
    public AppComponent build() {
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      if (netModule == null) {
        this.netModule = new NetModule();
      }
      // A missing application is reported here, at build time, rather than later when a provider
      // first runs.
      if (application == null) {
        throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
      }
      // Passes itself to the component, which reads appModule, netModule and application while
      // initializing.
      return new DaggerAppComponent(this);
    }

    /**
     * Rejects null at once with a NullPointerException via Preconditions, so build never sees a
     * null that was set explicitly; returns this for chaining.
     */
    @Override
    public Builder application(Application application) {
      this.application = Preconditions.checkNotNull(application);
      return this;
    }
  }

  /**
   * One builder per LoginActivity injection; the dispatching injector's create call seeds the
   * activity and then calls build on it.
   */
  private final class LoginActivitySubcomponentBuilder
      extends ActivityBuilder_BindLoginActivity.LoginActivitySubcomponent.Builder {
    /**
     * No setter exists, so build always supplies a new LoginModule.
     */
    private LoginModule loginModule;

    /**
     * The activity being injected; it becomes the root of every binding in the login subcomponent.
     */
    private LoginActivity seedInstance;

    /**
     * Defaults the module, then requires the seed; an IllegalStateException here means build was
     * called without seedInstance.
     */
    @Override
    public ActivityBuilder_BindLoginActivity.LoginActivitySubcomponent build() {
      if (loginModule == null) {
        this.loginModule = new LoginModule();
      }
      if (seedInstance == null) {
        throw new IllegalStateException(LoginActivity.class.getCanonicalName() + " must be set");
      }
      // Each build returns a new implementation, so login views, presenters and Google clients are
      // never shared across activity instances.
      return new LoginActivitySubcomponentImpl(this);
    }

    /**
     * Null is rejected right away with a NullPointerException instead of at build time.
     */
    @Override
    public void seedInstance(LoginActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Per-activity graph for LoginActivity; its providers are cached per instance of this class, so
   * each injected activity gets one view, one sign-in option set, one API client and one
   * presenter.
   */
  private final class LoginActivitySubcomponentImpl
      implements ActivityBuilder_BindLoginActivity.LoginActivitySubcomponent {
    private Provider<LoginContract.View> providesViewProvider;

    /**
     * Google sign-in options built from the activity; the API client depends on it.
     */
    private Provider<GoogleSignInOptions> providesGSOProvider;

    private Provider<GoogleApiClient> providesGoogleApiClientProvider;

    /**
     * Combines this subcomponent's bindings with the root component's context, login and location
     * services and preferences.
     */
    private Provider<LoginContract.Presenter> providesPresenterProvider;

    private Provider<LoginActivity> seedInstanceProvider;

    private MembersInjector<LoginActivity> loginActivityMembersInjector;

    /**
     * Same assert behaviour as the root constructor; only the builder above calls it, after its
     * own checks.
     */
    private LoginActivitySubcomponentImpl(LoginActivitySubcomponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    /**
     * Order matters as in the root: the seed first, then the view and options, then the client
     * that needs the options, then the presenter that needs both.
     */
    private void initialize(final LoginActivitySubcomponentBuilder builder) {
      // Wraps the seeded activity; the view, options and client factories all take it.
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      // The login view is derived from the activity itself and cached per subcomponent.
      this.providesViewProvider =
          DoubleCheck.provider(
              LoginModule_ProvidesViewFactory.create(builder.loginModule, seedInstanceProvider));
      this.providesGSOProvider =
          DoubleCheck.provider(
              LoginModule_ProvidesGSOFactory.create(builder.loginModule, seedInstanceProvider));
      // Must follow providesGSOProvider, since the client factory captures it along with the
      // activity provider.
      this.providesGoogleApiClientProvider =
          DoubleCheck.provider(
              LoginModule_ProvidesGoogleApiClientFactory.create(
                  builder.loginModule, seedInstanceProvider, providesGSOProvider));
      // The context, login, location and preferences providers are the enclosing
      // DaggerAppComponent's fields, reached through the implicit outer reference, so the
      // presenter gets the app-wide singletons.
      this.providesPresenterProvider =
          DoubleCheck.provider(
              LoginModule_ProvidesPresenterFactory.create(
                  builder.loginModule,
                  providesContextProvider,
                  providesViewProvider,
                  providesLoginHttpProvider,
                  providesLocationHttpProvider,
                  providesPreferencesProvider,
                  providesGoogleApiClientProvider));
      // Gives the activity the presenter and the app context; this activity gets no fragment
      // dispatching injector in this component.
      this.loginActivityMembersInjector =
          LoginActivity_MembersInjector.create(providesPresenterProvider, providesContextProvider);
    }

    /**
     * Called by the dispatching injector after build; it sets the activity's injected fields.
     */
    @Override
    public void inject(LoginActivity instance) {
      loginActivityMembersInjector.injectMembers(instance);
    }
  }

  /**
   * One builder per RegisterActivity injection, seeded and built through the dispatching injector.
   */
  private final class RegisterActivitySubcomponentBuilder
      extends ActivityBuilder_BindRegisterActivity.RegisterActivitySubcomponent.Builder {
    /**
     * Always defaulted by build, as no setter exists.
     */
    private RegisterModule registerModule;

    private RegisterActivity seedInstance;

    /**
     * Same contract as the login builder: module defaulted, seed required, new implementation per
     * call.
     */
    @Override
    public ActivityBuilder_BindRegisterActivity.RegisterActivitySubcomponent build() {
      if (registerModule == null) {
        this.registerModule = new RegisterModule();
      }
      if (seedInstance == null) {
        throw new IllegalStateException(RegisterActivity.class.getCanonicalName() + " must be set");
      }
      return new RegisterActivitySubcomponentImpl(this);
    }

    /**
     * Rejects a null activity with a NullPointerException at once.
     */
    @Override
    public void seedInstance(RegisterActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Per-activity graph for RegisterActivity; besides the view and presenter it owns a fragment
   * dispatching injector for the one fragment type it hosts.
   */
  private final class RegisterActivitySubcomponentImpl
      implements ActivityBuilder_BindRegisterActivity.RegisterActivitySubcomponent {
    private Provider<RegisterContract.View> providesViewProvider;

    private Provider<RegisterContract.Presenter> providesPresenterProvider;

    /**
     * Unscoped: a new RegisterStoreFragment subcomponent builder each time a fragment is injected.
     */
    private Provider<RegisterFragmentProvider_ProvideRegisterStoreFragment
        .RegisterStoreFragmentSubcomponent.Builder>
        registerStoreFragmentSubcomponentBuilderProvider;

    /**
     * Factory-typed alias of the builder provider, used as the map value.
     */
    private Provider<AndroidInjector.Factory<? extends Fragment>>
        registerStoreFragmentInjectorFactoryProvider;

    /**
     * Fragment class to injector factory; only RegisterStoreFragment is a key.
     */
    private Provider<Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends
        Fragment>>>>
        fragmentInjectorFactoriesProvider;

    /**
     * Passed to the activity's members injector, so the activity can inject its hosted fragments.
     */
    private Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider;

    private Provider<RegisterActivity> seedInstanceProvider;

    private MembersInjector<RegisterActivity> registerActivityMembersInjector;

    private RegisterActivitySubcomponentImpl(RegisterActivitySubcomponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    /**
     * The fragment map and dispatcher come first, then the seed, view and presenter; each factory
     * call must come after the providers it captures.
     */
    private void initialize(final RegisterActivitySubcomponentBuilder builder) {
      // A non-static inner class of this implementation, so each fragment subcomponent can reach
      // both this activity's providers and the root component's.
      this.registerStoreFragmentSubcomponentBuilderProvider =
          new dagger.internal.Factory<RegisterFragmentProvider_ProvideRegisterStoreFragment
              .RegisterStoreFragmentSubcomponent.Builder>() {
            @Override
            public RegisterFragmentProvider_ProvideRegisterStoreFragment
                .RegisterStoreFragmentSubcomponent.Builder
                get() {
              return new RegisterStoreFragmentSubcomponentBuilder();
            }
          };
      // Same object as the builder provider, cast so that it fits the map's value type.
      this.registerStoreFragmentInjectorFactoryProvider =
          (Provider) registerStoreFragmentSubcomponentBuilderProvider;
      // Size 1 matches the single put; a new fragment type here needs its own builder provider and
      // its own entry.
      this.fragmentInjectorFactoriesProvider =
          MapProviderFactory
              .<Class<? extends Fragment>, AndroidInjector.Factory<? extends Fragment>>builder(1)
              .put(RegisterStoreFragment.class, (Provider) registerStoreFragmentInjectorFactoryProvider)
              .build();
      // Captures the map provider assigned just above.
      this.dispatchingAndroidInjectorProvider =
          DispatchingAndroidInjector_Factory.create(fragmentInjectorFactoriesProvider);
      // Wraps the seeded RegisterActivity for the module factories.
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      // The register view is derived from the activity and cached per subcomponent.
      this.providesViewProvider =
          DoubleCheck.provider(
              RegisterModule_ProvidesViewFactory.create(
                  builder.registerModule, seedInstanceProvider));
      // Gets the root context and customer service plus this subcomponent's view; cached, so the
      // activity and anything else in this graph share one presenter.
      this.providesPresenterProvider =
          DoubleCheck.provider(
              RegisterModule_ProvidesPresenterFactory.create(
                  builder.registerModule,
                  providesContextProvider,
                  providesViewProvider,
                  providesCustomernHttpProvider));
      // The activity receives the fragment dispatching injector, the app context and its
      // presenter.
      this.registerActivityMembersInjector =
          RegisterActivity_MembersInjector.create(
              dispatchingAndroidInjectorProvider,
              providesContextProvider,
              providesPresenterProvider);
    }

    /**
     * Sets the RegisterActivity's injected fields from this per-activity graph.
     */
    @Override
    public void inject(RegisterActivity instance) {
      registerActivityMembersInjector.injectMembers(instance);
    }

    /**
     * One builder per RegisterStoreFragment injection; the dispatching injector's create seeds the
     * fragment and builds.
     */
    private final class RegisterStoreFragmentSubcomponentBuilder
        extends RegisterFragmentProvider_ProvideRegisterStoreFragment
            .RegisterStoreFragmentSubcomponent.Builder {
      /**
       * Always defaulted by build, as no setter exists.
       */
      private RegisterStoreModule registerStoreModule;

      private RegisterStoreFragment seedInstance;

      /**
       * Module defaulted, seed required, and a new fragment graph returned on each call.
       */
      @Override
      public RegisterFragmentProvider_ProvideRegisterStoreFragment.RegisterStoreFragmentSubcomponent build() {
        if (registerStoreModule == null) {
          this.registerStoreModule = new RegisterStoreModule();
        }
        if (seedInstance == null) {
          throw new IllegalStateException(
              RegisterStoreFragment.class.getCanonicalName() + " must be set");
        }
        return new RegisterStoreFragmentSubcomponentImpl(this);
      }

      /**
       * Rejects a null fragment at once with a NullPointerException.
       */
      @Override
      public void seedInstance(RegisterStoreFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * Per-fragment graph: one view and one presenter per injected RegisterStoreFragment.
     */
    private final class RegisterStoreFragmentSubcomponentImpl
        implements RegisterFragmentProvider_ProvideRegisterStoreFragment
            .RegisterStoreFragmentSubcomponent {
      /**
       * This field shadows the enclosing RegisterActivity implementation's providesViewProvider,
       * so inside this class the bare name means the fragment's view, not the activity's.
       */
      private Provider<RegisterStoreContract.View> providesViewProvider;

      private Provider<RegisterStoreContract.Presenter> providesPresenterProvider;

      private Provider<RegisterStoreFragment> seedInstanceProvider;

      private MembersInjector<RegisterStoreFragment> registerStoreFragmentMembersInjector;

      /**
       * Only the fragment builder above calls this, after checking the seed.
       */
      private RegisterStoreFragmentSubcomponentImpl(
          RegisterStoreFragmentSubcomponentBuilder builder) {
        assert builder != null;
        initialize(builder);
      }

      /**
       * The seed must be wrapped before the view, and the view assigned before the presenter that
       * captures it.
       */
      private void initialize(final RegisterStoreFragmentSubcomponentBuilder builder) {
        // Wraps the seeded fragment for the view factory.
        this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
        // The fragment view is derived from the fragment and cached for this graph.
        this.providesViewProvider =
            DoubleCheck.provider(
                RegisterStoreModule_ProvidesViewFactory.create(
                    builder.registerStoreModule, seedInstanceProvider));
        // Uses this fragment's own view and the root component's location service, reached two
        // enclosing levels up.
        this.providesPresenterProvider =
            DoubleCheck.provider(
                RegisterStoreModule_ProvidesPresenterFactory.create(
                    builder.registerStoreModule,
                    providesViewProvider,
                    providesLocationHttpProvider));
        // The fragment receives only its presenter.
        this.registerStoreFragmentMembersInjector =
            RegisterStoreFragment_MembersInjector.create(providesPresenterProvider);
      }

      /**
       * Sets the RegisterStoreFragment's injected presenter.
       */
      @Override
      public void inject(RegisterStoreFragment instance) {
        registerStoreFragmentMembersInjector.injectMembers(instance);
      }
    }
  }

  /**
   * One builder per MainActivity injection, seeded and built through the dispatching injector.
   */
  private final class MainActivitySubcomponentBuilder
      extends ActivityBuilder_BindMainActivity.MainActivitySubcomponent.Builder {
    /**
     * Always defaulted by build, as no setter exists.
     */
    private MainModule mainModule;

    private MainActivity seedInstance;

    /**
     * Module defaulted, seed required, and a new main graph returned on each call.
     */
    @Override
    public ActivityBuilder_BindMainActivity.MainActivitySubcomponent build() {
      if (mainModule == null) {
        this.mainModule = new MainModule();
      }
      if (seedInstance == null) {
        throw new IllegalStateException(MainActivity.class.getCanonicalName() + " must be set");
      }
      return new MainActivitySubcomponentImpl(this);
    }

    /**
     * Rejects a null activity at once with a NullPointerException.
     */
    @Override
    public void seedInstance(MainActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Per-activity graph for MainActivity: view, Google API client and presenter, plus builders for
   * the six fragment types that this activity's dispatching injector can inject.
   */
  private final class MainActivitySubcomponentImpl
      implements ActivityBuilder_BindMainActivity.MainActivitySubcomponent {
    private Provider<MainContract.View> providesViewProvider;

    /**
     * Unlike the login graph, this client is built from the activity alone, with no sign-in
     * options binding.
     */
    private Provider<GoogleApiClient> providesGoogleApiClientProvider;

    /**
     * Cached per MainActivity; it takes the view, the activity itself, preferences, the customer
     * service and the API client.
     */
    private Provider<MainContract.Presenter> providesPresenterProvider;

    /**
     * Each fragment builder provider below is unscoped, so every fragment instance gets its own
     * subcomponent; each paired factory field is the same object cast for the map.
     */
    private Provider<MainFragmentProvider_ProvideLoyaltyFragment.LoyaltyFragmentSubcomponent.Builder>
        loyaltyFragmentSubcomponentBuilderProvider;

    private Provider<AndroidInjector.Factory<? extends Fragment>>
        loyaltyFragmentInjectorFactoryProvider;

    private Provider<MainFragmentProvider_ProvideAddressListFragment.AddressListFragmentSubcomponent
        .Builder>
        addressListFragmentSubcomponentBuilderProvider;

    private Provider<AndroidInjector.Factory<? extends Fragment>>
        addressListFragmentInjectorFactoryProvider;

    private Provider<MainFragmentProvider_ProvidePickupDeliveryFragment
        .PickupDeliveryFragmentSubcomponent.Builder>
        pickupDeliveryFragmentSubcomponentBuilderProvider;

    private Provider<AndroidInjector.Factory<? extends Fragment>>
        pickupDeliveryFragmentInjectorFactoryProvider;

    private Provider<MainFragmentProvider_ProvideOrderHistoryFragment.OrderHistoryFragmentSubcomponent
        .Builder>
        orderHistoryFragmentSubcomponentBuilderProvider;

    private Provider<AndroidInjector.Factory<? extends Fragment>>
        orderHistoryFragmentInjectorFactoryProvider;

    private Provider<MainFragmentProvider_ProvideWebFragment.WebFragmentSubcomponent.Builder>
        webFragmentSubcomponentBuilderProvider;

    private Provider<AndroidInjector.Factory<? extends Fragment>>
        webFragmentInjectorFactoryProvider;

    private Provider<MainFragmentProvider_ProvideCCListFragment.CreditCardListFragmentSubcomponent
        .Builder>
        creditCardListFragmentSubcomponentBuilderProvider;

    private Provider<AndroidInjector.Factory<? extends Fragment>>
        creditCardListFragmentInjectorFactoryProvider;

    /**
     * Six entries, one per fragment class; fragments of other classes are not keys here.
     */
    private Provider<Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends
        Fragment>>>>
        fragmentInjectorFactoriesProvider;

    /**
     * Handed to MainActivity so that its fragments can be injected by class lookup in the map
     * above.
     */
    private Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidInjectorProvider;

    private Provider<MainActivity> seedInstanceProvider;

    private MembersInjector<MainActivity> mainActivityMembersInjector;

    /**
     * Only the main builder calls this, after checking the seed.
     */
    private MainActivitySubcomponentImpl(MainActivitySubcomponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    /**
     * Builder providers and their aliases come first because the map captures the aliases; the map
     * comes before the dispatcher, the seed before the view, client and presenter, and all of
     * those before the members injector.
     */
    private void initialize(final MainActivitySubcomponentBuilder builder) {
      // Loyalty fragment builder, new on each get(); as an inner class it sees this graph and the
      // root.
      this.loyaltyFragmentSubcomponentBuilderProvider =
          new dagger.internal.Factory<MainFragmentProvider_ProvideLoyaltyFragment.LoyaltyFragmentSubcomponent
              .Builder>() {
            @Override
            public MainFragmentProvider_ProvideLoyaltyFragment.LoyaltyFragmentSubcomponent.Builder get() {
              return new LoyaltyFragmentSubcomponentBuilder();
            }
          };
      // Factory-typed alias for the loyalty map entry.
      this.loyaltyFragmentInjectorFactoryProvider =
          (Provider) loyaltyFragmentSubcomponentBuilderProvider;
      // Address list fragment builder, new on each get().
      this.addressListFragmentSubcomponentBuilderProvider =
          new dagger.internal.Factory<MainFragmentProvider_ProvideAddressListFragment.AddressListFragmentSubcomponent
              .Builder>() {
            @Override
            public MainFragmentProvider_ProvideAddressListFragment.AddressListFragmentSubcomponent
                .Builder
                get() {
              return new AddressListFragmentSubcomponentBuilder();
            }
          };
      // Factory-typed alias for the address list map entry.
      this.addressListFragmentInjectorFactoryProvider =
          (Provider) addressListFragmentSubcomponentBuilderProvider;
      // Pickup/delivery fragment builder, new on each get().
      this.pickupDeliveryFragmentSubcomponentBuilderProvider =
          new dagger.internal.Factory<MainFragmentProvider_ProvidePickupDeliveryFragment
              .PickupDeliveryFragmentSubcomponent.Builder>() {
            @Override
            public MainFragmentProvider_ProvidePickupDeliveryFragment.PickupDeliveryFragmentSubcomponent
                .Builder
                get() {
              return new PickupDeliveryFragmentSubcomponentBuilder();
            }
          };
      // Factory-typed alias for the pickup/delivery map entry.
      this.pickupDeliveryFragmentInjectorFactoryProvider =
          (Provider) pickupDeliveryFragmentSubcomponentBuilderProvider;
      // Order history fragment builder, new on each get().
      this.orderHistoryFragmentSubcomponentBuilderProvider =
          new dagger.internal.Factory<MainFragmentProvider_ProvideOrderHistoryFragment.OrderHistoryFragmentSubcomponent
              .Builder>() {
            @Override
            public MainFragmentProvider_ProvideOrderHistoryFragment.OrderHistoryFragmentSubcomponent
                .Builder
                get() {
              return new OrderHistoryFragmentSubcomponentBuilder();
            }
          };
      // Factory-typed alias for the order history map entry.
      this.orderHistoryFragmentInjectorFactoryProvider =
          (Provider) orderHistoryFragmentSubcomponentBuilderProvider;
      // Web fragment builder, new on each get().
      this.webFragmentSubcomponentBuilderProvider =
          new dagger.internal.Factory<MainFragmentProvider_ProvideWebFragment.WebFragmentSubcomponent.Builder>() {
            @Override
            public MainFragmentProvider_ProvideWebFragment.WebFragmentSubcomponent.Builder get() {
              return new WebFragmentSubcomponentBuilder();
            }
          };
      // Factory-typed alias for the web map entry.
      this.webFragmentInjectorFactoryProvider = (Provider) webFragmentSubcomponentBuilderProvider;
      // Credit card list fragment builder, new on each get().
      this.creditCardListFragmentSubcomponentBuilderProvider =
          new dagger.internal.Factory<MainFragmentProvider_ProvideCCListFragment.CreditCardListFragmentSubcomponent
              .Builder>() {
            @Override
            public MainFragmentProvider_ProvideCCListFragment.CreditCardListFragmentSubcomponent
                .Builder
                get() {
              return new CreditCardListFragmentSubcomponentBuilder();
            }
          };
      // Factory-typed alias for the credit card list map entry.
      this.creditCardListFragmentInjectorFactoryProvider =
          (Provider) creditCardListFragmentSubcomponentBuilderProvider;
      // The argument 6 matches the six put calls; each class key is distinct and maps to its own
      // alias assigned above.
      this.fragmentInjectorFactoriesProvider =
          MapProviderFactory
              .<Class<? extends Fragment>, AndroidInjector.Factory<? extends Fragment>>builder(6)
              .put(LoyaltyFragment.class, (Provider) loyaltyFragmentInjectorFactoryProvider)
              .put(AddressListFragment.class, (Provider) addressListFragmentInjectorFactoryProvider)
              .put(PickupDeliveryFragment.class,
                  (Provider) pickupDeliveryFragmentInjectorFactoryProvider)
              .put(OrderHistoryFragment.class, (Provider) orderHistoryFragmentInjectorFactoryProvider)
              .put(WebFragment.class, (Provider) webFragmentInjectorFactoryProvider)
              .put(CreditCardListFragment.class,
                  (Provider) creditCardListFragmentInjectorFactoryProvider)
              .build();
      // Captures the fragment map provider assigned just above.
      this.dispatchingAndroidInjectorProvider =
          DispatchingAndroidInjector_Factory.create(fragmentInjectorFactoriesProvider);
      // Wraps the seeded MainActivity; the view, API client and presenter factories take it.
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      // The main view is derived from the activity and cached per subcomponent.
      this.providesViewProvider =
          DoubleCheck.provider(
              MainModule_ProvidesViewFactory.create(builder.mainModule, seedInstanceProvider));
      // Needs only the activity, so its position relative to the view does not matter, but it must
      // precede the presenter.
      this.providesGoogleApiClientProvider =
          DoubleCheck.provider(
              MainModule_ProvidesGoogleApiClientFactory.create(
                  builder.mainModule, seedInstanceProvider));
      // The presenter gets both the view and the raw activity provider, plus the root preferences
      // and customer service; all five providers it captures are set by this point.
      this.providesPresenterProvider =
          DoubleCheck.provider(
              MainModule_ProvidesPresenterFactory.create(
                  builder.mainModule,
                  providesViewProvider,
                  seedInstanceProvider,
                  providesPreferencesProvider,
                  providesCustomernHttpProvider,
                  providesGoogleApiClientProvider));
      // The activity receives the fragment dispatching injector, the preferences and its
      // presenter.
      this.mainActivityMembersInjector =
          MainActivity_MembersInjector.create(
              dispatchingAndroidInjectorProvider,
              providesPreferencesProvider,
              providesPresenterProvider);
    }

    /**
     * Sets the MainActivity's injected fields from this per-activity graph.
     */
    @Override
    public void inject(MainActivity instance) {
      mainActivityMembersInjector.injectMembers(instance);
    }

    /**
     * One builder per LoyaltyFragment injection inside a MainActivity graph.
     */
    private final class LoyaltyFragmentSubcomponentBuilder
        extends MainFragmentProvider_ProvideLoyaltyFragment.LoyaltyFragmentSubcomponent.Builder {
      /**
       * Always defaulted by build, as no setter exists.
       */
      private LoyaltyModule loyaltyModule;

      private LoyaltyFragment seedInstance;

      /**
       * Module defaulted, seed required, and a new loyalty graph returned on each call.
       */
      @Override
      public MainFragmentProvider_ProvideLoyaltyFragment.LoyaltyFragmentSubcomponent build() {
        if (loyaltyModule == null) {
          this.loyaltyModule = new LoyaltyModule();
        }
        if (seedInstance == null) {
          throw new IllegalStateException(
              LoyaltyFragment.class.getCanonicalName() + " must be set");
        }
        return new LoyaltyFragmentSubcomponentImpl(this);
      }

      /**
       * Rejects a null fragment at once with a NullPointerException.
       */
      @Override
      public void seedInstance(LoyaltyFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * One builder per AddressListFragment injection inside a MainActivity graph.
     */
    private final class AddressListFragmentSubcomponentBuilder
        extends MainFragmentProvider_ProvideAddressListFragment.AddressListFragmentSubcomponent
            .Builder {
      private AddressListModule addressListModule;

      private AddressListFragment seedInstance;

      /**
       * Module defaulted, seed required, and a new address list graph returned on each call.
       */
      @Override
      public MainFragmentProvider_ProvideAddressListFragment.AddressListFragmentSubcomponent build() {
        if (addressListModule == null) {
          this.addressListModule = new AddressListModule();
        }
        if (seedInstance == null) {
          throw new IllegalStateException(
              AddressListFragment.class.getCanonicalName() + " must be set");
        }
        return new AddressListFragmentSubcomponentImpl(this);
      }

      /**
       * Rejects a null fragment at once with a NullPointerException.
       */
      @Override
      public void seedInstance(AddressListFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * One builder per PickupDeliveryFragment injection inside a MainActivity graph.
     */
    private final class PickupDeliveryFragmentSubcomponentBuilder
        extends MainFragmentProvider_ProvidePickupDeliveryFragment.PickupDeliveryFragmentSubcomponent
            .Builder {
      private PickupDeliveryModule pickupDeliveryModule;

      private PickupDeliveryFragment seedInstance;

      /**
       * Module defaulted, seed required, and a new pickup/delivery graph returned on each call.
       */
      @Override
      public MainFragmentProvider_ProvidePickupDeliveryFragment.PickupDeliveryFragmentSubcomponent build() {
        if (pickupDeliveryModule == null) {
          this.pickupDeliveryModule = new PickupDeliveryModule();
        }
        if (seedInstance == null) {
          throw new IllegalStateException(
              PickupDeliveryFragment.class.getCanonicalName() + " must be set");
        }
        return new PickupDeliveryFragmentSubcomponentImpl(this);
      }

      /**
       * Rejects a null fragment at once with a NullPointerException.
       */
      @Override
      public void seedInstance(PickupDeliveryFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * One builder per OrderHistoryFragment injection inside a MainActivity graph.
     */
    private final class OrderHistoryFragmentSubcomponentBuilder
        extends MainFragmentProvider_ProvideOrderHistoryFragment.OrderHistoryFragmentSubcomponent
            .Builder {
      private OrderHistoryModule orderHistoryModule;

      private OrderHistoryFragment seedInstance;

      /**
       * Module defaulted, seed required, and a new order history graph returned on each call.
       */
      @Override
      public MainFragmentProvider_ProvideOrderHistoryFragment.OrderHistoryFragmentSubcomponent
          build() {
        if (orderHistoryModule == null) {
          this.orderHistoryModule = new OrderHistoryModule();
        }
        if (seedInstance == null) {
          throw new IllegalStateException(
              OrderHistoryFragment.class.getCanonicalName() + " must be set");
        }
        return new OrderHistoryFragmentSubcomponentImpl(this);
      }

      /**
       * Rejects a null fragment at once with a NullPointerException.
       */
      @Override
      public void seedInstance(OrderHistoryFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * One builder per WebFragment injection inside a MainActivity graph.
     */
    private final class WebFragmentSubcomponentBuilder
        extends MainFragmentProvider_ProvideWebFragment.WebFragmentSubcomponent.Builder {
      private WebModule webModule;

      private WebFragment seedInstance;

      /**
       * Module defaulted, seed required, and a new web graph returned on each call.
       */
      @Override
      public MainFragmentProvider_ProvideWebFragment.WebFragmentSubcomponent build() {
        if (webModule == null) {
          this.webModule = new WebModule();
        }
        if (seedInstance == null) {
          throw new IllegalStateException(WebFragment.class.getCanonicalName() + " must be set");
        }
        return new WebFragmentSubcomponentImpl(this);
      }

      /**
       * Rejects a null fragment at once with a NullPointerException.
       */
      @Override
      public void seedInstance(WebFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * One builder per CreditCardListFragment injection inside a MainActivity graph.
     */
    private final class CreditCardListFragmentSubcomponentBuilder
        extends MainFragmentProvider_ProvideCCListFragment.CreditCardListFragmentSubcomponent
            .Builder {
      private CreditCardListModule creditCardListModule;

      private CreditCardListFragment seedInstance;

      /**
       * Module defaulted, seed required, and a new credit card list graph returned on each call.
       */
      @Override
      public MainFragmentProvider_ProvideCCListFragment.CreditCardListFragmentSubcomponent build() {
        if (creditCardListModule == null) {
          this.creditCardListModule = new CreditCardListModule();
        }
        if (seedInstance == null) {
          throw new IllegalStateException(
              CreditCardListFragment.class.getCanonicalName() + " must be set");
        }
        return new CreditCardListFragmentSubcomponentImpl(this);
      }

      /**
       * Rejects a null fragment at once with a NullPointerException.
       */
      @Override
      public void seedInstance(CreditCardListFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * Per-fragment graph for LoyaltyFragment; its field names shadow the MainActivity graph's, so
     * the bare names here refer to the fragment's own providers.
     */
    private final class LoyaltyFragmentSubcomponentImpl
        implements MainFragmentProvider_ProvideLoyaltyFragment.LoyaltyFragmentSubcomponent {
      private Provider<LoyaltyContract.View> providesViewProvider;

      private Provider<LoyaltyContract.Presenter> providesPresenterProvider;

      private Provider<LoyaltyFragment> seedInstanceProvider;

      private MembersInjector<LoyaltyFragment> loyaltyFragmentMembersInjector;

      private LoyaltyFragmentSubcomponentImpl(LoyaltyFragmentSubcomponentBuilder builder) {
        assert builder != null;
        initialize(builder);
      }

      /**
       * Same order as every fragment graph: seed, then view, then presenter, then members
       * injector.
       */
      private void initialize(final LoyaltyFragmentSubcomponentBuilder builder) {
        // Wraps the seeded fragment for the view factory.
        this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
        this.providesViewProvider =
            DoubleCheck.provider(
                LoyaltyModule_ProvidesViewFactory.create(
                    builder.loyaltyModule, seedInstanceProvider));
        // Built from this fragment's view and the root customer service; cached per fragment
        // graph.
        this.providesPresenterProvider =
            DoubleCheck.provider(
                LoyaltyModule_ProvidesPresenterFactory.create(
                    builder.loyaltyModule, providesViewProvider, providesCustomernHttpProvider));
        // The fragment receives only its presenter.
        this.loyaltyFragmentMembersInjector =
            LoyaltyFragment_MembersInjector.create(providesPresenterProvider);
      }

      /**
       * Sets the LoyaltyFragment's injected presenter.
       */
      @Override
      public void inject(LoyaltyFragment instance) {
        loyaltyFragmentMembersInjector.injectMembers(instance);
      }
    }

    /**
     * Per-fragment graph for AddressListFragment; view and presenter are cached per injected
     * fragment.
     */
    private final class AddressListFragmentSubcomponentImpl
        implements MainFragmentProvider_ProvideAddressListFragment.AddressListFragmentSubcomponent {
      private Provider<AddressListContract.View> providesViewProvider;

      private Provider<AddressListContract.Presenter> providesPresenterProvider;

      private Provider<AddressListFragment> seedInstanceProvider;

      private MembersInjector<AddressListFragment> addressListFragmentMembersInjector;

      private AddressListFragmentSubcomponentImpl(AddressListFragmentSubcomponentBuilder builder) {
        assert builder != null;
        initialize(builder);
      }

      /**
       * The seed is wrapped before the view, and the view assigned before the presenter that
       * captures it.
       */
      private void initialize(final AddressListFragmentSubcomponentBuilder builder) {
        this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
        this.providesViewProvider =
            DoubleCheck.provider(
                AddressListModule_ProvidesViewFactory.create(
                    builder.addressListModule, seedInstanceProvider));
        // Uses this fragment's view and the root customer service.
        this.providesPresenterProvider =
            DoubleCheck.provider(
                AddressListModule_ProvidesPresenterFactory.create(
                    builder.addressListModule, providesViewProvider, providesCustomernHttpProvider));
        this.addressListFragmentMembersInjector =
            AddressListFragment_MembersInjector.create(providesPresenterProvider);
      }

      /**
       * Sets the AddressListFragment's injected presenter.
       */
      @Override
      public void inject(AddressListFragment instance) {
        addressListFragmentMembersInjector.injectMembers(instance);
      }
    }

    /**
     * Per-fragment graph for PickupDeliveryFragment; view and presenter are cached per injected
     * fragment.
     */
    private final class PickupDeliveryFragmentSubcomponentImpl
        implements MainFragmentProvider_ProvidePickupDeliveryFragment
            .PickupDeliveryFragmentSubcomponent {
      private Provider<PickupDeliveryContract.View> providesViewProvider;

      private Provider<PickupDeliveryContract.Presenter> providesPresenterProvider;

      private Provider<PickupDeliveryFragment> seedInstanceProvider;

      private MembersInjector<PickupDeliveryFragment> pickupDeliveryFragmentMembersInjector;

      private PickupDeliveryFragmentSubcomponentImpl(
          PickupDeliveryFragmentSubcomponentBuilder builder) {
        assert builder != null;
        initialize(builder);
      }

      /**
       * The seed is wrapped before the view, and the view assigned before the presenter.
       */
      private void initialize(final PickupDeliveryFragmentSubcomponentBuilder builder) {
        this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
        this.providesViewProvider =
            DoubleCheck.provider(
                PickupDeliveryModule_ProvidesViewFactory.create(
                    builder.pickupDeliveryModule, seedInstanceProvider));
        // The only fragment presenter here that takes two root services, customer and store
        // location, together with its own view.
        this.providesPresenterProvider =
            DoubleCheck.provider(
                PickupDeliveryModule_ProvidesPresenterFactory.create(
                    builder.pickupDeliveryModule,
                    providesViewProvider,
                    providesCustomernHttpProvider,
                    providesLocationHttpProvider));
        this.pickupDeliveryFragmentMembersInjector =
            PickupDeliveryFragment_MembersInjector.create(providesPresenterProvider);
      }

      /**
       * Sets the PickupDeliveryFragment's injected presenter.
       */
      @Override
      public void inject(PickupDeliveryFragment instance) {
        pickupDeliveryFragmentMembersInjector.injectMembers(instance);
      }
    }

    /**
     * Per-fragment graph for OrderHistoryFragment; view and presenter are cached per injected
     * fragment.
     */
    private final class OrderHistoryFragmentSubcomponentImpl
        implements MainFragmentProvider_ProvideOrderHistoryFragment.OrderHistoryFragmentSubcomponent {
      private Provider<OrderHistoryContract.View> providesViewProvider;

      private Provider<OrderHistoryContract.Presenter> providesPresenterProvider;

      private Provider<OrderHistoryFragment> seedInstanceProvider;

      private MembersInjector<OrderHistoryFragment> orderHistoryFragmentMembersInjector;

      private OrderHistoryFragmentSubcomponentImpl(
          OrderHistoryFragmentSubcomponentBuilder builder) {
        assert builder != null;
        initialize(builder);
      }

      /**
       * The seed is wrapped before the view, and the view assigned before the presenter.
       */
      private void initialize(final OrderHistoryFragmentSubcomponentBuilder builder) {
        this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
        this.providesViewProvider =
            DoubleCheck.provider(
                OrderHistoryModule_ProvidesViewFactory.create(
                    builder.orderHistoryModule, seedInstanceProvider));
        // Uses this fragment's view and the root customer service.
        this.providesPresenterProvider =
            DoubleCheck.provider(
                OrderHistoryModule_ProvidesPresenterFactory.create(
                    builder.orderHistoryModule, providesViewProvider, providesCustomernHttpProvider));
        this.orderHistoryFragmentMembersInjector =
            OrderHistoryFragment_MembersInjector.create(providesPresenterProvider);
      }

      /**
       * Sets the OrderHistoryFragment's injected presenter.
       */
      @Override
      public void inject(OrderHistoryFragment instance) {
        orderHistoryFragmentMembersInjector.injectMembers(instance);
      }
    }

    /**
     * Per-fragment graph for WebFragment; view and presenter are cached per injected fragment.
     */
    private final class WebFragmentSubcomponentImpl
        implements MainFragmentProvider_ProvideWebFragment.WebFragmentSubcomponent {
      private Provider<WebContract.View> providesViewProvider;

      private Provider<WebContract.Presenter> providesPresenterProvider;

      private Provider<WebFragment> seedInstanceProvider;

      private MembersInjector<WebFragment> webFragmentMembersInjector;

      private WebFragmentSubcomponentImpl(WebFragmentSubcomponentBuilder builder) {
        assert builder != null;
        initialize(builder);
      }

      /**
       * The seed is wrapped before the view, and the view assigned before the presenter.
       */
      private void initialize(final WebFragmentSubcomponentBuilder builder) {
        this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
        this.providesViewProvider =
            DoubleCheck.provider(
                WebModule_ProvidesViewFactory.create(builder.webModule, seedInstanceProvider));
        // Takes only the view; this is the one presenter in the component built without any HTTP
        // service, preferences or context.
        this.providesPresenterProvider =
            DoubleCheck.provider(
                WebModule_ProvidesPresenterFactory.create(
                    builder.webModule, providesViewProvider));
        this.webFragmentMembersInjector = WebFragment_MembersInjector.create(providesPresenterProvider);
      }

      /**
       * Sets the WebFragment's injected presenter.
       */
      @Override
      public void inject(WebFragment instance) {
        webFragmentMembersInjector.injectMembers(instance);
      }
    }

    /**
     * Per-fragment graph for CreditCardListFragment; view and presenter are cached per injected
     * fragment.
     */
    private final class CreditCardListFragmentSubcomponentImpl
        implements MainFragmentProvider_ProvideCCListFragment.CreditCardListFragmentSubcomponent {
      private Provider<CreditCardListContract.View> providesViewProvider;

      private Provider<CreditCardListContract.Presenter> providesPresenterProvider;

      private Provider<CreditCardListFragment> seedInstanceProvider;

      private MembersInjector<CreditCardListFragment> creditCardListFragmentMembersInjector;

      private CreditCardListFragmentSubcomponentImpl(
          CreditCardListFragmentSubcomponentBuilder builder) {
        assert builder != null;
        initialize(builder);
      }

      /**
       * The seed is wrapped before the view, and the view assigned before the presenter.
       */
      private void initialize(final CreditCardListFragmentSubcomponentBuilder builder) {
        this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
        this.providesViewProvider =
            DoubleCheck.provider(
                CreditCardListModule_ProvidesViewFactory.create(
                    builder.creditCardListModule, seedInstanceProvider));
        // The only consumer of the root payment method service, combined with this fragment's
        // view.
        this.providesPresenterProvider =
            DoubleCheck.provider(
                CreditCardListModule_ProvidesPresenterFactory.create(
                    builder.creditCardListModule, providesViewProvider, providesPaymentHttpProvider));
        this.creditCardListFragmentMembersInjector =
            CreditCardListFragment_MembersInjector.create(providesPresenterProvider);
      }

      /**
       * Sets the CreditCardListFragment's injected presenter.
       */
      @Override
      public void inject(CreditCardListFragment instance) {
        creditCardListFragmentMembersInjector.injectMembers(instance);
      }
    }
  }

  /**
   * One builder per AddressDetailsActivity injection, seeded and built through the root
   * dispatching injector.
   */
  private final class AddressDetailsActivitySubcomponentBuilder
      extends ActivityBuilder_BindAddressDetailsActivity.AddressDetailsActivitySubcomponent.Builder {
    /**
     * Always defaulted by build, as no setter exists.
     */
    private AddressDetailsModule addressDetailsModule;

    private AddressDetailsActivity seedInstance;

    /**
     * Module defaulted, seed required, and a new address details graph returned on each call.
     */
    @Override
    public ActivityBuilder_BindAddressDetailsActivity.AddressDetailsActivitySubcomponent build() {
      if (addressDetailsModule == null) {
        this.addressDetailsModule = new AddressDetailsModule();
      }
      if (seedInstance == null) {
        throw new IllegalStateException(
            AddressDetailsActivity.class.getCanonicalName() + " must be set");
      }
      return new AddressDetailsActivitySubcomponentImpl(this);
    }

    /**
     * Rejects a null activity at once with a NullPointerException.
     */
    @Override
    public void seedInstance(AddressDetailsActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Per-activity graph for AddressDetailsActivity: one view and one presenter per injected
   * activity, and no fragment map of its own.
   */
  private final class AddressDetailsActivitySubcomponentImpl
      implements ActivityBuilder_BindAddressDetailsActivity.AddressDetailsActivitySubcomponent {
    private Provider<AddressDetailsContract.View> providesViewProvider;

    private Provider<AddressDetailsContract.Presenter> providesPresenterProvider;

    private Provider<AddressDetailsActivity> seedInstanceProvider;

    private MembersInjector<AddressDetailsActivity> addressDetailsActivityMembersInjector;

    private AddressDetailsActivitySubcomponentImpl(AddressDetailsActivitySubcomponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    /**
     * The seed is wrapped before the view, and the view assigned before the presenter.
     */
    private void initialize(final AddressDetailsActivitySubcomponentBuilder builder) {
      // Wraps the seeded activity for the view factory.
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.providesViewProvider =
          DoubleCheck.provider(
              AddressDetailsModule_ProvidesViewFactory.create(
                  builder.addressDetailsModule, seedInstanceProvider));
      // Uses this activity's view plus the root customer and street services; it is the only
      // binding in the component that reads the street service.
      this.providesPresenterProvider =
          DoubleCheck.provider(
              AddressDetailsModule_ProvidesPresenterFactory.create(
                  builder.addressDetailsModule,
                  providesViewProvider,
                  providesCustomernHttpProvider,
                  providesStreetHttpProvider));
      // The activity receives only its presenter, and no fragment dispatching injector.
      this.addressDetailsActivityMembersInjector =
          AddressDetailsActivity_MembersInjector.create(providesPresenterProvider);
    }

    /**
     * Sets the AddressDetailsActivity's injected presenter.
     */
    @Override
    public void inject(AddressDetailsActivity instance) {
      addressDetailsActivityMembersInjector.injectMembers(instance);
    }
  }
}
