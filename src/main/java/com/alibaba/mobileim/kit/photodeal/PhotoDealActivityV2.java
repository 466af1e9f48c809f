/*
 * A full-screen photo editor that reads an image path from its launch intent and lets the user
 * draw with a pen, apply mosaic, add text stickers, and crop or rotate, then reports the outcome
 * through broadcasts. Every tool button is dispatched through onClick. Each tool entry first calls
 * resetToolState, so at most one tool stays selected and mainImage's mode matches it: 1 for pen, 2
 * for mosaic, 3 for text, 4 for crop and 5 for rotation. Rotations made during a crop session are
 * counted in editCount, so cancel or reset can undo that many actions. On the first window focus,
 * the image is copied and compressed on a background thread and then displayed through
 * ImageProcessor. On send, mainImage.getText() supplies the result path, which goes out in a
 * change broadcast unless the caller chose custom handling.
 */
package com.alibaba.mobileim.kit.photodeal;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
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

import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkui.dialog.CommonDialogBuilder;
import com.alibaba.android.dingtalkui.dialog.DtAlertDialogFragment;
import com.alibaba.android.dingtalkui.widget.button.DtButton;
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
 * Implements the crop-active and linked-list callbacks so cropView and mainImage can report back;
 * bindListeners registers this activity for both.
 */
