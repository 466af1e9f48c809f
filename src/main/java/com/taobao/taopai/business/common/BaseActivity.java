/*
 * Base activity for the video recording and publishing pages. It reads TaopaiParams from the
 * launching Intent, builds a session with config overrides, passes lifecycle calls to the session
 * client, and finishes either through the workflow ControllerManager or straight back to the
 * caller. onCreate must run parseParams before the session is created, because the ConfigSource
 * reads params when it is built. Subclasses get onPreSessionInit before super.onCreate. Publishing
 * either returns to the caller at once, uploads first via publishSync, or defers to
 * onNotReturnPage. Upload results end in finishWithShareResult or SessionResultObserver, and both
 * finish with a SessionResult bundle.
 */
package com.taobao.taopai.business.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.ShareBaseActivity;
import com.taobao.taopai.business.bizrouter.ControllerManager;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.module.upload.UploadManagerClient;
import com.taobao.taopai.business.module.upload.UploadObservables;
import com.taobao.taopai.business.session.SessionClient;
import com.taobao.taopai.business.session.SessionResult;
import com.taobao.taopai.business.session.Sessions;
import com.taobao.taopai.business.share.model.PublishInfoBuilder;
import com.taobao.taopai.business.share.model.ShareVideoInfo;
import com.taobao.taopai.business.ut.MediaModuleTracker;
import com.taobao.taopai.business.util.KitKatCompat;
import com.taobao.taopai.business.util.OrangeUtil;
import com.taobao.taopai.business.util.TaoPaiUtil;
import com.taobao.taopai.business.util.ToastUtil;
import com.taobao.taopai.logging.Log;
import com.taobao.taopai.tracking.TixelMission;
import com.taobao.taopai.utils.TPLogUtils;

import java.util.HashMap;
import java.util.Map;

import unnamed.ActivityComponent;
import com.taobao.taopai.business.session.ConfigSource;
import unnamed.CustomizerManager2;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import unnamed.IntentChecker;
import android.annotation.Nullable;
import unnamed.RecorderComponentFactory;
import unnamed.ResultObserver;
import unnamed.SessionFactory;
import unnamed.UploadCallback3;

public abstract class BaseActivity extends ShareBaseActivity implements IntentChecker {

    public static final String TAG = "taopai-BaseActivity";
    /**
     * Request code used by startForResult; onActivityResult accepts it together with 2001.
     */
    public static final int REQUEST_CODE = 110;
    public TaopaiParams params;
    public UploadManagerClient uploadClient;
    public SessionClient sessionClient;
    public ActivityComponent session;
    /**
     * Set by onPublishRequested on a return page; finishWithResultFlag sets RESULT_OK only while
     * it is true.
     */
    public boolean resultPending;
    public TixelMission mission;
    public Context baseContext;

    @Override
    public void attachBaseContext(Context newBase) {
        // The new Configuration overrides only the locale, taken as the first locale of the
        // incoming context, so resources resolve against that locale; getLocales needs API level
        // 24 or higher.
        Configuration configuration = new Configuration();
        configuration.setLocale(newBase.getResources().getConfiguration().getLocales().get(0));
        Context configurationContext = newBase.createConfigurationContext(configuration);
        super.attachBaseContext(configurationContext);
    }

    @Override
    public boolean checkIntent(Intent intent) {
        // The default accepts every intent; when an override returns false, onCreate shows a toast
        // and finishes without a result.
        return true;
    }

    /**
     * 子类重写，在session创建后、super.onCreate()之前调用。
     */
    public void onPreSessionInit(Bundle state){

    }

    @Deprecated
    public void onInitContent(){

    }

    /**
     * Extras copied into the result intent by finishWithResultFlag; null adds none.
     */
    public Bundle createResultExtras(){
        return null;
    }

    /**
     * @param info 上传的视频信息
     * @param t 上传失败的原因
     */
    public final void onShareResult(ShareVideoInfo info, Throwable t) {
        finishWithShareResult(info, t);
    }

    /**
     * The false flag skips the result branch, so the activity finishes with no result set here.
     */
    public final void finishWithoutResult(){
        finishWithResultFlag(false);
    }

    public void finishWithResultFlag(boolean publishSuccess){
        // A result is set only when the publish succeeded, the page is the return page and a
        // result is pending. In every case the activity ends through super.finish(), so a finish
        // override in a subclass is not run.
        if(publishSuccess && isReturnPage() && resultPending){
            Bundle results = createResultExtras();
            Intent resultIntent = new Intent();
            if(results != null){
                resultIntent.putExtras(results);
            }
            SessionResult.validateResult(resultIntent, MediaModuleTracker.INSTANCE);
            setResult(Activity.RESULT_OK, resultIntent);
        }
        super.finish();
    }

