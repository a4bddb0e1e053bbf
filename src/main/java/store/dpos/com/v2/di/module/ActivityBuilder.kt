/*
 * Lists the activities that the application graph can inject. For each abstract function, Dagger's
 * ContributesAndroidInjector makes a module such as ActivityBuilder_BindLoginActivity, and that
 * module binds its subcomponent's builder into the activity injector map under the returned class.
 * AppComponent installs this module, so those subcomponents are children of the singleton graph.
 */
package store.dpos.com.v2.di.module

import dagger.Module
import dagger.android.ContributesAndroidInjector
import store.dpos.com.v2.ui.activity.ActivityScope
import store.dpos.com.v2.ui.activity.AddressDetailsActivity
import store.dpos.com.v2.ui.activity.LoginActivity
import store.dpos.com.v2.ui.activity.MainActivity
import store.dpos.com.v2.ui.activity.RegisterActivity
import store.dpos.com.v2.ui.di.fragmentproviders.MainFragmentProvider
import store.dpos.com.v2.ui.di.fragmentproviders.RegisterFragmentProvider
import store.dpos.com.v2.ui.di.module.AddressDetailsModule
import store.dpos.com.v2.ui.di.module.LoginModule
import store.dpos.com.v2.ui.di.module.MainModule
import store.dpos.com.v2.ui.di.module.RegisterModule

/**
 * One activity-scoped subcomponent per injected activity. Register and Main also carry the
 * fragment providers of the fragments they host.
 */
@Module
abstract class ActivityBuilder {

    /**
     * The scope annotation is carried onto LoginActivitySubcomponent, so ActivityScope bindings in
     * LoginModule are made once per injected LoginActivity.
     */
    @ActivityScope
    @ContributesAndroidInjector(modules = [(LoginModule::class)])
    abstract fun bindLoginActivity(): LoginActivity

    @ActivityScope
    @ContributesAndroidInjector(modules = [(RegisterModule::class),
        (RegisterFragmentProvider::class)])
    abstract fun bindRegisterActivity(): RegisterActivity

    @ActivityScope
    @ContributesAndroidInjector(modules = [(MainModule::class), (MainFragmentProvider::class)])
    abstract fun bindMainActivity(): MainActivity

    @ActivityScope
    @ContributesAndroidInjector(modules = [(AddressDetailsModule::class)])
    abstract fun bindAddressDetailsActivity(): AddressDetailsActivity
}
