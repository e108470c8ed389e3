/*
 * Expands ad-click URLs by substituting the values of a MacroReplaceBean for fixed placeholder
 * tokens. getMacroReplaceUrl does the substitution for one URL; getMacroReplaceClickIdUrl runs it
 * over a list and also appends a click_id parameter. GDTMacroReplaceHelper uses getMacroReplaceUrl
 * before fetching a macro descriptor.
 */
package com.zalriren.app.todayNews.macroreplace;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * 广告点击地址宏替换工具类
 */
public class MacroReplaceHelper {
    private static final String TAG = "MacroReplaceHelper";
    /**
     * Placeholder tokens as they appear in ad URLs; none is a substring of another, so the order
     * of replacements below does not change which token matches.
     */
    private static final String DN_X="__DN_X__";
    private static final String DN_Y="__DN_Y__";
    private static final String UP_X="__UP_X__";
    private static final String UP_Y="__UP_Y__";
    private static final String DN_AX="__DN_AX__";
    private static final String DN_AY="__DN_AY__";
    private static final String UP_AX="__UP_AX__";
    private static final String UP_AY="__UP_AY__";
    private static final String WIDTH="__WIDTH__";
    private static final String HEIGHT="__HEIGHT__";
    private static final String RQ_WIDTH="__RQ_WIDTH__";
    private static final String RQ_HEIGHT="__RQ_HEIGHT__";
    private static final String INSTALL_PKGNAME="__INSTALL_PKGNAME__";
    private static final String REFER_PAGE="__REFER_PAGE__";
    private static final String POSITION="__POSITION__";
    private static final String VIDEO_START="__VIDEO_START__";
    private static final String VIDEO_END="__VIDEO_END__";
    private static final String VIDEO_STATE="__VIDEO_STATE__";

    /**
     * 关联点击ID字段获取宏替换地址，即click_id 占位地址
     */
    public static List<String> getMacroReplaceClickIdUrl(MacroReplaceBean bean, String clickId, List<String> originUrls){
        // Rewrites the given list in place and returns the same list, so it must be non-null and
        // support set().
        for (int i = 0; i < originUrls.size(); i++) {
            String url = originUrls.get(i);
            url=getMacroReplaceUrl(url,bean);
            StringBuilder sb=new StringBuilder();
            sb.append(url);
            // An empty clickId adds nothing; otherwise "&click_id=" is appended, which assumes the
            // URL already carries a query. Example: "p?x=__DN_X__" with dnX "12" and clickId "abc"
            // becomes "p?x=12&click_id=abc".
            if (!"".equals(clickId)){
                sb.append("&click_id=");
                sb.append(clickId);
            }
            originUrls.set(i,sb.toString());
        }
        return originUrls;
    }

    /**
     * 将地址中的宏替换为bean中的对应值
     */
    public static String getMacroReplaceUrl(@NonNull String originUrl, MacroReplaceBean bean){
        // Each replace swaps every occurrence of its token; unset bean fields are "", so their
        // tokens vanish, e.g. "a=__POSITION__" with no position becomes "a=".
        return originUrl.replace(DN_X,bean.getDnX())
                .replace(DN_Y,bean.getDnY())
                .replace(UP_X,bean.getUpX())
                .replace(UP_Y,bean.getUpY())
                .replace(DN_AX,bean.getDnAX())
                .replace(DN_AY,bean.getDnAY())
                .replace(UP_AX,bean.getUpAX())
                .replace(UP_AY,bean.getUpAY())
                .replace(WIDTH,bean.getWidth())
                .replace(HEIGHT,bean.getHeight())
                .replace(RQ_WIDTH,bean.getRqWidth())
                .replace(RQ_HEIGHT,bean.getRqHeight())
                .replace(INSTALL_PKGNAME,bean.getInstallPkgName())
                .replace(REFER_PAGE,bean.getReferPage())
                .replace(POSITION,bean.getPosition())
                .replace(VIDEO_START,bean.getVideoStart())
                .replace(VIDEO_END,bean.getVideoEnd())
                .replace(VIDEO_STATE,bean.getVideoState())
                ;
    }



}
