package com.lt.sdk.ad.toponxiaomi.ad;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.lt.sdk.ad.toponxiaomi.TopOnXiaomiAdHandle;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's callback in the tests: writes down each callback it hears, in order.
 */
class Recorder implements TopOnXiaomiAdHandle.AdCallback {

    final List<String> events = new ArrayList<>();

    @Override
    public void onLoad(boolean success, String msg) {
        events.add("load " + success + " " + msg);
    }

    @Override
    public void onShow(boolean success, String msg) {
        events.add("show " + success + " " + msg);
    }

    @Override
    public void onHide() {
        events.add("hide");
    }

    @Override
    public void onClick() {
        events.add("click");
    }

    @Override
    public void onClose() {
        events.add("close");
    }

    @Override
    public void onReward(boolean reward) {
        events.add("reward " + reward);
    }

    /** Runs the results that the stand-ins posted to the main looper. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The only view under root that shows this text. */
    static View viewWithText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        if (found.size() != 1) {
            throw new AssertionError(found.size() + " views show " + text);
        }
        return found.get(0);
    }
}
