// Stand-in for the GroMore mediation SDK (not served here): the mediation's settings for a custom adapter.
package com.bytedance.sdk.openadsdk.mediation.custom;

public class MediationCustomServiceConfig {
    private String mADNNetworkSlotId;

    public String getADNNetworkSlotId() {
        return mADNNetworkSlotId;
    }
}
