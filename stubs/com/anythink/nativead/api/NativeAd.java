/*
 * Stand-in for the ad network SDK's native ad (an ad service, not rebuilt). A self-rendered ad
 * puts the app's view into the container; an express ad puts a plain view of its own showing the
 * title, sized by the key_width and key_height extras of its request. Both get the network's
 * close control, and the impression follows prepare on the main looper.
 */
package com.anythink.nativead.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * renderAdContainer has to run before prepare, which sets the click handler on the close view made
 * there. prepare sends clicks on the info's click list, plus the app-info, permission and privacy
 * lists of an ATNativePrepareExInfo, to the event listener, and when info is null it uses the
 * express view instead. destory cancels an impression still pending and drops both listeners.
 */
public class NativeAd {

    private final Context context;
    private final ATAdInfo adInfo;
    private final AdServer.Ad ad;
    private final Map<String, Object> localExtra;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ATNativeEventListener eventListener;
    private ATNativeDislikeListener dislikeListener;
    private View expressView;
    private View closeView;

    NativeAd(Context context, String placementId, AdServer.Ad ad, Map<String, Object> localExtra) {
        this.context = context;
        this.adInfo = new ATAdInfo(placementId);
        this.ad = ad;
        this.localExtra = localExtra;
    }

    public boolean isNativeExpress() {
        return ad.express;
    }

    public ATAdInfo getAdInfo() {
        return adInfo;
    }

    public ATNativeMaterial getAdMaterial() {
        return ad.material;
    }

    public void setNativeEventListener(ATNativeEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener dislikeListener) {
        this.dislikeListener = dislikeListener;
    }

    public void renderAdContainer(ATNativeAdView container, View selfRenderView) {
        if (ad.express) {
            TextView view = new TextView(context);
            view.setText(ad.material.getTitle());
            view.setTextColor(Color.BLACK);
            view.setBackgroundColor(0xFFFFF59D);
            expressView = view;
            container.addView(view, new FrameLayout.LayoutParams(
                    (int) localExtra.getOrDefault("key_width", ViewGroup.LayoutParams.WRAP_CONTENT),
                    (int) localExtra.getOrDefault("key_height", ViewGroup.LayoutParams.WRAP_CONTENT)));
        } else {
            container.addView(selfRenderView);
        }
        TextView close = new TextView(context);
        close.setText("Close");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.DKGRAY);
        closeView = close;
        container.addView(close, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void prepare(ATNativeAdView container, ATNativePrepareInfo info) {
        List<View> clickViews = new ArrayList<>();
        if (info == null) {
            clickViews.add(expressView);
        } else {
            clickViews.addAll(info.clickViewList);
            if (info instanceof ATNativePrepareExInfo) {
                ATNativePrepareExInfo exInfo = (ATNativePrepareExInfo) info;
                clickViews.addAll(exInfo.appInfoClickViewList);
                clickViews.addAll(exInfo.permissionClickViewList);
                clickViews.addAll(exInfo.privacyClickViewList);
            }
        }
        for (View view : clickViews) {
            view.setOnClickListener(v -> {
                if (eventListener != null) {
                    eventListener.onAdClicked(container, adInfo);
                }
            });
        }
        closeView.setOnClickListener(v -> {
            if (dislikeListener != null) {
                dislikeListener.onAdCloseButtonClick(container, adInfo);
            }
        });
        handler.post(() -> {
            if (eventListener != null) {
                eventListener.onAdImpressed(container, adInfo);
            }
        });
    }

    public void destory() {
        handler.removeCallbacksAndMessages(null);
        eventListener = null;
        dislikeListener = null;
    }
}
