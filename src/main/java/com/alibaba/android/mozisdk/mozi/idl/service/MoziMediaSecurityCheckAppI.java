/*
 * Declares two remote content checks, one for media and one for text, each with its own request
 * model and a handler typed by its own response model.
 */
package com.alibaba.android.mozisdk.mozi.idl.service;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziMediaSecurityCheckRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziMediaSecurityCheckResponseModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziTextSecurityCheckRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziTextSecurityCheckResponseModel;
import com.selrovel.idl.client.RequestHandler;

import unnamed.ComponentName2;
import unnamed.RemoteServiceBase;

@ComponentName2("DD")
public interface MoziMediaSecurityCheckAppI extends RemoteServiceBase {
    void checkMediaSecurity(MoziMediaSecurityCheckRequestModel mozizMediaSecurityCheckRequestModel, RequestHandler<MoziMediaSecurityCheckResponseModel> callback);

    /**
     * Text checks use separate models from media checks, so a handler for one cannot receive the
     * other's response.
     */
    void checkTextSecurity(MoziTextSecurityCheckRequestModel mozizTextSecurityCheckRequestModel, RequestHandler<MoziTextSecurityCheckResponseModel> callback);
}
