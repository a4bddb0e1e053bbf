/*
 * Registers six fragments with Dagger Android so each can be injected. For every abstract method,
 * @ContributesAndroidInjector generates a FragmentScope subcomponent that installs the listed
 * module. That module binds the fragment as its contract View and builds the matching presenter.
 * The parent component must include this module for these injectors to exist.
 */
package store.dpos.com.v2.ui.di.fragmentproviders

import dagger.Module
import dagger.android.ContributesAndroidInjector
import store.dpos.com.v2.ui.activity.FragmentScope
import store.dpos.com.v2.ui.di.module.AddressListModule
import store.dpos.com.v2.ui.di.module.CreditCardListModule
import store.dpos.com.v2.ui.di.module.LoyaltyModule
import store.dpos.com.v2.ui.di.module.OrderHistoryModule
import store.dpos.com.v2.ui.di.module.PickupDeliveryModule
import store.dpos.com.v2.ui.di.module.WebModule
import store.dpos.com.v2.ui.fragment.AddressListFragment
import store.dpos.com.v2.ui.fragment.CreditCardListFragment
import store.dpos.com.v2.ui.fragment.LoyaltyFragment
import store.dpos.com.v2.ui.fragment.OrderHistoryFragment
import store.dpos.com.v2.ui.fragment.PickupDeliveryFragment
import store.dpos.com.v2.ui.fragment.WebFragment

@Module
abstract class MainFragmentProvider {

    /**
     * FragmentScope gives one View and one presenter per injected fragment; another fragment
     * instance gets its own subcomponent and new objects.
     */
    @FragmentScope
    @ContributesAndroidInjector(modules = [(OrderHistoryModule::class)])
    abstract fun provideOrderHistoryFragment(): OrderHistoryFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [(AddressListModule::class)])
    abstract fun provideAddressListFragment(): AddressListFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [(CreditCardListModule::class)])
    abstract fun provideCCListFragment(): CreditCardListFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [(PickupDeliveryModule::class)])
    abstract fun providePickupDeliveryFragment(): PickupDeliveryFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [(LoyaltyModule::class)])
    abstract fun provideLoyaltyFragment(): LoyaltyFragment

    /**
     * These bodies are never run; the annotation processor uses only the return type and the
     * module list.
     */
    @FragmentScope
    @ContributesAndroidInjector(modules = [(WebModule::class)])
    abstract fun provideWebFragment(): WebFragment
}
