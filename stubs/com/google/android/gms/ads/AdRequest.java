package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Mobile Ads (not served): an ad request. No ad network is reached; a run sets
 * {@link #failing} to make every load fail with {@link #ERROR_CODE_NO_FILL}.
 */
public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;
    public static boolean failing = false;

    public final List<String> testDevices;

    AdRequest(List<String> testDevices) {
        this.testDevices = testDevices;
    }

    public static class Builder {
        private final List<String> testDevices = new ArrayList<String>();

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(testDevices);
        }
    }
}
