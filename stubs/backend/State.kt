/*
 * Stand-in for the store chain's ordering backend, written for this project: the in-memory state
 * that BackendServer works on, loaded from seed.json beside it. Field names are the JSON keys of
 * the seed and, where the app reads the same record, of the replies.
 */
package backend

class Store {
    var client_id = 0
    var account_id = 0
    var client_code = ""
    var client_url = ""
    var client_account_name = ""
    var client_address = ""
    var client_suburb = ""
    var client_postcode = ""
    var client_state = ""
    var client_phone = ""
    var timezone = "UTC"
    var store_name = ""
    var lat = 0.0
    var lng = 0.0
    var mobile_background_image_url = ""
    var mobile_logo_url = ""
    var mobile_background_colour = ""
    var mobile_font_colour = ""
    var mobile_header_colour = ""
    var mobile_primary_colour = ""
    var mobile_secondary_colour = ""
    var mobile_label_colour = ""
    var mobile_button_colour = ""
    var mobile_button_text_colour = ""
    var hide_distance = 0
    var alert_text_mobile = ""
    /** Opening hours in the store's time zone (HH:mm:ss); equal times mean open all day. */
    var open_time = "00:00:00"
    var close_time = "00:00:00"
    var pre_order = 0
    var pre_order_start_time = ""
    var pickup_estimate = 0
    var delivery_estimate = 0
    var delivery = true
    var loyalty_plu: String? = null
    var loyalty_scheme = 0
    /** Orders needed for one reward; 0 means the store runs no loyalty scheme. */
    var loyalty_orders = 0
    var reward_price = 0.0
}

class Street {
    var client_id = 0
    var street = ""
    var suburb = ""
}

class CustomerRecord {
    var customer_id = 0
    var account_id = 0
    /** 0 until the customer has chosen a store: a social sign-in not yet registered. */
    var client_id = 0
    var customer_first_name: String? = ""
    var customer_last_name: String? = ""
    var customer_email: String? = ""
    var customer_phone: String? = ""
    /** Lowercase hex MD5, as the app sends it. */
    var customer_password: String? = ""
    var customer_unit_number: String? = ""
    var customer_street_number: String? = ""
    var customer_street_name: String? = ""
    /** Null until registered. */
    var customer_suburb: String? = null
    var customer_postcode: String? = ""
    var customer_marketing_material: String? = ""
    var fb_user_id: String? = ""
    var google_user_id: String? = ""
    var braintree_customer_id: String? = ""
}

class SocialToken {
    var provider = ""
    var token = ""
    var user_id = ""
    var email = ""
    var first_name = ""
    var last_name = ""
}

class Address {
    var details_id = 0
    var account_id = 0
    var customer_id = 0
    var client_id = 0
    var client_account_name: String? = null
    var customer_street_number: String? = null
    var customer_block_number: String? = null
    var customer_unit_number: String? = null
    var customer_unit2_number: String? = null
    var customer_street_name: String? = null
    var customer_building_name: String? = null
    var customer_postcode: String? = null
    var customer_suburb: String? = null
    var customer_state: String? = null
    var lat: String? = null
    var lng: String? = null
}

class Card {
    var customer_id = 0
    var card_token = ""
    var card_type = ""
    var card_last4 = ""
    /** The payment nonce the card was made from. */
    var nonce = ""
}

class OrderItemRecord {
    var count = 0
    var cart_id = 0L
    var plu = ""
    var description = ""
    var parent_id = 0L
    var price = 0.0
}

class OrderRecord {
    var order_id = 0
    var customer_id = 0
    var client_id = 0
    /** yyyy-MM-dd HH:mm:ss */
    var order_time = ""
    var order_type = ""
    var payment_type = ""
    var total = 0.0
    var discount_total = 0.0
    var items: MutableList<OrderItemRecord> = mutableListOf()
}

class Redemption {
    var order_ids: MutableList<Int> = mutableListOf()
    var redemption_date = ""
}

/** A customer's loyalty at one store: the rewards already redeemed (stamps come from the orders). */
class LoyaltyRecord {
    var customer_id = 0
    var client_id = 0
    var redeemed_items: MutableList<Redemption> = mutableListOf()
}

class PushDetails {
    var account_id = 0
    var client_id = 0
    var customer_id = 0
    var token: String? = null
    var endpoint_arn: String? = null
    var platform_arn: String? = null
}

class Notification {
    var customer_id = 0
    var customer_token = ""
    var notification_title = ""
    var notification_type = ""
    var notification = ""
    var crm_account_id = ""
}

class State {
    var stores: MutableList<Store> = mutableListOf()
    var streets: MutableList<Street> = mutableListOf()
    var customers: MutableList<CustomerRecord> = mutableListOf()
    var social_tokens: MutableList<SocialToken> = mutableListOf()
    /** Access token -> customer_id, issued at login and registration. */
    var tokens: MutableMap<String, Int> = mutableMapOf()
    var addresses: MutableList<Address> = mutableListOf()
    var cards: MutableList<Card> = mutableListOf()
    var orders: MutableList<OrderRecord> = mutableListOf()
    var loyalty: MutableList<LoyaltyRecord> = mutableListOf()
    var push_details: MutableList<PushDetails> = mutableListOf()
    var notifications: MutableList<Notification> = mutableListOf()
    /** Emails a password reset was requested for. */
    var password_resets: MutableList<String> = mutableListOf()
    /** Payment client token -> customer_id. */
    var client_tokens: MutableMap<String, Int> = mutableMapOf()
}
