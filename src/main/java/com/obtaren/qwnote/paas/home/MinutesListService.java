package com.obtaren.qwnote.paas.home;

import com.obtaren.qwnote.base.utils.QNCallback;
import com.obtaren.qwnote.paas.detail.rpc.model.PortalTaskModel;
import com.obtaren.qwnote.paas.home.model.MinutesListPage;
import com.obtaren.qwnote.paas.home.model.MinutesListQuery;

import unnamed.NonNull3;
import kotlin.Unit;
/**
 * loadCachedPage and loadPage take the same query and callback types, so cached and fresh pages
 * can share one handler.
 */
public interface MinutesListService {
    void loadCachedPage(@NonNull3 MinutesListQuery query, @NonNull3 QNCallback<MinutesListPage> callback);

    void loadPage(
            @NonNull3 MinutesListQuery query,
            @NonNull3 QNCallback<MinutesListPage> callback
    );

    void delete(@NonNull3 PortalTaskModel item, @NonNull3 QNCallback<Unit> callback);

    /**
     * There is no callback, so the caller gets no signal when the update lands.
     */
    void updateCachedItem(@NonNull3 PortalTaskModel item);
}
