/*
 * Sets up a full-screen multi-image edit screen and hands the editing itself to
 * ImageMultipleEditFragment. onCreate creates the session and its client, then calls
 * validateIntent. That method fills the intent with the TaopaiParams and a "PREVIEW_CHECKED" list
 * of MediaImage entries built from the params' JSON elements. onCreate then builds the preview
 * component from those params and adds the fragment, which receives the intent extras. locate lets
 * other code fetch the session client, session handle or preview component by class. Key events go
 * to the fragment, and the session client is closed in onDestroy.
 */
package com.taobao.taopai.business.image.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.taobao.taopai.business.R;
import com.taobao.taopai.business.SocialPreviewComponent;
import com.taobao.taopai.business.SocialPreviewComponent2;
import com.taobao.taopai.business.common.ObjectLocator;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.image.ImageConfig;
import com.taobao.taopai.business.image.edit.entities.Elements;
import com.taobao.taopai.business.image.edit.entities.MediaImage;
import com.taobao.taopai.business.image.edit.fragment.ImageMultipleEditFragment;
import com.taobao.taopai.business.image.edit.tag.TagEditFragment;
import com.taobao.taopai.business.session.SessionClient;
import com.taobao.taopai.business.session.Sessions;
import com.taobao.taopai.business.util.KitKatCompat;
import com.taobao.taopai.business.util.TPSupportDisplayCutout;
import com.taobao.taopai.logging.Log;
import com.taobao.taopai.utils.IntentSupport;
import com.taobao.tixel.api.session.SessionUsage;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityComponent;
import unnamed.IntentValidator;
import android.annotation.Nullable;
import unnamed.PageTracker;
import unnamed.PageTrackerImpl;
import unnamed.ProjectDraftEditor;
import unnamed.SessionFactory;
import unnamed.TixelSessionClient;

public class ImageMultipleEditActivity extends AppCompatActivity implements ObjectLocator<Activity>, IntentValidator {

    /**
     * Created from the activity and saved state in onCreate; it is also cast to SessionFactory to
     * produce sessionClient.
     */
    public ActivityComponent sessionHandle;
    public SessionClient sessionClient;
    public SocialPreviewComponent2 taopaiComponent;
    public TaopaiParams taopaiParams;
    public ImageMultipleEditFragment editFragment;
    public ProjectDraftEditor draftSaver;

