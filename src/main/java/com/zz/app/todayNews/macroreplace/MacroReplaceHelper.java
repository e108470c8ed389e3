/*
 * Fills ad tracking URLs by replacing fixed __NAME__ macro tokens with values from a
 * MacroReplaceBean. getMacroReplaceUrl does the substitution for one URL.
 * getMacroReplaceClickIdUrl applies it to each URL of a list, optionally appends a click_id
 * parameter, and writes the results back into that list.
 */
package com.zz.app.todayNews.macroreplace;

import android.support.annotation.NonNull;

import java.util.List;

public class MacroReplaceHelper {
    private static final String TAG = "MacroReplaceHelper";

    /**
     * Tokens are matched as literal, case-sensitive text. No token occurs inside another; for
     * example, __WIDTH__ is not a substring of __RQ_WIDTH__. Because of this, the order of
     * replacement never changes which token a value lands in.
     */
    private static final String DN_X ="__DN_X__"; //按下X坐标
    private static final String DN_Y ="__DN_Y__";//按下Y坐标
    private static final String UP_X ="__UP_X__";//放开X坐标
    private static final String UP_Y ="__UP_Y__";//放开Y坐标
    private static final String DN_AX ="__DN_AX__";//触屏对应广告展示按下X坐标,用于滑动等广告样式
    private static final String DN_AY ="__DN_AY__";//触屏对应广告展示按下Y坐标，,用于滑动等广告样式
    private static final String UP_AX ="__UP_AX__";//触屏对应广告展示放开X坐标,用于滑动等广告样式
    private static final String UP_AY ="__UP_AY__";//触屏对应广告展示放开Y坐标,用于滑动等广告样式


    private static final String WIDTH ="__WIDTH__";//	图文下载类广告组件宽度
    private static final String HEIGHT ="__HEIGHT__";//	图文下载类广告组件高度
    private static final String RQ_WIDTH ="__RQ_WIDTH__";//	图文下载类广告请求组件宽度
    private static final String RQ_HEIGHT ="__RQ_HEIGHT__";//	图文下载类广告请求组件高度
    private static final String INSTALL_PKGNAME ="__INSTALL_PKGNAME__";//	下载类推广应用的包名

    private static final String REFER_PAGE ="__REFER_PAGE__";//	信息流场景下的曝光来源	"list”表示信息流列表曝光，“detail”表示内容页曝光
    private static final String POSITION ="__POSITION__";//	item 的位置	内容页则不需要
    private static final String VIDEO_START ="__VIDEO_START__";//	视频开始播放时刻	相对于整个视频的时刻进度	视频开始播放、播放中的进度数值、离开播放入口、离开内容页调用
    private static final String VIDEO_END ="__VIDEO_END__";//	视频结束播放时刻	相对于整个视频的时刻进度	视频开始播放、播放中的进度数值、离开播放入口、离开内容页调用
    private static final String VIDEO_STATE ="__VIDEO_STATE__";//	视频播放状态	0	正常播发完成，1	刷新重置等非正常播完的情况


    /**
     * Mutates uriStringList in place and returns the same list object, so the list must support
     * set; an immutable list throws UnsupportedOperationException. Example: the entry "x=__DN_X__"
     * with dnX "12" and clickId "abc" becomes "x=12&click_id=abc"; with clickId "" it becomes
     * "x=12".
     */
    public static List<String> getMacroReplaceClickIdUrl(MacroReplaceBean macroReplaceBean, String clickId, List<String> uriStringList) {
        for (int i = 0; i < uriStringList.size(); i++) {
            String urlStr = getMacroReplaceUrl(uriStringList.get(i), macroReplaceBean);
            StringBuilder sb = new StringBuilder();
            sb.append(urlStr);
            // 增加点击id
            if (!"".equals(clickId)) {
                // Only '&' is added here, so each URL is expected to already contain its query
                // part.
                sb.append("&click_id=").append(clickId);
            }
            uriStringList.set(i, sb.toString());

        }
        return uriStringList;
    }

    /**
     * 宏替换处理
     *
     * @param uriString
     * @param macroReplaceBean
     * @return
     */
    public static String getMacroReplaceUrl(@NonNull String uriString, MacroReplaceBean macroReplaceBean) {
        // Each replace runs on the output of the previous one, and every occurrence of a token is
        // replaced. A token whose value is empty is simply removed. A value that itself contained
        // a later token would be substituted again. The bean's getters must not return null, or
        // String.replace throws.
        String replaceUrl = uriString
                .replace(DN_X, macroReplaceBean.getDnX()) //按下X坐标
                .replace(DN_Y, macroReplaceBean.getDnY())//按下Y坐标
                .replace(UP_X, macroReplaceBean.getUpX())//放开X坐标
                .replace(UP_Y, macroReplaceBean.getUpY())//放开Y坐标
                .replace(DN_AX, macroReplaceBean.getDnAX())//触屏对应广告展示按下X坐标,用于滑动等广告样式
                .replace(DN_AY, macroReplaceBean.getDnAY())//触屏对应广告展示按下Y坐标，,用于滑动等广告样式
                .replace(UP_AX, macroReplaceBean.getUpAX())//触屏对应广告展示放开X坐标,用于滑动等广告样式
                .replace(UP_AY, macroReplaceBean.getUpAY())//触屏对应广告展示放开Y坐标,用于滑动等广告样式
                .replace(WIDTH, macroReplaceBean.getWidth())//图文下载类广告组件宽度
                .replace(HEIGHT, macroReplaceBean.getHeight())//图文下载类广告组件高度
                .replace(RQ_WIDTH, macroReplaceBean.getRqWidth())//图文下载类广告请求组件宽度
                .replace(RQ_HEIGHT, macroReplaceBean.getRqHeight())//图文下载类广告请求组件高度
                .replace(INSTALL_PKGNAME, macroReplaceBean.getInstallPkgName())//下载类推广应用的包名
                .replace(REFER_PAGE, macroReplaceBean.getReferPage())//信息流场景下的曝光来源	"list”表示信息流列表曝光，“detail”表示内容页曝光
                .replace(POSITION, macroReplaceBean.getPosition())//item 的位置	内容页则不需要
                .replace(VIDEO_START, macroReplaceBean.getVideoStart())//视频开始播放时刻	相对于整个视频的时刻进度	视频开始播放、播放中的进度数值、离开播放入口、离开内容页调用
                .replace(VIDEO_END, macroReplaceBean.getVideoEnd())//视频结束播放时刻	相对于整个视频的时刻进度	视频开始播放、播放中的进度数值、离开播放入口、离开内容页调用
                .replace(VIDEO_STATE, macroReplaceBean.getVideoState())//视频播放状态	0	正常播发完成，1	刷新重置等非正常播完的情况
        ;

        return replaceUrl;
    }
}
