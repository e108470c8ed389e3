// Stand-in for the maker's ad library (not available here): one ad spot's ids.
package com.smart.system.advertisement.config;

public class AdConfigData {
    public String adId;
    public String partnerPosId;

    @Override
    public String toString() {
        return "AdConfigData{adId=" + adId + ", partnerPosId=" + partnerPosId + "}";
    }
}
