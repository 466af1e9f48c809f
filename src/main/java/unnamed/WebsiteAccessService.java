/*
 * Declares the operations of a website access backend and has no behaviour of its own. Most
 * methods take a long raw handle first, which selects the object to act on. cleanUp, shutdown,
 * setNetworkAvailable, isClosed, getStatus, getCount, cancelDownload, clearHistory and getSettings
 * take no such handle. Lifecycle calls such as pause, resume, freeze, hide, show and release are
 * plain void commands, setters pass a boolean or a non-null String, and most queries return longs
 * or non-null objects.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.WebsiteAccessMode;
import com.alibaba.dalrinia.core.WebsiteAuthorizationNavigation;
import com.alibaba.dalrinia.core.WebsiteNavigationContext;
import com.alibaba.dalrinia.core.WebsiteRenderingResult;
import com.alibaba.dalrinia.core.WebsiteSettingsKind;
import com.alibaba.dalrinia.core.WebsiteSettingsSuccess;

import kotlin.coroutines.Continuation;

public interface WebsiteAccessService {

    void release(long raw);
    void stop(long raw);
    void reload(long raw);
    void goBack(long raw);
    void resume(long raw);
    void freeze(long raw);
    void hide(long raw);
    void activate(long raw);
    void scrollToTop(long raw);
    void deactivate(long raw);
    void retire(long raw);
    void restore(long raw);
    void flush(long raw);
    void setIsMuted(long raw, boolean value);
    void setAutoPlay(long raw, boolean value);
    void destroyTab(long raw);
    void unfreeze(long raw);
    void setFullscreen(long raw, boolean value);
    void show(long raw);
    void pause(long raw);
    void clear(long raw);
    void setJavaScriptEnabled(long raw, boolean value);
    void stopAll(long raw);
    void setFilePath(long raw, @NonNull String value);
    void archive(long raw);
    void cleanUp();
    void setDomain(long raw, @NonNull String value);
    void setTag(long raw, @NonNull String value);
    void setReferrer(long raw, @NonNull String value);
    void setTitle(long raw, @NonNull String value);
    @NonNull com.alibaba.dalrinia.core.ChatAction createNavigationSession(long raw, @NonNull String text, @NonNull WebsiteNavigationContext websiteNavigationContext);
    @NonNull WebsiteAuthorizationNavigation requestAuthorization(long raw, long value, @NonNull String text, boolean flag);
    @NonNull String getPageTitle(long raw, long value);
    long getProgress(long raw, long value);
    long getSiteLoadTime(long raw, long value);
    long getDuration(long raw, long value);
    long getLimit(long raw, long value);
    long getBandwidth(long raw, long value);
    long getCount(@NonNull String text, long value);
    void pauseAll(long raw);
    long registerObserver(long raw, @NonNull WebsiteRenderingInterface websiteViewModel);
    void setListener(long raw, @NonNull NoticeRecord listener);
    void setNetworkAvailable(boolean value);
    void shutdown();
    void reportRendering(long raw, @NonNull WebsiteRenderingResult websiteRenderingResult);
    boolean isClosed();
    void unregister(long raw);
    void loadUrl(long raw, @NonNull String text);
    void setAccessMode(long raw, @NonNull WebsiteAccessMode websiteAccessMode);
    void updateAccessMode(long raw, @NonNull WebsiteAccessMode websiteAccessMode);
    void setOffset(long raw, long value);
    void setCallback(long raw, @NonNull WebsiteOperationRecovery websiteOperationRecovery);
    void cancelDownload(@NonNull String text);
    void clearHistory(@NonNull String text);
    /**
     * Uses the Kotlin continuation-passing form: the caller supplies a Continuation of
     * WebsiteSnapshot, and the nullable Object return carries either the snapshot or the coroutine
     * suspension marker.
     */
    @Nullable Object fetchSnapshot(long raw, @NonNull Continuation<? super WebsiteSnapshot> continuation);
    /**
     * The result may be null, unlike the other object-returning queries, which are marked
     * non-null.
     */
    @Nullable WebsiteSettingsSuccess getSettings(@NonNull WebsiteSettingsKind websiteSettingsKind, long value);
    @NonNull WebsiteSnapshot getStatus();
    /**
     * Shared handle to the single Companion instance; it is the same object as Companion.INSTANCE.
     */
    @NonNull
    Companion COMPANION = Companion.INSTANCE;

    /**
     * Kotlin-style companion holder with no members beyond INSTANCE; the int constructor ignores
     * its argument.
     */
    final class Companion {
        public static final Companion INSTANCE = new Companion(0);

        public Companion() {
        }

        public Companion(int i) {
        }
    }
}
