/*
 * Converts sync-layer SyncData and SyncDataExtend records into their Nest counterparts by copying
 * each field into a new object. Null input gives null, and the list form converts element by
 * element.
 */
package com.alibaba.android.dingtalkbase.nest;

import com.alibaba.android.dingtalkbase.utils.CollectionUtils;
import com.alibaba.android.sync.SyncData;
import com.alibaba.android.sync.SyncDataExtend;
import com.dingtalk.nest.core_plugin.NestSyncBizContext;
import com.dingtalk.nest.core_plugin.NestSyncData;
import com.dingtalk.nest.core_plugin.NestSyncDataExtend;

import java.util.ArrayList;

public class NestUtils {

    public static NestSyncData convertSyncData(SyncData syncData){
        if (syncData == null){
            return null;
        }

        NestSyncData data = new NestSyncData();
        data.dataType = syncData.dataType;
        data.data = syncData.data;
        data.streamId = syncData.streamId;
        data.isOffline = syncData.isOffline;
        data.isDiscontinuous = syncData.isDiscontinuous;
        data.xpnState = syncData.xpnState;
        data.syncId = syncData.syncId;
        data.hasMore = syncData.hasMore;
        return data;
    }

    public static NestSyncDataExtend convertSyncDataExtend(SyncDataExtend extend){
        if (extend == null){
            return null;
        }

        NestSyncDataExtend data = new NestSyncDataExtend();
        data.minCreateTime = extend.minCreateTime;
        data.unit = extend.unit;
        data.dataTypes = extend.dataTypes;
        data.isFailover = extend.isFailover;
        data.sdkUuid = extend.sdkUuid;
        data.serverId = extend.serverId;
        // Only pushType is carried into a fresh NestSyncBizContext. When the source has no
        // bizContext, that field of the new object is left as constructed.
        if (extend.bizContext != null){
            data.bizContext = new NestSyncBizContext();
            data.bizContext.pushType = extend.bizContext.pushType;
        }
        data.localBizContext = extend.localBizContext;
        return data;
    }

    /**
     * A list that CollectionUtils.isEmpty reports as empty returns null rather than an empty list.
     * Null elements are dropped, so [a, null, b] becomes a two-element list and [null] becomes an
     * empty one.
     */
    public static ArrayList<NestSyncData> convertSyncDataList(ArrayList<SyncData> list){
        if(CollectionUtils.isEmpty(list)){
            return null;
        }
        ArrayList<NestSyncData> data = new ArrayList<>();
        for(SyncData syncData : list){
            NestSyncData converted = convertSyncData(syncData);
            if (converted != null){
                data.add(converted);
            }
        }
        return data;
    }

}
