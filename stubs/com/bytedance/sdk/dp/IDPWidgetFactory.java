// Stand-in for the Pangle content SDK (not served here): its widgets show nothing and its card loads deliver nothing.
package com.bytedance.sdk.dp;

import org.json.JSONObject;

public class IDPWidgetFactory {
    /**
     * Create methods return a bare IDPWidget, where the SDK builds one showing content.
     */
    public IDPWidget createDraw(DPWidgetDrawParams params) {
        return new IDPWidget();
    }

    public IDPWidget createGrid(DPWidgetGridParams params) {
        return new IDPWidget();
    }

    public IDPWidget createDoubleFeed(DPWidgetGridParams params) {
        return new IDPWidget();
    }

    public IDPWidget createNewsTabs(DPWidgetNewsParams params) {
        return new IDPWidget();
    }

    public IDPWidget createNewsOneTab(DPWidgetNewsParams params) {
        return new IDPWidget();
    }

    /**
     * Load methods here never call back; the SDK reports results through the callback.
     */
    public void loadInnerPush(DPWidgetInnerPushParams params, Callback callback) {
    }

    public void loadBanner(DPWidgetBannerParams params, Callback callback) {
    }

    public void loadBubble(DPWidgetBubbleParams params, Callback callback) {
    }

    public void loadVideoCard(DPWidgetVideoCardParams params, Callback callback) {
    }

    public void loadCustomVideoCard(DPWidgetVideoCardParams params, Callback callback) {
    }

    public void loadSmallVideoCard(DPWidgetVideoCardParams params, Callback callback) {
    }

    public void loadTextChain(DPWidgetTextChainParams params, Callback callback) {
    }

    public void loadVideoSingleCard(DPWidgetVideoSingleCardParams params, Callback callback) {
    }

    public void loadVideoSingleCard4News(DPWidgetVideoSingleCardParams params, Callback callback) {
    }

    public void enterNewsDetail(DPWidgetNewsParams params, long groupId, String tabName) {
    }

    public void uploadLog(String type, String description, JSONObject extra) {
    }

    public void pushNews(DPWidgetNewsParams params) {
    }

    public interface Callback {
    }
}
