/*
 * Stand-in for the ad network SDK's native ad loader (an ad service, not rebuilt): a request is
 * answered later on the main looper with the native ad that AdServer holds for the placement id.
 */
package com.anythink.nativead.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.AdServer;

import java.util.HashMap;
import java.util.Map;

public class ATNative {

    private final Context context;
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Map<String, Object> localExtra = new HashMap<>();
    private NativeAd nativeAd;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public void makeAdRequest() {
        AdServer.Ad served = AdServer.serve(placementId, false);
        handler.post(() -> {
            if (served == null) {
                listener.onNativeAdLoadFail(AdServer.noFill(placementId));
                return;
            }
            nativeAd = new NativeAd(context, placementId, served, localExtra);
            listener.onNativeAdLoaded();
        });
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }
}
