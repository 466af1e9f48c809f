/*
 * Hosts a Weex page where the user picks a Q&A topic, then returns the choice to the caller as a
 * QNAModel under the "qna_info" extra. onCreate takes the page URL from remote config or the
 * built-in default, sends any earlier choice into the page as JSON, and installs the callback
 * through which the page result arrives. A result, a completion or a back press each end the
 * activity with RESULT_OK. qnaModel is the shared state they read and write.
 */
package com.taobao.taopai.business;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.alibaba.aliweex.bundle.WeexPageFragment;
import com.alibaba.fastjson.JSON;
import com.taobao.taopai.business.ut.QuestionPageTracker;
import com.taobao.taopai.business.util.OrangeUtil;
import com.taobao.taopai.business.util.ToastUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import unnamed.MapHelper;
import android.annotation.Nullable;
import unnamed.PageTracker;

/**
 * 问答界面
 */
public class TPQNAActivity extends ShareBaseActivity {

    public static final String KEY_ID = "id";
    public static final String KEY_TITLE = "title";

    public static final String KEY_BIZ_TYPE = "bizType";
    public static final String PAGE_URL = "https://market.example/app/video-tool/pages/questions?wh_weex=true";
    public WeexPageFragment weexFragment;
    public QNAModel qnaModel;

    /**
     * 问答界面的返回Model
     */
    public static class QNAModel implements Serializable {
        public String id;       //问答为"-1"即为不关联任何话题
        public String title;    //问答
    }

    /**
     * Returns null when the extra is absent; the cast throws ClassCastException if the extra holds
     * another Serializable type.
     */
    public static QNAModel getQnaModelFromIntent(Intent intent) {
        Serializable ser = intent.getSerializableExtra("qna_info");
        return (QNAModel) ser;
    }

    private void sendResultAndFinish() {
        Intent i = new Intent();
        i.putExtra("qna_info", qnaModel);
        setResult(RESULT_OK, i);
        finish();
    }

    /**
     * Besides building the JSON, this loads qnaModel from the launching intent, so it must run
     * before the callback can fire. Id and title are sent only when the title is non-empty. For
     * example, id "7" with title "abc" sends bizType, id and title, while an empty title sends
     * bizType "guang" alone.
     */
    public final String buildWeexParams() {
        HashMap<String, String> map = MapHelper.singletonMap(KEY_BIZ_TYPE, "guang");
        qnaModel = (QNAModel) getIntent().getSerializableExtra("qna_info");
        if (qnaModel != null && !TextUtils.isEmpty(qnaModel.title)) {
            map.put(KEY_ID, qnaModel.id);
            map.put(KEY_TITLE, qnaModel.title);
        }
        return JSON.toJSONString(map);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.taopai_qna_activity);
        String qna_url = OrangeUtil.getConfig("qnaPageUrl");
        // Covers both a missing and an empty config value.
        if (TextUtils.isEmpty(qna_url)) {
            qna_url = PAGE_URL;
        }
        callback = new ShareBaseActivity.Callback3() {
            @Override
            public void onResult(Map<String, String> params) {
                // An empty result shows a toast and leaves the activity open for another pick.
                if (params == null || params.isEmpty()) {
                    ToastUtil.showToast(TPQNAActivity.this, getResources().getString(R.string.tp_gohi_link_item_no_result));
                    return;
                }
                Intent i = new Intent();
                // Reuses the model loaded from the intent when there is one, so its fields are
                // overwritten in place.
                if (getQnaModel(TPQNAActivity.this) == null) {
                    qnaModel = new QNAModel();
                }
                // A result without an id clears the selection rather than keeping the old one.
                if (TextUtils.isEmpty(params.get("id"))) {
                    qnaModel.id = "-1";
                    qnaModel.title = "";

                } else {
                    qnaModel.id = params.get("id");
                    qnaModel.title = params.get("title");
                }
                i.putExtra("qna_info", qnaModel);
                setResult(RESULT_OK, i);
                finish();
            }

            @Override
            public void onComplete() {
                finishWithResult(TPQNAActivity.this);
            }
        };
        weexFragment = (WeexPageFragment) WeexPageFragment.newInstanceWithUrl(this, WeexPageFragment.class, qna_url, qna_url, null, buildWeexParams(), R.id.fl_weex_root);
    }

    public static QNAModel getQnaModel(TPQNAActivity instance) {
        return instance.qnaModel;
    }

    public static QNAModel setQnaModel(TPQNAActivity instance, QNAModel qnaModel) {
        instance.qnaModel = qnaModel;
        return qnaModel;
    }

    public static void finishWithResult(TPQNAActivity instance) {
        instance.sendResultAndFinish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back also ends with RESULT_OK and returns the current qnaModel. That is still the
        // intent's value, or null, if no result came from the page.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            sendResultAndFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        ((PageTracker) QuestionPageTracker.INSTANCE).onPagePause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((PageTracker) QuestionPageTracker.INSTANCE).onPageResume(this, null);
    }
}
