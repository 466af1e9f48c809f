/*
 * Runs the third photo editor page: launchWithSeed starts it with the picture path, and onCreate
 * reads that path and the result options, then wires the image view, the text layer, the text
 * input and the three panels to each other. The first window focus sizes the work space and starts
 * a background copy, compress and load of the picture. The tool callbacks switch the image view's
 * mode and the crop state. onSend reads the edited path from the image view and broadcasts it, the
 * cancel paths broadcast a cancel, and onDestroy deletes a private original when the caller
 * handles the result itself.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkui.dialog.DtAlertDialogFragment;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.utils.MediaStoreUtils;
import com.alibaba.doraemon.utils.StorageUtils;
import com.alibaba.mobileim.kit.photodeal.dealaction.StickerAction;
import com.alibaba.mobileim.kit.photodeal.util.SaveBitmap2File;
import com.alibaba.mobileim.kit.photodeal.widget.CropImageView;
import com.alibaba.mobileim.kit.photodeal.widget.EditTextActionLayoutV2;
import com.alibaba.mobileim.kit.photodeal.widget.StickerViewV2;
import com.alibaba.selrovel.photokit.utils.ImageUtils;
import com.alibaba.wukong.photokit.R;

import java.io.File;
import java.io.Serializable;

import unnamed.BroadcastRegistry;
import unnamed.PhotoFeatureHolder;
import unnamed.StickerActionListener;

/**
 * The photo editor's third look (opened from photokit's preview when the editor upgrade is on):
 * ActionImageViewV3 with its brush, mosaic and crop, image text stickers (StickerViewV2, typed in
 * EditTextActionLayoutV2 and styled in TextEditPanel), the tools in ToolbarPanel and the crop's
 * turn/reset/cancel/confirm in CropPanel. The result goes out as the other editors send it: a
 * local broadcast keyed by the caller's original path and seed.
 */
