/*
 * Abstracts the remote minutes search call, taking the raw request model and reporting the raw
 * response model or an error by callback.
 */
package com.obtaren.qwnote.paas.search.data;

import com.obtaren.qwnote.base.utils.QNCallback;
import com.obtaren.qwnote.paas.search.idl.SearchA1MinutesReqModel;
import com.obtaren.qwnote.paas.search.idl.SearchA1MinutesRspModel;

import android.annotation.NonNull;

public interface MinutesSearchGateway {
    void searchA1Minutes(@NonNull SearchA1MinutesReqModel request, @NonNull QNCallback<SearchA1MinutesRspModel> callback);
}
