/*
 * The start of this hosted library: it does the host app's part, under Robolectric, and nothing
 * more. It hands an activity to the base SDK, puts ads into the ad network stand-in's table,
 * drives each ad handle as a host would, acts as a user (watch, click, close) and prints every
 * callback it hears. Run it with the README's start command; it asserts nothing.
 */
package com.lt.sdk.ad.toponxiaomi.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.anythink.core.api.ATAdAppInfo;
import com.anythink.core.api.AdServer;
import com.anythink.nativead.api.ATNativeMaterial;
import com.lt.sdk.ad.toponxiaomi.TopOnXiaomiAdCtrl;
import com.lt.sdk.ad.toponxiaomi.TopOnXiaomiAdHandle;
import com.lt.sdk.ad.toponxiaomi.ad.NativeBannerAd;
import com.lt.sdk.ad.toponxiaomi.ad.TemplateBannerAd;
import com.lt.sdk.ad.toponxiaomi.ad.VideoAd;
import com.lt.sdk.base.pub.SDKPlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HostExample {

    private Activity activity;

    @Test
    public void run() {
        // setup() takes the activity through create, start and resume, so its window and decor
        // view exist before find() searches them.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SDKPlatform.getInstance().setMainActivity(activity);

        // The 15000 is the video's length in milliseconds, and false means it plays.
        // "video_unfilled" below has no entry in the table, so its load fails and the handle
        // retries with "video_backup" from the second list.
        AdServer.putVideo("video_backup", 15000, false);
        TopOnXiaomiAdCtrl.getInstance().setVideoIdList2(new String[]{"video_backup"});

        say("rewarded video: load an id with no ad, so the second id list takes over");
        VideoAd video = new VideoAd();
        video.init(new Printer("video"));
        video.load("video_unfilled");
        // idle() runs what the load posted to the main looper, including the retry. The result has
        // to arrive before show(), or show() would find no ready video.
        idle();
        say("rewarded video: show, click the video, watch it to the end, close it");
        video.show();
        idle();
        ((View) find("Close").getParent()).performClick();
        // This advances the main looper's clock by the full 15000 ms, so the video has ended
        // before Close is pressed and the close reports a reward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        find("Close").performClick();

        ATNativeMaterial material = new ATNativeMaterial();
        material.title = "Space Race";
        material.descriptionText = "Race to the stars";
        material.callToActionText = "Install";
        material.mainImageUrl = "https://example.test/main.png";
        material.adAppInfo = new ATAdAppInfo("Space Race", "1.2", "Star Games",
                "https://example.test/function", "https://example.test/permissions", "https://example.test/privacy");
        // With express false the ad is self-rendered, which NativeBannerAd accepts. mainImageUrl
        // fills the image area, and adAppInfo fills the app info views.
        AdServer.putNative("native_banner", false, material);

        say("native banner: load, show at the bottom, click Install");
        NativeBannerAd nativeBanner = new NativeBannerAd();
        nativeBanner.init(new Printer("native banner"));
        nativeBanner.load("native_banner");
        idle();
        nativeBanner.show();
        idle();
        // "Install" is the call-to-action button, and clicking it reports a click and hides the
        // banner.
        find("Install").performClick();

        // TemplateBannerAd needs express set; a self-rendered ad fails its load.
        AdServer.putNative("template_banner", true, material);
        say("template banner: load, show in the host's container, close it");
        TemplateBannerAd templateBanner = new TemplateBannerAd();
        templateBanner.init(new Printer("template banner"));
        templateBanner.load("template_banner");
        idle();
        templateBanner.show();
        idle();
        find("Close").performClick();
    }

    private void idle() {
        // idle() runs only the messages that are due now. Delayed ones wait, which is why the
        // video's end needs idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last view on screen that shows this text, as a user would find it. */
    private View find(String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // The last match is taken because views from ads shown earlier in the run, such as the
        // video's Close, may still be in the window.
        return found.get(found.size() - 1);
    }

    private static void say(String line) {
        System.out.println("== " + line);
    }

    /** The host's callback: prints what it hears. */
    private static class Printer implements TopOnXiaomiAdHandle.AdCallback {

        /**
         * The name prefixes each printed line, so the output of the three handles can be told
         * apart.
         */
        private final String name;

        Printer(String name) {
            this.name = name;
        }

        @Override
        public void onLoad(boolean success, String msg) {
            System.out.println("[" + name + "] onLoad success=" + success + " msg=" + msg);
        }

        @Override
        public void onShow(boolean success, String msg) {
            System.out.println("[" + name + "] onShow success=" + success + " msg=" + msg);
        }

        @Override
        public void onHide() {
            System.out.println("[" + name + "] onHide");
        }

        @Override
        public void onClick() {
            System.out.println("[" + name + "] onClick");
        }

        @Override
        public void onClose() {
            System.out.println("[" + name + "] onClose");
        }

        @Override
        public void onReward(boolean reward) {
            System.out.println("[" + name + "] onReward reward=" + reward);
        }
    }
}
