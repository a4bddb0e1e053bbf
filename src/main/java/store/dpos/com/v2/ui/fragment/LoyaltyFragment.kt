/*
 * Shows a customer's loyalty card as one list that switches between three tabs: a stamp grid, the
 * remaining rewards and the redeemed items. When the presenter delivers a Loyalty through
 * showLoyalty, the fragment stores it, shows the card views, fills the button texts and rebuilds
 * the list with reloadRV. showErrorOnLoyalty hides all of that and shows only the not-available
 * text. selectedType keeps the chosen tab, so a pull-to-refresh redraws the same tab. Claims come
 * either from the claim button or from a reward row, and both go through claimLoyalty. init uses
 * view!!, so it needs the inflated layout.
 */
package store.dpos.com.v2.ui.fragment

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.mcxiaoke.koi.ext.onClick

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_loyalty.*
import kotlinx.android.synthetic.main.fragment_loyalty.view.*

import store.dpos.com.R
import store.dpos.com.v2.OOApplication
import store.dpos.com.v2.extension.visibleIf
import store.dpos.com.v2.model.loyalty.Loyalty
import store.dpos.com.v2.model.loyalty.RemainingToken
import store.dpos.com.v2.ui.adapter.RedeemedItemsAdapter
import store.dpos.com.v2.ui.adapter.RemainingTokensAdapter
import store.dpos.com.v2.ui.adapter.StampAdapter
import store.dpos.com.v2.ui.mvp.contract.BaseContract
import store.dpos.com.v2.ui.mvp.contract.LoyaltyContract
import store.dpos.com.v2.util.CurrentLocationMgr

class LoyaltyFragment : BaseFragment(), LoyaltyContract.View, RemainingTokensAdapter.OnClaimSelectedListener {

