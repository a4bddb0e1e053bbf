/*
 * Picks the fragment for each page of the registration ViewPager from two flags: a Facebook intro
 * page, a store-selection page and a details page. The page count comes from ct and is not derived
 * from the flags, so the caller must keep the two consistent.
 */
package store.dpos.com.v2.ui.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import store.dpos.com.v2.ui.fragment.RegisterDetailsFragment
import store.dpos.com.v2.ui.fragment.RegisterFbIntroFragment
import store.dpos.com.v2.ui.fragment.RegisterStoreFragment

class RegistrationPagerAdapter(fm: FragmentManager, var needsStore: Boolean, var isFacebookRegister: Boolean, var ct: Int) : FragmentPagerAdapter(fm) {

    /**
     * For example, Facebook with needsStore gives page 0 intro, page 1 store and page 2 details.
     * Without Facebook but with needsStore, the pages are 0 store and 1 details. Any position from
     * 2 up is always details.
     */
    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> when {
                isFacebookRegister -> RegisterFbIntroFragment()
                needsStore -> RegisterStoreFragment()
                else -> RegisterDetailsFragment()
            }
            1 -> when {
                isFacebookRegister -> when {
                    needsStore -> RegisterStoreFragment()
                    else -> RegisterDetailsFragment()
                }
                else -> RegisterDetailsFragment()
            }
            else -> RegisterDetailsFragment()
        }
    }

    /**
     * ct alone decides how many pages appear, whatever the flags are.
     */
    override fun getCount(): Int {
        return ct
    }
}
