/*
 * Stand-in for the host's base SDK: the current Application is that of the main activity.
 */
package com.lt.sdk.base.app;

import android.app.Application;

import com.lt.sdk.base.pub.SDKPlatform;

public class ApplicationHolder {

    public static Application getCurrApplication() {
        return SDKPlatform.getInstance().getMainActivity().getApplication();
    }
}
