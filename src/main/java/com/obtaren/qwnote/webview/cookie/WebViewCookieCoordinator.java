/*
 * Keeps WebView login cookies in step with the account's login state. After start, each login
 * event, or an account already logged in at start, requests cookies from the cookie service and
 * hands the returned list to the installer. A shared generation counter is bumped by every new
 * request, by logout and by stop. Each callback compares the generation it captured with the
 * current one, so only the newest request, answered while still logged in, can install cookies.
 * Failures are only logged.
 */
package com.obtaren.qwnote.webview.cookie;

import com.obtaren.qwnote.base.utils.QNCallback;
import com.obtaren.qwnote.base.utils.QNError;
import com.obtaren.qwnote.rpc.auth.AccountService;
import com.obtaren.qwnote.rpc.auth.LoginStateListener;
import com.obtaren.qwnote.webview.cookie.idl.WebViewCookie;
import com.obtaren.qwnote.webview.cookie.idl.WebViewCookieResponse;
import com.obtaren.qwnote.webview.utils.QNWebViewTrace;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import android.annotation.NonNull;

public final class WebViewCookieCoordinator {

    @Deprecated
    @NonNull
    public static final String TAG = "WebViewCookieCoordinator";

    @NonNull
    private final AccountService accountService;

    @NonNull
    private final WebViewCookieService cookieService;

    @NonNull
    private final LoginWebViewCookieInstaller cookieInstaller;

    /**
     * Kept in a field so that stop passes the same listener instance that start registered.
     */
    @NonNull
    private final LoginStateListener loginStateListener;

    /**
     * Identifies the latest request; any increment makes the callbacks of earlier requests still
     * in flight return without effect.
     */
    @NonNull
    private final AtomicInteger requestGeneration = new AtomicInteger(0);

    /**
     * Creates a coordinator with the given account, cookie RPC and cookie installer dependencies.
     */
    public WebViewCookieCoordinator(
            @NonNull AccountService accountService,
            @NonNull WebViewCookieService cookieService,
            @NonNull LoginWebViewCookieInstaller cookieInstaller) {
        this.accountService = accountService;
        this.cookieService = cookieService;
        this.cookieInstaller = cookieInstaller;
        this.loginStateListener = (isLogin, result) -> onLoginStateChanged(isLogin);
    }

    /**
     * Starts login-state observation.
     *
     * <p>The listener is registered first. The current account snapshot is checked
     * immediately after registration so that a login which already completed
     * before {@link #start()} is still handled.
     */
    public void start() {
        accountService.addLoginStateListener(loginStateListener);
        // If a login event fires between the registration and this check, both paths fetch; the
        // second fetch bumps the generation, so only its response installs.
        if (accountService.isLogin()) {
            fetchAndInstallCookies();
        }
    }

    public void stop() {
        // Bumped before unregistering so that a response already in flight is ignored even though
        // its callback still runs.
        requestGeneration.incrementAndGet();
        accountService.removeLoginStateListener(loginStateListener);
    }

    private void onLoginStateChanged(boolean isLogin) {
        if (isLogin) {
            fetchAndInstallCookies();
            return;
        }
        // Logout starts no request; bumping the generation makes any pending response be dropped.
        requestGeneration.incrementAndGet();
    }

    private void fetchAndInstallCookies() {
        // Increment and capture in one step, e.g. if this request gets 3 and a later login fetch
        // gets 4, this callback later sees 4 != 3 and returns.
        final int generation = requestGeneration.incrementAndGet();
        QNWebViewTrace.i(TAG, "get login cookies request started");
        cookieService.getCookies(new QNCallback<WebViewCookieResponse>() {
            @Override
            public void onSuccess(@NonNull WebViewCookieResponse data) {
                if (!isCurrentLoginRequest(generation)) {
                    return;
                }

                // WebViewCookieServiceImpl already reports a missing list as an error; for any
                // other service a null list becomes an empty list, and install is still called.
                List<WebViewCookie> cookies = data.cookies != null
                        ? data.cookies
                        : Collections.<WebViewCookie>emptyList();
                QNWebViewTrace.i(TAG, "get login cookies request succeeded, count=" + cookies.size());
                // Responses of older requests, or those arriving after logout, were dropped above.
                cookieInstaller.install(cookies);
            }

            @Override
            public void onException(@NonNull QNError error) {
                // Stale failures are dropped silently; current ones are only logged, with no retry
                // and no change to installed cookies.
                if (!isCurrentLoginRequest(generation)) {
                    return;
                }

                QNWebViewTrace.w(TAG, "get login cookies request failed, code="
                        + error.getCode()
                        + ", reason="
                        + error.getReason());
            }
        });
    }

    /**
     * The generation check rejects superseded requests, and isLogin also rejects a response when
     * the account is logged out, even if no logout event has bumped the counter yet.
     */
    private boolean isCurrentLoginRequest(int generation) {
        return requestGeneration.get() == generation && accountService.isLogin();
    }

    /**
     * Wires the account singleton, the LiteRPC-backed cookie service and
     * AndroidLoginWebViewCookieInstaller; other dependencies can be passed through the
     * three-argument constructor.
     */
    public WebViewCookieCoordinator() {
        this(
                AccountService.Companion.getInstance(),
                new WebViewCookieServiceImpl(),
                new AndroidLoginWebViewCookieInstaller()
        );
    }
}
