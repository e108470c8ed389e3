/*
 * Names the hot/infos path for the shared base request and hands it HotInfosGetResponse.class, the
 * type it is declared with.
 */
package com.smart.app.zhangzhong.xin.todayNews.search.api;

import com.smart.app.zhangzhong.xin.todayNews.network.BaseRequest;

/**
 * GET hot/infos: the current hot search words.
 */
public class HotInfosRequest extends BaseRequest<HotInfosGetResponse> {

    public HotInfosRequest() {
        super(HotInfosGetResponse.class);
    }

    @Override
    protected String getPath() {
        return "hot/infos";
    }
}
