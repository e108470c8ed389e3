// Stand-in for the maker's ad library (not available here): view ids of a host layout for a native ad; no ad is bound to them.
package com.smart.system.advertisement;

public class JJAdNativeBaseViewBinder {
    public static class Builder {
        public Builder(int layoutId) {
        }

        public Builder mainImageId(int id) {
            return this;
        }

        public Builder dislikeId(int id) {
            return this;
        }

        public Builder titleId(int id) {
            return this;
        }

        public Builder callToActionId(int id) {
            return this;
        }

        public Builder logoLayoutId(int id) {
            return this;
        }

        public JJAdNativeBaseViewBinder build() {
            return new JJAdNativeBaseViewBinder();
        }
    }
}
