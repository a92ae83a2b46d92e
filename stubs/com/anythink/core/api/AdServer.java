/*
 * Stand-in for the ad network's server (the network itself is an ad service and is not rebuilt):
 * a table of the ads that the example or a test puts in for a placement id. It reaches no
 * network and serves nothing else; a placement id with nothing of the asked kind put in has no ad.
 */
package com.anythink.core.api;

import com.anythink.nativead.api.ATNativeMaterial;

import java.util.HashMap;
import java.util.Map;

public final class AdServer {

    /** One ad put in: a native ad (its material, express or not) or a rewarded video. */
    public static final class Ad {
        public final ATNativeMaterial material;
        public final boolean express;
        public final long videoMillis;
        public final boolean failsToPlay;

        private Ad(ATNativeMaterial material, boolean express, long videoMillis, boolean failsToPlay) {
            this.material = material;
            this.express = express;
            this.videoMillis = videoMillis;
            this.failsToPlay = failsToPlay;
        }
    }

    private static final Map<String, Ad> ADS = new HashMap<>();

    private AdServer() {
    }

    public static void putNative(String placementId, boolean express, ATNativeMaterial material) {
        ADS.put(placementId, new Ad(material, express, 0, false));
    }

    public static void putVideo(String placementId, long lengthMillis, boolean failsToPlay) {
        ADS.put(placementId, new Ad(null, false, lengthMillis, failsToPlay));
    }

    /** The ad of the asked kind put in for the placement id, or null. */
    public static Ad serve(String placementId, boolean video) {
        Ad ad = ADS.get(placementId);
        return ad != null && (ad.material == null) == video ? ad : null;
    }

    public static AdError noFill(String placementId) {
        return new AdError("4001", "no ad for placement " + placementId);
    }
}
