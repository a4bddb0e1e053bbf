package store.dpos.com.amazonaws.mobile;

import android.content.Context;

import com.amazonaws.services.sns.AmazonSNSClient;

import store.dpos.com.amazonaws.mobile.push.PushManager;

/**
 * The app's one AWS mobile client. It is created on first use from the values in the app's
 * resources (AWSConfiguration.updateValues) and holds the push manager built from them.
 */
public class AWSMobileClient {

    /**
     * Guarded by the class lock that both synchronized static methods take.
     */
    private static AWSMobileClient instance;

    private final PushManager pushManager;

    private AWSMobileClient(PushManager pushManager) {
        this.pushManager = pushManager;
    }

    /**
     * Creates the client once; later calls keep the existing one.
     */
    public static synchronized void initializeMobileClientIfNecessary(Context context) {
        if (instance == null) {
            // The values have to be loaded before the push manager below reads the platform
            // application ARN from them.
            AWSConfiguration.updateValues(context);
            // The application context is kept, not the caller's, so this long-lived singleton
            // never holds on to an activity.
            Context appContext = context.getApplicationContext();
            instance = new AWSMobileClient(new PushManager(appContext, new AmazonSNSClient(),
                    AWSConfiguration.AMAZON_SNS_PLATFORM_APPLICATION_ARN));
        }
    }

    /**
     * Null until initializeMobileClientIfNecessary has run.
     */
    public static synchronized AWSMobileClient defaultMobileClient() {
        return instance;
    }

    public PushManager getPushManager() {
        return pushManager;
    }
}
