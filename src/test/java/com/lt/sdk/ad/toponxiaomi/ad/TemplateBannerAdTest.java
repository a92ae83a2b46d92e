/*
 * Tests TemplateBannerAd against AdServer's table and a Recorder. Each test loads and shows the
 * express ad "template" and checks the container the handle adds to the activity's content view.
 * It covers the ad's size in portrait and landscape, a click that ends the ad, and the results of
 * a self-rendered load and of showing after a close.
 */
package com.lt.sdk.ad.toponxiaomi.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.AdServer;
import com.anythink.nativead.api.ATNativeMaterial;
import com.lt.sdk.base.pub.SDKPlatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TemplateBannerAdTest {

    private Activity activity;
    private ViewGroup content;
    private final Recorder host = new Recorder();
    private final TemplateBannerAd banner = new TemplateBannerAd();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        content = activity.findViewById(android.R.id.content);
        SDKPlatform.getInstance().setMainActivity(activity);
        ATNativeMaterial material = new ATNativeMaterial();
        material.title = "Space Race";
        // Both ids hold the same material and differ only in express, so "selfRendered" fails only
        // because it is not a template.
        AdServer.putNative("template", true, material);
        AdServer.putNative("selfRendered", false, material);
        banner.init(host);
    }

    /** Loads and shows the template ad, and returns the host's container. */
    private ViewGroup show() {
        banner.load("template");
        Recorder.idle();
        banner.show();
        Recorder.idle();
        // The host's container is the newest child of the content view, and the ad view is its
        // first child.
        return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
    }

    private void assertSize(int widthDp, int heightDp, View view) {
        assertEquals(TemplateBannerAd.dip2px(activity, widthDp), view.getLayoutParams().width);
        assertEquals(TemplateBannerAd.dip2px(activity, heightDp), view.getLayoutParams().height);
    }

    @Test
    public void showsInTheHostContainerAndAClickEndsIt() {
        ViewGroup container = show();
        View adView = container.getChildAt(0);
        // Portrait gives 130 by 80 dp.
        assertSize(130, 80, adView);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) adView.getLayoutParams()).gravity);
        assertEquals(Arrays.asList("load true null", "show true null"), host.events);

        // A click on the ad reports click, close and hide in that order, and removes both the
        // container and the ad view.
        Recorder.viewWithText(container, "Space Race").performClick();

        assertEquals(Arrays.asList("load true null", "show true null", "click", "close", "hide"), host.events);
        assertNull(container.getParent());
        assertNull(adView.getParent());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeRequestsAndShowsTheSmallerSize() {
        ViewGroup container = show();
        // The "land" qualifier gives 100 by 60 dp, both on the ad view and on the view showing the
        // title.
        assertSize(100, 60, container.getChildAt(0));
        assertSize(100, 60, Recorder.viewWithText(container, "Space Race"));
    }

    @Test
    public void selfRenderedFailsNetworkCloseHidesAndShowAfterHideFails() {
        banner.load("selfRendered");
        Recorder.idle();
        // The failed self-rendered load leaves the handle usable, and show() reloads "template".
        // The network's Close then gives close and hide.
        Recorder.viewWithText(show(), "Close").performClick();
        banner.show();

        // After a close the handle no longer holds the ad, so show() fails with that message.
        assertEquals(Arrays.asList("load false null", "load true null", "show true null", "close", "hide",
                "show false nativeAd is null"), host.events);
    }
}
