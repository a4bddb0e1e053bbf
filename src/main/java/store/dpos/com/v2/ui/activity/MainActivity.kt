package store.dpos.com.v2.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Bundle
import android.support.annotation.StringRes
import android.support.v4.app.ActivityCompat
import android.support.v4.app.Fragment
import android.support.v4.widget.DrawerLayout
import android.support.v7.widget.Toolbar
import android.view.Gravity
import android.view.MenuItem
import android.view.View

import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_main.*

import store.dpos.com.R
import store.dpos.com.v2.OOApplication.Companion.logToCrashlytics
import store.dpos.com.v2.model.Order
import store.dpos.com.v2.model.loyalty.Loyalty
import store.dpos.com.v2.ui.fragment.AddressListFragment
import store.dpos.com.v2.ui.fragment.CreditCardListFragment
import store.dpos.com.v2.ui.fragment.LoyaltyFragment
import store.dpos.com.v2.ui.fragment.OrderHistoryFragment
import store.dpos.com.v2.ui.fragment.PickupDeliveryFragment
import store.dpos.com.v2.ui.fragment.StoreLocationsFragment
import store.dpos.com.v2.ui.fragment.WebFragment
import store.dpos.com.v2.ui.fragment.WebViewFragment
import store.dpos.com.v2.ui.mvp.contract.MainContract
import store.dpos.com.v2.util.CurrentLocationMgr
import store.dpos.com.v2.util.TempDataMgr

/**
 * The main screen after login: a drawer menu switches the content between the pickup/delivery
 * screen, the ordering page and the account screens.
 */
class MainActivity : BaseActivity(), MainContract.View, HasSupportFragmentInjector {

    /**
     * Request codes for startActivityForResult. onActivityResult tells the three results apart by
     * these values, so they must stay distinct.
     */
    companion object {
        val REQ_GUEST_LOGIN = 1
        val REQ_MY_DETAILS = 2
        val REQ_ORDER_DETAILS = 3

        /**
         * Request code for the location permission request. onRequestPermissionsResult acts only
         * on this code.
         */
        val MY_PERMISSION_REQUEST_LOCATION = 101
    }

    /**
     * Tag passed to logToCrashlytics with every message from this screen.
     */
    val TAG = "MainVw"

    /**
     * Returned by supportFragmentInjector, so fragments shown in this activity are injected
     * through the same component.
     */
    @Inject lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>

    @Inject lateinit var prefs: SharedPreferences

    @Inject override lateinit var presenter: MainContract.Presenter

    override val activity: Activity
        get() = this

    /** The fragment shown in the content area; the ordering page is asked first on back press. */
    var currentFragment: Fragment? = null

