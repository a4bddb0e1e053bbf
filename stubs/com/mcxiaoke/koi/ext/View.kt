/*
 * Stand-in for the koi library's View click extension (written for this project), over the
 * platform click listener.
 */
package com.mcxiaoke.koi.ext

import android.view.View

fun View.onClick(f: (View) -> Unit) {
    setOnClickListener(f)
}
