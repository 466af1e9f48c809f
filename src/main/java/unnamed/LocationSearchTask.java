/*
 * Searches the stored photo locations for names that match the query string, then delivers the
 * album groups for those matches to the listener. run first checks the smart album location
 * switch, and if it is off it delivers an empty list at once. Otherwise it reads every stored
 * location name, filters and matches the names, and asks PictureDataSource for groups of the
 * matches using the maxResults field. Exceptions go to notifyError, and a finally block counts the
 * latch down after delivery or error.
 */
package unnamed;

import com.alibaba.laiwang.photokit.ai.db.PictureDataSource;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.dingtalkbase.utils.CollectionUtils;
import com.alibaba.selrovel.photokit.PhotoGrayUtils;
import com.alibaba.selrovel.photokit.ai.album.api.SmartAlbumDataApi;
import com.alibaba.selrovel.photokit.ai.album.api.SmartAlbumMultiLanguageUtil;
import com.alibaba.laiwang.photokit.ai.db.PictureDataSource;
import com.alibaba.selrovel.photokit.ai.model.group.BaseAlbumGroupModel;
import com.alibaba.selrovel.photokit.ai.model.group.SmartAlbumLocationGroupModel;
import com.alibaba.selrovel.photokit.ai.util.AlbumTraceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class LocationSearchTask extends AlbumGroupLoadTask {

    /**
     * The location flag (media type) passed to listLocationGroupsFor; SmartAlbumDataApi sets it to
     * the search's locationFlag. It defaults to 1 until set.
     */
    public int maxResults = 1;

    public LocationSearchTask(String keywords, CountDownLatch latch, AlbumDataSource.QueryCallback<List<BaseAlbumGroupModel>> listener) {
        super(keywords, latch, listener);
    }


    /**
     * The second argument is maxResults; run calls this only when at least one location matched.
     */
    public List<SmartAlbumLocationGroupModel> searchLocations(PictureDataSource dataSource, List<String> locations) {
        return dataSource.listLocationGroupsFor(locations, maxResults);
    }

    public void setMaxResults(int maxResults) {
        this.maxResults = maxResults;
    }

    @Override
    public void run() {
        // With the switch off the data source is never read; the latch is released here because
        // the return skips the finally block below.
        if (!PhotoGrayUtils.isSmartAlbumLocationEnabled()) {
            deliverGroups(new ArrayList<>());
            releaseLatch();
            return;
        }
        try {
            final PictureDataSource dataSource = new PictureDataSource();
            final List<String> locations = dataSource.listLocations();

            final List<String> matchedLocations = new ArrayList<>();
            for (final String location : locations) {
                // Null or empty names are skipped, so contains and translateCity never see them.
                if (TextUtils.isEmpty(location)) {
                    continue;
                }
                // Names for which isNotExcluded returns false are dropped before matching.
                if (!SmartAlbumDataApi.isNotExcluded(location)) {
                    continue;
                }
                // Case-sensitive substring match on either the stored name or its translated city
                // name. A null query string throws here and ends in notifyError.
                if (location.contains(queryString) || SmartAlbumMultiLanguageUtil.translateCity(location).contains(queryString)) {
                    matchedLocations.add(location);
                }
            }

            List<BaseAlbumGroupModel> groups;
            // With no matches the data source is not queried and an immutable empty list is
            // delivered.
            if (!CollectionUtils.isEmpty(matchedLocations)) {
                final List<SmartAlbumLocationGroupModel> listGroups = searchLocations(dataSource, matchedLocations);
                // Copied into a list of the base type so location groups can be delivered as
                // BaseAlbumGroupModel.
                groups = new ArrayList<>(listGroups.size());
                groups.addAll(listGroups);
            } else {
                groups = Collections.emptyList();
            }
            // Logs the number of groups before they are delivered.
            AlbumTraceUtils.traceLog(SmartAlbumDataApi.TAG, true, "LocationSearchTask.search:result=", CollectionUtils.sizeOf(groups));
            deliverGroups(groups);
        } catch (final Exception e) {
            AlbumTraceUtils.traceLog(SmartAlbumDataApi.TAG, true, "LocationSearchTask fail:error=", e.getMessage(), ", stack=", Log.getStackTraceString(e));
            // Any exception from reading, matching, querying or delivering is traced with its
            // stack and then reported here.
            notifyError(e);
        } finally {
            // Runs on success and on failure, so a failed search still counts the latch down for
            // the waiting thread.
            releaseLatch();
        }
    }
}
