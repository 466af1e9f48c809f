/*
 * Holds at most one open observation handle, obtained from a WebsitePreviewBridge for a key and
 * revision and released through endNoticeObservation. update keeps the current handle when the
 * bridge instance, key and revision match and the handle is nonzero. Otherwise update closes the
 * old handle before opening a new one with getCount. A handle of 0 means nothing is open, and
 * close is also the cleanup path for AutoCloseable use.
 */
package cn.dalrinia.mobile.android.biz.chat.webpreview;

import kotlin.jvm.internal.Intrinsics;
import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.WebsitePreviewBridge;

public final class WebsiteNoticeObservation implements AutoCloseable {

    public long revision;

    @Nullable
    public WebsitePreviewBridge session;

    @Nullable
    public String key;
    public long handle;

    @Override
    public void close() {
        WebsitePreviewBridge websiteAccessService = this.session;
        long handle = this.handle;
        // Fields are cleared before the release call, so a second close finds handle 0 and
        // releases nothing again.
        this.session = null;
        this.key = null;
        this.handle = 0L;
        if (handle == 0 || websiteAccessService == null) {
            return;
        }
        WebsitePreviewAdapterKt.endNoticeObservation(websiteAccessService, handle);
    }

    // Keeps the current observation when nothing changed; otherwise releases it and opens a new one.
    public final void update(@Nullable WebsitePreviewBridge service, @NonNull String key, long revision, boolean enabled) {
        // Throws NullPointerException for a null key before any state changes.
        key.getClass();
        // A disabled call, a null bridge or an empty key all end in close with no observation
        // open.
        if (enabled && service != null && key.length() != 0) {
            if (this.session == service && Intrinsics.areEqual(this.key, key) && this.revision == revision && this.handle != 0) {
                return;
            }
            close();
            this.session = service;
            this.key = key;
            this.revision = revision;
            // If getCount returns 0, the next update with the same arguments opens again, because
            // reuse requires a nonzero handle.
            this.handle = service.getCount(key, revision);
            return;
        }
        close();
    }

    public final long getHandle() {
        return this.handle;
    }
}
