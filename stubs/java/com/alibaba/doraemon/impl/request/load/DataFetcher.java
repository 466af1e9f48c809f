/*
 * Stand-in for the Doraemon framework's data fetcher contract (the maker's in-house Android library,
 * not served), with the members its two fetchers, LWPDataFetcher and NetworkDataFetcher, implement,
 * and the callback they and the download handlers report the loaded data to.
 */
package com.alibaba.doraemon.impl.request.load;

import com.alibaba.doraemon.impl.request.VolleyResponse;
import com.alibaba.doraemon.track.StatModel;

import java.util.Map;

public interface DataFetcher {

    void load();

    void cleanUp();

    void cancel();

    void setRequestHeader(Map<String, String> header);

    void setRequestParams(Map<String, String> params);

    void setTrackModel(StatModel trackModel);

    void setPerfTag(String tag);

    /**
     * Told once how the fetch ended: the response (its result the data's stream) or the error.
     */
    interface DataCallback {
        void onSuccess(VolleyResponse<?> response);

        void onError(Exception e);
    }
}
