/*
 * Runs a media picker screen: a three-column grid of local images and videos backed by
 * LocalAlbumModel, a folder dialog, a bottom bar with preview, send, add-text and original-size
 * controls, and an optional smart-album entry. onCreate copies the argument Bundle into fields and
 * builds the model, and onCreateView builds the adapter and wires every view. loadAlbum, which is
 * annotated as needing storage permission, loads the folders and then arms the smart-album entry.
 * Grid taps and adapter checkbox events go through handleItemSelection, which applies format, size
 * and media-mixing rules, changes the model's selected list, and then calls updateSelectionUi and
 * the OnPickListener. A broadcast receiver copies selection and edit changes made on other screens
 * back into the model, and camera results reach onActivityResult through capturedUri, which is
 * kept in the saved instance state.
 */
package com.alibaba.laiwang.photokit.picker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.vip365.DingVipInterface;
import com.alibaba.android.dingtalkbase.consts.DimenConsts;
import com.alibaba.android.dingtalkbase.tools.DoraemonTools;
import com.alibaba.android.dingtalkbase.utils.PreferenceUtilsV2;
import com.alibaba.android.dingtalkbase.widgets.guide.CommonGuideView;
import com.alibaba.android.dingtalkbase.widgets.guide.GuideContent;
import com.alibaba.android.dingtalkbase.widgets.guide.GuidePosition;
import com.alibaba.android.dingtalkbase.widgets.guide.GuideThemeAdapter;
import com.alibaba.android.dingtalkui.bubble.DtRedView;
import com.alibaba.android.dingtalkui.dialog.DtAlertDialogFragment;
import com.alibaba.android.dingtalkui.icon.DtIconFontTextView;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.android.dingtalkui.widget.button.AbstractButton;
import com.alibaba.android.dingtalkui.widget.button.DtButton;
import com.alibaba.android.dingtalkui.widget.button.theme.GrayMainTheme;
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.Priority;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.doraemon.usability.ZeroUsability;
import com.alibaba.doraemon.utils.CallbackUtils;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.selrovel.photokit.PhotoGrayUtils;
import com.alibaba.selrovel.photokit.ai.album.api.SmartAlbumDataApiCompat;
import com.alibaba.selrovel.photokit.picker.Utils;
import com.alibaba.selrovel.photokit.ai.util.AlbumTraceUtils;
import com.alibaba.selrovel.photokit.ai.util.SmartAlbumStatisticsUtil;
import com.alibaba.selrovel.photokit.ai.util.SmartAlbumUtil;
import com.alibaba.laiwang.photokit.album.ImageAlbumHelper;
import com.alibaba.selrovel.photokit.picker.AbstractPickerFragment;
import com.alibaba.selrovel.photokit.picker.AlbumAdapter;
import com.alibaba.selrovel.photokit.picker.ImageFolderDialog;
import com.alibaba.selrovel.photokit.picker.IndexedCheckBox;
import com.alibaba.selrovel.photokit.picker.MsContextInitializer;
import com.alibaba.selrovel.photokit.picker.OnPickListener;
import com.alibaba.selrovel.photokit.picker.PickerFragment3$PickerMediumSize;
import com.alibaba.selrovel.photokit.picker.commercial.GetHDVideoRightsResponse;
import com.alibaba.selrovel.photokit.picker.commercial.HDVideoRightHelper;
import com.alibaba.selrovel.photokit.picker.commercial.VideoCommercialStatisticsUtil;
import com.alibaba.selrovel.photokit.picker.edit.activity.CameraActivity;
import com.alibaba.laiwang.photokit.picker.media.BaseAlbumModel;
import com.alibaba.laiwang.photokit.picker.media.ImageItem;
import com.alibaba.selrovel.photokit.picker.media.LocalAlbumModel;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.selrovel.photokit.utils.FileUtil;
import com.alibaba.selrovel.photokit.utils.GaeaSwitchUtils;
import com.alibaba.laiwang.photokit.utils.ImageFormatUtil;
import com.alibaba.selrovel.photokit.utils.ImageUtils;
import com.alibaba.laiwang.photokit.utils.PKLog;
import com.alibaba.selrovel.photokit.utils.PreferenceUtils;
import com.alibaba.selrovel.photokit.utils.StringUtils;
import com.alibaba.selrovel.photokit.utils.TraceUtil;
import com.alibaba.wukong.photokit.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.DataItem;
import unnamed.InstanceGuard;
import unnamed.AssertUtils;
import unnamed.BroadcastRegistry;
import unnamed.DragSelectTouchListener;
import unnamed.GuideCallback;
import unnamed.HookMethod;
import unnamed.ImageAlbumCallback;
import unnamed.LogStringBuilder;
import unnamed.NeedsPermission;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.PhotoFeatureHolder;
import unnamed.PickerPermissionHelper;
import unnamed.PreDownloadTask;
import unnamed.ResultCallback;
import unnamed.RuntimePermissions;
import unnamed.SmartAlbumScanTask;
import unnamed.ThumbnailCache;

// ImageItem 类型：0 为图片，1 为视频
@RuntimePermissions
public class PickerFragment3 extends AbstractPickerFragment {

    /**
     * Preference key holding the key of the last folder the user chose; onCreate reads it and the
     * folder dialog writes it, so the picker reopens on the same folder.
     */
    public static final String PREF_FOLDER_ID = "pref_folder_id";
    /**
     * Group name that reportFolderClick passes to ZeroUsability for folder-click counts.
     */
    public static final String GENERAL_GROUP = "General";
    public static final String TAG = "PickerFragment3";
    /**
     * Set to 3 in the static block; configureGrid divides the screen width by it to size the
     * square cells.
     */
    public static final int COLUMN_COUNT;
    // GridView每项间距
    public static final int GRID_SPACING_DP;
    /**
     * Video MIME types that handleItemSelection refuses to select. The field is static and
     * mutable, so the static block fills it once for every instance in the process.
     */
    public static Set<String> blackVideoMimeTypes;

