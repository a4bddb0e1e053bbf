package com.amazonaws.services.sns.model;

/**
 * Stand-in for the AWS SDK's SNS CreatePlatformEndpointResult (written for this project): the ARN
 * of the endpoint a device registration made.
 */
public class CreatePlatformEndpointResult {

    private String endpointArn;

    public String getEndpointArn() {
        return endpointArn;
    }

    public CreatePlatformEndpointResult withEndpointArn(String endpointArn) {
        this.endpointArn = endpointArn;
        return this;
    }
}
