/*
 * Stand-in for the host's base SDK entry point: it only keeps the main activity that the host
 * hands it.
 */
package com.lt.sdk.base.pub;

import android.app.Activity;

public class SDKPlatform {

    private static final SDKPlatform instance = new SDKPlatform();

    private Activity mainActivity;

    public static SDKPlatform getInstance() {
        return instance;
    }

    public Activity getMainActivity() {
        return mainActivity;
    }

    public void setMainActivity(Activity mainActivity) {
        this.mainActivity = mainActivity;
    }
}
