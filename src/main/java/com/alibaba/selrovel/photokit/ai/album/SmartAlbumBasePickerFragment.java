/*
 * Provides the shared selection logic for an album picker fragment; subclasses supply the album
 * model, list refresh and per-item unselect. onCreate reads picker options from the fragment
 * arguments and registers a broadcast receiver, and onDestroy unregisters it. initViews wires the
 * bottom bar: preview, send, add-text and the original-size checkbox. Taps go to onItemSelected,
 * which runs a chain of rejection checks. It then changes selection state on the items held by
 * getAlbumModel(), redraws the bar through updateSelectionUi and reports each change to
 * pickListener. Broadcasts from the preview and edit screens feed back into the same model and
 * sendOrigin flag, so the fields are shared between the UI, the receiver and the subclass hooks.
 */
package com.alibaba.selrovel.photokit.ai.album;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.dingtalkbase.tools.DoraemonTools;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.android.dingtalkui.widget.button.DtButton;
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.selrovel.photokit.PhotoGrayUtils;
import com.alibaba.selrovel.photokit.ai.album.datacenter.SmartAlbumBaseAlbumModel;
import com.alibaba.selrovel.photokit.ai.util.AlbumTraceUtils;
import com.alibaba.selrovel.photokit.ai.util.SmartAlbumStatisticsUtil;
import com.alibaba.selrovel.photokit.picker.AbstractPickerFragment;
import com.alibaba.selrovel.photokit.picker.AlbumAdapter;
import com.alibaba.selrovel.photokit.picker.OnPickListener;
import com.alibaba.selrovel.photokit.picker.Utils;
import com.alibaba.laiwang.photokit.picker.media.ImageItem;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.selrovel.photokit.utils.FileUtil;
import com.alibaba.selrovel.photokit.utils.GaeaSwitchUtils;
import com.alibaba.laiwang.photokit.utils.ImageFormatUtil;
import com.alibaba.wukong.photokit.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.BroadcastRegistry;
import unnamed.MayBeNull;
import unnamed.MediaAlbumItem;
import unnamed.ServiceLocator;

/**
 * Subclasses must implement updateOriginState, notifyDataSetChanged, unselectItem and
 * getAlbumModel; the selection list returned by getAlbumModel().getImageItems() is read and
 * changed directly by this class.
 */
public abstract class SmartAlbumBasePickerFragment extends AbstractPickerFragment {
    public static final String TAG = "SmartAlbumBasePickerFragment";

    /**
     * Receives onItemPicked for every selection change and onPickFinished when preview is tapped;
     * while it is null those events are dropped, but local state still changes.
     */
    public OnPickListener pickListener;
    /**
     * Set through setOnActionClickListener and invoked only by the send button, after the click
     * has been reported to statistics.
     */
    public View.OnClickListener sendClickListener;
    public View.OnClickListener sendWithTextClickListener;

    /**
     * Stays 0 unless the arguments give "album_mode", or the legacy "album_show_video" flag is
     * true, which maps to 1; isVideoMode tests for 2.
     */
    public int albumMode = 0;

    public DtButton addTextButton;
    public ViewGroup richTextLayout;
    public View bottomControl;
    public TextView previewText;
    public View sendButton;
    public View picSizeModeView;

    public boolean hideFunctionButton;
    /**
     * Reset to 9 in onCreate and then overridden by "album_choose_num"; a value of 1 in
     * multi-select switches onItemSelected into replace-on-tap behaviour.
     */
    public int maxChooseNum;
    public boolean singleChoose;
    /**
     * When 0, the add-text button is not limited by image count; when positive, at most this many
     * type 0 items may be selected for the button to stay enabled.
     */
    public int richTextMaxCount;
    public BroadcastReceiver receiver;
    public boolean needSave;
    public boolean sendOrigin;
    public boolean videoCompress;
    public CheckBox originCheckBox;
    public TextView picSizeText;
    public boolean allowCheckOrigin;
    public String time;
    public String dateWeather;
    public String username;
    public String address;
    /**
     * Limit for type 1 items that onItemSelected uses only when the video size-limit switch is
     * off; 0 or less turns that check off.
     */
    public long videoSizeLimit;
    /**
     * Size ceiling checked against the selected items while sendOrigin is true, in
     * checkItemSizeLimit and updateSendEnabled.
     */
    public long currentVideoSizeLimit;
    /**
     * Size ceiling used by checkItemSizeLimit while sendOrigin is false; 0 or less skips the
     * check.
     */
    public long currentVideoCompressLimit;
    /**
     * Compared with the "intent_key_seed" extra of preview broadcasts; a value of 0 here accepts
     * broadcasts carrying any seed.
     */
    public long seed;

    /**
     * Evaluated once when the fragment object is constructed, so a switch change later does not
     * affect this instance.
     */
    public boolean grayEnabled = PhotoGrayUtils.isOriginLimitCheckEnabled();