public class PhotoDealActivityV2 extends FragmentActivity implements View.OnClickListener,
        CropImageView.CropActiveListener, NotifyLinkedList.LinkedListOperateListener {

    public static final String PAGE_PICTURE_EDIT = "Page_PictureEditV2";

    public StickerView stickerView;// 贴纸内容
    public ActionImageView mainImage;// 主视图(支持手势涂抹，裁剪等)
    public EditTextActionLayout editLayout;// 输入内容
    public CropImageView cropView;// 裁剪区域视图

    public MasicSizePickBox masicSizePickBox;// 马赛克笔刷选择
    public ColorPickBox colorPickBox;// 颜色选择框
    public ColorPickBox textColorPickBox;// 文字编辑颜色选择框
    public LinearLayout rotateAnglePickBox;// 翻转裁剪功能控件

    public RelativeLayout noPicPartLayout;// 没有图片，导航栏部分
    public FrameLayout workSpace;// 工作区域
    public RelativeLayout progressLayout;// 保存进度

    public DtButton sendButton;// 完成按钮
    public IconFontTextView cancelButton;// 取消按钮

    public LinearLayout primaryToolBox;// 底部主工具栏
    public LinearLayout secondaryToolBox;// 底部二级工具栏
    public LinearLayout penTool;// 笔刷工具
    public LinearLayout pixTool;// 马赛克工具
    public LinearLayout textTool;// 文字工具
    public LinearLayout cropTool;// 裁剪工具
    public IconFontTextView penIcon;// 笔刷图标
    public IconFontTextView pixIcon;// 马赛克图标
    public IconFontTextView textIcon;// 文字图标
    public IconFontTextView cropIcon;// 裁剪图标
    public TextView penText;// 笔刷文字
    public TextView pixText;// 马赛克文字
    public TextView cropText;// 裁剪文字
    public TextView textText;// 文字
    public IconFontTextView secondaryCancelIcon;// 二级工具取消
    public IconFontTextView secondaryConfirmIcon;// 二级工具确认
    public TextView resetText;// 重置文字

    public IconFontTextView backButton;// 回退按钮
    public TextView titleText;// 标题文字

    public ImageButton rotateAnticlockwiseButton;// 逆时针旋转按钮
    public ImageButton rotateClockwiseButton;// 顺时针旋转按钮

    public String originalPath;// 原始路径

    /**
     * Starts as the intent path and is later replaced by the path of the copied and compressed
     * file, written from a background thread.
     */
    public String currentPath = "";// 当前操作的图片路径
    /**
     * Stays true until adjustLayoutHeight runs, so the layout fix and the first image load happen
     * once per activity instance.
     */
    public boolean needsLayout = true;
    /**
     * When true, saveResultImage hides the progress and returns without broadcasting or finishing,
     * and onDestroy deletes the original file if it lies in private storage.
     */
    public boolean competeCustom;// 是否由调用方自定义处理结果
    /**
     * Cancel and fail broadcasts are skipped while this is empty; change broadcasts fall back to a
     * default action instead.
     */
    public String notifyAction;
    public String forbidSaveTips;
    /**
     * tag and seed are echoed back in every result broadcast: tag only when non-null, seed always,
     * 0 when the launcher passed none.
     */
    public Serializable tag;
    public long seed;

    /**
     * Each rotate click adds one. cancelSecondary and resetAll undo that many actions. Confirming,
     * cancelling or re-tapping crop sets it back to 0.
     */
    public int editCount = 0;// 当前裁剪中的旋转次数

    /**
     * Reused by scaleCropRect and reset on each call, so it carries no state from one crop to the
     * next.
     */
    public Matrix matrix = new Matrix();

    public int counter = 0;

    /**
     * Shared with mainImage in bindListeners and armed in submitEditing before the result is read.
     */
    public FinishWatcher finishWatcher = new FinishWatcher();

    /**
     * Sent only when the caller supplied notifyAction. It carries the cancel flag, the original
     * path, the tag if any, and the seed.
     */
    private void sendCancelBroadcast() {
        if (!TextUtils.isEmpty(notifyAction)) {
            Intent broadcast = new Intent(notifyAction);
            broadcast.putExtra("edit_picture_cancel", true);
            broadcast.putExtra("intent_key_original_path", originalPath);
            if (tag != null) {
                broadcast.putExtra("edit_picture_tag", tag);
            }
            broadcast.putExtra("intent_key_seed", seed);
            BroadcastRegistry.getInstance(PhotoDealActivityV2.this).send(broadcast);
        }
    }

    /**
     * Unlike the cancel and fail broadcasts, this one is always sent, under the default action
     * when notifyAction is empty. path is the original file and repath the edited result.
     */
    private void sendChangeBroadcast(String path, String repath) {
        String action = TextUtils.isEmpty(notifyAction) ? "action_edit_picture_change" : notifyAction;
        Intent broadcast = new Intent(action);
        broadcast.putExtra("intent_key_original_path", path);
        broadcast.putExtra("intent_key_repath_url", repath);
        broadcast.putExtra("edit_picture_success", true);
        if (tag != null) {
            broadcast.putExtra("edit_picture_tag", tag);
        }
        broadcast.putExtra("intent_key_seed", seed);
        BroadcastRegistry.getInstance(PhotoDealActivityV2.this).send(broadcast);
    }

    /**
     * Same guard and extras as the cancel broadcast, but with the fail flag; nothing is sent when
     * notifyAction is empty.
     */
    private void sendFailBroadcast() {
        if (!TextUtils.isEmpty(notifyAction)) {
            Intent broadcast = new Intent(notifyAction);
            broadcast.putExtra("edit_picture_fail", true);
            broadcast.putExtra("intent_key_original_path", originalPath);
            if (tag != null) {
                broadcast.putExtra("edit_picture_tag", tag);
            }
            broadcast.putExtra("intent_key_seed", seed);
            BroadcastRegistry.getInstance(PhotoDealActivityV2.this).send(broadcast);
        }
    }

    /**
     * 如果存在，隐藏所有二级编辑界面
     */
    private void resetToolState() {
        // Callers read isSelected() before this call, because it clears every selection; that is
        // how a second tap on the active tool turns it off. It ends with mainImage in mode 0 and
        // disabled, so only the pen and mosaic entries turn input back on.
        penTool.setSelected(false);// 重置笔刷状态

        pixTool.setSelected(false);// 重置马赛克状态
        textTool.setSelected(false);// 重置文字状态
        cropTool.setSelected(false);// 重置裁剪状态
        // 恢复颜色指示状态
        penIcon.setTextColor(getResources().getColor(R.color.ui_common_white1_color));
        pixText.setTextColor(getResources().getColor(R.color.ui_common_white2_color));
        pixIcon.setTextColor(getResources().getColor(R.color.ui_common_white1_color));
        cropText.setTextColor(getResources().getColor(R.color.ui_common_white2_color));
        cropIcon.setTextColor(getResources().getColor(R.color.ui_common_white1_color));
        textText.setTextColor(getResources().getColor(R.color.ui_common_white2_color));
        penText.setTextColor(getResources().getColor(R.color.ui_common_white2_color));
        textIcon.setTextColor(getResources().getColor(R.color.ui_common_white1_color));

        // 恢复辅助视图的显示状态
        stickerView.setVisibility(View.GONE);
        cropView.setVisibility(View.GONE);
        colorPickBox.setVisibility(View.GONE);
        textColorPickBox.setVisibility(View.GONE);
        rotateAnglePickBox.setVisibility(View.GONE);
        masicSizePickBox.setVisibility(View.GONE);

        // 如果当前主视图处于文字模式，复位贴纸系统
        if (mainImage.getMode() == 3) {
            editLayout.hideAndSubmit();
            stickerView.setVisibility(View.GONE);
        }

        // 无论处于什么状态，都需要重置贴纸
        stickerView.commitTexts(mainImage);
        // 将主视图状态设置为普通状态
        mainImage.setMode(0);
        // 让主视图屏蔽输入事件
        mainImage.setEnabled(false);
    }

    /**
     * 修改排版，调整图片位置
     */
    private void adjustLayoutHeight() {
        // Cleared first so onWindowFocusChanged runs this, and the image load that follows, only
        // once.
        needsLayout = false;
        int imageDisplayHeight;
        {
            ViewGroup.LayoutParams layoutParams = workSpace.getLayoutParams();
            int controlBoxHeight = getResources().getDimensionPixelSize(
                    R.dimen.aliwx_photo_deal_no_pic_part_layout_height);
            // The height left below the control box is halved and doubled with integer division,
            // which rounds it down to an even number: a 1001 px workspace with a 200 px box gives
            // 801, then 400, then 800.
            imageDisplayHeight = (workSpace.getMeasuredHeight() - controlBoxHeight) / 2 * 2;
            layoutParams.height = imageDisplayHeight;
            workSpace.setLayoutParams(layoutParams);
        }

        {
            ViewGroup.LayoutParams layoutParams = mainImage.getLayoutParams();
            // mainImage gets the same height as the shrunk workspace.
            layoutParams.height = imageDisplayHeight;
            mainImage.setLayoutParams(layoutParams);
        }
    }

    /**
     * 后台线程拷贝并保存图片
     */
    private void copyAndSaveInBackground() {
        // File work runs on a new thread, and reloadMainImage is started from that thread as well.
        new Thread() {
            @Override
            public void run() {
                // A content URI is copied into the album cache first, so the compression step
                // below receives a file path.
                if (MediaStoreUtils.isContentUri(currentPath)) {
                    currentPath = MediaStoreUtils.copyUriToAlbumCache(Uri.parse(currentPath)).getAbsolutePath();
                }

                // The compressed file's path replaces currentPath, which reloadMainImage then
                // displays.
                currentPath = SaveBitmap2File.compressImageFile(getApplication(), currentPath);

                reloadMainImage();
            }
        }.start();
    }

    /**
     * 提交编辑图片操作
     */
    private void submitEditing() {
        // Tools are reset first so pending text is committed and mainImage is in mode 0 before
        // saveResultImage reads the result. The progress layout stays visible until
        // saveResultImage hides it.
        resetToolState();
        mainImage.setCropIng(false);
        progressLayout.setVisibility(View.VISIBLE);

        // 重置完成通知
        finishWatcher.arm();

        // 恢复主视图到普通模式
        mainImage.setMode(0);
        mainImage.postInvalidate();

        saveResultImage();
        // The feedback prompt is scheduled whether or not the save succeeds.
        scheduleFeedback();
    }

    /**
     * 处理各种事件的响应者，主要是联动
     */
    private void bindListeners() {
        // Must run after bindViews, since every field used here is null until then.
        mainImage.setFinishWatcher(finishWatcher);

        // mainImage and stickerView register with each other, and stickerView with editLayout, so
        // text actions pass both ways.
        mainImage.setmBackTextActionListener(stickerView);
        stickerView.setmTextsControlListener(mainImage);

        stickerView.setmBeginAddTextListener(editLayout);
        editLayout.setmStopAddTextListener(stickerView);

        mainImage.setmCropActionListener(stickerView);
        mainImage.setmCropActionListener(cropView);

        mainImage.setmTextActionCacheQuery(stickerView);
        stickerView.setmCurrentRotateRectQuery(mainImage);

        // The brush palette feeds mainImage, while the text palette feeds both the sticker view
        // and the text input.
        colorPickBox.addListener(mainImage);
        textColorPickBox.addListener(stickerView);
        textColorPickBox.addListener(editLayout);

        masicSizePickBox.addListener(mainImage);

        // This activity receives crop activation and action-list changes; the list changes drive
        // the back button's visibility and color.
        cropView.setmCropActiveListener(this);
        mainImage.setLinkedListOperateListner(this);
    }

    /**
     * 初始化配色方案
     */
    private void setupColorPalette() {
        // The same ten colors go to both the brush picker and the text picker.
        ArrayList<String> colors = new ArrayList<String>();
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

    private void setupMosaicSizes() {
        // Five mosaic brush sizes, evenly spaced by 15.
        masicSizePickBox.appendValues(15, 30, 45, 60, 75);
    }

    private void scheduleFeedback() {
        // 图片弹反馈dialog
        if (GaeaSwitchUtils.isPicEditNpsEnabled()) {
            MainThreadHandler.getInstance().postDelayed(new Runnable() {

                @Override
                public void run() {
                    // 通过Doraemon框架取到当前最顶端的Activity
                    LifecycleMonitor monitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
                    // className stays null when the lifecycle artifact or a foreground activity is
                    // missing, and the dialog then receives null.
                    Activity topActivity;
                    String className = null;
                    if (monitor != null && (topActivity = monitor.getForegroundTopActivity()) != null) {
                        className = topActivity.getClass().getSimpleName();
                    }
                    FeedbackInterface.getInterfaceImpl().showFeedbackDialogFragment("190", null,
                            className, new FeedbackCallback() {

                                @Override
                                public void onResult(@Nullable Code code, @Nullable String msg) {
                                    // The dialog result is only logged; a null code is logged as
                                    // null.
                                    PKLog.info("photokit", "[PhotoDealActivity]Feedback:code:"
                                            + (code != null ? code.getCode() : null) + " msg:" + msg);
                                }
                            });
                }
            }, 3000L);
        }
    }

    private void saveResultImage() {
        // Activity.runOnUiThread runs the body at once when called on the UI thread, as it is from
        // submitEditing, so the failure toast below is shown before sendFailBroadcast.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final String result = mainImage.getText();// 获取到结果
                // An empty result from mainImage.getText() counts as a failed edit: the user sees
                // a toast, the progress is hidden and a fail broadcast goes out.
                if (TextUtils.isEmpty(result)) {
                    PhotoDealActivityV2.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(PhotoDealActivityV2.this,
                                    PhotoDealActivityV2.this.getString(R.string.dt_photo_edit_fail), Toast.LENGTH_SHORT).show();
                            progressLayout.setVisibility(View.GONE);
                        }
                    });
                    sendFailBroadcast();
                    return;
                }

                progressLayout.setVisibility(View.GONE);
                // With competeCustom the activity stays open and no broadcast is sent from here.
                if (competeCustom) {
                    if (PhotoFeatureHolder.getInstance().getPhotoFeature() != null) {
                        String path = originalPath;
                    }
                    return;
                }
                // The change broadcast carries the original path and the new result path, then the
                // editor closes.
                sendChangeBroadcast(originalPath, result);
                PhotoDealActivityV2.this.finish();
            }
        });

    }

    /**
     * Sets both paths from the intent. On an empty path it finishes the activity and returns
     * false, and onCreate then stops before any view is bound; this is why later methods check
     * mainImage for null.
     */
    private boolean readIntentPath() {
        final String path = getIntent().getStringExtra("intent_key_pic_path");
        currentPath = path;
        originalPath = path;
        if (TextUtils.isEmpty(path)) {
            finish();
            return false;
        }
        return true;
    }

    /**
     * Looks up each view by id in the layout set in onCreate; the fields stay null until this
     * runs.
     */
    private void bindViews() {
        textColorPickBox = (ColorPickBox) findViewById(R.id.text_color_pick_box);
        noPicPartLayout = (RelativeLayout) findViewById(R.id.no_pic_part_layout);
        workSpace = (FrameLayout) findViewById(R.id.work_space);
        primaryToolBox = (LinearLayout) findViewById(R.id.deal_primary_tool_box);
        secondaryToolBox = (LinearLayout) findViewById(R.id.deal_secondary_tool_box);
        colorPickBox = (ColorPickBox) findViewById(R.id.color_pick_box);
        cropView = (CropImageView) findViewById(R.id.crop);
        mainImage = (ActionImageView) findViewById(R.id.main_image);
        editLayout = (EditTextActionLayout) findViewById(R.id.edit);
        stickerView = (StickerView) findViewById(R.id.stick);

        sendButton = (DtButton) findViewById(R.id.send_button);
        cancelButton = (IconFontTextView) findViewById(R.id.cancel_button);

        penTool = (LinearLayout) findViewById(R.id.deal_pen);
        pixTool = (LinearLayout) findViewById(R.id.deal_pix);
        textTool = (LinearLayout) findViewById(R.id.deal_text);
        cropTool = (LinearLayout) findViewById(R.id.deal_crop);
        penIcon = (IconFontTextView) findViewById(R.id.icon_pen);
        pixIcon = (IconFontTextView) findViewById(R.id.icon_pix);
        textIcon = (IconFontTextView) findViewById(R.id.icon_text);
        cropIcon = (IconFontTextView) findViewById(R.id.icon_crop);
        penText = (TextView) findViewById(R.id.pen_text);
        pixText = (TextView) findViewById(R.id.pix_text);
        cropText = (TextView) findViewById(R.id.crop_text);
        textText = (TextView) findViewById(R.id.text_text);

        titleText = (TextView) findViewById(R.id.title_text);

        masicSizePickBox = (MasicSizePickBox) findViewById(R.id.masic_size_pick_box);
        rotateAnglePickBox = (LinearLayout) findViewById(R.id.rotate_angle_pick_box);
        rotateAnticlockwiseButton = (ImageButton) findViewById(R.id.rotate_anticlockwise);
        rotateClockwiseButton = (ImageButton) findViewById(R.id.rotate_clockwise);

        progressLayout = (RelativeLayout) findViewById(R.id.progress_layout);

        backButton = (IconFontTextView) findViewById(R.id.back_btn);

        secondaryCancelIcon = (IconFontTextView) findViewById(R.id.icon_secondary_cancel);
        secondaryConfirmIcon = (IconFontTextView) findViewById(R.id.icon_secondary_confirm);
        resetText = (TextView) findViewById(R.id.reset_text);
    }

    /**
     * With no recorded actions the editor closes straight away and reports a cancel; otherwise a
     * dialog asks first.
     */
    private void confirmCancel() {
        InstanceGuard.ensureInitialized();
        int actionSize = mainImage.getActionsCount();

        if (actionSize == 0) {
            finish();
            sendCancelBroadcast();
            return;
        }
        // The neutral button discards the edits and broadcasts a cancel; the negative button has
        // no listener attached here.
        CommonDialogBuilder<DtAlertDialogFragment.AlertBuilder> builder = new DtAlertDialogFragment.AlertBuilder(
                this, getSupportFragmentManager(), 0);
        builder.setTitleRes(R.string.dt_photo_cancel_edit_title);
        builder.setNeutralButtonRes(R.string.dt_photo_cancel_edit,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // finishWithSave(false) only finishes, so nothing is saved.
                                finishWithSave(false);
                                sendCancelBroadcast();
                            }
                        }).setNegativeButtonRes(R.string.dt_photo_kit_video_cancel_button).show();
    }

    /**
     * Fits the crop frame to mainImage's current rotated rectangle. It is called on entering crop,
     * after each rotation and from resetAll, so the frame follows the latest rotation.
     */
    public final void startCropping() {
        cropView.unlockCrop();

        mainImage.setCropIng(true);
        titleText.setText(getString(R.string.dt_photo_cut));

        RectF currentRect = mainImage.getRealCurrentRotateRectF();
        cropView.applyRatioRect(currentRect, -1.0F);

        mainImage.invalidate();
    }

    /**
     * Scales the rectangle in place by 1.110223 about the point (touchX/2, touchY/2) and returns
     * the same object. A rectangle 100 px wide comes out about 111 px wide, with the pivot point
     * staying fixed.
     */
    private RectF scaleCropRect(RectF cropRect) {
        // The shared matrix is reset first; without this, the scales would pile up across crops.
        matrix.reset();

        float wholeScale = 1.110223F;
        matrix.postScale(wholeScale, wholeScale, mainImage.touchX / 2.0F, mainImage.touchY / 2.0F);
        matrix.mapRect(cropRect);
        return cropRect;
    }

    @Override
    public void onCropActive() {
    }

    /**
     * INVISIBLE keeps the button's space in the layout. Resetting the tools here also leaves
     * mainImage disabled in mode 0 once the image has loaded.
     */
    public final void hideBackButton() {
        backButton.setVisibility(View.INVISIBLE);
        resetToolState();
    }

    /** An action left the list (undo): the back button dims when none is left. */
    @Override
    public void onUndoStateChanged() {
        int dSize = mainImage.getActionsCount();
        // With no actions left, the button takes the dimmer white3 color.
        if (dSize == 0) {
            backButton.setTextColor(getResources().getColor(
                    R.color.ui_common_white3_color));
        } else {
            backButton.setTextColor(getResources().getColor(
                    R.color.ui_common_white1_color));

        }
    }

    /** An action joined the list: the back button shows again (not while cropping or turning). */
    @Override
    public void onActionsChanged() {
        // The button is shown again only outside modes 4 and 5, the crop and rotation modes set by
        // enterCropMode and the rotate handlers.
        if (backButton.getVisibility() != View.VISIBLE) {
            if (mainImage.getMode() != 4
                    && mainImage.getMode() != 5) {
                backButton.setVisibility(View.VISIBLE);
            }
        }

        // Same color rule as onUndoStateChanged, so the button is dim exactly when the action
        // count is zero.
        int dSize = mainImage.getActionsCount();
        if (dSize == 0) {
            backButton.setTextColor(getResources().getColor(
                    R.color.ui_common_white3_color));
        } else {
            backButton.setTextColor(getResources().getColor(
                    R.color.ui_common_white1_color));

        }
    }

    /**
     * Swaps the send button and the primary tool row with the secondary tool row, so only one of
     * the two sets is visible.
     */
    public final void setToolboxVisible(boolean showSecondary) {
        View ti = sendButton;
        LinearLayout toolBox = primaryToolBox;
        LinearLayout paramsBox = secondaryToolBox;

        if (showSecondary) {
            ti.setVisibility(View.GONE);
            toolBox.setVisibility(View.GONE);
            paramsBox.setVisibility(View.VISIBLE);
        } else {
            ti.setVisibility(View.VISIBLE);
            toolBox.setVisibility(View.VISIBLE);
            paramsBox.setVisibility(View.GONE);
        }
    }

    /**
     * With save false it only finishes. With true it shows progress, reads mainImage's result on a
     * new thread, then on the UI thread toasts that path, hides progress and finishes.
     */
    public void finishWithSave(boolean save) {
        if (!save) {
            finish();
            return;
        }
        progressLayout.setVisibility(View.VISIBLE);
        final Thread copyThread = new Thread() {
            @Override
            public void run() {
                final String currentPath = mainImage.getText();

                PhotoDealActivityV2.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(
                                PhotoDealActivityV2.this,
                                PhotoDealActivityV2.this.getString(R.string.dt_photo_save_to)
                                        + "\n" + currentPath, Toast.LENGTH_SHORT).show();
                        progressLayout.setVisibility(View.GONE);
                        PhotoDealActivityV2.this.finish();
                    }
                });

            }

        };
        copyThread.start();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // PhotoFeatureHolder must already hold a photo feature when the activity is created;
        // otherwise this line throws a NullPointerException before onCreate runs.
        super.attachBaseContext(PhotoFeatureHolder.getInstance().getPhotoFeature().wrapContext(newBase));
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same confirmation as the cancel button.
        confirmCancel();
    }

    @Override
    public void onClick(View v) {
        // Every view given this listener in onCreate ends up here and is dispatched by id.
        int id = v.getId();
        if (id == R.id.deal_pen) {
            enterPenMode();

        } else if (id == R.id.deal_pix) {
            enterMosaicMode();

        } else if (id == R.id.deal_crop) {
            enterCropMode();

        } else if (id == R.id.deal_text) {
            enterTextMode();

        } else if (id == R.id.rotate_clockwise) {
            // The new angle is the current rotation plus 90. Anticlockwise adds 270, which is the
            // same turn as minus 90 modulo 360, so from 90 it passes 360, equivalent to 0.
            rotateClockwise(mainImage.rotation + 90.0F, cropView, stickerView);

        } else if (id == R.id.rotate_anticlockwise) {
            rotateAnticlockwise(mainImage.rotation + 270.0F, cropView, stickerView);

        } else if (id == R.id.send_button) {
            submitEditing();

        } else if (id == R.id.cancel_button) {
            confirmCancel();

        } else if (id == R.id.back_btn) {
            undoLastAction();

        } else if (id == R.id.icon_secondary_cancel) {
            cancelSecondary();

        } else if (id == R.id.icon_secondary_confirm) {
            confirmSecondary();

        } else if (id == R.id.reset_text) {
            resetAll();

        }
    }

    /**
     * Guarded by canRedo, the same check that gates every tool; onWindowFocusChanged starts the
     * image load only while it is false.
     */
    private void undoLastAction() {
        if (mainImage.canRedo()) {
            mainImage.undo();
        }
    }

    /**
     * Unlike the other tools, it switches to the secondary toolbar and hides the back button even
     * when the tap turns crop off.
     */
    private void enterCropMode() {
        if (mainImage.canRedo()) {
            setToolboxVisible(true);// 设置底部工具栏为二级界面
            backButton.setVisibility(View.GONE);

            // Read before resetToolState clears it. Tapping an already selected crop tool leaves
            // the crop frame hidden and only clears editCount.
            boolean oldState = cropTool.isSelected();

            resetToolState();
            startCropping();
            if (oldState) {
                // 取消裁剪状态
                editCount = 0;// 旋转次数置0
            } else {
                cropView.setVisibility(View.VISIBLE);
                rotateAnglePickBox.setVisibility(View.VISIBLE);

                cropTool.setSelected(true);
                cropIcon.setTextColor(getResources().getColor(R.color.ui_common_blue1_color));
                cropText.setTextColor(getResources().getColor(R.color.ui_common_blue1_color));
                // Mode 4 marks cropping; onActionsChanged and confirmSecondary check for it.
                mainImage.setMode(4);
            }

        }
    }

    /**
     * A first tap selects the pen, shows the palette and enables mainImage in mode 1. A second tap
     * leaves everything reset, with mainImage disabled in mode 0.
     */
    private void enterPenMode() {
        if (mainImage.canRedo()) {
            boolean oldState = penTool.isSelected();

            resetToolState();

            mainImage.setCropIng(false);
            titleText.setText(getString(R.string.dt_photo_brush));
            if (!oldState) {
                colorPickBox.setVisibility(View.VISIBLE);
                penTool.setSelected(true);
                penIcon.setTextColor(getResources().getColor(R.color.ui_common_blue1_color));
                penText.setTextColor(getResources().getColor(R.color.ui_common_blue1_color));
                mainImage.setMode(1);
                mainImage.setEnabled(true);
            }
            mainImage.invalidate();
        }

    }

    /**
     * Toggles like the pen, but selects mode 2 and shows the mosaic size picker instead of the
     * palette.
     */
    private void enterMosaicMode() {
        if (mainImage.canRedo()) {
            boolean oldState = pixTool.isSelected();

            resetToolState();

            mainImage.setCropIng(false);

            titleText.setText(getString(R.string.dt_photo_mosaic));
            if (!oldState) {
                masicSizePickBox.setVisibility(View.VISIBLE);
                pixTool.setSelected(true);
                mainImage.setMode(2);
                mainImage.setEnabled(true);
                pixIcon.setTextColor(getResources().getColor(R.color.ui_common_blue1_color));
                pixText.setTextColor(getResources().getColor(R.color.ui_common_blue1_color));

            }
            mainImage.invalidate();

        }

    }

    private void performSubmit() {
        submitEditing();
    }

    /**
     * mainImage stays disabled even in mode 3; the sticker view and text palette are shown
     * instead.
     */
    private void enterTextMode() {
        if (mainImage.canRedo()) {
            boolean oldState = textTool.isSelected();

            resetToolState();

            mainImage.setCropIng(false);

            titleText.setText(getString(R.string.dt_photo_text));
            if (!oldState) {

                textTool.setSelected(true);
                mainImage.setMode(3);
                stickerView.setVisibility(View.VISIBLE);
                textColorPickBox.setVisibility(View.VISIBLE);
                textIcon.setTextColor(getResources().getColor(R.color.ui_common_blue1_color));
                textText.setTextColor(getResources().getColor(R.color.ui_common_blue1_color));

            }
            mainImage.setEnabled(false);
            mainImage.invalidate();
        }
    }

    /**
     * Acts only in crop or rotation mode (4 or 5); otherwise the confirm tap does nothing. After
     * applyCrop it returns to the primary toolbar, clears the rotation count and shows the back
     * button.
     */
    public final void confirmSecondary() {
        int mode = mainImage.getMode();
        if (mode == 4 || mode == 5) {
            applyCrop();
            setToolboxVisible(false);
            editCount = 0;// 完成裁剪后旋转次数置0

            // This reset also hides the crop frame and rotation box that applyCrop has just shown
            // again.
            resetToolState();
            if (backButton.getVisibility() != View.VISIBLE) {
                backButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Leaves the secondary toolbar without applying the crop and undoes one action per counted
     * rotation: after two rotations, two undos run. Each undo still passes the canRedo check.
     */
    public final void cancelSecondary() {
        setToolboxVisible(false);
        resetToolState();

        if (backButton.getVisibility() != View.VISIBLE) {
            backButton.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < editCount; i++) {
            undoLastAction();
        }
        editCount = 0;// 退出二级菜单后旋转次数置0
    }

    /**
     * Acts only when the crop frame is locked; an unlocked frame leaves everything unchanged.
     */
    private void applyCrop() {
        if (mainImage.canRedo()) {
            if (!cropView.isCropLocked()) {
                // 裁剪区域未就绪
            } else {
                // 获取到裁剪区域
                cropView.unlockCrop();
                RectF cropRect = cropView.getCropRect();

                // The frame rectangle is scaled before being handed to mainImage as its crop
                // rectangle.
                cropRect = scaleCropRect(cropRect);

                mainImage.setCropRect(cropRect);
                mainImage.setMode(0);// 初始化主视图裁剪状态

                cropView.setVisibility(View.GONE);// 裁剪完成，重置状态

                // This reset sets mode 0 and disables mainImage again, after the crop rectangle
                // has been handed over.
                resetToolState();

                // 裁剪结果反映到裁剪区域上
                RectF rotateRectF = mainImage.mapRect(cropRect);
                cropView.applyRatioRect(rotateRectF, -1.0F);

                cropView.setVisibility(View.VISIBLE);
                rotateAnglePickBox.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Enters mode 5, lets mainImage apply the turn to itself, the crop view and the stickers, and
     * counts it in editCount so it can be undone.
     */
    private void rotateClockwise(float degree, CropImageView cropImageView,
                                 StickerView stickerView) {
        if (mainImage.canRedo()) {
            mainImage.setMode(5);
            mainImage.applyTransform(degree, cropImageView, stickerView);
            editCount++;
            // Called from onClick on the UI thread, so runOnUiThread runs startCropping at once
            // and refits the frame to the rotated image.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    startCropping();
                }
            });
        }
    }

    /**
     * Same steps as rotateClockwise; only the angle passed in differs.
     */
    private void rotateAnticlockwise(float degree, CropImageView cropImageView,
                                     StickerView stickerView) {
        if (mainImage.canRedo()) {
            mainImage.setMode(5);
            mainImage.applyTransform(degree, cropImageView, stickerView);
            editCount++;

            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    startCropping();
                }
            });
        }

    }

    /**
     * Displays currentPath in mainImage through ImageProcessor. When display finishes, a new
     * thread stores the path on mainImage and requests a redraw with postInvalidate, which may be
     * called off the UI thread; hideBackButton then runs on the UI thread.
     */
    private void reloadMainImage() {
        ImageProcessor.ProcessCallback processCallback = new ImageProcessor.ProcessCallback() {
            @Override
            public void onFinish() {
                new Thread() {
                    @Override
                    public void run() {
                        mainImage.setText(currentPath);
                        mainImage.postInvalidate();

                        PhotoDealActivityV2.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideBackButton();
                            }
                        });
                    }
                }.start();
            }

            @Override
            public void onStart() {
            }
        };
        ImageProcessor.getInstance().display(currentPath, mainImage, processCallback);
    }

    @Override
    public void onCreate(Bundle arg0) {
        // Orientation and the no-title feature are set before super.onCreate and setContentView,
        // since window features must be requested before content is added.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(arg0);
        ImageUtils.enableWideColorGamut(this);
        setContentView(R.layout.aliwx_photo_deal_activity_v4);

        // Without a path the activity is already finishing, and no views are bound.
        if (!readIntentPath()) {
            return;
        }

        competeCustom = getIntent().getBooleanExtra("intent_key_photo_deal_compete_custom", false);
        notifyAction = getIntent().getStringExtra("photo_edit_notify_action");
        forbidSaveTips = getIntent().getStringExtra("intent_key_photo_deal_forbid_save_tips");

        // 从intent中获取到相应的tag，在编辑图片完成之后传递出去
        tag = getIntent().getSerializableExtra("edit_picture_tag");
        // Defaults to 0 when the launcher passed no seed.
        seed = getIntent().getLongExtra("intent_key_seed", 0);

        // 获取到所有的UI组件，初始化数据
        bindViews();
        // Views are bound before the listeners and pickers are set up, because those steps use the
        // bound fields.
        bindListeners();

        setupColorPalette();
        setupMosaicSizes();

        penTool.setOnClickListener(this);
        pixTool.setOnClickListener(this);
        textTool.setOnClickListener(this);
        cropTool.setOnClickListener(this);

        sendButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        rotateAnticlockwiseButton.setOnClickListener(this);
        rotateClockwiseButton.setOnClickListener(this);

        secondaryCancelIcon.setOnClickListener(this);
        secondaryConfirmIcon.setOnClickListener(this);
        resetText.setOnClickListener(this);

    }

    @Override
    public void onDestroy() {
        // mainImage is null when readIntentPath failed, hence the checks in this method.
        InstanceGuard.ensureInitialized();
        // 未读到图片路径时视图尚未绑定
        if (mainImage != null) {
            mainImage.setComplete(false);
        }
        // In custom mode the original file is deleted, but only if it exists and lies in private
        // storage.
        if (competeCustom) {
            if (!TextUtils.isEmpty(originalPath)) {
                File originFile = new File(originalPath);
                if (originFile.exists() && StorageUtils.isPrivateStoragePath(originalPath)
                        && originFile.delete()) {
                    InstanceGuard.ensureInitialized();
                }
            }
        }
        super.onDestroy();
        InstanceGuard.ensureInitialized();
        if (mainImage != null) {
            // mainImage is released after super.onDestroy, as the last step.
            mainImage.release();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Measured sizes are known once the window has focus. So the first focus with no image
        // loaded (canRedo false) fixes the layout height and starts the background copy;
        // needsLayout then stays false, and later focus changes do nothing here.
        if (hasFocus && mainImage != null) {
            if (!mainImage.canRedo()) {
                if (needsLayout) {
                    adjustLayoutHeight();
                    copyAndSaveInBackground();
                }
            }
        }
    }

    @Override
    public void finish() {
        // Marks mainImage incomplete before finishing. Any exception thrown while finishing is
        // printed and not rethrown.
        try {
            if (mainImage != null) {
                mainImage.setComplete(false);
            }
            super.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重置所有操作
     */
    public final void resetAll() {
        // Undoes one action per counted rotation, then queues startCropping through
        // MainThreadHandler. editCount is zeroed right away, before the queued refit runs.
        for (int i = 0; i < editCount; i++) {
            undoLastAction();
        }
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                startCropping();
            }
        });
        editCount = 0;
    }

    /**
     * Opens the editor without custom handling and without save tips.
     */
    public static void startWithPath(Activity activity, String path) {
        startWithTips(activity, path, false, null);
    }

    /**
     * Opens the editor with the given custom-handling flag and no save tips.
     */
    public static void startWithCustom(Activity activity, String path, boolean competeCustom) {
        startWithTips(activity, path, competeCustom, null);
    }

    /**
     * 编辑发送的图片
     *
     * @param activity
     * @param path
     * @param isCustomed       是否由调用方自定义处理结果
     * @param forbidSaveTips
     */
    public static void startWithTips(Activity activity, String path, boolean isCustomed,
                              String forbidSaveTips) {
        // Passes seed 0. No launcher here sets a notify action, so cancel and fail broadcasts are
        // skipped and changes go out under the default action.
        startEditor(activity, path, isCustomed, forbidSaveTips, 0L);
    }

    /**
     * 编辑图片
     *
     * @param activity         编辑图片的宿主
     * @param path             原始图片路径
     * @param isCustomed       是否由调用方自定义处理结果
     * @param forbidSaveTips   禁止保存时的提示
     * @param seed             随结果广播原样传回
     */
    public static void startEditor(Activity activity, String path, boolean isCustomed,
                                   String forbidSaveTips, long seed) {
        // A null activity or an empty path is ignored, and nothing is started.
        if (activity == null || TextUtils.isEmpty(path)) {
            return;
        }

        Intent intent = new Intent(activity, PhotoDealActivityV2.class);
        intent.putExtra("intent_key_pic_path", path);
        intent.putExtra("intent_key_photo_deal_compete_custom", isCustomed);
        // The tips extra is added only when non-empty, so onCreate otherwise reads null.
        if (!TextUtils.isEmpty(forbidSaveTips)) {
            intent.putExtra("intent_key_photo_deal_forbid_save_tips", forbidSaveTips);
        }

        intent.putExtra("intent_key_seed", seed);
        activity.startActivity(intent);
    }
}
