/*
 * Declares the remote calls behind the home minutes list: deleting a task, fetching the data list,
 * fetching a list by tag, and querying collected minutes. Each call is asynchronous and reports
 * through a QNCallback typed to its response model.
 */
package com.obtaren.qwnote.paas.home.data;

import com.obtaren.qwnote.base.utils.QNCallback;
import com.obtaren.qwnote.paas.home.rpc.model.DeleteMinutesTaskRequest;
import com.obtaren.qwnote.paas.home.rpc.model.FetchMinutesDataListReqModel;
import com.obtaren.qwnote.paas.home.rpc.model.FetchMinutesDataListRspModel;
import com.obtaren.qwnote.paas.home.rpc.model.FetchMinutesListByTagReqModel;
import com.obtaren.qwnote.paas.home.rpc.model.QueryCollectedMinutesReqModel;
import com.obtaren.qwnote.paas.home.rpc.model.QueryCollectedMinutesRspModel;

import android.annotation.NonNull;
import kotlin.Unit;
public interface MinutesListGateway {
    /**
     * The callback carries Unit, so success reports completion only.
     */
    void deleteTaskV2(@NonNull DeleteMinutesTaskRequest request, @NonNull QNCallback<Unit> callback);

    void fetchMinutesDataList(@NonNull FetchMinutesDataListReqModel request, @NonNull QNCallback<FetchMinutesDataListRspModel> callback);

    /**
     * Fetching by tag returns the same response model as fetchMinutesDataList, so callers handle
     * both results with one type.
     */
    void fetchMinutesListByTag(@NonNull FetchMinutesListByTagReqModel request, @NonNull QNCallback<FetchMinutesDataListRspModel> callback);

    void queryCollectedMinutes(@NonNull QueryCollectedMinutesReqModel request, @NonNull QNCallback<QueryCollectedMinutesRspModel> callback);
}
