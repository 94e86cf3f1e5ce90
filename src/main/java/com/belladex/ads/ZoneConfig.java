package com.belladex.ads;

import java.util.List;

/**
 * One zone of the server config, filled by AdConfig.parse: its id and its NetworkConfig entries.
 */
final class ZoneConfig {

    int id;
    List networks;
}
