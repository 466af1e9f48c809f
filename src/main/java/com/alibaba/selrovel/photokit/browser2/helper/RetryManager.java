/*
 * Limits how often an image URL is downloaded again and remembers the request details used to
 * fetch it. recordRequest stores the biz name, params and headers per URL. retry counts attempts
 * per URL and replays the stored details through preDownloadImage. clearRetry forgets both entries
 * for a URL. Both maps are keyed by the URL string and keep their entries until clearRetry removes
 * them or retry runs out of attempts.
 */
package com.alibaba.selrovel.photokit.browser2.helper;

import com.alibaba.selrovel.photokit.browser2.utils.BrowserUtils;
import com.alibaba.laiwang.photokit.utils.PKLog;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Triple;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.InstanceGuard;
import kotlin.jvm.internal.Intrinsics;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class RetryManager {
    public static final int MAX_RETRY_COUNT = 2;
    @NonNull
    public static final RetryManagerDefaults companion = new RetryManagerDefaults(0);
    @NonNull
    public final Map<String, Integer> retryCounts = new LinkedHashMap<>();
    @NonNull
    public final Map<String, Triple<String, Map<String, String>, Map<String, String>>> retryRequests = new LinkedHashMap<>();

    public static final class RetryManagerDefaults {
        public RetryManagerDefaults() {
        }

        public RetryManagerDefaults(DefaultConstructorMarker marker) {
        }

        public RetryManagerDefaults(int unused) {
        }
    }

    public final void clearRetry(@Nullable String url) {
        if (url != null && url.length() != 0) {
            this.retryCounts.remove(url);
            this.retryRequests.remove(url);
        }
    }

    public final boolean retry(@Nullable String url) {
        if (url == null || url.length() == 0) {
            return false;
        }
        // The first call stores 0, and the next two raise it to 1 and 2. So three calls return
        // true, and the fourth, seeing 2, returns false and drops the stored request.
        Integer count = this.retryCounts.get(url);
        if (count == null) {
            this.retryCounts.put(url, 0);
        } else {
            // The count is not reset here, so every later call also returns false until clearRetry
            // removes the URL.
            if (count.intValue() >= 2) {
                PKLog.traceError("img", Intrinsics.stringPlus("RetryManager retry, url = ", url) + ", exceed 2 times");
                this.retryRequests.remove(url);
                return false;
            }
            this.retryCounts.put(url, Integer.valueOf(count.intValue() + 1));
        }
        PKLog.traceInfo("img", Intrinsics.stringPlus("RetryManager retry, url = ", url));
        // With no recorded request the download still runs, with a null biz name, params and
        // headers.
        Triple<String, Map<String, String>, Map<String, String>> triple = this.retryRequests.get(url);
        String bizName = triple == null ? null : triple.getFirst();
        // The url is known to be non-empty at this point, so only a stored biz name equal to
        // BrowserFragment_Orgin skips ensureInitialized.
        if (!(Intrinsics.areEqual(bizName, "BrowserFragment_Orgin") || url.length() <= 0)) {
            InstanceGuard.ensureInitialized();
        }
        BrowserUtils.getMagician().preDownloadImage(url, triple == null ? null : triple.getFirst(), true, triple == null ? null : triple.getSecond(), triple == null ? null : triple.getThird());
        return true;
    }

    public final void recordRequest(@NonNull String url, @NonNull String bizName, @Nullable Map<String, String> urlParams, @Nullable Map<String, String> urlHeader) {
        // Replaces any earlier entry for the same URL and leaves the retry count as it is.
        this.retryRequests.put(url, new Triple<>(bizName, urlParams, urlHeader));
    }
}
