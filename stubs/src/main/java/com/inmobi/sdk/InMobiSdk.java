// Stand-in for the InMobi SDK, which can't be had here.
package com.inmobi.sdk;

import android.content.Context;
import android.util.Log;

public class InMobiSdk {

    public static void init(Context context, String accountId) {
        Log.i("InMobi", "init " + accountId);
    }
}
