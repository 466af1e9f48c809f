/*
 * Declares the single entry point for a paged minutes search, whose page or error arrives through
 * a callback.
 */
package com.obtaren.qwnote.paas.search;

import com.obtaren.qwnote.base.utils.QNCallback;
import com.obtaren.qwnote.paas.search.model.MinutesSearchPage;
import com.obtaren.qwnote.paas.search.model.MinutesSearchQuery;

import android.annotation.NonNull;

public interface MinutesSearchService {
    void searchPage(@NonNull MinutesSearchQuery query, @NonNull QNCallback<MinutesSearchPage> callback);
}
