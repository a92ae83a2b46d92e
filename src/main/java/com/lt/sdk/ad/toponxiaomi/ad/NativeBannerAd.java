/*
 * Loads a self-rendered native ad through ATNative, draws its material into an app-supplied layout
 * and pins the result to the bottom of the main activity as a banner. doInit captures the
 * activity, and doLoad must run before doShow because only a successful load callback fills
 * nativeAd. doShow calls canvasView to inflate native_banner_layout, fill image, title,
 * description, button and app-info views, and hand them to the SDK for click tracking. The SDK's
 * click, close-button and in-layout close callbacks all end in hide(). Template (express) ads are
 * rejected at load time.
 */
package com.lt.sdk.ad.toponxiaomi.ad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdAppInfo;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeImageView;
import com.anythink.nativead.api.ATNativeMaterial;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.ATNativePrepareExInfo;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.api.NativeAd;
import com.lt.sdk.ad.toponxiaomi.TopOnXiaomiAdHandle;
import com.lt.sdk.ad.toponxiaomi.utils.MutiImageView;
import com.lt.sdk.base.app.ApplicationHolder;
import com.lt.sdk.base.common.log.Log;
import com.lt.sdk.base.common.utils.AdUtils;
import com.lt.sdk.base.pub.SDKPlatform;

import java.util.ArrayList;
import java.util.List;

/**
 * 原生Banner广告类
 */
public class NativeBannerAd extends TopOnXiaomiAdHandle {

    /**
     * Main activity taken in doInit; every inflation, resource lookup and addContentView call uses
     * it, so doInit must run before any load or show.
     */
    private Activity context;
    /**
     * Container for the rendered ad; a fresh one is made on every load, so it has no parent until
     * doShow attaches it.
     */
    private ATNativeAdView mATNativeView;
    private ATNative atNative;
    /**
     * Set only in the load callback; canvasView reads it and logs and returns early when it is
     * still null.
     */
    private NativeAd nativeAd;

    @Override
    protected void doInit() {
        super.doInit();
        context = SDKPlatform.getInstance().getMainActivity();
    }

