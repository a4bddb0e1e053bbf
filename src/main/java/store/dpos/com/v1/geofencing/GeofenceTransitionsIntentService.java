package store.dpos.com.v1.geofencing;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

import java.util.ArrayList;
import java.util.List;

import store.dpos.com.v2.OOApplication;

/**
 * Listener for geofence transition changes.
 * <p>
 * Receives geofence transition events from Location Services in the form of an Intent containing
 * the transition type and geofence id(s) that triggered the transition, and logs them.
 */
public class GeofenceTransitionsIntentService extends IntentService {
    private final static String TAG = "GeofenceTag";

    private static final int NOTIF_ID = 2002;

    public GeofenceTransitionsIntentService() {
        super("GeofenceTransitionsIntentService");
    }

    /**
     * Runs on the IntentService worker thread, one intent at a time. Error events show a toast,
     * the three known transitions are logged with their ids, and any other type is logged as an
     * error. No event at all is ignored.
     */
    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        Log.d(TAG, "onHandleIntent");
        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);

        if (geofencingEvent != null && geofencingEvent.hasError()){

            String errorMsg = "ERROR: " + geofencingEvent.getErrorCode();
            Log.e(TAG, errorMsg);
            Toast.makeText(getApplicationContext(), "ERROR", Toast.LENGTH_LONG).show();
        } else if (geofencingEvent != null) {
            int transitionType = geofencingEvent.getGeofenceTransition();

            // Transition types of interest
            if(transitionType == Geofence.GEOFENCE_TRANSITION_ENTER
                    || transitionType == Geofence.GEOFENCE_TRANSITION_DWELL
                    || transitionType == Geofence.GEOFENCE_TRANSITION_EXIT) {
                // Get list of triggered geofences and format message
                List<Geofence> triggeredGeofences = geofencingEvent.getTriggeringGeofences();
                String triggeredDetails = getGeofenceTransitionDetails(transitionType, triggeredGeofences);

                // On ENTER the store is told that the logged-in customer is approaching.
                if (transitionType == Geofence.GEOFENCE_TRANSITION_ENTER && getApplication() instanceof OOApplication){
                    ((OOApplication) getApplication()).createApproachingNotification();
                }
                Log.i(TAG, triggeredDetails);
            } else {
                Log.e(TAG, "ERROR: " + transitionType);
            }
        }
    }

    /**
     * Builds a log line such as "ENTER: storeA, storeB" from the transition name and the request
     * ids of the triggering geofences.
     */
    private String getGeofenceTransitionDetails(
            int geofenceTransition,
            List<Geofence> triggeringGeofences) {

        String geofenceTransitionString = getTransitionString(geofenceTransition);

        // Get the Ids of each geofence that was triggered.
        ArrayList triggeringGeofencesIdsList = new ArrayList();
        for (Geofence geofence : triggeringGeofences) {
            triggeringGeofencesIdsList.add(geofence.getRequestId());
        }
        String triggeringGeofencesIdsString = TextUtils.join(", ", triggeringGeofencesIdsList);

        return geofenceTransitionString + ": " + triggeringGeofencesIdsString;
    }

    /**
     * Any value other than ENTER, DWELL or EXIT maps to "UNKNOWN" and never throws.
     */
    private String getTransitionString(int transitionType) {
        String transition;
        switch (transitionType) {
            case Geofence.GEOFENCE_TRANSITION_ENTER:
                transition = "ENTER";
                break;
            case Geofence.GEOFENCE_TRANSITION_DWELL:
                transition = "DWELL";
                break;
            case Geofence.GEOFENCE_TRANSITION_EXIT:
                transition = "EXIT";
                break;
            default:
                transition = "UNKNOWN";
                break;
        }
        return transition;
    }
}
