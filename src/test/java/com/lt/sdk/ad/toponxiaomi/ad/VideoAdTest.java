/*
 * Tests VideoAd against AdServer's table and a Recorder. It covers a video watched to the end, a
 * show that comes too early or fails, a close before the end, and a failed load retrying the ids
 * of TopOnXiaomiAdCtrl's second list.
 */
package com.lt.sdk.ad.toponxiaomi.ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.anythink.core.api.AdServer;
import com.lt.sdk.ad.toponxiaomi.TopOnXiaomiAdCtrl;
import com.lt.sdk.base.pub.SDKPlatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VideoAdTest {

    private Activity activity;
    private final Recorder host = new Recorder();
    private final VideoAd video = new VideoAd();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SDKPlatform.getInstance().setMainActivity(activity);
        // TopOnXiaomiAdCtrl keeps a single static instance. Resetting it keeps another test's
        // second list out of this test's loads.
        TopOnXiaomiAdCtrl.getInstance().setVideoIdList2(new String[0]);
        AdServer.putVideo("video", 15000, false);
    }

    private void clickClose() {
        Recorder.viewWithText(activity.getWindow().getDecorView(), "Close").performClick();
    }

    @Test
    public void watchedToTheEndRewardsAndHides() {
        video.init(host);
        video.load("video");
        Recorder.idle();
        video.show();
        Recorder.idle();
        // This advances the looper by the 15000 ms length that was put in, so Close reports reward
        // true.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        clickClose();

        assertEquals(Arrays.asList("load true null", "show true null", "close", "reward true", "hide"), host.events);
    }

    @Test
    public void showFailsUnlessReadyOrPlayingAndEarlyCloseGivesNoReward() {
        AdServer.putVideo("broken", 15000, true);
        video.init(host);
        video.show();
        video.load("video");
        Recorder.idle();
        video.show();
        Recorder.idle();
        ((View) Recorder.viewWithText(activity.getWindow().getDecorView(), "Close").getParent()).performClick();
        clickClose();
        video.show();
        video.load("broken");
        Recorder.idle();
        video.show();
        Recorder.idle();

        // Tracing the calls: show before any load fails; the click on the video reports click;
        // Close before the end gives close, reward false and hide; show after that fails; "broken"
        // loads but its show fails, naming the placement.
        assertEquals(Arrays.asList("show false videoAd is null or not ready", "load true null", "show true null",
                "click", "close", "reward false", "hide", "show false videoAd is null or not ready",
                "load true null", "show false ATAdInfo{placementId=broken}"), host.events);
    }

    @Test
    public void failedLoadGoesOnWithTheSecondIdListUntilItIsUsedUp() {
        TopOnXiaomiAdCtrl.getInstance().setVideoIdList2(new String[]{"missing2", "video"});
        video.init(host);
        video.load("missing1");
        Recorder.idle();
        video.load("missing1");
        Recorder.idle();
        TopOnXiaomiAdCtrl.getInstance().setVideoIdList2(new String[]{"missing2"});
        video.load("missing1");
        Recorder.idle();

        // Tracing the loads: "missing1" fails, "missing2" fails, and "video" succeeds. The second
        // load starts the list over because load() resets the index, so it also succeeds. With
        // only "missing2" in the list, the list runs out and the error reported is that of
        // "missing2".
        assertEquals(Arrays.asList("load true null", "load true null",
                "load false AdError{code=4001, desc=no ad for placement missing2}"), host.events);
    }
}
