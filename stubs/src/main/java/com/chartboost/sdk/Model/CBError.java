// Stand-in for the Chartboost SDK, which can't be had here.
package com.chartboost.sdk.Model;

public class CBError {

    public enum CBImpressionError {
        NO_AD_FOUND
    }
}
