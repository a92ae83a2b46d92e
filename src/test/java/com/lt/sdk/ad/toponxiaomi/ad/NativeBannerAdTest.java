/*
 * Tests NativeBannerAd against AdServer's table and a Recorder. Each test puts a native ad in the
 * table, loads it and shows it, idling the main looper after each step. It then inspects the
 * banner added to the activity's content view and the ordered list of callbacks. The tests cover
 * the banner's placement and text, which loads count as failures, the two ways of closing, how the
 * image area is chosen, and the app info views.
 */
package com.lt.sdk.ad.toponxiaomi.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdAppInfo;
import com.anythink.core.api.AdServer;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeImageView;
import com.anythink.nativead.api.ATNativeMaterial;
import com.lt.sdk.ad.toponxiaomi.utils.MutiImageView;
import com.lt.sdk.base.pub.SDKPlatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class NativeBannerAdTest {

    private Activity activity;
    private ViewGroup content;
    /**
     * JUnit builds a new test object for each test method, so every test starts with an empty
     * event list and a fresh handle.
     */
    private final Recorder host = new Recorder();
    private final NativeBannerAd banner = new NativeBannerAd();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        content = activity.findViewById(android.R.id.content);
        SDKPlatform.getInstance().setMainActivity(activity);
        // init must run before load, because the handle passes every result straight to the
        // callback it was given.
        banner.init(host);
    }

    private static ATNativeMaterial material() {
        ATNativeMaterial material = new ATNativeMaterial();
        material.title = "Space Race";
        material.descriptionText = "Race to the stars";
        material.callToActionText = "Install";
        return material;
    }

    private void load(String id, boolean express, ATNativeMaterial material) {
        // putNative replaces any ad already put in under the id, so show() can reuse "native" with
        // changed material.
        AdServer.putNative(id, express, material);
        banner.load(id);
        Recorder.idle();
    }

    /** Loads and shows the ad, and returns the banner on the activity. */
    private ATNativeAdView show(ATNativeMaterial material) {
        load("native", false, material);
        banner.show();
        Recorder.idle();
        // A newly shown banner is the content view's last child. Each show() here loads again, so
        // earlier banners stay as earlier children.
        return (ATNativeAdView) content.getChildAt(content.getChildCount() - 1);
    }

    private View find(View banner, String name) {
        // The layout's ids are resolved by name in the activity's package.
        return banner.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    @Test
    public void showsAtTheBottomAndAClickReportsAndHides() {
        ATNativeMaterial material = material();
        material.mainImageUrl = "https://example.test/main.png";
        ATNativeAdView view = show(material);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.width);
        // The height is 100 dp converted with the display density and truncated; for example, a
        // density of 1.5 gives 150 px.
        assertEquals((int) (100 * activity.getResources().getDisplayMetrics().density), params.height);
        assertEquals("Space Race", ((TextView) find(view, "ad_title")).getText().toString());
        assertEquals("Race to the stars", ((TextView) find(view, "ad_desc")).getText().toString());
        assertEquals("Install", ((TextView) find(view, "ad_btn")).getText().toString());

        find(view, "ad_btn").performClick();

        // The button's click reports click and then hide, and the banner stays attached but GONE.
        assertEquals(Arrays.asList("load true null", "show true null", "click", "hide"), host.events);
        assertEquals(View.GONE, view.getVisibility());
    }

    @Test
    public void expressAdsAndNetworkFailuresAreFailedLoads() {
        // The express ad fails inside the handle with a null message. "unfilled" has nothing in
        // the table, so its failure carries the network's 4001 error text.
        load("express", true, material());
        banner.load("unfilled");
        Recorder.idle();

        assertEquals(Arrays.asList("load false null",
                "load false AdError{code=4001, desc=no ad for placement unfilled}"), host.events);
    }

    @Test
    public void layoutCloseHidesAndNetworkCloseAlsoDetachesAndShowAgainShows() {
        ATNativeAdView first = show(material());
        // The layout's own close hides the banner but leaves it attached, so the next show() only
        // makes it visible again, without a reload.
        find(first, "ad_close").performClick();
        assertEquals(View.GONE, first.getVisibility());
        assertSame(content, first.getParent());
        banner.show();
        assertEquals(View.VISIBLE, first.getVisibility());

        ATNativeAdView second = show(material());
        // The banner's last child is the network's close control. It reports the same close and
        // hide but also detaches the banner, and show() puts it back in content.
        second.getChildAt(second.getChildCount() - 1).performClick();
        assertNull(second.getParent());
        banner.show();
        assertSame(content, second.getParent());
        assertEquals(View.VISIBLE, second.getVisibility());

        assertEquals(Arrays.asList("load true null", "show true null", "close", "hide", "show true null",
                "load true null", "show true null", "close", "hide", "show true null"), host.events);
    }

    @Test
    public void mediaThenSeveralImagesThenTheMainImageElseNoImageArea() {
        ATNativeMaterial material = material();
        material.media = true;
        material.mainImageUrl = "https://example.test/main.png";
        FrameLayout area = (FrameLayout) find(show(material), "ad_img");
        // With media set, the area holds exactly a plain View, even though a main image URL is
        // also present.
        assertEquals(View.class, area.getChildAt(0).getClass());

        material.media = false;
        material.imageUrlList = Arrays.asList("https://example.test/1.png", "https://example.test/2.png");
        area = (FrameLayout) find(show(material), "ad_img");
        // Two or more URLs give a MutiImageView with one image per URL.
        assertEquals(2, ((MutiImageView) area.getChildAt(0)).getChildCount());

        material.imageUrlList = Collections.singletonList("https://example.test/main.png");
        area = (FrameLayout) find(show(material), "ad_img");
        // A one-item list does not take the several-images path. The main image is shown instead,
        // and its tag is its URL.
        assertEquals("https://example.test/main.png", ((ATNativeImageView) area.getChildAt(0)).getTag());

        // With no main image, the single listed URL is not shown either, and the area is hidden
        // and empty.
        material.mainImageUrl = null;
        area = (FrameLayout) find(show(material), "ad_img");
        assertEquals(View.GONE, area.getVisibility());
        assertEquals(0, area.getChildCount());
    }

    @Test
    public void appInfoViewsAreClickAreasAndAreHiddenWithoutAppInfo() {
        String[] names = {"ad_app_name", "ad_app_version", "ad_app_developer", "ad_app_function",
                "ad_app_permissions", "ad_app_privacy_url"};
        ATNativeMaterial material = material();
        material.adAppInfo = new ATAdAppInfo("Space Race", "1.2", "Star Games",
                "https://example.test/function", "https://example.test/permissions", "https://example.test/privacy");
        ATNativeAdView view = show(material);
        assertEquals("Star Games", ((TextView) find(view, "ad_app_developer")).getText().toString());
        for (String name : names) {
            // Each of the six views counts as a click on the ad, so six click and hide pairs
            // follow.
            find(view, name).performClick();
        }
        assertEquals(Arrays.asList("load true null", "show true null",
                "click", "hide", "click", "hide", "click", "hide", "click", "hide", "click", "hide"), host.events);

        material.adAppInfo = null;
        view = show(material);
        for (String name : names) {
            // The view name is the assertion message, so a failure names the view that stayed
            // visible.
            assertEquals(name, View.GONE, find(view, name).getVisibility());
        }
    }
}