    /**
     * Static and mutable, so one set is shared by every instance; it is filled once when the class
     * loads.
     */
    public static Set<String> blackVideoMimeTypes = new HashSet<>();

    static {
        // This entry is present whatever the remote config holds.
        blackVideoMimeTypes.add("video/quicktime");
        // The config is expected to be a JSON array; entries that are not strings are skipped. A
        // parse error is logged and leaves only the built-in entry.
        String blackVideoConfigs = GaeaSwitchUtils.getBlackVideoConfigs();
        if (!TextUtils.isEmpty(blackVideoConfigs)) {
            try {
                JSONArray array = JSON.parseArray(blackVideoConfigs);
                if (array != null && !array.isEmpty()) {
                    for (Object obj : array) {
                        if (obj instanceof String) {
                            blackVideoMimeTypes.add((String) obj);
                        }
                    }
                }
            } catch (Throwable e) {
                AlbumTraceUtils.traceLog(TAG, true, "pick parse blackVideoConfigs error:", CommonUtils.getStackMsg(e));
            }
        }
    }

    public void setSendWithTextClickListener(View.OnClickListener sendWithTextClickListener) {
        this.sendWithTextClickListener = sendWithTextClickListener;
    }

    @Override
    public void setOnPickListener(OnPickListener listener) {
        pickListener = listener;
    }

    @Override
    public void setOnActionClickListener(View.OnClickListener listener) {
        sendClickListener = listener;
    }

    /**
     * Created lazily by cacheParentDir; it records directories already scanned so each one is
     * scanned at most once per fragment.
     */
    public Set<File> cachedParentDirs;

    @Override
    public void onCreate(@MayBeNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxChooseNum = 9;
        albumMode = 0;
        Bundle bundle = getArguments();
        if (bundle != null) {
            singleChoose = bundle.getBoolean("album_single", false);
            maxChooseNum = bundle.getInt("album_choose_num", 9);
            richTextMaxCount = bundle.getInt("intent_key_rich_text_image_max_cnt", 0);
            videoSizeLimit = bundle.getLong("video_size_limit");
            currentVideoSizeLimit = bundle.getLong("current_video_size_limit");
            currentVideoCompressLimit = bundle.getLong("current_video_compress_size_limit");
            needSave = bundle.getBoolean("album_need_save", true);
            // An explicit mode takes precedence; only without it does the older boolean decide
            // between 0 and 1.
            if (bundle.containsKey("album_mode")) {
                albumMode = bundle.getInt("album_mode");
            } else {
                albumMode = bundle.getBoolean("album_show_video", false) ? 1 : 0;
            }
            hideFunctionButton = bundle.getBoolean("album_hide_function_button", false);
            sendOrigin = bundle.getBoolean("send_origin_picture", false);
            videoCompress = bundle.getBoolean("video_compress", false);
            allowCheckOrigin = bundle.getBoolean("allow_check_origin_origin_picture", true);
            time = bundle.getString("time");
            dateWeather = bundle.getString("dateWeather");
            username = bundle.getString("username");
            address = bundle.getString("address");
            seed = bundle.getLong("intent_key_seed");
        }
        registerReceiver();
    }

    @Override
    public void onDestroy() {
        // Clearing the field keeps a second onDestroy from unregistering twice and lets
        // registerReceiver's null guard register again.
        if (receiver != null) {
            BroadcastRegistry.getInstance(ContextUtils.appContext).unregister(receiver);
            receiver = null;
        }
        super.onDestroy();
    }

