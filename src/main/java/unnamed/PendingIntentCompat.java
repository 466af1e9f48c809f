/*
 * Wraps PendingIntent creation and sending so callers pick mutability with a boolean and the
 * API-level branches sit in one place. Each factory passes its flags through mutableFlags and then
 * delegates to the matching PendingIntent method. The send helpers route completion through a
 * SendFinishedListener inside try-with-resources. Its latch holds any completion callback until
 * the send call has returned. If the send threw, the caller's callback is dropped instead of
 * forwarded.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import androidx.annotation.DoNotInline;
import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.RestrictTo;

import java.io.Closeable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.CountDownLatch;
import androidx.annotation.RequiresApi;

public final class PendingIntentCompat {
    /**
     * Adds FLAG_IMMUTABLE when isMutable is false; adds FLAG_MUTABLE only from Android 12 (S) up
     * and returns flags unchanged below that, since earlier releases treat PendingIntents as
     * mutable unless marked immutable. E.g. isMutable false with FLAG_UPDATE_CURRENT yields
     * FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE.
     */
    public static int mutableFlags(boolean isMutable, int flags) {
        if (isMutable) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return flags;
            flags |= PendingIntent.FLAG_MUTABLE;
        } else {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return flags;
    }
    @NonNull
    public static PendingIntent getActivitiesWithOptions(
            @NonNull Context context,
            int requestCode,
            @SuppressLint("ArrayReturn") @NonNull Intent[] intents,
            int flags,
            @Nullable Bundle options,
            boolean isMutable) {
        return PendingIntent.getActivities(context, requestCode, intents, mutableFlags(isMutable, flags), options);
    }
    @NonNull
    public static PendingIntent getActivities(@NonNull Context context,
                                              int requestCode, @SuppressLint("ArrayReturn") @NonNull Intent[] intents,
                                              int flags,
                                              boolean isMutable) {
        return PendingIntent.getActivities(context, requestCode, intents, mutableFlags(isMutable, flags));
    }
    /**
     * Nullable because PendingIntent.getActivity returns null when FLAG_NO_CREATE is passed and no
     * matching intent exists; the same holds for the other Nullable factories.
     */
    @Nullable
    public static PendingIntent getActivityWithOptions(
            @NonNull Context context, int requestCode, @NonNull Intent intent, int flags, @Nullable Bundle
            options,
            boolean isMutable) {
        return PendingIntent.getActivity(context, requestCode, intent, mutableFlags(isMutable, flags), options);
    }
    @Nullable
    public static PendingIntent getActivity(@NonNull Context context, int requestCode,
                                            @NonNull Intent intent, int flags,
                                            boolean isMutable) {
        return PendingIntent.getActivity(context, requestCode, intent, mutableFlags(isMutable, flags));
    }
    @Nullable
    public static PendingIntent getBroadcast(@NonNull Context context, int requestCode,
                                             @NonNull Intent intent, int flags,
                                             boolean isMutable) {
        return PendingIntent.getBroadcast(context, requestCode, intent, mutableFlags(isMutable, flags));
    }
    /**
     * No version check happens here: callers must already be on API 26 or higher, as the
     * annotation requires.
     */
    @RequiresApi(26)
    @NonNull
    public static PendingIntent getForegroundService(@NonNull Context context, int requestCode,
                                                     @NonNull Intent intent, int flags, boolean isMutable) {
        return Api26Impl.getForegroundServiceIntent(context, requestCode, intent, mutableFlags(isMutable, flags));
    }
    @RequiresApi(26)
    public static class Api26Impl {
        @DoNotInline
        public static PendingIntent getForegroundServiceIntent(Context context, int requestCode, Intent intent, int flags) {
            return PendingIntent.getForegroundService(context, requestCode, intent, flags);
        }
    }
    @Nullable
    public static PendingIntent getService(@NonNull Context context, int requestCode, @NonNull Intent intent,
                                           int flags, boolean isMutable) {
        return PendingIntent.getService(context, requestCode, intent, mutableFlags(isMutable, flags));
    }
    /**
     * The listener is closed after send, whether send returned or threw, which releases any
     * completion that arrived early. markSent runs only when send returns normally, so a
     * CanceledException leaves sent false and close discards the caller's callback.
     */
    @SuppressLint("LambdaLast")
    public static void sendIntent(
            @NonNull PendingIntent pendingIntent,
            int code,
            @Nullable PendingIntent.OnFinished onFinished,
            @Nullable Handler handler)
            throws PendingIntent.CanceledException {
        try (SendFinishedListener listener = new SendFinishedListener(onFinished)) {
            pendingIntent.send(code, listener.asOnFinished(), handler);
            listener.markSent();
        }
    }
    @SuppressLint("LambdaLast")
    public static void sendIntentWithContext(@NonNull PendingIntent pendingIntent,
                                             @SuppressLint("ContextFirst") @NonNull Context context,
                                             int code,
                                             @NonNull Intent intent,
                                             @Nullable PendingIntent.OnFinished onFinished,
                                             @Nullable Handler handler)
            throws PendingIntent.CanceledException {
        sendIntentWithOptions(pendingIntent, context, code, intent, onFinished, handler, null, null);
    }
    /**
     * On Android 6.0 (M) and later the options bundle is passed on; below that the older send
     * overload is used and options is ignored.
     */
    @SuppressLint("LambdaLast")
    public static void sendIntentWithOptions(
            @NonNull PendingIntent pendingIntent,
            @SuppressLint("ContextFirst") @NonNull Context context,
            int code,
            @NonNull Intent intent,
            @Nullable PendingIntent.OnFinished onFinished,
            @Nullable Handler handler,
            @Nullable String requiredPermission,
            @Nullable Bundle options)
            throws PendingIntent.CanceledException {
        try (SendFinishedListener listener = new SendFinishedListener(onFinished)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Api23Impl.send(pendingIntent, context, code, intent, listener.asOnFinished(), handler,
                        requiredPermission, options);
            } else {
                pendingIntent.send(context, code, intent, listener.asOnFinished(), handler, requiredPermission);
            }
            listener.markSent();
        }
    }

    @RequiresApi(23)
    public static class Api23Impl {

        @DoNotInline
        public static void send(@NonNull PendingIntent pendingIntent, @NonNull Context context, int code, @NonNull
                Intent intent, @Nullable PendingIntent.OnFinished onFinished, @Nullable Handler handler,
                         @Nullable String requiredPermission, @Nullable Bundle options) throws PendingIntent.CanceledException
        {
            pendingIntent.send(context, code, intent, onFinished, handler, requiredPermission, options);
        }
    }

    /**
     * A source-retained marker restricted to library scope; it leaves nothing in compiled classes.
     */
    @Retention(RetentionPolicy.SOURCE)
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public @interface LibraryOnly {
    }

    /**
     * Ties one send call to its completion: the callback is forwarded only after close has run,
     * only if markSent came first, and it is cleared once delivered.
     */
    public static class SendFinishedListener implements Closeable {
        @Nullable
        public PendingIntent.OnFinished callback;
        /**
         * Count 1, released by close; everything written before countDown is visible to a thread
         * returning from await.
         */
        public final CountDownLatch latch = new CountDownLatch(1);
        public boolean sent;

        public SendFinishedListener(@Nullable PendingIntent.OnFinished pendingIntentOnFinished) {
            this.callback = pendingIntentOnFinished;
            this.sent = false;
        }

        public static void notifyFinished(SendFinishedListener listener,
                PendingIntent pendingIntent, Intent intent, int resultCode, String resultData, Bundle resultExtras) {
            listener.awaitAndNotify(pendingIntent, intent, resultCode, resultData, resultExtras);
        }

        // Drops the callback if the send never completed, then releases any waiting notifier.
        @Override
        public void close() {
            if (!sent) callback = null;
            latch.countDown();
        }

        public void markSent() {
            sent = true;
        }

        /**
         * Returns null when there is no callback, so the PendingIntent is sent without one;
         * otherwise it returns a reference to awaitAndNotify, which defers delivery until close.
         */
        @Nullable
        public PendingIntent.OnFinished asOnFinished() {
            return callback == null ? null : this::awaitAndNotify;
        }

        // Waits until the sending call has returned, then forwards the result to the callback once.
        public final void awaitAndNotify(
                PendingIntent pendingIntent, Intent intent, int resultCode,
        String resultData, Bundle resultExtras) {
            // Keeps waiting through interrupts so the completion is not lost, then restores the
            // thread's interrupt status.
            boolean interrupted = false;
            try {
                while (true) {
                    try {
                        latch.await();
                        break;
                    } catch (InterruptedException ignore) {
                        interrupted = true;
                    }
                }
            } finally {
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
            }
            // Read into a local and cleared after the call, so a later completion for the same
            // listener finds nothing to forward.
            PendingIntent.OnFinished onFinished = callback;
            if (onFinished != null) {
                onFinished.onSendFinished(pendingIntent, intent, resultCode, resultData, resultExtras);
                callback = null;
            }
        }
    }
}
