package com.obtaren.qwnote.paas.home;

import com.obtaren.qwnote.base.utils.QNCallback;
import com.obtaren.qwnote.paas.detail.rpc.model.PortalTaskModel;
import com.obtaren.qwnote.paas.home.data.MinutesListRepository;
import com.obtaren.qwnote.paas.home.model.MinutesListPage;
import com.obtaren.qwnote.paas.home.model.MinutesListQuery;

import unnamed.NonNull3;
import kotlin.Unit;
/**
 * This is a pure pass-through. Every call goes straight to the repository, so caching, threading
 * and error handling are all decided there.
 */
public final class MinutesListServiceImpl implements MinutesListService {
    @NonNull3
    private final MinutesListRepository repository;

    /**
     * The repository is fixed at construction and never replaced.
     */
    public MinutesListServiceImpl(@NonNull3 MinutesListRepository repository) {
        this.repository = repository;
    }

    @Override
    public void loadCachedPage(@NonNull3 MinutesListQuery query, @NonNull3 QNCallback<MinutesListPage> callback) {
        repository.loadCachedPage(query, callback);
    }

    @Override
    public void loadPage(@NonNull3 MinutesListQuery query, @NonNull3 QNCallback<MinutesListPage> callback) {
        repository.loadPage(query, callback);
    }

    @Override
    public void delete(@NonNull3 PortalTaskModel item, @NonNull3 QNCallback<Unit> callback) {
        repository.delete(item, callback);
    }

    @Override
    public void updateCachedItem(@NonNull3 PortalTaskModel item) {
        repository.updateCachedItem(item);
    }
}
