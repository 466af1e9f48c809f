/*
 * Shows a captured photo for confirmation, with back, edit and confirm buttons, and returns it to
 * the caller as a one-item JSON image list together with the session result. Parameters and
 * mission data come from MissionBridge when DingtalkGrayUtil's preview option is on, and from the
 * launching intent otherwise. When a watermark applies, the edit button is hidden and a
 * post-to-kankan panel is loaded. Layout changes then reposition that panel and the confirm row
 * around the scaled photo. An edit broadcast replaces the shown image path, and the confirm button
 * returns that path.
 */
package com.taobao.taopai.business;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.dingtalkui.widget.DtSwitchView;
import com.alibaba.dingtalk.watermark.WatermarkInterface;
import com.alibaba.fastjson.JSON;
import com.alibaba.mobileim.kit.photodeal.PhotoDealActivity;
import com.taobao.taopai.business.bizrouter.ControllerManager;
import com.taobao.taopai.business.common.BaseActivity;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.image.external.Image;
import com.taobao.taopai.business.session.SessionResult;
import com.taobao.taopai.business.util.DingtalkGrayUtil;
import com.taobao.taopai.custom.record.module.layer.WatermarkUtil;
import com.taobao.taopai.embed.ImageSupport;
import com.taobao.tixel.api.session.SessionUsage;

import java.io.Serializable;
import java.util.ArrayList;

import unnamed.BroadcastRegistry;
import unnamed.MissionBridge;
import android.annotation.Nullable;

public class DDPostPhotoActivity extends BaseActivity implements View.OnClickListener
{
    public static final String EXTRA_MISSION_ID = "taopai-mission-id";

    public static final String EXTRA_MISSION_SEQ = "taopai-mission-seq";

    public static final String EXTRA_PROJECT_ARRAY = "tixel-session-project-array";

    /**
     * Path of the photo being shown; it is replaced when an edit broadcast arrives and returned on
     * confirm.
     */
    public String imagePath;

    public TaopaiParams taopaiParams;

    public ImageView photoView;

    public DtSwitchView postToKankanSwitch;

    public ViewGroup postToKankanContainer;

    public boolean watermarkEnabled;

    public int toolbarHeightPx;

    public int smallMarginPx;

    public int minBottomMarginPx;

    /**
     * Last root height seen by the layout listener, so the layout is recomputed only when the
     * height changes.
     */
    public int lastLayoutHeight;

    public boolean dingtalkGrayEnabled = false;

    /**
     * Listens for action_edit_picture_change; the new path in intent_key_repath_url updates the
     * preview and also becomes the path returned on confirm.
     */
    public BroadcastReceiver editPictureReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            imagePath = intent.getStringExtra("intent_key_repath_url");
            ImageSupport.setImagePath(photoView, imagePath);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        // Read before super.onCreate because putMissionExtras and hideSystemUi both depend on it.
        this.dingtalkGrayEnabled = DingtalkGrayUtil.isPreviewOptEnabled(getApplicationContext());
        if(this.dingtalkGrayEnabled){
            // Copies the mission id, sequence and project array from MissionBridge onto this
            // activity's intent before super.onCreate runs.
            putMissionExtras();
        }

        super.onCreate(savedInstanceState);

        hideSystemUi();
        setContentView(R.layout.activity_dd_post_photo);
        Intent intent = getIntent();
        imagePath = intent.getStringExtra("IMAGE_PATH");

        // In gray mode the params are taken from MissionBridge and then cleared there; otherwise
        // they arrive as a serializable intent extra.
        if (this.dingtalkGrayEnabled) {
            final MissionBridge missionBridge = MissionBridge.Holder.INSTANCE;
            taopaiParams = missionBridge.getParams();
            missionBridge.clearParams();
        }else {
            taopaiParams = (TaopaiParams) intent.getSerializableExtra("pissaro_taopai_param");
        }
        sessionClient.setUsage(SessionUsage.IMAGE_PREVIEW);
        
        watermarkEnabled = WatermarkUtil.shouldShowWatermark(taopaiParams);

