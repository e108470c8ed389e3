package com.zalriren.app.todayNews.newscard.cache;

import android.content.Context;
import android.support.annotation.MainThread;
import android.support.annotation.Nullable;

import com.zalriren.app.todayNews.common.debug.DebugLogUtil;
import com.zalriren.app.todayNews.entity.IEntryElement;
import com.zalriren.app.todayNews.entity.NewsEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Content entry elements (NewsEntry rows) of one feed page, per content position id. An element
 * leaves the cache while a row shows it and comes back when the row is recycled, so its view is
 * reused instead of loaded again.
 */
public class EntryElementCache {
    private static final String TAG = "EntryElementCache";

    /**
     * Elements no row shows, per content position id, oldest first.
     */
    private final Map<Long, List<IEntryElement>> mIdleElements = new HashMap<>();

    @MainThread
    @Nullable
    public IEntryElement getEntryElement(NewsEntry entry) {
        List<IEntryElement> idle = mIdleElements.get(entry.getContentPosId());
        IEntryElement element = (idle == null || idle.isEmpty()) ? null : idle.remove(idle.size() - 1);
        DebugLogUtil.d(TAG, "getEntryElement " + entry + " -> " + element);
        return element;
    }

    @MainThread
    public void recycleEntryElement(NewsEntry entry, IEntryElement element) {
        List<IEntryElement> idle = mIdleElements.get(entry.getContentPosId());
        if (idle == null) {
            idle = new ArrayList<>();
            mIdleElements.put(entry.getContentPosId(), idle);
        }
        if (!idle.contains(element)) {
            idle.add(element);
        }
        DebugLogUtil.d(TAG, "recycleEntryElement " + entry + ", idle:" + idle.size());
    }

    /**
     * Asks for an element of contentPosId to be ready before a row needs it. Elements come from a
     * content SDK, and none of those serves entry elements in this build, so only cached elements
     * are available.
     */
    @MainThread
    public void preload(Context context, String posId, long contentPosId) {
        List<IEntryElement> idle = mIdleElements.get(contentPosId);
        DebugLogUtil.d(TAG, "preload posId:" + posId + ", contentPosId:" + contentPosId
                + ", idle:" + (idle == null ? 0 : idle.size()));
    }

    @MainThread
    public void destroy() {
        mIdleElements.clear();
    }
}
