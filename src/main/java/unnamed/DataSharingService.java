/*
 * Entry contract for a data-sharing service. Methods taking a Continuation follow the Kotlin
 * coroutine calling form: they return Object, which is either the result or a suspension marker,
 * and deliver a PrivacySettingsSnapshot or a loading subscription through the continuation. cached
 * returns the last snapshot without suspending, or null.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.DataSharingPreference;

import kotlin.coroutines.Continuation;

/**
 * 数据共享服务入口接口
 */
public interface DataSharingService {

    void attach(@NonNull LoginEvent account);

    @Nullable
    Object shareData(@NonNull DataSharingPreference context, @Nullable com.alibaba.dalrinia.core.SettingsAnalyticsBridge type, @NonNull Continuation<? super PrivacySettingsSnapshot> session);

    @NonNull
    Event2 getState();

    @Nullable
    PrivacySettingsSnapshot cached();

    @Nullable
    Object refreshIfStale(@NonNull Continuation<? super PrivacySettingsSnapshot> continuation);

    @Nullable Object observeLoading(@NonNull EventListener10 listener, @NonNull Continuation<? super com.alibaba.dalrinia.core.PrivacyLoadingSubscription> continuation);

    void release();

    /**
     * Shared Companion singleton; both of its constructors do nothing, and the int one ignores its
     * argument.
     */
    @NonNull Companion companion = Companion.INSTANCE;

    final class Companion {
        public static final Companion INSTANCE = new Companion(0);

        public Companion() {

        }

        public Companion(int i) {

        }
    }
}
