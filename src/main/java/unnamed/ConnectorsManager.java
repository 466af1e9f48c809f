/*
 * Contract for a connectors controller that callers drive through plain commands, such as
 * navigation, search, install, connect, enable and uninstall, and read through snapshot or through
 * a listener registered with observeChanges. Methods that take a Continuation and return Object
 * are the JVM form of Kotlin suspend functions. They return either the typed result or the
 * coroutine suspension marker, and in the second case they resume through the continuation.
 */
package unnamed;


import android.annotation.NonNull;
import android.annotation.Nullable;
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
     * DEFAULT is the single INSTANCE held by Companion, which itself declares no operations.
     */
    @NonNull
    public static final Companion DEFAULT = Companion.INSTANCE;
    void selectCategory(@Nullable String categoryId);

    /**
     * From Kotlin this is a suspend call yielding LoadState. Java callers get back either that
     * LoadState or the suspension marker, in which case the result arrives through continuation.
     */
    @Nullable
    Object saveConfigure(@NonNull String str, @NonNull String value, @NonNull Map<String, String> map, @NonNull Continuation<? super LoadState> continuation);

    void retrySearch();

    void openSearch();

    void openDetail(@NonNull String str);

    @NonNull
    ConnectorsChangeSubscription observeChanges(@NonNull ConnectorsListener listener);

    void setEnabled(@NonNull String str, boolean enabled);

    void disconnect(@NonNull String str);

    void connectReturned();

    void selectTab(@NonNull ConnectorsTab connectorsTab);

    void openInstalledInSession(@Nullable String str);

    void connect(@NonNull String str);

    void uninstall(@NonNull String str);

    @Nullable
    Object beginConnect(@NonNull String str, @NonNull Continuation<? super ConnectionState2> continuation);

    @Nullable
    Object saveConfigureAndEnable(@NonNull String str, @NonNull String value, @NonNull Map<String, String> map, @NonNull Continuation<? super LoadState> continuation);

    void loadMore();

    @NonNull
    ConnectorsSnapshot snapshot();

    void install(@NonNull String str);

    @Nullable
    Object activateFromList(@NonNull String str, @NonNull Continuation<? super ConnectorsActivateOutcome> continuation);

    void open();

    void refresh();

    void retryDetail();

    void closeSearch();

    void openInstalled();

    void shutdown();

    /**
     * Unlike activateFromList, this returns its ConnectorsActivateOutcome directly, without
     * suspending.
     */
    @NonNull
    ConnectorsActivateOutcome activate(@NonNull String str);

    void reset(@NonNull String str);

    void changeQuery(@NonNull String str);

    void closeDetail();

    @Nullable
    Object loadConfigure(@NonNull String str, @NonNull Continuation<? super FormLoadState> continuation);

    public static final class Companion {
        /**
         * INSTANCE is built through the int constructor, whose argument is never read; neither
         * constructor does anything.
         */
        public static final Companion INSTANCE = new Companion(0);

        public Companion() {
        }

        public Companion(int i) {
        }
    }
}
