/*
 * Loads a template (express) native ad through ATNative and shows it as a small bottom-centered
 * banner inside a container supplied by AdUtils. doInit captures the activity and orientation,
 * doLoad requests the ad sized for that orientation, doShow builds the ATNativeAdView and places
 * it, and doHide destroys the view, the ad and the container. Show success is reported only when
 * the SDK reports an impression, and a click or close ends the banner through hide().
 */
package com.lt.sdk.ad.toponxiaomi.ad;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.lt.sdk.ad.toponxiaomi.TopOnXiaomiAdHandle;
import com.lt.sdk.base.app.ApplicationHolder;
import com.lt.sdk.base.common.log.Log;
import com.lt.sdk.base.common.utils.AdUtils;
import com.lt.sdk.base.control.AdControl;
import com.lt.sdk.base.pub.SDKPlatform;

import java.util.HashMap;
import java.util.Map;

/**
 * 模板Banner广告实现类
 */
public class TemplateBannerAd extends TopOnXiaomiAdHandle {

    /**
     * Main activity from doInit, used for views, resources and dp conversion.
     */
    private Activity context;
    private NativeAd nativeAd;
    /**
     * Created in createView on each show and destroyed and nulled in doHide.
     */
    private ATNativeAdView mATNativeAdView;
    private ATNative atNative ;
    /**
     * Holder from AdUtils; kept so doHide can empty and remove it.
     */
    private ViewGroup adContainer;

    /**
     * Read once in doInit; both the requested ad size and the on-screen size depend on it.
     */
    private boolean isPortrait = false;
    private DisplayMetrics dm;

    @Override
    protected void doInit() {
        super.doInit();
        context = SDKPlatform.getInstance().getMainActivity();
        WindowManager wm = (WindowManager) ApplicationHolder.getCurrApplication().getSystemService(Context.WINDOW_SERVICE);

        dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        isPortrait = AdControl.getInstance().isPortrait();
    }

    @Override
    protected void doLoad(String id) {
        super.doLoad(id);
        // Releases the previous ad before a new request replaces it.
        if (nativeAd != null) {
            nativeAd.destory();
        }
        atNative = new ATNative(context, id, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                nativeAd = atNative.getNativeAd();
                if (nativeAd == null) {
                    onLoad(false, "atNative.getNativeAd() is null");
                    return;
                }
                // Only express ads are accepted here; a self-rendered ad is logged and reported as
                // a failed load.
                if (nativeAd.isNativeExpress()) {
                    /**
                     * 模版类型的Native广告需要通过ATNativeAdView进行渲染和事件监听。
                     */
                    adInfo = nativeAd.getAdInfo();
                    Log.e("adInfo:" + adInfo.toString());
                    onLoad(true, null);
                } else {
                    Log.e("nativeAd is not native express ad, please check ad id");
                    onLoad(false, null);
                }
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                onLoad(false, adError.getFullErrorInfo());

            }
        });

        // The render size sent to the SDK matches the on-screen size used in doShow: portrait 130
        // by 80 dp, landscape 100 by 60 dp, e.g. 390 by 240 px at density 3.0.
        Map<String, Object> localMap = new HashMap<>();
        //模板渲染宽高
        localMap.put("key_width", dip2px(context, isPortrait ? 130 : 100));
        localMap.put("key_height", dip2px(context, isPortrait ? 80 : 60));

        localMap.put("tt_image_height", 0);

        localMap.put("gdtad_height", -2);

        atNative.setLocalExtra(localMap);
        atNative.makeAdRequest();
    }

    @Override
    protected void doShow() {
        super.doShow();
        // doHide nulls nativeAd, so a show after hide without a new load reports failure here.
        if (nativeAd == null) {
            onShow(false, "nativeAd is null");
            return;
        }

        // The ad view must exist before it is added to the container below.
        createView();
        FrameLayout.LayoutParams params;

        params = new FrameLayout.LayoutParams(
                dip2px(context, isPortrait ? 130 : 100),
                dip2px(context, isPortrait ? 80 : 60)
        );
        params.gravity = Gravity.BOTTOM| Gravity.CENTER_HORIZONTAL;
        // Uses the same size and bottom-center gravity as the ad view; the container is then
        // emptied so it holds only this ad.
        adContainer = AdUtils.generateCustomAdContainer(context, params);
        adContainer.removeAllViews();

        adContainer.addView(mATNativeAdView, params);
    }

    @Override
    protected void doHide() {
        super.doHide();
        // Destroys everything shown, so each new display needs a fresh load.
        if(mATNativeAdView != null) {
            mATNativeAdView.destory();
            mATNativeAdView = null;
        }
        if(nativeAd != null) {
            nativeAd.destory();
            nativeAd = null;
        }

        if(adContainer != null) {
            adContainer.removeAllViews();
            AdUtils.destroySelf(adContainer);
            adContainer = null;
        }

        onHide();
    }

    private void createView() {
        // A new view per show; the listeners are set before render and prepare.
        mATNativeAdView = new ATNativeAdView(context);
        nativeAd.setNativeEventListener(new ATNativeEventListener() {
            // Show success comes from this impression callback, not from doShow.
            @Override
            public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                //此回调表示native广告展示成功
                onShow(true, null);
            }

            // A click counts as both click and close and then hides the banner.
            @Override
            public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                //此回调表示native广告被点击
                onClick();
                onClose();
                hide();
            }

            @Override
            public void onAdVideoStart(ATNativeAdView atNativeAdView) {
                //此回调表示视频播放开始
            }

            @Override
            public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
                //此回调表示视频播放结束
            }

            @Override
            public void onAdVideoProgress(ATNativeAdView atNativeAdView, int i) {
                //此回调表示视频播放的进度
            }
        });

        nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
            @Override
            public void onAdCloseButtonClick(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                //此回调表示native广告的关闭按钮被点击
                onClose();
                hide();

            }

        });

        LayoutInflater inflate = LayoutInflater.from(context);
        View selfRenderView = inflate.inflate(context.getResources().getIdentifier("template_banner_layout", "layout", context.getPackageName()), null);
        mATNativeAdView.addView(selfRenderView);
        // The template draws its own content, so no prepare info or click list is passed.
        nativeAd.renderAdContainer(mATNativeAdView, null);
        nativeAd.prepare(mATNativeAdView, null);
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
