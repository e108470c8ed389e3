// Stand-in for the Umeng push SDK (served, but it needs native code and its servers): a push message parsed from its JSON.
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UMessage {
    public String msg_id;
    public String after_open;
    public String custom;
    public String url;
    public String activity;
    public int builder_id;
    public Map<String, String> extra;

    private final JSONObject mRaw;

    /**
     * Reads msg_id at the top level, the action fields from "body" and the string map "extra".
     */
    public UMessage(JSONObject json) throws JSONException {
        mRaw = json;
        msg_id = json.optString("msg_id", null);
        JSONObject body = json.getJSONObject("body");
        after_open = body.optString("after_open", null);
        custom = body.optString("custom", null);
        url = body.optString("url", null);
        activity = body.optString("activity", null);
        builder_id = body.optInt("builder_id", 0);
        JSONObject extraJson = json.optJSONObject("extra");
        if (extraJson != null) {
            extra = new HashMap<>();
            Iterator<String> keys = extraJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                extra.put(key, extraJson.optString(key, null));
            }
        }
    }

    public JSONObject getRaw() {
        return mRaw;
    }
}
