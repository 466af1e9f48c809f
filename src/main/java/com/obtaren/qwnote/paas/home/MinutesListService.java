/*
 * Declares the home minutes list operations: loading a page from cache or from its regular source,
 * deleting an item, and replacing a cached item. All of them except updateCachedItem deliver their
 * outcome through a QNCallback instead of a return value.
 */
package com.obtaren.qwnote.paas.home;

import com.obtaren.qwnote.base.utils.QNCallback;
import com.obtaren.qwnote.paas.detail.rpc.model.PortalTaskModel;
import com.obtaren.qwnote.paas.home.model.MinutesListPage;
import com.obtaren.qwnote.paas.home.model.MinutesListQuery;

import android.annotation.NonNull;
import kotlin.Unit;
public interface MinutesListService {
    void loadCachedPage(@NonNull MinutesListQuery query, @NonNull QNCallback<MinutesListPage> callback);

    void loadPage(
            @NonNull MinutesListQuery query,
            @NonNull QNCallback<MinutesListPage> callback
    );

    void delete(@NonNull PortalTaskModel item, @NonNull QNCallback<Unit> callback);

    void updateCachedItem(@NonNull PortalTaskModel item);
}
