/*
 * Hosts the image preview screen. It creates or reuses one ImagePreviewFragment in the window's
 * content area and passes the launching intent's extras to it as arguments. The back key is routed
 * to that fragment so it can return its selection. Resume and pause report page enter and leave to
 * the shared tracker, along with the params read from the intent.
 */
package com.taobao.taopai.business.image.preview;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.bizrouter.BaseControllerActivity;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.image.preview.fragment.ImagePreviewFragment;
import com.taobao.taopai.utils.IntentSupport;

import android.annotation.Nullable;
import unnamed.PageTracker;
import unnamed.TrackerRegistry;

public class ImagePreviewActivity extends BaseControllerActivity {

    public ImagePreviewFragment fragment;

    public TaopaiParams params;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so the views inflated afterwards use it.
        setTheme(R.style.Theme_AppBase_Light);
        super.onCreate(savedInstanceState);

        // These params only feed the page tracker; the fragment reads its own copy from its
        // arguments.
        params = IntentSupport.getExtra(getIntent(), "pissaro_taopai_param", TaopaiParams.class);

        // After a recreation the fragment manager has already restored the fragment into the
        // content area, so it is reused instead of adding a second copy on top.
        Fragment restored = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (restored instanceof ImagePreviewFragment) {
            fragment = (ImagePreviewFragment) restored;
            return;
        }
        Bundle arguments;
        try {
             arguments = getIntent().getExtras();
        }catch (Throwable e){
            // If reading the extras throws, the fragment starts from an empty bundle.
            arguments = new Bundle();
        }
        fragment = ImagePreviewFragment.newInstance(arguments);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // 1 is the add operation
        transaction.add(android.R.id.content, fragment, null);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // The fragment puts the checked and edited lists into the result and finishes the
            // activity, so the default back handling is skipped.
            fragment.exitPreview();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        PageTracker tracker = TrackerRegistry.tracker;
        tracker.pageLeave(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker tracker = TrackerRegistry.tracker;
        tracker.pageEnter(this, params);
    }
}
