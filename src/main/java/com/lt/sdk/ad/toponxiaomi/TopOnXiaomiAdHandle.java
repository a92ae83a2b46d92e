/*
 * Base of the three ad handles. The host hands in its callback with init, then drives the handle
 * with load, show and hide, which run the subclass hooks doInit, doLoad, doShow and doHide; the
 * subclasses report each result through the protected on* methods, which pass it to the host.
 * When hasThird is set, a failed load goes on with the ids of TopOnXiaomiAdCtrl's second video id
 * list and is reported only when those ids are used up.
 */
package com.lt.sdk.ad.toponxiaomi;

import com.anythink.core.api.ATAdInfo;

public abstract class TopOnXiaomiAdHandle {

    /**
     * What the host hears back from a handle.
     */
    public interface AdCallback {
        void onLoad(boolean success, String msg);

        void onShow(boolean success, String msg);

        void onHide();

        void onClick();

        void onClose();

        void onReward(boolean reward);
    }

    protected ATAdInfo adInfo;
    protected boolean isReward;
    protected boolean hasThird;
    private AdCallback callback;
    /**
     * Index of the next id of the second video id list to try after a failed load.
     */
    private int thirdIndex;

    public void init(AdCallback callback) {
        this.callback = callback;
        doInit();
    }

    public void load(String id) {
        thirdIndex = 0;
        doLoad(id);
    }

    public void show() {
        doShow();
    }

    public void hide() {
        doHide();
    }

    protected void doInit() {
    }

    protected void doLoad(String id) {
    }

    protected void doShow() {
    }

    protected void doHide() {
    }

    protected void onLoad(boolean success, String msg) {
        if (!success && hasThird) {
            String[] ids = TopOnXiaomiAdCtrl.getInstance().getVideoIdList2();
            if (thirdIndex < ids.length) {
                doLoad(ids[thirdIndex++]);
                return;
            }
        }
        callback.onLoad(success, msg);
    }

    protected void onShow(boolean success, String msg) {
        callback.onShow(success, msg);
    }

    protected void onHide() {
        callback.onHide();
    }

    protected void onClick() {
        callback.onClick();
    }

    protected void onClose() {
        callback.onClose();
    }

    protected void onReward(boolean reward) {
        callback.onReward(reward);
    }
}
