// Stand-in for the GroMore/Pangle ad SDK (not served here): describes one ad request.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    private String mCodeId;
    private boolean mSupportDeepLink;
    private int mImgAcceptedWidth;
    private int mImgAcceptedHeight;

    private AdSlot() {
    }

    @Override
    public String toString() {
        // This is the only reader of these fields; the SDK's AdSlot also has getters such as
        // getCodeId, which this stub lacks.
        return "AdSlot{codeId=" + mCodeId + ", deepLink=" + mSupportDeepLink
                + ", size=" + mImgAcceptedWidth + "x" + mImgAcceptedHeight + "}";
    }

    public static class Builder {
        private final AdSlot mSlot = new AdSlot();

        public Builder setCodeId(String codeId) {
            mSlot.mCodeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            mSlot.mSupportDeepLink = support;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            mSlot.mImgAcceptedWidth = width;
            mSlot.mImgAcceptedHeight = height;
            return this;
        }

        public AdSlot build() {
            return mSlot;
        }
    }
}
