/*
 * Finishes a share-scope save. When the RPC reports success, it builds the new snapshot locally
 * from the target values that save resolved, plus every other setting copied from the current
 * snapshot, with no reload from the server. RPC failures are passed on through the gateway's
 * rpcError.
 */
package com.obtaren.qwnote.paas.detail.data;

import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.obtaren.qwnote.base.utils.QNCallback;

import java.util.List;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class RpcMinutesShareScopeGateway$save$1 extends RequestCallback<Void> {
    final QNCallback<MinutesShareScopeSnapshot> $callback;
    final MinutesShareScopeSnapshot $current;
    final List<String> $targetRoleSubResourceIds;
    final String $targetRoleCode;
    final int $targetScope;
    final MinutesShareAccess $target;
    final RpcMinutesShareScopeGateway this$0;

    /**
     * Captures the exact values that save put into the request, so the success snapshot matches
     * what was sent.
     */
    public RpcMinutesShareScopeGateway$save$1(QNCallback<MinutesShareScopeSnapshot> callback, MinutesShareAccess target, int targetScope, String targetRoleCode, MinutesShareScopeSnapshot current, List<String> targetRoleSubResourceIds, RpcMinutesShareScopeGateway gateway) {
        this.$callback = callback;
        this.$target = target;
        this.$targetScope = targetScope;
        this.$targetRoleCode = targetRoleCode;
        this.$current = current;
        this.$targetRoleSubResourceIds = targetRoleSubResourceIds;
        this.this$0 = gateway;
    }

    @Override
    public void onLoadSuccess(@Nullable Void result) {
        // The sub-resource map is current's map with the entry for $targetScope added or replaced.
        // For example, current {0=[a], 2=[b]} with target scope 2 and ids [c] gives {0=[a],
        // 2=[c]}. The default-role map is carried over unchanged.
        this.$callback.onSuccess(new MinutesShareScopeSnapshot(this.$target, this.$targetScope, this.$targetRoleCode, this.$current.getOrgOpenScope$qwen_note_paas_release(), this.$current.getCanSearch$qwen_note_paas_release(), this.$current.getCanRecommend$qwen_note_paas_release(), this.$current.getRequirePassword$qwen_note_paas_release(), this.$current.getPassword$qwen_note_paas_release(), this.$current.getExpireAt$qwen_note_paas_release(), this.$current.getExpireDays$qwen_note_paas_release(), this.$current.getDefaultRoleCodeByScope$qwen_note_paas_release(), MapsKt.plus(this.$current.getRoleSubResourceIdsByScope$qwen_note_paas_release(), new Pair(Integer.valueOf(this.$targetScope), this.$targetRoleSubResourceIds))));
    }

    @Override
    public void onException(@NonNull String errorCode, @NonNull String errorMessage, @Nullable Throwable throwable) {
        this.$callback.onException(this.this$0.rpcError(errorCode, errorMessage));
    }
}
