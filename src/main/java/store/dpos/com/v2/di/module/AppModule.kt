package store.dpos.com.v2.di.module

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import store.dpos.com.v2.OOApplication

/**
 * App-wide objects derived from the running application.
 */
@Module
class AppModule {

    @Singleton
    @Provides
    fun providesOOApplication(app: Application): OOApplication {
        // A ClassCastException is thrown here if the bound Application is not an OOApplication.
        return app as OOApplication
    }

    @Singleton
    @Provides
    fun providesContext(app: OOApplication): Context {
        // This is always the application and never an activity, so singletons holding it don't
        // keep a screen alive.
        return app
    }

    /**
     * The app's one preference file (the PREF_* keys of Constants), shared by the application,
     * the presenters and the activities.
     */
    @Singleton
    @Provides
    fun providesPreferences(context: Context): SharedPreferences {
        return PreferenceManager.getDefaultSharedPreferences(context)
    }
}
