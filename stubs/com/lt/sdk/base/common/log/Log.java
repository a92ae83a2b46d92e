/*
 * Stand-in for the host's base SDK logger: writes to android.util.Log under one tag.
 */
package com.lt.sdk.base.common.log;

public class Log {

    private static final String TAG = "LTSDK";

    public static void e(String msg) {
        android.util.Log.e(TAG, msg);
    }
}
