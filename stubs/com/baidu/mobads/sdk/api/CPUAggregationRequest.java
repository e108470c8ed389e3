// Stand-in for the Baidu content SDK (not served here): parameters of a hot content request.
package com.baidu.mobads.sdk.api;

public class CPUAggregationRequest {
    private String mCustomUserId;
    private String mSubChannelId;
    private CpuLpFontSize mLpFontSize;

    private CPUAggregationRequest() {
    }

    public static class Builder {
        private final CPUAggregationRequest mRequest = new CPUAggregationRequest();

        public Builder setCustomUserId(String userId) {
            mRequest.mCustomUserId = userId;
            return this;
        }

        public Builder setSubChannelId(String subChannelId) {
            mRequest.mSubChannelId = subChannelId;
            return this;
        }

        public Builder setLpFontSize(CpuLpFontSize fontSize) {
            mRequest.mLpFontSize = fontSize;
            return this;
        }

        public CPUAggregationRequest build() {
            return mRequest;
        }
    }
}
