/*
 * Declares the remote interface for user permissions. Acknowledge, apply, cancel and invite each
 * take their own request model and report through a handler typed to the shared
 * MoziConfCommonResult. The query call instead gets a dedicated result model. Every method returns
 * void, so a caller sees an outcome only through the handler it passes in.
 */
package com.alibaba.android.mozisdk.mozi.idl.service;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziAcknowledgeUserPermissionModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziApplyUserPermissionModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziCancelUserPermissionModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfCommonResult;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziInviteUserPermissionModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryUserPermissionModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryUserPermissionsResultModel;
import com.selrovel.idl.client.RequestHandler;

import unnamed.RemoteServiceBase;
import unnamed.Tag2;
import unnamed.ComponentName2;

@Tag2("MoziPermissionAppI")
@ComponentName2("DD")
public interface MoziPermissionAppService extends RemoteServiceBase {
    void acknowledgeUserPermission(MoziAcknowledgeUserPermissionModel moziAcknowledgeUserPermissionModel, RequestHandler<MoziConfCommonResult> requestHandler);

    void applyUserPermission(MoziApplyUserPermissionModel moziApplyUserPermissionModel, RequestHandler<MoziConfCommonResult> requestHandler);

    void cancelUserPermission(MoziCancelUserPermissionModel moziCancelUserPermissionModel, RequestHandler<MoziConfCommonResult> requestHandler);

    void inviteUserPermission(MoziInviteUserPermissionModel moziInviteUserPermissionModel, RequestHandler<MoziConfCommonResult> requestHandler);

    /**
     * Unlike the other four methods, this handler is typed to a query-specific result model rather
     * than the common result, so it cannot share a handler with them.
     */
    void queryUserPermissions(MoziQueryUserPermissionModel moziQueryUserPermissionModel, RequestHandler<MoziQueryUserPermissionsResultModel> requestHandler);
}
