// Stand-in for the AdColony SDK, which can't be had here: with no person watching, the dialogs
// these options ask for are passed by at once.
package com.adcolony.sdk;

public class AdColonyAdOptions {

    public AdColonyAdOptions enableConfirmationDialog(boolean enabled) {
        return this;
    }

    public AdColonyAdOptions enableResultsDialog(boolean enabled) {
        return this;
    }
}
