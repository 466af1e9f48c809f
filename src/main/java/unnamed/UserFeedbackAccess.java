/*
 * Implements FeedbackSession over a FeedbackBridge created in the constructor. It turns bridge
 * snapshots into UI snapshots on the main thread and converts FeedbackItem values into drafts for
 * the bridge. The closed flag, set by close, gates listener delivery, flush, addItem,
 * createRequest and submitFeedback; setListener, removeItem, fetchSnapshot and cancel do not check
 * it. Some bridge failures are logged as warnings with fixed cause, impact and recovery fields,
 * and others are dropped. Remaining Throwables are rethrown unchanged through sneakyThrow, so
 * checked exceptions escape undeclared.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlinx.coroutines.JobKt;
import kotlin.collections.MapsKt;
import kotlin.ResultKt;
import kotlin.Unit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.dalrinia.mobile.android.base.logging.Log;
import cn.dalrinia.mobile.android.biz.settings.AndroidFeedbackFileReader;
import cn.dalrinia.mobile.android.biz.settings.UserFeedbackDeviceContext;
import cn.dalrinia.mobile.android.biz.settings.UserFeedbackRustSnapshot;
import cn.dalrinia.mobile.android.biz.settings.UserFeedbackStateHolderKt;

import com.alibaba.dalrinia.core.Environment;
import com.alibaba.dalrinia.core.FeedbackBridge;
import com.alibaba.dalrinia.core.FeedbackDescriptionEditException;
import com.alibaba.dalrinia.core.FeedbackFailure;
import com.alibaba.dalrinia.core.Logging2;
import com.alibaba.dalrinia.core.NativeObject;
import com.alibaba.dalrinia.core.Qw_ffiKt;
import com.alibaba.dalrinia.core.Session;

import java.io.File;
import java.util.Locale;

import kotlin.Pair;
import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nUserFeedbackStateHolder.kt\nKotlin\n*S Kotlin\n*F\n+ 1 UserFeedbackStateHolder.kt\ncn/dalrinia/mobile/android/biz/settings/RustUserFeedbackAccess\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n+ 3 CoroutineScope.kt\nkotlinx/coroutines/CoroutineScopeKt\n*L\n1#1,588:1\n1#2:589\n329#3:590\n*S KotlinDebug\n*F\n+ 1 UserFeedbackStateHolder.kt\ncn/dalrinia/mobile/android/biz/settings/RustUserFeedbackAccess\n*L\n508#1:590\n*E\n")
public final class UserFeedbackAccess implements FeedbackSession {
    /**
     * Set by close and never reset. Posted snapshot tasks also read it, so updates that run after
     * close are dropped.
     */
    public boolean closed;
    @Nullable
    public Function1<? super UserFeedbackRustSnapshot, Unit> listener;
    @NonNull
    public final Environment environment;
    @NonNull
    public final Handler mainHandler;
    @NonNull
    public final FeedbackBridge bridge;

    public UserFeedbackAccess(@NonNull Session session, @NonNull Logging2 logging, @NonNull Context context,
            @NonNull Environment environment, @NonNull DiagnosticsHandle diagnostics,
            @Nullable LoginEvent analytics) {
        try {
            this.environment = environment;
            mainHandler = new Handler(Looper.getMainLooper());
            FeedbackBridge.Companion companion = FeedbackBridge.Companion;
            File filesDir = context.getFilesDir();
            // The path is the absolute form of the app files directory with a feedback-reports
            // child, passed to the bridge as a string.
            String reportsPath = FilesKt.resolve(filesDir, "feedback-reports").getAbsolutePath();
            this.bridge = companion.create(session, logging, reportsPath, new NativeObject() {
                @Override
                public void onSnapshot(FeedbackSnapshot snapshot) {
                    UserFeedbackAccess access = UserFeedbackAccess.this;
                    // Bridge state changes are delivered to the listener on the main thread
                    access.mainHandler.post(() -> {
                        // Checked when the posted task runs, so a snapshot posted before close but
                        // run after it is discarded.
                        if (!access.closed) {
                            Function1<? super UserFeedbackRustSnapshot, Unit> current = access.listener;
                            if (current != null) {
                                current.invoke(UserFeedbackStateHolderKt.toUiSnapshot(snapshot));
                            }
                        }
                    });
                }
            }, diagnostics);
            // Installing analytics is optional: a null argument skips it, and a failure is only
            // logged, so construction still succeeds.
            if (analytics != null) {
                Object result;
                try {
                    this.bridge.installAnalytics(analytics);
                    result = Unit.INSTANCE;
                } catch (Throwable failure) {
                    result = ResultKt.createFailure(failure);
                }
                // Only the presence of a failure is checked; the exception itself is not included
                // in the warning.
                if ((result instanceof Result.Failure ? ((Result.Failure) result).exception : null) != null) {
                    Log.INSTANCE.warn("feedback analytics install failed", "feedback",
                            MapsKt.mapOf(new Pair<>("cause", "install_analytics_exception"),
                            new Pair<>("impact", "feedback_analytics_skipped"),
                            new Pair<>("recovery", "submission_unaffected")));
                }
            }
        } catch (Throwable thrown) {
            // Throwables from reading the files directory or creating the bridge reach the caller
            // unchanged.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void flush() {
        if (!closed) {
            try {
                // The returned value is discarded, and any Throwable from this call is swallowed.
                this.bridge.isPageVisible();
            } catch (Throwable failure) {
                ResultKt.createFailure(failure);
            }
        }
    }

    @Override
    @Nullable
    public UserFeedbackDescriptionEditResult createRequest(@NonNull String description, int selectionStart,
            int selectionEnd, @NonNull String replacement) {
        // A closed session or a negative bound returns null without calling the edit function,
        // e.g. selectionStart -1 gives null at once.
        if (!this.closed && selectionStart >= 0 && selectionEnd >= 0) {
            try {
                FeedbackDescriptionEditResult outcome = Qw_ffiKt.feedbackDescriptionEdit(description, selectionStart,
                        selectionEnd, replacement);
                // Copies text, UTF-16 count, limit, truncated flag and UTF-16 selection from the
                // edit result into the UI result type.
                return new UserFeedbackDescriptionEditResult(outcome.text, outcome.utf16Count,
                        outcome.limit, outcome.truncated, outcome.selectionUtf16);
            } catch (FeedbackDescriptionEditException e) {
                // Only FeedbackDescriptionEditException is caught here and turned into null; other
                // exceptions propagate.
                Log.INSTANCE.warn("feedback description edit rejected", "feedback",
                        MapsKt.mapOf(new Pair<>("cause", "invalid_platform_selection"),
                        new Pair<>("impact", "description_unchanged"), new Pair<>("recovery", "restore_confirmed_text")));
                return null;
            }
        }
        return null;
    }

    @Override
    public void addItem(@NonNull FeedbackItem item) {
        if (!this.closed) {
            try {
                // The item is converted to a draft before the call, and failures are swallowed.
                this.bridge.isScreenshotPickerOpened(UserFeedbackStateHolderKt.toRustDraft(item));
            } catch (Throwable failure) {
                ResultKt.createFailure(failure);
            }
        }
    }

    @Override
    public void setListener(@NonNull Function1<? super UserFeedbackRustSnapshot, Unit> callback) {
        this.listener = callback;
        // The new listener is called at once on the calling thread with the bridge's current
        // snapshot, before any posted update.
        callback.invoke(UserFeedbackStateHolderKt.toUiSnapshot(bridge.snapshot()));
    }

    @Override
    public boolean removeItem(@NonNull FeedbackItem item) {
        try {
            // Returns true when the bridge accepts the draft and false on FeedbackFailure; any
            // other exception propagates.
            bridge.validate(UserFeedbackStateHolderKt.toRustDraft(item));
            return true;
        } catch (FeedbackFailure failure) {
            return false;
        }
    }

    @Override
    @Nullable
    public Object fetchSnapshot(@NonNull Continuation<? super Unit> continuation) {
        try {
            // The continuation is passed straight through, and the bridge result is returned as
            // is.
            return bridge.retry(continuation);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void cancel() {
        // Forwarded to the bridge whether or not the session is closed.
        bridge.cancel();
    }

    @Override
    public void close() {
        try {
            // Repeated calls return here, so owner release and bridge close are skipped after the
            // first close.
            if (closed) {
                return;
            }
            closed = true;
            // Cleared together with closed, so posted snapshot tasks find either closed set or no
            // listener.
            listener = null;
            try {
                Object result;
                try {
                    this.bridge.closeOwner();
                    result = Unit.INSTANCE;
                } catch (Throwable failure) {
                    result = ResultKt.createFailure(failure);
                }
                // The warning carries only fixed fields, not the exception, and the failure is not
                // rethrown.
                if ((result instanceof Result.Failure ? ((Result.Failure) result).exception : null) != null) {
                    Log.INSTANCE.warn("feedback bridge owner close failed", "feedback",
                            MapsKt.mapOf(new Pair<>("cause", "close_owner_exception"),
                            new Pair<>("impact", "rust_owner_release_skipped"),
                            new Pair<>("recovery", "uniffi_handle_closed_anyway")));
                }
            } finally {
                // The bridge handle is closed even when releasing the owner failed
                this.bridge.close();
            }
        } catch (Throwable thrown) {
            // A Throwable from bridge.close in the finally block surfaces here and is rethrown
            // unchanged.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    @Nullable
    public Object submitFeedback(@NonNull FeedbackItem item, @NonNull UserFeedbackDeviceContext device,
            @NonNull AndroidFeedbackFileReader reader, @NonNull Continuation<? super Unit> _completion) {
        try {
            // Throws if the caller's coroutine is already cancelled, before the closed check runs.
            JobKt.ensureActive(_completion.getContext());
            if (closed) {
                // A closed session reports completion without submitting anything.
                return Unit.INSTANCE;
            }
            FeedbackBridge bridge = this.bridge;
            FeedbackDraft bridgeItem = UserFeedbackStateHolderKt.toRustDraft(item);
            String environmentName = environment.name();
            Locale locale = Locale.ROOT;
            // Mask 95 is 64+16+8+4+2+1, so every low bit except 32 is set. Only the sixth
            // parameter is replaced, by the environment name lower-cased under Locale.ROOT (e.g.
            // TEST becomes test, whatever the device locale). The other parameters keep the
            // device's values.
            return bridge.submit(bridgeItem,
                    UserFeedbackStateHolderKt.toRustPayload(UserFeedbackDeviceContext.copy$default(device,
                    null, null, null, null, null, environmentName.toLowerCase(locale), null, 95,
                    null)), ClientEnvironment.INSTANCE.describe(), reader, _completion);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Kotlin default-argument constructor; bit 0x20 selects the default for analytics
    public UserFeedbackAccess(Session session, Logging2 logging, Context context, Environment environment,
            DiagnosticsHandle diagnostics, LoginEvent analytics, int defaultsMask, DefaultConstructorMarker marker) {
        // For example, defaultsMask 0x20 passes null even when analytics is non-null, while 0
        // passes analytics through; the marker is unused.
        this(session, logging, context, environment, diagnostics, (defaultsMask & 0x20) != 0 ? null : analytics);
    }

    /**
     * The cast to the inferred type parameter lets a checked Throwable be thrown without a throws
     * clause. The RuntimeException return type is never produced; it lets callers write throw
     * sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
