// Stand-in for Google's AdMob SDK, which can't be had here: a request keeps the child flag and
// the test devices it is built with.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {

    final boolean childDirected;
    final List<String> testDevices;

    private AdRequest(Builder builder) {
        childDirected = builder.childDirected;
        testDevices = builder.testDevices;
    }

    public static final class Builder {

        private boolean childDirected;
        private final List<String> testDevices = new ArrayList<>();

        public Builder tagForChildDirectedTreatment(boolean childDirected) {
            this.childDirected = childDirected;
            return this;
        }

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
