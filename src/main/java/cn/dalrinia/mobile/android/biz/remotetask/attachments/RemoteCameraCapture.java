/*
 * Runs one camera capture at a time on behalf of a RemoteAttachmentSelection, tracked by Awaiting.
 * beginCapture either launches the camera at once or sets PERMISSION and starts the host until
 * onPermissionResult arrives. launchCamera reads a CaptureTarget, sets CAMERA and waits for
 * onCameraResult. A result is accepted only in its matching state. A selection ends with
 * deliverStream on success, an empty LOCAL list on refusal or failure, or cancel() when reset
 * follows an exception; after close each entry point returns early.
 */
package cn.dalrinia.mobile.android.biz.remotetask.attachments;

import kotlin.collections.CollectionsKt;
import com.alibaba.dalrinia.core.ChatAttachmentType;
import kotlin.enums.EnumEntriesKt;

import unnamed.CaptureTarget;
import unnamed.FrameSource;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.enums.EnumEntries;

public final class RemoteCameraCapture implements AutoCloseable {
    @NonNull
    public final FrameSource host;
    public boolean closed;
    @Nullable
    public RemoteAttachmentSelection pendingSelection;
    @Nullable
    public CaptureTarget pendingSource;
    @NonNull
    public Awaiting awaiting;

    public RemoteCameraCapture(@NonNull final FrameSource host) {

        this.host = host;
        this.awaiting = Awaiting.NONE;
    }

    public final void onCameraResult(boolean success) {
        // Awaiting is cleared before anything else, so a late or repeated result is ignored.
        if (this.closed || this.awaiting != Awaiting.CAMERA) return;
        this.awaiting = Awaiting.NONE;
        RemoteAttachmentSelection selection = this.pendingSelection;
        CaptureTarget source = this.pendingSource;
        this.pendingSelection = null;
        this.pendingSource = null;
        // The stream goes to the selection only when both the source and the selection are
        // present; otherwise the source is closed and the selection gets an empty list.
        if (success && source != null && selection != null) {
            selection.deliverStream(source);
            return;
        }
        if (source != null) {
            source.close();
        }
        if (selection != null) {
            // The type is the selection's default (LOCAL); the selection receives an empty list.
            selection.deliver(CollectionsKt.emptyList(), ChatAttachmentType.LOCAL);
        }
    }

    @Override
    public final void close() {
        if (this.closed) return;
        this.closed = true;
        // A pending selection gets an empty list before the source is closed.
        this.cancelPending();
        if (this.pendingSource != null) {
            this.pendingSource.close();
        }
        this.pendingSource = null;
        this.awaiting = Awaiting.NONE;
    }

    public final void cancelPending() {
        RemoteAttachmentSelection pending = this.pendingSelection;
        if (pending != null) {
            pending.deliver(CollectionsKt.emptyList(), ChatAttachmentType.LOCAL);
        }
        this.pendingSelection = null;
    }

    /**
     * Unlike cancelPending, reset calls cancel() rather than delivering an empty list, and it also
     * closes the pending source.
     */
    public final void reset() {
        this.awaiting = Awaiting.NONE;
        RemoteAttachmentSelection pending = this.pendingSelection;
        this.pendingSelection = null;
        CaptureTarget pendingStream = this.pendingSource;
        this.pendingSource = null;
        if (pendingStream != null) {
            pendingStream.close();
        }
        if (pending != null) {
            pending.cancel();
        }
    }

    public final boolean isAwaiting() {
        return awaiting != Awaiting.NONE;
    }

    public final void launchCamera() {
        RemoteAttachmentSelection pending = this.pendingSelection;
        // A selection that is no longer deliverable is dropped with no callback at all.
        if (this.closed || pending == null || !pending.isDeliverable()) {
            this.pendingSelection = null;
            return;
        }
        try {
            // The source and CAMERA state are stored before setListener, so if setListener throws,
            // reset can close that source and cancel the selection.
            pendingSource = host.readNext();
            awaiting = Awaiting.CAMERA;
            host.setListener(pendingSource);
        } catch (Exception ignored) {
            reset();
        }
    }

    public final void onPermissionResult(boolean granted) {
        if (this.closed || this.awaiting != Awaiting.PERMISSION) return;
        this.awaiting = Awaiting.NONE;
        RemoteAttachmentSelection pending = this.pendingSelection;
        if (pending == null || !pending.isDeliverable()) {
            this.pendingSelection = null;
            return;
        }
        if (granted) {
            this.launchCamera();
        } else {
            this.pendingSelection = null;
            pending.deliver(CollectionsKt.emptyList(), ChatAttachmentType.LOCAL);
            this.host.release();
        }
    }

    public final void beginCapture(@NonNull RemoteAttachmentSelection selection) {
        selection.getClass();
        // While a capture is already pending, a new selection is ignored and gets no callback.
        if (this.closed || this.isAwaiting() || !selection.isDeliverable()) return;
        this.pendingSelection = selection;
        try {
            // Capture goes on only when host.isClosed() is true; otherwise the selection gets an
            // empty list and the host is stopped.
            if (!this.host.isClosed()) {
                this.pendingSelection = null;
                selection.deliver(CollectionsKt.emptyList(), ChatAttachmentType.LOCAL);
                this.host.stop();
                return;
            }
            if (this.host.isReady()) {
                this.launchCamera();
                return;
            }
            // Not ready: the host is started and the answer is awaited through onPermissionResult.
            this.awaiting = Awaiting.PERMISSION;
            this.host.start();
        } catch (Exception ignored) {
            reset();
        }
    }

    public enum Awaiting {
        NONE,
        PERMISSION,
        CAMERA;

        /**
         * Built once from values() and handed out by getEntries.
         */
        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

        @NonNull
        public static EnumEntries<Awaiting> getEntries() {
            return $ENTRIES;
        }
    }
}
