/*
 * Stand-in for the host's base SDK ad control: tells the main activity's current orientation.
 */
package com.lt.sdk.base.control;

import android.content.res.Configuration;

import com.lt.sdk.base.pub.SDKPlatform;

public class AdControl {

    private static final AdControl instance = new AdControl();

    public static AdControl getInstance() {
        return instance;
    }

    public boolean isPortrait() {
        return SDKPlatform.getInstance().getMainActivity().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT;
    }
}
