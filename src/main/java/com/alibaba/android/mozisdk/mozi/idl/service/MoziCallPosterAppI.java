package com.alibaba.android.mozisdk.mozi.idl.service;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryDefaultPosterRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryDefaultPosterResponseModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryDefaultTextBackgroundImageRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryDefaultTextBackgroundImageResultModel;
import com.selrovel.idl.client.RequestHandler;

import unnamed.ComponentName2;
import unnamed.RemoteServiceBase;

/**
 * @ComponentName DD
 */
@ComponentName2("DD")
public interface MoziCallPosterAppI extends RemoteServiceBase {
    /**
     * 获取默认海报
     *
     * @param request request
     * @param handler callback
     */
    void queryDefaultPosters(MoziQueryDefaultPosterRequestModel request,
                             RequestHandler<MoziQueryDefaultPosterResponseModel> handler);

    /**
     * 查询默认的文字背景图片
     */
    void queryDefaultTextBackgroundImages(MoziQueryDefaultTextBackgroundImageRequestModel request,
                                                                           RequestHandler<MoziQueryDefaultTextBackgroundImageResultModel> handler);
}
