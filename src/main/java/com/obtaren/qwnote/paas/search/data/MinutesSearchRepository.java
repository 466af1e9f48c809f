/*
 * Turns a search query into a result page. It checks the page size, builds the raw request model,
 * and passes that model to the gateway. It then maps the raw response into a page, replacing
 * missing fields with defaults. Validation errors and gateway errors reach the same callback, and
 * the gateway is the only state.
 */
package com.obtaren.qwnote.paas.search.data;

import com.obtaren.qwnote.base.utils.QNCallback;
import com.obtaren.qwnote.base.utils.QNError;
import com.obtaren.qwnote.paas.search.idl.SearchA1MinutesReqModel;
import com.obtaren.qwnote.paas.search.idl.SearchA1MinutesRspModel;
import com.obtaren.qwnote.paas.search.model.MinutesSearchPage;
import com.obtaren.qwnote.paas.search.model.MinutesSearchQuery;

import java.util.List;

import kotlin.collections.EmptyList;

import android.annotation.NonNull;

public final class MinutesSearchRepository {
    @Deprecated
    public static final String ERROR_INVALID_ARGUMENT = "-3";

    private final MinutesSearchGateway gateway;

    public MinutesSearchRepository(@NonNull MinutesSearchGateway gateway) {
        this.gateway = gateway;
    }

    /**
     * An invalid page size fails at once with code "-3" and no gateway call; for example, pageSize
     * 25 gives the message about exceeding 20. Only the page size is checked, and offset and
     * keyword are passed as given.
     */
    public void searchPage(@NonNull final MinutesSearchQuery query, @NonNull final QNCallback<MinutesSearchPage> callback) {
        String validationError = validate(query);
        if (validationError != null) {
            callback.onException(new QNError(ERROR_INVALID_ARGUMENT, validationError));
            return;
        }

        SearchA1MinutesReqModel request = new SearchA1MinutesReqModel();
        request.offset = query.getOffset();
        request.pageSize = query.getPageSize();
        request.query = query.getKeyword();

        gateway.searchA1Minutes(request, new QNCallback<SearchA1MinutesRspModel>() {
            @Override
            public void onException(@NonNull QNError error) {
                // Gateway errors are forwarded unchanged.
                callback.onException(error);
            }

            @Override
            public void onSuccess(@NonNull SearchA1MinutesRspModel output) {
                // A missing item list becomes Kotlin's shared empty list and a missing offset
                // becomes an empty string, so these two page fields never hold null.
                List _itemList = output.itemList;
                if (_itemList == null) {
                    _itemList = EmptyList.INSTANCE;
                }
                List items = _itemList;
                String _offset = output.offset;
                if (_offset == null) {
                    _offset = "";
                }
                // hasMore counts as true only when the response holds Boolean.TRUE; null and false
                // both give false.
                callback.onSuccess(new MinutesSearchPage(items, _offset, Boolean.TRUE.equals(output.hasMore)));
            }
        });
    }

    // Returns an error message for an out-of-range page size, or null when the query is valid.
    private String validate(@NonNull MinutesSearchQuery query) {
        if (query.getPageSize() <= 0) {
            return "pageSize must be greater than zero";
        }
        if (query.getPageSize() > 20) {
            return "pageSize must not exceed 20";
        }
        return null;
    }

}
