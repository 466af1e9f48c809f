/*
 * Implements the search service by handing each query and callback straight to the repository, so
 * validation, request building and response mapping all happen there. The repository is fixed at
 * construction and is the only state.
 */
package com.obtaren.qwnote.paas.search;

import com.obtaren.qwnote.base.utils.QNCallback;
import com.obtaren.qwnote.paas.search.data.MinutesSearchRepository;
import com.obtaren.qwnote.paas.search.model.MinutesSearchPage;
import com.obtaren.qwnote.paas.search.model.MinutesSearchQuery;

import android.annotation.NonNull;

public final class MinutesSearchServiceImpl implements MinutesSearchService {
    private final MinutesSearchRepository repository;

    public MinutesSearchServiceImpl(@NonNull MinutesSearchRepository repository) {
        this.repository = repository;
    }

    @Override
    public void searchPage(@NonNull MinutesSearchQuery query, @NonNull QNCallback<MinutesSearchPage> callback) {
        // No work is done here, so changes to search behaviour belong in the repository.
        repository.searchPage(query, callback);
    }
}
