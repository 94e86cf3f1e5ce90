package com.belladex.ads;

/**
 * A lifecycle or show call that BellaDex runs at once, or queues until setup ends.
 */
interface Action {

    void run();
}
