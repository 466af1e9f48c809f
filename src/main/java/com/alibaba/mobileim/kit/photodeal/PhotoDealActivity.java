/*
 * Image-editing screen that opens a picture path from its launch intent, lets the user draw,
 * pixelate, add text, crop and rotate it on actionImageView, and reports the outcome by broadcast.
 * onCreate reads the extras, binds the views and wires listeners between actionImageView,
 * stickerView, cropImageView, editTextLayout and the pickers. The first window focus sizes the
 * work area and runs saveImageInBackground, then loadPicture, then resumeBrush. Each tool method
 * calls resetToolbar and then sets its own mode on actionImageView. Done leads to finishEditing
 * and handleEditResult, and cancel or back leads to showCommitDialog and onCommit; the broadcasts
 * carry originalPath, editPictureTag and seed.
 */
package com.alibaba.mobileim.kit.photodeal;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.dingtalk.feedback.FeedbackCallback;
import com.alibaba.dingtalk.feedback.FeedbackInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.utils.MediaStoreUtils;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.doraemon.utils.StorageUtils;
import com.alibaba.selrovel.photokit.utils.GaeaSwitchUtils;
import com.alibaba.selrovel.photokit.utils.ImageUtils;
import com.alibaba.laiwang.photokit.utils.PKLog;
import com.alibaba.mobileim.kit.photodeal.util.SaveBitmap2File;
import com.alibaba.mobileim.kit.photodeal.widget.ColorPickBox;
import com.alibaba.mobileim.kit.photodeal.widget.CropImageView;
import com.alibaba.mobileim.kit.photodeal.widget.DealCommitDialogFragment;
import com.alibaba.mobileim.kit.photodeal.widget.EditTextActionLayout;
import com.alibaba.mobileim.kit.photodeal.widget.MasicSizePickBox;
import com.alibaba.mobileim.kit.photodeal.widget.StickerView;
import com.alibaba.wukong.photokit.R;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

import unnamed.BroadcastRegistry;
import unnamed.InstanceGuard;
import unnamed.MainThreadHandler;
import android.annotation.Nullable;
import unnamed.PhotoFeatureHolder;

/**
 * 图片编辑页面，提供画笔、马赛克、文字、裁剪、旋转等功能
 */

