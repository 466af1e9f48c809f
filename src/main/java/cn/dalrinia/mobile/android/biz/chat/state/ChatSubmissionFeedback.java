/*
 * Holds at most one visual-feedback callback for a chat submission and lets the submission replay
 * it. subscribe installs a new observer, replacing any earlier one, and returns a handle that
 * removes it; replayObserver runs the current callback if there is one, logging and swallowing any
 * exception so the submission keeps going. close marks the object closed and drops the observer,
 * after which subscribe stores nothing.
 */
package cn.dalrinia.mobile.android.biz.chat.state;

import cn.dalrinia.mobile.android.base.logging.Log;

import kotlin.Pair;

import kotlin.jvm.functions.Function0;
import android.annotation.NonNull;
import unnamed.ExperimentalApi2;
import kotlin.Unit;
import unnamed.LogAttributesKt;
import android.annotation.Nullable;

@ExperimentalApi2
public final class ChatSubmissionFeedback implements AutoCloseable {

    @Nullable
    public Observer observer;

    public boolean closed;

    public final void replayObserver() {

        Observer currentObserver;
        Function0<Unit> callback;

        // The field is read once into a local, so the null check and the call act on the same
        // observer.
        currentObserver = observer;
        if (currentObserver == null) {
            return;
        }

        try {
            callback = currentObserver.getCallback();
            callback.invoke();

        } catch (Exception e) {

            // The warning is logged and the exception is not rethrown, so the caller carries on as
            // if the replay had finished.
            Log.INSTANCE.warn(
                "chat submission feedback failed",
                "chat",
                LogAttributesKt.toLogAttributes(
                    new Pair<>("cause", "observer_exception"),
                    new Pair<>("impact", "current_visual_feedback_skipped"),
                    new Pair<>("recovery", "continue_submission_without_replay")
                )
            );
        }
    }

    @Override
    public void close() {

        closed = true;
        observer = null;
    }

    @NonNull
    public final AutoCloseable subscribe(@NonNull Function0<Unit> callback) {

        Observer nextObserver;

        if (closed) {
            // Once closed, callers get the shared do-nothing handle and no observer is stored, so
            // a replay after close does nothing.
            return NoOpCloseable.instance;
        }

        nextObserver = new Observer(callback);
        observer = nextObserver;

        return new AutoCloseable() {
            @Override
            public final void close() {
                // Identity check: a handle from an older subscribe leaves a newer observer in
                // place, since it only clears the observer it installed itself.
                if (observer == nextObserver) {
                    observer = null;
                }
            }
        };
    }

    public static final class Observer {

        @NonNull
        public final Function0<Unit> callback;

        public Observer(@NonNull Function0<Unit> callback) {

            this.callback = callback;
        }

        @NonNull
        public final Function0<Unit> getCallback() {

            return callback;
        }
    }
}
