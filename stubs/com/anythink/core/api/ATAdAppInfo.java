/*
 * Stand-in for the ad network SDK's app info of a download ad, as it was put in.
 */
package com.anythink.core.api;

public class ATAdAppInfo {

    private final String appName;
    private final String appVersion;
    private final String publisher;
    private final String functionUrl;
    private final String appPermissonUrl;
    private final String appPrivacyUrl;

    public ATAdAppInfo(String appName, String appVersion, String publisher, String functionUrl,
                       String appPermissonUrl, String appPrivacyUrl) {
        this.appName = appName;
        this.appVersion = appVersion;
        this.publisher = publisher;
        this.functionUrl = functionUrl;
        this.appPermissonUrl = appPermissonUrl;
        this.appPrivacyUrl = appPrivacyUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getFunctionUrl() {
        return functionUrl;
    }

    public String getAppPermissonUrl() {
        return appPermissonUrl;
    }

    public String getAppPrivacyUrl() {
        return appPrivacyUrl;
    }
}
