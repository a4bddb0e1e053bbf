/*
 * Lets Dagger Android inject RegisterStoreFragment through a generated FragmentScope subcomponent
 * that installs RegisterStoreModule, which supplies its View binding and presenter.
 */
package store.dpos.com.v2.ui.di.fragmentproviders

import dagger.Module
import dagger.android.ContributesAndroidInjector
import store.dpos.com.v2.ui.activity.FragmentScope
import store.dpos.com.v2.ui.di.module.RegisterStoreModule
import store.dpos.com.v2.ui.fragment.RegisterStoreFragment

@Module
abstract class RegisterFragmentProvider {

    @FragmentScope
    @ContributesAndroidInjector(modules = [(RegisterStoreModule::class)])
    abstract fun provideRegisterStoreFragment(): RegisterStoreFragment
}