public class PhotoDealActivity extends FragmentActivity implements View.OnClickListener, DealCommitDialogFragment.DealCommitListener,
        CropImageView.CropActiveListener, NotifyLinkedList.LinkedListOperateListener {

    public static final String PAGE_PICTURE_EDIT = "Page_PictureEdit";
    /**
     * Read from the launch intent. When true, handleEditResult neither broadcasts nor finishes,
     * and onDestroy may delete the file at originalPath.
     */
    public boolean competeCustom;//是否为定制图片
    /**
     * Stays null unless the launcher passed a non-empty value, because launchEdit adds this extra
     * only in that case. It is otherwise only exposed through getForbidSaveTips.
     */
    public String forbidSaveTips;
    /**
     * Action string for the result broadcasts. Cancel and fail broadcasts are sent only when it is
     * non-empty; the success broadcast falls back to a fixed action.
     */
    public String notifyAction; //表示通知type
    /**
     * Serializable value from the launch intent, copied unchanged into every result broadcast
     * whenever it is non-null.
     */
    public Serializable editPictureTag;
    /**
     * Defaults to 0 when the extra is absent and is copied into every result broadcast.
     */
    public long seed;

    /**
     * bindListeners routes colorPickBox to actionImageView, textColorPickBox to both stickerView
     * and editTextLayout, and masicSizePickBox to actionImageView.
     */
    public ColorPickBox colorPickBox;
    public ColorPickBox textColorPickBox;
    public MasicSizePickBox masicSizePickBox;

    /**
     * Each tool method sets this title; resetToolbar never clears it.
     */
    public TextView titleText;

    // view
    public FrameLayout workSpace;
    /**
     * Its label switches to the cut text in onCropActive and back to the done text in resetToolbar
     * and applyCrop. confirmEdit decides what a tap does from actionImageView's mode, not from
     * this label.
     */
    public TextView sendButton;
    public TextView cancelButton;
    public RelativeLayout noPicPartLayout;
    public LinearLayout rotateAngleBox;
    public CropImageView cropImageView;
    /**
     * Holds the current mode (0–5 as set in this class), the list of actions, the crop rect and,
     * after loading, the image path returned by getText().
     */
    public ActionImageView actionImageView;
    public StickerView stickerView;
    public ImageButton penButton;
    public ImageButton mosaicButton;
    public ImageButton cropButton;
    public ImageButton textButton;
    public ImageButton rotateClockwiseButton;
    public ImageButton rotateAnticlockwiseButton;
    /**
     * Shown while finishEditing or onCommit is working, and hidden again once the result is
     * handled.
     */
    public RelativeLayout progressLayout;
    public ImageButton backButton;
    public EditTextActionLayout editTextLayout;

    // data
    public String picPath = "";
    /**
     * Keeps the path exactly as received. picPath can later be replaced by a cache or compressed
     * path, so broadcasts and the delete in onDestroy use this field instead.
     */
    public String originalPath;
    /**
     * Starts true and is cleared by fitImageToLayout, so the sizing and loading in
     * onWindowFocusChanged happen once.
     */
    public boolean layoutPending = true;
    /**
     * Reused by scaleCropRect, which resets it on every call.
     */
    public Matrix scaleMatrix = new Matrix();

    // status
    public int dealState = 0;

    /**
     * Handed to actionImageView in bindListeners and armed in finishEditing before the result is
     * read.
     */
    public FinishWatcher finishWatcher = new FinishWatcher();

    /**
     * 根据url启动编辑页面
     */
    public static void startEdit(Activity activity, String imageUrl) {
        // Every start variant funnels into launchEdit; this one passes no tips, false for
        // competeCustom and a seed of 0.
        startEditWithTips(activity, imageUrl, false, null);
    }

    /**
     * 根据url启动编辑页面
     *
     * @param competeCustom 是否为定制图片
     */
    public static void startEditCompeteFlag(Activity activity, String imageUrl, boolean competeCustom) {
        startEditWithTips(activity, imageUrl, competeCustom, null);
    }

    /**
     * 根据url启动编辑页面
     */
    public static void startEditWithTips(Activity activity, String imageUrl, boolean competeCustom,
                                         String forbidSaveTips) {
        launchEdit(activity, imageUrl, competeCustom, forbidSaveTips, 0L);
    }

    /**
     * 根据url启动编辑页面
     *
     * @param competeCustom 是否为定制图片
     */
    public static void launchEdit(Activity activity, String imageUrl, boolean competeCustom,
                                  String forbidSaveTips, long seed) {
        // A null activity or empty URL starts nothing and reports no error.
        if (null == activity || TextUtils.isEmpty(imageUrl)) {
            return;
        }

        Intent intent = new Intent(activity, PhotoDealActivity.class);
        // These extra keys must match the ones read in readIntentPath and onCreate.
        intent.putExtra("intent_key_pic_path", imageUrl);
        intent.putExtra("intent_key_photo_deal_compete_custom", competeCustom);
        if (!TextUtils.isEmpty(forbidSaveTips)) {
            intent.putExtra("intent_key_photo_deal_forbid_save_tips", forbidSaveTips);
        }
        // The seed is always put, even when it is 0.
        intent.putExtra("intent_key_seed", seed);
        activity.startActivity(intent);
    }

    /**
     * Clears every tool's selection and hides every picker and overlay, then returns
     * actionImageView to mode 0. The tool methods call this first, so only the newly chosen tool's
     * controls end up visible.
     */
    public final void resetToolbar() {
        sendButton.setText(getString(R.string.dt_photo_done));
        penButton.setSelected(false);
        mosaicButton.setSelected(false);
        textButton.setSelected(false);
        cropButton.setSelected(false);
        stickerView.setVisibility(View.GONE);
        cropImageView.setVisibility(View.GONE);
        actionImageView.setEnabled(true);
        colorPickBox.setVisibility(View.GONE);
        textColorPickBox.setVisibility(View.GONE);
        rotateAngleBox.setVisibility(View.GONE);
        masicSizePickBox.setVisibility(View.GONE);

        // In text mode (3) the open text box is submitted first, so that commitTexts below also
        // picks up the text just typed. commitTexts runs in every mode.
        if (actionImageView.getMode() == 3) {
            editTextLayout.hideAndSubmit();
            stickerView.setVisibility(View.GONE);
        }
        stickerView.commitTexts(actionImageView);

        // Mode 0 is set only after the text stickers have been committed.
        actionImageView.setMode(0);
    }

    @Override
    public void onClick(View v) {
        // Dispatches toolbar taps. onCreate registers only buttons whose ids appear here.
        int id = v.getId();
        if (id == R.id.deal_pen) {
            startBrush();

        } else if (id == R.id.deal_pix) {
            startMosaic();

        } else if (id == R.id.deal_crop) {
            startCrop();

        } else if (id == R.id.deal_text) {
            startText();

        } else if (id == R.id.rotate_clockwise) {
            // Clockwise passes the current rotation plus 90, and anticlockwise passes it plus 270
            // rather than minus 90. From rotation 90, clockwise passes 180 and anticlockwise
            // passes 360. Any wrap-around is left to applyTransform.
            rotateClockwise(actionImageView.rotation + 90.0F, cropImageView, stickerView);

        } else if (id == R.id.rotate_anticlockwise) {
            rotateCounterClockwise(actionImageView.rotation + 270.0F, cropImageView,
                    stickerView);

        } else if (id == R.id.send_button) {
            // Applies a pending crop or finishes editing, depending on the mode (see confirmEdit).
            confirmEdit();

        } else if (id == R.id.cancel_button) {
            // The cancel button goes through the same path as the back key.
            showCommitDialog();

        } else if (id == R.id.back_btn) {
            undoAction();
        }
    }

    /**
     * Does nothing while actionImageView.canRedo() is false; the tool methods below use the same
     * guard.
     */
    public final void undoAction() {
        if (!actionImageView.canRedo()) {
            return;
        }
        actionImageView.undo();
        cropImageView.getVisibility();
    }

    public final void confirmEdit() {
        // Mode 4 is set by onCropActive, which also relabels this button. While that mode
        // holds, the button applies the crop instead of finishing.
        if (actionImageView.getMode() != 4) {
            finishEditing();
        } else {
            applyCrop();
        }
    }

    /**
     * Requires the guard above and a locked crop frame. It unlocks the frame, scales its rect,
     * hands the rect to actionImageView and leaves crop mode. It then re-enters the crop tool
     * framed on the new result.
     */
    public final void applyCrop() {
        if (!actionImageView.canRedo()) {
            return;
        }
        if (!cropImageView.isCropLocked()) {
            return;
        }
        cropImageView.unlockCrop();
        // The returned rect is scaled in place by scaleCropRect and then passed to setCropRect.
        RectF rectF = cropImageView.getCropRect();

        scaleCropRect(rectF);
        actionImageView.setCropRect(rectF);

        actionImageView.setMode(0);
        cropImageView.setVisibility(View.GONE);
        sendButton.setText(getString(R.string.dt_photo_done));

        // startCrop calls resetToolbar, and the second resetToolbar call hides the crop overlay
        // and deselects the button again. The lines after it therefore rebuild the crop UI, using
        // the applied rect mapped through actionImageView.
        startCrop();
        resetToolbar();
        cropImageView.unlockCrop();
        cropButton.setSelected(true);
        cropImageView.applyRatioRect(actionImageView.mapRect(rectF), -1.0F);
        cropImageView.setVisibility(View.VISIBLE);
        rotateAngleBox.setVisibility(View.VISIBLE);
    }

    /**
     * 按比例放大裁剪框
     *
     * @param rectF
     * @return
     */
    public final RectF scaleCropRect(RectF rectF) {
        // Scales the rect in place by 1.110223 on both axes, around the point (touchX / 2, touchY
        // / 2), and returns the same object. With touchX = touchY = 100 the pivot is (50, 50): a
        // rect from 0 to 100 becomes roughly -5.51 to 105.51 on each axis.
        scaleMatrix.reset();
        scaleMatrix.postScale(1.110223F,
                1.110223F, actionImageView.touchX / 2.0F,
                actionImageView.touchY / 2.0F);
        scaleMatrix.mapRect(rectF);
        return rectF;
    }

    /**
     * Switches to text mode 3 and shows stickerView and the text colours. Touch is turned off on
     * actionImageView so the sticker layer takes input; resetToolbar turns it back on.
     */
    public final void startText() {
        if (!actionImageView.canRedo()) {
            return;
        }
        resetToolbar();
        actionImageView.setCropIng(false);

        textButton.setSelected(true);
        titleText.setText(getString(R.string.dt_photo_text));
        actionImageView.setMode(3);

        //启动编辑文字框
        stickerView.setVisibility(View.VISIBLE);
        textColorPickBox.setVisibility(View.VISIBLE);
        actionImageView.setEnabled(false);

        actionImageView.invalidate();
    }

    /**
     * Sets mode 5 and applies the new angle to the image, the crop overlay and the stickers. Then
     * startCrop runs, which resets the mode to 0 and re-opens the crop frame on the rotated rect.
     * Called from onClick on the UI thread, runOnUiThread runs the Runnable straight away.
     */
    public final void rotateClockwise(float angle, CropImageView cropImageView, StickerView stickerView) {
        if (!actionImageView.canRedo()) {
            return;
        }
        actionImageView.setMode(5);
        actionImageView.applyTransform(angle, cropImageView, stickerView);
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                resumeCrop(PhotoDealActivity.this);
            }
        });

    }

    /**
     * Same steps as rotateClockwise; only the angle passed in differs.
     */
    public final void rotateCounterClockwise(float angle, CropImageView cropImageView,
                                             StickerView stickerView) {
        if (!actionImageView.canRedo()) {
            return;
        }
        actionImageView.setMode(5);
        actionImageView.applyTransform(angle, cropImageView, stickerView);
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                resumeCrop(PhotoDealActivity.this);
            }
        });

    }

    /**
     * Both the brush and text pickers receive the same ten colours.
     */
    public final void setColorPalette() {
        ArrayList<String> colors = new ArrayList<>();
        colors.add("#ffffff");
        colors.add("#141110");
        colors.add("#c8c22e");
        colors.add("#d08827");
        colors.add("#E5322C");
        colors.add("#c73c7d");
        colors.add("#842ec5");
        colors.add("#2f3cc8");
        colors.add("#2eabc7");
        colors.add("#2ac83e");
        colorPickBox.setColorsFromStrings(colors);
        textColorPickBox.setColorsFromStrings(colors);
    }

    public final void setMosaicSizes() {
        // The mosaic picker gets five sizes in steps of 15, from 15 to 75.
        masicSizePickBox.appendValues(15, 30, 45, 60, 75);
    }

    /**
     * Must run after setContentView. Each cast assumes the layout's view type for that id, and
     * every later method relies on these fields being non-null.
     */
    public final void bindViews() {
        colorPickBox = (ColorPickBox) findViewById(R.id.color_pick_box);
        masicSizePickBox = (MasicSizePickBox) findViewById(R.id.masic_size_pick_box);
        textColorPickBox = (ColorPickBox) findViewById(R.id.text_color_pick_box);
        noPicPartLayout = (RelativeLayout) findViewById(R.id.no_pic_part_layout);
        workSpace = (FrameLayout) findViewById(R.id.work_space);

        actionImageView = (ActionImageView) findViewById(R.id.main_image);
        editTextLayout = (EditTextActionLayout) findViewById(R.id.edit);
        stickerView = (StickerView) findViewById(R.id.stick);
        rotateAngleBox = (LinearLayout) findViewById(R.id.rotate_angle_pick_box);

        sendButton = (TextView) findViewById(R.id.send_button);
        cancelButton = (TextView) findViewById(R.id.cancel_button);
        // Cancel and send share one colour state list, so both follow the same pressed and
        // disabled colours.
        cancelButton.setTextColor(getResources().getColorStateList(R.color.selector_theme_text_color));
        sendButton.setTextColor(getResources().getColorStateList(R.color.selector_theme_text_color));

        penButton = (ImageButton) findViewById(R.id.deal_pen);
        mosaicButton = (ImageButton) findViewById(R.id.deal_pix);
        textButton = (ImageButton) findViewById(R.id.deal_text);
        rotateClockwiseButton = (ImageButton) findViewById(R.id.rotate_clockwise);
        rotateAnticlockwiseButton = (ImageButton) findViewById(R.id.rotate_anticlockwise);
        progressLayout = (RelativeLayout) findViewById(R.id.progress_layout);
        cropButton = (ImageButton) findViewById(R.id.deal_crop);
        cropImageView = (CropImageView) findViewById(R.id.crop);
        titleText = (TextView) findViewById(R.id.title_text);

        backButton = (ImageButton) findViewById(R.id.back_btn);
    }

    /**
     * 绑定各个控件之间的监听
     */
    public final void bindListeners() {
        // Must run after bindViews, because every line dereferences a bound view.
        actionImageView.setFinishWatcher(finishWatcher);
        //点击撤销按钮后监听 master_image 返回的 回调
        actionImageView.setmBackTextActionListener(stickerView);

        stickerView.setmTextsControlListener(actionImageView);

        stickerView.setmBeginAddTextListener(editTextLayout);

        editTextLayout.setmStopAddTextListener(stickerView);

        //绑定 裁剪 cmd改变 回调
        actionImageView.setmCropActionListener(stickerView);

        actionImageView.setmCropActionListener(cropImageView);

        actionImageView.setmTextActionCacheQuery(stickerView);

        stickerView.setmCurrentRotateRectQuery(actionImageView);

        colorPickBox.addListener(actionImageView);
        textColorPickBox.addListener(stickerView);
        textColorPickBox.addListener(editTextLayout);
        masicSizePickBox.addListener(actionImageView);

        // Lets the crop view call onCropActive, which puts the page into crop-confirm mode 4.
        cropImageView.setmCropActiveListener(this);

        // Makes actionImageView report changes to its action list through onActionsChanged and
        // onUndoStateChanged.
        actionImageView.setLinkedListOperateListner(this);
    }

    /**
     * 结束编辑
     */
    public final void finishEditing() {
        // resetToolbar runs first so pending text is committed and all overlays are hidden. The
        // progress layout is shown and finishWatcher is armed before the result is read in
        // handleEditResult.
        resetToolbar();
        actionImageView.setCropIng(false);
        progressLayout.setVisibility(View.VISIBLE);
        finishWatcher.arm();
        actionImageView.setMode(0);
        actionImageView.postInvalidate();

        handleEditResult();

        showFeedbackPrompt();
    }

    public final void showFeedbackPrompt() {
        // Runs only when the feature switch is on. The Runnable runs 3000 ms later on the main
        // handler.
        if (GaeaSwitchUtils.isPicEditNpsEnabled()) {
            MainThreadHandler.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    String activityName = null;
                    // The foreground activity is looked up when the delayed Runnable runs, not
                    // when it is posted. If the lifecycle monitor or the top activity is null, the
                    // name stays null.
                    LifecycleMonitor lifecycleMonitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
                    if (lifecycleMonitor != null) {
                        Activity topActivity = lifecycleMonitor.getForegroundTopActivity();
                        if (topActivity != null) {
                            activityName = topActivity.getClass().getSimpleName();
                        }
                    }

                    // The callback's result is only logged.
                    FeedbackInterface.getInterfaceImpl().showFeedbackDialogFragment("190", null, activityName, new FeedbackCallback() {
                        @Override
                        public void onResult(@Nullable Code code, @Nullable String s) {
                            PKLog.info("photokit", "[PhotoDealActivity]"
                                    + "Feedback:code:" + (code != null ? code.getCode() : null) + " msg:" + s);
                        }
                    });
                }
            }, 3000L);
        }
    }

    /**
     * 编完在此处理
     */
    public final void handleEditResult() {
        // Reads the path stored on actionImageView. An empty path shows a failure toast, hides the
        // progress layout and sends the fail broadcast, and the page stays open.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final String mainImagePath = getMainImage(PhotoDealActivity.this).getText();
                if (TextUtils.isEmpty(mainImagePath)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(PhotoDealActivity.this, getString(R.string.dt_photo_edit_fail),
                                    Toast.LENGTH_SHORT).show();
                            getProgressLayout(PhotoDealActivity.this).setVisibility(View.GONE);
                        }
                    });
                    sendFailBroadcast();
                    return;
                }
                progressLayout.setVisibility(View.GONE);

                // When competeCustom is true this branch sends no broadcast and does not finish.
                // Otherwise the success broadcast pairs originalPath with the edited path, and the
                // page finishes.
                if (competeCustom) {
                    if (null != PhotoFeatureHolder.getInstance().getPhotoFeature()) {
                        String path = originalPath;
                    }
                } else {
                    sendSuccessBroadcast(originalPath, mainImagePath);
                    finish();
                }

            }
        });
    }

    /**
     * Runs on a new thread. A content URI is first copied to an album cache file, then the file is
     * compressed, and picPath is overwritten each time. loadPicture is then called from this
     * thread.
     */
    public final void saveImageInBackground() {
        new Thread() {

            @Override
            public void run() {
                if (MediaStoreUtils.isContentUri(getPicPath(PhotoDealActivity.this))) {
                    File cacheFile = MediaStoreUtils.copyUriToAlbumCache(Uri.parse(picPath));
                    picPath = cacheFile.getAbsolutePath();
                }
                picPath = SaveBitmap2File.compressImageFile(getApplication(), picPath);
                loadPicture();
            }
        }.start();
    }

    /**
     * 设置图片view的高度
     */
    public final void fitImageToLayout() {
        // The height is the work area's measured height minus the fixed bottom bar, rounded down
        // to an even number. For example, 1501 - 200 = 1301, 1301 / 2 = 650 and 650 * 2 = 1300.
        // actionImageView gets the same height.
        layoutPending = false;
        ViewGroup.LayoutParams params = workSpace.getLayoutParams();
        int noPicLayoutHeight = getResources().getDimensionPixelSize(
                R.dimen.aliwx_photo_deal_no_pic_part_layout_height);
        int height = params.height = ((workSpace.getMeasuredHeight() - noPicLayoutHeight) / 2) * 2;//保证是偶数
        workSpace.setLayoutParams(params);

        params = actionImageView.getLayoutParams();
        params.height = height;
        actionImageView.setLayoutParams(params);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // getPhotoFeature() must return non-null here, because its result is dereferenced before
        // the base context is attached.
        super.attachBaseContext(PhotoFeatureHolder.getInstance().getPhotoFeature().wrapContext(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before the content view is set, so this comes ahead
        // of super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        ImageUtils.enableWideColorGamut(this);
        setContentView(R.layout.aliwx_photo_deal_activity_v3);

        // With no path the activity has already called finish, and returning here leaves all view
        // fields null. That is why finish, onDestroy and onWindowFocusChanged null-check
        // actionImageView.
        if (!readIntentPath()) {
            return;
        }

        final Intent intent = getIntent();
        competeCustom = intent.getBooleanExtra("intent_key_photo_deal_compete_custom", false);
        notifyAction = intent.getStringExtra("photo_edit_notify_action");

        forbidSaveTips = intent.getStringExtra("intent_key_photo_deal_forbid_save_tips");

        editPictureTag = intent.getSerializableExtra("edit_picture_tag");

        seed = intent.getLongExtra("intent_key_seed", 0L);

        // Order matters: views are bound first because the listener wiring, palettes and click
        // registration all use these fields.
        bindViews();

        bindListeners();

        setColorPalette();

        setMosaicSizes();

        // Every button routes to onClick, which dispatches on the view id.
        penButton.setOnClickListener(this);
        mosaicButton.setOnClickListener(this);

        textButton.setOnClickListener(this);
        cropButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);

        rotateAnticlockwiseButton.setOnClickListener(this);
        rotateClockwiseButton.setOnClickListener(this);
    }

    /**
     * 得到intent中的图片路径
     * <p/>
     * return 是否读到图片路径
     */
    public final boolean readIntentPath() {

        // The raw extra is also copied to originalPath before any later rewrite of picPath. An
        // empty value finishes the activity and returns false.
        picPath = getIntent().getStringExtra("intent_key_pic_path");
        originalPath = picPath;
        if (TextUtils.isEmpty(picPath)) {
            finish();
            return false;
        }
        return true;
    }

    /**
     * Mosaic mode 2 shows the size picker and clears any crop state set by startCrop.
     */
    public final void startMosaic() {
        if (!actionImageView.canRedo()) {
            return;
        }
        resetToolbar();
        actionImageView.setCropIng(false);
        mosaicButton.setSelected(true);
        titleText.setText(getString(R.string.dt_photo_mosaic));
        masicSizePickBox.setVisibility(View.VISIBLE);
        actionImageView.setMode(2);
        actionImageView.invalidate();
    }

    /**
     * Brush mode 1 shows the colour picker. loadPicture selects this tool once the image is
     * loaded.
     */
    public final void startBrush() {
        if (!actionImageView.canRedo()) {
            return;
        }
        resetToolbar();
        actionImageView.setCropIng(false);
        penButton.setSelected(true);
        titleText.setText(getString(R.string.dt_photo_brush));
        colorPickBox.setVisibility(View.VISIBLE);
        actionImageView.setMode(1);
        actionImageView.invalidate();
    }

    /**
     * Unlocks the frame before fitting it to actionImageView's current rotated rect, then shows
     * the crop overlay and the rotate buttons.
     */
    public final void startCrop() {
        if (!actionImageView.canRedo()) {
            return;
        }

        resetToolbar();
        cropImageView.unlockCrop();
        cropButton.setSelected(true);
        actionImageView.setCropIng(true);
        titleText.setText(getString(R.string.dt_photo_cut));
        cropImageView.applyRatioRect(actionImageView.getRealCurrentRotateRectF(), -1.0F);
        cropImageView.setVisibility(View.VISIBLE);
        rotateAngleBox.setVisibility(View.VISIBLE);
        actionImageView.invalidate();
    }

    public final void loadPicture() {
        // Called from the worker thread in saveImageInBackground. onStart does nothing, and
        // onFinish hands its work to another new thread.
        ImageProcessor.getInstance().display(picPath, actionImageView, new ImageProcessor.ProcessCallback() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                new Thread() {

                    @Override
                    public void run() {
                        // Stores the loaded path on the image view, where handleEditResult and
                        // onCommit read it back. Once loading finishes, the brush tool is
                        // selected.
                        getMainImage(PhotoDealActivity.this).setText(picPath);
                        actionImageView.postInvalidate();
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                resumeBrush(PhotoDealActivity.this);
                            }
                        });
                    }
                }.start();

            }
        });
    }

    /**
     * With no recorded actions the page finishes at once and sends the cancel broadcast, with no
     * dialog. Otherwise any dialog already tagged "dialogFragment" is removed in the same
     * transaction before a new one is shown.
     */
    public final void showCommitDialog() {
        InstanceGuard.ensureInitialized();
        if (actionImageView.getActionsCount() == 0) {
            finish();
            sendCancelBroadcast();
            return;
        }
        FragmentTransaction mFragTransaction = getFragmentManager().beginTransaction();
        Fragment fragment = getFragmentManager().findFragmentByTag("dialogFragment");
        if (fragment != null) {
            mFragTransaction.remove(fragment);
        }
        DealCommitDialogFragment dialogFragment = new DealCommitDialogFragment();
        dialogFragment.show(mFragTransaction, "dialogFragment");
        // The listener is set right after show; the dialog reports back through onCommit.
        dialogFragment.listener = this;

    }

    /**
     * Sends nothing when notifyAction is empty. Otherwise the intent carries the cancel flag,
     * originalPath, the tag if non-null and the seed.
     */
    public final void sendCancelBroadcast() {
        if (!TextUtils.isEmpty(notifyAction)) {
            Intent intent = new Intent(notifyAction);
            intent.putExtra("edit_picture_cancel", true);
            intent.putExtra("intent_key_original_path", originalPath);
            if (null != editPictureTag) {
                intent.putExtra("edit_picture_tag", editPictureTag);
            }
            intent.putExtra("intent_key_seed", seed);
            BroadcastRegistry.getInstance(this).sendBroadcast(intent);
        }
    }

    public final void sendSuccessBroadcast(String originalPath, String rePathUrl) {
        // Unlike the cancel and fail broadcasts, this one is always sent, using a fixed action
        // when notifyAction is empty.
        String action = !TextUtils.isEmpty(notifyAction) ? notifyAction : "action_edit_picture_change";
        Intent intent = new Intent(action);
        intent.putExtra("intent_key_original_path", originalPath);
        intent.putExtra("intent_key_repath_url", rePathUrl);
        intent.putExtra("edit_picture_success", true);
        if (null != editPictureTag) {
            intent.putExtra("edit_picture_tag", editPictureTag);
        }
        intent.putExtra("intent_key_seed", seed);
        BroadcastRegistry.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Sent only when notifyAction is non-empty; handleEditResult calls it when the edited path is
     * empty.
     */
    public final void sendFailBroadcast() {
        if (!TextUtils.isEmpty(notifyAction)) {
            Intent intent = new Intent(notifyAction);
            intent.putExtra("edit_picture_fail", true);
            intent.putExtra("intent_key_original_path", originalPath);
            if (null != editPictureTag) {
                intent.putExtra("edit_picture_tag", editPictureTag);
            }
            intent.putExtra("intent_key_seed", seed);
            BroadcastRegistry.getInstance(this).sendBroadcast(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Back never closes the page directly; it takes the same path as the cancel button.
        showCommitDialog();
    }

    @Override
    public void onCommit(boolean success) {
        //通知外部编辑取消
        sendCancelBroadcast();
        if (!success) {//放弃不保存
            finish();
            return;
        }
        progressLayout.setVisibility(View.VISIBLE);
        new Thread() {

            @Override
            public void run() {
                // The path is read on the worker thread, while the toast, hiding the progress
                // layout and finish run on the UI thread.
                final String mainImagePath = getMainImage(PhotoDealActivity.this).getText();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(PhotoDealActivity.this,
                                getString(R.string.dt_photo_save_to) + "\n" +
                                        mainImagePath,
                                Toast.LENGTH_SHORT).show();
                        getProgressLayout(PhotoDealActivity.this).setVisibility(View.GONE);
                        finish();
                    }
                });

            }
        }.start();
    }

    @Override
    public void onDestroy() {
        // setComplete(false) is called on the image view before any file cleanup.
        InstanceGuard.ensureInitialized();
        if (actionImageView != null) {
            actionImageView.setComplete(false);
        }

        // The original file is deleted only for competeCustom sessions, and only when it exists
        // and StorageUtils reports its path as private storage.
        boolean canDeleteFile = competeCustom && !TextUtils.isEmpty(originalPath);
        if (canDeleteFile) {
            File originalFile = new File(originalPath);
            if (originalFile.exists() && StorageUtils.isPrivateStoragePath(originalPath) && originalFile.delete()) {
                InstanceGuard.ensureInitialized();
            }
        }
        super.onDestroy();
        InstanceGuard.ensureInitialized();
        if (actionImageView != null) {
            // The image view is released after super.onDestroy and only if onCreate got as far as
            // binding it.
            actionImageView.release();
        }
    }

    @Override
    public void finish() {

        try {
            // setComplete(false) runs, when the view is bound, before the framework finish. An
            // exception from either call is printed and swallowed.
            if (actionImageView != null) {
                actionImageView.setComplete(false);
            }
            super.finish();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Runs on a focus gain while canRedo() is false and layoutPending is still true. By
            // then workSpace has a measured height for fitImageToLayout. Because fitImageToLayout
            // clears layoutPending, later focus gains skip this block.
            if (actionImageView != null && !actionImageView.canRedo() && layoutPending) {
                fitImageToLayout();
                saveImageInBackground();
            }
        }
    }

    @Override
    public void onCropActive() {
        // Relabels the send button to the cut text and sets mode 4, so that the next tap on it
        // goes to applyCrop.
        sendButton.setText(getString(R.string.dt_photo_cut));
        actionImageView.setMode(4);
    }

    @Override
    public void onActionsChanged() {
        // The back button shows its pressed image when there is nothing to undo and its normal
        // image otherwise. onUndoStateChanged applies the same rule.
        if (actionImageView.getActionsCount() == 0) {//空的时候不显示撤销按钮
            backButton.setImageResource(R.drawable.aliwx_photo_deal_back_btn_press);
        } else {
            backButton.setImageResource(R.drawable.aliwx_photo_deal_back_btn);
        }
    }

    @Override
    public void onUndoStateChanged() {
        if (actionImageView.getActionsCount() == 0) {//空的时候不显示撤销按钮
            backButton.setImageResource(R.drawable.aliwx_photo_deal_back_btn_press);
        } else {
            backButton.setImageResource(R.drawable.aliwx_photo_deal_back_btn);
        }
    }

    /**
     * These static helpers take the instance as an argument; the anonymous Runnables above use
     * getPicPath, getProgressLayout, getMainImage, resumeBrush and resumeCrop.
     */
    public static String getPicPath(PhotoDealActivity photoDealActivity) {
        return photoDealActivity.picPath;
    }

    public static String setPicPath(PhotoDealActivity photoDealActivity, String s) {
        // Returns the value it just assigned.
        photoDealActivity.picPath = s;
        return s;
    }

    public static RelativeLayout getProgressLayout(PhotoDealActivity photoDealActivity) {
        return photoDealActivity.progressLayout;
    }

    public static void reloadPicture(PhotoDealActivity photoDealActivity) {
        photoDealActivity.loadPicture();
    }

    public static void reportEditSuccess(PhotoDealActivity photoDealActivity, String originPixesPath, String mPicPath) {
        // Forwards both paths unchanged to sendSuccessBroadcast.
        photoDealActivity.sendSuccessBroadcast(originPixesPath, mPicPath);
    }

    public static ActionImageView getMainImage(PhotoDealActivity photoDealActivity) {
        return photoDealActivity.actionImageView;
    }

    public static void resumeBrush(PhotoDealActivity photoDealActivity) {
        // Re-enters the brush tool, including its canRedo() guard and resetToolbar.
        photoDealActivity.startBrush();
    }

    public static void resumeCrop(PhotoDealActivity photoDealActivity) {
        // Runs startCrop; the rotate handlers use it to re-open the crop frame after a rotation.
        photoDealActivity.startCrop();
    }

    public static void reportEditFail(PhotoDealActivity photoDealActivity) {
        // Forwards to sendFailBroadcast, which sends nothing when notifyAction is empty.
        photoDealActivity.sendFailBroadcast();
    }

    public static boolean isCompeteCustom(PhotoDealActivity photoDealActivity) {
        return photoDealActivity.competeCustom;
    }

    public static String getOriginalPath(PhotoDealActivity photoDealActivity) {
        return photoDealActivity.originalPath;
    }

    public static String getForbidSaveTips(PhotoDealActivity photoDealActivity) {
        return photoDealActivity.forbidSaveTips;
    }
}
