package com.smart.app.zhangzhong.xin.todayNews.network.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.smart.app.zhangzhong.xin.todayNews.MyApplication;
import com.smart.app.zhangzhong.xin.todayNews.analysis.UniqueId;
import com.smart.app.zhangzhong.xin.todayNews.network.BaseRequest;
import com.smart.app.zhangzhong.xin.todayNews.network.HttpClient;
import com.smart.app.zhangzhong.xin.todayNews.network.NetException;
import com.smart.system.commonlib.DeviceUtils;

/**
 * POST active/upload: one activation or retention report (newstype 1 active, 2..8 retention day
 * 1..7, 101 launch) with the device ids. The result is the server's code, 0 meaning accepted.
 */
public class ActiveUploadCall extends BaseRequest<Integer> {

    public ActiveUploadCall(int newstype, UniqueId uniqueId) {
        super(Integer.class);
        params.put("newstype", String.valueOf(newstype));
        params.put("oaid", uniqueId.getOaid());
        params.put("imei", uniqueId.getImei());
        params.put("androidId", DeviceUtils.getAndroidId(MyApplication.getInstance()));
        putAppParams();
    }

    @Override
    protected String getPath() {
        return "active/upload";
    }

    @Override
    protected Integer parse(String body) throws NetException {
        try {
            JsonObject json = HttpClient.GSON.fromJson(body, JsonObject.class);
            JsonElement code = json != null ? json.get("code") : null;
            if (code == null) {
                throw new NetException(NetException.ERROR_PARSE, "no code in " + body);
            }
            return code.getAsInt();
        } catch (RuntimeException e) {
            // Not JSON, or a code that is not a number.
            throw new NetException(NetException.ERROR_PARSE, e);
        }
    }
}
