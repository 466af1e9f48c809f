/*
 * Manages one sheet dialog that shows a RemoteConnectionSnapshot over a host view. show either
 * closes the sheet, rebinds the existing content view, or builds a new view and dialog sized to
 * the window and shows it. The dialog, content view and connection callback are shared state.
 * close and the dismiss listener both clear them, and the listener calls closeConnection only when
 * its dialog is still the current one. showRetryToast posts a toast onto the live sheet.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import cn.dalrinia.mobile.android.R;
import cn.dalrinia.mobile.android.base.designsystem.feedback.QWToast;
import cn.dalrinia.mobile.android.biz.remotetask.connection.RemoteConnectionSheetContentView;

import java.util.Objects;

@KotlinDebugInfo("SMAP\nRemoteConnectionSheetHost.kt\nKotlin\n*S Kotlin\n*F\n+ 1 RemoteConnectionSheetHost.kt\ncn/dalrinia/mobile/android/biz/remotetask/connection/RemoteConnectionSheetHost\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,77:1\n1#2:78\n*E\n")
public final class RemoteConnectionSheetHost implements AutoCloseable {

    /**
     * Supplies the context, window attachment and root height used to build the sheet.
     */
    @NonNull
    public final View hostView;
    @Nullable
    public CompactSheetDialog dialog;
    @Nullable
    public RemoteConnectionSheetContentView contentView;
    /**
     * Set on each show call and cleared by close; the dismiss listener reads it when the current
     * dialog is dismissed.
     */
    @Nullable
    public ConnectionCallback2 connection;

    // constructors
    public RemoteConnectionSheetHost(@NonNull View hostView) {
        hostView.getClass();
        this.hostView = hostView;
    }

    /**
     * These static accessors take the host as an argument and read or write its fields directly.
     */
    public static final ConnectionCallback2 getConnection(RemoteConnectionSheetHost host) {
        return host.connection;
    }

    public static final View getHostView(RemoteConnectionSheetHost host) {
        return host.hostView;
    }

    public static final RemoteConnectionSheetContentView getContentView(RemoteConnectionSheetHost host) {
        return host.contentView;
    }

    public static final CompactSheetDialog getDialog(RemoteConnectionSheetHost host) {
        return host.dialog;
    }

    public static final void setContentView(RemoteConnectionSheetHost host, RemoteConnectionSheetContentView contentView) {
        host.contentView = contentView;
    }

    public static final void setDialog(RemoteConnectionSheetHost host, CompactSheetDialog dialog) {
        host.dialog = dialog;
    }

    // public methods
    @Override
    public void close() {
        // Fields are cleared before dismiss, so the dismiss listener finds dialog no longer equal
        // to its own and returns without calling closeConnection.
        CompactSheetDialog compactSheetDialog = this.dialog;
        this.dialog = null;
        this.contentView = null;
        this.connection = null;
        if (compactSheetDialog != null) {
            compactSheetDialog.dismiss();
        }
    }

    public final void show(@NonNull RemoteConnectionSnapshot remoteConnectionSnapshot, boolean bl, @NonNull ConnectionCallback2 connectionCallback) {
        remoteConnectionSnapshot.getClass();
        connectionCallback.getClass();
        this.connection = connectionCallback;
        // false closes any open sheet, and since close clears connection, no callback stays
        // stored.
        if (!bl) {
            this.close();
            return;
        }
        RemoteConnectionSheetContentView remoteConnectionSheetContentView = this.contentView;
        // An existing sheet is reused: only the new snapshot and callback are bound, and the
        // dialog is not rebuilt.
        if (remoteConnectionSheetContentView != null) {
            remoteConnectionSheetContentView.bind(remoteConnectionSnapshot, connectionCallback);
            return;
        }
        // Without window attachment no sheet is built, and closeConnection is called directly
        // because no dialog exists whose dismiss listener would call it.
        if (!ViewCompat.isAttachedToWindow(this.hostView)) {
            this.close();
            connectionCallback.closeConnection();
            return;
        }
        RemoteConnectionSheetContentView remoteConnectionSheetContentView2 = new RemoteConnectionSheetContentView(Objects.requireNonNull(this.hostView.getContext()));
        CompactSheetDialog compactSheetDialog = new CompactSheetDialog(Objects.requireNonNull(this.hostView.getContext()), remoteConnectionSheetContentView2, R.style.Theme_DalriNia_CompactSheetEdgeToEdge);
        this.contentView = remoteConnectionSheetContentView2;
        this.dialog = compactSheetDialog;
        remoteConnectionSheetContentView2.bind(remoteConnectionSnapshot, connectionCallback);
        WindowInsetsCompat windowInsetsCompat = ViewCompat.getRootWindowInsets(this.hostView);
        Insets compatInsets = windowInsetsCompat != null ? windowInsetsCompat.getInsets(7) : null;
        int n = this.hostView.getRootView().getHeight();
        int n2 = (compatInsets != null ? compatInsets.top : 0) + (compatInsets != null ? compatInsets.bottom : 0);
        int n3 = ViewUtils2.dpToPx(remoteConnectionSheetContentView2, 24);
        // Sheet height: the space left between the insets, at least 160dp and at most 524dp
        n -= n2 + n3;
        // Example: if dpToPx gives 72 for 24, 480 for 160 and 1572 for 524, a 2400px root with
        // 150px of insets leaves 2400 - 222 = 2178, which is capped to 1572. A 600px root leaves
        // 378, which is raised to 480. n3 is reused for the 160dp floor.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.min(ViewUtils2.dpToPx(remoteConnectionSheetContentView2, 524), n < (n3 = ViewUtils2.dpToPx(remoteConnectionSheetContentView2, 160)) ? n3 : n));
        compactSheetDialog.setContentView(remoteConnectionSheetContentView2, layoutParams);
        remoteConnectionSheetContentView2.setClipToOutline(true);
        // A touch outside cancels, which dismisses and so reaches the listener below that closes
        // the connection.
        compactSheetDialog.setCanceledOnTouchOutside(true);
        compactSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public final void onDismiss(DialogInterface dialogInterface) {
                RemoteConnectionSheetHost host = RemoteConnectionSheetHost.this;
                // A dismiss from a dialog that close has already let go of is ignored, so it
                // cannot clear the current sheet or close its connection.
                if (host.dialog != compactSheetDialog) {
                    return;
                }
                host.dialog = null;
                host.contentView = null;
                ConnectionCallback2 callback = host.connection;
                if (callback != null) {
                    callback.closeConnection();
                }
            }
        });
        compactSheetDialog.show();
        SheetDialogHelper.setupFloatingSheet(compactSheetDialog, remoteConnectionSheetContentView2, 36, 60);
    }

    /**
     * Does nothing unless both a content view and a dialog are current.
     */
    public final void showRetryToast() {
        CompactSheetDialog compactSheetDialog;
        RemoteConnectionSheetContentView remoteConnectionSheetContentView = this.contentView;
        if (remoteConnectionSheetContentView != null && (compactSheetDialog = this.dialog) != null) {
            // The toast is posted, so run() rechecks that the same dialog and view are still
            // current, showing and attached to the window. A close or a new sheet may come first.
            remoteConnectionSheetContentView.post(new Runnable() {
                @Override
                public final void run() {
                    RemoteConnectionSheetHost host = RemoteConnectionSheetHost.this;
                    Dialog dialog = compactSheetDialog;
                    if (host.dialog == dialog && host.contentView == remoteConnectionSheetContentView && dialog.isShowing() && ViewCompat.isAttachedToWindow(remoteConnectionSheetContentView)) {
                        // The message text comes from the host view's context.
                        QWToast.Builder builder = new QWToast.Builder(remoteConnectionSheetContentView, host.hostView.getContext().getText(R.string.remote_ios_connection_retry_later));
                        ToastHelper.show(builder, QWToast.Type.NONE, builder);
                    }
                }
            });
        }
    }
}
