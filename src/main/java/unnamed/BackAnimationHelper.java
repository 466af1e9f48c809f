/*
 * Registers a back listener for a view with the platform OnBackInvokedDispatcher, choosing an
 * implementation by SDK level when the helper is built: none below API 33, invocation only on API
 * 33, and invocation plus start, progress and cancel events from API 34. dispatchBack registers at
 * overlay or default priority, and onBackStarted2 unregisters. The impl's callbackObj is the
 * shared state: non-null means registered, which blocks a second registration and gates the
 * animation events. With no impl, dispatchBack and onBackStarted2 return without effect.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.os.Build;
import android.view.View;
import android.window.BackEvent;
import android.window.OnBackAnimationCallback;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.annotation.RequiresApi;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class BackAnimationHelper {
    @NonNull
    public final BackEventListener callback;
    @Nullable
    public final BackImpl impl = createImpl();
    @NonNull
    public final View view;

    @RequiresApi(34)
    public static class BackAnimationImpl extends BackAnimationHelper.BackInvokedImpl {
        public BackAnimationImpl() {
            super();
        }

        @Override // unnamed.BackAnimationHelper.BackInvokedImpl
        public OnBackInvokedCallback createCallback(@NonNull final BackEventListener backListener) {
            return new OnBackAnimationCallback() {
                @Override // android.window.OnBackAnimationCallback
                public void onBackCancelled() {
                    // Cancel, progress and start events are dropped once unregister has cleared
                    // callbackObj.
                    if (!BackAnimationImpl.this.isRegistered()) {
                        return;
                    }
                    backListener.onStop();
                }

                @Override // android.window.OnBackInvokedCallback
                public void onBackInvoked() {
                    backListener.onStart();
                }

                @Override // android.window.OnBackAnimationCallback
                public void onBackProgressed(@NonNull BackEvent backEvent) {
                    if (!BackAnimationImpl.this.isRegistered()) {
                        return;
                    }
                    backListener.removeListener(new rz(backEvent));
                }

                @Override // android.window.OnBackAnimationCallback
                public void onBackStarted(@NonNull BackEvent backEvent) {
                    if (!BackAnimationImpl.this.isRegistered()) {
                        return;
                    }
                    backListener.addListener(new rz(backEvent));
                }
            };
        }
    }

    public interface BackImpl {
        void register(@NonNull BackEventListener backEventListener, @NonNull View view, boolean z);

        void unregister(@NonNull View view);
    }

    @RequiresApi(33)
    public static class BackInvokedImpl implements BackImpl {

        /**
         * Holds createCallback's result while registered and is null otherwise; isRegistered reads
         * it.
         */
        @Nullable
        public OnBackInvokedCallback callbackObj;

        public BackInvokedImpl() {
        }

        @Override // unnamed.BackAnimationHelper.BackImpl
        @dg3
        public void unregister(@NonNull View view) {
            // findOnBackInvokedDispatcher can return null; then nothing is unregistered and
            // callbackObj stays set, so later register calls return early.
            OnBackInvokedDispatcher dispatcher = view.findOnBackInvokedDispatcher();
            if (dispatcher == null) {
                return;
            }
            dispatcher.unregisterOnBackInvokedCallback(this.callbackObj);
            this.callbackObj = null;
        }

        @Override // unnamed.BackAnimationHelper.BackImpl
        @dg3
        public void register(@NonNull BackEventListener backListener, @NonNull View view, boolean isTopPriority) {
            // A second call keeps the first callback and its priority, even if isTopPriority
            // differs.
            if (this.callbackObj != null) {
                return;
            }

            OnBackInvokedDispatcher dispatcher = view.findOnBackInvokedDispatcher();
            if (dispatcher == null) {
                return;
            }

            // Stored before registering, so isRegistered is already true once the dispatcher holds
            // the callback.
            this.callbackObj = createCallback(backListener);

            OnBackInvokedCallback callbackObj = this.callbackObj;
            // PRIORITY_OVERLAY ranks above PRIORITY_DEFAULT, so passing true places this callback
            // ahead of default-priority ones.
            int priority = isTopPriority ? OnBackInvokedDispatcher.PRIORITY_OVERLAY : OnBackInvokedDispatcher.PRIORITY_DEFAULT;

            dispatcher.registerOnBackInvokedCallback(priority, callbackObj);
        }

        public OnBackInvokedCallback createCallback(@NonNull BackEventListener backListener) {
            // On API 33 invocation is the only event, and it is routed to onStart.
            return backListener::onStart;
        }

        public boolean isRegistered() {
            return this.callbackObj != null;
        }
    }

    public BackAnimationHelper(@NonNull BackEventListener callback, @NonNull View view){
        this.callback = callback;
        this.view = view;
    }

    public <T extends View & BackEventListener> BackAnimationHelper(@NonNull T view) {
        this(view, view);
    }

    @Nullable
    public static BackImpl createImpl() {
        int sdkInt = Build.VERSION.SDK_INT;

        // API 34 is tested first because BackAnimationImpl extends BackInvokedImpl and both checks
        // would pass.
        if (sdkInt >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return new BackAnimationHelper.BackAnimationImpl();
        }

        if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
            return new BackAnimationHelper.BackInvokedImpl();
        }

        return null;
    }

    public final void dispatchBack(boolean isTopPriority) {
        BackImpl backImpl = this.impl;
        if (backImpl == null) {
            return;
        }

        backImpl.register(this.callback, this.view, isTopPriority);
    }

    public boolean hasImpl() {
        return this.impl != null;
    }

    /**
     * onBackCancelled2 registers at overlay priority and onBackInvoked2 at default; whichever runs
     * first sets the priority, since register ignores later calls until unregister.
     */
    public void onBackCancelled2() {
        dispatchBack(true);
    }

    public void onBackInvoked2() {
        dispatchBack(false);

    }

    /**
     * Unregistering clears callbackObj so that the next dispatchBack can register again.
     */
    public void onBackStarted2() {
        BackImpl backImpl = this.impl;
        if (backImpl == null) {
            return;
        }

        backImpl.unregister(this.view);
    }
}
