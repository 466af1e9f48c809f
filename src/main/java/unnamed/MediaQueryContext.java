package unnamed;

import android.content.Context;

/**
 * What one media store query of the picker knows (MediaQueryLoader and its loaders): the context,
 * the tag its results are reported under (the album's key), the statistics key its read
 * measures go to, and the bucket it reads (a folder's key; unused by the whole-store queries).
 */
public final class MediaQueryContext {
    public final Context context;
    public final String requestTag;
    public final String statisticsKey;
    public final String bucketId;

    public MediaQueryContext(Context context, String requestTag, String statisticsKey, String bucketId) {
        this.context = context;
        this.requestTag = requestTag;
        this.statisticsKey = statisticsKey;
        this.bucketId = bucketId;
    }

    public Context getContext() {
        return context;
    }

    public String getRequestTag() {
        return requestTag;
    }

    public String getStatisticsKey() {
        return statisticsKey;
    }

    public String getBucketId() {
        return bucketId;
    }
}
