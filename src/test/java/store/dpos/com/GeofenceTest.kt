/*
 * Feeds geofence transitions to GeofenceTransitionsIntentService as intents and checks which ones
 * make the backend store a notification. The logged-in customer is put into default shared
 * preferences before any transition is sent. A single service instance, given a rising start id,
 * handles the transitions in the order they are sent.
 */
package store.dpos.com

import android.content.Intent
import android.preference.PreferenceManager
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import store.dpos.com.v1.geofencing.GeofenceTransitionsIntentService

@RunWith(RobolectricTestRunner::class)
class GeofenceTest : AppTest() {

    private val app get() = RuntimeEnvironment.getApplication()

    /** Logged in as LoginPresenter.saveNotifInfo stores the customer: "first last" and the access token. */
    private fun loggedIn(name: String) = PreferenceManager.getDefaultSharedPreferences(app).edit()
        .putString("PREF_NAME", name).putString("PREF_ACCESS_TOKEN", "tok-jane-seed").commit()

    /** One service, so its worker handles the transitions in the order they come. */
    private val service by lazy { Robolectric.buildService(GeofenceTransitionsIntentService::class.java).create() }
    /**
     * Start ids handed to startCommand; each transition takes the next one.
     */
    private var starts = 0

    /** A transition as Location Services delivers it to the service. */
    private fun transition(type: Int, error: Int? = null) {
        val intent = Intent(app, GeofenceTransitionsIntentService::class.java)
            .putExtra(GeofencingEvent.EXTRA_TRANSITION, type)
            .putStringArrayListExtra(GeofencingEvent.EXTRA_REQUEST_IDS, arrayListOf("11"))
        // An error code marks the event as failed, whatever transition type it carries.
        error?.let { intent.putExtra(GeofencingEvent.EXTRA_ERROR_CODE, it) }
        service.withIntent(intent).startCommand(0, ++starts)
    }

    private fun sent(title: String) = synchronized(backend.state) { backend.state.notifications.filter { it.notification_title == title } }

    @Test
    fun enterTellsTheStoreTheCustomerIsApproaching() {
        loggedIn("Jane Citizen")
        transition(Geofence.GEOFENCE_TRANSITION_ENTER)
        // The notification is sent from the service's worker, so the backend is polled until it
        // arrives.
        waitFor { sent("Jane Citizen is approaching").isNotEmpty() }
        val n = sent("Jane Citizen is approaching").single()
        assertEquals("Jane Citizen is approaching the store", n.notification)
        assertEquals("info", n.notification_type)
        assertEquals(1001, n.customer_id)
    }

    @Test
    fun exitDwellAndErrorEventsSendNothing() {
        loggedIn("Jane Elsewhere")
        transition(Geofence.GEOFENCE_TRANSITION_EXIT)
        transition(Geofence.GEOFENCE_TRANSITION_DWELL)
        transition(Geofence.GEOFENCE_TRANSITION_ENTER, error = 1000)
        // Waiting for the error toast shows the three earlier events were handled before the real
        // enter is sent.
        waitFor { ShadowToast.getTextOfLatestToast() == "ERROR" }
        transition(Geofence.GEOFENCE_TRANSITION_ENTER)
        waitFor { sent("Jane Elsewhere is approaching").isNotEmpty() }
        // Leaves time for any late send, so the count proves the earlier events added nothing.
        Thread.sleep(200)
        assertEquals(1, sent("Jane Elsewhere is approaching").size)
    }
}
