/*
 * Wraps an ATRewardVideoAd so that load, show, reward and close results go through the shared
 * handle callbacks. doLoad builds a new ad with its listener and starts loading; doShow plays it
 * only when the SDK says it is ready. The SDK's reward callback only sets isReward, and doHide
 * reports that flag and resets it.
 */
package com.lt.sdk.ad.toponxiaomi.ad;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.lt.sdk.ad.toponxiaomi.TopOnXiaomiAdCtrl;
import com.lt.sdk.ad.toponxiaomi.TopOnXiaomiAdHandle;
import com.lt.sdk.base.common.log.Log;
import com.lt.sdk.base.pub.SDKPlatform;

public class VideoAd extends TopOnXiaomiAdHandle {

    private ATRewardVideoAd mRewardVideoAd;

    @Override
    protected void doInit() {
        super.doInit();
        // hasThird is set only when the second video id list is non-empty.
        if(TopOnXiaomiAdCtrl.getInstance().getVideoIdList2().length > 0) {
            hasThird = true;
        }
    }

    @Override
    protected void doLoad(String id) {
        super.doLoad(id);
        // A new ad object and listener are made for every load, replacing the previous one.
        mRewardVideoAd = new ATRewardVideoAd(SDKPlatform.getInstance().getMainActivity(), id);

        mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                //视频广告加载成功回调
                adInfo = mRewardVideoAd.checkAdStatus().getATTopAdInfo();
                Log.e("adInfo:" + adInfo.toString());
                onLoad(true, null);
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                //视频广告加载失败回调
                onLoad(false, adError.toString());
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                //视频广告打开播放回调
                adInfo = atAdInfo;
                onShow(true, null);
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
                //视频广告播放结束回调
            }

            // On play failure adInfo is cleared and the failure message comes from the ad info,
            // not from the error.
            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                //视频广告播放失败回调
                adInfo = null;
                onShow(false, atAdInfo.toString());
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                //视频广告关闭回调
                onClose();
                // Closing reports close, then hides, then clears adInfo.
                hide();
                adInfo = null;
            }

            // Only records the reward; it is reported later from doHide.
            @Override
            public void onReward(ATAdInfo atAdInfo) {
                //激励回调，记录发放奖励
                isReward = true;
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
                //视频广告中的点击回调
                adInfo = atAdInfo;
                onClick();
            }
        });
        mRewardVideoAd.load();
    }

    @Override
    protected void doShow() {
        super.doShow();
        // Without a loaded, ready ad the show fails at once instead of waiting.
        if(mRewardVideoAd != null && mRewardVideoAd.isAdReady()) {
            mRewardVideoAd.show(SDKPlatform.getInstance().getMainActivity());
        }
        else {
            onShow(false, "videoAd is null or not ready");
        }
    }

    @Override
    protected void doHide() {
        super.doHide();
        // Reports the reward flag gathered during playback, then resets it so the next play starts
        // at false.
        onReward(isReward);
        isReward = false;
        onHide();
    }
}
