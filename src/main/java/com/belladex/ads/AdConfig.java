/*
 * Turns a fetched JSON config into zone settings, then builds the ad adapters and zone managers
 * those settings call for. parse reads the root flags and passes each zone's network list to
 * parseNetworks, keeping the results as ZoneConfig entries. createAdapters later merges the
 * networks of all zones by name, creates one adapter per distinct name through createAdapter, and
 * hands every ZoneManager the same shared adapter list. parse also writes the children flag into
 * BellaDex, so it has to run before anything reads that flag.
 */
package com.belladex.ads;

import android.os.Build;
import android.util.Pair;

import com.belladex.adapter.AdAdapter;
import com.belladex.adapter.AdColonyAdapter;
import com.belladex.adapter.AdManager;
import com.belladex.adapter.AdMobAdapter;
import com.belladex.adapter.AppLovinAdapter;
import com.belladex.adapter.ChartboostAdapter;
import com.belladex.adapter.InMobiAdapter;
import com.belladex.adapter.RevMobAdapter;
import com.belladex.adapter.VungleAdapter;
import com.belladex.placement.ZoneManager;
import com.belladex.sdk.BellaDexRewardedDelegate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdConfig {

    /**
     * ZoneConfig entries in the order their zones appear in the JSON array; the list can be
     * shorter than that array when parsing stopped early.
     */
    private List units;

    private AdConfig(List units) {
        this.units = units;
    }

    public Pair createAdapters(AdManager adManager, BellaDexRewardedDelegate rewardedDelegate) {
        Map networks = new HashMap();
        List zones = new ArrayList();

        // Add unique networks
        Iterator unitIterator = units.iterator();
        while (unitIterator.hasNext()) {
            ZoneConfig unit = (ZoneConfig) unitIterator.next();
            Iterator iterator = unit.networks.iterator();
            while (iterator.hasNext()) {
                NetworkConfig network = (NetworkConfig) iterator.next();
                // Only the first config seen for a name is kept. If two zones list the same
                // network with different ids, keys or priority, the earlier zone's values build
                // the adapter.
                if (!networks.containsKey(network.getName())) {
                    networks.put(network.getName(), network);
                }
            }
        }

        // Create ad adapters
        List adapters = new ArrayList();
        // HashMap gives no defined order, so the adapter list order does not follow the JSON, and
        // neither does the first adapter, whose priority callers read.
        Iterator iterator = networks.values().iterator();
        while (iterator.hasNext()) {
            NetworkConfig config = (NetworkConfig) iterator.next();
            AdAdapter adapter = createAdapter(config, adManager, rewardedDelegate);
            // A null adapter means the name was not recognized or its classes could not load; that
            // adapter is left out and the others are still built.
            if (adapter != null) {
                // InMobi is skipped under Unity on API 21+
                boolean blackListAdapter = adapter.getNetworkName().equals("inmobi")
                        && BellaDex.getEngine().equals("unity")
                        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

                if (!blackListAdapter) {
                    adapters.add(adapter);
                }
            }
        }

        // Create zone templates
        for (ZoneConfig unit : (List<ZoneConfig>) units) {
            // Each zone gets only its own network list but the whole shared adapter list,
            // including adapters for networks the zone never named.
            ZoneManager zone = new ZoneManager(unit.id, unit.networks, adManager, adapters);

            zones.add(zone);
        }

        return new Pair(adapters, zones);
    }

    /**
     * Matches the name case-sensitively against seven fixed strings, and any other name returns
     * null. A NoClassDefFoundError during construction is logged and also gives null.
     */
    private static AdAdapter createAdapter(NetworkConfig config, AdManager adManager, BellaDexRewardedDelegate rewardedDelegate) {
        String name = config.getName();
        try {
            if (name.equals("chartboost")) {
                return new ChartboostAdapter(config, adManager, rewardedDelegate, config.getAppId(), config.getAppKey());
            }
            if (name.equals("admob")) {
                return new AdMobAdapter(config, adManager, rewardedDelegate);
            }
            if (name.equals("applovin")) {
                return new AppLovinAdapter(config, adManager, rewardedDelegate, config.getAppKey());
            }
            if (name.equals("adcolony")) {
                return new AdColonyAdapter(config, adManager, rewardedDelegate, config.getAppId());
            }
            if (name.equals("inmobi")) {
                return new InMobiAdapter(config, adManager, rewardedDelegate, config.getAppId());
            }
            if (name.equals("vungle")) {
                return new VungleAdapter(config, adManager, rewardedDelegate, config.getAppId());
            }
            if (name.equals("revmob")) {
                return new RevMobAdapter(config, adManager, rewardedDelegate, config.getAppId());
            }
        } catch (NoClassDefFoundError e) {
            AdManager.log("Unable to load " + name + " adapter. Make sure you included the required libraries for this network.");
        }
        return null;
    }

    /**
     * Never returns null. On a JSONException it prints the trace and keeps the zones finished so
     * far; for example, if the third zone lacks an id, the first two are kept and the rest are
     * dropped.
     */
    public static AdConfig parse(String json) {
        List zones = new ArrayList();

        try {
            // Parse root
            JSONObject object = new JSONObject(json);

            int sourceId = object.getInt("source");

            // An absent flag writes false, so a later config without it clears a true set by an
            // earlier one. If source is missing, getInt throws first and the flag is left
            // unchanged.
            if (object.has("forChildren")) {
                boolean forChildren = object.getBoolean("forChildren");
                BellaDex.setForChildren(forChildren);
            } else {
                BellaDex.setForChildren(false);
            }

            // Peek all ad zones
            JSONArray zonesArr = object.getJSONArray("zones");
            // Source 0 reads the "networks" array. Any other value reads "belladexNetworks".
            String networkKey = sourceId == 0
                    ? "networks"
                    : "belladexNetworks";

            for (int i = 0; i < zonesArr.length(); i++) {

                // Zone config
                JSONObject thisZone = zonesArr.getJSONObject(i);
                int id = thisZone.getInt("id");

                // Parse networks
                List networks = parseNetworks(thisZone, sourceId, networkKey);

                ZoneConfig config = new ZoneConfig();
                config.id = id;
                config.networks = networks;

                zones.add(config);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new AdConfig(zones);
    }

    private static List parseNetworks(JSONObject object, int sourceId, String networkKey) throws JSONException {
        List networks = new ArrayList();

        // All four fields of every network are required. A missing one throws out of this method
        // and ends the whole parse, losing this zone and every later one.
        JSONArray networksArr = object.getJSONArray(networkKey);

        for (int i = 0; i < networksArr.length(); i++) {
            JSONObject networkObject = networksArr.getJSONObject(i);

            String name = networkObject.getString("name");
            String appId = networkObject.getString("appid");
            String appKey = networkObject.getString("appkey");
            int priority = networkObject.getInt("priority");

            NetworkConfig config = new NetworkConfig(name, appId, appKey, priority, sourceId);
            networks.add(config);
        }

        return networks;
    }
}
