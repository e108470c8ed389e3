// Stand-in for the maker's push library (not served here): the custom payload of a message that came through a phone maker's push channel.
package com.smart.app.jijia.umenglib;

import org.json.JSONObject;

public class MfrPushMessage extends UmengPayload {

    protected MfrPushMessage(JSONObject json) {
        super(json);
    }

    /**
     * Same payload shape as UmengPayload.parse; null when the text is null or not a JSON object.
     */
    public static MfrPushMessage parse(String custom) {
        JSONObject json = toJson(custom);
        return json != null ? new MfrPushMessage(json) : null;
    }
}
