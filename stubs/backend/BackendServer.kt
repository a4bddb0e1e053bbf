/*
 * Stand-in for the store chain's ordering backend (the *.php endpoints under Constants.BASE_URL that
 * the six Retrofit interfaces in v2/api call), written for this project. A small HTTP server on
 * 127.0.0.1 that does the work in memory, starting from seed.json: logins and access tokens,
 * customers, addresses, cards, orders, loyalty, stores and streets, push details, notifications.
 * Start it in-process (BackendServer().start().baseUrl) or from the command line (main).
 */
package backend

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Clock
import java.time.Duration
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Base64
import java.util.UUID
import javax.imageio.ImageIO

class BackendServer(private val port: Int = 0, seedResource: String = "/backend/seed.json") {

    private val gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()

    /** Everything the server knows; read it (under synchronized(state)) to check what the app did. */
    val state: State = BackendServer::class.java.getResourceAsStream(seedResource)!!.reader()
        .use { gson.fromJson(it, State::class.java) }

    /** The clock that store opening hours are read against. */
    var clock: Clock = Clock.systemDefaultZone()

    /** The Retrofit base URL of this server, ending with "/". */
    var baseUrl: String = ""
        private set

    private var server: HttpServer? = null

    private class Reply(val status: Int, val body: Any?, val type: String = "application/json")

