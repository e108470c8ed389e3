// Stand-in for the maker's ad library (not available here): requested ad size in dp.
package com.smart.system.advertisement;

public class AdPosition {
    private int mWidth;
    private int mHeight;

    private AdPosition() {
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public static class Builder {
        private final AdPosition mPosition = new AdPosition();

        public Builder setWidth(int width) {
            mPosition.mWidth = width;
            return this;
        }

        public Builder setHeight(int height) {
            mPosition.mHeight = height;
            return this;
        }

        public AdPosition build() {
            return mPosition;
        }
    }
}
