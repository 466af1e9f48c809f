/*
 * Runs an initialization callback at most once per instance, gated on consent: a Task3 checker
 * queried with isFinished and driven by execute, plus a provider that answers whether consent is
 * given. initializeWhenConsented asks the provider only while the checker is not finished, whereas
 * forceInitialize skips the provider; both end in runInitializerOnce.
 */
package unnamed;

import android.annotation.NonNull;
import kotlin.Unit;

import cn.dalrinia.mobile.android.base.logging.Log;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;

/**
 * Runs the privacy-gated initialization at most once.
 */
public final class PrivacyGatedInitializer {

    @NonNull
    public final Task3 consentChecker;
    @NonNull
    public final Function0<Boolean> consentProvider;
    @NonNull
    public final Function0<Unit> initializer;
    @NonNull
    public final AtomicBoolean initialized = new AtomicBoolean(false);

    public PrivacyGatedInitializer(
            @NonNull Task3 consentChecker,
            @NonNull Function0<Boolean> consentProvider,
            @NonNull Function0<Unit> initializer) {
        this.consentChecker = consentChecker;
        this.consentProvider = consentProvider;
        this.initializer = initializer;
    }

    public final void runInitializerOnce() {
        // compareAndSet lets only the first caller across threads through, and the flag stays set
        // even if the initializer throws, so a failure is not retried on later calls.
        if (!initialized.compareAndSet(false, true)) {
            return;
        }
        try {
            initializer.invoke();
        } catch (RuntimeException e) {
            String cause = e.getClass().getName();
            String detail = (e.getMessage() != null) ? e.getMessage() : "no message";
            Log.instance.warn(
                    "privacy gated initialization failed",
                    "privacy_consent",
                    LogAttributesKt.toLogAttributes(
                            new Pair<>("cause", cause),
                            new Pair<>("detail", detail),
                            new Pair<>("impact", "gated capabilities missing until next cold start")));
        }
    }

    public final void initializeWhenConsented() {
        if (consentChecker.isFinished()) {
            runInitializerOnce();
        } else if (consentProvider.invoke()) {
            consentChecker.execute();
            runInitializerOnce();
        }
    }

    /**
     * Marks the checker as done without asking the consent provider, then initializes.
     */
    public final void forceInitialize() {
        if (consentChecker.isFinished()) {
            runInitializerOnce();
        } else {
            consentChecker.execute();
            runInitializerOnce();
        }
    }
}