    /**
     * Passed to the AlbumAdapter constructor in onCreateView.
     */
    public boolean videoCompress;
    /**
     * Read from the "allow_check_origin_origin_picture" argument, default true; when false the
     * original-size control is hidden, and in single mode the whole bottom bar is hidden too.
     */
    public boolean allowCheckOrigin;
    /**
     * Effective original-mode video limit chosen by refreshVideoLimits from videoSizeLimits. It
     * stays 0 until refreshVideoLimits runs, and 0 makes isVideoOverLimit and updateSendState skip
     * the check.
     */
    public long videoSizeLimit;
    /**
     * Effective compressed-mode video limit, chosen like videoSizeLimit; 0 also turns the check
     * off.
     */
    public long compressSizeLimit;
    /**
     * When non-null, the camera cell opens CameraActivity instead of the system camera,
     * single-mode taps open the watermark overlay in openPicEdit, and onActivityResult reads the
     * photo from the returned Intent.
     */
    public String shootTime;
    public String address;
    public String dateWeather;
    public String username;
    /**
     * Created on the first showFolderDialog call and reused after that; onDestroy dismisses it if
     * it is showing.
     */
    public ImageFolderDialog folderDialog;
    /**
     * Key of the folder shown in the grid. Besides real folder keys it takes the special values
     * "ALL", "ALL_VIDEO" and "ALL_GIF" set in onCreate.
     */
    public String folderId;
    public OnPickListener pickListener;
    public View.OnClickListener sendClickListener;
    public View.OnClickListener richTextClickListener;
    /**
     * Registered once by registerReceiver and unregistered in onDestroy.
     */
    public BroadcastReceiver receiver;
    /**
     * Created only when sliding selection is enabled; the long-click handler starts drags through
     * it.
     */
    public DragSelectTouchListener dragSelectListener;
    /**
     * Turns on the checkMixedMedia rule: at most one video, and never a video together with
     * images.
     */
    public boolean onlyOneVideo;
    /**
     * Parent directories already handed to the media scanner by rescanParentDir; created lazily,
     * so it stays null until a missing file is tapped.
     */
    public Set<File> scannedDirs;
    /**
     * Last known width in dp; onConfigurationChanged compares it to avoid recomputing the grid
     * when only other settings change.
     */
    public int screenWidthDp;
    /**
     * Value from the "intent_key_seed" argument. When the seed-check switch is on and this is
     * nonzero, broadcasts that carry a different seed are ignored.
     */
    public long seed;
    public boolean singleGif;
    /**
     * Starts from the "user_has_hd_video_right" argument and may be overwritten by the rights
     * request in initVideoRight.
     */
    public boolean hasHdVideoRight;
    public String corpUrl;
    /**
     * Set only by the rights request callbacks; shouldShowUpgradeNote requires it.
     */
    public boolean showUpgradeNote;
    public AlbumAdapter albumAdapter;
    public LocalAlbumModel albumModel;
    public GridView gridView;
    /**
     * Created in onCreate only when arguments are present; many methods later call it without a
     * null check.
     */
    public ImageAlbumHelper albumHelper;
    public TextView folderText;
    public TextView previewText;
    public TextView arrowText;
    public DtButton addTextButton;
    public ViewGroup addTextLayout;
    public DtButton sendButton;
    public View bottomControl;
    public CheckBox sendOriginCheckBox;
    public View picSizeModeView;
    public TextView picSizeText;
    public View smartAlbumLayout;
    public DtRedView smartAlbumDot;
    public DtIconFontTextView smartAlbumText;
    public LinearLayout upgradeNoteLayout;
    /**
     * File URI of the photo being taken. It is stored in onSaveInstanceState and read back in both
     * onActivityCreated and onViewStateRestored, so the result can still be found after the
     * activity is recreated while the camera is open.
     */
    public Uri capturedUri;
    /**
     * Single-pick mode: a tap reports one item straight away, and the preview and send buttons are
     * hidden.
     */
    public boolean singleAlbum;
    public boolean hideFunctionButton;
    /**
     * Maximum number of selected items, from the "album_choose_num" argument with default 9; 1
     * makes selection behave like radio buttons.
     */
    public int chooseNum;
    //富文本
    public int richTextMaxCount;
    /**
     * Default true; a system-camera photo is then added to the media store by savePic.
     */
    public boolean needSave;
    public boolean sendOrigin;
    /**
     * Mode passed to LocalAlbumModel. Modes 1 and 2 count as including videos in
     * isAlbumVideoOrAll, and 2 alone is video mode, which forces the "ALL_VIDEO" folder.
     */
    public int albumMode = 0;
    public boolean frontCamera = false;
    /**
     * From "intent_key_pick_image_sliding_select_enable"; when true initGridView installs drag
     * selection.
     */
    public boolean slidingSelectEnabled = false;
    /**
     * False until loadAlbum runs. initSmartAlbum returns early while it is false, so the entry
     * from onCreateView or onResume is not set up before the album is loaded.
     */
    public boolean smartAlbumPending = false;
    /**
     * Current user id, taken when the fragment object is built; passed to the HD rights request.
     */
    public long currentUid = IMEngine.getCurrentUid();
    /**
     * One-shot flag: showVideoSizeTip shows the upgrade dialog at most once for each fragment
     * instance.
     */
    public boolean canShowUpgradeDialog = true;
    /**
     * Raw limits read from the arguments. Values not given keep the defaults of
     * VideoSizeLimitsDataclass, except videoSizeLimit when grayEnabled is set.
     */
    public HDVideoRightHelper.VideoSizeLimitsDataclass videoSizeLimits = new HDVideoRightHelper.VideoSizeLimitsDataclass();
    public boolean showImageAlbum = false;
    public boolean fromImageAlbumPick = false;
    public boolean mockCommercial = false;
    /**
     * Read once per instance. The commercial size rules apply when the commercial switch is on and
     * either this is false or mockCommercial is true; the same condition is repeated in several
     * methods.
     */
    public boolean grayEnabled = PhotoGrayUtils.isVideoCommercialV2Enabled();
    /**
     * Chooses which branch removeSelectedVideos takes.
     */
    public final boolean imageAlbumCrashFixEnabled = PhotoGrayUtils.isImageAlbumCrashFixEnabled();
    /**
     * Callbacks from LocalAlbumModel that keep the grid, bottom bar and folder label in step with
     * background loading.
     */
    public BaseAlbumModel.AlbumListener albumModelListener = new BaseAlbumModel.AlbumListener() {
        @Override
        public void onAlbumSelected(String changedFolderId) {
            // Only a change to the folder on screen matters; the adapter gets that folder's full
            // list again and redraws.
            if (albumAdapter != null && changedFolderId != null && changedFolderId.equals(folderId)) {
                PKLog.info("photokit", StringUtils.concat("Data update for [", changedFolderId, "]"));
                albumAdapter.setItems(albumModel.getImagesInFolder(folderId));
                albumAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onItemAdded(ImageItem item) {
            // Refreshes the bottom bar for a newly added item; null is passed because there is no
            // checkbox to update.
            updateSelectionUi(item, null);
        }

        @Override
        public void onItemsChanged() {
            // After the folder list changes, the label is set to the current folder's label; the
            // loop stops at the first match, and with no match the label stays as it was.
            if (albumModel != null && albumModel.getFolders() != null && !albumModel.getFolders().isEmpty()) {
                for (DataItem folder : albumModel.getFolders()) {
                    if (folderId != null && folderId.equals(folder.getKey())) {
                        folderText.setText(folder.getLabel());
                        return;
                    }
                }
            }
        }
    };

    static {
        InstanceGuard.ensureInitialized();
        COLUMN_COUNT = 3;
        InstanceGuard.ensureInitialized();
        GRID_SPACING_DP = 2;
        // The set always holds QuickTime; FLV is added when its switch disables it, then every
        // string entry of the configured JSON array is added. For example, a config of
        // ["video/x-msvideo", 5] adds only the first entry. A parse failure is logged and the
        // fixed entries remain.
        blackVideoMimeTypes = new HashSet<>();
        blackVideoMimeTypes.add("video/quicktime");
        if (GaeaSwitchUtils.isFlvTypeVideoDisabled()) {
            blackVideoMimeTypes.add("video/flv");
        }
        String blackVideoConfigs = GaeaSwitchUtils.getBlackVideoConfigs();
        if (!TextUtils.isEmpty(blackVideoConfigs)) {
            try {
                JSONArray array = JSON.parseArray(blackVideoConfigs);
                if (array != null && !array.isEmpty()) {
                    for (Object config : array) {
                        if (config instanceof String) {
                            blackVideoMimeTypes.add((String) config);
                        }
                    }
                }
            } catch (Throwable e) {
                PKLog.traceError("pick", "parse blackVideoConfigs error: " + e.getMessage());
            }
        }
    }

    /**
     * Runs on every instantiation, including when the system recreates the fragment, and registers
     * services only when the switch is on.
     */
    public PickerFragment3() {
        if (GaeaSwitchUtils.isMsContextInitEnabled()) {
            MsContextInitializer.registerServices();
        }
    }

    public BaseAlbumModel getAlbumModelPublic() {
        return albumModel;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            capturedUri = savedInstanceState.getParcelable("uri");
        }
    }

    @Override
    public void setOnActionClickListener(View.OnClickListener l) {
        sendClickListener = l;
    }

    public void setOnRichTextClickListener(View.OnClickListener l) {
        richTextClickListener = l;
    }

    @Override
    public void setOnPickListener(OnPickListener pickListener) {
        this.pickListener = pickListener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 1) { // 拍照
            if (shootTime != null && data != null) {
                capturedUri = data.getData();
                if (capturedUri != null && pickListener != null) {
                    // The same resolved path is used for both paths of the item, and type 0 marks
                    // it as an image.
                    ImageItem item =
                            new ImageItem(0, resolveFilePath(capturedUri), resolveFilePath(capturedUri), 0, 0);
                    showPreview(pickListener, item);
                }
            } else {
                InstanceGuard.ensureInitialized();
                // In this branch capturedUri is a file URI, so getPath gives the file system path
                // of the photo.
                if (capturedUri != null && !TextUtils.isEmpty(capturedUri.getPath())) {
                    String filePath = capturedUri.getPath();
                    if (needSave) {
                        savePic(filePath);
                    }
                    // In single mode the photo is reported as picked at once; otherwise
                    // showPreview opens it after the current selection.
                    if (singleAlbum) {
                        if (pickListener != null) {
                            ImageItem item = new ImageItem(0, filePath, filePath, 0, 0);
                            item.setSelected(true, System.currentTimeMillis());
                            pickListener.onItemPicked(item);
                        }
                    } else if (pickListener != null) {
                        ImageItem item =
                                new ImageItem(0, capturedUri.getPath(), capturedUri.getPath(), 0, 0);
                        showPreview(pickListener, item);
                    }
                } else {
                    PKLog.traceError("pick", "capture uri is null");
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (albumAdapter != null && newConfig.screenWidthDp != screenWidthDp) {
            screenWidthDp = newConfig.screenWidthDp;
            configureGrid();
            albumAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            albumHelper = new ImageAlbumHelper();

            singleAlbum = bundle.getBoolean("album_single", false);
            // GIF mode needs both the argument and the contact setting; it hides the folder arrow
            // and camera cell and locks the folder to "ALL_GIF".
            singleGif = bundle.getBoolean("album_single_gif", false) && ContactInterface.getInterfaceImpl().enableGifAvatarSetting();
            chooseNum = bundle.getInt("album_choose_num", 9);
            //富文本
            richTextMaxCount = bundle.getInt("intent_key_rich_text_image_max_cnt", 0);
            // With grayEnabled a missing key gives Bundle's default of 0 rather than the class
            // default, and isVideoTooLarge then treats the raw limit as unlimited.
            if (grayEnabled) {
                videoSizeLimits.videoSizeLimit = bundle.getLong("video_size_limit");
            } else {
                videoSizeLimits.videoSizeLimit = bundle.getLong("video_size_limit", videoSizeLimits.videoSizeLimit);
            }
            if (grayEnabled) {
                mockCommercial = bundle.getBoolean("enable_video_commercial_mock", false);
            }
            videoSizeLimits.videoCompressSizeLimit = bundle.getLong("video_compress_size_limit", videoSizeLimits.videoCompressSizeLimit);
            videoSizeLimits.normalVideoSizeLimit = bundle.getLong("normal_video_size_limit", videoSizeLimits.normalVideoSizeLimit);
            videoSizeLimits.normalVideoCompressSizeLimit = bundle.getLong("normal_video_compress_size_limit", videoSizeLimits.normalVideoCompressSizeLimit);

            hasHdVideoRight = bundle.getBoolean("user_has_hd_video_right", false);
            // Only with this switch on can an argument replace the default upgrade page address.
            if (PhotoGrayUtils.isCorpUpgradeUrlEnabled()) {
                corpUrl = bundle.getString("user_current_corp_id",
                        "https://applink.example/page/link?url=https%3A%2F%2Fpage.example%2Fupgrade%2Fvideo&web_wnd=general&width=480&height=800&target=panel");
            } else {
                corpUrl = "https://applink.example/page/link?url=https%3A%2F%2Fpage.example%2Fupgrade%2Fvideo&web_wnd=general&width=480&height=800&target=panel";
            }

            /**
             * NeedSave == true 会保存相机拍出来的照片
             */
            needSave = bundle.getBoolean("album_need_save", true);
            showImageAlbum = bundle.getBoolean("show_image_album", false);
            fromImageAlbumPick = bundle.getBoolean("from_image_album_pick", false);

            // Image-album settings for the helper: defaults 9 for auto-choose and 24 for the
            // maximum.
            int autoChooseCount = bundle.getInt("album_auto_choose_count", 9);
            int maxCount = bundle.getInt("album_max_count", 24);
            boolean hitAlbumWall = bundle.getBoolean("user_hit_album_wall", false);
            albumHelper.setMaxCount(maxCount);
            albumHelper.setAutoChooseCount(autoChooseCount);
            albumHelper.hitAlbumWall = hitAlbumWall;

            // An explicit "album_mode" wins; otherwise the older boolean maps to mode 1 (with
            // videos) or 0.
            if (bundle.containsKey("album_mode")) {
                albumMode = bundle.getInt("album_mode");
            } else {
                boolean showVideo = bundle.getBoolean("album_show_video", false);
                albumMode = showVideo ? 1 : 0;
            }
            onlyOneVideo = bundle.getBoolean("only_one_video_and_exclusive_imgs", false);

            slidingSelectEnabled = bundle.getBoolean("intent_key_pick_image_sliding_select_enable", false);

            hideFunctionButton = bundle.getBoolean("album_hide_function_button", false);
            sendOrigin = bundle.getBoolean("send_origin_picture", false);
            videoCompress = bundle.getBoolean("video_compress", false);
            allowCheckOrigin = bundle.getBoolean("allow_check_origin_origin_picture", true);
            shootTime = bundle.getString("time");
            dateWeather = bundle.getString("dateWeather");
            username = bundle.getString("username");
            address = bundle.getString("address");
            frontCamera = bundle.getBoolean("front_camera");
            seed = bundle.getLong("intent_key_seed");
            // The folder is settled in stages where later steps override earlier ones: stored key,
            // then "ALL_VIDEO" becomes "ALL" when the mode has no videos, then an empty key
            // becomes "ALL", then video mode forces "ALL_VIDEO", then GIF mode forces "ALL_GIF".
            // For example, a stored "ALL_VIDEO" with albumMode 0 opens on "ALL".
            folderId = PreferenceUtils.getStringOrDefault(getActivity().getApplicationContext(),
                    PREF_FOLDER_ID, "");
            if (!isAlbumVideoOrAll()) {
                if ("ALL_VIDEO".equals(folderId)) {
                    folderId = "ALL";
                }
            }

            if (TextUtils.isEmpty(folderId)) {
                folderId = "ALL";
            }

            if (isVideoMode()) {
                folderId = "ALL_VIDEO";
            }

            if (singleGif) {
                folderId = "ALL_GIF";
                DoraemonTools.getStatistics().exposureManual("Page_SelfInfo", "DynamicMaterials", null);
            }

            // The GIF flag goes to the model only through the four-argument constructor.
            if (singleGif) {
                albumModel =
                        new LocalAlbumModel(getActivity().getApplicationContext(), albumMode, albumModelListener, singleGif);
            } else {
                albumModel =
                        new LocalAlbumModel(getActivity().getApplicationContext(), albumMode, albumModelListener);
            }
            // The same cap is later checked in handleItemSelection and the camera-cell guard.
            albumModel.setMaxChooseCount(chooseNum);
            // Registered before permissions are asked for, so preview and edit broadcasts are
            // received as soon as the fragment exists.
            registerReceiver();
            PickerPermissionHelper.requestStoragePermission(this);

            // Smart-album pre-download runs on its own named thread so it does not hold up
            // fragment creation.
            if (PhotoGrayUtils.isSmartAlbumFeatureEnabled()) {
                AndTools.createThread("checkPreDownload")
                        .start(new PreDownloadTask(0));
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        View cameraView = inflater.inflate(R.layout.fragment_layout_picker5, container,
                false);
        if (singleGif) {
            albumAdapter = new AlbumAdapter(getActivity(), singleAlbum, videoCompress, singleGif);
        } else {
            albumAdapter = new AlbumAdapter(getActivity(), singleAlbum, videoCompress);
        }
        // The camera cell is hidden when function buttons are hidden or in GIF mode;
        // getCameraCount is later used as the position offset.
        albumAdapter.setHideCamera(hideFunctionButton || singleGif);

        albumAdapter.setMaxFileSize(videoSizeLimits.videoSizeLimit);
        // Asks for HD video rights only under the commercial gate; without it the raw limits in
        // videoSizeLimits apply.
        if (PhotoGrayUtils.isVideoCommercialEnabled() && (!grayEnabled || mockCommercial)) {
            initVideoRight();
        }
        albumAdapter.setSelectListener(new AlbumAdapter.SelectListener() {

            @Override
            public void onSelectionChanged(ImageItem item, AlbumAdapter.SelectListener.IndexedCheckState indexedState, boolean checked) {
                if (item != null && item.getType() == 1 && !checked) {
                    ThumbnailCache.getInstance().loadThumb(item.getAsyncThumbnailPath(), item.getLocalUrl());
                }
                handleItemSelection(item, indexedState);
            }
        });

        arrowText = (TextView) cameraView.findViewById(R.id.arrow);
        // The arrow is hidden in GIF mode, and the label's click handler also ignores taps there,
        // so the folder dialog cannot open for GIFs.
        arrowText.setVisibility(singleGif ? View.GONE : View.VISIBLE);
        cameraView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getActivity().onBackPressed();
            }
        });

        arrowText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // folderText is assigned just below; by the time a click arrives it has been set.
                if (folderText != null) {
                    //文件夹
                    showFolderDialog();
                }
            }
        });

