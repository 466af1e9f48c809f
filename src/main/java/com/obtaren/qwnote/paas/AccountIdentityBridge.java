/*
 * Turns account login state into calls to a login callback with the account id, or to a logout
 * callback, and suppresses repeats. start registers for login changes and applies the current
 * state. Each later change goes through synchronizeIdentity, which records the last applied id
 * under stateLock and invokes the callback outside it. close unregisters and clears that record,
 * so a later start applies the state again.
 */
package com.obtaren.qwnote.paas;

import com.obtaren.qwnote.base.api.QNTrace;
import com.obtaren.qwnote.rpc.auth.AccountLoginResult;
import com.obtaren.qwnote.rpc.auth.AccountService;
import com.obtaren.qwnote.rpc.auth.LoginStateListener;

import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class AccountIdentityBridge implements LoginStateListener {

    @NonNull
    private final AccountService accountService;

    @NonNull
    private final String traceModule;

    @NonNull
    private final Function1<String, Unit> onUserLogin;

    @NonNull
    private final Function0<Unit> onUserLogout;

    @NonNull
    private final Object stateLock = new Object();

    private boolean started;

    /**
     * Tells "never applied" apart from "logout applied", since both leave synchronizedAccountId
     * null.
     */
    private boolean hasSynchronizedState;

    @Nullable
    private String synchronizedAccountId;

    public AccountIdentityBridge(

            @NonNull AccountService accountService,

            @NonNull String traceModule,

            @NonNull Function1<? super String, Unit> onUserLogin,

            @NonNull Function0<Unit> onUserLogout

    ) {
        this.accountService = accountService;
        this.traceModule = traceModule;
        // Unchecked but sound: a function that accepts any supertype of String accepts String.
        this.onUserLogin = (Function1<String, Unit>) onUserLogin;
        this.onUserLogout = onUserLogout;
    }

    public void start() {
        boolean shouldRegister;
        synchronized (this.stateLock) {
            if (this.started) {
                shouldRegister = false;
            } else {
                this.started = true;
                shouldRegister = true;
            }
        }
        if (!shouldRegister) {
            return;
        }
        // Registering before reading isLogin means a change between the two steps still arrives
        // through the listener.
        this.accountService.addLoginStateListener(this);
        synchronizeIdentity(this.accountService.isLogin());
    }

    @Override
    public void onLoginStateChanged(boolean isLogin, @Nullable AccountLoginResult result) {
        synchronizeIdentity(isLogin);
    }

    private void synchronizeIdentity(boolean isLogin) {
        String accountId;
        if (isLogin) {
            accountId = this.accountService.currentAccountId();
        } else {
            accountId = null;
        }
        if (isLogin) {
            // A logged-in state with a null or blank id is logged and ignored, which leaves the
            // last applied state unchanged.
            if (accountId == null || StringsKt.isBlank(accountId)) {
                QNTrace.e(
                        this.traceModule,
                        TAG,
                        "Logged-in account has no accountId, skip identity synchronization"
                );
                return;
            }
        }
        boolean shouldApply;
        synchronized (this.stateLock) {
            // A change that arrives before start or after close is dropped.
            if (!this.started) {
                shouldApply = false;
            } else if (this.hasSynchronizedState && Intrinsics.areEqual(this.synchronizedAccountId, accountId)) {
                shouldApply = false;
            } else {
                this.hasSynchronizedState = true;
                this.synchronizedAccountId = accountId;
                shouldApply = true;
            }
        }
        if (!shouldApply) {
            return;
        }
        // Callbacks run after the lock is released, so a slow callback does not hold up other
        // threads waiting on stateLock.
        if (accountId == null) {
            this.onUserLogout.invoke();
        } else {
            this.onUserLogin.invoke(accountId);
        }
    }

    public void close() {
        boolean shouldRemove;
        synchronized (this.stateLock) {
            if (this.started) {
                this.started = false;
                // Clearing the record makes the next start fire the callback again, even for the
                // same account.
                this.hasSynchronizedState = false;
                this.synchronizedAccountId = null;
                shouldRemove = true;
            } else {
                shouldRemove = false;
            }
        }
        if (shouldRemove) {
            this.accountService.removeLoginStateListener(this);
        }
    }

    @Deprecated
    @NonNull
    public static final String TAG = "AccountIdentityBridge";

    @NonNull
    private static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }
    }
}
