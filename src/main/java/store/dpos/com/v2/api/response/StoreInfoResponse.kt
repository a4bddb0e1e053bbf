/*
 * Models a store status reply with three optional sections: delivery, pickup and the store itself.
 * Delivery and Pickup read their status strings against shared constants, ignoring case, to decide
 * whether the service is shown and whether it is pre-ordering. Their estimate times are stored as
 * whole minutes and only read back as display text. Store uses its own status and pre-order
 * fields. The top-level isPreOrdering looks only at the delivery and pickup sections.
 */
package store.dpos.com.v2.api.response

import com.google.gson.annotations.SerializedName

class StoreInfoResponse {
    var delivery: Delivery? = null
    var pickup: Pickup? = null
    var store: Store? = null

    /**
     * Status values that the inner classes compare against, ignoring case.
     */
    companion object {
        private val TAKING_ORDERS = "taking_orders"
        private val PREORDERING = "preordering"
        private val ONLINE = "online"
    }

    inner class Delivery {
        var end: String? = null
        // Exposed only through the formatted getter and the explicit setter below
        private var estimate_time: Int = 0
        @SerializedName("available")
        var isAvailable: Boolean = false
        var start: String? = null
        var status: String? = null

        /**
         * Always gives display text, never the number, so 25 becomes "25 mins. est." and an unset
         * time gives "0 mins. est.".
         */
        fun getEstimate_time(): String {
            return estimate_time.toString() + " mins. est."
        }

        fun setEstimate_time(estimate_time: Int) {
            this.estimate_time = estimate_time
        }

        /**
         * True for taking_orders or preordering in any case, such as "Taking_Orders"; a null
         * status or any other value gives false.
         */
        fun isShown(): Boolean {
            val status = this.status
            if (status != null) {
                if (status.equals(TAKING_ORDERS, ignoreCase = true)) return true
                if (status.equals(PREORDERING, ignoreCase = true)) return true
            }
            return false
        }

        /**
         * Matches preordering only, so every status that passes here also passes isShown.
         */
        fun isPreOrdering(): Boolean {
            val status = this.status
            if (status != null) {
                if (status.equals(PREORDERING, ignoreCase = true)) return true
            }
            return false
        }
    }

    inner class Pickup {
        // Exposed only through the formatted getter and the explicit setter below
        private var estimate_time: Int = 0
        var status: String? = null

        /**
         * Formats the minutes the same way Delivery does, for example 15 becomes "15 mins. est.".
         */
        fun getEstimate_time(): String {
            return estimate_time.toString() + " mins. est."
        }

        fun setEstimate_time(estimate_time: Int) {
            this.estimate_time = estimate_time
        }

        /**
         * Uses the same status rules as Delivery.isShown.
         */
        fun isShown(): Boolean {
            val status = this.status
            if (status != null) {
                if (status.equals(TAKING_ORDERS, ignoreCase = true)) return true
                if (status.equals(PREORDERING, ignoreCase = true)) return true
            }
            return false
        }

        /**
         * Uses the same rule as Delivery.isPreOrdering.
         */
        fun isPreOrdering(): Boolean {
            val status = this.status
            if (status != null) {
                if (status.equals(PREORDERING, ignoreCase = true)) return true
            }
            return false
        }
    }

    inner class Store {
        var close_time: String? = null
        var current_store_time: String? = null
        @SerializedName("store_open")
        var isOpen = false
        var open_time: String? = null
        /**
         * Maps a JSON key that contains a hyphen, which a Kotlin property name cannot hold.
         */
        @SerializedName("pre-order")
        var pre_order = 0
        @SerializedName("pre-order_start_time")
        var preOrderStartTime: String? = null
        var remaining_time: String? = null
        var status: String? = null

        /**
         * Only a status of online, in any case, counts; null gives false.
         */
        fun isOnline(): Boolean {
            val status = this.status
            if (status != null) {
                if (status.equals(ONLINE, ignoreCase = true)) return true
            }
            return false
        }
        fun isPreOrdering(): Boolean {
            // Both parts are needed, so pre_order 1 with an empty start time gives false, and so
            // does pre_order 0 with a start time set.
            if (pre_order > 0 && preOrderStartTime != null && preOrderStartTime!!.isNotEmpty()) {
                return true
            }
            return false
        }
    }

    /**
     * Delivery is checked first and returns early on a match. A null section counts as not
     * pre-ordering, and Store.isPreOrdering is never consulted here.
     */
    fun isPreOrdering(): Boolean {
        if (delivery != null && delivery!!.isPreOrdering()) {
            return true
        } else if (pickup != null && pickup!!.isPreOrdering()) {
            return true
        }
        return false
    }
}
