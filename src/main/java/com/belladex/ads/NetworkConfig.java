package com.belladex.ads;

/**
 * One network entry of a zone in the server config, with the source id it was parsed under.
 */
public final class NetworkConfig {

    private final String name;
    private final String appId;
    private final String appKey;
    private final int priority;
    private final int sourceId;

    NetworkConfig(String name, String appId, String appKey, int priority, int sourceId) {
        this.name = name;
        this.appId = appId;
        this.appKey = appKey;
        this.priority = priority;
        this.sourceId = sourceId;
    }

    public String getName() {
        return name;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * The zone entry's app key is the network's ad unit for this zone.
     */
    public String getAdUnitId() {
        return appKey;
    }

    public String getAdMobKey() {
        return appKey;
    }

    public String getAdColonyKey() {
        return appKey;
    }
}
