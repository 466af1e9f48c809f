/*
 * Rebuilds a LiteWebViewOpenRequest from the extras written by LiteWebViewActivity's intent
 * builder, substituting defaults for anything missing so every field has a value.
 */
package com.obtaren.qwnote.webview;

import android.content.Intent;

import kotlin.text.StringsKt;

import unnamed.IdGenerator;
import android.annotation.NonNull;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nLiteWebViewActivity.kt\nKotlin\n*S Kotlin\n*F\n+ 1 LiteWebViewActivity.kt\ncom/obtaren/qwnote/webview/LiteWebViewActivityKt\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,151:1\n1#2:152\n*E\n")
public final class LiteWebViewActivityKt {
    /**
     * These key strings duplicate LiteWebViewActivity's public EXTRA_ constants and must stay
     * equal to them; otherwise values written there are read back as defaults here.
     */
    @NonNull
    private static final String EXTRA_URL = "extra_url";
    @NonNull
    private static final String EXTRA_TITLE = "extra_title";
    @NonNull
    private static final String EXTRA_BEFORE_LOGIN = "extra_before_login";
    @NonNull
    private static final String EXTRA_APP_ID = "extra_app_id";
    @NonNull
    private static final String EXTRA_AGENT_ID = "extra_agent_id";
    @NonNull
    private static final String EXTRA_SOURCE_URL = "extra_source_url";
    @NonNull
    private static final String EXTRA_PANEL_ENVIRONMENT = "extra_panel_environment";
    @NonNull
    private static final String EXTRA_PAGE_ID = "extra_page_id";

    static final LiteWebViewOpenRequest openRequestFromIntent(Intent intent) {
        String urlExtra = intent.getStringExtra(LiteWebViewActivityKt.EXTRA_URL);
        String urlValue = urlExtra;
        // A missing string extra becomes an empty string rather than null; title, source URL and
        // panel environment are handled the same way.
        String url = urlValue != null ? urlValue : "";
        String titleExtra = intent.getStringExtra(LiteWebViewActivityKt.EXTRA_TITLE);
        String titleValue = titleExtra;
        String title = titleValue != null ? titleValue : "";
        boolean beforeLogin = intent.getBooleanExtra(LiteWebViewActivityKt.EXTRA_BEFORE_LOGIN, false);
        // Absent app and agent ids read back as Long.MAX_VALUE.
        long appId = intent.getLongExtra(LiteWebViewActivityKt.EXTRA_APP_ID, Long.MAX_VALUE);
        long agentId = intent.getLongExtra(LiteWebViewActivityKt.EXTRA_AGENT_ID, Long.MAX_VALUE);
        String sourceUrlExtra = intent.getStringExtra(LiteWebViewActivityKt.EXTRA_SOURCE_URL);
        String sourceUrlValue = sourceUrlExtra;
        String sourceUrl = sourceUrlValue != null ? sourceUrlValue : "";
        String panelEnvironmentExtra = intent.getStringExtra(LiteWebViewActivityKt.EXTRA_PANEL_ENVIRONMENT);
        String panelEnvironmentValue = panelEnvironmentExtra;
        String panelEnvironment = panelEnvironmentValue != null ? panelEnvironmentValue : "";
        LiteWebPageContext pageContext = new LiteWebPageContext(beforeLogin, appId, agentId, sourceUrl, panelEnvironment);
        String pageId = intent.getStringExtra(LiteWebViewActivityKt.EXTRA_PAGE_ID);
        // Null and blank ids both end up as a generated id; any other value, including one with
        // surrounding spaces, is kept as is.
        if (pageId != null) {
            // A blank page id is replaced by a generated one.
            if (StringsKt.isBlank((CharSequence) pageId)) {
                pageId = null;
            }
            if (pageId == null) {
                pageId = IdGenerator.generate();
            }
        } else {
            pageId = IdGenerator.generate();
        }
        // The fourth and fifth request values are fixed to false and null because no extras carry
        // them.
        return new LiteWebViewOpenRequest(url, title, pageContext, false, null, pageId);
    }
}
