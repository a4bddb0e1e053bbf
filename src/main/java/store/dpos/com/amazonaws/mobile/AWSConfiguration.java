/*
 * Holds Cognito, push messaging and SNS settings in mutable static fields, plus a Cognito helper
 * configuration built from them. The fields start with built-in defaults. updateValues overwrites
 * them from the context's string resources and rebuilds the helper configuration, so callers
 * should invoke it before reading the fields or calling getAWSMobileHelperConfiguration.
 */
package store.dpos.com.amazonaws.mobile;

import android.content.Context;

import com.amazonaws.mobilehelper.config.AWSMobileHelperConfiguration;
import com.amazonaws.regions.Regions;

import store.dpos.com.R;

/**
 * The AWS Mobile Helper uses this configuration.
 */
public class AWSConfiguration {

    public static String AWS_MOBILEHUB_USER_AGENT = "MobileHub YOUR_MOBILEHUB_PROJECT_ID aws-my-sample-app-android-v0.16";

    // AWS Cognito configuration
    public static Regions AMAZON_COGNITO_REGION = Regions.fromName("us-east-1");
    public static String AMAZON_COGNITO_IDENTITY_POOL_ID = "YOUR_COGNITO_IDENTITY_POOL_ID";

    // AWS Google Cloud Messaging configuration
    public static String GOOGLE_CLOUD_MESSAGING_SENDER_ID = "YOUR_GCM_SENDER_ID";

    // AWS Amazon SNS configuration
    public static String AMAZON_SNS_PLATFORM_APPLICATION_ARN = "YOUR_SNS_PLATFORM_APPLICATION_ARN";
    public static Regions AMAZON_SNS_REGION = Regions.fromName("us-east-1");
    public static String AMAZON_SNS_DEFAULT_TOPIC_ARN = "YOUR_SNS_DEFAULT_TOPIC_ARN";
    /**
     * Empty and final; updateValues leaves it untouched.
     */
    public static final String[] AMAZON_SNS_TOPIC_ARNS = new String[] {
};

    /**
     * Built once at class load from the initial region and pool id; reassigning those fields alone
     * does not change it.
     */
    private static AWSMobileHelperConfiguration helperConfiguration = new AWSMobileHelperConfiguration.Builder()
            .withCognitoRegion(AMAZON_COGNITO_REGION)
            .withCognitoIdentityPoolId(AMAZON_COGNITO_IDENTITY_POOL_ID)
            .build();

    public static AWSMobileHelperConfiguration getAWSMobileHelperConfiguration() {
        return helperConfiguration;
    }

    public static void updateValues(Context context) {
        AWS_MOBILEHUB_USER_AGENT = context.getString(R.string.user_agent);
        AMAZON_COGNITO_IDENTITY_POOL_ID = context.getString(R.string.cognito_id);
        GOOGLE_CLOUD_MESSAGING_SENDER_ID = context.getString(R.string.gcm_sender_id);
        AMAZON_SNS_PLATFORM_APPLICATION_ARN = context.getString(R.string.platform_arn);
        AMAZON_SNS_DEFAULT_TOPIC_ARN = context.getString(R.string.topic_arn);

        // Regions.fromName throws for an unrecognized name, by which point the string fields above
        // have already changed.
        AMAZON_COGNITO_REGION = Regions.fromName(context.getString(R.string.cognito_region));
        AMAZON_SNS_REGION = Regions.fromName(context.getString(R.string.sns_region));

        // Rebuilt so the helper picks up the new region and pool id.
        helperConfiguration = new AWSMobileHelperConfiguration.Builder()
            .withCognitoRegion(AMAZON_COGNITO_REGION)
            .withCognitoIdentityPoolId(AMAZON_COGNITO_IDENTITY_POOL_ID)
            .build();
    }
}
