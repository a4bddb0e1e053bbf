package store.dpos.com.v2.ui.activity

import javax.inject.Scope

/**
 * Bindings with this scope live as long as one injected fragment's subcomponent.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class FragmentScope