    @Override
    protected void doLoad(String id) {
        super.doLoad(id);
        // Releases the previous ad and empties and detaches its container before the field is
        // replaced, so no old container stays on the activity.
        if (nativeAd != null) {
            nativeAd.destory();
        }
        if (mATNativeView != null) {
            // 先清理老的广告展示
            mATNativeView.removeAllViews();
            AdUtils.destroySelf(mATNativeView);
        }
        mATNativeView = new ATNativeAdView(context);
        atNative = new ATNative(context, id, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                // The ad is fetched from atNative only inside this callback; before it fires the
                // field still holds the previous ad or null.
                nativeAd = atNative.getNativeAd();
                if (nativeAd == null) {
                    onLoad(false, "nativeAd is null");
                    return;
                }
                // Only self-rendered ads are accepted; an express ad is reported as a load failure
                // with a null message after logging.
                if (nativeAd.isNativeExpress()) { //模版类型的NativeAd不在此处渲染
                    Log.e("nativeAd is native express ad, please check ad id");
                    onLoad(false, null);
                } else { //自渲染类型的NativeAd可以直接获取素材展示自行渲染。
                    // adInfo is stored only on success, so later reporting sees the info of the ad
                    // that will be drawn.
                    adInfo = nativeAd.getAdInfo();
                    onLoad(true, null);
                }
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                onLoad(false, adError.toString());
            }
        });
        // The request is asynchronous; the result arrives through the listener above.
        atNative.makeAdRequest();
    }

    @Override
    protected void doShow() {
        super.doShow();
        //展示自渲染广告
        canvasView();
        // canvasView runs before the size is chosen, so the ad content is already inside
        // mATNativeView when it is attached.
        FrameLayout.LayoutParams params;
        WindowManager wm = (WindowManager) ApplicationHolder.getCurrApplication().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // Reads the full default display size in pixels, not the activity window size.
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        float density = dm.density;

        // Landscape gets a fixed 340 by 60 dp strip; at density 2.0 that is 680 by 120 px.
        if(width > height) {
            params = new FrameLayout.LayoutParams(
                    (int) (340 * density),
                    (int) (60 * density)
            );
        }
        else {
            // Portrait spans the full width with a 100 dp height, for example 300 px at density
            // 3.0.
            params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    (int) (100 * density)
            );
        }
        // Attaches only when the view has no parent; since each load makes a new view, it is added
        // once per load and again after the close button detached it.
        if(mATNativeView.getParent() == null) {
            params.gravity = Gravity.BOTTOM| Gravity.CENTER_HORIZONTAL;
            context.addContentView(mATNativeView, params);
        }
        // A show after hide makes the banner visible again.
        mATNativeView.setVisibility(View.VISIBLE);
        // Success is reported at once, without waiting for the impression callback and even when
        // canvasView returned early.
        onShow(true, null);
    }

    @Override
    protected void doHide() {
        super.doHide();
        // Only hides the view; it stays attached and nativeAd is kept.
        mATNativeView.setVisibility(View.GONE);
        onHide();
    }

    /**
     * Wires the SDK listeners, inflates the layout by name, fills each part from the ad material,
     * and ends by handing the container and prepare info to the SDK; the SDK calls must stay last
     * so they see the finished views and click list.
     */
    private void canvasView() {

        if (nativeAd == null) {
            Log.e("nativeAd is null.");
            return;
        }
        // A click reports onClick and then hides the banner, so one click ends the display.
        nativeAd.setNativeEventListener(new ATNativeEventListener() {
            @Override
            public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                //此回调表示native广告展示成功
            }

            @Override
            public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                //此回调表示native广告被点击
                onClick();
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
        // The SDK close button also detaches the view from its parent, which lets the next doShow
        // attach it again.
        nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
            @Override
            public void onAdCloseButtonClick(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                //此回调表示native广告的关闭按钮被点击
                onClose();
                hide();
                ViewGroup parent = (ViewGroup) atNativeAdView.getParent();
                if (parent != null) {
                    parent.removeView(atNativeAdView);
                }
            }
        });

        // Empties the container before the new layout is rendered into it, so a second show does
        // not stack layouts.
        mATNativeView.removeAllViews();
        LayoutInflater inflate = LayoutInflater.from(context);
        // The layout is looked up by name at run time in the app package, so it must exist there
        // with every id that findView asks for below.
        View selfRenderView = inflate.inflate(context.getResources().getIdentifier("native_banner_layout", "layout", context.getPackageName()), null);

        // 查找UI组件
        FrameLayout videoFrameLayout = (FrameLayout) findView(selfRenderView, "ad_img");
        TextView titleText = (TextView) findView(selfRenderView, "ad_title");
        TextView descText = (TextView) findView(selfRenderView, "ad_desc");
        TextView ctaView = (TextView) findView(selfRenderView, "ad_btn");

        ATNativePrepareInfo nativePrepareInfo = new ATNativePrepareExInfo();
        final ATNativeMaterial adMaterial = nativeAd.getAdMaterial();

        // prepared click view list
        List<View> clickViewList = new ArrayList<>();
        // The layout's own close button reports close and hides, the same as the SDK dislike path
        // but without detaching the view.
        View closeBtn = findView(selfRenderView, "ad_close");
        closeBtn.setOnClickListener(v -> {
            onClose();
            hide();
        });
        //媒体内容部分
        View mediaView = adMaterial.getAdMediaView(videoFrameLayout);

        // Main image size may be 0 when unknown; the check below falls back to a fixed ratio in
        // that case.
        List<String> imageList = adMaterial.getImageUrlList();
        int mainImageHeight = adMaterial.getMainImageHeight();
        int mainImageWidth = adMaterial.getMainImageWidth();

        // Target width is screen width minus 10 dp; at 1080 px and density 2.75, dip2px gives 28,
        // so width is 1052.
        int width = context.getResources().getDisplayMetrics().widthPixels - dip2px(context, 10);
        int height;
        FrameLayout.LayoutParams imgParam = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );

        // Only a known landscape image keeps its own ratio: a 1280 by 720 image gives 1052 * 720 /
        // 1280 = 591 px high.
        if (mainImageWidth > 0 && mainImageHeight > 0 && mainImageWidth > mainImageHeight) {
            height = width * mainImageHeight / mainImageWidth;
            imgParam.width = width;
            imgParam.height = height;
        }
        else {
            imgParam.width = FrameLayout.LayoutParams.MATCH_PARENT;
            // Otherwise a 1024 by 600 ratio is used: 1052 * 600 / 1024 = 616 px.
            imgParam.height = width * 600 / 1024;
        }


        // Clears media from a previous render before one of the branches below adds new content.
        videoFrameLayout.removeAllViews();

        // Order of preference is SDK media view, then several image URLs, then a single main image
        // URL, else the area is hidden.
        if (mediaView != null) {
            //先从父容器中移除，再add到其他容器
            if (mediaView.getParent() != null) {
                ((ViewGroup)mediaView.getParent()).removeView(mediaView);
            }
            imgParam.gravity = Gravity.CENTER;
            mediaView.setLayoutParams(imgParam);
            videoFrameLayout.addView(mediaView, imgParam);

            videoFrameLayout.setVisibility(View.VISIBLE);
        } else if (imageList != null && imageList.size() > 1) {
            // Used for two or more image URLs; it becomes the main image view and is registered as
            // clickable.
            MutiImageView imgContent = new MutiImageView(context);
            imgContent.setImageList(imageList, mainImageWidth, mainImageHeight);

            nativePrepareInfo.setMainImageView(imgContent);
            videoFrameLayout.addView(imgContent, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            clickViewList.add(imgContent);
            videoFrameLayout.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(adMaterial.getMainImageUrl())) {
            // A single main image loads from its URL and is registered both as main image and as a
            // click target.
            ATNativeImageView imageView = new ATNativeImageView(context);
            imageView.setImage(adMaterial.getMainImageUrl());
            imageView.setLayoutParams(imgParam);
            videoFrameLayout.addView(imageView, imgParam);
            nativePrepareInfo.setMainImageView(imageView);
            clickViewList.add(imageView);
            videoFrameLayout.setVisibility(View.VISIBLE);
        } else {
            // With no media at all the area collapses so the text views take the space.
            videoFrameLayout.removeAllViews();
            videoFrameLayout.setVisibility(View.GONE);
        }


//广告标题
        String titleString = adMaterial.getTitle();
        // Each text part follows one pattern: when present it is set, registered with the prepare
        // info and added as clickable; when empty the view is hidden and not registered.
        if (!TextUtils.isEmpty(titleString)) {
            titleText.setText(titleString);
            nativePrepareInfo.setTitleView(titleText);
            clickViewList.add(titleText);
            titleText.setVisibility(View.VISIBLE);
        }
        else {
            titleText.setVisibility(View.GONE);
        }

//广告描述部分
        String descString = adMaterial.getDescriptionText();
        // Same pattern for the description text.
        if (!TextUtils.isEmpty(descString)) {
            descText.setText(descString);
            nativePrepareInfo.setDescView(descText);
            clickViewList.add(descText);
            descText.setVisibility(View.VISIBLE);
        }
        else {
            descText.setVisibility(View.GONE);
        }

//广告转化按钮部分
        String ctaString = adMaterial.getCallToActionText();
        // Same pattern for the call-to-action button text.
        if (!TextUtils.isEmpty(ctaString)) {
            ctaView.setText(ctaString);
            nativePrepareInfo.setCtaView(ctaView);
            clickViewList.add(ctaView);
            ctaView.setVisibility(View.VISIBLE);
        }
        else {
            ctaView.setVisibility(View.GONE);
        }

        // 填充APP应用信息

        TextView appNameView = (TextView) findView(selfRenderView, "ad_app_name");
        TextView appVersionView = (TextView) findView(selfRenderView, "ad_app_version");
        TextView appDeveloperView = (TextView) findView(selfRenderView, "ad_app_developer");
        TextView appFunctionView = (TextView) findView(selfRenderView, "ad_app_function");
        TextView appPermissionsView = (TextView) findView(selfRenderView, "ad_app_permissions");
        TextView appPrivacyUrlView = (TextView) findView(selfRenderView, "ad_app_privacy_url");

        // App info may be absent; then all six app-info views are hidden in the else branch.
        ATAdAppInfo adAppInfo = adMaterial.getAdAppInfo();
        if (adAppInfo != null) {
            // Three separate lists are built so app info, permission and privacy areas can be
            // handed over as separate click areas.
            List<View> appInfoClickViewList = new ArrayList<>();
            List<View> permissionClickViewList = new ArrayList<>();
            List<View> privacyClickViewList = new ArrayList<>();

            //应用名称
            String appName = adAppInfo.getAppName();
            // A missing name leaves whatever text the layout already holds, because setText is
            // skipped.
            if (!TextUtils.isEmpty(appName)) {
                appNameView.setText(appName);
            }

            //应用版本
            String appVersion = adAppInfo.getAppVersion();
            appInfoClickViewList.add(appVersionView);
            if (!TextUtils.isEmpty(appVersion)) {
                appVersionView.setText(appVersion);
            }

            //开发者品牌
            String appDeveloper = adAppInfo.getPublisher();
            appInfoClickViewList.add(appDeveloperView);
            if (!TextUtils.isEmpty(appDeveloper)) {
                appDeveloperView.setText(appDeveloper);
            }
            //应用功能介绍H5链接
            String appFunction = adAppInfo.getFunctionUrl();
            appInfoClickViewList.add(appFunctionView);
            if (!TextUtils.isEmpty(appFunction)) {
                appFunctionView.setText(appFunction);
                appFunctionView.setVisibility(View.VISIBLE);
            } else {
                // Empty links drop any click listener and hide the view, so a reused layout keeps
                // no stale handler.
                appFunctionView.setOnClickListener(null);
                appFunctionView.setVisibility(View.GONE);
            }

            //获取应用权限链接
            String appPermissionUrl = adAppInfo.getAppPermissonUrl();
            permissionClickViewList.add(appPermissionsView);
            if (!TextUtils.isEmpty(appPermissionUrl)) {
                appPermissionsView.setText(appPermissionUrl);
                appPermissionsView.setVisibility(View.VISIBLE);
            } else {
                appPermissionsView.setOnClickListener(null);
                appPermissionsView.setVisibility(View.GONE);
            }
            //应用隐私协议H5链接
            String appPrivacyUrl = adAppInfo.getAppPrivacyUrl();
            privacyClickViewList.add(appPrivacyUrlView);
            if (!TextUtils.isEmpty(appPrivacyUrl)) {
                appPrivacyUrlView.setText(appPrivacyUrl);
                appPrivacyUrlView.setVisibility(View.VISIBLE);
            } else {
                appPrivacyUrlView.setOnClickListener(null);
                appPrivacyUrlView.setVisibility(View.GONE);
            }
            //设置扩展的信息area
            if (nativePrepareInfo instanceof ATNativePrepareExInfo) {
                ((ATNativePrepareExInfo) nativePrepareInfo).setAppInfoClickViewList(appInfoClickViewList);
                ((ATNativePrepareExInfo) nativePrepareInfo).setPermissionClickViewList(permissionClickViewList);
                ((ATNativePrepareExInfo) nativePrepareInfo).setPrivacyClickViewList(privacyClickViewList);
            }
        } else {
            // Without app info every related view is hidden.
            appNameView.setVisibility(View.GONE);
            appDeveloperView.setVisibility(View.GONE);
            appFunctionView.setVisibility(View.GONE);
            appPermissionsView.setVisibility(View.GONE);
            appPrivacyUrlView.setVisibility(View.GONE);
            appVersionView.setVisibility(View.GONE);
        }

        // The click list holds only the parts that had content; the SDK renders the layout into
        // the container and then prepares it with this info.
        nativePrepareInfo.setClickViewList(clickViewList);

        //注册广告view
        nativeAd.renderAdContainer(mATNativeView, selfRenderView);
        //开始准备广告view
        nativeAd.prepare(mATNativeView, nativePrepareInfo);
    }

    /**
     * Resolves an id by name at run time; getIdentifier returns 0 for an unknown name, so each
     * name used here must exist as an id in the layout.
     */
    private View findView(View parent, String name) {
        return parent.findViewById(parent.getResources().getIdentifier(name, "id", context.getPackageName()));
    }

    private int getMipmapId(String mipmap, ATNativeAdView atNativeAdView) {
        return atNativeAdView.getResources().getIdentifier(mipmap, "mipmap", context.getPackageName());
    }

    /**
     * Converts dp to pixels rounded to nearest: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
