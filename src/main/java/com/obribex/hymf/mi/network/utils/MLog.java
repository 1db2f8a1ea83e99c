/*
 * Passes error messages to Android's Log.e under the caller's tag.
 */
package com.obribex.hymf.mi.network.utils;

import android.util.Log;

public class MLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
