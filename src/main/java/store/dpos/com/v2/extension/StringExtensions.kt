/*
 * String helpers for null-text cleanup, email, password and Australian phone checks, and
 * reformatting of time and date text. Failed parses fall back to a default or to the unchanged
 * input instead of throwing.
 */
package store.dpos.com.v2.extension

import android.graphics.Color
import android.text.TextUtils
import android.util.Patterns
import com.mcxiaoke.koi.HASH
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.TimeZone

fun String.toMD5() = HASH.md5(this)

fun String.parseColor(): Int = try {
    Color.parseColor(this)
} catch (ex: Exception) {
    Color.WHITE
}

fun String.cleanString(): String {
    // The literal text "null" becomes "", and any other text is only trimmed.
    return if (this != "null") this.trim() else ""
}

fun String.cleanAddress(): String {
    var myAddress = this

    // Repeats until no double space is left, so "a    b" becomes "a b".
    while (myAddress.contains("  ")) {
        myAddress = myAddress.replace("  ", " ")
    }

    return myAddress.trim { it <= ' ' }
}

fun String.isValidEmail(): Boolean {
    return (!TextUtils.isEmpty(this)
            && Patterns.EMAIL_ADDRESS.matcher(this).matches())
}

fun String.isValidPassword(): Boolean {
    // Requires at least 6 characters.
    return (!TextUtils.isEmpty(this) && this.length > 5)
}

fun String.isValidAusPhoneNumber(): Boolean {
    val phone = this.cleanString()

    // An 8-digit local number is valid unless it starts with 0 or 1. A 10-digit number must start
    // with a listed prefix, so "0412345678" passes.
    return if (phone.length == 8) {
        phone[0] != '0' && phone[0] != '1'
    } else if (phone.length == 10) {
        val validPrefixes = "02,04,03,07,08"
                .split(",".toRegex())
                .dropLastWhile { it.isEmpty() }
        val prefix = phone.substring(0, 2)

        validPrefixes.contains(prefix)
    } else {
        false
    }
}

fun String.nullIfEmpty(): String? {
    return if (this.isEmpty()) null else this
}

fun String.getMilliseconds(): Long {
    // Parses the text as a time of day in UTC, so "01:00:00" gives 3600000. Unparseable text gives
    // 0.
    val display = SimpleDateFormat("HH:mm:ss")
    display.timeZone = TimeZone.getTimeZone("UTC")

    return try {
        display.parse(this).time
    } catch (e: ParseException) {
        0
    }
}

/**
 * Returns the input unchanged if it does not match HH:mm:ss.
 */
fun String.convertTimeTo12HourFormat(): String {
    var newTime = this

    try {
        val sdf = SimpleDateFormat("HH:mm:ss")
        val dateObj = sdf.parse(this)

        newTime = SimpleDateFormat("hh:mm a").format(dateObj)
    } catch (e: ParseException) {
        e.printStackTrace()
    }

    return newTime
}

fun String.convertDateToCorrectFormat(): String {
    var newTime = this

    try {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val dateObj = sdf.parse(this)

        newTime = SimpleDateFormat("MMM dd, yyyy hh:mm a").format(dateObj)
    } catch (e: ParseException) {
        e.printStackTrace()
    }

    return newTime
}
