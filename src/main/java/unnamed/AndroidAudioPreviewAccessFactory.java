/*
 * Builds the audio preview token provider by walking from the application context to the active
 * session lease, then its client, the client's session and that session's file preview bridge. The
 * links are checked in order; the first missing one logs a warning naming the cause and returns
 * the shared unavailable provider. A bridge that is found is wrapped in a RustAudioPreviewAdapter.
 * Nothing is cached, so each call re-reads the current lease and session.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.ResultKt;

import com.taobao.taopai.business.session.SessionClient;

import android.content.Context;

import cn.dalrinia.mobile.android.base.bootstrap.DalriNiaApplication;
import cn.dalrinia.mobile.android.base.bootstrap.DalriNiaApplicationBase;
import cn.dalrinia.mobile.android.base.logging.Log;
import cn.dalrinia.mobile.android.base.session.LeaseState;
import cn.dalrinia.mobile.android.biz.filepreview.RustAudioPreviewAdapter;

import com.alibaba.dalrinia.core.FilePreviewBridge;
import com.alibaba.dalrinia.core.Session;

import kotlin.Pair;
import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nAndroidAudioPreviewAccessFactory.kt\nKotlin\n*S Kotlin\n*F\n+ 1 AndroidAudioPreviewAccessFactory.kt\ncn/dalrinia/mobile/android/biz/filepreview/AndroidAudioPreviewAccessFactory\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,180:1\n1#2:181\n*E\n")
public final class AndroidAudioPreviewAccessFactory {

    /**
     * Shared instance; neither constructor does any work, so instances carry no state.
     */
    @NonNull
    public static final AndroidAudioPreviewAccessFactory INSTANCE = new AndroidAudioPreviewAccessFactory(0);

    public AndroidAudioPreviewAccessFactory() {
    }

    @NonNull
    public final TokenProvider createAudioPreviewAccess(@NonNull Context context) {
        Object previewResult;
        Context applicationContext = context.getApplicationContext();
        // Only an application context that is a DalriNiaApplication continues; any other
        // application class counts as unavailable.
        DalriNiaApplicationBase dalriNiaApplication = applicationContext instanceof DalriNiaApplication ? (DalriNiaApplication) applicationContext : null;
        if (dalriNiaApplication == null) {
            return createUnavailableAccess("application_unavailable");
        }
        LeaseState leaseState = dalriNiaApplication.dependencies().leaseStore.currentLease();
        // Any lease state other than Active yields a null lease and the
        // "session_lease_unavailable" path.
        LeaseState.Active activeState = leaseState instanceof LeaseState.Active ? (LeaseState.Active) leaseState : null;
        SessionLease activeLease = activeState != null ? activeState.lease : null;
        if (activeLease == null) {
            return createUnavailableAccess("session_lease_unavailable");
        }
        SessionClient client = activeLease.client;
        // A client of another type and a client with no session both report the same
        // "rust_session_unavailable" cause.
        LoginFlowController loginFlowController = client instanceof LoginFlowController ? (LoginFlowController) client : null;
        if (loginFlowController == null) {
            return createUnavailableAccess("rust_session_unavailable");
        }
        Session session = loginFlowController.getSession();
        if (session == null) {
            return createUnavailableAccess("rust_session_unavailable");
        }
        // Any Throwable from getFilePreview, Errors included, is caught and stored as a Result
        // failure instead of propagating.
        try {
            previewResult = session.getFilePreview();
        } catch (Throwable throwable) {
            previewResult = ResultKt.createFailure(throwable);
        }
        // A failure is turned into null, so a thrown error and a null bridge both end in
        // "preview_service_unavailable".
        if ((previewResult instanceof Result.Failure)) {
            previewResult = null;
        }
        FilePreviewBridge filePreviewBridge = (FilePreviewBridge) previewResult;
        return filePreviewBridge == null ? createUnavailableAccess("preview_service_unavailable") : new RustAudioPreviewAdapter(filePreviewBridge);
    }

    /**
     * Logs the cause with fixed impact and recovery attributes, then returns the one shared
     * instance, so every unavailable result is the same object.
     */
    public final TokenProvider createUnavailableAccess(String cause) {
        Log.instance.warn("audio preview access unavailable", "audio_preview", LogAttributesKt.toLogAttributes(new Pair<>("cause", cause), new Pair<>("impact", "playback_unavailable"), new Pair<>("recovery", "reopen_preview_after_sign_in")));
        return UnavailableAudioPreviewAccess.INSTANCE;
    }

    public AndroidAudioPreviewAccessFactory(int marker) {
    }

    /**
     * Provider with no backing service: both fetch methods return at once, without using the
     * continuation, whatever ResultFactory.failure builds from a message-less
     * IllegalStateException; close does nothing.
     */
    public static final class UnavailableAudioPreviewAccess implements TokenProvider {

        @NonNull
        public static final UnavailableAudioPreviewAccess INSTANCE = new UnavailableAudioPreviewAccess(0);

        public UnavailableAudioPreviewAccess() {
        }

        @Override
        @Nullable
        public Object fetchAccessToken(@NonNull String key, @NonNull Continuation<? super Result<String>> continuation) {
            return ResultFactory.failure(new IllegalStateException());
        }

        @Override
        @Nullable
        public Object fetchRefreshToken(@NonNull String key, @NonNull Continuation<? super Result<String>> continuation) {
            return ResultFactory.failure(new IllegalStateException());
        }

        @Override
        public void close() {
        }

        public UnavailableAudioPreviewAccess(int marker) {
        }
    }
}
