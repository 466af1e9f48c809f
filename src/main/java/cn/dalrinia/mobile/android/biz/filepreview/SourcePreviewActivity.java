/*
 * Signed-in screen that shows a source file through SourcePreviewFragment and is tied to one
 * workspace generation. IntentBuilder.createIntent stamps the intent with the shutdown registry's
 * current generation. onCreate finishes at once if that generation is no longer current,
 * SourceFileMatcher rejects the name and MIME type, or barnPath is blank. Otherwise it registers a
 * SESSION_ROUTE shutdown callback that finishes the activity, and onDestroy closes that
 * registration.
 */
package cn.dalrinia.mobile.android.biz.filepreview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.dalrinia.mobile.android.base.bootstrap.ApplicationDependencies;
import cn.dalrinia.mobile.android.base.bootstrap.DalriNiaApplication;
import cn.dalrinia.mobile.android.base.bootstrap.DalriNiaApplicationBase;
import cn.dalrinia.mobile.android.base.session.SignedInResourceShutdownPhase;
import cn.dalrinia.mobile.android.base.session.SignedInResourceShutdownRegistry;
import cn.dalrinia.mobile.android.biz.entry.SignedInGate;

import unnamed.ShutdownHandle2;
import unnamed.SourceFileMatcher;
import kotlin.Unit;
public final class SourcePreviewActivity extends SignedInGate {
    public static final String EXTRA_DISPLAY_NAME = "cn.dalrinia.mobile.android.filepreview.SOURCE_DISPLAY_NAME";
    public static final String EXTRA_MIME_TYPE = "cn.dalrinia.mobile.android.filepreview.SOURCE_MIME_TYPE";
    public static final String EXTRA_BARN_PATH = "cn.dalrinia.mobile.android.filepreview.SOURCE_BARN_PATH";
    public static final String EXTRA_WORKSPACE_GENERATION =
            "cn.dalrinia.mobile.android.filepreview.SOURCE_WORKSPACE_GENERATION";
    /**
     * createIntent uses Long.MIN_VALUE when it finds no registry, and getLongExtra returns it when
     * the extra is absent, so isCurrentGeneration sees the same value in both cases.
     */
    public static final long NO_WORKSPACE_GENERATION = Long.MIN_VALUE;
    public static final IntentBuilder Companion = new IntentBuilder();
    /**
     * Stays null until onCreate registers, and is set back to null in onDestroy.
     */
    public ShutdownHandle2 closeHandle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the activity is already finishing after super.onCreate, nothing is read, registered
        // or shown.
        if (isFinishing()) return;
        String displayName = getIntent().getStringExtra(EXTRA_DISPLAY_NAME);
        // A missing name or path becomes an empty string, and the blank-path check below rejects
        // the empty path; mimeType stays nullable for the matcher.
        if (displayName == null) displayName = "";
        String mimeType = getIntent().getStringExtra(EXTRA_MIME_TYPE);
        String barnPath = getIntent().getStringExtra(EXTRA_BARN_PATH);
        if (barnPath == null) barnPath = "";
        long workspaceGeneration = getIntent().getLongExtra(
                EXTRA_WORKSPACE_GENERATION,
                NO_WORKSPACE_GENERATION);
        SignedInResourceShutdownRegistry shutdownRegistry =
                ((DalriNiaApplication) getApplication()).dependencies().shutdownRegistry;
        // An intent stamped with a generation the registry no longer treats as current ends the
        // activity before any registration, as does a rejected file or a blank path.
        if (!shutdownRegistry.isCurrentGeneration(workspaceGeneration)
                || !SourceFileMatcher.INSTANCE.matches(displayName, mimeType)
                || kotlin.text.StringsKt.isBlank(barnPath)
        ) {
            finish();
            return;
        }
        // Registration comes before the fragment is shown, so a shutdown of this generation at any
        // point after it finishes the activity. The callback ignores its continuation argument and
        // returns Unit.
        closeHandle = shutdownRegistry.register(
                workspaceGeneration,
                SignedInResourceShutdownPhase.SESSION_ROUTE,
                continuation -> {
                    finish();
                    return Unit.INSTANCE;
                });
        showFragment(SourcePreviewFragment.Companion.newInstance(displayName, mimeType, barnPath));
    }

    @Override
    public void onDestroy() {
        // The handle is null when onCreate returned early, so only an actual registration gets
        // closed.
        if (closeHandle != null) closeHandle.close();
        closeHandle = null;
        super.onDestroy();
    }

    public static final class IntentBuilder {
        public final Intent createIntent(Context context, String displayName, String mimeType, String barnPath) {
            // This variable holds the application context, not a generation number.
            Object generation = context.getApplicationContext();
            DalriNiaApplicationBase application = generation instanceof DalriNiaApplication
                    ? (DalriNiaApplication) generation : null;
            ApplicationDependencies dependencies;
            SignedInResourceShutdownRegistry shutdownRegistry;
            // If the application is not a DalriNiaApplication, or its dependencies or registry are
            // null, the intent carries NO_WORKSPACE_GENERATION.
            long workspaceGeneration = application != null
                    && (dependencies = application.dependencies()) != null
                    && (shutdownRegistry = dependencies.shutdownRegistry) != null
                    ? shutdownRegistry.currentGeneration()
                    : NO_WORKSPACE_GENERATION;
            return new Intent(context, SourcePreviewActivity.class)
                    .putExtra(EXTRA_DISPLAY_NAME, displayName)
                    .putExtra(EXTRA_MIME_TYPE, mimeType)
                    .putExtra(EXTRA_BARN_PATH, barnPath)
                    .putExtra(
                            EXTRA_WORKSPACE_GENERATION,
                            workspaceGeneration);
        }
    }
}