    /** False while the cart or the payment loader is up, so the menu button does not open the drawer. */
    var isDrawerEnabled = true

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the presenter is set before anything uses it.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        init()
    }

    override fun supportFragmentInjector(): AndroidInjector<Fragment> = fragmentDispatchingAndroidInjector

    /**
     * The menu has to be inflated before updateMenuItems and updateTheme. Before that, findItem
     * returns null and the safe calls do nothing, and the theme loop finds no items. The first
     * content screen is always the pickup/delivery choice.
     */
    override fun init() {
        presenter.attachView()

        navView.inflateMenu(R.menu.menu_drawer)
        navView.setNavigationItemSelectedListener { item -> onDrawerItemSelected(item) }
        updateMenuItems()
        updateTheme()

        showPickupDeliveryFragment()
    }

    /**
     * The Google API is connected in onStart and suspended in onStop. Location requests already
     * stop in onPause, so they run only while the screen is in the foreground.
     */
    override fun onStart() {
        super.onStart()
        presenter.connectGoogleApi()
    }

    override fun onPause() {
        super.onPause()
        presenter.suspendLocationRequests()
    }

    override fun onStop() {
        super.onStop()
        presenter.suspendGoogleApi()
    }

    /**
     * Items that need an account are not offered to a guest.
     */
    private fun updateMenuItems() {
        // A missing customer counts as a guest, so no account-only item shows before a customer is
        // set.
        val isGuest = TempDataMgr.currentCustomer?.isGuest ?: true
        navView.menu.apply {
            // Loyalty also needs loyalty data. showLoyalty sets this item again when that data
            // arrives.
            findItem(R.id.navLoyalty)?.isVisible = !isGuest && TempDataMgr.loyalty != null
            findItem(R.id.navOrderHistory)?.isVisible = !isGuest
            findItem(R.id.navAddresses)?.isVisible = !isGuest
            findItem(R.id.navSavedCards)?.isVisible = !isGuest
            findItem(R.id.navMyDetails)?.isVisible = !isGuest
        }
    }

    /**
     * A known item closes the drawer and returns true. An unknown id returns false and leaves the
     * drawer open.
     */
    private fun onDrawerItemSelected(item: MenuItem): Boolean {
        logToCrashlytics(TAG, "Drawer item selected: ${item.title}")
        when (item.itemId) {
            R.id.navPickupDelivery -> showPickupDeliveryFragment()
            R.id.navOrderOnline -> showWebFragment(WebFragment.Type.NORMAL)
            R.id.navLoyalty -> showFragment(LoyaltyFragment(), R.id.navLoyalty, R.string.menu_loyalty)
            R.id.navOrderHistory -> showFragment(OrderHistoryFragment(), R.id.navOrderHistory, R.string.menu_order_history)
            R.id.navAddresses -> showFragment(AddressListFragment(), R.id.navAddresses, R.string.menu_addresses)
            R.id.navSavedCards -> showFragment(CreditCardListFragment(), R.id.navSavedCards, R.string.menu_saved_cards)
            R.id.navStoreLocations -> showFragment(StoreLocationsFragment(), R.id.navStoreLocations, R.string.menu_store_locations)
            R.id.navMyDetails -> showMyDetails()
            R.id.navLogout -> logout()
            else -> return false
        }
        drawerLayout.closeDrawers()
        return true
    }

    /**
     * The pickup/delivery choice; with token ids, choosing an option goes on to claim them.
     */
    fun showPickupDeliveryFragment(ids: String? = null) {
        logToCrashlytics(TAG, "Showing pickup delivery, ids = $ids")
        // Only a non-null ids string goes through newInstance. Without ids the fragment is plain.
        val fragment = if (ids == null) PickupDeliveryFragment() else PickupDeliveryFragment.newInstance(ids)
        showFragment(fragment, R.id.navPickupDelivery, R.string.menu_pickup_delivery)
    }

    /**
     * The ordering page for the type: LOYALTY takes the token ids, REORDER the order id.
     */
    fun showWebFragment(type: WebFragment.Type, extraData: String? = null) {
        logToCrashlytics(TAG, "Showing web fragment: $type, $extraData")
        val fragment = when (type) {
            // Missing ids become an empty string.
            WebFragment.Type.LOYALTY -> WebViewFragment.newInstanceWithLoyalty(extraData ?: "")
            // A missing or non-numeric id becomes 0. For example, "abc" gives 0 and "42" gives 42.
            WebFragment.Type.REORDER -> WebViewFragment.newInstanceWithReorder(extraData?.toIntOrNull() ?: 0)
            else -> WebViewFragment.newInstance()
        }
        // The ordering page brings its own toolbar through setupFragmentToolbar.
        mainToolbar.visibility = View.GONE
        replaceFragment(fragment, R.id.navOrderOnline)
    }

    /**
     * The toolbar is shown again here, because the ordering page hides it.
     */
    private fun showFragment(fragment: Fragment, menuId: Int, @StringRes titleId: Int) {
        mainToolbar.visibility = View.VISIBLE
        setupFragmentToolbar(mainToolbar)
        mainToolbar.setTitle(titleId)
        replaceFragment(fragment, menuId)
    }

    /**
     * commit runs later, but currentFragment changes at once. onBackPressed and onActivityResult
     * therefore see the new fragment even before the transaction has run.
     */
    private fun replaceFragment(fragment: Fragment, menuId: Int) {
        // A new screen starts with the drawer usable again.
        updateDrawer(true)
        currentFragment = fragment
        navView.menu.findItem(menuId)?.isChecked = true
        // The replace is not added to the back stack, so back never returns to an earlier content
        // screen.
        supportFragmentManager.beginTransaction().replace(R.id.mainContainer, fragment).commit()
    }

    /**
     * The given toolbar becomes the action bar, and its navigation button opens the drawer.
     */
    fun setupFragmentToolbar(toolbar: Toolbar) {
        setSupportActionBar(toolbar)
        // The icon is always set, but a tap does nothing while isDrawerEnabled is false.
        toolbar.setNavigationIcon(android.R.drawable.ic_menu_sort_by_size)
        toolbar.setNavigationOnClickListener {
            if (isDrawerEnabled) drawerLayout.openDrawer(Gravity.START)
        }
    }

    /**
     * The result comes back under REQ_ORDER_DETAILS. A reorder there reopens the ordering page.
     */
    fun showOrderDetailsActivity(order: Order, isLastOrder: Boolean) {
        logToCrashlytics(TAG, "Showing order details: ${order.order_id}, isLastOrder = $isLastOrder")
        val intent = Intent(this, OrderDetailsActivity::class.java)
        intent.putExtra(OrderDetailsActivity.BDL_ORDER, order)
        intent.putExtra(OrderDetailsActivity.BDL_IS_LAST_ORDER, isLastOrder)
        startActivityForResult(intent, REQ_ORDER_DETAILS)
    }

    private fun showMyDetails() {
        logToCrashlytics(TAG, "Showing my details")
        // A customer with an id puts the register screen in update mode.
        val intent = Intent(this, RegisterActivity::class.java)
        intent.putExtra(RegisterActivity.BDL_CUSTOMER, TempDataMgr.currentCustomer)
        startActivityForResult(intent, REQ_MY_DETAILS)
    }

    /**
     * Locks the drawer shut, menu button included, while the cart is up.
     */
    fun updateDrawer(enabled: Boolean) {
        isDrawerEnabled = enabled
        updateMenuSwipe(enabled)
    }

    /**
     * Locks the drawer's swipe while the payment loader is up.
     */
    fun updateMenuSwipe(enabled: Boolean) {
        drawerLayout.setDrawerLockMode(if (enabled) DrawerLayout.LOCK_MODE_UNLOCKED else DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    override fun updateTheme() {
        CurrentLocationMgr.apply {
            setToolbarTheme(mainToolbar)
            setNavTheme(navView)
            val menu = navView.menu
            // Every item is themed, hidden ones included, so an item shown later already matches.
            for (i in 0 until menu.size()) {
                setMenuItemTheme(menu.getItem(i))
            }
        }
    }

    /**
     * Logs the customer out and goes back to the login screen.
     */
    fun logout() {
        logToCrashlytics(TAG, "Logging out")
        // The presenter logs out first. finish then removes this screen, so back from the login
        // screen does not return here.
        presenter.logout()
        startActivity(Intent(this, LoginActivity::class.java))
        finish()
    }

    /**
     * The login screen in guest mode; on success the ordering page goes on as that customer.
     */
    fun showMainActivityForGuestLogin() {
        logToCrashlytics(TAG, "Showing login for guest")
        val intent = Intent(this, LoginActivity::class.java)
        intent.putExtra(LoginActivity.BDL_IS_GUEST_LOGIN, true)
        startActivityForResult(intent, REQ_GUEST_LOGIN)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Unknown request codes and any other result codes are ignored.
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQ_GUEST_LOGIN -> if (resultCode == LoginActivity.RES_LOGIN_SUCCESS) {
                logToCrashlytics(TAG, "Guest logged in as a customer")
                // Account items become visible now that the guest is a customer.
                updateMenuItems()
                presenter.checkLoyalty()
                // An ordering page already up goes on to checkout with the new customer's token.
                val fragment = currentFragment
                if (fragment is WebViewFragment) {
                    fragment.gotoCheckout()
                } else {
                    showWebFragment(WebFragment.Type.NORMAL)
                }
            }
            REQ_MY_DETAILS -> if (resultCode == RegisterActivity.RESULT_CODE_LOGOUT) {
                logout()
            }
            REQ_ORDER_DETAILS -> if (resultCode == OrderDetailsActivity.RESULT_CODE_REORDER) {
                // A missing intent or extra gives 0. Only a positive id opens the reorder page; 0
                // keeps the current screen.
                val orderId = data?.getIntExtra(OrderDetailsActivity.BDL_ORDER_ID, 0) ?: 0
                if (orderId > 0) showWebFragment(WebFragment.Type.REORDER, orderId.toString())
            }
        }
    }

    /**
     * An open drawer closes first; then the ordering page handles the back press, and true from it
     * means leave.
     */
    override fun onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawers()
            return
        }
        val fragment = currentFragment
        // Any other fragment goes straight to the default handling. That closes this screen, since
        // the replace transactions add nothing to the back stack.
        if (fragment !is WebViewFragment || fragment.onBackPressed()) {
            super.onBackPressed()
        }
    }

    /**
     * A null loyalty hides the loyalty item.
     */
    override fun showLoyalty(loyalty: Loyalty?) {
        logToCrashlytics(TAG, "Loyalty loaded: ${loyalty != null}")
        // This is the same guest rule as updateMenuItems, so a guest never sees the loyalty item
        // even when data exists.
        val isGuest = TempDataMgr.currentCustomer?.isGuest ?: true
        navView.menu.findItem(R.id.navLoyalty)?.isVisible = !isGuest && loyalty != null
    }

    override fun checkOrRequestForLocationPermission(): Boolean {
        var permissionGiven = false
        // Either location permission is enough. A false return means a request was started and the
        // answer comes in onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
            || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            permissionGiven = true
        }

        if (!permissionGiven) {
            // Both permissions are asked for together; either one being granted is enough.
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), MY_PERMISSION_REQUEST_LOCATION)
        }
        return permissionGiven
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            MY_PERMISSION_REQUEST_LOCATION -> {
                // Either fine or coarse location is enough, as the login screen has it.
                if (grantResults.any { it == PackageManager.PERMISSION_GRANTED }) {
                    presenter.proceedSettingUpLocation()
                }
            }
        }
        // The base class is called after the location result has been handled.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
