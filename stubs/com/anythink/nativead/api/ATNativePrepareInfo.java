/*
 * Stand-in for the ad network SDK's prepare info: keeps the views it is given.
 */
package com.anythink.nativead.api;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the given views; of these fields NativeAd.prepare reads only the click list.
 */
public class ATNativePrepareInfo {

    View mainImageView;
    View titleView;
    View descView;
    View ctaView;
    List<View> clickViewList = new ArrayList<>();

    public void setMainImageView(View mainImageView) {
        this.mainImageView = mainImageView;
    }

    public void setTitleView(View titleView) {
        this.titleView = titleView;
    }

    public void setDescView(View descView) {
        this.descView = descView;
    }

    public void setCtaView(View ctaView) {
        this.ctaView = ctaView;
    }

    public void setClickViewList(List<View> clickViewList) {
        this.clickViewList = clickViewList;
    }
}