    /**
     * Must run on the inflated root before any selection update, because updateSelectionUi,
     * updateSendEnabled and removeInvalidVideos dereference the view fields assigned here. With no
     * activity it returns with those fields unset.
     */
    public void initViews(View v) {
        if (getActivity() == null) {
            return;
        }

        bottomControl = v.findViewById(R.id.album_bottom_control);
        previewText = (TextView) v.findViewById(R.id.tv_preview);
        // Preview passes the current selection as both the list to show and the picked list,
        // starting at index 0.
        previewText.setOnClickListener(v1 -> {
            if (pickListener != null) {
                List<ImageItem> previewItems = getAlbumModel().getImageItems();
                SmartAlbumStatisticsUtil.reportPreviewClick();
                AlbumTraceUtils.traceLog(TAG, true, "smart_album_click_preview");
                pickListener.onPickFinished(previewItems, previewItems, 0, OnPickListener.PickMode.Preview);
            }
        });
        // Starts disabled; the updateSelectionUi call at the end enables it if items are already
        // selected.
        previewText.setEnabled(false);
        richTextLayout = (ViewGroup) v.findViewById(R.id.layout_add_text);
        addTextButton = (DtButton) v.findViewById(R.id.btn_add_text);
        if (addTextButton != null) {
            // This flag comes from the hosting activity's intent, not from the fragment arguments.
            boolean showRichText = getActivity().getIntent().getBooleanExtra("intent_key_show_rich_text_btn", false);
            if (showRichText) {
                addTextButton.setVisibility(View.VISIBLE);
                addTextButton.setEnabled(false);
                addTextButton.setOnClickListener(v1 -> {
                    AlbumTraceUtils.traceLog(TAG, true, "smart_album_click_send_with_text");
                    if (sendWithTextClickListener != null) {
                        sendWithTextClickListener.onClick(v1);
                    }
                });
                // When setAddTextButtonEnabled has made the button non-clickable, taps fall
                // through to this layout, which explains the image-count limit instead.
                richTextLayout.setOnClickListener(v1 -> {
                    String tip = ServiceLocator.getInstance().getApplication().getString(R.string.dt_photo_kit_rich_text_limit_tips, String.valueOf(richTextMaxCount));
                    AndTools.showToast(tip);
                });
            } else {
                addTextButton.setVisibility(View.GONE);
            }
        }
        sendButton = v.findViewById(R.id.btn_send);
        sendButton.setEnabled(false);
        sendButton.setOnClickListener(v1 -> {
            SmartAlbumStatisticsUtil.reportSendClick();
            AlbumTraceUtils.traceLog(TAG, true, "smart_album_click_send");
            if (sendClickListener != null) {
                sendClickListener.onClick(v1);
            }
        });
        // Label without a count; updateSelectionUi appends "(n)" once something is selected.
        setButtonText(sendButton, getSendButtonText());
        picSizeModeView = v.findViewById(R.id.pic_size_mode);
        // When origin checking is not allowed the whole size row is hidden, though sendOrigin can
        // still be set from the arguments.
        picSizeModeView.setVisibility(allowCheckOrigin ? View.VISIBLE : View.GONE);
        originCheckBox = (CheckBox) v.findViewById(R.id.cb_send_origin);
        picSizeText = (TextView) v.findViewById(R.id.tv_pic_size);
        originCheckBox.setChecked(sendOrigin);

        // 未选原图且为多选时，禁用原图开关
        if (!sendOrigin && !singleChoose) {
            originCheckBox.setEnabled(false);
        }

        originCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                sendOrigin = checkOriginVideo(isChecked);
                if (PhotoGrayUtils.isVideoSizeLimitEnabled()) {
                    refreshSendOrigin();
                    updateSendEnabled();
                }
            }
        });
        // In single choice a tap reports the item at once through onItemPicked, so preview and
        // send are hidden.
        if (singleChoose) {
            previewText.setVisibility(View.GONE);
            sendButton.setVisibility(View.GONE);
        } else {
            previewText.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.VISIBLE);
        }
        // The bottom bar disappears only when there is nothing left in it: single choice with no
        // original-size option.
        if (singleChoose && !allowCheckOrigin) {
            bottomControl.setVisibility(View.GONE);
        } else {
            bottomControl.setVisibility(View.VISIBLE);
        }
        // Brings the bar in line with any selection the model already holds.
        updateSelectionUi(null, null);
    }

    /**
     * Pushes the current sendOrigin to the subclass first, then redraws so items reflect the new
     * state.
     */
    public final void refreshSendOrigin() {
        updateOriginState(sendOrigin);
        notifyDataSetChanged();
    }

    /**
     * Builds a watermark overlay with the photo and the address, user name, date-weather and time
     * passed in the arguments, then captures it. Index 0 on the decor view places the overlay
     * under the existing content; it is removed again after capture.
     */
    public final void openPicEdit(String path) {
        if (getActivity() == null) return;

        //获取视图
        View remarkView = getActivity().getLayoutInflater().inflate(
                R.layout.picedit_activity, null);

        //显示图片
        ImageView targetImageView = ((ImageView) remarkView.findViewById(R.id.picedit_photo));
        targetImageView.setImageURI(Uri.parse(path));

        //显示传入的地址
        TextView addressTextView = ((TextView) remarkView.findViewById(R.id.picedit_location));
        addressTextView.setText(address);

        //显示传入的用户名字
        TextView userNameTextView = ((TextView) remarkView.findViewById(R.id.picedit_username));
        userNameTextView.setText(username);

        //显示传入的日历 天气
        TextView dateWeatherTextView = ((TextView) remarkView.findViewById(R.id.picedit_year));
        dateWeatherTextView.setText(dateWeather);

        //显示传入的时间
        TextView timeTextView = ((TextView) remarkView.findViewById(R.id.picedit_time));
        timeTextView.setText(time);

        final View regionView = remarkView.findViewById(R.id.picedit_region);

        //获取当前Activity
        final FragmentActivity targetActivity = getActivity();
        final ViewGroup rootView = (ViewGroup) targetActivity.getWindow().getDecorView();

        rootView.addView(remarkView, 0);
        // Posting delays the capture until the overlay has been measured and laid out; capturing
        // right away would render an unsized view.
        remarkView.post(new Runnable() {
            @Override
            public void run() {
                onRichTextCapture(SmartAlbumBasePickerFragment.this, regionView, rootView, remarkView);
            }
        });
    }

    /**
     * Renders regionView to a bitmap, saves it as JPEG and, if a listener exists, reports a new
     * selected ImageItem for the saved file. The overlay is removed on both the failure and
     * success paths.
     */
    private static void onRichTextCapture(SmartAlbumBasePickerFragment fragment, View regionView, ViewGroup rootView, View remarkView) {
        Bitmap longBitmap = com.alibaba.selrovel.photokit.picker.edit.util.Utils.getViewDrawingCache(regionView);
        //截图保存在SDCard中
        Uri uri = com.alibaba.selrovel.photokit.picker.edit.util.Utils.saveBitmapToJpegUri(fragment.getActivity(), longBitmap);

        // A null uri means the image could not be saved; the user gets a toast and the overlay and
        // bitmap are released before returning.
        if (uri == null) {
            // create dir fail, sdcard unavailable
            AndTools.showToast(R.string.sdcard_unavailable);
            AlbumTraceUtils.traceLog(TAG, true, "Pick sdcard unavailable");
            rootView.removeView(remarkView);
            if (longBitmap != null) {
                longBitmap.recycle();
            }
            return;
        }

        // send immediately
        if (fragment.pickListener != null) {
            // Both path arguments come from the same lookup, so the new item's content and local
            // paths are identical.
            ImageItem item = new ImageItem(0, fragment.getPathFromUri(uri), fragment.getPathFromUri(uri), 0, 0);
            item.setSelected(true, System.currentTimeMillis());
            fragment.pickListener.onItemPicked(item);
        }
        //删除 remarkView
        rootView.removeView(remarkView);
        //销毁Bitmap
        longBitmap.recycle();
    }

    /**
     * Returns null only when there is no activity or no uri; otherwise it falls back to
     * uri.getPath() whenever the DATA column yields no value.
     */
    public final String getPathFromUri(Uri uri) {
        if (getActivity() == null) {
            return null;
        }
        if (uri == null) {
            return null;
        }
        String[] projection = new String[]{MediaStore.Images.Media.DATA};
        // The cursor is managed by the activity, which closes it.
        Cursor cursor = getActivity().managedQuery(uri, projection, null, null, null);
        String photoPath = null;
        if (cursor != null) {
            try {
                // The moveToFirst result is not checked; on an empty cursor the read throws, the
                // catch leaves photoPath null and the fallback is used.
                cursor.moveToFirst();
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                photoPath = cursor.getString(column_index);
            } catch (Exception e) {
                // 取不到路径时回退到 uri.getPath()
            }
        }
        return photoPath != null ? photoPath : uri.getPath();
    }

    /**
     * 是否为只选视频模式
     */
    public boolean isVideoMode() {
        return albumMode == 2;
    }

    /**
     * True for mode 1 or 2.
     */
    public boolean isVideoOrMixedMode() {
        return albumMode == 1 || albumMode == 2;
    }

    @Override
    public boolean isMultiSelect() {
        return sendOrigin;
    }

    @Override
    public long getMaxCount() {
        return currentVideoSizeLimit;
    }

    @Override
    public long getTotalCount() {
        return currentVideoCompressLimit;
    }

    /**
     * item may be null for a plain refresh. The enabled branch runs when item is selected or the
     * model's selection is non-empty. It sums getContentSize over the selection for the size
     * label, e.g. 2 MB + 3 MB shows the formatted 5 MB, and a total of 0 clears the label.
     */
    public void updateSelectionUi(ImageItem item, AlbumAdapter.SelectListener.IndexedCheckState checkState) {
        List<ImageItem> selectedPhotos = getAlbumModel().getImageItems();
        if ((item != null && item.isSelected()) || (selectedPhotos != null && selectedPhotos.size() > 0)) {
            previewText.setEnabled(true);
            long totalSize = 0;
            for (ImageItem i : selectedPhotos) {
                totalSize += i == null ? 0 : i.getContentSize();
            }
            if (totalSize > 0) {
                picSizeText.setText(String.format(getString(R.string.origin_pic_choose), FileUtil.formatFileSize(totalSize)));
            } else {
                picSizeText.setText("");
            }
            if (checkState != null && item != null) {
                // The check view shows a 1-based number, so a selected index of 0 is displayed as
                // 1.
                checkState.checkAt(item.getSelectedIndex() + 1);
            }
            if (addTextButton != null) {
                // Only type 0 items count toward the limit. With richTextMaxCount 9, nine images
                // plus three videos keep the button enabled, while ten images disable it.
                if (richTextMaxCount > 0 && selectedPhotos.size() > 0) {
                    int imageCount = 0;
                    for (ImageItem mediaItem : selectedPhotos) {
                        if (mediaItem == null) {
                            continue;
                        }
                        if (mediaItem.getType() == 0) {
                            imageCount++;
                        }
                    }
                    setAddTextButtonEnabled(imageCount <= richTextMaxCount && selectedPhotos.size() > 0);
                } else {
                    setAddTextButtonEnabled(true);
                }
            }
            sendButton.setEnabled(true);
            // Appends the selection size to the label, e.g. a "Send" label with three items
            // becomes "Send(3)".
            setButtonText(sendButton, DDStringBuilderProxy.getDDStringBuilder().append(getSendButtonText()).append("(").append(selectedPhotos.size()).append(")").toString());
            originCheckBox.setEnabled(true);
        } else {
            // An empty selection unchecks the original box. That fires the checkbox listener with
            // false, which also clears sendOrigin.
            originCheckBox.setChecked(false);
            previewText.setEnabled(false);
            picSizeText.setText("");
            if (addTextButton != null) {
                addTextButton.setEnabled(false);
                addTextButton.setClickable(true);
                addTextButton.setIgnorePressed(false);
            }
            sendButton.setEnabled(false);
            setButtonText(sendButton, getSendButtonText());
            // In single choice the original box stays usable even with nothing selected.
            if (!singleChoose) {
                originCheckBox.setEnabled(false);
            }
            if (checkState != null) {
                checkState.uncheck();
            }
        }
    }

    /**
     * With grayEnabled the check applies only when currentVideoSizeLimit is positive and
     * sendOrigin is true; otherwise whenever sendOrigin is true. If the check does not apply, both
     * buttons are enabled without looking at the selection. Example: limit 100 MB with items of 20
     * MB and 150 MB disables send and add-text.
     */
    public final void updateSendEnabled() {
        boolean available = grayEnabled ? currentVideoSizeLimit > 0 && sendOrigin : sendOrigin;
        if (!available) {
            sendButton.setEnabled(true);
            if (addTextButton != null) {
                addTextButton.setEnabled(true);
            }
            return;
        }
        List<ImageItem> selectedPhotos = getAlbumModel().getImageItems();
        // Cleared if any item is over the limit, so one oversized item keeps both buttons disabled
        // even when the rest are fine.
        boolean sizeWithSendOriginCheck = true;
        for (int i = 0; i < selectedPhotos.size(); i++) {
            if (selectedPhotos.get(i).getContentSize() > currentVideoSizeLimit) {
                sendButton.setEnabled(false);
                if (addTextButton != null) {
                    addTextButton.setEnabled(false);
                }
                sizeWithSendOriginCheck = false;
            }
        }
        if (sizeWithSendOriginCheck) {
            sendButton.setEnabled(true);
            if (addTextButton != null) {
                addTextButton.setEnabled(true);
            }
        }
    }

    /**
     * Clickability tracks the enabled state only when an image limit exists, so a disabled button
     * lets taps reach richTextLayout and its limit tip.
     */
    public final void setAddTextButtonEnabled(boolean enabled) {
        addTextButton.setEnabled(enabled);
        if (richTextMaxCount > 0) {
            addTextButton.setClickable(enabled);
            addTextButton.setIgnorePressed(true);
        }
    }

    /**
     * Views that are neither Button nor DtButton keep their text unchanged.
     */
    private void setButtonText(View button, String text) {
        if (button instanceof Button) {
            ((Button) button).setText(text);
        } else if (button instanceof DtButton) {
            ((DtButton) button).setText(text);
        }
    }

    /**
     * A non-empty "intent_key_send_btn_name" extra on the activity intent replaces the default
     * send label.
     */
    private String getSendButtonText() {
        String sendBtnName = getString(R.string.and_chat_input_button_send);
        if (getActivity() != null) {
            Intent intent = getActivity().getIntent();
            if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("intent_key_send_btn_name"))) {
                sendBtnName = intent.getStringExtra("intent_key_send_btn_name");
            }
        }
        return sendBtnName;
    }

    /**
     * The null guard keeps a second call from registering a second receiver for the same actions.
     */
    private void registerReceiver() {
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Broadcasts can arrive after the fragment leaves its activity; they are ignored
                // then because the handlers touch views and the model.
                if (isDetached() || !isAdded()) {
                    return;
                }
                if ("com.workapp.choose.pictire.from.preview".equals(intent.getAction())) {
                    // 只处理同一 seed 的消息
                    if (GaeaSwitchUtils.isSeedCheckEnabled() && 0 != seed && seed != intent.getLongExtra("intent_key_seed", 0)) {
                        return;
                    }
                    // The extra is expected to hold a serializable list of ImageItem copies from
                    // the preview screen.
                    List<ImageItem> changedItems = (List<ImageItem>) intent.getSerializableExtra("choose_changed_picture_objects");
                    if (changedItems != null && changedItems.size() > 0) {
                        for (ImageItem imageItem : changedItems) {
                            if (imageItem == null) {
                                continue;
                            }
                            // Copies are matched to this album's items by content path; copies
                            // with no match are skipped.
                            ImageItem item = getAlbumModel().getItemByPath(imageItem.getContentPath());
                            if (item != null) {
                                boolean selectStateChanged = imageItem.isSelected() != item.isSelected();
                                // Only for items the preview deselected, Utils.indexOfSelected
                                // runs against the current selection before the local item's state
                                // is overwritten.
                                if (selectStateChanged && !imageItem.isSelected()) {
                                    Utils.indexOfSelected(imageItem, getAlbumModel().getImageItems(), null, null);
                                }
                                // The selected flag, selection time and index are taken from the
                                // preview's copy.
                                item.setSelected(imageItem.isSelected(), imageItem.getSelectedTime());
                                item.updateSelected(imageItem.getSelectedIndex());
                                // Only real selection changes redraw the bar and notify the
                                // listener; index-only changes wait for the single redraw below.
                                if (selectStateChanged) {
                                    updateSelectionUi(item, null);
                                    if (pickListener != null) {
                                        pickListener.onItemPicked(item);
                                    }
                                }
                            }
                        }
                        notifyDataSetChanged();
                    }
                    //同步预览页的原图发送状态
                    sendOrigin = intent.getBooleanExtra("send_origin_picture", sendOrigin);
                    originCheckBox.setChecked(sendOrigin);
                    // Refreshes the bar once more so the count and original state match after the
                    // sync.
                    updateSelectionUi(null, null);
                } else if ("action_edit_picture_change".equals(intent.getAction()) && !isDetached() && isAdded()) {
                    String origin = intent.getStringExtra("intent_key_original_path");
                    String compress = intent.getStringExtra("intent_key_repath_url");
                    if (!TextUtils.isEmpty(origin) && !TextUtils.isEmpty(compress)) {
                        ImageItem item = getAlbumModel().getItemByPath(origin);
                        if (item != null) {
                            item.setImage(compress);
                            updateSelectionUi(item, null);
                            if (pickListener != null) {
                                pickListener.onItemPicked(item);
                            }
                            notifyDataSetChanged();
                        }
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter("com.workapp.choose.pictire.from.preview");
        intentFilter.addAction("action_edit_picture_change");
        // Registered on the application context through the same registry that onDestroy
        // unregisters from.
        BroadcastRegistry.getInstance(ContextUtils.appContext).register(receiver, intentFilter);
    }

    /**
     * Each check shows a toast and returns before any state changes. The order is: undecodable
     * image, image in video-only mode (behind a switch), blacklisted video MIME type, size limit,
     * non-MP4 video while sending originals, and missing file. Only an item that passes all of
     * them is selected or deselected.
     */
    public void onItemSelected(final ImageItem item, AlbumAdapter.SelectListener.IndexedCheckState checkState) {
        if (item != null) {
            if (item.getType() == 0 && !ImageFormatUtil.isDecodable(item.getContentPath())) {
                String msg = Doraemon.getContext().getString(R.string.dt_photo_invalid_image_format_tip);
                AndTools.showToast(msg);
                return;
            }
            if (PhotoGrayUtils.isVideoOnlyModeCheckEnabled()) {
                if (item.getType() == 0 && isVideoMode()) {
                    String msg = Doraemon.getContext().getString(R.string.dt_photokit_pick_img_only_support_video_tips);
                    AndTools.showToast(msg);
                    return;
                }
            }
            if (item.getType() == 1) {
                // Non-MP4 video selections are counted by MIME type for statistics; an empty type
                // is recorded as "unKnow".
                String mimeType = TextUtils.isEmpty(item.getMimeType()) ? "unKnow" : item.getMimeType();
                if (!TextUtils.equals("video/mp4", mimeType)) {
                    Statistics statistics = DoraemonTools.getStatistics();
                    if (statistics != null) {
                        statistics.commitCountEvent("Photokit", "Select_MimeType", mimeType, 1.0);
                    }
                }
                // Items with no MIME type are never blocked by the blacklist.
                if (!TextUtils.isEmpty(item.getMimeType()) && blackVideoMimeTypes.contains(item.getMimeType())) {
                    String msg = Doraemon.getContext().getString(R.string.dt_photo_invalid_image_format_tip);
                    AndTools.showToast(msg);
                    return;
                }
            }
            // With the switch on, the limit depends on sendOrigin (see checkItemSizeLimit).
            // Otherwise only videoSizeLimit applies: with 50 MB, a 60 MB video is rejected.
            if (PhotoGrayUtils.isVideoSizeLimitEnabled()) {
                if (checkItemSizeLimit(item)) {
                    return;
                }
            } else {
                if (item.getType() == 1 && videoSizeLimit > 0 && item.getContentSize() > videoSizeLimit) {
                    String sizeText = FileUtil.formatSizeLimit(videoSizeLimit);
                    String msg = Doraemon.getContext().getString(R.string.dt_photo_kit_video_size_limit_tips, sizeText);
                    AndTools.showToast(msg);
                    return;
                }
            }
            if (PhotoGrayUtils.isOriginVideoTypeCheckEnabled() && sendOrigin && item.getType() == 1) {
                if (Utils.getVideoType(item) != Utils.VideoType.MP4) {
                    String msg = Doraemon.getContext().getString(R.string.dt_photo_kit_video_type_limit_tips);
                    DtToastTool.showToast(msg, 1);
                    return;
                }
            }
            // MediaAlbumItem has its own existence test; other items are checked through their
            // local path, and a missing file's path is passed to cacheParentDir.
            if (item instanceof MediaAlbumItem) {
                if (!((MediaAlbumItem) item).isExist()) {
                    String msg = Doraemon.getContext().getString(R.string.dt_photo_pick_file_not_exist);
                    AndTools.showToast(msg);
                    return;
                }
            } else {
                File file = new File(item.getLocalUrl());
                if (!file.exists()) {
                    String msg = Doraemon.getContext().getString(R.string.dt_photo_pick_file_not_exist);
                    AndTools.showToast(msg);
                    cacheParentDir(file);
                    return;
                }
            }
            // Marks images as having passed the format check before selection.
            if (item.getType() == 0) {
                item.setCheckImageFormat(true);
            }
            // In single choice with a time argument, the tap opens the watermark flow instead; the
            // captured copy is reported later by onRichTextCapture.
            if (singleChoose) {
                if (time != null) {
                    openPicEdit(item.getContentPath());
                } else {
                    //单选视角
                    getAlbumModel().clearSelection();
                    item.setSelected(true, System.currentTimeMillis());
                    item.updateSelected(item.getSelectedIndex());
                    updateSelectionUi(item, checkState);
                    if (pickListener != null) {
                        pickListener.onItemPicked(item);
                    }
                }
            } else {
                //多选逻辑
                List<ImageItem> selectedPhotos = getAlbumModel().getImageItems();
                // With a limit of 1 in multi-select, tapping a new item replaces the selection;
                // tapping the selected item falls to the toggle branch and deselects it.
                if (maxChooseNum == 1 && !item.isSelected()) {
                    for (ImageItem it : selectedPhotos) {
                        if (it != null) {
                            it.setSelected(false, System.currentTimeMillis());
                            it.updateSelected(it.getSelectedIndex());
                            unselectItem(it);
                        }
                    }
                    Utils.indexOfSelected(item, getAlbumModel().getImageItems(), null, null);
                    item.setSelected(true, System.currentTimeMillis());
                    item.updateSelected(getAlbumModel().getImageItems().indexOf(item));
                    updateSelectionUi(item, checkState);
                    notifyPickChanged(item);
                } else {
                    // At the limit only new selections are refused, e.g. with 9 of 9 chosen a
                    // tenth tap shows the limit toast while deselecting still works.
                    if (selectedPhotos.size() >= maxChooseNum && !item.isSelected()) {
                        String msg = Doraemon.getContext().getString(R.string.and_choose_picture_reach_max, maxChooseNum);
                        AndTools.showToast(msg);
                        checkState.uncheck();
                        return;
                    }
                    // 未选中则选中，已选中则取消选择
                    if (!item.isSelected()) {
                        item.setSelected(!item.isSelected(), System.currentTimeMillis());
                        item.updateSelected(getAlbumModel().getImageItems().indexOf(item));
                    } else {
                        // Deselection goes through Utils.indexOfSelected with both the selected
                        // list and the full item list.
                        Utils.indexOfSelected(item, getAlbumModel().getImageItems(), getAlbumModel().getItems(), null);
                    }
                    updateSelectionUi(item, checkState);
                    notifyPickChanged(item);
                }
            }
        }
    }

    /**
     * The listener hears the change before the subclass redraws its list.
     */
    public void notifyPickChanged(ImageItem item) {
        if (pickListener != null) {
            pickListener.onItemPicked(item);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns true to reject. Only unselected type 1 items are checked, so deselecting an
     * oversized video is never blocked. Example: sendOrigin false, compress limit 100 MB, a 120 MB
     * video shows the compressed-size tip and returns true.
     */
    public final boolean checkItemSizeLimit(ImageItem item) {
        if (item.getType() == 1 && !item.isSelected()) {
            // 视频大小按原图/非原图分开控制
            if (sendOrigin) {
                // 开启了原图发送
                if (currentVideoSizeLimit > 0 && item.getContentSize() > currentVideoSizeLimit) {
                    showOriginVideoSizeLimitTip();
                    return true;
                }
            } else {
                // 原图未选择，按压缩大小控制
                if (currentVideoCompressLimit > 0 && item.getContentSize() > currentVideoCompressLimit) {
                    showVideoSizeLimitTip();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Applies only when turning original on with the switch enabled. With more than one item
     * selected, non-MP4 videos are removed and original stays on. With exactly one non-MP4 video,
     * the change is refused. With nothing selected, the request is returned unchanged.
     */
    public final boolean checkOriginVideo(boolean origin) {
        if (PhotoGrayUtils.isOriginVideoTypeCheckEnabled() && origin) {
            List<ImageItem> selectedPhotos = getAlbumModel().getImageItems();
            if (selectedPhotos.size() > 1) {
                removeInvalidVideos(selectedPhotos);
                return origin;
            } else if (selectedPhotos.size() == 1) {
                ImageItem item = selectedPhotos.get(0);
                if (item.getType() == 1) {
                    if (Utils.getVideoType(item) != Utils.VideoType.MP4) {
                        String msg = Doraemon.getContext().getString(R.string.dt_photo_kit_video_type_limit_tips);
                        DtToastTool.showToast(msg, 1);
                        // Unchecking fires the checkbox listener again with false, which passes
                        // straight through and leaves sendOrigin false.
                        originCheckBox.setChecked(false);
                        return false;
                    }
                }
            }
        }
        return origin;
    }

    /**
     * Items are collected first and removed in a second loop, so the list is not changed while it
     * is being iterated. The toast appears once however many videos are removed.
     */
    public final void removeInvalidVideos(List<ImageItem> selectedPhotos) {
        if (getAlbumModel() != null) {
            List<ImageItem> removeItems = new ArrayList<>();
            boolean notify = true;
            for (ImageItem item : selectedPhotos) {
                if (item != null && item.getType() == 1) {
                    if (Utils.getVideoType(item) != Utils.VideoType.MP4) {
                        if (notify) {
                            notify = false;
                            String msg = Doraemon.getContext().getString(R.string.dt_photo_kit_video_type_limit_tips);
                            DtToastTool.showToast(msg, 1);
                        }
                        removeItems.add(item);
                    }
                }
            }
            for (ImageItem item : removeItems) {
                // Each removed item is reset, taken out of the shared selection and reported, so
                // the listener sees it leave.
                item.reset();
                selectedPhotos.remove(item);
                notifyPickChanged(item);
            }
            // The remaining items are renumbered from 0 and their sizes re-summed. Example:
            // [image, MOV, MP4] becomes [image index 0, MP4 index 1] with the label "(2)".
            int index = 0;
            long totalSize = 0;
            for (ImageItem i : selectedPhotos) {
                i.updateSelected(index);
                totalSize += i.getContentSize();
                index++;
            }
            if (totalSize > 0) {
                picSizeText.setText(String.format(getString(R.string.origin_pic_choose), FileUtil.formatFileSize(totalSize)));
            }
            setButtonText(sendButton, DDStringBuilderProxy.getDDStringBuilder().append(getSendButtonText()).append("(").append(selectedPhotos.size()).append(")").toString());
        }
    }

    /**
     * Uses the compressed-size limit, matching checkItemSizeLimit when original is off.
     */
    private void showVideoSizeLimitTip() {
        Context app = Doraemon.getContext();
        String sizeText = FileUtil.formatSizeLimit(currentVideoCompressLimit);
        String msg = app.getString(R.string.dt_photo_kit_video_size_limit_tips, sizeText);
        AndTools.showToast(msg);
    }

    /**
     * Uses the original-size limit, matching checkItemSizeLimit when original is on.
     */
    private void showOriginVideoSizeLimitTip() {
        Context app = Doraemon.getContext();
        String sizeText = FileUtil.formatSizeLimit(currentVideoSizeLimit);
        String msg = app.getString(R.string.dt_photo_kit_origin_video_size_limit_tips, sizeText);
        AndTools.showToast(msg);
    }

    /**
     * Called by refreshSendOrigin before the redraw, with the current sendOrigin.
     */
    public abstract void updateOriginState(boolean sendOrigin);

    /**
     * Called after every selection change and broadcast sync to redraw the item list.
     */
    public abstract void notifyDataSetChanged();

    /**
     * Called for each previously selected item when a limit of 1 replaces the selection.
     */
    public abstract boolean unselectItem(ImageItem item);

    @Override
    public abstract SmartAlbumBaseAlbumModel getAlbumModel();

    /**
     * Scans the parent directory of a missing file at most once per fragment. The directory is
     * recorded only after the scan call, so with no context it stays unrecorded and a later miss
     * tries again.
     */
    public final void cacheParentDir(File file) {
        if (file == null) return;
        File parentDir = file.getParentFile();
        if (parentDir == null) return;
        Set<File> cachedDirs = this.cachedParentDirs;
        if (cachedDirs == null) {
            cachedDirs = new HashSet<>();
            this.cachedParentDirs = cachedDirs;
        }
        if (cachedDirs.contains(parentDir)) {
            return;
        }
        Context ctx = Doraemon.getContext();
        if (ctx == null) return;
        FileUtil.scanDirectory(ctx, parentDir);
        cachedDirs.add(parentDir);
    }
}
