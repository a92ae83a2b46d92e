/*
 * Holds what the host configures for this network's ads: the second video id list, which the
 * handles try after a failed load.
 */
package com.lt.sdk.ad.toponxiaomi;

public class TopOnXiaomiAdCtrl {

    private static final TopOnXiaomiAdCtrl instance = new TopOnXiaomiAdCtrl();

    private String[] videoIdList2 = new String[0];

    public static TopOnXiaomiAdCtrl getInstance() {
        return instance;
    }

    /**
     * The second video id list; empty when the host gave none.
     */
    public String[] getVideoIdList2() {
        return videoIdList2;
    }

    public void setVideoIdList2(String[] videoIdList2) {
        this.videoIdList2 = videoIdList2;
    }
}
