/*
 * Contract for a photo fetcher. fetch takes fetch parameters and a Continuation for a FetchResult.
 * onFetched receives a fetcher and optional data, and report takes a photo and two strings.
 * DefaultImpls supplies the default-argument path for fetch.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.selrovel.photokit.browser.PhotoObject;
import com.alibaba.selrovel.photokit.browser2.base.FetchResult;
import com.alibaba.selrovel.photokit.browser2.base.IFetcher;

import java.io.Serializable;

import kotlin.coroutines.Continuation;

public interface PhotoFetcher {

    public static final class DefaultImpls {
        /**
         * A set bit 0 in defaultMask means fetchParams was omitted, so FetchParams.DEFAULT
         * replaces it. A non-null superHandler is rejected: the call is logged and null is
         * returned without fetching.
         */
        public static Object fetchWithDefaults(PhotoFetcher photoFetcher, IFetcher.FetchParams fetchParams, Continuation continuation, int defaultMask, Object superHandler) {
            if (superHandler == null) {
                if ((defaultMask & 1) != 0) {
                    fetchParams = IFetcher.FetchParams.DEFAULT;
                }
                return photoFetcher.fetch(fetchParams, continuation);
            }
            ErrorLogger.log("Super calls with default arguments not supported in this target, function: load");
            return null;
        }
    }

    @Nullable
    Object fetch(@NonNull IFetcher.FetchParams fetchParams, @NonNull Continuation<? super FetchResult> continuation);

    void onFetched(@NonNull IFetcher fetcher, @Nullable Serializable data);

    void report(@NonNull PhotoObject photoObject, @NonNull String firstValue, @NonNull String secondValue);
}
