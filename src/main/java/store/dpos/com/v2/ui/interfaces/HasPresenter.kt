/*
 * Exposes a view's presenter so that destroyPresenter in BaseContract.View can find and release
 * it.
 */
package store.dpos.com.v2.ui.interfaces

import store.dpos.com.v2.ui.mvp.contract.BaseContract

interface HasPresenter{

    val presenter : BaseContract.Presenter
}