    /**
     * Always sets RESULT_OK, including for the error bundle built by
     * SessionResultObserver.onError.
     */
    public void finishWithBundle(Bundle results){
        Intent resultIntent = new Intent();
        resultIntent.putExtras(results);

        SessionResult.validateResult(resultIntent, MediaModuleTracker.INSTANCE);

        setResult(Activity.RESULT_OK, resultIntent);
        super.finish();
    }

    public TixelMission getMission(){
        return mission;
    }

    public UploadManagerClient getUploadClient(){
        return uploadClient;
    }

    /**
     * 处理发布请求，返回当前页面是否为返回页。
     */
    public boolean onPublishRequested(){
        // Three cases: a return page without syncUpload finishes at once with RESULT_OK; a return
        // page with syncUpload marks the result pending and uploads first; any other page,
        // including one with null params, goes to onNotReturnPage.
        if(isReturnPage() && !params.syncUpload){
            resultPending = true;
            finishWithResultFlag(true);
        }else if(isReturnPage() && params.syncUpload){
            resultPending = true;

            publishSync();
        }else{
            onNotReturnPage();
        }
        return isReturnPage();
    }

    /**
     * 不是返回页的情况下调用。
     */
    public void onNotReturnPage(){

    }

    /**
     * A serialized TaopaiParams under "taopai_enter_param" takes precedence. Only when that extra
     * is absent and the intent has a data URI are params built from the URI, and only after
     * checkRecorderSupport passes; if the check fails, params stays as it was. The extra path
     * forces dialogShown true, and the URI path leaves the value checkRecorderSupport set.
     */
    public final void parseParams(Intent intent) {
        if (intent.getSerializableExtra("taopai_enter_param") == null &&
                intent.getData() != null) {
            if (!checkRecorderSupport()) {
                return;
            }
            params = TaopaiParams.from(intent.getData());
            KitKatCompat.disableUnsupportedFeatures(params);
        } else {
            // 直接传递对象
            params = (TaopaiParams) intent.getSerializableExtra("taopai_enter_param");
            KitKatCompat.disableUnsupportedFeatures(params);
            dialogShown = true;
        }
    }

    public final boolean isReturnPage() {
        // Null params count as not a return page.
        return params == null ? false : params.isReturnPage(this);
    }

    public final boolean isReturnPageFor(Activity source) {
        return params == null ? false : params.isReturnPage(source);
    }

    /**
     * Builds a SessionResult bundle from params, the session client, the uploaded info and any
     * error. ControllerManager.runToNext decides whether the workflow moves on, and only when it
     * does not does the activity finish with that bundle.
     */
    public final void finishWithShareResult(ShareVideoInfo info, Throwable t){
        dismissLoading();
        SessionResult.Builder builder = new SessionResult.Builder();
        builder.withParams(params);

        Bundle bundle = builder.withClient(sessionClient).withShareVideoInfo(info).withThrowable(t).getBundle();
        boolean shouldRunToNext = ControllerManager.getInstance(this).runToNext(bundle);
        if(!shouldRunToNext){
            finishWithBundle(bundle);
        }
    }

    public void startForResult(Intent intent){
        startWithParams(intent, REQUEST_CODE);
    }

