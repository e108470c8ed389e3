// Stand-in for the Baidu content SDK (not served here): parameters of a content list request.
package com.baidu.mobads.sdk.api;

import java.util.HashMap;
import java.util.Map;

public class CPUAdRequest {
    private final Map<String, String> mExtras = new HashMap<>();
    private int mDownloadAppConfirmPolicy;
    private String mCustomUserId;
    private int mListScene;
    private String mSubChannelId;
    private String mCity;
    private String mKeyWords;

    private CPUAdRequest() {
    }

    public static class Builder {
        private final CPUAdRequest mRequest = new CPUAdRequest();

        public Builder setDownloadAppConfirmPolicy(int policy) {
            mRequest.mDownloadAppConfirmPolicy = policy;
            return this;
        }

        public Builder setCustomUserId(String userId) {
            mRequest.mCustomUserId = userId;
            return this;
        }

        public Builder addExtra(String key, String value) {
            mRequest.mExtras.put(key, value);
            return this;
        }

        public Builder setListScene(int scene) {
            mRequest.mListScene = scene;
            return this;
        }

        public Builder setSubChannelId(String subChannelId) {
            mRequest.mSubChannelId = subChannelId;
            return this;
        }

        public Builder setCityIfLocalChannel(String city) {
            mRequest.mCity = city;
            return this;
        }

        public Builder setKeyWords(String keyWords) {
            mRequest.mKeyWords = keyWords;
            return this;
        }

        public CPUAdRequest build() {
            return mRequest;
        }
    }
}
