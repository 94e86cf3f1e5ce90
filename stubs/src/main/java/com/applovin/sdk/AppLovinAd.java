// Stand-in for the AppLovin SDK, which can't be had here: one ad, shown once.
package com.applovin.sdk;

public class AppLovinAd {
}