    @Inject override lateinit var presenter: LoyaltyContract.Presenter
    val TAG = "LoyaltyVw"
    var loyalty : Loyalty? = null
    /**
     * Starts on STAMPS and is only changed by reloadRV, so later data loads keep the tab the user
     * picked.
     */
    var selectedType: ListType = ListType.STAMPS

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_loyalty, container, false)
    }

    override fun onAttach(context: Context?) {
        // Injection fills presenter and runs before super.onAttach, the order dagger-android uses
        // for support fragments.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }


    /**
     * Helper method to load the correct adapter based on selected [ListType].
     *
     * @param selectedType The [ListType] which has been selected to show.
     */
    fun reloadRV(selectedType: ListType) {
        OOApplication.logToCrashlytics(TAG, "Reloading RV with type: $selectedType")
        // The selection is stored and highlighted before the null check, so the tab buttons follow
        // the user's choice even when there is no data.
        this.selectedType = selectedType
        updateButtonColors()
        if (loyalty == null) {
            showErrorOnLoyalty()
            return
        }

        var errorMessage = ""
        // The claim button is hidden on every tab, and only the STAMPS branch shows it again later
        // through setClaimButton.
        view!!.btnLoyaltyClaim.visibility = View.GONE
        val adapter = when (selectedType) {
            ListType.STAMPS -> {
                // Stamps are laid out four to a row.
                rvStamps.layoutManager = GridLayoutManager(context, 4)
                errorMessage = ""
                setClaimButton(loyalty!!)
                StampAdapter(loyalty!!.getCollectedItemsSize(), loyalty!!.number_of_orders)
            }
            ListType.REWARDS -> {
                rvStamps.layoutManager = LinearLayoutManager(context)
                errorMessage = "No rewards available"
                RemainingTokensAdapter(loyalty!!.remaining_token, this)
            }
            ListType.REDEEMED -> {
                rvStamps.layoutManager = LinearLayoutManager(context)
                errorMessage = "No redeemed rewards available"
                RedeemedItemsAdapter(loyalty!!.redeemed_items)
            }
            else -> {
                rvStamps.layoutManager = GridLayoutManager(context, 4)
                errorMessage = ""
                StampAdapter(loyalty!!.getCollectedItemsSize(), loyalty!!.number_of_orders)
            }
        }

        // An empty adapter shows the tab's message. For STAMPS the message is empty, so this
        // message text only appears on the rewards and redeemed tabs.
        if (adapter.itemCount == 0) {
            txtLoyaltyNotAvailable.text = errorMessage
            txtLoyaltyNotAvailable.visibility = View.VISIBLE
        } else {
            txtLoyaltyNotAvailable.visibility = View.GONE
        }

        rvStamps.adapter = adapter
        adapter.notifyDataSetChanged()
    }

    /**
     * Shows or hides the loyalty views depending on the result.
     *
     * @param isSuccess Whether the loyalty data was loaded successfully.
     */
    private fun updateViewsBasedOnResults(isSuccess: Boolean) {
        rvStamps.visibleIf(isSuccess)
        txtLoyaltyNotAvailable.visibleIf(!isSuccess)
        btnLoyaltyStamps.visibleIf(isSuccess)
        btnLoyaltyRedeemed.visibleIf(isSuccess)
        btnLoyaltyRewards.visibleIf(isSuccess)
        btnLoyaltyClaim.visibleIf(isSuccess)
        txtLoyaltyCollection.visibleIf(isSuccess)
    }

    /**
     * Method to set claim button on fragment after a short delay.
     *
     * @param loyal The [Loyalty] deciding whether claiming is enabled.
     */
    private fun setClaimButton(loyal: Loyalty) {
        // Runs 100 ms later on a Handler created on this thread. The guard below skips the update
        // if the fragment was detached or its view destroyed in the meantime.
        Handler().postDelayed({
            if (isDetached || view == null) return@postDelayed
            view!!.btnLoyaltyClaim.visibility = View.VISIBLE
            // Example: 8 collected with number_of_orders 10 gives a disabled, greyed button, while
            // 10 of 10 or more enables it.
            if (loyal.getCollectedItemsSize() >= loyal.number_of_orders) {
                CurrentLocationMgr.setButtonTheme(view!!.btnLoyaltyClaim)
                view!!.btnLoyaltyClaim.isEnabled = true
            } else {
                CurrentLocationMgr.setDisabledButtonTheme(view!!.btnLoyaltyClaim)
                view!!.btnLoyaltyClaim.isEnabled = false
            }
        }, 100)
    }

    /**
     * Callback for when a user clicks on the claim button to redeem their tokens.
     *
     * @param remainingToken The [RemainingToken] selected to redeem.
     */
    override fun onClaim(remainingToken: RemainingToken) {
        // A reward row claims only its own token ids, unlike the claim button, which uses
        // loyalty.buildIds().
        claimLoyalty(remainingToken.ids)
    }

    override fun init() {
        // The presenter is attached before the click and refresh listeners are wired.
        presenter.attachView()

        view!!.btnLoyaltyStamps.setOnClickListener {
            reloadRV(ListType.STAMPS)
        }

        view!!.btnLoyaltyRewards.setOnClickListener {
            reloadRV(ListType.REWARDS)
        }

        view!!.btnLoyaltyRedeemed.setOnClickListener {
            reloadRV(ListType.REDEEMED)
        }

        view!!.loyaltySwipe.setOnRefreshListener {
            // Pulling down asks the presenter for fresh loyalty data.
            presenter.loadLoyalty()
        }

        view!!.btnLoyaltyClaim.onClick {
            OOApplication.logToCrashlytics(TAG, "Claim button clicked, building ids")
            // With no loyalty loaded, null ids are passed on to claimLoyalty.
            claimLoyalty(loyalty?.buildIds())
        }
    }

    /**
     * Claims loyalty for the given ids, opening the loyalty [WebFragment] or the pickup/delivery screen if nothing has been selected yet.
     */
    private fun claimLoyalty(ids: String?) {
        OOApplication.logToCrashlytics(TAG, "Claiming loyalty: $ids")
        // hasSelected is a flag on PickupDeliveryFragment. Until a pickup or delivery choice
        // exists, the ids are forwarded to that screen instead of the loyalty web page. If
        // mainActivity is null, nothing happens.
        if (PickupDeliveryFragment.hasSelected) {
            mainActivity?.showWebFragment(WebFragment.Type.LOYALTY, ids)
        } else {
            mainActivity?.showPickupDeliveryFragment(ids)
        }
    }

    override fun updateTheme() { //Method to update Theme colors at runtime

        view!!.apply {
            CurrentLocationMgr.apply {
                setButtonTheme(btnLoyaltyClaim)
                setButtonTheme(btnLoyaltyRedeemed)
                setButtonTheme(btnLoyaltyStamps)
                // The rewards button is not themed here, but the updateButtonColors call below
                // re-themes all three toggle buttons.
                setMainBackground(activity, imgHeaderBg)
            }
        }
        updateButtonColors()
    }

    /**
     * Method to update user loyalty data
     */
    override fun showLoyalty(loyalty: Loyalty) {
        OOApplication.logToCrashlytics(TAG, "Showing loyalty")
        this.loyalty = loyalty

        // Order matters: the views are made visible first, then the texts are filled, then the
        // list is built for the remembered tab.
        updateViewsBasedOnResults(true)
        reloadTexts()
        reloadRV(selectedType)
    }

    private fun reloadTexts() {
        // Example: 7 collected, number_of_orders 10 and reward_price 5.5 give "You have collected
        // 7/10 tokens with the average value of $5.50".
        val textLoya = "You have collected %d/%d tokens with the average value of $%.2f"
        val stampTitle = "%d/%d Stamps"
        val rewardTitle = "%d Rewards"
        val redeemedTitle = "%d Redeemed"

        loyalty?.let {
            txtLoyaltyCollection.text = String.format(textLoya, it.getCollectedItemsSize(), it.number_of_orders, it.reward_price)
            txtLoyaltyCollection.text = String.format(textLoya, it.getCollectedItemsSize(), it.number_of_orders, it.reward_price)

            btnLoyaltyStamps.text = String.format(stampTitle, it.getCollectedItemsSize(), it.number_of_orders)
            // A null token or redeemed list counts as 0, so the buttons read "0 Rewards" and "0
            // Redeemed".
            btnLoyaltyRewards.text = String.format(rewardTitle, it.remaining_token?.size ?: 0)
            btnLoyaltyRedeemed.text = String.format(redeemedTitle, it.redeemed_items?.size ?: 0)
        }
    }

    /**
     * Method to reset views on error/no data
     */
    override fun showErrorOnLoyalty() {
        updateViewsBasedOnResults(false)
    }

    /**
     * Resets all toggle buttons, then highlights the one for the selected [ListType].
     */
    override fun updateButtonColors() {
        view!!.apply {
            CurrentLocationMgr.apply {
                // All three buttons are first reset to the reversed style, so exactly one ends up
                // highlighted by the when below.
                setToggleButtonThemeReversed(btnLoyaltyStamps)
                setToggleButtonThemeReversed(btnLoyaltyRedeemed)
                setToggleButtonThemeReversed(btnLoyaltyRewards)

                when (selectedType) {
                    ListType.STAMPS -> setToggleButtonTheme(btnLoyaltyStamps)
                    ListType.REDEEMED -> setToggleButtonTheme(btnLoyaltyRedeemed)
                    ListType.REWARDS -> setToggleButtonTheme(btnLoyaltyRewards)
                }
            }
        }
    }

    override fun showLoadingIndicator(stringResId: Int) {
        // The change is posted to the view's message queue. The safe calls skip it when the layout
        // no longer exists.
        loyaltySwipe?.post {
            loyaltySwipe?.isRefreshing = true
        }
    }

    override fun hideLoadingIndicator() {
        loyaltySwipe?.post {
            loyaltySwipe?.isRefreshing = false
        }
    }

    enum class ListType {
        STAMPS, REWARDS, REDEEMED
    }
}
