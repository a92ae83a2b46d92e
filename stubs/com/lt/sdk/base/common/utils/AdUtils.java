/*
 * Stand-in for the host's base SDK ad helpers: a custom ad container is a new FrameLayout put on
 * the activity's content.
 */
package com.lt.sdk.base.common.utils;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class AdUtils {

    public static FrameLayout generateCustomAdContainer(Activity activity, FrameLayout.LayoutParams params) {
        FrameLayout container = new FrameLayout(activity);
        activity.addContentView(container, params);
        return container;
    }

    public static void destroySelf(ViewGroup view) {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
    }
}
