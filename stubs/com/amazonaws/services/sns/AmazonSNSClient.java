package com.amazonaws.services.sns;

import com.amazonaws.services.sns.model.CreatePlatformEndpointRequest;
import com.amazonaws.services.sns.model.CreatePlatformEndpointResult;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Plain stand-in for the AWS SDK's Amazon SNS client (written for this project; SNS is a push
 * server, not rebuilt here). Registering a device answers with an endpoint ARN made from the
 * request: the platform application's ARN with ":app/" turned into ":endpoint/", plus an id that
 * is the same every time for the same token.
 */
public class AmazonSNSClient {

    public AmazonSNSClient() {
    }

    /**
     * Makes the ARN locally; the SDK's client asks the SNS service for it.
     */
    public CreatePlatformEndpointResult createPlatformEndpoint(CreatePlatformEndpointRequest request) {
        String id = UUID.nameUUIDFromBytes(request.getToken().getBytes(StandardCharsets.UTF_8)).toString();
        String endpointArn = request.getPlatformApplicationArn().replace(":app/", ":endpoint/") + "/" + id;
        return new CreatePlatformEndpointResult().withEndpointArn(endpointArn);
    }
}
