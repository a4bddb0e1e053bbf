/*
 * Checks push handling by starting the Firebase messaging service directly, with the message
 * entries as intent extras. It then reads what the shadow notification manager has posted. The
 * last test resets the AWS mobile client singleton and runs app setup, to check device
 * registration and the stored endpoint ARN.
 */
package store.dpos.com

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.preference.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import store.dpos.com.amazonaws.mobile.AWSMobileClient
import store.dpos.com.v1.services.MyFirebaseMessagingService
import store.dpos.com.v2.OOApplication
import store.dpos.com.v2.ui.activity.LaunchActivity

@RunWith(RobolectricTestRunner::class)
class PushTest : AppTest() {

    /**
     * A getter, so each test reads the application Robolectric built for it.
     */
    private val app get() = RuntimeEnvironment.getApplication() as OOApplication
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    /** A push as Firebase delivers it: the service started with the message's entries as extras. */
    private fun push(vararg entries: Pair<String, String>) {
        val intent = Intent(app, MyFirebaseMessagingService::class.java).putExtra("from", "sns")
        entries.forEach { intent.putExtra(it.first, it.second) }
        // create() and then startCommand() run the service with this intent, as a delivery would.
        Robolectric.buildService(MyFirebaseMessagingService::class.java, intent).create().startCommand(0, 1)
    }

    private fun text(n: Notification) = n.extras.getCharSequence(Notification.EXTRA_TEXT).toString()

    @Test
    fun pushShowsNotificationThatOpensTheApp() {
        push("default" to "Your order is ready")
        // 6666 is the fixed ID the service posts its notification under.
        val n = notifications.getNotification(6666)
        assertEquals("Your order is ready", text(n))
        assertEquals(app.getString(R.string.app_name), n.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        val opens = shadowOf(n.contentIntent).savedIntent
        assertEquals(LaunchActivity::class.java.name, opens.component!!.className)
    }

    @Test
    fun onlyNonEmptyDefaultEntryNotifiesAndNewestReplaces() {
        // An unknown key, a notification_body on its own and an empty default entry each post
        // nothing.
        push("other" to "x", "notification_body" to "body only")
        push("default" to "")
        assertEquals(0, notifications.size())
        push("default" to "first")
        push("default" to "second")
        // Both pushes share ID 6666, so the second replaces the first and one notification
        // remains.
        assertEquals(1, notifications.size())
        assertEquals("second", text(notifications.getNotification(6666)))
    }

    @Test
    fun startRegistersDeviceForPushWithEndpointArn() {
        // The client is a JVM-wide singleton: drop an earlier test app's one so this start registers anew.
        AWSMobileClient::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        app.setupComponents()
        // Registration completes asynchronously, so the test waits for the push manager to report
        // it.
        waitFor { AWSMobileClient.defaultMobileClient()?.pushManager?.isRegistered == true }
        val arn = AWSMobileClient.defaultMobileClient().pushManager.endpointArn
        assertTrue(arn, arn.startsWith("arn:aws:sns:") && arn.contains(":endpoint/"))
        // The endpoint ARN is also kept in the default shared preferences.
        assertEquals(arn, PreferenceManager.getDefaultSharedPreferences(app).getString("PREF_PUSH_ENDPOINT_ARN", null))
    }
}
