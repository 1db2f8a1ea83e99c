/*
 * Initializes ATSDK at most once per process, turning on its debug logging and integration check
 * first.
 */
package com.obribex.hymf.mi.utils;

import android.content.Context;
import android.util.Log;

import com.anythink.core.api.ATSDK;

public class SDKUtil {
    private static final String TAG = "SDKUtil";
    public static boolean isInitialized = false;

    public static void initSDK(Context context, String appId, String appKey) {
        if (isInitialized) return;
        // The flag is set before init runs, so a second call returns early even if the first one
        // threw.
        isInitialized = true;

        ATSDK.setNetworkLogDebug(true);

        ATSDK.integrationChecking(context.getApplicationContext());

        ATSDK.setPersonalizedAdStatus(1);

        ATSDK.init(context, appId, appKey);
        Log.d(TAG, "initSDK: ");
    }
}
