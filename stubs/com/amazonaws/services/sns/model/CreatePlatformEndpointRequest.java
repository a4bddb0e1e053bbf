package com.amazonaws.services.sns.model;

/**
 * Stand-in for the AWS SDK's SNS CreatePlatformEndpointRequest (written for this project): the
 * platform application ARN, device token and custom user data of a device registration.
 */
public class CreatePlatformEndpointRequest {

    private String platformApplicationArn;

    private String token;

    private String customUserData;

    public String getPlatformApplicationArn() {
        return platformApplicationArn;
    }

    public CreatePlatformEndpointRequest withPlatformApplicationArn(String platformApplicationArn) {
        this.platformApplicationArn = platformApplicationArn;
        return this;
    }

    public String getToken() {
        return token;
    }

    public CreatePlatformEndpointRequest withToken(String token) {
        this.token = token;
        return this;
    }

    public String getCustomUserData() {
        return customUserData;
    }

    public CreatePlatformEndpointRequest withCustomUserData(String customUserData) {
        this.customUserData = customUserData;
        return this;
    }
}
