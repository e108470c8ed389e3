/*
 * Fills placeholder tokens in tracking URLs with values from a MacroReplaceBean.
 * getMacroReplaceUrl applies one String.replace per token, replacing every occurrence each time,
 * and getMacroReplaceClickIdUrl runs it over each URL of a list, writing the results back into
 * that list and adding a click_id parameter.
 */
package com.zalriren.android.todayNews.macroreplace;

import android.support.annotation.NonNull;

import java.util.List;

public class MacroReplaceHelper {
    private static final String TAG = "MacroReplaceHelper";

    /**
     * Each token maps one-to-one to a MacroReplaceBean field; none of these strings is contained
     * in another, so replacing one never alters a different token.
     */
    private static final String DN_X = "__DN_X__"; //点击区域或视频的开始触摸坐标x
    private static final String DN_Y = "__DN_Y__"; //点击区域或视频的开始触摸坐标y
    private static final String UP_X = "__UP_X__"; //点击区域或视频的结束触摸坐标x
    private static final String UP_Y = "__UP_Y__"; //点击区域或视频的结束触摸坐标y
    private static final String DN_AX = "__DN_AX__"; //点击区域或视频的开始触摸相对坐标x
    private static final String DN_AY = "__DN_AY__"; //点击区域或视频的开始触摸相对坐标y
    private static final String UP_AX = "__UP_AX__"; //点击区域或视频的结束触摸相对坐标x
    private static final String UP_AY = "__UP_AY__"; //点击区域或视频的结束触摸相对坐标y
    private static final String WIDTH = "__WIDTH__"; //点击区域或视频宽度
    private static final String HEIGHT = "__HEIGHT__"; //点击区域或视频高度
    private static final String RQ_WIDTH = "__RQ_WIDTH__"; //请求尺寸宽度
    private static final String RQ_HEIGHT = "__RQ_HEIGHT__"; //请求尺寸高度
    private static final String INSTALL_PKGNAME = "__INSTALL_PKGNAME__"; //安装包名
    private static final String REFER_PAGE = "__REFER_PAGE__"; //来源页面类型
    private static final String POSITION = "__POSITION__"; //广告位置
    private static final String VIDEO_START = "__VIDEO_START__";//视频开始播放时，相对于资讯流顶部的距离
    private static final String VIDEO_END = "__VIDEO_END__";//广告视频拖离全屏时，距离资讯流顶部的距离
    private static final String VIDEO_STATE = "__VIDEO_STATE__";//视频播放完成，或者点返回按钮

    /**
     * 替换每个url中的宏，并追加click_id参数
     */
    public static List<String> getMacroReplaceClickIdUrl(MacroReplaceBean bean, String clickId, List<String> srcUrlList) {
        // Changes the caller's list in place and returns that same list, so the list must support
        // set; a null list throws NullPointerException. For example "a?x=__DN_X__" with dnX "12"
        // and clickId "abc" becomes "a?x=12&click_id=abc".
        for (int i = 0; i < srcUrlList.size(); i++) {
            String src = srcUrlList.get(i);
            String url = getMacroReplaceUrl(src, bean);
            StringBuilder sb = new StringBuilder();
            sb.append(url);
            //追加广点通的click_id参数
            if (!"".equals(clickId)) {
                // Always joined with '&', whether or not the URL already has a query part.
                sb.append("&click_id=").append(clickId);
            }
            srcUrlList.set(i, sb.toString());
        }
        return srcUrlList;
    }

    /**
     * Each step works on the output of the one before, so a bean value that itself contains a
     * later token would be filled as well; tokens not present leave the URL unchanged. A null
     * srcUrl, or a null from any getter, throws NullPointerException.
     */
    public static String getMacroReplaceUrl(@NonNull String srcUrl, MacroReplaceBean bean) {
        String dnX = bean.getDnX();
        srcUrl = srcUrl.replace(DN_X, dnX);

        String dnY = bean.getDnY();
        srcUrl = srcUrl.replace(DN_Y, dnY);

        String upX = bean.getUpX();
        srcUrl = srcUrl.replace(UP_X, upX);

        String upY = bean.getUpY();
        srcUrl = srcUrl.replace(UP_Y, upY);

        String dnAX = bean.getDnAX();
        srcUrl = srcUrl.replace(DN_AX, dnAX);

        String dnAY = bean.getDnAY();
        srcUrl = srcUrl.replace(DN_AY, dnAY);

        String upAX = bean.getUpAX();
        srcUrl = srcUrl.replace(UP_AX, upAX);

        String upAY = bean.getUpAY();
        srcUrl = srcUrl.replace(UP_AY, upAY);

        String width = bean.getWidth();
        srcUrl = srcUrl.replace(WIDTH, width);

        String height = bean.getHeight();
        srcUrl = srcUrl.replace(HEIGHT, height);

        String rqWidth = bean.getRqWidth();
        srcUrl = srcUrl.replace(RQ_WIDTH, rqWidth);

        String rqHeight = bean.getRqHeight();
        srcUrl = srcUrl.replace(RQ_HEIGHT, rqHeight);

        String installPkgName = bean.getInstallPkgName();
        srcUrl = srcUrl.replace(INSTALL_PKGNAME, installPkgName);

        String referPage = bean.getReferPage();
        srcUrl = srcUrl.replace(REFER_PAGE, referPage);

        String position = bean.getPosition();
        srcUrl = srcUrl.replace(POSITION, position);

        String videoStart = bean.getVideoStart();
        srcUrl = srcUrl.replace(VIDEO_START, videoStart);

        String videoEnd = bean.getVideoEnd();
        srcUrl = srcUrl.replace(VIDEO_END, videoEnd);

        String videoState = bean.getVideoState();
        srcUrl = srcUrl.replace(VIDEO_STATE, videoState);

        return srcUrl;
    }
}
