// Stand-in for the maker's ad library (not available here): view ids of a host layout for a native ad.
package com.smart.system.advertisement;

public class JJAdNativeBaseViewBinder {
    public final int layoutId;
    public int mainImageId;
    public int dislikeId;
    public int titleId;
    public int callToActionId;
    public int logoLayoutId;

    private JJAdNativeBaseViewBinder(int layoutId) {
        this.layoutId = layoutId;
    }

    public static class Builder {
        private final JJAdNativeBaseViewBinder mBinder;

        public Builder(int layoutId) {
            mBinder = new JJAdNativeBaseViewBinder(layoutId);
        }

        public Builder mainImageId(int id) {
            mBinder.mainImageId = id;
            return this;
        }

        public Builder dislikeId(int id) {
            mBinder.dislikeId = id;
            return this;
        }

        public Builder titleId(int id) {
            mBinder.titleId = id;
            return this;
        }

        public Builder callToActionId(int id) {
            mBinder.callToActionId = id;
            return this;
        }

        public Builder logoLayoutId(int id) {
            mBinder.logoLayoutId = id;
            return this;
        }

        public JJAdNativeBaseViewBinder build() {
            return mBinder;
        }
    }
}
