package store.dpos.com.v2.di.component

import android.app.Application
import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjectionModule
import javax.inject.Singleton
import store.dpos.com.v2.OOApplication
import store.dpos.com.v2.di.module.ActivityBuilder
import store.dpos.com.v2.di.module.AppModule
import store.dpos.com.v2.di.module.NetModule

/**
 * The application graph: app-wide objects, the network stack and one subcomponent per injected
 * activity. Implemented by DaggerAppComponent and built once in OOApplication.
 */
@Singleton
@Component(modules = [(AndroidInjectionModule::class), (AppModule::class), (NetModule::class),
    (ActivityBuilder::class)])
interface AppComponent {

    @Component.Builder
    interface Builder {

        /**
         * The running Application; the only input the graph needs from outside.
         */
        @BindsInstance
        fun application(application: Application): Builder

        /**
         * Throws if application was not supplied, because nothing else in the graph provides
         * Application.
         */
        fun build(): AppComponent
    }

    /**
     * Fills OOApplication's injected fields; they are unset until this runs.
     */
    fun inject(app: OOApplication)
}