    /**
     * 路由信息
     */
    @Override
    public <T> T locate(Activity objectKey, Class<T> componentKey) {
        // Classes are compared by identity, so only these three exact classes match; any other
        // class, or a call before onCreate fills the fields, yields null. objectKey is not used.
        if (SessionClient.class == componentKey) {
            return componentKey.cast(sessionClient);
        } else if (ActivityComponent.class == componentKey) {
            return componentKey.cast(sessionHandle);
        } else if (SocialPreviewComponent2.class == componentKey) {
            return componentKey.cast(taopaiComponent);
        }
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Log.e("Taopai", "ImageMultipleEditActivity");
        // The session, window listener, base theme and fullscreen flag are all set before
        // super.onCreate; themes are conventionally applied before that call.
        sessionHandle = Sessions.createSessionFromActivity(this, savedInstanceState);
        sessionClient = ((SessionFactory) sessionHandle).createSessionClient();
        ((TixelSessionClient) sessionClient).setUsage(SessionUsage.IMAGE_EDIT);

        KitKatCompat.installWindowInsetsListener(getWindow().getDecorView(), new KitKatCompat.WindowInsetsListener() {
            @Override
            public KitKatCompat.WindowInsetsCompat onApplyInsets(View view, KitKatCompat.WindowInsetsCompat insetsCompat) {
                boolean hasCutout = TPSupportDisplayCutout.hasDisplayCutout(getApplicationContext(), insetsCompat.getWindowInsets());
                // A detected cutout only raises a static flag on TagEditFragment, and not when the
                // manufacturer string is exactly "HUAWEI".
                if (hasCutout && !Build.MANUFACTURER.equals("HUAWEI")) {
                    TagEditFragment.adjustTopBarMargin = true;
                }
                return insetsCompat;
            }
        });
        setTheme(R.style.Theme_AppBase_Light);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        // validateIntent must run before the params are read, because in the data-URI case it is
        // what writes them into the intent; on failure the activity finishes and the fields below
        // stay null.
        if (!validateIntent(this.getIntent())) {
            this.finish();
            return;
        }
        taopaiParams = IntentSupport.getSerializableExtra(this.getIntent(), "pissaro_taopai_param", TaopaiParams.class);
        SocialPreviewComponent.Builder builder = new SocialPreviewComponent.Builder();
        builder.setActivity(this);
        builder.setParams(taopaiParams);
        builder.setSessionClient(sessionClient);
        taopaiComponent = builder.get();

        Log.e("Taopai", "taopai params: " + JSON.toJSONString(taopaiParams));


        // Applies the theme carried in the params on top of the base theme set before
        // super.onCreate.
        setTheme(taopaiParams.theme);

        // The extras passed here include the "PREVIEW_CHECKED" list that validateIntent may have
        // added.
        editFragment = ImageMultipleEditFragment.newInstance(this.getIntent().getExtras());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // 1: add operation
        transaction.add(android.R.id.content, editFragment, null);

        // Unlike commit, this does not throw if state was already saved, but the added fragment
        // can then be lost on restore.
        transaction.commitAllowingStateLoss();
        // draftSaver stays null unless auto-save is on; when on, it is bound to the session's
        // current project and given to the fragment as its draft listener.
        if (taopaiParams.isOpenDraftAutoSave()) {
            // 自动保存相关
            draftSaver = new ProjectDraftEditor(sessionClient.getCurrentProject());
            editFragment.setDraftListener(draftSaver);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The client is closed after super.onDestroy; it was created before the intent check, so
        // it exists even when onCreate finished early.
        sessionClient.close();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Once the fragment exists, every key, not only back, goes to onQuitKey and its result is
        // returned; super handles keys only when no fragment was created.
        if (editFragment != null) {
            return editFragment.onQuitKey(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        // Page disappear and appear are reported in pairs around pause and resume; the resume call
        // passes the current params.
        PageTrackerImpl.INSTANCE.onPageDisappear(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTrackerImpl.INSTANCE.onPageAppear(this, taopaiParams);
    }

    @Override
    public boolean validateIntent(Intent intent) {
        if (intent == null) {
            return false;
        }
        // Two sources: params built from the intent's data URI, or params already serialized into
        // the intent under the same key.
        if (getIntent().getSerializableExtra("pissaro_taopai_param") == null) {
            TaopaiParams p = TaopaiParams.from(intent.getData());
            if (p == null) {
                return false;
            }
            ArrayList<MediaImage> checkImages = new ArrayList<>();
            // In the URI case a missing or empty elements string rejects the intent.
            if (p.elements == null || p.elements.equals("")) {
                return false;
            }
            // Each element becomes an unedited MediaImage whose path is the file URL, or the CDN
            // URL when the file URL is empty. For example, an element with an empty file URL and a
            // CDN URL uses the CDN URL as its path.
            List<Elements> elementsList = JSON.parseArray(p.elements, Elements.class);
            for (Elements elements : elementsList) {
                MediaImage mediaImage = new MediaImage();
                String imageUri = elements.getFileUrl();
                if (TextUtils.isEmpty(imageUri)) {
                    imageUri = elements.getCdnUrl();
                }
                mediaImage.path = imageUri;
                mediaImage.edited = false;
                mediaImage.draftId = elements.getDraftId();
                checkImages.add(mediaImage);
            }

            // Configures ImageConfig from the params, then stores them back under the key onCreate
            // reads.
            ImageConfig.configure(p, 0);
            getIntent().putExtra("pissaro_taopai_param", p);
            getIntent().putParcelableArrayListExtra("PREVIEW_CHECKED", checkImages);
            return true;
        } else {
            // This branch always accepts. Paths use the file URL only, with no CDN fallback, and
            // "PREVIEW_CHECKED" is written only when elements is non-empty.
            TaopaiParams p = (TaopaiParams) this.getIntent().getSerializableExtra("pissaro_taopai_param");
            if (p.elements != null && !p.elements.equals("")) {
                ArrayList<MediaImage> checkImages = new ArrayList<>();
                List<Elements> elementsList = JSON.parseArray(p.elements, Elements.class);
                for (Elements elements : elementsList) {
                    MediaImage mediaImage = new MediaImage();
                    mediaImage.path = elements.getFileUrl();
                    mediaImage.draftId = elements.getDraftId();
                    checkImages.add(mediaImage);
                }
                this.getIntent().putParcelableArrayListExtra("PREVIEW_CHECKED", checkImages);
            }

            return true;
        }
    }
}
