package com.belladex.adapter;

import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;

/**
 * Registered once for all AdColony rewards. It forwards only successful rewards, with the amount
 * AdColony reports.
 */
final class ColonyRewardCallback implements AdColonyRewardListener
{
    private AdColonyAdapter adapter;

    ColonyRewardCallback(AdColonyAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public final void onReward(AdColonyReward adColonyReward) {

        //Query the AdColonyReward object to determine if the reward was successful
        //and get the details of the reward
        if(adColonyReward.success()) {

            adapter.notifyRewardEarned(adColonyReward.getRewardAmount());
        }
    }

}
