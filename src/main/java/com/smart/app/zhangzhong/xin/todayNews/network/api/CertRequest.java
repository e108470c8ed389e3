package com.smart.app.zhangzhong.xin.todayNews.network.api;

import com.smart.app.zhangzhong.xin.todayNews.network.BaseRequest;
import com.smart.app.zhangzhong.xin.todayNews.network.resp.CertResponse;

/**
 * GET oaid/cert?md5= : the server's current OAID certificate; md5 is that of the certificate the
 * app already has.
 */
public class CertRequest extends BaseRequest<CertResponse> {

    public CertRequest(String md5) {
        super(CertResponse.class);
        params.put("md5", md5);
    }

    @Override
    protected String getPath() {
        return "oaid/cert";
    }
}
