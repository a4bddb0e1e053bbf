package store.dpos.com.v2.extension

import android.content.SharedPreferences

/**
 * Runs the writes on one editor, then applies them (asynchronously to disk, at once in memory).
 */
inline fun SharedPreferences.edit(action: SharedPreferences.Editor.() -> Unit) {
    // All writes in action go to this one editor, so they are committed together.
    val editor = edit()
    editor.action()
    editor.apply()
}

/**
 * Runs the reads with the preferences as receiver.
 */
inline fun SharedPreferences.getValues(action: SharedPreferences.() -> Unit) {
    // Runs inline with no editor and writes nothing.
    action()
}
