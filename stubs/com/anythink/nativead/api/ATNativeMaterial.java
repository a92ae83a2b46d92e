/*
 * Stand-in for the ad network SDK's native material: what the example or a test put in for a
 * placement id. A media ad gives a plain view as its media; no image is downloaded.
 */
package com.anythink.nativead.api;

import android.view.View;

import com.anythink.core.api.ATAdAppInfo;

import java.util.List;

public class ATNativeMaterial {

    public String title;
    public String descriptionText;
    public String callToActionText;
    public String mainImageUrl;
    public int mainImageWidth;
    public int mainImageHeight;
    public List<String> imageUrlList;
    public ATAdAppInfo adAppInfo;
    public boolean media;

    public String getTitle() {
        return title;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    public String getCallToActionText() {
        return callToActionText;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    public int getMainImageWidth() {
        return mainImageWidth;
    }

    public int getMainImageHeight() {
        return mainImageHeight;
    }

    public List<String> getImageUrlList() {
        return imageUrlList;
    }

    public ATAdAppInfo getAdAppInfo() {
        return adAppInfo;
    }

    public View getAdMediaView(View parent) {
        if (!media) {
            return null;
        }
        View mediaView = new View(parent.getContext());
        mediaView.setBackgroundColor(0xFF37474F);
        return mediaView;
    }
}
