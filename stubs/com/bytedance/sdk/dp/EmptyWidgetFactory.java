// Stand-in for the Pangle content SDK (not served here): factory whose widgets show nothing and whose loads deliver nothing.
package com.bytedance.sdk.dp;

import org.json.JSONObject;

class EmptyWidgetFactory implements IDPWidgetFactory {
    @Override
    public IDPWidget createDraw(DPWidgetDrawParams params) {
        return new EmptyWidget();
    }

    @Override
    public IDPWidget createGrid(DPWidgetGridParams params) {
        return new EmptyWidget();
    }

    @Override
    public IDPWidget createDoubleFeed(DPWidgetGridParams params) {
        return new EmptyWidget();
    }

    @Override
    public IDPWidget createNewsTabs(DPWidgetNewsParams params) {
        return new EmptyWidget();
    }

    @Override
    public IDPWidget createNewsOneTab(DPWidgetNewsParams params) {
        return new EmptyWidget();
    }

    @Override
    public void loadInnerPush(DPWidgetInnerPushParams params, Callback callback) {
    }

    @Override
    public void loadBanner(DPWidgetBannerParams params, Callback callback) {
    }

    @Override
    public void loadBubble(DPWidgetBubbleParams params, Callback callback) {
    }

    @Override
    public void loadVideoCard(DPWidgetVideoCardParams params, Callback callback) {
    }

    @Override
    public void loadCustomVideoCard(DPWidgetVideoCardParams params, Callback callback) {
    }

    @Override
    public void loadSmallVideoCard(DPWidgetVideoCardParams params, Callback callback) {
    }

    @Override
    public void loadTextChain(DPWidgetTextChainParams params, Callback callback) {
    }

    @Override
    public void loadVideoSingleCard(DPWidgetVideoSingleCardParams params, Callback callback) {
    }

    @Override
    public void loadVideoSingleCard4News(DPWidgetVideoSingleCardParams params, Callback callback) {
    }

    @Override
    public void enterNewsDetail(DPWidgetNewsParams params, long groupId, String tabName) {
    }

    @Override
    public void uploadLog(String type, String description, JSONObject extra) {
    }

    @Override
    public void pushNews(DPWidgetNewsParams params) {
    }
}
