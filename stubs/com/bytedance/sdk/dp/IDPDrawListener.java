// Stand-in for the Pangle content SDK (not served here): draw widget callbacks, all no-ops by default.
package com.bytedance.sdk.dp;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Map;

/**
 * Draw widget callbacks, each an empty hook for subclasses; the two view factories return null
 * unless overridden.
 */
public abstract class IDPDrawListener {
    public void onDPClose() {
    }

    public void onDPPageChange(int position) {
    }

    public void onDPPageChange(int position, Map<String, Object> map) {
    }

    public void onDPRefreshFinish() {
    }

    public void onDPRequestStart(Map<String, Object> map) {
    }

    public void onDPRequestSuccess(List<Map<String, Object>> list) {
    }

    public void onDPRequestFail(int code, String msg, Map<String, Object> map) {
    }

    public void onDPVideoPlay(Map<String, Object> map) {
    }

    public void onDPVideoPause(Map<String, Object> map) {
    }

    public void onDPVideoContinue(Map<String, Object> map) {
    }

    public void onDPVideoOver(Map<String, Object> map) {
    }

    public void onDPVideoCompletion(Map<String, Object> map) {
    }

    public void onDPSeekTo(int position, long time) {
    }

    public void onDPClickAuthorName(Map<String, Object> map) {
    }

    public void onDPClickAvatar(Map<String, Object> map) {
    }

    public void onDPClickComment(Map<String, Object> map) {
    }

    public void onDPClickShare(Map<String, Object> map) {
    }

    public void onDPClickLike(boolean isLike, Map<String, Object> map) {
    }

    public void onDPReportResult(boolean isSucceed) {
    }

    public void onDPReportResult(boolean isSucceed, Map<String, Object> map) {
    }

    public void onChannelTabChange(int channelType) {
    }

    public void onDPPageStateChanged(DPPageState pageState) {
    }

    public View onCreateQuizView(ViewGroup container) {
        return null;
    }

    public void onQuizBindData(View view, List<String> options, int answerIndex, int selectedIndex,
                               IDPQuizHandler handler, Map<String, Object> map) {
    }

    public View onDPOtherView(DPSecondaryPageType type, Map<String, Object> map) {
        return null;
    }

    public void onDPListDataChange(Map<String, Object> map) {
    }
}