        photoView = (ImageView) findViewById(R.id.iv_photo);
        ImageSupport.setImagePath(photoView, imagePath);
        View photoBack = findViewById(R.id.iv_back);
        View photoEdit = findViewById(R.id.iv_edit);
        View photoConfirm = findViewById(R.id.iv_confirm);
        photoBack.setOnClickListener(this);
        photoEdit.setOnClickListener(this);
        photoConfirm.setOnClickListener(this);
        postToKankanContainer = (ViewGroup) findViewById(R.id.ll_post_to_kankan);
        postToKankanSwitch = (DtSwitchView) findViewById(R.id.sw_post_to_kankan_switch);
        // The edit button is made INVISIBLE, so it keeps its space in the layout, and the
        // watermark implementation fills in the post-to-kankan panel.
        if (watermarkEnabled) {
            photoEdit.setVisibility(View.INVISIBLE);

            WatermarkInterface.getInterfaceImpl().loadPostToKanKanView(postToKankanContainer, R.id.tv_post_to_kankan_title, R.id.tv_post_to_kankan_about,
                    R.id.sw_post_to_kankan_switch,R.id.tv_post_to_kankan_tips);
            WatermarkInterface.getInterfaceImpl().onConfirmPageShow();
        }

        findViewById(R.id.rl_root).addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

