/*
 * Handles an uncaught exception by logging it, launching LoginActivity in a new task with the
 * crash extra set to true, and then passing it on to any handler given at construction.
 */
package store.dpos.com.v2.util

import android.content.Context
import android.content.Intent
import android.util.Log

import store.dpos.com.v2.ui.activity.LoginActivity

class DefaultExceptionHandler(var context: Context, private val defaultExceptionHandler: Thread.UncaughtExceptionHandler?) : Thread.UncaughtExceptionHandler {

	val TAG = "ExceptionHandlerTAG"

	override fun uncaughtException(t: Thread?, e: Throwable?) {

		e?.let {
			Log.e(TAG, "" + it.message)
			it.printStackTrace()
		}

		// Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
		val loginIntent = Intent(context, LoginActivity::class.java)
		loginIntent.putExtra(LoginActivity.BDL_IS_CRASHED, true)
		loginIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

		context.startActivity(loginIntent)

		// pass the exception on to the default handler
		defaultExceptionHandler?.uncaughtException(t, e)
	}
}
