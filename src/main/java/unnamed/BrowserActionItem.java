/*
 * Holds one menu action: a title plus either a Runnable callback or a PendingIntent, optionally
 * with a drawable icon resource or a Uri. Each constructor sets the title and one way of acting,
 * and the fields it skips keep their defaults (null, or 0 for the icon). getAction passes to
 * Failures.fail when the item has no PendingIntent.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.app.PendingIntent;
import android.net.Uri;

import androidx.annotation.DrawableRes;
import androidx.annotation.RestrictTo;

@Deprecated
public class BrowserActionItem {
    @Nullable
    public Runnable callback;

    @DrawableRes
    public int iconRes;

    @Nullable
    public final PendingIntent mAction;
    public final String mTitle;

    @Nullable
    public Uri uri;

    public BrowserActionItem(@NonNull String title, @NonNull Runnable callback) {
        this.mTitle = title;
        this.mAction = null;
        this.callback = callback;
    }

    @NonNull
    public PendingIntent getAction() {
        // mAction is null for items built with the callback constructor, which sets it to null
        // explicitly.
        if (this.mAction != null) {
            return this.mAction;
        }
        Failures.fail("Can't call getAction on BrowserActionItem with null action.");
        // Reached only if Failures.fail returns without throwing.
        return null;
    }

    public int getIconRes() {
        return this.iconRes;
    }

    @RestrictTo({RestrictTo.Scope.LIBRARY})
    @Nullable
    public Uri getUri() {
        return this.uri;
    }

    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP_PREFIX})
    @Nullable
    public Runnable getCallback() {
        return this.callback;
    }

    /**
     * Leaves iconRes at 0 and callback at null; only this constructor sets uri.
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP_PREFIX})
    public BrowserActionItem(@NonNull String title, @NonNull PendingIntent pendingIntent, @NonNull Uri uri) {
        this.mTitle = title;
        this.mAction = pendingIntent;
        this.uri = uri;
    }

    public BrowserActionItem(@NonNull String title, @NonNull PendingIntent pendingIntent, @DrawableRes int iconId) {
        this.mTitle = title;
        this.mAction = pendingIntent;
        this.iconRes = iconId;
    }

    @NonNull
    public String getTitle() {
        return this.mTitle;
    }

    public BrowserActionItem(@NonNull String title, @NonNull PendingIntent action) {
        // Delegates with icon id 0, the same value the other constructors leave in iconRes.
        this(title, action, 0);
    }
}
