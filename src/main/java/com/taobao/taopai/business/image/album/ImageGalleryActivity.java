/*
 * Hosts the local photo-picking screen. onCreate first parses TaopaiParams from the intent, which
 * installs the global image Config. It then picks a gallery fragment based on that config and adds
 * it only after storage read permission is granted. If permission is denied, it shows a toast and
 * closes. The back key goes to the fragment, and pause and resume are reported to the page tracker
 * with the parsed params.
 */
package com.taobao.taopai.business.image.album;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.bizrouter.BaseControllerActivity;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.image.ImageConfig;
import com.taobao.taopai.business.image.album.fragment.BasicGalleryFragment;
import com.taobao.taopai.business.image.album.fragment.ImageGalleryFragment;
import com.taobao.taopai.business.image.album.fragment.UnityGalleryFragment;
import com.taobao.taopai.business.image.external.Config;
import com.taobao.taopai.business.image.util.permission.PermissionGainer;
import com.taobao.taopai.business.util.ToastUtil;

import unnamed.ImageConfigManager;
import unnamed.IntentParser;
import android.annotation.Nullable;
import unnamed.PageTracker;
import unnamed.PageImportPhoto;

/**
 * 本地图片选取
 */
public class ImageGalleryActivity extends BaseControllerActivity implements IntentParser {
    /**
     * Set in onCreate; the permission callbacks reach it through the static getter, and onKeyDown
     * reaches it directly.
     */
    public BasicGalleryFragment galleryFragment;

    public String[] permissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    public TaopaiParams taopaiParams;

    public static BasicGalleryFragment getGalleryFragment(ImageGalleryActivity activity) {
        return activity.galleryFragment;
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the closing animation for every finish path, including permission denial and
        // failed parsing.
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_slide_out_bottom);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme must be set before super.onCreate for it to apply to the window.
        setTheme(R.style.Theme_AppBase_Light);
        super.onCreate(savedInstanceState);
        // parseIntent must run first, because it calls ImageConfig.configure and installs the
        // Config that the next line reads.
        if (!parseIntent(getIntent())) {
            finish();
            return;
        }
        Config config = ImageConfigManager.getInstance().getConfig();
        Bundle bundle = null;
        // If reading extras throws, bundle stays null and is replaced by an empty bundle, so the
        // fragment always gets non-null arguments. These extras include the pissaro_taopai_param
        // that parseIntent stored.
        try {
            bundle = getIntent().getExtras();
        }catch (Throwable e){
            e.toString();
        }
        if(bundle==null){
            bundle = new Bundle();
        }

        // After recreation, the fragment manager has already restored the fragment in the content
        // view. Reusing it avoids creating a second instance.
        Fragment restored = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (restored instanceof BasicGalleryFragment) {
            galleryFragment = (BasicGalleryFragment) restored;
        } else {
            if(config.useImageGallery()){
                galleryFragment = new ImageGalleryFragment();
            }else{
                galleryFragment = new UnityGalleryFragment();
            }
            galleryFragment.setArguments(bundle);
        }
        PermissionGainer.PermissionRequestTask task = PermissionGainer.request(this, permissions);
        task.rationale = getString(R.string.taopai_pissarro_album_rational_str);
        task.onGranted = new Runnable() {
            @Override
            public void run() {
                // Skips the add if the fragment is already attached, for example one restored
                // after recreation.
                if (getGalleryFragment(ImageGalleryActivity.this).isAdded()) {
                    return;
                }
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(android.R.id.content, getGalleryFragment(ImageGalleryActivity.this), null);
                // Allows state loss because the grant callback may arrive after the activity has
                // saved its state.
                transaction.commitAllowingStateLoss();
            }
        };
        task.onDenied = new Runnable() {
            @Override
            public void run() {
                ToastUtil.show(ImageGalleryActivity.this, R.string.taopai_pissarro_album_rational_str);
                finish();
            }
        };
        task.execute();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is always consumed here; the fragment decides whether to close.
            galleryFragment.handleKeyBack(keyCode);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        PageImportPhoto.INSTANCE.onPagePause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        PageImportPhoto.INSTANCE.onPageResume(this, taopaiParams);
    }

    @Override
    public boolean parseIntent(Intent intent){
        if (intent == null) {
            return false;
        }
        // Uses the cached extra when present. Otherwise it parses the intent URI and writes the
        // result back as an extra, so a recreated activity and the fragment arguments both see the
        // same params.
        if (getIntent().getSerializableExtra("pissaro_taopai_param") == null) {
            taopaiParams = TaopaiParams.from(intent.getData());
            if (taopaiParams != null) {
                getIntent().putExtra("pissaro_taopai_param", taopaiParams);
            }
        } else {
            taopaiParams = (TaopaiParams) getIntent().getSerializableExtra("pissaro_taopai_param");
        }
        // Missing or unparsable params make onCreate finish the activity.
        if (taopaiParams == null) {
            return false;
        }
        ImageConfig.configure(taopaiParams, taopaiParams.photoMax);

        return true;
    }
}
