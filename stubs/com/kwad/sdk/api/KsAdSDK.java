// Stand-in for the Kuaishou ad SDK (not served here): hands out the load manager, which answers every request with no fill.
package com.kwad.sdk.api;

public class KsAdSDK {
    private static final KsLoadManager sLoadManager = new KsLoadManager();

    public static KsLoadManager getLoadManager() {
        return sLoadManager;
    }
}
