/*
 * Lets an implementer gather RxJava subscriptions in one CompositeDisposable and dispose all of
 * them with a single call.
 */
package store.dpos.com.v2.ui.interfaces

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

interface HasDisposable {

    var disposables : CompositeDisposable

    fun addDisposable(disposable : Disposable){
        disposables.add(disposable)
    }

    fun dispose(){
        disposables.dispose()
    }
}
