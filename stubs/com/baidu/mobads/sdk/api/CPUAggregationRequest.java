// Stand-in for the Baidu content SDK (not served here): parameters of a hot content request, which no load reads.
package com.baidu.mobads.sdk.api;

public class CPUAggregationRequest {
    public static class Builder {
        public Builder setCustomUserId(String userId) {
            return this;
        }

        public Builder setSubChannelId(String subChannelId) {
            return this;
        }

        public Builder setLpFontSize(CpuLpFontSize fontSize) {
            return this;
        }

        public CPUAggregationRequest build() {
            return new CPUAggregationRequest();
        }
    }
}
