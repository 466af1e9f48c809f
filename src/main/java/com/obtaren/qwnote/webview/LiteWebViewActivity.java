/*
 * Hosts one lite web page in a full-screen activity. onCreate rebuilds the open request from
 * Intent extras, registers its page id with the process-wide LiteWebViewOpenLimiter, styles the
 * system bars from the URL-derived config, and adds a LiteWebPageFragment into a plain FrameLayout
 * container. onDestroy releases that page id. Back presses go to the fragment first and finish the
 * activity only when it does not go back. The Companion builds the launching Intent with the same
 * extra keys that LiteWebViewActivityKt reads.
 */
package com.obtaren.qwnote.webview;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.obtaren.qwnote.base.ui.QNBaseActivity;
import com.obtaren.qwnote.ui.insets.QNWindowInsetsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nLiteWebViewActivity.kt\nKotlin\n*S Kotlin\n*F\n+ 1 LiteWebViewActivity.kt\ncom/obtaren/qwnote/webview/LiteWebViewActivity\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,151:1\n1#2:152\n*E\n")
public final class LiteWebViewActivity extends QNBaseActivity {

    /**
     * Page id given to the limiter in onCreate, kept so onDestroy releases exactly that id; it
     * stays null when onCreate finished early without registering.
     */
    @Nullable
    private String registeredPageId;

    @NonNull
    public static final String EXTRA_URL = "extra_url";

    @NonNull
    public static final String EXTRA_TITLE = "extra_title";

    @NonNull
    public static final String EXTRA_BEFORE_LOGIN = "extra_before_login";

    @NonNull
    public static final String EXTRA_APP_ID = "extra_app_id";

    @NonNull
    public static final String EXTRA_AGENT_ID = "extra_agent_id";

    @NonNull
    public static final String EXTRA_SOURCE_URL = "extra_source_url";

    @NonNull
    public static final String EXTRA_PANEL_ENVIRONMENT = "extra_panel_environment";

    @NonNull
    public static final String EXTRA_PAGE_ID = "extra_page_id";

    /**
     * Fixed view id for the fragment container; the fragment transaction and the back handler both
     * look the fragment up by it, so they must share this value.
     */
    private static final int PAGE_CONTAINER_ID = 1828847617;
    @NonNull
    public static final Companion Companion;
    static {
        Companion = new Companion(null);
    }

    private final void configureSystemBars(Window window, LiteWebViewUrlConfig config) {
        QNWindowInsetsKt.enableTopEdgeToEdge(this);
        // Color 0 is fully transparent, so edge-to-edge content shows through the status bar; the
        // navigation bar takes the page background color.
        window.setStatusBarColor(0);
        Resources resources = getResources();
        resources.getClass();
        window.setNavigationBarColor(config.pageBackground(resources));
        // Contrast enforcement, available from Android Q, would otherwise let the system add a
        // scrim behind transparent or light bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.setStatusBarContrastEnforced(false);
            window.setNavigationBarContrastEnforced(false);
        }

