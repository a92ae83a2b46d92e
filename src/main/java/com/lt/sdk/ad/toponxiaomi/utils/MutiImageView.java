/*
 * Shows several image URLs of a native ad side by side, one ATNativeImageView each. When the
 * main image size is known, the row's height follows each image's width and that ratio.
 */
package com.lt.sdk.ad.toponxiaomi.utils;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.anythink.nativead.api.ATNativeImageView;

import java.util.List;

public class MutiImageView extends LinearLayout {

    private int imageWidth;
    private int imageHeight;

    public MutiImageView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public void setImageList(List<String> urls, int mainImageWidth, int mainImageHeight) {
        imageWidth = mainImageWidth;
        imageHeight = mainImageHeight;
        removeAllViews();
        for (String url : urls) {
            ATNativeImageView imageView = new ATNativeImageView(getContext());
            imageView.setImage(url);
            addView(imageView, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (imageWidth > 0 && imageHeight > 0 && getChildCount() > 0) {
            int height = MeasureSpec.getSize(widthMeasureSpec) / getChildCount() * imageHeight / imageWidth;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
