// Stand-in for the Baidu content SDK (not served here): parameters of a web (landing page) content view.
package com.baidu.mobads.sdk.api;

import java.util.HashMap;
import java.util.Map;

public class CPUWebAdRequestParam {
    private final Map<String, String> mExtras = new HashMap<>();
    private CpuLpFontSize mLpFontSize;
    private boolean mLpDarkMode;
    private String mCustomUserId;

    private CPUWebAdRequestParam() {
    }

    public static class Builder {
        private final CPUWebAdRequestParam mParam = new CPUWebAdRequestParam();

        public Builder setLpFontSize(CpuLpFontSize fontSize) {
            mParam.mLpFontSize = fontSize;
            return this;
        }

        public Builder setLpDarkMode(boolean darkMode) {
            mParam.mLpDarkMode = darkMode;
            return this;
        }

        public Builder setCustomUserId(String userId) {
            mParam.mCustomUserId = userId;
            return this;
        }

        public Builder addExtra(String key, String value) {
            mParam.mExtras.put(key, value);
            return this;
        }

        public CPUWebAdRequestParam build() {
            return mParam;
        }
    }
}
