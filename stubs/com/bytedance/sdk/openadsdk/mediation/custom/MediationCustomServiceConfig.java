// Stand-in for the GroMore mediation SDK (not served here): the mediation's settings for a custom adapter.
package com.bytedance.sdk.openadsdk.mediation.custom;

public class MediationCustomServiceConfig {
    private String mADNNetworkSlotId;

    /** The mediation host builds it with the ad network's slot id of the custom adapter. */
    public MediationCustomServiceConfig(String adnNetworkSlotId) {
        mADNNetworkSlotId = adnNetworkSlotId;
    }

    public String getADNNetworkSlotId() {
        return mADNNetworkSlotId;
    }
}
