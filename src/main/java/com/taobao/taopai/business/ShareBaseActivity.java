/*
 * Base activity for share screens. It adds a toolbar with a back arrow, a lazily created
 * LoadingView that shows a string-resource message, and theme selection from the launching intent.
 * Subclasses call setupToolbar after setting their layout, and pair showLoading or
 * showLoadingMessage with dismissLoading; back presses also dismiss the loader.
 */
package com.taobao.taopai.business;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.taobao.taopai.business.bizrouter.BaseControllerActivity;
import com.taobao.taopai.business.common.BaseActivity;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.view.share.LoadingView;

import java.util.Map;

import android.annotation.Nullable;
import androidx.annotation.StringRes;

public class ShareBaseActivity extends BaseControllerActivity {

    public boolean dialogShown;
    public LoadingView loadingView;
    public Callback3 callback;

    /**
     * Puts the title in a separate TextView and hides the action bar's own title; the navigation
     * arrow finishes the activity. Both ids must exist in the current layout, otherwise the cast
     * or setText fails.
     */
    public Toolbar setupToolbar(int toolbarID, int titleID, String title) {
        Toolbar toolbar = (Toolbar) findViewById(toolbarID);
        ((TextView) findViewById(titleID)).setText(title);
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowTitleEnabled(false);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return toolbar;
    }

    /**
     * Any Throwable from dismiss is swallowed, so dismissing a loader that cannot be dismissed
     * just does nothing.
     */
    public void dismissLoading() {
        if (this.loadingView != null) {
            try {
                this.loadingView.dismiss();
            } catch (Throwable ignore) {
            }
        }
    }

    @Deprecated
    public void showLoading() {
        showLoadingMessage(R.string.taopai_recorder_loading);
    }

    @Deprecated
    public void showLoadingMessage(@StringRes int messageId) {
        // Skipped once the activity is destroyed or finishing, so no loader is shown for an
        // activity that is going away.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        LoadingView loadingView;
        // One LoadingView is created on first use and reused for every later message.
        if (this.loadingView == null) {
            this.loadingView = loadingView = new LoadingView(this);
        } else {
            loadingView = this.loadingView;
        }
        loadingView.show();
        String msg = getString(messageId);
        // An empty resolved string leaves the previous message in place.
        if (!TextUtils.isEmpty(msg)) {
            this.loadingView.setProgressMessage(msg);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Dismisses after the superclass handles back, so a visible loader closes as well.
        super.onBackPressed();
        dismissLoading();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (null != intent) {
            int themeId = TaopaiParams.getTheme(intent);
            // Subclasses of BaseActivity skip this step; only other activities take the theme id
            // that TaopaiParams reads from the intent.
            if (!(this instanceof BaseActivity)) {
                setTheme(themeId);
            }
        }
    }

    public interface Callback3 {
        public void onComplete();

        public void onResult(Map<String,String> result);
    }

}
