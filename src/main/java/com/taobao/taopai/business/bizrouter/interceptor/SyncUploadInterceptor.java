/*
 * Handles any route ending at "end". It hands the current workflow parameters to a MUPManager for
 * upload, with a generated title and content and no cover upload. It always returns a result that
 * is neither intercepted nor consumed, so navigation goes on as if it had not run.
 * InterceptorEngine.registerDefaults does not register it.
 */
package com.taobao.taopai.business.bizrouter.interceptor;

import android.app.Activity;
import android.os.Bundle;

import com.taobao.taopai.business.bizrouter.ControllerManager;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.module.upload.MUPManager;
import com.taobao.taopai.business.share.model.PublishInfoBuilder;
import com.taobao.taopai.business.share.model.ShareVideoInfo;

import unnamed.InterceptResult;
import unnamed.Interceptor;
import unnamed.TargetRoute;

/**
 * 统一同步发布视频所有的出口
 */
@TargetRoute(from = "?", to = "end")
public class SyncUploadInterceptor implements Interceptor {
    @Override
    public InterceptResult intercept(Activity sourceContext, Bundle endpoint) {
        TaopaiParams params = ControllerManager.getInstance(sourceContext).getParams();
        MUPManager mNewUpManager = MUPManager.createFor(params, sourceContext.getClass(), sourceContext, null);
        // createFor may return null; the route then goes on without an upload.
        if (mNewUpManager == null) return new InterceptResult(false, false);
        ShareVideoInfo info = buildPublishInfo(params);
        info.uploadCover = false;   //目前不需要上传封面

        mNewUpManager.setUploadParams(params, info, null);
        return new InterceptResult(false, false);
    }

    public final ShareVideoInfo buildPublishInfo(TaopaiParams params) {
        // Title and content are the same text; for example, bizType x gives "from
        // sync_publish,bizType=x".
        String text = "from sync_publish,bizType=" + params.bizType;

        PublishInfoBuilder builder = new PublishInfoBuilder();
        builder.withParams(params);
        builder.withTitle(text);
        builder.withContent(text);

        return builder.info;
    }
}
