/*
 * Implements MinutesListService by passing every call, with its arguments unchanged, to a
 * MinutesListRepository. It adds no caching, threading or error handling of its own, so callers
 * see exactly what the repository reports, including on failure.
 */
package com.obtaren.qwnote.paas.home;

import com.obtaren.qwnote.base.utils.QNCallback;
import com.obtaren.qwnote.paas.detail.rpc.model.PortalTaskModel;
import com.obtaren.qwnote.paas.home.data.MinutesListRepository;
import com.obtaren.qwnote.paas.home.model.MinutesListPage;
import com.obtaren.qwnote.paas.home.model.MinutesListQuery;

import android.annotation.NonNull;
import kotlin.Unit;
public final class MinutesListServiceImpl implements MinutesListService {
    @NonNull
    private final MinutesListRepository repository;

    /**
     * The repository is fixed at construction, and that one instance serves all four methods.
     */
    public MinutesListServiceImpl(@NonNull MinutesListRepository repository) {
        this.repository = repository;
    }

    @Override
    public void loadCachedPage(@NonNull MinutesListQuery query, @NonNull QNCallback<MinutesListPage> callback) {
        repository.loadCachedPage(query, callback);
    }

    @Override
    public void loadPage(@NonNull MinutesListQuery query, @NonNull QNCallback<MinutesListPage> callback) {
        repository.loadPage(query, callback);
    }

    @Override
    public void delete(@NonNull PortalTaskModel item, @NonNull QNCallback<Unit> callback) {
        repository.delete(item, callback);
    }

    /**
     * Unlike the other three methods, this one takes no callback, so callers get no signal of
     * completion or failure.
     */
    @Override
    public void updateCachedItem(@NonNull PortalTaskModel item) {
        repository.updateCachedItem(item);
    }
}
