/*
 * Stand-in for the ad network SDK's extended prepare info: the app-info, permission and privacy
 * click areas beside the plain click list.
 */
package com.anythink.nativead.api;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ATNativePrepareExInfo extends ATNativePrepareInfo {

    List<View> appInfoClickViewList = new ArrayList<>();
    List<View> permissionClickViewList = new ArrayList<>();
    List<View> privacyClickViewList = new ArrayList<>();

    public void setAppInfoClickViewList(List<View> appInfoClickViewList) {
        this.appInfoClickViewList = appInfoClickViewList;
    }

    public void setPermissionClickViewList(List<View> permissionClickViewList) {
        this.permissionClickViewList = permissionClickViewList;
    }

    public void setPrivacyClickViewList(List<View> privacyClickViewList) {
        this.privacyClickViewList = privacyClickViewList;
    }
}
