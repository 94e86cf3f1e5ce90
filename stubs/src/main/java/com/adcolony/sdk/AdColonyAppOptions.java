// Stand-in for the AdColony SDK, which can't be had here.
package com.adcolony.sdk;

public class AdColonyAppOptions {

    String userId;

    public AdColonyAppOptions setUserID(String userId) {
        this.userId = userId;
        return this;
    }
}