    fun start(): BackendServer {
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        http.createContext("/") { exchange -> try { handle(exchange) } finally { exchange.close() } }
        http.start()
        server = http
        baseUrl = "http://127.0.0.1:${http.address.port}/"
        synchronized(state) { state.stores.forEach { it.client_url = "${baseUrl}store/${it.client_id}/" } }
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    // ---- HTTP plumbing ----

    private val verbs = mapOf(
        "save-customer.php" to "POST PUT", "customer-address-update.php" to "PUT",
        "customer_push_details.php" to "POST PUT", "create_braintree_token.php" to "GET"
    )

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path.removePrefix("/")
        val method = ex.requestMethod
        val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        val isForm = ex.requestHeaders.getFirst("Content-Type")?.startsWith("application/x-www-form-urlencoded") == true
        val fields = decode(ex.requestURI.rawQuery) + if (isForm) decode(body) else emptyMap()
        val reply = try {
            synchronized(state) {
                when {
                    path.endsWith(".php") && method !in (verbs[path] ?: "POST").split(" ") -> error(405, "Method not allowed")
                    else -> route(path, method, fields, body)
                }
            }
        } catch (e: Exception) {
            error(400, "Bad request: ${e.message}")
        }
        val bytes = when (val b = reply.body) {
            is ByteArray -> b
            is String -> b.toByteArray()
            else -> gson.toJson(b).toByteArray()
        }
        ex.responseHeaders.add("Content-Type", reply.type)
        ex.sendResponseHeaders(reply.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    private fun decode(s: String?): Map<String, String> = s.orEmpty().split("&").filter { it.isNotEmpty() }.associate {
        val (k, v) = (it.split("=", limit = 2) + "").take(2)
        URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
    }

    private fun json(body: String): Map<String, String> = JsonParser.parseString(body).asJsonObject.entrySet()
        .filter { !it.value.isJsonNull && it.value.isJsonPrimitive }.associate { it.key to it.value.asString }

    private fun ok(body: Any?) = Reply(200, body)
    private fun error(status: Int, message: String) = Reply(status, mapOf("response_code" to 1, "message" to message))
    private fun result(code: Int, message: String) = ok(mapOf("response_code" to code, "message" to message))

    private fun route(path: String, method: String, f: Map<String, String>, body: String): Reply = when (path) {
        "login.php" -> login(f)
        "forgot-password.php" -> forgotPassword(f)
        "fblogin.php" -> socialLogin(f, "facebook", f["fb_access_token"])
        "googlelogin.php" -> socialLogin(f, "google", f["google_id_token"])
        "save-customer.php" -> if (method == "PUT") updateCustomer(f) else insertCustomer(decode(body))
        "check-email.php" ->
            if (registered(f.int("account_id"), f["email"]) == null) result(0, "Email is available")
            else error(409, "Email address is already registered")
        "order-history.php" -> orderHistory(f)
        "loyalty.php" -> loyalty(f)
        "customer.php" -> customer(f)?.let { c ->
            ok(mapOf("customer" to mapOf("addresses" to state.addresses.filter { it.customer_id == c.customer_id })))
        } ?: error(401, "Invalid access token")
        "customer-address-add.php" -> saveAddress(f, null)
        "customer-address-update.php" -> saveAddress(f, f["details_id"]?.toIntOrNull() ?: -1)
        "customer-address-delete.php" -> deleteAddress(f)
        "check_street.php" -> street(f.int("account_id"), f["customer_street_name"], f["customer_suburb"])
            ?.let { result(0, "We deliver to ${it.street}, ${it.suburb}") } ?: result(1, noDelivery(f))
        "customer_push_details.php" -> savePush(if (method == "PUT") f else json(body))
        "create-notification.php" -> createNotification(json(body))
        "add_payment_nonce.php" -> addCard(f)
        "get_credit_card.php" -> customer(f)?.let { c -> ok(state.cards.filter { it.customer_id == c.customer_id }.map(::card)) }
            ?: error(401, "Invalid access token")
        "create_braintree_token.php" -> customer(f)?.let { c ->
            val token = Base64.getEncoder().encodeToString("${c.customer_id}:${UUID.randomUUID()}".toByteArray())
            // The token is base64 of "customerId:randomUUID" and is mapped to the customer in
            // client_tokens. A client token from Braintree's gateway is base64-encoded JSON of
            // gateway settings instead.
            state.client_tokens[token] = c.customer_id
            ok(mapOf("clientToken" to token))
        } ?: error(401, "Invalid access token")
        "remove_credit_card.php" ->
            if (state.cards.removeIf { it.card_token == f["token"] }) result(0, "Card removed") else result(1, "Card not found")
        "store-locations.php" -> ok(mapOf("locations" to state.stores.filter { it.account_id == f.int("account_id") }))
        "delivery-pickup.php" -> store(f.int("client_id"))?.let { ok(storeInfo(it)) } ?: error(404, "Unknown store")
        "streets.php" -> ok(mapOf("streets" to
            if (f.containsKey("client_id")) state.streets.filter { it.client_id == f.int("client_id") }
            else state.streets.filter { store(it.client_id)?.account_id == f.int("account_id") }))
        else -> cardImage(path)
    }

    // ---- lookups ----

    private fun Map<String, String>.int(key: String) = this[key]?.toIntOrNull() ?: 0
    private fun store(id: Int) = state.stores.firstOrNull { it.client_id == id }
    private fun customer(f: Map<String, String>) = customerOf(f["access_token"])
    private fun customerOf(token: String?) = state.tokens[token]?.let { id -> state.customers.firstOrNull { it.customer_id == id } }
    private fun byEmail(accountId: Int, email: String?) =
        state.customers.firstOrNull { it.account_id == accountId && it.customer_email.equals(email?.trim(), true) }
    private fun registered(accountId: Int, email: String?) = byEmail(accountId, email)?.takeIf { it.client_id > 0 }
    private fun street(accountId: Int, name: String?, suburb: String?) = state.streets.firstOrNull {
        store(it.client_id)?.account_id == accountId &&
            it.street.equals(name?.trim(), true) && it.suburb.equals(suburb?.trim(), true)
    }
    private fun noDelivery(f: Map<String, String>) =
        "Sorry, we don't deliver to ${f["customer_street_name"]}, ${f["customer_suburb"]}"
    private fun nextId(ids: List<Int>, floor: Int) = maxOf(ids.maxOrNull() ?: 0, floor) + 1

    private fun issueToken(c: CustomerRecord): String =
        UUID.randomUUID().toString().replace("-", "").also { state.tokens[it] = c.customer_id }

    /** The customer as the app's Customer reads it; a null suburb is sent as null (not registered). */
    private fun customerJson(c: CustomerRecord, token: String): JsonObject = gson.toJsonTree(c).asJsonObject.apply {
        remove("customer_password")
        remove("google_user_id")
        remove("account_id")
        add("postcode", remove("customer_postcode"))
        addProperty("access_token", token)
    }

    // ---- customers ----

    private fun login(f: Map<String, String>): Reply {
        val c = byEmail(f.int("account_id"), f["email"]) ?: return error(404, "Unknown email address")
        if (c.customer_password.isNullOrEmpty() || !c.customer_password.equals(f["password"], true))
            return error(401, "Wrong password")
        return ok(mapOf("customer" to customerJson(c, issueToken(c))))
    }

    private fun forgotPassword(f: Map<String, String>): Reply {
        val c = byEmail(f.int("account_id"), f["email"]) ?: return error(404, "Unknown email address")
        state.password_resets.add(c.customer_email!!)
        return result(0, "A password reset link has been sent to ${c.customer_email}")
    }

    /** A known person gets their customer; a new one gets a customer without a store, to be registered. */
    private fun socialLogin(f: Map<String, String>, provider: String, token: String?): Reply {
        val accountId = f.int("account_id")
        val who = state.social_tokens.firstOrNull { it.provider == provider && it.token == token }
            ?: return error(401, "Invalid $provider token")
        val c = state.customers.firstOrNull {
            it.account_id == accountId && (if (provider == "facebook") it.fb_user_id else it.google_user_id) == who.user_id
        } ?: byEmail(accountId, who.email) ?: CustomerRecord().apply {
            customer_id = nextId(state.customers.map { it.customer_id }, 1000)
            account_id = accountId
            customer_first_name = who.first_name
            customer_last_name = who.last_name
            customer_email = who.email
            state.customers.add(this)
        }
        if (provider == "facebook") c.fb_user_id = who.user_id else c.google_user_id = who.user_id
        return ok(mapOf("customer" to customerJson(c, issueToken(c))))
    }

    private fun CustomerRecord.fill(f: Map<String, String>, withAddress: Boolean) {
        f["customer_first_name"]?.let { customer_first_name = it }
        f["customer_last_name"]?.let { customer_last_name = it }
        f["customer_phone"]?.let { customer_phone = it }
        // An empty password (or the hash of one) leaves the current password as it is.
        f["customer_password"]?.takeIf { it.isNotEmpty() && it != MD5_OF_EMPTY }?.let { customer_password = it.lowercase() }
        if (withAddress) {
            customer_unit_number = f["customer_unit_number"]
            customer_street_number = f["customer_street_number"]
            customer_street_name = f["customer_street_name"]
            customer_suburb = f["customer_suburb"]
        }
    }

    private fun insertCustomer(f: Map<String, String>): Reply {
        val accountId = f.int("account_id")
        val email = f["customer_email"]?.trim().orEmpty()
        if (email.isEmpty()) return error(400, "Email address is required")
        if (registered(accountId, email) != null) return error(409, "Email address is already registered")
        val store = store(f.int("client_id"))?.takeIf { it.account_id == accountId } ?: return error(400, "Unknown store")
        // A social sign-in that was waiting for registration is completed rather than duplicated.
        val c = byEmail(accountId, email) ?: CustomerRecord().apply {
            customer_id = nextId(state.customers.map { it.customer_id }, 1000)
            account_id = accountId
            customer_email = email
            state.customers.add(this)
        }
        c.client_id = store.client_id
        c.fill(f, true)
        return ok(mapOf("customer" to customerJson(c, issueToken(c))))
    }

    private fun updateCustomer(f: Map<String, String>): Reply {
        val c = customer(f) ?: return error(401, "Invalid access token")
        store(f.int("client_id"))?.let { c.client_id = it.client_id }
        c.fill(f, f.containsKey("customer_street_name") || f.containsKey("customer_suburb"))
        return ok(mapOf("customer" to customerJson(c, f["access_token"]!!)))
    }

    // ---- addresses ----

    private fun saveAddress(f: Map<String, String>, detailsId: Int?): Reply {
        val c = customer(f) ?: return result(1, "Invalid access token")
        val street = street(f.int("account_id"), f["customer_street_name"], f["customer_suburb"])
            ?: return result(1, noDelivery(f))
        val a = if (detailsId == null) Address().apply {
            details_id = nextId(state.addresses.map { it.details_id }, 300)
            customer_id = c.customer_id
            state.addresses.add(this)
        } else state.addresses.firstOrNull { it.details_id == detailsId && it.customer_id == c.customer_id }
            ?: return result(1, "Address not found")
        a.account_id = f.int("account_id")
        a.client_id = street.client_id
        a.client_account_name = store(street.client_id)?.client_account_name
        a.customer_street_name = street.street
        a.customer_suburb = street.suburb
        a.customer_unit_number = f["customer_unit_number"]
        a.customer_building_name = f["customer_building_name"]
        a.customer_postcode = f["customer_postcode"]
        a.customer_state = f["customer_state"]
        a.customer_street_number = f["customer_street_number"]
        a.lat = f["lat"]
        a.lng = f["lng"]
        return result(0, if (detailsId == null) "Address added" else "Address updated")
    }

    private fun deleteAddress(f: Map<String, String>): Reply {
        val c = customer(f) ?: return error(401, "Invalid access token")
        return if (state.addresses.removeIf { it.details_id == f.int("details_id") && it.customer_id == c.customer_id })
            result(0, "Address deleted") else error(404, "Address not found")
    }

    // ---- orders and loyalty ----

    private fun ordersOf(c: CustomerRecord, clientId: Int) =
        state.orders.filter { it.customer_id == c.customer_id && (clientId == 0 || it.client_id == clientId) }

    private fun orderHistory(f: Map<String, String>): Reply {
        val c = customer(f) ?: return error(401, "Invalid access token")
        return ok(mapOf("orders" to ordersOf(c, f.int("client_id")).sortedByDescending { it.order_time }))
    }

    /** Stamps are the orders at the store not yet redeemed; each full card becomes a reward token. */
    private fun loyalty(f: Map<String, String>): Reply {
        val c = customer(f) ?: return error(401, "Invalid access token")
        val s = store(f.int("client_id")) ?: return error(404, "Unknown store")
        val orders = ordersOf(c, s.client_id).sortedBy { it.order_time }
        val redeemed = state.loyalty.firstOrNull { it.customer_id == c.customer_id && it.client_id == s.client_id }
            ?.redeemed_items.orEmpty()
        val used = redeemed.flatMap { it.order_ids }.toSet()
        val open = if (s.loyalty_orders > 0) orders.filter { it.order_id !in used }.chunked(s.loyalty_orders) else emptyList()
        val full = open.filter { it.size == s.loyalty_orders }
        val stamps = open.lastOrNull()?.takeIf { it.size < s.loyalty_orders }.orEmpty()
        return ok(mapOf("loyalty" to mapOf(
            "customer_id" to c.customer_id,
            "loyalty_plu" to s.loyalty_plu,
            "loyalty_scheme" to s.loyalty_scheme,
            "number_of_orders" to s.loyalty_orders,
            "reward_price" to s.reward_price,
            "collected_items" to stamps.mapIndexed { i, o -> mapOf(
                "id" to o.order_id, "order_id" to o.order_id, "order_time" to o.order_time, "order_type" to o.order_type,
                "total_price" to o.total, "row_number" to i + 1, "number_order" to s.loyalty_orders) },
            "remaining_token" to full.map { card -> mapOf("ids" to card.joinToString("_") { "${it.order_id}" }, "price" to s.reward_price) },
            "redeemed_items" to redeemed.map { r ->
                val total = state.orders.filter { it.order_id in r.order_ids }.sumOf { it.total }
                mapOf("total_price" to total, "order_count" to r.order_ids.size,
                    "total_average" to if (r.order_ids.isEmpty()) 0.0 else total / r.order_ids.size,
                    "redemption_date" to r.redemption_date)
            }
        )))
    }

    // ---- push and notifications ----

    private fun savePush(f: Map<String, String>): Reply {
        val accountId = f.int("account_id")
        val customerId = f.int("customer_id")
        if (state.customers.none { it.customer_id == customerId && it.account_id == accountId }) return ok(mapOf("customer" to null))
        val p = state.push_details.firstOrNull { it.customer_id == customerId && it.account_id == accountId }
            ?: PushDetails().apply { account_id = accountId; customer_id = customerId; state.push_details.add(this) }
        p.client_id = f.int("client_id")
        p.token = f["token"]
        p.endpoint_arn = f["endpoint_arn"]
        p.platform_arn = f["platform_arn"]
        return ok(mapOf("customer" to p))
    }

    private fun createNotification(f: Map<String, String>): Reply {
        val c = customerOf(f["customer_token"]) ?: return error(401, "Invalid access token")
        val n = Notification().apply {
            customer_id = c.customer_id
            customer_token = f["customer_token"]!!
            notification_title = f["notification_title"].orEmpty()
            notification_type = f["notification_type"].orEmpty()
            notification = f["notification"].orEmpty()
            crm_account_id = c.account_id.toString()
        }
        state.notifications.add(n)
        return ok(mapOf("ntoification" to gson.toJsonTree(n).asJsonObject.apply {
            remove("customer_id")
            addProperty("response_code", "0")
            addProperty("message", "Notification created")
        }))
    }

    // ---- cards ----

    private fun card(c: Card) = mapOf("card_token" to c.card_token, "card_type" to c.card_type,
        "card_last4" to c.card_last4, "card_image" to "${baseUrl}card/${c.card_type.lowercase().replace(" ", "")}.png")

    /** The card is read from the nonce: its brand word or leading digit, and its last four digits. */
    private fun addCard(f: Map<String, String>): Reply {
        val c = customer(f) ?: return result(1, "Invalid access token")
        val nonce = f["nonce"].orEmpty()
        if (nonce.isBlank()) return result(1, "Missing payment nonce")
        if (state.cards.any { it.nonce == nonce }) return result(1, "This payment nonce has already been used")
        // Braintree's own payment nonces carry no card details. Here the last run of four or more
        // digits gives the last four. The brand comes from a brand word such as "visa" in the
        // nonce, or else from the first digit of a run of 12 or more digits.
        val digits = Regex("\\d{4,}").findAll(nonce).lastOrNull()?.value.orEmpty()
        val brand = BRANDS.keys.firstOrNull { nonce.contains(it, true) }
            ?: BRANDS.entries.firstOrNull { digits.length >= 12 && it.value.first == digits[0] }?.key ?: "card"
        state.cards.add(Card().apply {
            customer_id = c.customer_id
            card_token = "card-${nextId(state.cards.mapNotNull { it.card_token.removePrefix("card-").toIntOrNull() }, 0)}"
            card_type = BRANDS[brand]?.second ?: "Card"
            card_last4 = if (digits.isNotEmpty()) digits.takeLast(4) else "0000"
            this.nonce = nonce
        })
        return result(0, "Card added")
    }

    // ---- stores ----

    private fun within(from: LocalTime, to: LocalTime, t: LocalTime) =
        if (from <= to) t >= from && t < to else t >= from || t < to

    private fun storeInfo(s: Store): Map<String, Any?> {
        val hms = DateTimeFormatter.ofPattern("HH:mm:ss")
        val now = LocalTime.now(clock.withZone(ZoneId.of(s.timezone))).withNano(0)
        val open = LocalTime.parse(s.open_time)
        val close = LocalTime.parse(s.close_time)
        val isOpen = open == close || within(open, close, now)
        val preStart = s.pre_order_start_time.takeIf { s.pre_order > 0 && it.isNotEmpty() }?.let { LocalTime.parse(it) }
        val status = when {
            isOpen -> "taking_orders"
            preStart != null && within(preStart, open, now) -> "preordering"
            else -> "closed"
        }
        val untilOpen = Duration.between(now, open).let { if (it.isNegative) it.plusDays(1) else it }
        return mapOf(
            "store" to mapOf(
                "open_time" to s.open_time, "close_time" to s.close_time, "current_store_time" to now.format(hms),
                "store_open" to isOpen, "status" to if (isOpen) "online" else "offline",
                "pre-order" to s.pre_order, "pre-order_start_time" to s.pre_order_start_time,
                "remaining_time" to if (isOpen) null else LocalTime.MIDNIGHT.plus(untilOpen).format(hms)),
            "pickup" to mapOf("estimate_time" to s.pickup_estimate, "status" to status),
            "delivery" to mapOf("start" to s.open_time, "end" to s.close_time, "estimate_time" to s.delivery_estimate,
                "available" to s.delivery, "status" to if (s.delivery) status else "not_available"))
    }

    /** The card brand images. */
    private fun cardImage(path: String): Reply {
        Regex("card/(\\w+)\\.png").matchEntire(path)?.let { m ->
            val image = BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB)
            image.createGraphics().apply {
                color = Color(m.groupValues[1].hashCode() or 0x404040)
                fillRect(0, 0, 64, 40)
                dispose()
            }
            return Reply(200, ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray(), "image/png")
        }
        return error(404, "Not found: $path")
    }

    companion object {
        private const val MD5_OF_EMPTY = "d41d8cd98f00b204e9800998ecf8427e"
        private val BRANDS = mapOf("visa" to ('4' to "Visa"), "mastercard" to ('5' to "MasterCard"),
            "amex" to ('3' to "American Express"), "discover" to ('6' to "Discover"))

        /** Command line: [port]; starts the server and prints its base URL. */
        @JvmStatic
        fun main(args: Array<String>) {
            println(BackendServer(args.firstOrNull()?.toInt() ?: 0).start().baseUrl)
        }
    }
}
