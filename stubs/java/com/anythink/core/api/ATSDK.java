/*
 * Stand-in for the TaKu (AnyThink) ad SDK, which no reachable registry serves: only the members
 * that the app calls. It records the app id and key; every ad load answers on the main looper and
 * fills when the SDK was initialised with a non-empty id and key and the placement id is non-empty.
 */
package com.anythink.core.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

public class ATSDK {
    private static final String TAG = "ATSDK";
    private static String appId;
    private static String appKey;

    public static void init(Context context, String id, String key) {
        appId = id;
        appKey = key;
        Log.d(TAG, "init appId=" + id);
    }

    public static void setNetworkLogDebug(boolean debug) {
        Log.d(TAG, "setNetworkLogDebug " + debug);
    }

    public static void integrationChecking(Context context) {
        Log.d(TAG, "integrationChecking " + context.getPackageName());
    }

    public static void setPersonalizedAdStatus(int status) {
        Log.d(TAG, "setPersonalizedAdStatus " + status);
    }

    /** Why a load for this placement can't fill, or null when it fills. */
    public static AdError loadError(String placementId) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            return new AdError("2001", "SDK not initialised with an app id and key");
        }
        if (TextUtils.isEmpty(placementId)) {
            return new AdError("2002", "placement id is empty");
        }
        return null;
    }

    /** Ad callbacks are answered on the main looper. */
    public static void answer(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    /** A shown ad: one solid block with a word on it. */
    public static TextView placeholder(Context context, String word, int background) {
        TextView view = new TextView(context);
        view.setText(word);
        view.setTextColor(0xFFFFFFFF);
        view.setBackgroundColor(background);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
        return view;
    }
}
