/*
 * Declares the document portal's remote calls. These fetch recent documents, start lightning
 * sharing and list its documents, and build V3 dentry URLs. They also get access or upload info
 * for temporary resources and drive flash sharing through pre-check, start, join, operations,
 * restart, open, fallback, compete, force-follow and finish. Every call returns void and hands its
 * typed result to the RequestHandler passed last. Most calls take one parameter model, but the two
 * temporary-resource calls take plain strings instead.
 */
package com.alibaba.android.mozisdk.mozi.idl.service;

import com.alibaba.android.mozisdk.mozi.idl.models.DentryUrlParamV3;
import com.alibaba.android.mozisdk.mozi.idl.models.DentryUrlVOV3;
import com.alibaba.android.mozisdk.mozi.idl.models.FlashSharingCompeteParam;
import com.alibaba.android.mozisdk.mozi.idl.models.FlashSharingCompeteVO;
import com.alibaba.android.mozisdk.mozi.idl.models.FlashSharingFallbackParam;
import com.alibaba.android.mozisdk.mozi.idl.models.FlashSharingFallbackVO;
import com.alibaba.android.mozisdk.mozi.idl.models.FlashSharingFinishParam;
import com.alibaba.android.mozisdk.mozi.idl.models.FlashSharingFinishVO;
import com.alibaba.android.mozisdk.mozi.idl.models.FlashSharingForceFollowParam;
import com.alibaba.android.mozisdk.mozi.idl.models.FlashSharingForceFollowVO;
import com.alibaba.android.mozisdk.mozi.idl.models.FlashSharingJoinParam;
import com.alibaba.android.mozisdk.mozi.idl.models.FlashSharingJoinVO;
import com.alibaba.android.mozisdk.mozi.idl.models.FlashSharingOpenParam;
import com.alibaba.android.mozisdk.mozi.idl.models.FlashSharingOpenVO;
import com.alibaba.android.mozisdk.mozi.idl.models.FlashSharingPreCheckParam;
import com.alibaba.android.mozisdk.mozi.idl.models.FlashSharingPreCheckVO;
import com.alibaba.android.mozisdk.mozi.idl.models.FlashSharingRestartParam;
import com.alibaba.android.mozisdk.mozi.idl.models.FlashSharingRestartVO;
import com.alibaba.android.mozisdk.mozi.idl.models.FlashSharingSendOperationParam;
import com.alibaba.android.mozisdk.mozi.idl.models.FlashSharingSendOperationVO;
import com.alibaba.android.mozisdk.mozi.idl.models.FlashSharingStartParam;
import com.alibaba.android.mozisdk.mozi.idl.models.FlashSharingStartVO;
import com.alibaba.android.mozisdk.mozi.idl.models.LightningShareDocListParam;
import com.alibaba.android.mozisdk.mozi.idl.models.LightningShareDocListVO;
import com.alibaba.android.mozisdk.mozi.idl.models.LightningShareStartParam;
import com.alibaba.android.mozisdk.mozi.idl.models.LightningShareStartVO;
import com.alibaba.android.mozisdk.mozi.idl.models.RecentDocGetParam;
import com.alibaba.android.mozisdk.mozi.idl.models.RecentDocGetVO;
import com.alibaba.android.mozisdk.mozi.idl.models.TmpResAccessInfoVOSR;
import com.alibaba.android.mozisdk.mozi.idl.models.TmpResUploadInfoVOSR;
import com.selrovel.idl.client.RequestHandler;

import unnamed.ComponentName2;
import unnamed.RemoteServiceBase;

/**
 * @ComponentName DD
 */
@ComponentName2("DD")
public interface DingTalkDocPortalIService extends RemoteServiceBase {
    /**
     * 获取钉钉最近文档列表
     */
    void getRecentDocList(RecentDocGetParam param, RequestHandler<RecentDocGetVO> recentDocGetVORequestHandler);

    /**
     * The result arrives as a LightningShareStartVO, whatever the handler parameter is called.
     */
    void beginLightningShare(LightningShareStartParam param, RequestHandler<LightningShareStartVO> recentDocGetVORequestHandler);


    /**
     * Returns the lightning-share document list as a LightningShareDocListVO, again regardless of
     * the handler's parameter name.
     */
    void getLightningShareDocList(LightningShareDocListParam param, RequestHandler<LightningShareDocListVO> recentDocGetVORequestHandler);


    /**
     * Takes a DentryUrlParamV3 and hands back a DentryUrlVOV3 through the handler.
     */
    void generateDentryUrlV3(DentryUrlParamV3 param, RequestHandler<DentryUrlVOV3> dentryUrlVORequestHandler);

    /**
     * Identifies the temporary resource by a bare string key rather than a parameter model, and
     * returns access info as TmpResAccessInfoVOSR.
     */
    void getTmpResAccessInfo(String resourceKey, RequestHandler<TmpResAccessInfoVOSR> handler);

    /**
     * Takes a resource key like getTmpResAccessInfo plus a type string, and returns upload info as
     * TmpResUploadInfoVOSR.
     */
    void getTmpResUploadInfo(String resourceKey, String type, RequestHandler<TmpResUploadInfoVOSR> handler);

    /**
     * 闪召信息前置拉取接口
     */
    void getFlashSharingAdminConfig(FlashSharingPreCheckParam preCheckParam, RequestHandler<FlashSharingPreCheckVO> preCheckVORequestHandler);

    /**
     * 创建闪召讨论组
     */
    void startFlashSharing(FlashSharingStartParam param, RequestHandler<FlashSharingStartVO> startVORequestHandler);

    /**
     * 闪召结束
     */
    void finishFlashSharing(FlashSharingFinishParam param, RequestHandler<FlashSharingFinishVO> finishVORequestHandler);

    /**
     * 闪召加入
     */
    void joinFlashSharing(FlashSharingJoinParam param, RequestHandler<FlashSharingJoinVO> joinVORequestHandler);

    /**
     * Sends an operation within flash sharing, using the same param-in, VO-out pattern as the
     * other flash-sharing calls.
     */
    void sendFlashSharingOperation(FlashSharingSendOperationParam param, RequestHandler<FlashSharingSendOperationVO> flashSharingSendOperationVORequestHandler);

    /**
     * Restart has its own result model, FlashSharingRestartVO, separate from the VO of
     * startFlashSharing.
     */
    void restartFlashSharing(FlashSharingRestartParam param, RequestHandler<FlashSharingRestartVO> restartApplyVORequestHandler);

    /**
     * Opening flash-sharing content returns a FlashSharingOpenVO.
     */
    void openFlashSharingContent(FlashSharingOpenParam param, RequestHandler<FlashSharingOpenVO> openVORequestHandler);

    /**
     * Fallback acts on flash-sharing content like openFlashSharingContent, but it has its own
     * param and VO pair.
     */
    void fallbackFlashSharingContent(FlashSharingFallbackParam param, RequestHandler<FlashSharingFallbackVO> fallbackVORequestHandler);


    /**
     * Compete reports its outcome as a FlashSharingCompeteVO through the handler.
     */
    void competeFlashSharing(FlashSharingCompeteParam param, RequestHandler<FlashSharingCompeteVO> competeVORequestHandler);

    /**
     * Force-follow has its own param and VO, distinct from joinFlashSharing's.
     */
    void forceFollowFlashSharing(FlashSharingForceFollowParam param, RequestHandler<FlashSharingForceFollowVO> forceFollowVORequestHandler);
}
