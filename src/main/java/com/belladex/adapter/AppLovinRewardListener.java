/*
 * Handles reward validation for rewarded shows. Only a verified reward reaches the adapter, as
 * notifyRewardEarned with an amount taken from the response map. The quota, rejection,
 * validation-failure and decline callbacks do nothing.
 */
package com.belladex.adapter;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdRewardListener;

import java.util.Map;

final class AppLovinRewardListener implements AppLovinAdRewardListener
{
    private AppLovinAdapter owner;

    AppLovinRewardListener(AppLovinAdapter owner)
    {
        this.owner = owner;
    }

    @Override
    public final void userRewardVerified(AppLovinAd appLovinAd, Map map)
    {
        // The "amount" entry is cast to String, parsed as a double and truncated toward zero; for
        // example, "2.5" gives 2 and "10" gives 10.
        int amount = Double.valueOf((String) map.get("amount")).intValue();

        owner.notifyRewardEarned(amount);
    }

    @Override
    public final void userOverQuota(AppLovinAd appLovinAd, Map map)
    {

    }

    @Override
    public final void userRewardRejected(AppLovinAd appLovinAd, Map map)
    {
    }

    @Override
    public final void validationRequestFailed(AppLovinAd appLovinAd, int code)
    {
    }

    @Override
    public final void userDeclinedToViewAd(AppLovinAd appLovinAd)
    {
    }
}
