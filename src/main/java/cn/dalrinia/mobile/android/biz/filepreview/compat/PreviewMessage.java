package cn.dalrinia.mobile.android.biz.filepreview.compat;

import android.os.IBinder;
import android.os.ParcelFileDescriptor;

import cn.dalrinia.mobile.android.base.web.QWHtmlPreviewProcessStorage;

import unnamed.HtmlPreviewStamp;
import unnamed.HtmlPreviewUi;

/**
 * One message of the HTML preview wire between the main process and the preview process. Every
 * message names the request and the connection it belongs to; the stamped ones take both from
 * their stamp. HtmlPreviewWire turns them into bundles and back.
 */
public abstract class PreviewMessage {

    public abstract String getRequestId();

    public abstract String getConnectionId();

    /** Messages addressed by request and connection id. */
    public abstract static class Addressed extends PreviewMessage {
        public final String requestId;
        public final String connectionId;

        Addressed(String requestId, String connectionId) {
            this.requestId = requestId;
            this.connectionId = connectionId;
        }

        @Override
        public final String getRequestId() {
            return requestId;
        }

        @Override
        public final String getConnectionId() {
            return connectionId;
        }
    }

    /** Messages that carry a preparation stamp. */
    public abstract static class Stamped extends PreviewMessage {
        public final HtmlPreviewStamp stamp;

        Stamped(HtmlPreviewStamp stamp) {
            this.stamp = stamp;
        }

        public final HtmlPreviewStamp getStamp() {
            return stamp;
        }

        @Override
        public final String getRequestId() {
            return stamp.requestId;
        }

        @Override
        public final String getConnectionId() {
            return stamp.connectionId;
        }
    }

    /** Preview to main: opens a connection and hands over the receiver binder. */
    public static final class Connect extends Addressed {
        public final IBinder receiver;

        public Connect(String requestId, String connectionId, IBinder receiver) {
            super(requestId, connectionId);
            this.receiver = receiver;
        }

        public IBinder getReceiver() {
            return receiver;
        }
    }

    /** Preview to main: the connection ends. */
    public static final class Disconnect extends Addressed {
        public Disconnect(String requestId, String connectionId) {
            super(requestId, connectionId);
        }
    }

    /** Preview to main: a user action, numbered by sequence. */
    public static final class Action extends Addressed {
        public final long sequence;
        public final HtmlPreviewAction action;

        public Action(String requestId, String connectionId, long sequence, HtmlPreviewAction action) {
            super(requestId, connectionId);
            this.sequence = sequence;
            this.action = action;
        }

        public long getSequence() {
            return sequence;
        }

        public HtmlPreviewAction getAction() {
            return action;
        }
    }

    /** Preview to main: the preview screen was resumed or paused. */
    public static final class Presentation extends Addressed {
        public final boolean resumed;

        public Presentation(String requestId, String connectionId, boolean resumed) {
            super(requestId, connectionId);
            this.resumed = resumed;
        }

        public boolean getResumed() {
            return resumed;
        }
    }

    /** Main to preview: the state the preview screen shows. */
    public static final class State2 extends Addressed {
        public final HtmlPreviewUi ui;

        public State2(String requestId, String connectionId, HtmlPreviewUi ui) {
            super(requestId, connectionId);
            this.ui = ui;
        }

        public HtmlPreviewUi getUi() {
            return ui;
        }
    }

    /** Main to preview: the result text of a save, or null. */
    public static final class SaveFeedback extends Addressed {
        public final String text;

        public SaveFeedback(String requestId, String connectionId, String text) {
            super(requestId, connectionId);
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }

    /** Main to preview: load the document from a temporary HTTPS URL. */
    public static final class PrepareUrl extends Stamped {
        public final String temporaryUrl;

        public PrepareUrl(HtmlPreviewStamp stamp, String temporaryUrl) {
            super(stamp);
            this.temporaryUrl = temporaryUrl;
        }

        public String getTemporaryUrl() {
            return temporaryUrl;
        }
    }

    /** Main to preview: read the document of byteCount bytes from the descriptor. */
    public static final class PrepareDocument extends Stamped {
        public final ParcelFileDescriptor descriptor;
        public final int byteCount;

        public PrepareDocument(HtmlPreviewStamp stamp, ParcelFileDescriptor descriptor, int byteCount) {
            super(stamp);
            this.descriptor = descriptor;
            this.byteCount = byteCount;
        }

        public ParcelFileDescriptor getDescriptor() {
            return descriptor;
        }

        public int getByteCount() {
            return byteCount;
        }
    }

    /** Main to preview: the prepared document of this stamp is withdrawn. */
    public static final class Revoke extends Stamped {
        public Revoke(HtmlPreviewStamp stamp) {
            super(stamp);
        }
    }

    /** Preview to main: the prepared document of this stamp is on screen. */
    public static final class Delivered extends Stamped {
        public Delivered(HtmlPreviewStamp stamp) {
            super(stamp);
        }
    }

    /** Preview to main: preparing this stamp failed, at a storage stage when one is known. */
    public static final class Failed extends Stamped {
        public final QWHtmlPreviewProcessStorage.FailureStage storageFailure;

        public Failed(HtmlPreviewStamp stamp, QWHtmlPreviewProcessStorage.FailureStage storageFailure) {
            super(stamp);
            this.storageFailure = storageFailure;
        }

        public Failed(HtmlPreviewStamp stamp) {
            this(stamp, null);
        }

        public QWHtmlPreviewProcessStorage.FailureStage getStorageFailure() {
            return storageFailure;
        }
    }
}
