package com.taobao.taopai.business;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.module.upload.UploadManagerClient;
import com.taobao.taopai.business.share.model.PublishInfoBuilder;
import com.taobao.taopai.business.share.model.ShareVideoInfo;

import android.annotation.Nullable;

/**
 * The publish page after editing (BuildConfig.SHARE_MAIN_ACTIVITY, for scenes that are not
 * social): the launch params ("taopai_enter_param") name the exported video; the user gives it a
 * title and publishes, which hands it to the upload manager and closes the page with RESULT_OK.
 */
public class ShareMainNewActivity extends ShareBaseActivity {
    public static final String EXTRA_PARAMS = "taopai_enter_param";

    public TaopaiParams params;
    public EditText titleView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        params = (TaopaiParams) getIntent().getSerializableExtra(EXTRA_PARAMS);
        if (params == null) {
            finish();
            return;
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        titleView = new EditText(this);
        titleView.setHint(R.string.taopai_share_main_title_hint);
        Button publish = new Button(this);
        publish.setText(R.string.taopai_share_main_publish);
        publish.setOnClickListener(v -> publish());
        layout.addView(titleView);
        layout.addView(publish);
        setContentView(layout);
    }

    public void publish() {
        ShareVideoInfo info = new PublishInfoBuilder()
                .withParams(params)
                .withTitle(titleView.getText().toString())
                .build();
        new UploadManagerClient(this).uploadVideo(info, null, null);
        setResult(RESULT_OK);
        finish();
    }
}
