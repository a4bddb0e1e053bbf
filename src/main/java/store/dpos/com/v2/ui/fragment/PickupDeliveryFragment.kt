/*
 * Shows a screen where the customer picks pickup or delivery and sees a greeting and a loyalty
 * stamp card. Store info arrives in updateViews, which shows each available option with its
 * estimate, or an offline panel whose countdown asks the presenter to reload store info when it
 * runs out. When at least one option is shown, it asks the presenter for the last order and the
 * loyalty card, which come back through showOrder and showLoyalty. Tapping an option records the
 * choice in flags on the companion object, shared by every instance, and opens the web fragment,
 * with the token ids from the arguments when present.
 */
package store.dpos.com.v2.ui.fragment

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.AppCompatButton
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import cn.iwgang.countdownview.CountdownView
import cn.iwgang.countdownview.DynamicConfig
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import store.dpos.com.R
import store.dpos.com.v2.OOApplication
import store.dpos.com.v2.api.response.StoreInfoResponse
import store.dpos.com.v2.extension.convertTimeTo12HourFormat
import store.dpos.com.v2.extension.getMilliseconds
import store.dpos.com.v2.extension.visibleIf
import store.dpos.com.v2.model.Order
import store.dpos.com.v2.model.loyalty.Loyalty
import store.dpos.com.v2.ui.activity.MainActivity
import store.dpos.com.v2.ui.mvp.contract.BaseContract
import store.dpos.com.v2.ui.mvp.contract.PickupDeliveryContract
import store.dpos.com.v2.util.CurrentLocationMgr
import store.dpos.com.v2.util.TempDataMgr

class PickupDeliveryFragment : BaseFragment(), PickupDeliveryContract.View {

    @Inject
    override lateinit var presenter: PickupDeliveryContract.Presenter

    /**
     * Read from the arguments in onCreate; it stays null when the fragment was not built through
     * newInstance, and a null value makes the option listeners open the normal web page instead of
     * the loyalty one.
     */
    var tokenIds: String? = null

