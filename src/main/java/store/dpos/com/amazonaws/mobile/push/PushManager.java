package store.dpos.com.amazonaws.mobile.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.amazonaws.services.sns.AmazonSNSClient;
import com.amazonaws.services.sns.model.CreatePlatformEndpointRequest;
import com.google.firebase.iid.FirebaseInstanceId;

/**
 * Registers this device's Firebase token with Amazon SNS as an endpoint of the app's platform
 * application. The endpoint ARN is kept in the app's preferences, so a restarted app is still
 * registered.
 */
public class PushManager {

    /**
     * This is the key of the stored endpoint ARN in the default preferences. Renaming it makes
     * every installed app look unregistered.
     */
    private static final String PREF_ENDPOINT_ARN = "PREF_PUSH_ENDPOINT_ARN";

    private final SharedPreferences prefs;
    private final AmazonSNSClient snsClient;
    private final String platformApplicationArn;

    // Written by registerDevice on a background thread, read on the main thread.
    private volatile String endpointArn;

    public PushManager(Context context, AmazonSNSClient snsClient, String platformApplicationArn) {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
        this.snsClient = snsClient;
        this.platformApplicationArn = platformApplicationArn;
        // Restores an earlier run's endpoint, so isRegistered can be true before registerDevice
        // runs.
        this.endpointArn = prefs.getString(PREF_ENDPOINT_ARN, null);
    }

    /**
     * Makes a network call, so it runs off the main thread. Throws when there is no Firebase token
     * yet or SNS refuses the token.
     */
    public void registerDevice() {
        String token = FirebaseInstanceId.getInstance().getToken();
        if (token == null) {
            throw new IllegalStateException("No Firebase token yet");
        }
        // This is a blocking SNS call. If it throws, nothing is saved and the earlier ARN stays in
        // place.
        String arn = snsClient.createPlatformEndpoint(new CreatePlatformEndpointRequest()
                .withPlatformApplicationArn(platformApplicationArn)
                .withToken(token)).getEndpointArn();
        // apply writes to disk asynchronously, but the in-memory value is updated at once.
        prefs.edit().putString(PREF_ENDPOINT_ARN, arn).apply();
        endpointArn = arn;
    }

    public boolean isRegistered() {
        // True once any ARN is known, stored or fresh. It doesn't check that the ARN still matches
        // the current token.
        return endpointArn != null;
    }

    public String getEndpointArn() {
        return endpointArn;
    }
}
