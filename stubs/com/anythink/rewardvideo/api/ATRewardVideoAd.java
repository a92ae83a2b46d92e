/*
 * Stand-in for the ad network SDK's rewarded video (an ad service, not rebuilt): it loads what
 * AdServer holds for the placement id and "plays" it as a plain full-screen view with a Close
 * control, for the length that was put in. Every result comes later on the main looper.
 */
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.AdServer;

/**
 * load asks AdServer at once but stores the ad and calls the listener in a later post, so
 * isAdReady is false until then and again after show, and show needs a loaded ad. Tapping Close
 * cancels the end post, so a video closed before ad.videoMillis gives neither play end nor reward.
 */
public class ATRewardVideoAd {

    private final String placementId;
    private final ATAdInfo adInfo;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ATRewardVideoListener listener;
    private AdServer.Ad ad;
    private boolean shown;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
        this.adInfo = new ATAdInfo(placementId);
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        AdServer.Ad served = AdServer.serve(placementId, true);
        handler.post(() -> {
            if (served == null) {
                listener.onRewardedVideoAdFailed(AdServer.noFill(placementId));
                return;
            }
            ad = served;
            shown = false;
            listener.onRewardedVideoAdLoaded();
        });
    }

    public boolean isAdReady() {
        return ad != null && !shown;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(isAdReady() ? adInfo : null);
    }

    public void show(Activity activity) {
        shown = true;
        if (ad.failsToPlay) {
            handler.post(() -> listener.onRewardedVideoAdPlayFailed(new AdError("5001", "video failed to play"), adInfo));
            return;
        }
        FrameLayout player = new FrameLayout(activity);
        player.setBackgroundColor(Color.BLACK);
        player.setOnClickListener(v -> listener.onRewardedVideoAdPlayClicked(adInfo));

        Runnable end = () -> {
            listener.onRewardedVideoAdPlayEnd(adInfo);
            listener.onReward(adInfo);
        };
        TextView close = new TextView(activity);
        close.setText("Close");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.DKGRAY);
        close.setOnClickListener(v -> {
            handler.removeCallbacks(end);
            ((ViewGroup) player.getParent()).removeView(player);
            listener.onRewardedVideoAdClosed(adInfo);
        });
        player.addView(close, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        activity.addContentView(player, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        handler.post(() -> listener.onRewardedVideoAdPlayStart(adInfo));
        handler.postDelayed(end, ad.videoMillis);
    }
}
