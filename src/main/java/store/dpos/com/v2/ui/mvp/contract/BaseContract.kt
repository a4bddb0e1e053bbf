/*
 * Declares the view and presenter methods that every screen contract here builds on, plus a shared
 * teardown for views.
 */
package store.dpos.com.v2.ui.mvp.contract

import store.dpos.com.v2.ui.interfaces.HasDisposable
import store.dpos.com.v2.ui.interfaces.HasPresenter

interface BaseContract {

    interface View {

        fun init()

        fun updateTheme()

        fun showMessage(resourceId : Int)

        fun showMessage(message : String)

        fun showLoadingIndicator(messageId : Int)

        fun hideLoadingIndicator()

        /**
         * Acts only when the view also implements HasPresenter. It disposes the presenter's
         * subscriptions if the presenter implements HasDisposable, and always detaches it
         * afterwards.
         */
        fun destroyPresenter(){
            (this as? HasPresenter)?.presenter?.let {
                (it as? HasDisposable)?.dispose()
                it.detachView()
            }
        }
    }

    interface Presenter {

        fun attachView()

        fun detachView()
    }
}
