/*
 * Builds an AboutDiagnosticsAccess for a context. It walks from the DalriNiaApplication's
 * dependencies to the session scope's current lease, then to the LoginFlowController that hosts
 * it, that controller's session and the global logging handle. Each link is type- or null-checked,
 * and the method returns null at the first gap, so callers get null rather than an exception. Any
 * Throwable thrown while constructing the FeedbackDiagnosticsAdapter is caught and also mapped to
 * null. INSTANCE holds no state, so calls are independent and may be repeated.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.ResultKt;

import android.content.Context;

import cn.dalrinia.mobile.android.base.bootstrap.ApplicationDependencies;
import cn.dalrinia.mobile.android.base.bootstrap.DalriNiaApplication;
import cn.dalrinia.mobile.android.base.bootstrap.DalriNiaApplicationBase;
import cn.dalrinia.mobile.android.base.session.LeaseState;

import com.alibaba.dalrinia.core.Logging2;
import com.alibaba.dalrinia.core.Session;

import java.util.Objects;

import kotlin.Result;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nRustAboutDiagnosticsAdapter.kt\nKotlin\n*S Kotlin\n*F\n+ 1 RustAboutDiagnosticsAdapter.kt\ncn/dalrinia/mobile/android/biz/settings/AboutDiagnosticsAccessFactory\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,140:1\n1#2:141\n*E\n")
public final class AboutDiagnosticsAccessFactory {
    @NonNull
    public static final AboutDiagnosticsAccessFactory INSTANCE = new AboutDiagnosticsAccessFactory();

    public AboutDiagnosticsAccessFactory() {
    }

    /**
     * Returns null whenever a precondition fails. It needs a DalriNiaApplication, an available
     * lease that is still active, a LoginFlowController owner, a session, and a logging instance.
     */
    @Nullable
    public final AboutDiagnosticsAccess createAccess(@NonNull Context context) {
        Context applicationContext = context.getApplicationContext();
        DalriNiaApplicationBase applicationBase;
        // Only an application object of type DalriNiaApplication gets past this check; any other
        // application class returns null.
        if (applicationContext instanceof DalriNiaApplication) {
            applicationBase = (DalriNiaApplication) applicationContext;
        } else {
            applicationBase = null;
        }
        if (applicationBase == null) {
            return null;
        }

        ApplicationDependencies dependencies = applicationBase.dependencies();
        // The lease state is read once, and any kind of state other than Available returns null.
        LeaseState leaseState = dependencies.sessionScope.currentState();
        LeaseState.Available available;
        if (leaseState instanceof LeaseState.Available) {
            available = (LeaseState.Available) leaseState;
        } else {
            available = null;
        }
        if (available == null) {
            return null;
        }

        SessionLease lease = available.lease;
        // A lease that the scope no longer reports as current is treated like a missing one, so an
        // Available state holding a superseded lease still yields null.
        if (lease == null || !dependencies.sessionScope.isCurrentLease(lease)) {
            return null;
        }

        // The lease host is typed as Object, and only a LoginFlowController host can supply the
        // session.
        Object owner = lease.host;
        LoginFlowController controller;
        if (owner instanceof LoginFlowController) {
            controller = (LoginFlowController) owner;
        } else {
            controller = null;
        }
        if (controller == null) {
            return null;
        }

        Session session = controller.getSession();
        if (session == null) {
            return null;
        }

        // The app's logging handle may be unset. Without it no adapter is built.
        Logging2 logging = QwenPreviewKit.Logging.INSTANCE.current();
        if (logging == null) {
            return null;
        }

        Object result;
        // Constructor failures are captured as a Result failure instead of propagating, then
        // turned into null below. The application context goes through requireNonNull, so a null
        // one also ends as null through this catch.
        try {
            result = new FeedbackDiagnosticsAdapter(session, logging, Objects.requireNonNull(context.getApplicationContext()), dependencies.getEnvironment());
        } catch (Throwable error) {
            result = ResultKt.createFailure(error);
        }

        if ((result instanceof Result.Failure)) {
            return null;
        }

        return (AboutDiagnosticsAccess) result;
    }
}