    /**
     * 带上拍摄参数启动活动。
     *
     * @param intent 待启动活动的参数。
     * @param requestCode 请求码。
     */
    public void startWithParams(Intent intent, int requestCode){
        // params travels under "taopai_enter_param", the key parseParams checks first, so the
        // started activity reuses the same parameters.
        intent.putExtra("taopai_enter_param", params);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 工作流引擎空闲中，或者没有工作流
        boolean shouldCallPublish = ControllerManager.isIdle() || !ControllerManager.getInstance(this).hasWorkflow();
        // Forwards a child's OK result to this activity's caller and finishes, but only when no
        // workflow is driving navigation, meaning the ControllerManager is idle or has no
        // workflow. The request code must be REQUEST_CODE or 2001, and data must be non-null.
        if(shouldCallPublish && resultCode == Activity.RESULT_OK && (requestCode == REQUEST_CODE
                || requestCode == 2001 ) && data != null){
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        // parseParams must come first because the ConfigSource fields below read params when the
        // anonymous object is created.
        Intent intent = getIntent();
        parseParams(intent);
        uploadClient = new UploadManagerClient(this);
        session = Sessions.createSessionWithSource(this, getIntent(), savedInstanceState, new ConfigSource() {
            // With an ffCrf of 23, for example, the x264 option becomes "crf=23:maxrate=6000000";
            // a zero or negative value, or null params, gives "" and the key falls back to
            // configuration.
            private String crf = params != null && params.getFfCrf() > 0 ?
                    String.format("crf=%d:maxrate=6000000", params.getFfCrf()) : "";
            // Encode mode 2 selects the encoder factory flags; any other mode leaves flags empty.
            private String flags = params != null && params.getUseEncodeMode() == 2 ?
                    "libx264,use-color-description" : "";
            @Override
            public String getString(String key) {
                // Only these two keys, and only when their override is non-empty, bypass
                // OrangeUtil.getConfig; every other lookup is read from it.
                if("exporterDefaultEncoderFactoryFlags".equals(key)){
                    if(!TextUtils.isEmpty(flags)){
                        return flags;
                    }
                }else if("exporterX264Options".equals(key)){
                    if(!TextUtils.isEmpty(crf)){
                        return crf;
                    }
                }
                return OrangeUtil.getConfig(BaseActivity.this, key);
            }
        });
        ((SessionFactory)session).extensionHooks = new RecorderComponentFactory(params);
        // The extension hooks are attached through a SessionFactory cast before the session client
        // and the mission are created, so both are built with the hooks in place.
        sessionClient = session.createSessionClient();
        mission = session.createTixelMission(sessionClient);

        onPreSessionInit(savedInstanceState);

        Log.e("taopai-BaseActivity", "onCreate");
        super.onCreate(savedInstanceState);

        // Null params end the activity after a toast, before any further setup.
        if (params == null) {
            ToastUtil.showToast(this, getString(R.string.taopai_not_support_phone));
            finish();
            return;
        }
        //检测录制环境，决定是否展示录制页面
        if(!dialogShown)
            return;

        CustomizerManager2.getInstance().refresh(params);
        params.fixReturnPage();
        boolean success = checkIntent(intent);
        if (!success) {
            ToastUtil.showToast(this, "参数异常！");
            finishWithResultFlag(false);
            return;
        }

        //把params中的uri设置到session的properties 中
        if (!TextUtils.isEmpty(params.uri)) {
            // Each query parameter of params.uri becomes a session property; a uri ending in
            // "?a=1&b=2" gives {a=1, b=2}, and a repeated name keeps only its first value, which
            // is the one getQueryParameter returns.
            Uri uri = Uri.parse(params.uri);
            Map<String, String> propertiesFromQuery = new HashMap<>();
            for (String key : uri.getQueryParameterNames()) {
                propertiesFromQuery.put(key, uri.getQueryParameter(key));
            }

            sessionClient.setProperties(propertiesFromQuery);
        }
        setTheme(params.theme);
        onInitContent();
        // The inherited callback field triggers onPublishRequested on completion; its result map
        // is ignored.
        callback = new Callback3() {
            @Override
            public void onComplete() {
                onPublishRequested();
            }

            @Override
            public void onResult(Map<String, String> data) {

            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The session client is closed after the superclass teardown.
        if(sessionClient != null){
            sessionClient.close();
        }
    }

    @Override
    public void onPause() {
        // The session pauses before the superclass does; in onResume and onStart it resumes and
        // starts after the superclass, so its callbacks nest inside the activity's.
        if(sessionClient != null){
            sessionClient.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(sessionClient != null){
            sessionClient.onResume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if(sessionClient != null){
            sessionClient.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void publishSync() {
        // Uses the same generated title and content as SyncUploadInterceptor.buildPublishInfo, and
        // publishes without a cover upload through publish(info).
        String text = "from sync_publish,bizType=" + params.bizType;

        PublishInfoBuilder builder = new PublishInfoBuilder();
        builder.withParams(params);
        builder.withTitle(text);
        builder.withContent(text);

        publish(builder.info);
    }

    public void publish(ShareVideoInfo info) {
        publish(info, false);
    }

    /**
     * @param info
     * @param isCover 是否上传本地封面
     */
    public void publish(final ShareVideoInfo info, final boolean isCover) {
        publishWithCallback(info, isCover, null);
    }

    public void publishWithCallback(final ShareVideoInfo info, final boolean isCover,
            final UploadCallback3 callback) {
        // The cover flag is written into info itself, so the caller's object is changed.
        info.uploadCover = isCover;
        // params.syncPublish picks the path. When true, uploadClient's retrying upload is used and
        // the activity finishes through SessionResultObserver, with no loading indicator. When
        // false, loading is shown, upload events go to the optional callback, and the value or
        // error of the upload reaches finishWithShareResult, which dismisses the loading.
        if(params.syncPublish){
            uploadClient.observeRetryUpload(info, callback).subscribe(new SessionResultObserver());
        }else{
            showLoading();
            UploadObservables.uploadVideo(info, new UploadObservables.UploadListener() {
                @Override
                public void onVideoSuccess(String fileId, String url) {
                    if (callback != null) {
                        callback.onVideoUploadSuccess(info.mLocalVideoPath, url, fileId);
                    }
                }

                // onSuccess, onError and the progress events do nothing; the overall outcome
                // arrives through the subscription instead.
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError() {

                }

                @Override
                public void onCoverError2(Throwable e) {
                    if (callback != null) {
                        callback.onCoverUploadError(e);
                    }
                }

                @Override
                public void onVideoError2(Throwable e) {
                    if (callback != null) {
                        callback.onVideoUploadError(e);
                    }
                }

                @Override
                public void onCoverSuccess(String pictureUrl) {
                    if (callback != null) {
                        callback.onCoverUploadSuccess(info.mLocalVideoCoverPath, pictureUrl);
                    }
                }

                @Override
                public void onVideoProgress(int progress) {

                }

                @Override
                public void onCoverProgress(int progress) {

                }

                @Override
                public void onProgress(int progress) {

                }

                @Override
                public void onCoverStart() {
                    if (callback != null) {
                        callback.onCoverUploadStart(info.mLocalVideoCoverPath);
                    }
                }

                @Override
                public void onVideoStart() {
                    if (callback != null) {
                        callback.onVideoUploadStart(info.mLocalVideoPath);
                    }
                }
            }).subscribe(this::finishWithShareResult);
        }
    }

    /**
     * record recorder check
     */
    public boolean checkRecorderSupport() {
        // Code 0 means supported and sets dialogShown true. Any other code sets it false and swaps
        // in the result layout, with an error tip and a confirm button that finishes the activity.
        int errorCode = TaoPaiUtil.getRecorderSupportCode();
        dialogShown = errorCode == 0;
        if (!dialogShown) {
            setContentView(R.layout.taopai_activity_share_result);
            setupToolbar(R.id.toolbar_taopai_share_result, R.id.toolbar_taopai_share_result_title, "视频录制");
            findViewById(R.id.btn_taopai_share_result_confirm_share_result).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap after finishing has begun is ignored.
                    if (BaseActivity.this.isFinishing()) {
                        return;
                    }
                    finish();
                }
            });

            String tip = null;
            // Codes 1 and 2 each have their own message. Code 3 picks the update message when the
            // application package name equals the one compared below, and otherwise the generic
            // failure text, which every other code also gets.
            if (errorCode == 1) {
                tip = getResources().getString(R.string.taopai_qn_recorder_low_sdk);
            } else if (errorCode == 2) {
                tip = getResources().getString(R.string.taopai_qn_recorder_not_support_phone);
            } else if (errorCode == 3) {

                boolean isQN = "com.taobao.qianniu".equals(getApplication().getPackageName());
                tip = isQN ? getResources().getString(R.string.taopai_qn_recorder_update_qn)
                        : getResources().getString(R.string.taopai_recorder_open_fail);
            } else {
                tip = getResources().getString(R.string.taopai_recorder_open_fail);
            }

            TextView tv = (TextView) findViewById(R.id.taopai_share_result_review_tip);
            tv.setText(tip);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Ends the activity with a RESULT_OK SessionResult bundle in both outcomes: the uploaded info
     * on success, or the message "publish error" on failure. The Disposable passed to onSubscribe
     * is not kept, so nothing here can cancel the upload.
     */
    public class SessionResultObserver implements SingleObserver<ShareVideoInfo> {

        @Override
        public void onSuccess(ShareVideoInfo data) {
            TPLogUtils.log("onNext: ");
            SessionResult.Builder builder = new SessionResult.Builder();
            builder.withParams(params);
            finishWithBundle(builder.withClient(sessionClient).withShareVideoInfo(data).getBundle());
            TPLogUtils.log("onCompleted: ");
        }

        @Override
        public void onError(Throwable e) {
            SessionResult.Builder builder = new SessionResult.Builder();
            builder.withParams(params);
            finishWithBundle(builder.withClient(sessionClient).withMessage("publish error").getBundle());
            TPLogUtils.log("onError: ");
        }

        @Override
        public void onSubscribe(Disposable disp) {

        }
    }
}
