/*
 * Fills the fixed double-underscore placeholders in ad report URLs with values from a
 * MacroReplaceBean. getMacroReplaceUrl does the substitution for one URL.
 * getMacroReplaceClickIdUrl runs it over a list, appends a click_id parameter and writes each
 * result back into the same list.
 */
package com.zz.android.todayNews.macroreplace;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * gdt ad macro replace helper
 */

public class MacroReplaceHelper {

    /**
     * Each placeholder is matched literally and every occurrence is replaced. None of these
     * placeholders contains another, so the order of the replace chain does not change which text
     * is matched.
     */
    private static final String DN_X = "__DN_X__";
    private static final String DN_Y = "__DN_Y__";
    private static final String UP_X = "__UP_X__";
    private static final String UP_Y = "__UP_Y__";
    private static final String DN_AX = "__DN_AX__";
    private static final String DN_AY = "__DN_AY__";
    private static final String UP_AX = "__UP_AX__";
    private static final String UP_AY = "__UP_AY__";
    private static final String WIDTH = "__WIDTH__";
    private static final String HEIGHT = "__HEIGHT__";
    private static final String RQ_WIDTH = "__RQ_WIDTH__";
    private static final String RQ_HEIGHT = "__RQ_HEIGHT__";
    private static final String INSTALL_PKGNAME = "__INSTALL_PKGNAME__";
    private static final String REFER_PAGE = "__REFER_PAGE__";
    private static final String POSITION = "__POSITION__";
    private static final String VIDEO_START = "__VIDEO_START__";
    private static final String VIDEO_END = "__VIDEO_END__";
    private static final String VIDEO_STATE = "__VIDEO_STATE__";

    private static final String TAG = "MacroReplaceHelper";

    /**
     * Rewrites macroUrls in place and returns that same list, so the list must support set() and
     * the caller's original URLs are overwritten. The click_id is joined with "&", which assumes
     * each URL already has a query part; only an empty clickId skips it.
     */
    public static List<String> getMacroReplaceClickIdUrl(MacroReplaceBean macroReplaceBean, String clickId, List<String> macroUrls) {
        for (int i = 0; i < macroUrls.size(); i++) {
            String replaceOneUrl = getMacroReplaceUrl(macroUrls.get(i), macroReplaceBean);
            //add click_id to  Report Url
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append(replaceOneUrl);
            if (!"".equals(clickId)) {
                urlBuilder.append("&click_id=").append(clickId);
            }
            macroUrls.set(i, urlBuilder.toString());
        }
        return macroUrls;

    }

    /**
     * change url to finish url
     *
     * @param url               covert url
     */
    public static String getMacroReplaceUrl(@NonNull String url, MacroReplaceBean macroReplaceBean) {
        //replace
        String replaceUrl = url.replace(DN_X, macroReplaceBean.getDnX())
                .replace(DN_Y, macroReplaceBean.getDnY())
                .replace(UP_X, macroReplaceBean.getUpX())
                .replace(UP_Y, macroReplaceBean.getUpY())
                .replace(DN_AX, macroReplaceBean.getDnAX())
                .replace(DN_AY, macroReplaceBean.getDnAY())
                .replace(UP_AX, macroReplaceBean.getUpAX())
                .replace(UP_AY, macroReplaceBean.getUpAY())
                .replace(WIDTH, macroReplaceBean.getWidth())
                .replace(HEIGHT, macroReplaceBean.getHeight())
                .replace(RQ_WIDTH, macroReplaceBean.getRqWidth())
                .replace(RQ_HEIGHT, macroReplaceBean.getRqHeight())
                .replace(INSTALL_PKGNAME, macroReplaceBean.getInstallPkgName())
                .replace(REFER_PAGE, macroReplaceBean.getReferPage())
                .replace(POSITION, macroReplaceBean.getPosition())
                .replace(VIDEO_START, macroReplaceBean.getVideoStart())
                .replace(VIDEO_END, macroReplaceBean.getVideoEnd())
                .replace(VIDEO_STATE, macroReplaceBean.getVideoState());

        // Example: for "a=__DN_X__&w=__WIDTH__" with dnX "120" and width left empty, the chain
        // yields "a=120&w=". Each replace works on the previous result, so text inserted by an
        // earlier step is scanned again by the later ones.
        return replaceUrl;
    }
}
