/*
 * Asks the current signed-in session for a document preview bridge that reads through a new
 * AndroidDocumentFileTransport. The lookup runs from the application context through its
 * dependencies and session scope to the current session. Any missing step, or a bridge that cannot
 * be created, ends in reportUnavailable, which logs a cause code and returns null so callers get
 * no bridge.
 */
package cn.dalrinia.mobile.android.biz.filepreview;

import android.content.Context;

import cn.dalrinia.mobile.android.base.bootstrap.DalriNiaApplication;
import cn.dalrinia.mobile.android.base.bootstrap.DalriNiaApplicationBase;
import cn.dalrinia.mobile.android.base.logging.Log;

import com.alibaba.dalrinia.core.DocumentFilePreviewBridge;
import com.alibaba.dalrinia.core.Session;

import kotlin.Pair;
import kotlin.Result;

import unnamed.LogAttributesKt;
import android.annotation.Nullable;
import unnamed.ResultFailureKt;

public final class DocumentPreviewOpener {
    public static final DocumentPreviewOpener INSTANCE = new DocumentPreviewOpener();

    public DocumentPreviewOpener() {}

    @Nullable
    public final DocumentFilePreviewBridge openDocument(
            Context context,
            String displayName,
            String mimeType,
            String barnPath
    ) {
        Object applicationContext = context.getApplicationContext();
        // The application context is used only when it is a DalriNiaApplication; any other
        // Application type becomes null here and ends as application_unavailable.
        DalriNiaApplicationBase application = applicationContext instanceof DalriNiaApplication
                ? (DalriNiaApplication) applicationContext : null;
        if (application == null) return reportUnavailable("application_unavailable");
        Session session = application.dependencies().sessionScope.currentSession();
        // With no current session the logged recovery hint is to reopen the preview after sign-in,
        // matching the fixed attribute written by reportUnavailable.
        if (session == null) return reportUnavailable("session_unavailable");
        DocumentFilePreviewBridge bridge;
        // Any Throwable from getDocumentPreview, including Errors, becomes no bridge
        // instead of leaving this method.
        try {
            bridge = session.getDocumentPreview(
                    barnPath,
                    displayName,
                    mimeType,
                    new AndroidDocumentFileTransport());
        } catch (Throwable e) {
            bridge = null;
        }
        // A thrown failure and a null return from getDocumentPreview both reach this check and
        // share the owner_creation_failed cause.
        if (bridge == null) return reportUnavailable("owner_creation_failed");
        return bridge;
    }

    @Nullable
    public final DocumentFilePreviewBridge reportUnavailable(String cause) {
        Log.INSTANCE.warn(
                "source preview access unavailable",
                "source_preview",
                LogAttributesKt.toLogAttributes(
                        new Pair<>("cause", cause),
                        new Pair<>("impact", "preview_unavailable"),
                        new Pair<>("recovery", "reopen_preview_after_sign_in")));
        return null;
    }
}