public class PhotoDealActivityV3 extends FragmentActivity implements View.OnClickListener,
        ToolbarPanel.ToolbarListener, CropPanel.CropListener, TextEditPanel.TextEditActionListener,
        StickerViewV2.StickerEditListener, CropImageView.CropActiveListener,
        NotifyLinkedList.LinkedListOperateListener {

    /**
     * Holds the edit actions: its action count drives the discard dialog and the dimmed undo
     * button, and its canRedo is checked before the first load, by isEditable, by the undo button,
     * before a turn and before applying a crop.
     */
    public ActionImageViewV3 mainImage;
    public StickerViewV2 stickerView;
    public EditTextActionLayoutV2 editLayout;
    public CropImageView cropView;
    public FrameLayout workSpace;
    public RelativeLayout progressLayout;
    public IconFontTextView cancelButton;
    public IconFontTextView backButton;
    public TextView titleText;
    public View primaryTitleBar;

    public ToolbarPanel toolbarPanel;
    public CropPanel cropPanel;
    public TextEditPanel textEditPanel;

    /**
     * The path exactly as passed in, kept while currentPath moves on to cached and compressed
     * copies; every broadcast is keyed by it, and onDestroy may delete it.
     */
    public String originalPath;
    /**
     * Starts as the intent's path; the loader thread replaces it with an album-cache copy for a
     * content URI, then with compressImageFile's result.
     */
    public String currentPath = "";
    /**
     * Makes the sizing and loading in onWindowFocusChanged happen once, although focus can be
     * gained many times.
     */
    public boolean needsLayout = true;
    /**
     * When true, onSend neither broadcasts nor finishes, and onDestroy deletes a private-storage
     * original.
     */
    public boolean competeCustom;
    /**
     * Cancel and fail broadcasts go out only when this is set; the change broadcast falls back to
     * "action_edit_picture_change".
     */
    public String notifyAction;
    public String forbidSaveTips;
    public Serializable tag;
    /**
     * Echoed in every result broadcast; 0 when the extra is absent.
     */
    public long seed;

    /**
     * Reused by onConfirm, so each confirm does not allocate a new matrix.
     */
    public final Matrix matrix = new Matrix();
    /**
     * Given to the image view in bindListeners and armed in onSend just before the result is read.
     */
    public final FinishWatcher finishWatcher = new FinishWatcher();

    /**
     * Sticker actions both ways: a finished gesture on a sticker goes into the image view's
     * action list; the image view's undo and redo of one go back to the sticker layer.
     */
    public final StickerActionListener stickerActions = new StickerActionListener() {
        @Override
        public void onStickerAction(StickerAction action) {
            mainImage.addStickerAction(action);
        }

        @Override
        public void onStickerAdded(StickerAction action) {
            stickerView.redo(action);
        }

        @Override
        public void onStickerRemoved(StickerAction action) {
            stickerView.undo(action);
        }
    };

    /**
     * Does nothing on a null activity or an empty path. This intent carries no notify action or
     * tag, so a page started here skips cancel and fail broadcasts and sends its change under the
     * default action.
     */
    public static void launchWithSeed(Activity activity, String path, boolean isCustomed, String forbidSaveTips,
                                      long seed) {
        if (activity == null || TextUtils.isEmpty(path)) {
            return;
        }
        Intent intent = new Intent(activity, PhotoDealActivityV3.class);
        intent.putExtra("intent_key_pic_path", path);
        intent.putExtra("intent_key_photo_deal_compete_custom", isCustomed);
        if (!TextUtils.isEmpty(forbidSaveTips)) {
            intent.putExtra("intent_key_photo_deal_forbid_save_tips", forbidSaveTips);
        }
        intent.putExtra("intent_key_seed", seed);
        activity.startActivity(intent);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context before any resource is read through it.
        super.attachBaseContext(PhotoFeatureHolder.getInstance().getPhotoFeature().wrapContext(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Orientation and the no-title feature are requested before super.onCreate and
        // setContentView; Android rejects requestWindowFeature once content has been added.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // The panels and the text input read their palette through Doraemon's context (as
        // photokit's CameraActivity does, the page makes sure it is set).
        Doraemon.init(getApplication());
        ImageUtils.enableWideColorGamut(this);
        setContentView(R.layout.aliwx_photo_deal_activity_v5);

        Intent intent = getIntent();
        currentPath = intent.getStringExtra("intent_key_pic_path");
        // Copied before the loader can replace currentPath.
        originalPath = currentPath;
        // With no path the page finishes before binding, so mainImage stays null; confirmCancel,
        // finish and onDestroy check for that.
        if (TextUtils.isEmpty(currentPath)) {
            finish();
            return;
        }
        competeCustom = intent.getBooleanExtra("intent_key_photo_deal_compete_custom", false);
        notifyAction = intent.getStringExtra("photo_edit_notify_action");
        forbidSaveTips = intent.getStringExtra("intent_key_photo_deal_forbid_save_tips");
        tag = intent.getSerializableExtra("edit_picture_tag");
        seed = intent.getLongExtra("intent_key_seed", 0L);

        // Views first: bindListeners dereferences every field that bindViews sets.
        bindViews();
        bindListeners();
    }

    private void bindViews() {
        workSpace = (FrameLayout) findViewById(R.id.work_space);
        mainImage = (ActionImageViewV3) findViewById(R.id.main_image);
        stickerView = (StickerViewV2) findViewById(R.id.stick);
        editLayout = (EditTextActionLayoutV2) findViewById(R.id.edit);
        cropView = (CropImageView) findViewById(R.id.crop);
        progressLayout = (RelativeLayout) findViewById(R.id.progress_layout);
        cancelButton = (IconFontTextView) findViewById(R.id.cancel_button);
        backButton = (IconFontTextView) findViewById(R.id.back_btn);
        titleText = (TextView) findViewById(R.id.title_text);
        primaryTitleBar = findViewById(R.id.primary_title_bar);

        // The crop and text panels share this root; the toolbar gets its own box.
        View panelRoot = findViewById(R.id.no_pic_part_layout);
        toolbarPanel = new ToolbarPanel(this, findViewById(R.id.deal_tool_box));
        cropPanel = new CropPanel(panelRoot);
        textEditPanel = new TextEditPanel(getWindow().getDecorView(), panelRoot);
    }

    /**
     * Links run both ways: the sticker layer opens the text input and the input reports back to
     * it; the input reports its texts to the text panel, and the panel pushes input and style
     * back.
     */
    private void bindListeners() {
        mainImage.setFinishWatcher(finishWatcher);
        mainImage.setmCropActionListener(stickerView);
        mainImage.setmCropActionListener(cropView);
        mainImage.setLinkedListOperateListner(this);
        mainImage.setStickerViewListener(stickerView);
        mainImage.setBackStickerActionListener(stickerActions);
        // The colour and size pickers feed the image view directly, not through this page.
        toolbarPanel.getColorPickBox().addListener(mainImage);
        toolbarPanel.getSizePickBox().addListener(mainImage);

        stickerView.setStickerActionListener(stickerActions);
        stickerView.setEditStickerListener(this);
        stickerView.setmBeginAddTextListener(editLayout);
        editLayout.setmStopAddTextListener(stickerView);
        editLayout.setTextInfosChangeListener(textEditPanel);
        textEditPanel.setListener(editLayout);
        textEditPanel.setActionListener(this);
        textEditPanel.setStyleListener(editLayout);

        // Crop activity reports here, where onCropActive ignores it.
        cropView.setmCropActiveListener(this);
        toolbarPanel.setListener(this);
        cropPanel.setListener(this);

        cancelButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The first focus, once the views are measured: fit the work space above the panel, then
        // copy, compress and load the picture.
        if (hasFocus && mainImage != null && !mainImage.canRedo() && needsLayout) {
            // Cleared first so later focus gains skip this block.
            needsLayout = false;
            // The panel's height is taken off the measured height, and the rest is rounded down to
            // an even number: 1000 and 301 give 699 / 2 * 2 = 698.
            int height = (workSpace.getMeasuredHeight() - getResources().getDimensionPixelSize(
                    R.dimen.aliwx_photo_deal_no_pic_part_layout_height)) / 2 * 2;
            ViewGroup.LayoutParams params = workSpace.getLayoutParams();
            params.height = height;
            workSpace.setLayoutParams(params);
            params = mainImage.getLayoutParams();
            params.height = height;
            mainImage.setLayoutParams(params);
            // Loading starts only after both heights are set.
            copyAndLoadInBackground();
        }
    }

    /**
     * The copy and compress run off the UI thread. When ImageProcessor reports the display
     * finished, another thread hands the path to the image view and redraws it through
     * postInvalidate.
     */
    private void copyAndLoadInBackground() {
        new Thread() {
            @Override
            public void run() {
                if (MediaStoreUtils.isContentUri(currentPath)) {
                    currentPath = MediaStoreUtils.copyUriToAlbumCache(Uri.parse(currentPath)).getAbsolutePath();
                }
                currentPath = SaveBitmap2File.compressImageFile(getApplication(), currentPath);
                ImageProcessor.getInstance().display(currentPath, mainImage, new ImageProcessor.ProcessCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                        new Thread() {
                            @Override
                            public void run() {
                                mainImage.setText(currentPath);
                                mainImage.postInvalidate();
                                // updateBackButton touches a view, so it is posted to the UI
                                // thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        updateBackButton();
                                    }
                                });
                            }
                        }.start();
                    }
                });
            }
        }.start();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The back button acts as undo, and only while canRedo holds.
        if (id == R.id.cancel_button) {
            confirmCancel();
        } else if (id == R.id.back_btn) {
            if (mainImage.canRedo()) {
                mainImage.undo();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The back key takes the same path as the cancel button.
        confirmCancel();
    }

    private void confirmCancel() {
        // With no actions there is nothing to lose: the page finishes and sends its cancel at
        // once. Otherwise the dialog's neutral button discards and its negative button, given no
        // listener, keeps editing.
        if (mainImage == null || mainImage.getActionsCount() == 0) {
            finish();
            sendCancelBroadcast();
            return;
        }
        new DtAlertDialogFragment.AlertBuilder(this, getSupportFragmentManager(), 0)
                .setTitleRes(R.string.dt_photo_cancel_edit_title)
                .setNeutralButtonRes(R.string.dt_photo_cancel_edit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        sendCancelBroadcast();
                    }
                }).setNegativeButtonRes(R.string.dt_photo_kit_video_cancel_button).show();
    }

    // ToolbarPanel

    @Override
    public boolean isEditable() {
        // Gives the toolbar the image view's canRedo.
        return mainImage.canRedo();
    }

    @Override
    public void onToolsReset() {
        // Leaves crop state, puts the image view in mode 0, turns off its touch and hides the crop
        // frame.
        mainImage.setCropIng(false);
        mainImage.setMode(0);
        mainImage.setEnabled(false);
        cropView.setVisibility(View.GONE);
    }

    @Override
    public void onPenToggled(boolean cancelled) {
        titleText.setText(R.string.dt_photo_brush);
        // A cancelled toggle only changes the title and redraws; the mode and enabled state stay
        // as they were.
        if (!cancelled) {
            mainImage.setMode(1);
            mainImage.setEnabled(true);
        }
        mainImage.invalidate();
    }

    @Override
    public void onPixToggled(boolean cancelled) {
        titleText.setText(R.string.dt_photo_mosaic);
        if (!cancelled) {
            mainImage.setMode(2);
            mainImage.setEnabled(true);
        }
        mainImage.invalidate();
    }

    @Override
    public void onCropToggled(boolean cancelled) {
        if (cancelled) {
            return;
        }
        // The undo button is hidden for the crop session, and leaveCrop shows it again.
        backButton.setVisibility(View.GONE);
        cropPanel.setCropVisible(true);
        cropView.setVisibility(View.VISIBLE);
        mainImage.setMode(4);
        startCropping();
    }

    @Override
    public void onTextToggled(boolean cancelled) {
        if (cancelled) {
            return;
        }
        // A new text: the style panel over the keyboard, the input opened with the default style.
        stickerView.clearSelection();
        showTextEditing(true);
        textEditPanel.resetStyle();
    }

    @Override
    public void onSend() {
        // Tools are reset and the sticker deselected before the result is read. The progress
        // layout is shown and hidden within this one UI-thread call, since getText is read
        // synchronously.
        toolbarPanel.resetToolSelection();
        stickerView.clearSelection();
        progressLayout.setVisibility(View.VISIBLE);
        finishWatcher.arm();
        mainImage.postInvalidate();
        String result = mainImage.getText();
        progressLayout.setVisibility(View.GONE);
        // An empty result keeps the page open, with a toast and a fail broadcast.
        if (TextUtils.isEmpty(result)) {
            Toast.makeText(this, getString(R.string.dt_photo_edit_fail), Toast.LENGTH_SHORT).show();
            sendFailBroadcast();
            return;
        }
        // A competeCustom caller gets no broadcast here, and the page stays open.
        if (!competeCustom) {
            sendChangeBroadcast(originalPath, result);
            finish();
        }
    }

    // Sticker editing

    @Override
    public void onStickerSelected() {
    }

    @Override
    public void onStickerEdit() {
        showTextEditing(true);
    }

    @Override
    public boolean onDone() {
        // onDone passes true and onCancel false to hideAndCommit; both then close the text panel
        // and return true.
        editLayout.hideAndCommit(true);
        showTextEditing(false);
        return true;
    }

    @Override
    public boolean onCancel() {
        editLayout.hideAndCommit(false);
        showTextEditing(false);
        return true;
    }

    /** While a text is typed the tools and the title bar make way for the text panel. */
    public final void showTextEditing(boolean editing) {
        // Entering hides only the title bar; leaving also resets the tool selection and shows the
        // toolbar again.
        stickerView.setIsEditing(editing);
        textEditPanel.setPanelVisible(editing);
        primaryTitleBar.setVisibility(editing ? View.GONE : View.VISIBLE);
        if (!editing) {
            toolbarPanel.resetToolSelection();
            toolbarPanel.rootView.setVisibility(View.VISIBLE);
        }
    }

    // CropPanel

    public final void startCropping() {
        // Used at the start of a crop, after each turn and after a reset: it unlocks the frame and
        // fits it to the image view's current turned rectangle, with a ratio of -1.
        cropView.unlockCrop();
        mainImage.setCropIng(true);
        titleText.setText(R.string.dt_photo_cut);
        cropView.applyRatioRect(mainImage.getRealCurrentRotateRectF(), -1.0F);
        mainImage.invalidate();
    }

    @Override
    public boolean onRotateClockwise() {
        // Adding 270 turns the picture a quarter anticlockwise, as -90 would: a rotation of 0
        // gives 270.
        return rotateTo(mainImage.rotation + 90.0F);
    }

    @Override
    public boolean onRotateAnticlockwise() {
        return rotateTo(mainImage.rotation + 270.0F);
    }

    private boolean rotateTo(float degree) {
        // Returns false without turning, so the panel learns nothing happened.
        if (!mainImage.canRedo()) {
            return false;
        }
        // Mode 5 is set before applyTransform turns the image, crop frame and stickers together;
        // startCropping then re-fits the frame.
        mainImage.setMode(5);
        mainImage.applyTransform(degree, cropView, stickerView);
        startCropping();
        return true;
    }

    /** Undoes this crop session's turns and frames the picture again. */
    @Override
    public boolean onReset(int rotateIndex) {
        // Undo runs rotateIndex times, the count the panel passes in: 2 means two undos.
        for (int i = 0; i < rotateIndex; i++) {
            mainImage.undo();
        }
        // Posted to the view's queue, so the reframing runs after this callback returns rather
        // than inside it.
        mainImage.post(new Runnable() {
            @Override
            public void run() {
                startCropping();
            }
        });
        return true;
    }

    @Override
    public boolean onCancel(int rotateIndex) {
        // The same number of undos as onReset, but the page leaves crop without reframing.
        for (int i = 0; i < rotateIndex; i++) {
            mainImage.undo();
        }
        leaveCrop();
        return true;
    }

    @Override
    public boolean onConfirm() {
        // The crop is applied only when canRedo holds and the frame is locked; otherwise the page
        // just leaves crop.
        if (mainImage.canRedo() && cropView.isCropLocked()) {
            cropView.unlockCrop();
            RectF cropRect = cropView.getCropRect();
            // Back from the crop frame's standard size (CROP_SCALE) to the picture's.
            matrix.reset();
            // Scales by 1.110223 about half of touchX and touchY: with a pivot x of 500, a left
            // edge of 100 becomes 500 - 400 * 1.110223 ≈ 55.91 and a right edge of 900 becomes ≈
            // 944.09.
            matrix.postScale(1.110223F, 1.110223F, mainImage.touchX / 2.0F, mainImage.touchY / 2.0F);
            matrix.mapRect(cropRect);
            mainImage.setCropRect(cropRect);
        }
        leaveCrop();
        return true;
    }

    private void leaveCrop() {
        // Hides the crop panel, restores the toolbar and the undo button, and redraws; the image
        // view's mode is not touched here.
        cropPanel.setCropVisible(false);
        toolbarPanel.resetToolSelection();
        toolbarPanel.rootView.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.VISIBLE);
        mainImage.invalidate();
    }

    @Override
    public void onCropActive() {
    }

    // Action list

    @Override
    public void onActionsChanged() {
        // Both action-list events refresh the undo button's colour.
        updateBackButton();
    }

    @Override
    public void onUndoStateChanged() {
        updateBackButton();
    }

    /** A dimmed undo button when there is nothing to undo. */
    public final void updateBackButton() {
        // white3 when the action count is 0, white1 otherwise.
        backButton.setTextColor(getResources().getColor(mainImage.getActionsCount() == 0
                ? R.color.ui_common_white3_color : R.color.ui_common_white1_color));
    }

    // Result broadcasts

    private Intent resultIntent(String action, String originalPath) {
        // Every result carries the original path and the seed; the tag goes only when the launch
        // gave one.
        Intent broadcast = new Intent(action);
        broadcast.putExtra("intent_key_original_path", originalPath);
        if (tag != null) {
            broadcast.putExtra("edit_picture_tag", tag);
        }
        broadcast.putExtra("intent_key_seed", seed);
        return broadcast;
    }

    private void sendCancelBroadcast() {
        // Skipped when no notify action was given.
        if (!TextUtils.isEmpty(notifyAction)) {
            Intent broadcast = resultIntent(notifyAction, originalPath);
            broadcast.putExtra("edit_picture_cancel", true);
            BroadcastRegistry.getInstance(this).send(broadcast);
        }
    }

    private void sendFailBroadcast() {
        if (!TextUtils.isEmpty(notifyAction)) {
            Intent broadcast = resultIntent(notifyAction, originalPath);
            broadcast.putExtra("edit_picture_fail", true);
            BroadcastRegistry.getInstance(this).send(broadcast);
        }
    }

    private void sendChangeBroadcast(String path, String repath) {
        // onSend passes originalPath here, so the change is keyed by the caller's path, and the
        // edited one travels as the repath extra.
        Intent broadcast = resultIntent(TextUtils.isEmpty(notifyAction) ? "action_edit_picture_change" : notifyAction, path);
        broadcast.putExtra("intent_key_repath_url", repath);
        broadcast.putExtra("edit_picture_success", true);
        BroadcastRegistry.getInstance(this).send(broadcast);
    }

    @Override
    public void finish() {
        // The image view's complete flag is cleared before finishing; an exception is printed and
        // swallowed, so a failed finish leaves the page open.
        try {
            if (mainImage != null) {
                mainImage.setComplete(false);
            }
            super.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        if (mainImage != null) {
            mainImage.setComplete(false);
        }
        // A caller that handles the result itself hands over a private copy, which goes here.
        if (competeCustom && !TextUtils.isEmpty(originalPath)) {
            File originFile = new File(originalPath);
            if (originFile.exists() && StorageUtils.isPrivateStoragePath(originalPath)) {
                originFile.delete();
            }
        }
        super.onDestroy();
        // Released after super.onDestroy, once the activity's own teardown has run.
        if (mainImage != null) {
            mainImage.release();
        }
    }
}
