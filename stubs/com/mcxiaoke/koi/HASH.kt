/*
 * Stand-in for the koi library's HASH helper (written for this project), over the JDK's
 * MessageDigest. The app sends passwords MD5-hashed, so this is the real digest.
 */
package com.mcxiaoke.koi

import java.security.MessageDigest

object HASH {

    /** The MD5 of the text's UTF-8 bytes, as 32 lowercase hex digits. */
    fun md5(text: String): String =
            MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
                    .joinToString("") { "%02x".format(it.toInt() and 0xff) }
}
