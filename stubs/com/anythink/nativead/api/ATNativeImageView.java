/*
 * Stand-in for the ad network SDK's image view: it keeps the URL as its tag and shows a plain
 * solid colour; it downloads nothing.
 */
package com.anythink.nativead.api;

import android.content.Context;
import android.widget.ImageView;

public class ATNativeImageView extends ImageView {

    public ATNativeImageView(Context context) {
        super(context);
    }

    public void setImage(String url) {
        setTag(url);
        setBackgroundColor(0xFF90CAF9);
    }
}