        folderText = (TextView) cameraView.findViewById(R.id.tv_image_folder);
        folderText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!singleGif) {
                    showFolderDialog();
                }
            }
        });

        // These smart-album views stay in the state the layout gives them until
        // updateSmartAlbumEntry shows or hides them.
        smartAlbumLayout = cameraView.findViewById(R.id.rl_smart_album);
        smartAlbumDot = (DtRedView) cameraView.findViewById(R.id.dot_smart_album);
        smartAlbumText = (DtIconFontTextView) cameraView.findViewById(R.id.tv_smart_album);


        // The grid must be set up first because it attaches the adapter; initSmartAlbum does
        // nothing here unless loadAlbum has already run.
        initGridView(cameraView);
        initBottomControl(cameraView);
        initSmartAlbum();
        return cameraView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (folderDialog != null && folderDialog.isShowing()) {
            folderDialog.dismiss();
        }

        if (receiver != null) {
            BroadcastRegistry.getInstance(getActivity().getApplicationContext()).unregister(receiver);
        }

        if (albumModel != null) {
            albumModel.release();
        }
        if (albumAdapter != null) {
            albumAdapter.release();
            albumAdapter = null;
        }

        if (PhotoGrayUtils.isSmartAlbumFeatureEnabled() && SmartAlbumDataApiCompat.getInstance().isActive()) {
            SmartAlbumDataApiCompat.INSTANCE.release();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PickerPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);

    }

    @Override
    public void onResume() {
        super.onResume();
        if (PhotoGrayUtils.isSmartAlbumFeatureEnabled()) {
            initSmartAlbum();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (capturedUri != null) {
            outState.putParcelable("uri", capturedUri);
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            capturedUri = savedInstanceState.getParcelable("uri");
        }
    }

    /**
     * Returns unless the feature is on, the views exist and the album has loaded. Otherwise the
     * smart-album API is initialised on a worker thread and the entry is updated on the UI thread.
     * It can run several times, from onCreateView, onResume and loadAlbum.
     */
    public final void initSmartAlbum() {
        if (!PhotoGrayUtils.isSmartAlbumFeatureEnabled() || smartAlbumText == null || !smartAlbumPending) {
            return;
        }
        AndTools.createThread("initSmartAlbum").start(() -> {
            SmartAlbumDataApiCompat.getInstance().init();

            CallbackUtils.runOnUiThread(() -> updateSmartAlbumEntry());
        });
    }

    /**
     * Shows the entry only when smart album is on, either authorised or set to use the system
     * album, and the picker is neither in GIF mode nor opened from an image-album pick. Each time
     * it is shown an exposure start is reported, the dot is refreshed and the first-time guide may
     * appear.
     */
    public final void updateSmartAlbumEntry() {
        if (SmartAlbumUtil.isSmartAlbumOn() && (SmartAlbumUtil.isAuthorized() || SmartAlbumUtil.isUseSystemAlbum()) && !singleGif && !fromImageAlbumPick) {
            smartAlbumLayout.setVisibility(View.VISIBLE);
            SmartAlbumStatisticsUtil.reportEntryCtrStart();
            updateSmartAlbumDot();
            smartAlbumLayout.setOnClickListener(v -> onSmartAlbumClick(v));
            if (GaeaSwitchUtils.isImAccessibilityOptEnabled()) {
                smartAlbumLayout.setContentDescription(ContextUtils.getContextString(smartAlbumLayout.getContext(), R.string.dt_smart_album_new_user_guide_title));
            }
            maybeShowGuide();
            return;
        }
        smartAlbumLayout.setVisibility(View.GONE);
    }

    /**
     * A click while the red dot is visible stores the flag that updateSmartAlbumDot reads, so the
     * dot stays hidden afterwards.
     */
    private void onSmartAlbumClick(View view) {
        SmartAlbumStatisticsUtil.reportPickerPageEntryClick();
        SmartAlbumStatisticsUtil.reportEntryCtrSuccess();
        AlbumTraceUtils.traceLog("PickerFragment3", true, "smart_album_click_smart_album_entry");
        if (smartAlbumDot.getVisibility() == View.VISIBLE) {
            PreferenceUtilsV2.putBoolean("sp_dt_smart_album", "pref_key_smart_album_has_shown_task_done_red_dot", true);
        }
        if (pickListener != null) {
            pickListener.onSmartAlbumClick();
        }
    }


    /**
     * If the arguments already grant HD rights, they are stored and the limits are chosen at once.
     * Otherwise an async request decides, and a null response or an error counts as no right.
     * Until a callback arrives the effective limits stay 0 and the commercial size checks pass
     * everything.
     */
    public final void initVideoRight() {
        if (hasHdVideoRight) {
            HDVideoRightHelper.saveRights(true, false);
            refreshVideoLimits();
            return;
        }
        HDVideoRightHelper.requestHdRights(getActivity(), currentUid, new ResultCallback<GetHDVideoRightsResponse>() {
            @Override
            public void onProgress(GetHDVideoRightsResponse resp, int progress) {
            }

            @Override
            public void onSuccess(GetHDVideoRightsResponse getHDVideoRightsResponse) {
                if (getHDVideoRightsResponse != null) {
                    hasHdVideoRight = getHDVideoRightsResponse.haveHdRight;
                    showUpgradeNote = getHDVideoRightsResponse.showUpgradeNote;
                } else {
                    hasHdVideoRight = false;
                    showUpgradeNote = false;
                }
                refreshVideoLimits();
            }

            @Override
            public void onException(String errorCode, String errorMessage) {
                hasHdVideoRight = false;
                showUpgradeNote = false;
                refreshVideoLimits();
                PKLog.traceError("PickerFragment3", "error code: " + errorCode + ", reason: " + errorMessage);
            }
        });
    }

    /**
     * Does nothing when there are no folders. The dialog is built once from the folder list at
     * that moment, and its selected index is set for each key equal to folderId. A call while it
     * is showing closes it, so the arrow and label both act as toggles.
     */
    public final void showFolderDialog() {
        if (albumModel.getFolders() == null || albumModel.getFolders().isEmpty()) {
            return;
        }
        if (folderDialog == null) {
            folderDialog = new ImageFolderDialog(getActivity(), albumModel.getFolders());
            int index = 0;
            for (DataItem folder : albumModel.getFolders()) {
                if (folderId.equals(folder.getKey())) {
                    folderDialog.setSelectedIndex(index);
                }
                index++;
            }
            folderDialog.setItemClickListener(new ImageFolderDialog.OnFolderSelectListener() {
                @Override
                public void onFolderSelected(int position) {
                    // Saving the key means the next picker opens on this folder; the adapter gets
                    // new items only when the model already has a list for it.
                    DataItem folder = albumModel.getFolders().get(position);
                    folderId = folder.getKey();
                    PreferenceUtils.putString(getActivity().getApplicationContext(), PREF_FOLDER_ID, folderId);
                    folderText.setText(folder.getLabel());
                    albumModel.ensureFolderLoaded(folderId);
                    List<ImageItem> items = albumModel.getImagesInFolder(folderId);
                    if (items != null) {
                        albumAdapter.setItems(items);
                        albumAdapter.notifyDataSetChanged();
                    }
                    // With the switch on, a click is reported under the folder label together with
                    // the parent directory of the summary path.
                    if (folder.getSummary() != null && GaeaSwitchUtils.isAlbumFolderClickCountEnabled()) {
                        File file = new File(folder.getSummary());
                        if (file.getParent() != null) {
                            HashMap<String, String> eventParam = new HashMap<>();
                            eventParam.put(folder.getLabel(), file.getParent());
                            PKLog.traceInfoJoined("Picker", "itemClick: ", folder.getLabel(), file.getParent());
                            reportFolderClick(folder.getLabel(), eventParam);
                        }
                    }
                    folderDialog.dismiss();
                }
            });
        }
        // Both listeners are set again on every call; they flip the arrow glyph between down and
        // up.
        folderDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (arrowText != null) {
                    arrowText.setText(R.string.icon_down);
                }
            }
        });
        folderDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (arrowText != null) {
                    arrowText.setText(R.string.icon_up);
                }
            }
        });
        Dialog dialog = folderDialog;
        if (dialog.isShowing()) {
            dialog.dismiss();
            return;
        }
        dialog.show();
    }

    // 文件不存在时重新扫描其所在目录，每个目录只扫描一次
    private void rescanParentDir(File file) {

        // A directory is recorded only after a scan request was made with a non-null context, so a
        // missing context allows a retry on the next tap.
        if (file != null) {
            File parentFile = file.getParentFile();
            if (parentFile != null) {
                if (scannedDirs == null) {
                    scannedDirs = new HashSet<File>();
                }
                if (!scannedDirs.contains(parentFile)) {

                    Context context = Doraemon.getContext();
                    if (context != null) {
                        FileUtil.scanDirectory(context, parentFile);
                        scannedDirs.add(parentFile);
                    }
                }
            }
        }
    }

    /**
     * Builds a watermark image: fills a layout with the photo and the shoot details, renders it to
     * a bitmap, saves it compressed and reports the saved file as a single picked item. On a save
     * failure it shows the storage toast, and on both paths the temporary view is removed and the
     * bitmap recycled.
     */
    private void openPicEdit(final String localUrl) {

        final View v = getActivity().getLayoutInflater().inflate(R.layout.picedit_activity, null);
        ((ImageView) v.findViewById(R.id.picedit_photo)).setImageURI(Uri.parse(localUrl));
        ((TextView) v.findViewById(R.id.picedit_location)).setText(address);
        ((TextView) v.findViewById(R.id.picedit_username)).setText(username);
        ((TextView) v.findViewById(R.id.picedit_year)).setText(dateWeather);
        ((TextView) v.findViewById(R.id.picedit_time)).setText(shootTime);
        final View picView = v.findViewById(R.id.picedit_region);
        final ViewGroup rootView = (ViewGroup) getActivity().getWindow().getDecorView();
        // Index 0 places the layout beneath the existing decor content, so it gets laid out and
        // can be drawn without being seen.
        rootView.addView(v, 0);
        // Posting waits until after the layout pass, so picView has a size when its drawing cache
        // is read.
        v.post(new Runnable() {
            @Override
            public void run() {

                Bitmap bitmap = com.alibaba.selrovel.photokit.picker.edit.util.Utils.getViewDrawingCache(picView);
                Uri savedUri = com.alibaba.selrovel.photokit.picker.edit.util.Utils.saveCompressedBitmap(getActivity(), bitmap);
                if (savedUri == null) {
                    AndTools.showToast(R.string.sdcard_unavailable);
                    PKLog.traceError("Pick", "sdcard unavailable");
                    rootView.removeView(v);
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                    return;
                }
                if (pickListener != null) {
                    ImageItem item = new ImageItem(0,
                            resolveFilePath(savedUri),
                            resolveFilePath(savedUri), 0, 0);
                    item.setSelected(true, System.currentTimeMillis());
                    pickListener.onItemPicked(item);
                }
                rootView.removeView(v);
                if (bitmap != null) {
                    bitmap.recycle();
                }

            }
        });
    }


    /**
     * Finds the bottom bar, chooses between the two button layouts, sets initial enabled states
     * and visibility for the mode, and binds the image-album controls.
     */
    private void initBottomControl(View root) {
        bottomControl = root.findViewById(R.id.album_bottom_control);
        previewText = (TextView) root.findViewById(R.id.tv_preview);
        previewText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (pickListener != null) {
                    // Preview passes the selected list as both the list shown and the selection,
                    // starting at index 0.
                    List<ImageItem> imageList = albumModel.getImageItems();
                    pickListener.onPickFinished(imageList, imageList, 0, OnPickListener.PickMode.Preview);
                }
            }
        });
        // Stays disabled until updateSelectionUi sees a selection.
        previewText.setEnabled(false);
        upgradeNoteLayout = (LinearLayout) root.findViewById(R.id.ll_show_upgrade_note);
        if (upgradeNoteLayout != null) {
            upgradeNoteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoCommercialStatisticsUtil.trackClick2Gb();
                    WebViewInterface.getInstance();
                    getContext();
                }
            });
        }
        // Half of the screen width after 30dp of margins; for example a 1080px screen at density 3
        // gives (1080 - 90) / 2 = 495px, used as the add-text width in the new bar.
        int halfWidth = (AndTools.getScreenWidth(getContext())
                - com.alibaba.android.dingtalkbase.tools.AndTools.dp2px(getContext(), 30.0F)) / 2;
        // The new bottom bar hides the old add-text and send controls and uses the v2 ids for the
        // same roles.
        if (PhotoGrayUtils.isNewBottomBarEnabled()) {
            root.findViewById(R.id.layout_add_text).setVisibility(View.GONE);
            root.findViewById(R.id.btn_send).setVisibility(View.GONE);
            root.findViewById(R.id.layout_bottom_btn_v2).setVisibility(View.VISIBLE);
            addTextLayout = (ViewGroup) root.findViewById(R.id.layout_add_text_v2);
            addTextButton = (DtButton) root.findViewById(R.id.btn_add_text_v2);
            sendButton = (DtButton) root.findViewById(R.id.btn_send_v2);
        } else {
            addTextLayout = (ViewGroup) root.findViewById(R.id.layout_add_text);
            addTextButton = (DtButton) root.findViewById(R.id.btn_add_text);
            sendButton = (DtButton) root.findViewById(R.id.btn_send);
        }
        if (PhotoGrayUtils.isNewBottomBarEnabled()) {
            addTextLayout.getLayoutParams().width = halfWidth;
            addTextButton.setSize(new PickerFragment3$PickerMediumSize());
            TextView addTextView = (TextView) addTextButton.findViewById(R.id.tv);
            if (addTextView != null) {
                addTextView.setSingleLine();
                addTextView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            }
            // The anonymous subclass keeps the medium size and stretches the send button to full
            // width.
            sendButton.setSize(new PickerFragment3$PickerMediumSize() {
                @Override
                public boolean isFullWidth() {
                    return true;
                }
            });
        }
        addTextButton.setTheme(new AlbumButtonTheme());
        if (addTextButton != null) {
            // The add-text button appears only when the host activity's intent asks for it, and
            // starts disabled; a tap on its layout shows a tip naming richTextMaxCount.
            boolean showRichTextButton = getActivity().getIntent().getBooleanExtra("intent_key_show_rich_text_btn", false);
            if (showRichTextButton) {
                addTextButton.setVisibility(View.VISIBLE);
                addTextButton.setEnabled(false);
                addTextButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DoraemonTools.getStatistics().ctrlClicked("chat_photo_button_quicksend_withtext");
                        if (richTextClickListener != null) {
                            richTextClickListener.onClick(v);
                        }
                    }
                });
                addTextLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AndTools.showToast(Doraemon.getContext()
                                .getString(R.string.dt_photo_kit_rich_text_limit_tips,
                                        String.valueOf(richTextMaxCount)));
                    }
                });
            } else {
                addTextButton.setVisibility(View.GONE);
                addTextLayout.setVisibility(View.GONE);
            }
        }
        // Send starts disabled with the plain label and no count.
        sendButton.setEnabled(false);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                if (sendClickListener != null) {
                    if (sendOrigin) {
                        DoraemonTools.getStatistics().ctrlClicked("dt_im_album_send_original_clicked");
                    }
                    sendClickListener.onClick(v);
                }
            }
        });
        setButtonText(sendButton, getSendButtonText(0));
        picSizeModeView = root.findViewById(R.id.pic_size_mode);
        picSizeModeView.setVisibility(allowCheckOrigin && !singleGif ? View.VISIBLE : View.GONE);
        sendOriginCheckBox = (CheckBox) root.findViewById(R.id.cb_send_origin);
        picSizeText = (TextView) root.findViewById(R.id.tv_pic_size);
        sendOriginCheckBox.setChecked(sendOrigin);
        // In multi mode the original-size box stays disabled until something is selected, unless
        // original was preset by the arguments.
        if (!sendOrigin && !singleAlbum) {
            sendOriginCheckBox.setEnabled(false);
        }
        sendOriginCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {

                // checkOriginSelection may strip non-MP4 videos or refuse the change; under the
                // commercial gate the adapter's oversize marking and the send state are then
                // redone.
                sendOrigin = checkOriginSelection(isChecked);
                if (PhotoGrayUtils.isVideoCommercialEnabled()) {
                    if (!grayEnabled || mockCommercial) {
                        refreshAdapterState();
                        updateSendState();
                    }
                }
            }
        });
        View imageAlbumLayout = root.findViewById(R.id.layout_image_album);
        CheckBox imageAlbumCheckBox = (CheckBox) root.findViewById(R.id.cb_image_album);
        ImageView vipIcon = (ImageView) root.findViewById(R.id.iv_vip_icon);
        // With the new icon switch the VIP icon is replaced and sized to 16dp square.
        if (DingVipInterface.getInterfaceImpl().enableNewVipIconGray()) {
            vipIcon.setImageResource(DingVipInterface.getInterfaceImpl().getCommonVipIconResId());
            vipIcon.getLayoutParams().width = com.alibaba.android.dingtalkbase.tools.AndTools.dp2px(getContext(), 16.0F);
            vipIcon.getLayoutParams().height = com.alibaba.android.dingtalkbase.tools.AndTools.dp2px(getContext(), 16.0F);
        }
        vipIcon.setEnabled(false);
        // The image-album callbacks remove selected videos when the option is turned on and redo
        // the add-text state when it changes.
        if (showImageAlbum) {
            albumHelper.bindViews(imageAlbumCheckBox, imageAlbumLayout, vipIcon, new ImageAlbumCallback() {
                @Override
                public void onRemoveVideos() {
                    removeSelectedVideos();
                }

                @Override
                public void onCheckedChanged(boolean checked) {
                    updateAddTextButton(checked);
                }
            });
            albumHelper.initTips(root.getContext());
        }
        if (singleAlbum) {
            previewText.setVisibility(View.GONE);
            sendButton.setVisibility(View.GONE);
        } else {
            previewText.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.VISIBLE);
        }
        // Because && binds tighter than ||, the bar is hidden in GIF mode, or in single mode when
        // original size is not allowed.
        if (singleAlbum && !allowCheckOrigin || singleGif) {
            bottomControl.setVisibility(View.GONE);
            return;
        }
        bottomControl.setVisibility(View.VISIBLE);
    }

    /**
     * Dark gray button colours for the add-text button: pressed text matches normal text and there
     * is no stroke.
     */
    public static class AlbumButtonTheme extends GrayMainTheme {

        @Override
        public int getPressedBackgroundColor() {
            return ContextUtils.getColorLegacy(R.color.album_button_dark_gray_main_bg_pressed);
        }

        @Override
        public int getTextColor() {
            return ContextUtils.getColorLegacy(R.color.album_button_dark_gray_main_text);
        }

        @Override
        public int getDisabledTextColor() {
            return ContextUtils.getColorLegacy(R.color.album_button_dark_gray_main_text_disable);
        }

        @Override
        public int getDisabledBackgroundColor() {
            return ContextUtils.getColorLegacy(R.color.album_button_dark_gray_main_bg_disable);
        }

        @Override
        public int getPressedTextColor() {
            return getTextColor();
        }

        @Override
        public int getBackgroundColor() {
            return ContextUtils.getColorLegacy(R.color.album_button_dark_gray_main_bg);
        }

        @Override
        public int getStrokeWidth() {
            return 0;
        }
    }


    /**
     * Checks run in order and the first failure stops selection: null item, undecodable image,
     * image-album block, blacklisted video type, size limit, non-MP4 in original mode, missing
     * file. After that, multi mode toggles the item in the model's selected list and single mode
     * replaces the selection and reports it.
     */
    private void handleItemSelection(ImageItem item, AlbumAdapter.SelectListener.IndexedCheckState indexedState) {
        if (item == null) {
            return;
        }
        if (item.getType() == 0 && !ImageFormatUtil.isDecodable(item.getContentPath())) {
            AndTools.showToast(Doraemon.getContext().getString(R.string.dt_photo_invalid_image_format_tip));
            return;
        }
        if (showImageAlbum && albumHelper.shouldBlockSelection(item, albumModel.getImageItems())) {
            return;
        }
        // Selections of videos that are not MP4 are counted by MIME type, with "unKnow" used when
        // the type is empty.
        if (item.getType() == 1) {
            String mimeType = TextUtils.isEmpty(item.getMimeType()) ? "unKnow" : item.getMimeType();
            if (!TextUtils.equals("video/mp4", mimeType)) {
                Statistics statistics = DoraemonTools.getStatistics();
                if (statistics != null) {
                    statistics.commitCountEvent("Photokit", "Select_MimeType", mimeType, 1.0);
                }
            }

            // 对于禁用的视频格式，屏蔽选择
            if (!TextUtils.isEmpty(item.getMimeType()) && blackVideoMimeTypes.contains(item.getMimeType())) {
                AndTools.showToast(Doraemon.getContext().getString(R.string.dt_photo_invalid_image_format_tip));
                return;
            }
        }
        // Two size regimes: under the commercial gate the effective limits and the original flag
        // decide; otherwise only the raw original limit applies and the plain size toast is shown.
        if (PhotoGrayUtils.isVideoCommercialEnabled() && (!grayEnabled || mockCommercial)) {
            if (isVideoOverLimit(item)) {
                return;
            }
        } else if (isVideoTooLarge(item)) {
            showVideoSizeLimitTip();
            return;
        }

        // In original mode only MP4 videos can be selected while the type-check switch is on.
        if (PhotoGrayUtils.isOriginVideoTypeCheckEnabled() && sendOrigin && item.getType() == 1
                && Utils.getVideoType(item) != Utils.VideoType.MP4) {
            DtToastTool.show(Doraemon.getContext().getString(R.string.dt_photo_kit_video_type_limit_tips), 1);
            return;
        }


        // 文件不存在时提示并重新扫描所在目录
        File file = new File(item.getLocalUrl());
        if (!file.exists()) {
            AndTools.showToast(Doraemon.getContext().getString(R.string.dt_photo_pick_file_not_exist));
            rescanParentDir(file);
            return;
        }
        // Marks images for a format check later in the flow.
        if (item.getType() == 0) {
            item.setCheckImageFormat(true);
        }

        if (!singleAlbum) {
            // 多选
            List<ImageItem> imageItems = albumModel.getImageItems();
            // With a cap of one, a new tap clears every selected item and selects this one, so the
            // new choice replaces the old one.
            if (chooseNum == 1 && !item.isSelected()) {
                //如果是单选模式则只保留一个选择图片，并将当前的选择赋值
                for (ImageItem tmp : imageItems) {
                    if (tmp != null) {
                        tmp.setSelected(false, System.currentTimeMillis());
                        tmp.updateSelected(tmp.getSelectedIndex());
                        isItemVisible(tmp);
                    }
                }
                Utils.indexOfSelected(item, albumModel.getImageItems(), null, null);
                item.setSelected(true, System.currentTimeMillis());
                item.updateSelected(albumModel.getImageItems().indexOf(item));
                updateSelectionUi(item, indexedState);
                notifySelectionChanged(item);
                return;
            }
            // checkMixedMedia vetoes mixing; a video is then toggled here directly, taking index 0
            // when selected and being reset and removed from the list when tapped again.
            if (onlyOneVideo) {
                if (checkMixedMedia(item, imageItems)) {
                    return;
                }
                if (item.getType() == 1) {
                    if (!item.isSelected()) {
                        item.setSelected(true, System.currentTimeMillis());
                        item.updateSelected(0);
                        updateSelectionUi(item, indexedState);
                        notifySelectionChanged(item);
                        return;
                    }
                    item.reset();
                    imageItems.remove(item);
                    notifySelectionChanged(item);
                    return;
                }
            }
            // At the cap a new selection is refused and its checkbox unchecked, while deselection
            // still passes; e.g. with chooseNum 9 and 9 selected a tenth item is refused.
            if (imageItems.size() >= chooseNum && !item.isSelected()) {
                AndTools.showToast(Doraemon.getContext().getString(R.string.and_choose_picture_reach_max, Integer.valueOf(chooseNum)));
                indexedState.uncheck();
                return;
            }
            // A new item is marked with the current time and given its position in the model's
            // selected list; an already selected item goes to Utils.indexOfSelected with the
            // selected and full lists instead of being toggled here.
            if (!item.isSelected()) {
                item.setSelected(!item.isSelected(), System.currentTimeMillis());
                item.updateSelected(albumModel.getImageItems().indexOf(item));
            } else {
                Utils.indexOfSelected(item, albumModel.getImageItems(), albumModel.getAllImages(), null);
            }
            updateSelectionUi(item, indexedState);
            notifySelectionChanged(item);
            return;
        }
        // 单选
        if (shootTime != null) {
            //图片编辑功能
            openPicEdit(item.getContentPath());
            return;
        }
        // Single pick: the previous selection is cleared so only this item is reported.
        albumModel.clearSelection();
        item.setSelected(true, System.currentTimeMillis());
        item.updateSelected(item.getSelectedIndex());
        updateSelectionUi(item, indexedState);
        if (pickListener != null) {
            pickListener.onItemPicked(item);
        }
    }

    // 视频与图片互斥，且只能选一个视频；返回 true 表示拦截本次选择
    public static boolean checkMixedMedia(@Nullable ImageItem item, List<? extends ImageItem> imageItems) {
        if (item != null && !item.isSelected() && imageItems != null && !imageItems.isEmpty()) {
            ImageItem firstItem = null;
            for (ImageItem itemTmp : imageItems) {
                if (itemTmp != null) {
                    firstItem = itemTmp;
                    break;
                }
            }
            if (firstItem == null) {
                PKLog.info("photokit", "[filter] all null.");
                return false;
            }
            if (item.isVideo()) {
                if (firstItem.isVideo()) {
                    AndTools.showToast(R.string.dt_photokit_pick_img_only_one_video_tips);
                    PKLog.info("photokit", "[filter] only one video");
                } else {
                    AndTools.showToast(R.string.dt_photokit_pick_img_no_img_and_video);
                    PKLog.info("photokit", "[filter] no video and image");
                }
                return true;
            }
            if (firstItem.isVideo()) {
                AndTools.showToast(R.string.dt_photokit_pick_img_no_img_and_video);
                PKLog.info("photokit", "[filter] no video and image");
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Applies only to a new video selection. In original mode, being above the effective limit
     * defers to showOriginVideoTip, which blocks only above the raw HD limit. E.g. with an
     * effective 200MB, an HD limit of 1GB and a 500MB video, the upgrade note may appear but
     * selection goes ahead. In compressed mode being above the limit always blocks.
     */
    private boolean isVideoOverLimit(ImageItem item) {
        if (item.getType() == 1 && !item.isSelected()) {
            if (sendOrigin && videoSizeLimit > 0L && item.getContentSize() > videoSizeLimit) {
                return showOriginVideoTip(item);
            }
            if (!sendOrigin && compressSizeLimit > 0L && item.getContentSize() > compressSizeLimit) {
                showVideoSizeTip(item);
                return true;
            }
        }
        return false;
    }

    /**
     * The upgrade note is shown for a file that HD rights would allow; the toast and the block
     * happen only when even the HD limit is exceeded.
     */
    public final boolean showOriginVideoTip(ImageItem item) {
        if (shouldShowUpgradeNote() && item.getContentSize() <= videoSizeLimits.videoSizeLimit) {
            if (upgradeNoteLayout != null) {
                upgradeNoteLayout.setVisibility(View.VISIBLE);
            }
            VideoCommercialStatisticsUtil.trackExposure2Gb();
        }
        if (item.getContentSize() > videoSizeLimits.videoSizeLimit) {
            String messageRes = Doraemon.getContext().getString(R.string.dt_photo_kit_origin_video_size_limit_tips
                    , FileUtil.formatSize(videoSizeLimits.videoSizeLimit));
            AndTools.showToast(messageRes);
            return true;
        }
        return false;
    }

    /**
     * @return true 文件超出大小
     */
    public final boolean showVideoSizeTip(ImageItem item) {
        if (shouldShowUpgradeNote() && canShowUpgradeDialog && item.getContentSize() <= videoSizeLimits.videoCompressSizeLimit) {
            canShowUpgradeDialog = false;
            showVideoUpgradeDialog();
        } else {
            String messageRes = Doraemon.getContext().getString(R.string.dt_photo_kit_video_size_limit_tips
                    , FileUtil.formatSize(compressSizeLimit));
            AndTools.showToast(messageRes);
        }
        return true;
    }

    @SuppressLint("StringFormatInvalid")
    private void showVideoUpgradeDialog() {
        if (getActivity() == null) {
            return;
        }
        FragmentActivity activity = getActivity();
        DtAlertDialogFragment.AlertBuilder builder = new DtAlertDialogFragment.AlertBuilder(activity, activity.getSupportFragmentManager(), 0);
        builder.setTitleRes(R.string.dt_photo_kit_video_oversize_tips);
        String message = activity.getString(R.string.dt_photo_kit_video_oversize_description
                , FileUtil.formatSize(compressSizeLimit)
                , FileUtil.formatSize(videoSizeLimits.videoCompressSizeLimit));
        builder.params.message = message;
        builder.setPositiveButtonRes(R.string.dt_photo_kit_video_upgrade_button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                WebViewInterface.getInstance();
                getContext();
                dialog.dismiss();
                VideoCommercialStatisticsUtil.trackClick50Mb();
            }
        }).setNegativeButtonRes(R.string.dt_photo_kit_video_cancel_button, null)
                .show();
        VideoCommercialStatisticsUtil.trackExposure50Mb();
    }

    /**
     * Reads the "_data" column for the URI. If the cursor is null, the query or column lookup
     * throws, or no path comes back, it falls back to uri.getPath(); a null URI gives null.
     */
    private String resolveFilePath(Uri uri) {
        String path = null;
        if (uri == null) {
            return null;
        }
        String[] projs = {"_data"};
        Cursor cursor = getActivity().managedQuery(uri, projs, null, null, null);
        if (cursor != null) {
            try {
                cursor.moveToFirst();
                path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            } catch (Exception e) {
            }
        }
        if (path == null) {
            return uri.getPath();
        }
        return path;
    }

    /**
     * An empty path is ignored; otherwise the media store insertion runs on a pooled thread at
     * immediate priority so the UI is not blocked.
     */
    public final void savePic(final String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            com.alibaba.doraemon.threadpool.Thread thread =
                    (com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD");
            thread.setPriority(Priority.IMMEDIATE);
            thread.start(new SaveImageTask(filePath, getActivity().getApplicationContext()));
        }
    }


    /**
     * Registers once; the single receiver handles both the preview-selection action and the
     * picture-edit action.
     */
    private void registerReceiver() {
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Broadcasts are dropped once the fragment is detached or removed, because the
                // handlers touch views and the model.
                if (isDetached() || !isAdded()) {
                    return;
                }
                if ("com.workapp.choose.pictire.from.preview".equals(intent.getAction())) {
                    // With a nonzero seed, only broadcasts from the same picker session, i.e.
                    // carrying an equal seed, are applied.
                    if (GaeaSwitchUtils.isSeedCheckEnabled()) {
                        if (0L != seed && seed != intent.getLongExtra("intent_key_seed", 0L)) {
                            return;
                        }
                    }
                    ArrayList<ImageItem> changedItems =
                            (ArrayList<ImageItem>) intent.getSerializableExtra("choose_changed_picture_objects");
                    // Each changed item is matched by content path in the model, and items not
                    // found are ignored. An item deselected in preview first goes to
                    // Utils.indexOfSelected, then its selected state, time and index are copied;
                    // only real changes refresh the bar and reach the listener.
                    if (changedItems != null && changedItems.size() > 0) {
                        for (ImageItem changed : changedItems) {
                            if (changed == null) {
                                continue;
                            }
                            ImageItem localItem = albumModel.getImage(changed.getContentPath());
                            if (localItem != null) {
                                boolean selectionChanged = changed.isSelected() != localItem.isSelected();
                                if (selectionChanged && !changed.isSelected()) {
                                    Utils.indexOfSelected(changed, albumModel.getImageItems(), null, null);
                                }
                                localItem.setSelected(changed.isSelected(), changed.getSelectedTime());
                                localItem.updateSelected(changed.getSelectedIndex());
                                if (selectionChanged) {
                                    updateSelectionUi(localItem, null);
                                    if (pickListener != null) {
                                        pickListener.onItemPicked(localItem);
                                    }
                                }
                            }
                        }
                        albumAdapter.notifyDataSetChanged();
                    }
                    // Missing extras keep the current values, then the bar is refreshed as a
                    // whole.
                    sendOrigin = intent.getBooleanExtra("send_origin_picture", sendOrigin);
                    sendOriginCheckBox.setChecked(sendOrigin);
                    boolean chooseImageAlbum = intent.getBooleanExtra("choose_image_album", albumHelper.isImageAlbumChecked());
                    albumHelper.setImageAlbumChecked(chooseImageAlbum);
                    boolean userCancelAlbum = intent.getBooleanExtra("user_cancel_album", albumHelper.userCancelAlbum);
                    albumHelper.userCancelAlbum = userCancelAlbum;
                    updateSelectionUi(null, null);
                    return;
                }
                // An edited picture replaces the image of the item matched by its original path
                // and is reported to the listener again.
                if ("action_edit_picture_change".equals(intent.getAction())) {
                    if (GaeaSwitchUtils.isSeedCheckEnabled()) {
                        if (0L != seed && seed != intent.getLongExtra("intent_key_seed", 0L)) {
                            return;
                        }
                    }
                    if (!isDetached() && isAdded()) {
                        String originalPath = intent.getStringExtra("intent_key_original_path");
                        String editedPath = intent.getStringExtra("intent_key_repath_url");
                        if (!TextUtils.isEmpty(originalPath) && !TextUtils.isEmpty(editedPath)) {
                            ImageItem item = albumModel.getImage(originalPath);
                            if (item != null) {
                                item.setImage(editedPath);
                                updateSelectionUi(item, null);
                                if (pickListener != null) {
                                    pickListener.onItemPicked(item);
                                }
                                albumAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter("com.workapp.choose.pictire.from.preview");
        filter.addAction("action_edit_picture_change");
        BroadcastRegistry.getInstance(getActivity()).register(receiver, filter);
    }


    /**
     * Builds the preview list from the current selection (multi mode only) plus the new item
     * placed last and marked selected. E.g. with two items selected the new one gets index 2 and
     * the preview starts there.
     */
    public final void showPreview(OnPickListener pickListener, ImageItem item) {

        if (pickListener == null) {
            return;
        }
        if (item == null) {
            return;
        }
        List<ImageItem> items = new ArrayList<ImageItem>();
        int startIndex = 0;
        if (!singleAlbum && albumModel != null) {
            List<ImageItem> imageItems = albumModel.getImageItems();
            if (!imageItems.isEmpty()) {
                items.addAll(imageItems);
                startIndex = imageItems.size();
            }
        }
        items.add(item);
        item.setSelected(true, System.currentTimeMillis());
        item.updateSelected(startIndex);
        pickListener.onPickFinished(items, items, startIndex, OnPickListener.PickMode.Preview);
    }

    /**
     * Reports one folder click step to ZeroUsability under the general group.
     */
    public static void reportFolderClick(String suc, Map<String, String> param) {

        ZeroUsability.reportStepCount(GENERAL_GROUP,
                "album_folder_click_count_v2",
                suc, param, null);
    }

    /**
     * Static, so it can run without a picker: it initialises the smart-album API, starts the scan
     * when smart album is on and authorised, and refreshes the API if it is active.
     */
    public static void preloadSmartAlbum() {
        SmartAlbumDataApiCompat.getInstance().init();
        if (SmartAlbumUtil.isSmartAlbumOn() && SmartAlbumUtil.isAuthorized()) {
            SmartAlbumScanTask.getInstance().startTask();
        }
        SmartAlbumDataApiCompat api = SmartAlbumDataApiCompat.INSTANCE;
        if (api.isActive()) {
            api.refresh();
        }
    }

    /**
     * A null bundle triggers an assertion failure; if that returns, the caller receives null.
     */
    public static PickerFragment3 newInstance(Bundle bundle) {
        if (bundle != null) {
            PickerFragment3 fragment = new PickerFragment3();
            fragment.setArguments(bundle);
            return fragment;
        }
        AssertUtils.fail("Bad param bundle,it is null.");
        return null;
    }

    /**
     * Common tail after a selection change: tells the listener, redraws the grid and, under the
     * commercial gate, redoes the send state.
     */
    private void notifySelectionChanged(ImageItem item) {
        if (pickListener != null) {
            pickListener.onItemPicked(item);
        }
        albumAdapter.notifyDataSetChanged();
        if (PhotoGrayUtils.isVideoCommercialEnabled() && (!grayEnabled || mockCommercial)) {
            updateSendState();
        }
    }

    /**
     * In original mode the adapter marks oversize items differently, so the grid is redrawn after
     * the flag changes.
     */
    private void refreshAdapterState() {
        albumAdapter.setOversizeEnabled(sendOrigin);
        albumAdapter.notifyDataSetChanged();
    }

    // 勾选图片相册时移除已选中的视频
    private void removeSelectedVideos() {
        // Videos are collected first so the selected list is not changed while it is being
        // iterated.
        List<ImageItem> imageItems = albumModel.getImageItems();
        List<ImageItem> videos = new ArrayList<>();
        for (ImageItem item : imageItems) {
            if (item.isVideo()) {
                videos.add(item);
            }
        }
        // With the fix switch every video is handled through Utils.indexOfSelected and the bar
        // refresh, with one redraw at the end. Without it, videos present in the adapter are
        // unchecked through setItemChecked at the camera offset plus their index, and only the
        // others take the Utils path.
        if (imageAlbumCrashFixEnabled) {
            for (ImageItem item : videos) {
                ThumbnailCache.getInstance().loadThumb(item.getAsyncThumbnailPath(), item.getLocalUrl());
                Utils.indexOfSelected(item, albumModel.getImageItems(), albumModel.getAllImages(), null);
                updateSelectionUi(item, null);
                if (pickListener != null) {
                    pickListener.onItemPicked(item);
                }
            }
            albumAdapter.notifyDataSetChanged();
        } else {
            for (ImageItem item : videos) {
                int index = albumAdapter.indexOfItem(item);
                if (index >= 0) {
                    albumAdapter.setItemChecked(albumAdapter.getCameraCount() + index, false);
                } else {
                    Utils.indexOfSelected(item, albumModel.getImageItems(), albumModel.getAllImages(), null);
                    updateSelectionUi(item, null);
                    if (pickListener != null) {
                        pickListener.onItemPicked(item);
                    }
                }
            }
        }
        // Marks the image-album option as checked after the videos are gone.
        albumHelper.setImageAlbumChecked(true);
    }

    /**
     * With a rich-text cap, clickability follows the enabled state and the button is marked
     * selected.
     */
    private void setAddTextEnabled(boolean enabled) {
        addTextButton.setEnabled(enabled);
        if (richTextMaxCount > 0) {
            addTextButton.setClickable(enabled);
            addTextButton.setSelected(true);
        }
    }

    /**
     * Handles both button types; any other view is left unchanged.
     */
    private void setButtonText(View view, String text) {
        if (view instanceof Button) {
            ((Button) view).setText(text);
            return;
        }
        if (view instanceof DtButton) {
            ((DtButton) view).setText(text);
        }
    }

    /**
     * Three cases: no selection disables both buttons and hides the note; compressed mode enables
     * them. In original mode, a selected video above the effective limit disables send only if it
     * also exceeds the raw HD limit, and the note appears at most once for a video within that HD
     * limit. E.g. with 200MB effective and 1GB HD limits, a 500MB video shows the note and leaves
     * send enabled.
     */
    private void updateSendState() {
        List<ImageItem> imageItems = albumModel.getImageItems();
        if (imageItems.isEmpty()) {
            sendButton.setEnabled(false);
            addTextButton.setEnabled(false);
            if (upgradeNoteLayout != null) {
                upgradeNoteLayout.setVisibility(View.GONE);
            }
        } else if (sendOrigin) {
            boolean noteShown = false;
            boolean sendable = true;
            for (int index = 0; index < imageItems.size(); index++) {
                long size = imageItems.get(index).getContentSize();
                if (imageItems.get(index).getType() == 1 && videoSizeLimit > 0L && size > videoSizeLimit) {
                    if (sendable && videoSizeLimits.videoSizeLimit > 0L && size > videoSizeLimits.videoSizeLimit) {
                        sendButton.setEnabled(false);
                        addTextButton.setEnabled(false);
                        sendable = false;
                    }
                    if (!noteShown && shouldShowUpgradeNote() && size <= videoSizeLimits.videoSizeLimit) {
                        if (upgradeNoteLayout != null) {
                            upgradeNoteLayout.setVisibility(View.VISIBLE);
                        }
                        VideoCommercialStatisticsUtil.trackExposure2Gb();
                        noteShown = true;
                    }
                }
            }
            if (sendable) {
                sendButton.setEnabled(true);
                updateAddTextButton(albumHelper.isImageAlbumChecked());
            }
            if (!noteShown && upgradeNoteLayout != null) {
                upgradeNoteLayout.setVisibility(View.GONE);
            }
        } else {
            sendButton.setEnabled(true);
            updateAddTextButton(albumHelper.isImageAlbumChecked());
            if (upgradeNoteLayout != null) {
                upgradeNoteLayout.setVisibility(View.GONE);
            }
        }
    }

    // 原图模式下移除非 MP4 视频，并重排选中序号
    private void removeNonMp4Videos(List<ImageItem> imageItems) {
        if (albumModel == null) {
            return;
        }
        // Removals are collected first and the toast is shown only once however many videos are
        // removed.
        List<ImageItem> removed = new ArrayList<>();
        boolean showTip = true;
        for (ImageItem item : imageItems) {
            if (item != null && item.getType() == 1 && Utils.getVideoType(item) != Utils.VideoType.MP4) {
                if (showTip) {
                    DtToastTool.show(Doraemon.getContext().getString(R.string.dt_photo_kit_video_type_limit_tips), 1);
                    showTip = false;
                }
                removed.add(item);
            }
        }
        for (ImageItem item : removed) {
            item.reset();
            imageItems.remove(item);
            notifySelectionChanged(item);
        }
        // The items that remain get indexes 0, 1, 2 in list order; the size label is updated only
        // when the total is positive, and the send count always is.
        long totalSize = 0L;
        int index = 0;
        for (ImageItem item : imageItems) {
            item.updateSelected(index);
            totalSize += item.getContentSize();
            index++;
        }
        if (totalSize > 0L) {
            picSizeText.setText(String.format(getString(R.string.origin_pic_choose), FileUtil.formatFileSize(totalSize)));
        }
        setButtonText(sendButton, getSendButtonText(imageItems.size()));
    }

    /**
     * Acts only when original size is turned on with the type-check switch. With more than one
     * item, non-MP4 videos are removed and the box stays checked. With a single non-MP4 video the
     * change is refused and the box unchecked, which runs the listener again with false.
     */
    private boolean checkOriginSelection(boolean checked) {
        if (PhotoGrayUtils.isOriginVideoTypeCheckEnabled() && checked) {
            List<ImageItem> imageItems = albumModel.getImageItems();
            if (imageItems.size() > 1) {
                removeNonMp4Videos(imageItems);
                return checked;
            }
            if (imageItems.size() == 1) {
                ImageItem item = imageItems.get(0);
                if (item.getType() == 1 && Utils.getVideoType(item) != Utils.VideoType.MP4) {
                    DtToastTool.show(Doraemon.getContext().getString(R.string.dt_photo_kit_video_type_limit_tips), 1);
                    sendOriginCheckBox.setChecked(false);
                    return false;
                }
            }
        }
        return checked;
    }

    /**
     * "Next step" replaces the label when the image album is checked in the new bar. Otherwise the
     * host intent's label or the default send string is used, with a positive count appended in
     * parentheses, e.g. 3 gives "<label>(3)".
     */
    private String getSendButtonText(int count) {
        if (albumHelper.isImageAlbumChecked() && PhotoGrayUtils.isNewBottomBarEnabled()) {
            return getString(R.string.dt_im_album_next_step);
        }
        String text = getString(R.string.and_chat_input_button_send);
        if (getActivity() != null) {
            Intent intent = getActivity().getIntent();
            if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("intent_key_send_btn_name"))) {
                text = intent.getStringExtra("intent_key_send_btn_name");
            }
        }
        if (count <= 0) {
            return text;
        }
        return DDStringBuilderProxy.getDDStringBuilder().append(text).append("(").append(count).append(")").toString();
    }

    /**
     * Sizes the grid, attaches the adapter, and installs tap, scroll-prefetch and optional
     * drag-select handlers.
     */
    private void initGridView(View root) {
        gridView = (GridView) root.findViewById(R.id.album_gv);
        screenWidthDp = getResources().getConfiguration().screenWidthDp;
        configureGrid();
        albumAdapter.setListView(gridView);
        gridView.setAdapter(albumAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions include the camera cell, so its count is subtracted to index the media
                // items.
                int index = position - albumAdapter.getCameraCount();
                IndexedCheckBox checkBox = (IndexedCheckBox) view.findViewById(R.id.album_item_media_cbx_icon);
                // View type 0 is the camera cell, and only position 0 opens the camera.
                if (albumAdapter.getItemViewType(position) == 0 && !singleGif) {
                    // 第一项为拍照入口
                    if (position == 0) {
                        // In multi mode with a selection, the camera is blocked when onlyOneVideo
                        // is set and the first selected item is a video, or when the cap has been
                        // reached.
                        if (albumModel != null && !singleAlbum) {
                            List<ImageItem> imageItems = albumModel.getImageItems();
                            if (!imageItems.isEmpty()) {
                                if (onlyOneVideo) {
                                    ImageItem first = imageItems.get(0);
                                    if (first != null && first.getType() == 1) {
                                        AndTools.showToast(Doraemon.getContext()
                                                .getString(R.string.dt_photokit_pick_img_no_img_and_video));
                                        PKLog.info("photokit", "filter open camera when it has video");
                                        return;
                                    }
                                }
                                if (imageItems.size() >= chooseNum) {
                                    AndTools.showToast(Doraemon.getContext()
                                            .getString(R.string.and_choose_picture_reach_max, Integer.valueOf(chooseNum)));
                                    return;
                                }
                            }
                        }
                        // Asks for the camera permission; showCamera carries the matching
                        // permission annotation.
                        PickerPermissionHelper.requestCameraPermission(PickerFragment3.this);
                    }
                    return;
                }
                ImageItem itemAtPosition = (ImageItem) parent.getItemAtPosition(index);
                // In single and GIF modes a tap selects directly; in multi mode a tap opens the
                // viewer on the folder's items with the current selection.
                if (singleAlbum || singleGif) {
                    if (itemAtPosition != null && itemAtPosition.getType() == 1) {
                        ThumbnailCache.getInstance().loadThumb(itemAtPosition.getAsyncThumbnailPath(), itemAtPosition.getLocalUrl());
                    }
                    handleItemSelection(itemAtPosition, checkBox);
                    return;
                }
                if (pickListener != null) {
                    pickListener.onPickFinished(albumModel.getImagesInFolder(folderId), albumModel.getImageItems(), index,
                            OnPickListener.PickMode.Pick);
                }
            }
        });
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Loads more once the items beyond the visible window fall to 18 or fewer; e.g.
                // total 300, visible 24 and first 260 give 276 <= 278, so loading starts. It fires
                // on each scroll callback while in that range.
                if (totalItemCount - visibleItemCount <= firstVisibleItem + 18) {
                    if (Doraemon.getRunningMode() == 1) {
                        PKLog.info("PickerFragment3",
                                LogStringBuilder.create("load more... totalItemCount: ", totalItemCount, " visibleItemCount: ",
                                        visibleItemCount, " firstVisibleItem: ").append(firstVisibleItem).toString());
                    }
                    albumModel.loadFolderPages(folderId);
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {}
        });
        if (slidingSelectEnabled) {
            // A long press on a media cell starts a drag whose target state is the opposite of
            // that item's current state; returning false leaves the long press unconsumed.
            dragSelectListener = new DragSelectTouchListener(gridView, albumAdapter, true);
            gridView.setOnTouchListener(dragSelectListener);
            gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    if (albumAdapter.getItemViewType(position) != 0 && dragSelectListener != null) {
                        ImageItem itemAtPosition = (ImageItem) parent.getItemAtPosition(position - albumAdapter.getCameraCount());
                        boolean select = itemAtPosition != null ? !itemAtPosition.isSelected() : true;
                        dragSelectListener.startSelection(true, position, select);
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Cells are square. With 2dp spacing, a 1080px screen at density 3 gives 6px gaps and (1080 -
     * 2 * 6) / 3 = 356px cells; the width comes from the display metrics, not the grid view.
     */
    private void configureGrid() {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int widthPixels = metrics.widthPixels;
        int spacing = com.alibaba.android.dingtalkbase.tools.AndTools.dp2px(getActivity().getApplicationContext(), GRID_SPACING_DP);
        gridView.setPadding(0, spacing, 0, spacing);
        gridView.setVerticalSpacing(spacing);
        gridView.setHorizontalSpacing(spacing);
        int columns = COLUMN_COUNT;
        int itemSize = (widthPixels - (columns - 1) * spacing) / columns;
        albumAdapter.setItemSize(itemSize, itemSize);
    }

    /**
     * Compares the item's adapter index with the grid's first and last visible positions.
     */
    private boolean isItemVisible(ImageItem item) {
        if (item != null && albumAdapter != null) {
            int firstVisiblePosition = gridView.getFirstVisiblePosition();
            int lastVisiblePosition = gridView.getLastVisiblePosition();
            int position = albumAdapter.indexOfItem(item);
            if (position >= firstVisiblePosition && position <= lastVisiblePosition) {
                return true;
            }
        }
        return false;
    }

    /**
     * Video mode also forces the "ALL_VIDEO" folder in onCreate.
     */
    private boolean isVideoMode() {
        return albumMode == 2;
    }

    /**
     * Used in onCreate to decide whether a stored "ALL_VIDEO" folder key can be kept.
     */
    private boolean isAlbumVideoOrAll() {
        return albumMode == 1 || albumMode == 2;
    }

    /**
     * Central bottom-bar refresh: the preview, send and add-text states, the size label, the
     * checkbox number and the original-size label all come from the model's selected list, plus
     * the tapped item when it is selected.
     */
    private void updateSelectionUi(ImageItem item, AlbumAdapter.SelectListener.IndexedCheckState indexedState) {
        List<ImageItem> imageItems = albumModel.getImageItems();
        if (showImageAlbum) {
            albumHelper.onSelectedItemsChanged(imageItems);
        }
        boolean onlyVideos = false;
        // Reads as (item selected) or (list non-empty), because && binds tighter than ||.
        if (item != null && item.isSelected() || imageItems.size() > 0) {
            previewText.setEnabled(true);
            boolean allVideos = true;
            long totalSize = 0L;
            for (ImageItem selected : imageItems) {
                totalSize += selected == null ? 0L : selected.getContentSize();
                if (selected != null && selected.getType() == 0) {
                    allVideos = false;
                }
            }
            if (totalSize > 0L) {
                picSizeText.setText(String.format(getString(R.string.origin_pic_choose), FileUtil.formatFileSize(totalSize)));
            } else {
                picSizeText.setText("");
            }
            if (indexedState != null && item != null) {
                // Checkbox numbers start at one, so an item at index 0 shows 1.
                indexedState.checkAt(item.getSelectedIndex() + 1);
            }
            // With a rich-text cap only images are counted; e.g. a cap of 9 with 10 images
            // disables add-text, while any number of videos does not.
            if (addTextButton != null && !albumHelper.isImageAlbumChecked()) {
                boolean enabled = false;
                if (richTextMaxCount > 0 && imageItems.size() > 0) {
                    int imageCount = 0;
                    for (ImageItem selected : imageItems) {
                        if (selected != null && selected.getType() == 0) {
                            imageCount++;
                        }
                    }
                    if (imageCount <= richTextMaxCount && imageItems.size() > 0) {
                        enabled = true;
                    }
                } else {
                    enabled = true;
                }
                setAddTextEnabled(enabled);
            }
            sendButton.setEnabled(true);
            setButtonText(sendButton, getSendButtonText(imageItems.size()));
            sendOriginCheckBox.setEnabled(true);
            onlyVideos = allVideos;
        } else {
            // With nothing selected every action is disabled and original size is unchecked; the
            // box stays enabled only in single mode.
            previewText.setEnabled(false);
            picSizeText.setText("");
            AbstractButton button = addTextButton;
            if (button != null) {
                button.setEnabled(false);
                addTextButton.setClickable(true);
                addTextButton.setSelected(false);
            }
            sendButton.setEnabled(false);
            setButtonText(sendButton, getSendButtonText(0));
            if (!singleAlbum) {
                sendOriginCheckBox.setEnabled(false);
            }
            sendOriginCheckBox.setChecked(false);
            if (indexedState != null) {
                indexedState.uncheck();
            }
        }
        // The label reads as video resolution only when every selected item is a video.
        if (onlyVideos) {
            sendOriginCheckBox.setText(R.string.dt_im_video_resolution_original);
            return;
        }
        sendOriginCheckBox.setText(R.string.origin_pic);
    }

    @NeedsPermission({"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_IMAGES"})
    public void showCamera() {
        if (!startCustomCamera(1)) {
            PhotoFeatureHolder.getInstance().getPhotoFeature();
            startCamera(1);
        }
    }

    /**
     * The photo goes to a cache subdirectory under a millisecond-based name. capturedUri keeps the
     * file URI, while the camera gets a FileProvider content URI for the same file.
     * IllegalStateException shows the storage toast; other exceptions are only logged.
     */
    public final void startCamera(int requestCode) {
        try {
            String fileName = System.currentTimeMillis() + ".jpg";
            File file = new File(FileUtil.getCacheDirectory(Doraemon.getContext()).getPath() + File.separator + "image_copy", fileName);
            File parentFile = file.getParentFile();
            if (parentFile != null && !parentFile.exists()) {
                parentFile.mkdirs();
            }
            capturedUri = Uri.fromFile(file);
            Uri uriForFile = FileProvider.getUriForFile(getContext(), FileUtil.getFileProviderAuthority(getContext()), file);
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra("output", uriForFile);
            if (frontCamera) {
                intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
            }
            startActivityForResult(intent, requestCode);
        } catch (IllegalStateException e) {
            AndTools.showToast(R.string.sdcard_unavailable);
            PKLog.traceError("Pick", StringUtils.concat("start camera:", CommonUtils.getStackMsg(e)));
        } catch (Exception e) {
            PKLog.traceError("Pick", StringUtils.concat("start camera:", CommonUtils.getStackMsg(e)));
        }
    }

    /**
     * Passes the shoot details and camera facing to CameraActivity and returns whether it was
     * started.
     */
    public final boolean startCustomCamera(int requestCode) {
        if (shootTime != null) {
            Intent intent = new Intent(getActivity(), CameraActivity.class);
            intent.putExtra("time", shootTime);
            intent.putExtra("username", username);
            intent.putExtra("address", address);
            intent.putExtra("dateWeather", dateWeather);
            intent.putExtra("front_camera", frontCamera);
            intent.putExtra("action_from_album_to_camera", true);
            startActivityForResult(intent, requestCode);
            return true;
        }
        return false;
    }

    @NeedsPermission({"android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_MEDIA_VIDEO",
            "android.permission.READ_MEDIA_IMAGES"})
    @SuppressLint("InlinedApi")
    public void loadAlbum() {
        albumModel.loadFolders();
        albumModel.ensureFolderLoaded(folderId);
        smartAlbumPending = true;
        initSmartAlbum();
    }

    /**
     * The upgrade note needs no HD right, a server flag asking for it, and device support.
     */
    public final boolean shouldShowUpgradeNote() {
        return !hasHdVideoRight && showUpgradeNote && com.alibaba.android.dingtalkbase.tools.AndTools.isUpgradeNoteSupported();
    }

    /**
     * Names the raw original limit, which is the one isVideoTooLarge checks.
     */
    public final void showVideoSizeLimitTip() {
        AndTools.showToast(Doraemon.getContext().getString(R.string.dt_photo_kit_video_size_limit_tips,
                FileUtil.formatSize(videoSizeLimits.videoSizeLimit)));
    }

    /**
     * The guide is shown once per user preference and posted so its anchor view has been laid out.
     */
    public final void maybeShowGuide() {
        if (PreferenceUtilsV2.getBoolean("sp_dt_smart_album", "pref_key_smart_album_has_shown_new_user_guide", false)) {
            return;
        }
        smartAlbumText.post(() -> showSmartAlbumGuide());
    }

    /**
     * The dot shows only if it was never cleared, the scan has completed, and it found at least
     * one item.
     */
    public final void updateSmartAlbumDot() {
        boolean dotShown = PreferenceUtilsV2.getBoolean("sp_dt_smart_album", "pref_key_smart_album_has_shown_task_done_red_dot", false);
        if (dotShown) {
            smartAlbumDot.setVisibility(View.GONE);
            return;
        }
        SmartAlbumScanTask scanTask = SmartAlbumScanTask.getInstance();
        smartAlbumDot.setVisibility(!scanTask.isAllCompleted()
                || scanTask.getTotalCount() <= 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * HD rights select the HD pair of limits; otherwise the normal pair is used.
     */
    public final void refreshVideoLimits() {
        videoSizeLimit = hasHdVideoRight ? videoSizeLimits.videoSizeLimit : videoSizeLimits.normalVideoSizeLimit;
        compressSizeLimit = hasHdVideoRight ? videoSizeLimits.videoCompressSizeLimit : videoSizeLimits.normalVideoCompressSizeLimit;
    }

    /**
     * Returns the effective compressed-mode video limit.
     */
    @Override
    public long getTotalCount() {
        return compressSizeLimit;
    }

    @Override
    public boolean isMultiSelect() {
        return sendOrigin;
    }

    @Override
    public long getMaxCount() {
        return videoSizeLimits.videoSizeLimit;
    }

    public boolean isImageAlbumChecked() {
        return albumHelper.isImageAlbumChecked();
    }

    /**
     * Uses the raw original limit; 0 disables the check.
     */
    public final boolean isVideoTooLarge(ImageItem item) {
        return item.getType() == 1 && videoSizeLimits.videoSizeLimit > 0L && item.getContentSize() > videoSizeLimits.videoSizeLimit;
    }

    public boolean isUserCancelAlbum() {
        return albumHelper.userCancelAlbum;
    }

    /**
     * Same add-text rule as updateSelectionUi, without the selected-tap case, and it always
     * refreshes the send label, which depends on the image-album state.
     */
    public final void updateAddTextButton(boolean imageAlbumChecked) {
        List<ImageItem> imageItems = albumModel.getImageItems();
        boolean enabled = false;
        if (!imageAlbumChecked && !imageItems.isEmpty()) {
            if (addTextButton != null) {
                if (richTextMaxCount > 0) {
                    int imageCount = 0;
                    for (ImageItem item : imageItems) {
                        if (item != null && item.getType() == 0) {
                            imageCount++;
                        }
                    }
                    if (imageCount <= richTextMaxCount) {
                        enabled = !imageItems.isEmpty();
                    }
                } else {
                    enabled = true;
                }
                setAddTextEnabled(enabled);
            }
        } else {
            AbstractButton button = addTextButton;
            if (button != null) {
                button.setEnabled(false);
                addTextButton.setClickable(true);
                addTextButton.setSelected(false);
            }
        }
        setButtonText(sendButton, getSendButtonText(imageItems.size()));
    }

    public BaseAlbumModel getAlbumModel() {
        return albumModel;
    }

    /**
     * Anchors the guide below the smart-album label. The primary button hides it and opens smart
     * album, and dismissing only hides it. The shown-once flag is written only if showOnView
     * succeeds, so a failed attempt is retried later.
     */
    public final void showSmartAlbumGuide() {
        GuideContent content = new GuideContent(ContextUtils.getString(R.string.dt_smart_album_new_user_guide_title),
                ContextUtils.getString(R.string.dt_smart_album_new_user_guide_desc),
                ContextUtils.getString(R.string.dt_smart_album_new_user_guide_skip),
                ContextUtils.getString(R.string.dt_smart_album_new_user_guide_open));
        if (SmartAlbumUtil.isUseSystemAlbum()) {
            content.body = ContextUtils.getString(R.string.dt_smart_album_new_user_guide_desc_use_system);
        }
        content.style = R.drawable.smart_album_guide;
        CommonGuideView guideView = new CommonGuideView(getActivity());
        guideView.setOverlayCover(ContextUtils.getColorLegacy(R.color.ui_common_black2_color));
        guideView.setHighLightColor(ContextUtils.getColorLegacy(R.color.smart_album_guide_highlight_color));
        if (guideView.showOnView(smartAlbumText, content, GuidePosition.DOWN, new GuideThemeAdapter() {
            @Override
            public float getRadius() {
                return DimenConsts.GUIDE_CORNER_RADIUS;
            }

            @Override
            public int getPadding() {
                return DimenConsts.GUIDE_PADDING;
            }

            public int getArrowOffset() {
                return 0;
            }
        }, new GuideCallback() {
            @Override
            public void onPrimary() {
                SmartAlbumStatisticsUtil.reportPickerNewUserGuideNextClick();
                AlbumTraceUtils.traceLog("PickerFragment3", true, "smart_album_new_user_guide_next");
                guideView.hide();
                if (pickListener != null) {
                    pickListener.onSmartAlbumClick();
                }
            }

            @Override
            public void onDismissed() {
                SmartAlbumStatisticsUtil.reportPickerNewUserGuideCancelClick();
                AlbumTraceUtils.traceLog("PickerFragment3", true, "smart_album_new_user_guide_cancel");
                guideView.hide();
            }
        }, null)) {
            SmartAlbumStatisticsUtil.reportPickerNewUserGuideShow();
            AlbumTraceUtils.traceLog("PickerFragment3", true, "smart_album_new_user_guide_show");
            TextView titleView = guideView.getTitleView();
            if (titleView != null) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ContextUtils.getDimension(R.dimen.dp17));
                titleView.setIncludeFontPadding(false);
                titleView.setSingleLine(false);
                titleView.setMaxLines(3);
            }
            ImageView desImageView = guideView.getDesImageView();
            if (desImageView != null) {
                desImageView.post(() -> {
                    desImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    ViewGroup.LayoutParams layoutParams = desImageView.getLayoutParams();
                    // Keeps a 768:600 aspect ratio; e.g. a 384px wide image gets a height of 384 *
                    // 600 / 768 = 300px.
                    layoutParams.height = desImageView.getWidth() * 600 / 768;
                    desImageView.setLayoutParams(layoutParams);
                });
            }
            PreferenceUtilsV2.putBoolean("sp_dt_smart_album", "pref_key_smart_album_has_shown_new_user_guide", true);
        }
    }

    /**
     * Holds the application context so a background save does not keep the activity alive.
     */
    public static class SaveImageTask implements Runnable {
        public String filePath;
        public Context context;

        public SaveImageTask(String filePath, Context context) {
            this.filePath = filePath;
            this.context = context.getApplicationContext();
        }

        @Override
        public void run() {
            ImageUtils.addToMediaStore(context, filePath);
        }
    }

}
