/*
 * Stand-in for the koi library's toast extension (written for this project), over the platform
 * Toast.
 */
package com.mcxiaoke.koi.ext

import android.content.Context
import android.widget.Toast

fun Context.toast(resId: Int) {
    Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
}
