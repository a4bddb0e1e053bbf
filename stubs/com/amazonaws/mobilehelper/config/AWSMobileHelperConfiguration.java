package com.amazonaws.mobilehelper.config;

import com.amazonaws.regions.Regions;

/**
 * Stand-in for the AWS Mobile Helper's AWSMobileHelperConfiguration (written for this project; the
 * helper library is not served here): the Cognito region and identity pool id the app configures.
 */
public class AWSMobileHelperConfiguration {

    private final Regions cognitoRegion;

    private final String cognitoIdentityPoolId;

    private AWSMobileHelperConfiguration(Builder builder) {
        this.cognitoRegion = builder.cognitoRegion;
        this.cognitoIdentityPoolId = builder.cognitoIdentityPoolId;
    }

    public static class Builder {

        private Regions cognitoRegion;

        private String cognitoIdentityPoolId;

        public Builder withCognitoRegion(Regions cognitoRegion) {
            this.cognitoRegion = cognitoRegion;
            return this;
        }

        public Builder withCognitoIdentityPoolId(String cognitoIdentityPoolId) {
            this.cognitoIdentityPoolId = cognitoIdentityPoolId;
            return this;
        }

        public AWSMobileHelperConfiguration build() {
            return new AWSMobileHelperConfiguration(this);
        }
    }
}