            @Override
            public void onLayoutChange(View view,
                                       int left,
                                       int top,
                                       int right,
                                       int bottom,
                                       int oldLeft,
                                       int oldTop,
                                       int oldRight,
                                       int oldBottom) {
                // The new height is compared with the last one; the root's width is passed on to
                // scale the photo.
                int newHeight = Math.abs(bottom - top);
                if (lastLayoutHeight != newHeight) {
                    lastLayoutHeight = newHeight;
                    updatePhotoLayout(newHeight, Math.abs(right - left));
                }
            }
        });

        // Registered through BroadcastRegistry and unregistered in onDestroy.
        BroadcastRegistry.get(this).register(editPictureReceiver, new IntentFilter("action_edit_picture_change"));
    }

    private void putMissionExtras()
    {
        Intent intent = getIntent();

        final MissionBridge missionBridge = MissionBridge.Holder.INSTANCE;
        String missionId = missionBridge.getMissionId();
        int missionSeq = missionBridge.getMissionSeq();
        Serializable projectArray = missionBridge.getProjectArray();

        intent.putExtra(EXTRA_MISSION_ID, missionId);
        intent.putExtra(EXTRA_MISSION_SEQ, missionSeq);
        intent.putExtra(EXTRA_PROJECT_ARRAY, projectArray);

        // Clearing after the copy means the bridge no longer holds this mission once the activity
        // has taken it.
        missionBridge.clearMission();
    }

    private void hideSystemUi()
    {
        // Goes immersive full screen only in gray mode; otherwise the system bars are left
        // unchanged.
        if (!dingtalkGrayEnabled) return;

        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    private void updatePhotoLayout(int viewHeight, int viewWidth)
    {
        // Runs only when the watermark panel is visible and there is an image path.
        if(!(watermarkEnabled && postToKankanContainer.getVisibility() == View.VISIBLE) ||
            TextUtils.isEmpty(imagePath)) return;

        try {
            initDimens();

            View confirmCancelContainer = findViewById(R.id.ll_opt);

            BitmapFactory.Options options = new BitmapFactory.Options();
            // inJustDecodeBounds reads only the image size, without loading pixels; a failed
            // decode leaves the sizes non-positive and the method returns.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            if (!(options.outWidth > 0 && options.outHeight > 0)) {
                return;
            }

            int actualHeight;
            // actualHeight is the photo's height once scaled to the view width; with the
            // orientation fix on, an EXIF rotation of 90 or 270 swaps the image sides first.
            // Example: a 3000x4000 image with no rotation on a 1080-wide view gives 4000*1080/3000
            // = 1440.
            if(DingtalkGrayUtil.isFixPostPhotoOrientationEnabled(this)) {
                ExifInterface exif = new ExifInterface(imagePath);
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    actualHeight = options.outWidth * viewWidth / options.outHeight;
                } else {
                    actualHeight = options.outHeight * viewWidth / options.outWidth;
                }
            } else {
                actualHeight = options.outHeight * viewWidth / options.outWidth;
            }
            // Half of the space left after the toolbar and the photo, never negative. With a 2340
            // view height at density 3 (toolbar 360): (2340-360-1440)/2 = 270, so spaceHeight is
            // 630.
            int spaceOffset = Math.max((viewHeight - toolbarHeightPx - actualHeight) / 2, 0);
            int spaceHeight = toolbarHeightPx + spaceOffset;

            ViewGroup.LayoutParams pktLayoutParams = postToKankanContainer.getLayoutParams();
            if (pktLayoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) pktLayoutParams;
                // spaceHeight minus the 56dp minimum, clamped at 0; in the example this is 630 -
                // 168 = 462.
                marginLayoutParams.bottomMargin = Math.max(spaceHeight - minBottomMarginPx, 0);
                postToKankanContainer.setLayoutParams(marginLayoutParams);
            }

            ViewGroup.LayoutParams coLayoutParams = confirmCancelContainer.getLayoutParams();
            if (coLayoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) coLayoutParams;
                // spaceHeight minus twice the 60dp margin, clamped to the range 0..smallMarginPx;
                // in the example this is min(180, 630 - 360) = 180.
                marginLayoutParams.bottomMargin = (int) Math.min(smallMarginPx, Math.max(spaceHeight - smallMarginPx*2f, 0));
                confirmCancelContainer.setLayoutParams(marginLayoutParams);
            }
        } catch (Throwable t) {
            // Any failure, including an EXIF read error, is only logged, and the current margins
            // stay.
            t.printStackTrace();
        }
    }

    private void initDimens()
    {
        // toolbarHeightPx also serves as the already-initialised flag, so the dimensions are
        // converted only once.
        if (toolbarHeightPx > 0) {
            return;
        }
        toolbarHeightPx = dpToPx(120f);
        smallMarginPx = dpToPx(60f);
        minBottomMarginPx = dpToPx(56f);
    }

    private int dpToPx(float value) {
        // Rounds to the nearest pixel: 120dp at density 3 is 360.5, which gives 360.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void finish() {
        super.finish();
        // Set after super.finish, so it applies to every finish, including the back button.
        overridePendingTransition(R.anim.taopai_in_from_right, R.anim.taopai_out_to_left);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            if (watermarkEnabled) {
                WatermarkInterface.getInterfaceImpl().onConfirmBack();
            }
            finish();
        } else if (id == R.id.iv_edit) {
            PhotoDealActivity.startEdit(this, imagePath);
        } else if (id == R.id.iv_confirm) {
            // The result carries the path as a JSON list holding one Image, the switch state under
            // POST_TO_KANKAN, and the SessionResult bundle built from the params and the session
            // client.
            ArrayList<Image> imageList = new ArrayList<Image>();

            Image image = new Image();
            image.setPath(imagePath);
            imageList.add(image);
            Intent intent = new Intent();
            intent.putExtra("IMAGE_PATH", JSON.toJSONString(imageList));
            intent.putExtra("POST_TO_KANKAN", postToKankanSwitch.isChecked());
            SessionResult.Builder builder = new SessionResult.Builder();
            builder.withParams(taopaiParams);
            builder.withClient(sessionClient);
            intent.putExtras(builder.bundle);
            if (watermarkEnabled) {
                // The watermark implementation receives the intent before it is set as the result.
                WatermarkInterface.getInterfaceImpl().onConfirm(intent);
            }
            setResult(RESULT_OK, intent);
            // popAll receives the same intent; when there is no ControllerManager, only setResult
            // happens and this activity is not finished here.
            ControllerManager manager = ControllerManager.getInstance(this);
            if (null != manager) {
                manager.popAll(intent);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver registered in onCreate; the session client is closed after
        // super.onDestroy.
        BroadcastRegistry.get(this).unregister(editPictureReceiver);
        super.onDestroy();
        sessionClient.close();
    }

}