    val TAG = "PickupDeliveryVw"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_pickup_delivery, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tokenIds = arguments?.getString(ARG_TOKENS, null)
    }

    override fun onAttach(context: Context?) {
        // The lateinit presenter is filled here, before any later lifecycle step reads it; reading
        // it before injection throws UninitializedPropertyAccessException.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }


    /**
     * Attaches the presenter first, then wires the views; with no current customer the intro text
     * is left as the layout provides it.
     */
    override fun init() {
        presenter.attachView()

        val currentCustomer = TempDataMgr.currentCustomer
        currentCustomer?.let {
            if (it.isGuest) {
                view!!.findViewById<TextView>(R.id.txtIntro).text = "Hello Guest!"
            } else {
                view!!.findViewById<TextView>(R.id.txtIntro).text = "Hello ${it.firstName} ${it.lastName}!"
            }
        }

        view!!.findViewById<LinearLayout>(R.id.viewPickup).setOnClickListener(getOptionListener(true))
        view!!.findViewById<LinearLayout>(R.id.viewDelivery).setOnClickListener(getOptionListener(false))

        view!!.findViewById<TextView>(R.id.txtViewMenu).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                mainActivity?.showWebFragment(WebFragment.Type.NORMAL)
            }
        })
    }

    /**
     * The log entry is written when the listener is built in init, once per option, not on each
     * tap.
     */
    private fun getOptionListener(isPickup: Boolean): View.OnClickListener {
        OOApplication.logToCrashlytics(TAG, "Option has been selected, isPickup = $isPickup")
       return object : View.OnClickListener {
            override fun onClick(v: View?) {
                PickupDeliveryFragment.isPickup = isPickup
                PickupDeliveryFragment.hasSelected = true
                // Each tap sets the shared selection flags and clears the web view's flag, so
                // later screens read the fresh choice.
                WebViewFragment.isOptionSelected = false

                // With token ids from the arguments the loyalty page gets them, for example
                // newInstance("12,13") leads to showWebFragment(LOYALTY, "12,13").
                if (tokenIds == null) {
                    mainActivity?.showWebFragment(WebFragment.Type.NORMAL)
                } else {
                    mainActivity?.showWebFragment(WebFragment.Type.LOYALTY, tokenIds)
                }
            }
        }
    }

    /**
     * Does nothing when the response has no store. Example: pickup shown and delivery hidden gives
     * a visible pickup row, a hidden delivery row and a hidden separator, then the online panel;
     * both hidden switches to the offline panel.
     */
    override fun updateViews(storeInfoResponse: StoreInfoResponse) {
        OOApplication.logToCrashlytics(TAG, "Updating views")
        storeInfoResponse.store?.let {
            val pickup = storeInfoResponse.pickup
            val delivery = storeInfoResponse.delivery
            // A missing pickup or delivery section counts the same as one whose isShown is false.
            val pickupShown = pickup != null && pickup.isShown()
            val deliveryShown = delivery != null && delivery.isShown()

            // A reload (the closed store's countdown ending) shows again what an earlier call hid.
            view!!.findViewById<View>(R.id.viewSeparator).visibility = View.VISIBLE
            if (pickupShown) {
                view!!.findViewById<LinearLayout>(R.id.viewPickup).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.txtPickupEst).text = pickup!!.getEstimate_time()
            } else {
                view!!.findViewById<LinearLayout>(R.id.viewPickup).visibility = View.GONE
                view!!.findViewById<View>(R.id.viewSeparator).visibility = View.GONE
            }

            if (deliveryShown) {
                view!!.findViewById<LinearLayout>(R.id.viewDelivery).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.txtDeliveryEst).text = delivery!!.getEstimate_time()
            } else {
                view!!.findViewById<LinearLayout>(R.id.viewDelivery).visibility = View.GONE
                view!!.findViewById<View>(R.id.viewSeparator).visibility = View.GONE
            }

            if (!pickupShown && !deliveryShown) {
                showOfflineView(it)
            } else {
                view!!.findViewById<RelativeLayout>(R.id.viewOnline).visibility = View.VISIBLE
                view!!.findViewById<RelativeLayout>(R.id.viewOffline).visibility = View.GONE

                // Pre-ordering with a known open time swaps the subheading for the start time and
                // hides both estimates.
                if (storeInfoResponse.isPreOrdering() && !it.open_time.isNullOrEmpty()) {
                    view!!.findViewById<TextView>(R.id.txtSubheading).text = "Pre-order now for later. \nOrdering starts at ${it.open_time?.convertTimeTo12HourFormat()}"
                    view!!.findViewById<TextView>(R.id.txtDeliveryEst).visibility = View.GONE
                    view!!.findViewById<TextView>(R.id.txtPickupEst).visibility = View.GONE
                }

                // Both loads run only when the store offers at least one option, so an offline
                // store never shows the last order or loyalty card.
                presenter.loadLastOrder()
                presenter.loadLoyalty()
            }
        }
    }

    /**
     * Shows either a countdown to reopening or, for a pre-ordering store, the pre-order start
     * label; the two never show together.
     */
    private fun showOfflineView(store: StoreInfoResponse.Store) {
        OOApplication.logToCrashlytics(TAG, "Showing offline view")
        view!!.findViewById<RelativeLayout>(R.id.viewOnline).visibility = View.GONE
        view!!.findViewById<RelativeLayout>(R.id.viewOffline).visibility = View.VISIBLE

        // The countdown needs a remaining time and a store that is not pre-ordering; otherwise the
        // else branch hides the timer.
        if (store.remaining_time != null && !store.isPreOrdering()) {
            // A remaining time that converts to zero or less, or a null conversion, falls to the
            // branch that hides the timer instead of starting it.
            val milliseconds = store.remaining_time?.getMilliseconds() ?: 0L
            if (milliseconds > 0L) {
                // Timer digits and suffixes take the location's label colour.
                view!!.findViewById<CountdownView>(R.id.cdTimer).dynamicShow(
                    DynamicConfig.Builder()
                        .setTimeTextColor(CurrentLocationMgr.mobile_label_colour)
                        .setSuffixTextColor(CurrentLocationMgr.mobile_label_colour)
                        .build()
                )
                // When the countdown ends, store info is loaded again, which leads back to
                // updateViews and can replace the offline panel with the options.
                view!!.findViewById<CountdownView>(R.id.cdTimer).setOnCountdownEndListener(object : CountdownView.OnCountdownEndListener{
                    override fun onEnd(cv: CountdownView?) {
                        presenter.loadStoreInfo()
                    }
                })
                view!!.findViewById<CountdownView>(R.id.cdTimer).start(milliseconds)
            } else {
                view!!.findViewById<CountdownView>(R.id.cdTimer).visibility = View.GONE
            }
        } else {
            view!!.findViewById<CountdownView>(R.id.cdTimer).visibility = View.GONE
            if (store.isPreOrdering()) {
                val startTime = store.preOrderStartTime?.convertTimeTo12HourFormat()
                view!!.findViewById<TextView>(R.id.txtPreOrderingStarts).text = "Pre-ordering starts at \n$startTime"
                // The label shows the converted start time and is hidden when the conversion gives
                // the string "0". isPreOrdering needs a start time, so it is never null here.
                view!!.findViewById<TextView>(R.id.txtPreOrderingStarts).visibleIf(startTime != "0")
            } else {
                view!!.findViewById<TextView>(R.id.txtPreOrderingStarts).visibility = View.GONE
            }
        }
    }

    /**
     * Skipped once the fragment is detached, since the result can arrive after the user has left
     * this screen.
     */
    override fun showOrder(order: Order) {
        if (!isDetached) {
            mainActivity?.showOrderDetailsActivity(order, true)
        }
    }

    /**
     * A card without collected items or a loyalty item stays hidden.
     */
    override fun showLoyalty(loyalty: Loyalty) {
        OOApplication.logToCrashlytics(TAG, "Showing loyalty")
        if (loyalty.collected_items == null || loyalty.loyalty_plu == null) {
            return
        }

        view!!.findViewById<LinearLayout>(R.id.viewLoyalty).visibility = View.VISIBLE
        // Example: with number_of_orders 5, five collected items make the card claimable; three
        // collected and no remaining token give "You have collected 3/5 stamps" and a disabled
        // button.
        val isCurrentEqual = (loyalty.getCollectedItemsSize() == loyalty.number_of_orders)
        if (isCurrentEqual || !loyalty.remaining_token.isNullOrEmpty()) {
            view!!.findViewById<TextView>(R.id.txtLoyaltyInfo).setText(R.string.congrats_loyalty_message)
            view!!.findViewById<AppCompatButton>(R.id.btnClaimNow).setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    // Claiming always goes through pickup. A full card uses the ids built from the
                    // collected items, otherwise the first remaining token's ids; if neither
                    // yields ids the tap does nothing.
                    hasSelected = true
                    isPickup = true
                    (if (isCurrentEqual) loyalty.buildIds() else loyalty.remaining_token?.firstOrNull()?.ids)?.let {
                        mainActivity?.showWebFragment(WebFragment.Type.LOYALTY, it)
                    }
                }
            })
        } else {
            // This branch sets no click listener, so the button only looks disabled through its
            // theme.
            CurrentLocationMgr.setDisabledButtonTheme(view!!.findViewById(R.id.btnClaimNow))
            val text = String.format("You have collected %d/%d stamps", loyalty.getCollectedItemsSize(), loyalty.number_of_orders)
            view!!.findViewById<TextView>(R.id.txtLoyaltyInfo).text = text
        }
    }

    /**
     * Applies the current location's colours and background to every themed view; it needs the
     * view to exist.
     */
    override fun updateTheme() {
        CurrentLocationMgr.setMainBackground(context, view!!.findViewById(R.id.imgBackground))
        CurrentLocationMgr.setTextViewTheme(view!!.findViewById(R.id.txtSubheading))
        CurrentLocationMgr.setTextViewTheme(view!!.findViewById(R.id.txtIntro))
        CurrentLocationMgr.setViewLineTheme(view!!.findViewById(R.id.viewSeparator))

        CurrentLocationMgr.setTextViewTheme(view!!.findViewById(R.id.txtLoyaltyInfo))
        CurrentLocationMgr.setButtonTheme(view!!.findViewById(R.id.btnClaimNow))

        CurrentLocationMgr.setTextViewTheme(view!!.findViewById(R.id.txtPickupOption))
        CurrentLocationMgr.setTextViewTheme(view!!.findViewById(R.id.txtPickupEst))
        CurrentLocationMgr.setTextViewTheme(view!!.findViewById(R.id.txtDeliveryOption))
        CurrentLocationMgr.setTextViewTheme(view!!.findViewById(R.id.txtDeliveryEst))
        CurrentLocationMgr.setTextViewTheme(view!!.findViewById(R.id.txtOffline))
        CurrentLocationMgr.setImageViewTheme(view!!.findViewById(R.id.imgPickupOption))
        CurrentLocationMgr.setImageViewTheme(view!!.findViewById(R.id.imgDeliveryOption))

        CurrentLocationMgr.setTextViewTheme(view!!.findViewById(R.id.txtPreOrdering))
        CurrentLocationMgr.setTextViewTheme(view!!.findViewById(R.id.txtPreOrderingStarts))

        CurrentLocationMgr.setTextViewTheme(view!!.findViewById(R.id.txtViewMenu))
    }

    companion object {

        val ARG_TOKENS = "ARG_TOKENS"

        /**
         * Shared by all instances and read elsewhere; they keep their values until resetSelection
         * or the next option or claim tap.
         */
        var isPickup = false
        var hasSelected = false

        fun resetSelection() {
            isPickup = false
            hasSelected = false
        }

        /**
         * Stores the token ids under ARG_TOKENS so they outlive fragment recreation and are read
         * back in onCreate.
         */
        fun newInstance(tokenIds: String): PickupDeliveryFragment {
            val fragment = PickupDeliveryFragment()
            val args = Bundle()
            args.putString(ARG_TOKENS, tokenIds)
            fragment.arguments = args
            return fragment
        }
    }
}
