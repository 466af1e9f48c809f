/*
 * Declares the asynchronous sync calls. Each takes a SyncInfoModel and delivers its result through
 * a RequestHandler callback: another SyncInfoModel for getState, nothing for ackDiff, and a
 * SyncPushPackageModel for getDiff.
 */
package com.alibaba.wukong.idl.sync.client;

import com.alibaba.wukong.idl.sync.models.SyncInfoModel;
import com.alibaba.wukong.idl.sync.models.SyncPushPackageModel;
import com.selrovel.idl.client.RequestHandler;

import unnamed.CallStackCapture;
import unnamed.RemoteServiceBase;

public interface SyncService extends RemoteServiceBase {
    @CallStackCapture
    void getState(SyncInfoModel base, RequestHandler<SyncInfoModel> callback);

    void ackDiff(SyncInfoModel base, RequestHandler<Void> callback);

    void getDiff(SyncInfoModel base, RequestHandler<SyncPushPackageModel> callback);
}
