/*
 * Plain stand-in for card.io's CardIOActivity (io.card.payment), written for this project: the
 * served card.io classes fail the JVM's verifier, and the camera card scanner is a device feature
 * that is not rebuilt. It takes the app's request and closes without a scan, as a cancelled scan.
 */
package io.card.payment;

import android.app.Activity;
import android.os.Bundle;

public class CardIOActivity extends Activity {
    public static final String EXTRA_SCAN_RESULT = "io.card.payment.scanResult";
    public static final String EXTRA_REQUIRE_EXPIRY = "io.card.payment.requireExpiry";
    public static final String EXTRA_REQUIRE_CVV = "io.card.payment.requireCVV";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
