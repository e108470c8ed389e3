package com.zalriren.app.todayNews.listimageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.zalriren.app.todayNews.common.debug.DebugLogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads list images into BitmapDisplayViews through Glide. Decoded bitmaps are kept in a memory
 * cache of a fixed share of the heap; Glide keeps the downloaded files in its own disk cache.
 * Loads are not bound to the views, so a delivered bitmap is never handed back to Glide's pool
 * while a view still shows it.
 */
public class BitmapDisplayManager {
    private static final String TAG = "BitmapDisplayManager";

    private final Context mContext;
    private final boolean mDiskCacheEnable;
    private final LruCache<String, Bitmap> mMemoryCache;
    /**
     * The pending load of each image view; a new load for a view cancels its pending one.
     */
    private final Map<ImageView, BitmapTarget> mTargets = new HashMap<>();

    /**
     * @param cacheDir         the folder asked for image files; only logged, since Glide keeps
     *                         its files in its own disk cache
     * @param memCacheFraction share of the heap for decoded bitmaps, e.g. 1/16f
     * @param diskCacheEnable  false loads every image from the network again
     */
    public BitmapDisplayManager(Context context, String cacheDir, float memCacheFraction, boolean diskCacheEnable) {
        mContext = context.getApplicationContext();
        mDiskCacheEnable = diskCacheEnable;
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 * memCacheFraction);
        mMemoryCache = new LruCache<String, Bitmap>(Math.max(1, maxKb)) {
            @Override
            protected int sizeOf(@NonNull String key, @NonNull Bitmap value) {
                return Math.max(1, value.getByteCount() / 1024);
            }
        };
        DebugLogUtil.d(TAG, "create cacheDir:" + cacheDir + ", memCacheKb:" + maxKb);
    }

    private static String cacheKey(String path, int width, int height) {
        return path + "@" + width + "x" + height;
    }

    /**
     * Shows the image at path in view, from the memory cache when useMemoryCache allows and it is
     * there, else loaded at width x height. An empty path shows the view's fail image.
     */
    public void displayBitmap(final BitmapDisplayView view, final String path, final boolean useMemoryCache, int width, int height) {
        if (view == null) {
            return;
        }
        ImageView imageView = view.getDisplayBitmapImageView();
        BitmapTarget pending = mTargets.remove(imageView);
        if (pending != null) {
            Glide.with(mContext).clear(pending);
        }
        if (TextUtils.isEmpty(path)) {
            view.displayFailBitmap();
            return;
        }
        final String key = cacheKey(path, width, height);
        if (useMemoryCache) {
            Bitmap cached = mMemoryCache.get(key);
            if (cached != null && !cached.isRecycled()) {
                view.displayCorrectBitmap(cached);
                view.loadImgComplete(path);
                return;
            }
        }
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(mDiskCacheEnable ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE);
        boolean fixedSize = width > 0 && height > 0;
        if (fixedSize) {
            options = options.centerCrop();
        }
        RequestBuilder<Bitmap> request = Glide.with(mContext).asBitmap().load(path).apply(options);
        BitmapTarget target = new BitmapTarget(imageView, view, path, key, useMemoryCache,
                fixedSize ? width : Target.SIZE_ORIGINAL, fixedSize ? height : Target.SIZE_ORIGINAL);
        mTargets.put(imageView, target);
        request.into(target);
    }

    /**
     * Cancels every pending load and empties the memory cache.
     */
    public void release() {
        for (BitmapTarget target : mTargets.values()) {
            Glide.with(mContext).clear(target);
        }
        mTargets.clear();
        mMemoryCache.evictAll();
    }

    private class BitmapTarget extends CustomTarget<Bitmap> {
        private final ImageView mImageView;
        private final BitmapDisplayView mDisplayView;
        private final String mPath;
        private final String mKey;
        private final boolean mUseMemoryCache;

        BitmapTarget(ImageView imageView, BitmapDisplayView displayView, String path, String key,
                     boolean useMemoryCache, int width, int height) {
            super(width, height);
            mImageView = imageView;
            mDisplayView = displayView;
            mPath = path;
            mKey = key;
            mUseMemoryCache = useMemoryCache;
        }

        /**
         * Drops this load from the pending map, unless a newer load for the view replaced it.
         */
        private void forget() {
            if (mTargets.get(mImageView) == this) {
                mTargets.remove(mImageView);
            }
        }

        @Override
        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
            forget();
            if (mUseMemoryCache) {
                mMemoryCache.put(mKey, resource);
            }
            // A recycled view may have moved on to another image meanwhile.
            if (TextUtils.equals(mPath, mDisplayView.getImagePath())) {
                mDisplayView.displayCorrectBitmap(resource);
                mDisplayView.loadImgComplete(mPath);
            }
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            forget();
            DebugLogUtil.d(TAG, "load failed path:" + mPath);
            if (TextUtils.equals(mPath, mDisplayView.getImagePath())) {
                mDisplayView.displayFailBitmap();
            }
        }

        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {
        }
    }
}
