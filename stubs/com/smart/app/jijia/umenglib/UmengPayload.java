// Stand-in for the maker's push library (not served here): the app's custom push payload, {"type":1,"url":"<detail page>","deeplink":"<app link>"}.
package com.smart.app.jijia.umenglib;

import org.json.JSONException;
import org.json.JSONObject;

public class UmengPayload {
    private final int mType;
    private final String mDetailUrl;
    private final String mDeepLink;

    protected UmengPayload(JSONObject json) {
        mType = json.optInt("type");
        mDetailUrl = json.optString("url", null);
        mDeepLink = json.optString("deeplink", null);
    }

    /**
     * Null when the text is null or not a JSON object.
     */
    public static UmengPayload parse(String custom) {
        JSONObject json = toJson(custom);
        return json != null ? new UmengPayload(json) : null;
    }

    static JSONObject toJson(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    /** 1 opens content (deep link or detail page); 0 when absent. */
    public int getType() {
        return mType;
    }

    /** Null when absent. */
    public String getDetailUrl() {
        return mDetailUrl;
    }

    /** Null when absent. */
    public String getDeepLink() {
        return mDeepLink;
    }
}
