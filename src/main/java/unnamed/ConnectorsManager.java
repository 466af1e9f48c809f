package unnamed;


import com.alibaba.dalrinia.core.ConnectorsActivateOutcome;
import com.alibaba.dalrinia.core.ConnectorsTab;
import com.alibaba.dalrinia.core.ConnectorsChangeSubscription;
import com.alibaba.dalrinia.core.FormLoadState;
import com.alibaba.dalrinia.core.LoadState;
import com.alibaba.dalrinia.core.ConnectionState2;

import java.util.Map;

import kotlin.coroutines.Continuation;

public interface ConnectorsManager {

    /**
     * DEFAULT is the stateless Companion singleton.
     */
    @NonNull3
    public static final Companion DEFAULT = Companion.INSTANCE;
    void selectCategory(@Nullable2 String categoryId);

    /**
     * Kotlin suspend signature. The Object is either the LoadState or the coroutine suspension
     * marker, and in the second case the result arrives through continuation.
     */
    @Nullable2
    Object saveConfigure(@NonNull3 String str, @NonNull3 String value, @NonNull3 Map<String, String> map, @NonNull3 Continuation<? super LoadState> continuation);

    void retrySearch();

    void openSearch();

    void openDetail(@NonNull3 String str);

    @NonNull3
    ConnectorsChangeSubscription observeChanges(@NonNull3 ConnectorsListener listener);

    void setEnabled(@NonNull3 String str, boolean enabled);

    void disconnect(@NonNull3 String str);

    void connectReturned();

    void selectTab(@NonNull3 ConnectorsTab connectorsTab);

    void openInstalledInSession(@Nullable2 String str);

    void connect(@NonNull3 String str);

    void uninstall(@NonNull3 String str);

    /**
     * Same suspend contract. The result is a ConnectionState2 or the suspension marker.
     */
    @Nullable2
    Object beginConnect(@NonNull3 String str, @NonNull3 Continuation<? super ConnectionState2> continuation);

    @Nullable2
    Object saveConfigureAndEnable(@NonNull3 String str, @NonNull3 String value, @NonNull3 Map<String, String> map, @NonNull3 Continuation<? super LoadState> continuation);

    void loadMore();

    @NonNull3
    ConnectorsSnapshot snapshot();

    void install(@NonNull3 String str);

    @Nullable2
    Object activateFromList(@NonNull3 String str, @NonNull3 Continuation<? super ConnectorsActivateOutcome> continuation);

    void open();

    void refresh();

    void retryDetail();

    void closeSearch();

    void openInstalled();

    void shutdown();

    /**
     * Not suspending, and declared never to return null.
     */
    @NonNull3
    ConnectorsActivateOutcome activate(@NonNull3 String str);

    void reset(@NonNull3 String str);

    void changeQuery(@NonNull3 String str);

    void closeDetail();

    /**
     * Same suspend contract. The result is a FormLoadState or the suspension marker.
     */
    @Nullable2
    Object loadConfigure(@NonNull3 String str, @NonNull3 Continuation<? super FormLoadState> continuation);

    public static final class Companion {
        public static final Companion INSTANCE = new Companion(0);

        public Companion() {
        }

        public Companion(int i) {
        }
    }
}
