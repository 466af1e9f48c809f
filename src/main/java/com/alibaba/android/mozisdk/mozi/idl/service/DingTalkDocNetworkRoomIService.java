/*
 * Declares the remote room calls: creating a room, closing one room or a batch of rooms, and
 * batch-updating room properties. Results come back through RequestHandler callbacks. The two
 * batch calls report a Boolean, and only createRoom returns a response model. closeRoom's handler
 * is typed Void, so it carries no result value.
 */
package com.alibaba.android.mozisdk.mozi.idl.service;

import com.alibaba.android.mozisdk.mozi.idl.models.BatchRoomCloseRequest;
import com.alibaba.android.mozisdk.mozi.idl.models.BatchUpdateRoomPropertyRequest;
import com.alibaba.android.mozisdk.mozi.idl.models.RoomCloseRequest;
import com.alibaba.android.mozisdk.mozi.idl.models.RoomCreateRequest;
import com.alibaba.android.mozisdk.mozi.idl.models.RoomCreateResponse;
import com.selrovel.idl.client.RequestHandler;

import unnamed.ComponentName2;
import unnamed.RemoteServiceBase;

/**
 * Uses the same DD component name as the sibling service interfaces.
 */
@ComponentName2("DD")
public interface DingTalkDocNetworkRoomIService extends RemoteServiceBase {

    /**
     * 创建房间
     */
    void createRoom(RoomCreateRequest request, RequestHandler<RoomCreateResponse> handler);

    /**
     * 批量关闭房间列表
     */
    void batchCloseRoom(BatchRoomCloseRequest request, RequestHandler<Boolean> handler);

    /**
     * 关闭房间
     */
    void closeRoom(RoomCloseRequest request, RequestHandler<Void> handler);

    /**
     * 批量更新房间属性
     */
    void batchUpdateRoomProperty(BatchUpdateRoomPropertyRequest request, RequestHandler<Boolean> handler);
}
