/*
 * Opens other pages from the record page, chosen by the "class" entry of a map argument. The
 * template preview puts the segment's clips into the current project and turns off its audio. The
 * live preview puts the recorder's clips into the project instead. Both previews open for a
 * result, and the upload page opens without one.
 */
package com.taobao.taopai.container.plugin.imp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.bizrouter.ControllerManager;
import com.taobao.taopai.business.project.Project;
import com.taobao.tixel.nle.ProjectCompat;
import com.taobao.taopai.social.SocialRecordTracker;
import com.taobao.taopai.social.bean.TemplateSegment;

import java.util.Map;

public class CallActivityPlugin extends AbstractRecordPlugin{
    /**
     * Request codes for openPageForResult, so the result handler can tell the live preview (257)
     * and the template preview (259) apart.
     */
    public static final int LIVE_PREVIEW_REQUEST_CODE = 0x101; //257
    public static final int SOCIAL_PREVIEW_REQUEST_CODE = 0x103; //259
    public CallActivityPlugin (){
    }
    @Override
    public String getName() {
        return PLUGIN_CALL_ACTIVITY;
    }

    /**
     * The argument must be a map that contains "class", or the equals calls throw
     * NullPointerException. An unknown class does nothing, and the callback is never invoked on
     * any path.
     */
    @Override
    public void handle(Object arguments, Callback callback) {
        Map<String, Object> map = (Map<String, Object>) arguments;
        if(map.get("class").equals("activity_upload")){
            openUpload();
        }else if(map.get("class").equals("activity_preview")){
            openLivePreview();
        }else if(map.get("class").equals("activity_template_preview")){
            TemplateSegment segment = (TemplateSegment) map.get("Segment");
            // The casts require "position" to be a boxed Integer and "musicseekto" to be a boxed
            // Long. For example, a seek value stored as an Integer throws ClassCastException here.
            openTemplatePreview(segment,(int) map.get("position"),(long)map.get("musicseekto"));
        }
    }

    /**
     * Changes the current project before opening the page, so the preview sees the clips from
     * segment.videoBeans with the original audio turned off.
     */
    public final void openTemplatePreview(TemplateSegment segment, int position,long musicseekto) {
        // 视频模板需要去掉原来的音乐
        Project project = sessionClient.getCurrentProject();
        ProjectCompat.setNeedAudio(project,false);
        ProjectCompat.setClipList(project, segment.videoBeans);
        Bundle bundle = new Bundle();
        bundle.putLong("MUSIC_SEEK_TO",musicseekto);
        bundle.putString("VIDEO_PATH",segment.path);
        bundle.putInt("VIDEO_POSITION",position);
        bundle.putString("BIZ_TYPE",params.bizType);
        // The bundle is passed to sessionClient after the template keys are added, so anything
        // restoreState puts in the bundle is added to those four values.
        sessionClient.restoreState(bundle);
        // contextRef must still hold a live Activity. A collected reference gives null, and the
        // page call and cast then fail.
        ControllerManager.getInstance((Activity) contextRef.get()).
                openPageForResult("http://h5.m.taobao.com/taopai/social_live_preview.html", bundle, SOCIAL_PREVIEW_REQUEST_CODE);
    }

    @SuppressLint("PrivateResource")
    public final void openUpload() {
        SocialRecordTracker.trackImport(params);
        // Picture mode opens the image gallery with the params under "pissaro_taopai_param". Any
        // other mode opens the select page with the params under "taopai_enter_param" and the
        // from_record_page flag.
        if (recordController.isPicMode()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("pissaro_taopai_param", params);
            ControllerManager.getInstance((Activity) contextRef.get()).openPage("http://h5.m.taobao.com/taopai/image_gallery.html", bundle);
            ((Activity) contextRef.get()).overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_fade_out);
        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("from_record_page", true);
            bundle.putSerializable("taopai_enter_param", params);
            ControllerManager.getInstance((Activity) contextRef.get()).openPage("http://h5.m.taobao.com/taopai/select.html", bundle);
            ((Activity) contextRef.get()).overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_fade_out);
        }
    }

    /**
     * Sets up audio on the project before copying the recorder's current clips into it, so the
     * preview gets both.
     */
    public final void openLivePreview() {
        Project project = sessionClient.getCurrentProject();
        recordController.configureAudio(project);
        ProjectCompat.setClipList(project, recordController.getClips());
        Bundle bundle = new Bundle();
        // In this path sessionClient gets the bundle before the hide-delete flag and the params
        // are added, which is the opposite order from openTemplatePreview.
        sessionClient.restoreState(bundle);
        bundle.putBoolean("HIDE_DELETE_BUTTON", true);
        bundle.putSerializable("taopai_enter_param", params);
        ControllerManager.getInstance((Activity) contextRef.get()).openPageForResult("http://h5.m.taobao.com/taopai/live_preview.html", bundle, LIVE_PREVIEW_REQUEST_CODE);
    }
}
