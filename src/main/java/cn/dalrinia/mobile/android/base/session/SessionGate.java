package cn.dalrinia.mobile.android.base.session;

import unnamed.ExperimentalApi2;
import android.annotation.NonNull;

/** Exposes the session status and its changes. */
@ExperimentalApi2
public interface SessionGate {
    /** Returns the current status. */
    @NonNull
    Status status();

    /** Subscribes [listener] to status changes. */
    @NonNull
    Subscription observeInvalidation(@NonNull Listener listener);

    void requestAccountCancelled();

    void requestSignOut();

    /** A status subscription; closing it ends the subscription. */
    interface Subscription extends AutoCloseable {
        /**
         * This override drops the throws Exception clause, so try-with-resources on a Subscription
         * needs no catch.
         */
        @Override
        void close();
    }

    /** Called when the status changes. */
    interface Listener {
        /**
         * The callback carries no status, so call status() to read the new one.
         */
        void onSessionInvalidated();
    }

    /** Session states. */
    enum Status {
        UNKNOWN,
        SIGNED_IN,
        SIGNING_OUT,
        RECOVERY_REQUIRED,
        SIGNED_OUT
    }
}