        WindowInsetsControllerCompat insetsController = new WindowInsetsControllerCompat(window, window.getDecorView());
        Resources resources2 = getResources();
        resources2.getClass();
        // A light status bar appearance draws dark icons, so this maps directly onto the config's
        // dark-icon flag; navigation bar icons turn dark unless the page uses a dark theme.
        insetsController.setAppearanceLightStatusBars(config.useDarkStatusBarIcons(resources2));
        Resources resources3 = getResources();
        resources3.getClass();
        insetsController.setAppearanceLightNavigationBars(!config.usesDarkTheme(resources3));
    }

    private final FrameLayout createContentView(Context context) {
        FrameLayout container = new FrameLayout(context);
        container.setId(PAGE_CONTAINER_ID);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return container;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Taken before super.onCreate, so the trace and the fragment share a start time that
        // includes the base activity's setup.
        long activityCreateTime = SystemClock.elapsedRealtime();
        Intent intent = getIntent();
        intent.getClass();
        LiteWebViewOpenRequest openRequest = LiteWebViewActivityKt.openRequestFromIntent(intent);
        // Only a fresh start is traced; a recreation from saved state is not.
        if (savedInstanceState == null) {
            LiteWebPageLoadTracker.Companion.traceActivityOnCreate(activityCreateTime, openRequest.getUrl());
        }

        super.onCreate(savedInstanceState);

        // Checks the raw Intent rather than the parsed request, because a missing URL has already
        // been turned into an empty string there. Finishing here skips limiter registration and
        // fragment setup, so onDestroy finds registeredPageId null.
        if (!getIntent().hasExtra(EXTRA_URL)) {
            finish();
            return;
        }

        this.registeredPageId = openRequest.getPageId();
        // Adds the id without any limit check. The id is the Intent's own, or a freshly generated
        // one when it is absent or blank, in which case it differs on each recreation.
        LiteWebViewOpenLimiter.INSTANCE.registerRestored(openRequest.getPageId());
        LiteWebViewUrlConfig config = LiteWebViewUrlConfig.Companion.parse(openRequest.getUrl());
        Window window = getWindow();
        window.getClass();

        // Set status bar, navigation bar color and appearance according to config
        this.configureSystemBars(window, config);
        // Set root layout here, it is a container with id
        setContentView(createContentView((Context) this));

        // Dispatch back events to fragment, if not consumed then exit
        getOnBackPressedDispatcher()
            .addCallback(this, new OnBackPressedCallback(true) {

                @Override
                public void handleOnBackPressed() {
                    // The fragment may be absent or of another type; both cases fall through to
                    // finish.
                    Fragment fragment = LiteWebViewActivity.this.getSupportFragmentManager().findFragmentById(PAGE_CONTAINER_ID);
                    LiteWebPageFragment pageFragment;
                    if (fragment instanceof LiteWebPageFragment) {
                        pageFragment = (LiteWebPageFragment) fragment;
                    } else {
                        pageFragment = null;
                    }
                    // A true result from goBack consumes the press; otherwise the activity
                    // finishes.
                    if (pageFragment != null && pageFragment.goBack()) {
                        return;
                    }
                    LiteWebViewActivity.this.finish();
                }
            });
        // After recreation the fragment manager restores the existing fragment into the container,
        // so adding one here as well would stack a second page.
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransactionBeginTransaction = getSupportFragmentManager().beginTransaction();
            // Passes the onCreate timestamp and the config's translucent-navigation flag along
            // with the request.
            fragmentTransactionBeginTransaction.add(PAGE_CONTAINER_ID, LiteWebPageFragment.Companion.newInstance$qwen_note_webview_release(openRequest, config.getNavigationTranslucent(), activityCreateTime), null);
            fragmentTransactionBeginTransaction.commit();
        }
    }

    // The form Kotlin callers use (a Java Companion field is shadowed by the nested class there).
    @NonNull
    public static Intent newIntent(@NonNull Context context, @NonNull LiteWebViewOpenRequest openRequest) {
        // Delegates to the Companion's builder, so both entry points produce the same extras.
        return Companion.newIntent$qwen_note_webview_release(context, openRequest);
    }

    @Override
    public void onDestroy() {
        // Frees this page's entry in the shared limiter so it no longer counts toward the
        // open-page cap.
        if (this.registeredPageId != null) {
            LiteWebViewOpenLimiter.INSTANCE.release(this.registeredPageId);
        }

        this.registeredPageId = null;
        super.onDestroy();
    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        private Companion() {
        }

        @NonNull
        public final Intent newIntent$qwen_note_webview_release(@NonNull Context context,
                                                                @NonNull LiteWebViewOpenRequest openRequest) {
            context.getClass();
            openRequest.getClass();

            // These keys must stay equal to those read by openRequestFromIntent. The request's
            // fourth and fifth constructor values are not written, so the receiving side rebuilds
            // them as false and null.
            Intent intent = new Intent(context, LiteWebViewActivity.class);
            intent.putExtra("extra_url", openRequest.getUrl());
            intent.putExtra("extra_title", openRequest.getTitle());
            intent.putExtra("extra_before_login", openRequest.getPageContext().getBeforeLogin());
            intent.putExtra("extra_app_id", openRequest.getPageContext().getAppId());
            intent.putExtra("extra_agent_id", openRequest.getPageContext().getAgentId());
            intent.putExtra("extra_source_url", openRequest.getPageContext().getSourceUrl());
            intent.putExtra("extra_panel_environment", openRequest.getPageContext().getPanelEnvironment());
            intent.putExtra("extra_page_id", openRequest.getPageId());
            return intent;
        }

        @NonNull
        public final Intent newIntent(@NonNull Context context,
                                      @NonNull String url) {
            context.getClass();
            url.getClass();

            // Builds a request with an empty title, a default page context, the target panel
            // parsed from the URL, a null fifth value and a newly generated page id.
            return newIntent$qwen_note_webview_release(context,
                new LiteWebViewOpenRequest(url, "", new LiteWebPageContext(), LiteWebViewUrlConfig.Companion.parse(url).getTargetPanel(), null, unnamed.IdGenerator.newId()));
        }
    }
}
