/*
 * Checks DateUtil, Utils and the Kotlin extension helpers on fixed inputs, including what each
 * returns for input it cannot parse: 0 for a time, the unchanged string for a date, white for a
 * colour and an empty list for bad JSON.
 */
package store.dpos.com

import android.app.Application
import android.graphics.Color
import android.location.Location
import okhttp3.MediaType
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import store.dpos.com.amazonaws.mobile.util.StringFormatUtils.getBytesString
import store.dpos.com.v1.utils.DateUtil
import store.dpos.com.v1.utils.Utils
import store.dpos.com.v2.extension.*
import java.text.SimpleDateFormat
import java.util.Date

/** Helpers on Android classes or the device locale (Robolectric's en-US); no app start needed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HelpersTest {

    @Test
    fun timeFormatsAndFallbacks() {
        assertEquals(3_600_000L, DateUtil.getMilliseconds("01:00:00"))
        assertEquals(0L, DateUtil.getMilliseconds("soon"))
        // The parts add up: 1 h 30 min 30 s is 3,600,000 + 1,800,000 + 30,000 = 5,430,000 ms.
        assertEquals(5_430_000L, "01:30:30".getMilliseconds())
        assertEquals(0L, "".getMilliseconds())
        assertEquals("02:05 PM", DateUtil.convertTimeTo12HourFormat("14:05:00"))
        assertEquals("12:00 AM", "00:00:00".convertTimeTo12HourFormat())
        assertEquals("noon", "noon".convertTimeTo12HourFormat())
        assertEquals("Jan 05, 2020 02:05 PM", DateUtil.convertDateToCorrectFormat("2020-01-05 14:05:00"))
        assertEquals("Dec 31, 2019 11:59 PM", "2019-12-31 23:59:00".convertDateToCorrectFormat())
        assertEquals("2020-01-05", "2020-01-05".convertDateToCorrectFormat())
    }

    @Test
    fun orderAgeInHoursDaysMonths() {
        val fmt = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val hour = 3_600_000L
        // Order times are built relative to now, so the buckets below do not depend on when the
        // test runs.
        fun ago(ms: Long) = DateUtil.getDaysDiffFromOrderTime(fmt.format(Date(System.currentTimeMillis() - ms)))
        val recent = fmt.format(Date(System.currentTimeMillis() - hour / 2))
        // An order under an hour old, and likewise one in the future, shows the full formatted
        // time instead of an age.
        assertEquals("Ordered " + DateUtil.convertDateToCorrectFormat(recent), DateUtil.getDaysDiffFromOrderTime(recent))
        val future = fmt.format(Date(System.currentTimeMillis() + 5 * hour))
        assertEquals("Ordered " + DateUtil.convertDateToCorrectFormat(future), DateUtil.getDaysDiffFromOrderTime(future))
        assertEquals("Ordered 3 hour(s) ago", ago(3 * hour + hour / 2))
        // 30 hours is over one day, which reads as yesterday rather than 1 day.
        assertEquals("Ordered yesterday", ago(30 * hour))
        assertEquals("Ordered 2 day(s) ago", ago(2 * 24 * hour + 3 * hour))
        assertEquals("Ordered 29 day(s) ago", ago(29 * 24 * hour + 3 * hour))
        // Months are counted in whole 30-day steps: 30 and 45 days both give 1, and 60 days gives
        // 2.
        assertEquals("Ordered 1 month(s) ago", ago(30 * 24 * hour + 3 * hour))
        assertEquals("Ordered 1 month(s) ago", ago(45 * 24 * hour))
        assertEquals("Ordered 2 month(s) ago", ago(60 * 24 * hour + 3 * hour))
        assertEquals("Ordered last week", DateUtil.getDaysDiffFromOrderTime("last week"))
    }

    @Test
    fun validators() {
        assertTrue("jane@example.com".isValidEmail())
        assertFalse("jane@".isValidEmail())
        assertFalse("".isValidEmail())
        assertTrue("123456".isValidPassword())
        assertFalse("12345".isValidPassword())
        // Among these cases, 8 digits starting with 2 pass while 0 or 1 do not, 10 digits starting
        // 04 or 08 pass while 05 does not, 9 digits fail, and surrounding spaces are ignored.
        assertTrue("21234567".isValidAusPhoneNumber())
        assertFalse("01234567".isValidAusPhoneNumber())
        assertFalse("11234567".isValidAusPhoneNumber())
        assertTrue(" 0412345678 ".isValidAusPhoneNumber())
        assertTrue("0812345678".isValidAusPhoneNumber())
        assertFalse("0512345678".isValidAusPhoneNumber())
        assertFalse("041234567".isValidAusPhoneNumber())
        assertFalse("null".isValidAusPhoneNumber())
    }

    @Test
    fun textCleanupAndColours() {
        // The literal text null cleans to an empty string.
        assertEquals("", "null".cleanString())
        assertEquals("a b", "  a b ".cleanString())
        assertEquals("12 Swan St Richmond", " 12    Swan  St   Richmond ".cleanAddress())
        assertEquals(null, "".nullIfEmpty())
        assertEquals(Color.RED, "#FF0000".parseColor())
        assertEquals(Color.WHITE, "red-ish".parseColor())
    }

    @Test
    fun distanceRoundedToWholeKm() {
        val here = Location("test").apply { latitude = -37.0; longitude = 145.0 }
        // With no current location, the distance is shown as a dash.
        assertEquals("- km", Utils.getDistanceAsString(null, -37.0, 145.0))
        assertEquals("0 km", Utils.getDistanceAsString(here, -37.0, 145.0))
        // Half a degree of latitude is roughly 55.5 km, and rounding to the nearest whole km gives
        // 56.
        assertEquals("56 km", Utils.getDistanceAsString(here, -37.5, 145.0))
    }

    @Test
    fun bytesInFirstUnitUnder512() {
        // The unit advances once the value reaches 512 of the current one: 524,287 bytes still
        // rounds to 512.00 KB, while 524,288 is exactly 512 KB and becomes 0.50 MB.
        assertEquals("0.00 KB", getBytesString(0, true))
        assertEquals("2 KB", getBytesString(1536, false))
        assertEquals("512.00 KB", getBytesString(524_287, true))
        assertEquals("0.50 MB", getBytesString(524_288, true))
        assertEquals("1 MB", getBytesString(1_048_576, false))
        assertEquals("1.00 TB", getBytesString(1L shl 40, true))
        // 512 TB would move past the last unit, so the infinity sign is returned.
        assertEquals("\u221e", getBytesString(512L shl 40, false))
    }

    /**
     * Wraps the JSON in a response body, so toOrderList parses it the way the app parses a server
     * reply.
     */
    private fun orders(json: String) = ResponseBody.create(MediaType.parse("application/json"), json).toOrderList()

    @Test
    fun orderListConvertsItemFields() {
        val list = orders("""{"orders":[{"order_id":1,"total":"12.5","order_time":"2020-01-05 14:05:00",
            "order_type":"pickup","payment_type":"card","items":[
            {"count":2,"description":"Pizza","cart_id":7,"plu":"P1","parent_id":0,"price":9.5},
            {"count":1,"description":"Olives","cart_id":"x","plu":"P2","parent_id":"7","price":"4.50"},
            {"count":1,"description":"Note","plu":"P3","parent_id":"","price":""},
            {"count":1,"description":"Side","cart_id":8,"plu":"P4","price":2}]}]}""")
        val o = list.single()
        assertEquals(12.5, o.total, 0.0)
        assertEquals(0.0, o.discount_total, 0.0)
        val (pizza, olives, note, side) = o.items!!
        // Numeric fields accept numbers or numeric strings; text that is not a number, an empty
        // string or a missing key gives 0.
        assertEquals(listOf(7L, 0L, 9.5), listOf(pizza.cart_id, pizza.parent_id, pizza.price))
        assertEquals(listOf(7L, 7L, 4.5), listOf(olives.cart_id, olives.parent_id, olives.price))
        assertEquals(listOf(0L, 0L, 0.0), listOf(note.cart_id, note.parent_id, note.price))
        // No parent_id key: a top-level item.
        assertEquals(listOf(8L, 0L, 2.0), listOf(side.cart_id, side.parent_id, side.price))
    }

    @Test
    fun orderListDropsEmptyOrdersAndStopsAtBrokenOne() {
        val item = """"items":[{"count":1,"description":"Chips","cart_id":1,"plu":"C","parent_id":0,"price":3}]"""
        val base = """"order_type":"pickup","payment_type":"cash""""
        val list = orders("""{"orders":[
            {"order_id":1,"order_time":"t",$base,$item},
            {"order_id":2,"order_time":"t",$base},
            {"order_id":3,"order_time":"t",$base,"items":[]},
            {"order_id":4,"order_time":"t",$base,$item},
            {"order_id":5,$base,$item},
            {"order_id":6,"order_time":"t",$base,$item}]}""")
        // Orders 2 and 3 have no items and are dropped; order 5 lacks order_time and parsing stops
        // there, so order 6 is lost too.
        assertEquals(listOf(1, 4), list.map { it.order_id })
        // Text that is not JSON yields an empty list rather than an exception.
        assertTrue(orders("not json").isEmpty())
    }
}
