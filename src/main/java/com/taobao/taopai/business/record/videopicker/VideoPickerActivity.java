/*
 * Lists the device's local videos in a three-column grid, filled in the background by
 * LocalVideoScanner once storage and camera permission allow it. Tapping a grid item replaces the
 * selection with that single video and navigates to the clip page, passing the selection list and
 * the entry params. The picked-videos strip, its drag reordering, the removal path and the
 * total-duration label all work on the same selectedVideos list that the picked adapter displays.
 * Upload progress reaches the file-manager view through a weakly held listener that is registered
 * in onResume and removed in onStop.
 */
package com.taobao.taopai.business.record.videopicker;

import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.common.BaseActivity;
import com.taobao.taopai.business.module.upload.TaskListenerImpl;
import com.taobao.taopai.business.module.upload.UploadManagerClient;
import com.taobao.taopai.business.record.model.VideoInfo;
import com.taobao.taopai.business.record.widget.FileManagerView;
import com.taobao.taopai.business.ut.VideoImportPageTracker;
import com.taobao.taopai.business.util.OrangeUtil;
import com.taobao.taopai.business.util.PermissionUtil;
import com.taobao.taopai.business.util.TPUTUtil;
import com.taobao.taopai.common.TPAdapterInstance;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import androidx.core.content.ContextCompat;
import unnamed.PageTracker;
import unnamed.PermissionCheckUtils;
import unnamed.PickedItemTouchCallback;
import unnamed.VideoGridAdapter;
import unnamed.VideoPickerAdapter;
import unnamed.VideoSelectListener;

public class VideoPickerActivity extends BaseActivity implements VideoSelectListener {

    public static final String TAG = "VideoPickeredActivity";

    /**
     * The picked adapter receives this same list, and the clip page is given it in serialized
     * form, so order and contents must stay in step with pickedAdapter notifications.
     */
    private List<VideoInfo> selectedVideos = new ArrayList<VideoInfo>();

    /**
     * A new list is created on each initPicker, and results are appended to it. onValueChanged
     * indexes it with VideoInfo.defaultindex.
     */
    private List<VideoInfo> allVideos;

    private RecyclerView videoRecyclerView;

    private TextView tipTextView;

    private VideoGridAdapter pickerAdapter;

    private RelativeLayout chooseLayout;

    private TextView titleTextView;

    private RecyclerView pickedRecyclerView;

    private TextView totalDurationView;

    private Button nextStepButton;

    private TextView emptyView;

    private VideoPickerAdapter pickedAdapter;

    private LocalVideoScanner scanner;

    private WeakUploadListener uploadListener;

    private ImageView backButton;

    private ImageView cameraButton;

    private FileManagerView fileManagerView;

    private int scannedCount;

    /**
     * Overwritten to 1 in onInitContent, so validSelectAction rejects a second pick.
     */
    private int maxSelectCount = 5;

    private String pendingText;

    /**
     * Held only while a request is pending, and consumed by the first onRequestPermissionsResult
     * with request code 0.
     */
    private PermissionCallback permissionCallback;


    public interface PermissionCallback{
        void onGranted();
        void onDenied();
    }

    /**
     * Returns true only if every permission is granted, and stops checking at the first one that
     * is missing. An empty array returns true. If the package lookup fails, the target SDK is
     * assumed to be LOLLIPOP, which takes the pre-23 path: the callback is told onDenied at once
     * and no dialog is shown. On 23 and above a runtime request is made with code 0, and the
     * answer comes back through onRequestPermissionsResult.
     */
    public boolean checkPermissions(String[] permissions, PermissionCallback callback) {
        boolean hasPermission = true;
        // 根据 targetSdkVersion 选择权限检查方式
        int version = Build.VERSION_CODES.LOLLIPOP;
        try {
            version = getPackageManager().getPackageInfo(this.getPackageName(),0).applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            // 取不到时按默认值处理
        }
        for(String permssionName : permissions){
            if (version >= 23) {
                hasPermission = ContextCompat.checkSelfPermission(this, permssionName) == PackageManager.PERMISSION_GRANTED;
            } else {
                hasPermission = PermissionCheckUtils.checkSelfPermission (this, permssionName) == PackageManager.PERMISSION_GRANTED;
            }
            if (!hasPermission){
                break;
            }
        }
        if (!hasPermission) {
            this.permissionCallback = callback;
            if (version >= 23) {
                ActivityCompat.requestPermissions(this, permissions, 0);
            } else {
                callback.onDenied();
            }
            return false;
        } else {
            return true;
        }
    }

    public int getLayoutResId() {
        if (params.isOnionBizType()) {
            return R.layout.taopai_activity_onion_video_picker;
        } else {
            return R.layout.taopai_activity_video_picker;
        }
    }
    private boolean isSupported() {
        return true;
    }
    @Override
    public void onInitContent() {
        // The theme is set before setContentView so that the views inflated from the layout pick
        // it up.
        if (params.isOnionBizType()) {
            setTheme(R.style.Theme_AppBase_Light);
        }
        setContentView(getLayoutResId());
        fileManagerView = (FileManagerView) findViewById(R.id.ll_picker_file_manage);
        if (params.isUploadManagerOff()) {
            fileManagerView.setVisibility(View.GONE);
        }
        cameraButton = (ImageView) findViewById(R.id.img_picker_camera);
        // Opened from the record page, the camera shortcut is hidden.
        boolean fromRecordPage = getIntent().getBooleanExtra("from_record_page", false);
        if (fromRecordPage) {
            cameraButton.setVisibility(View.GONE);
        }
        fileManagerView.setOnClickListener(new UploadManagerClickListener());
        cameraButton.setOnClickListener(new CameraClickListener());
        backButton = (ImageView) findViewById(R.id.img_picker_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoPickerActivity.this.finish();
            }
        });
        videoRecyclerView = (RecyclerView) findViewById(R.id.gv_taopai_video_picker_videos);
        GridLayoutManager layoutmanage = new GridLayoutManager(this, 3);
        videoRecyclerView.setLayoutManager(layoutmanage);

        videoRecyclerView.addItemDecoration(new VideoPickerItemDecoration(this));


        tipTextView = (TextView) findViewById(R.id.tv_taopai_video_picker_video_tip);
        titleTextView = (TextView) findViewById(R.id.tv_topbar_text);
        titleTextView.setText(params.getPickerTopbarTips());

        pickedRecyclerView = (RecyclerView) findViewById(R.id.gv_taopai_picked_video_recycleview);
        totalDurationView = (TextView) findViewById(R.id.gv_taopai_video_total_time_textview);

        nextStepButton = (Button) findViewById(R.id.gv_taopai_video_nextstep_textview);
        emptyView = (TextView) findViewById(R.id.gv_taopai_picked_empty_textview);
        // The adapter is built over selectedVideos itself, so changes to that list followed by
        // notify calls are what the strip shows.
        pickedAdapter = new VideoPickerAdapter(this, selectedVideos);
        pickedRecyclerView.addItemDecoration(new VideoPickedItemDeraction(this));

        pickedRecyclerView.setAdapter(pickedAdapter);
        // Drag gestures on the strip are handled by PickedItemTouchCallback over the picked
        // adapter.
        PickedItemTouchCallback callback = new PickedItemTouchCallback(pickedAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(pickedRecyclerView);


        nextStepButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getSelectedVideos (VideoPickerActivity.this).size() > 0) {
                    TPUTUtil.VideoImport.trackImportNext(params);
                    openClipPage(selectedVideos.get(0));
                }
            }
        });
        // The choose area is hidden and the limit forced to one, which puts the page in
        // single-select mode.
        chooseLayout = (RelativeLayout) findViewById(R.id.gv_taopai_video_choose_layout);
        chooseLayout.setVisibility(View.GONE);
        maxSelectCount = 1;
        if (params.isOnionBizType()) {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            androidx.core.view.ViewCompat.setElevation(toolbar, 2f);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setTitle(getString(R.string.taopai_pissarro_uploade_video));
        }

        // 创建和初始化完成后进行内容的重新拉起
        refreshPicker();
    }

    public void refreshPicker() {
        initPicker();
    }
    /**
     * When the permission check does not pass at once, scanning is started later from
     * onRequestPermissionsResult. The scanner delivers its result on the main thread after this
     * method returns, so allVideos and pickerAdapter already exist when showScannedVideos runs.
     */
    public void initPicker() {

        if (PermissionUtil.requestReadStorageAndCamera(this)) {
            startScan();

        }

        allVideos = new ArrayList<VideoInfo>();
        pickerAdapter = new VideoGridAdapter(this, allVideos,
            params.isOnionBizType() ? 0 : 6);
        videoRecyclerView.setAdapter(pickerAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling with interruption stops a scan still running, so its result is not delivered
        // to a destroyed page.
        if(scanner!=null) {
            scanner.cancel(true);
            scanner = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        // overridePendingTransition takes effect only when called right after finish, which is why
        // it follows super.finish.
        super.finish();
        if (params != null && params.isOnionBizType()) {
            overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_slide_out_bottom);
        }
    }

    public final void setUploadProgress(int count) {
        if (fileManagerView != null) {
           fileManagerView.updateState(count);
        }
    }
    /**
     * Results are appended and not replaced. A null or empty result only sets the "no matching
     * videos" tip, and the loading indicator is dismissed in every case.
     */
    public final void showScannedVideos(List<VideoInfo> list, int count) {
        scannedCount = count;
        if (list == null || list.isEmpty()) {
            tipTextView.setText("亲，您的相册没有符合要求的视频哦~");
        }
        if (list != null) {
            allVideos.addAll(list);
        }
        pickerAdapter.notifyDataSetChanged();
        dismissLoading();
        TPUTUtil.VideoSelect.reportSelectCount(this, scannedCount, allVideos);
    }
    /**
     * With nothing picked, the grid's highlighted position is reset to -1.
     */
    public final void updateEmptyView() {
        if (selectedVideos.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            pickerAdapter.setSelectedPosition(-1);
        }
    }
    public final void startScan() {
        // When the remote switch disables scanning, nothing is shown or loaded and the tip keeps
        // its layout text.
        if (!OrangeUtil.isVideoScanDisabled()) {
            showLoading();
            scanner = new LocalVideoScanner(this) {
                public void onProgressUpdate(VideoInfo... infos) {
                    // 扫描过程中不更新列表
                }

                @Override
                public void onPostExecute(List<VideoInfo> result) {
                    super.onPostExecute(result);
                    showScannedVideos(result, getCount());
                }
            };
            boolean fromQnTemplete = getIntent().getBooleanExtra("from_qn_templete_record_page", false);
            int duration;
            // The filter is in seconds and converted to milliseconds for the scanner, so 5 becomes
            // 5000. From the template record page the max duration is used instead of the import
            // minimum.
            if (fromQnTemplete) {
                duration = params.getMaxDurationS();
            } else {
                duration = params.getVideoImportMinDurationS();
            }
            scanner.setMinDuration(TimeUnit.SECONDS.toMillis(duration));
            scanner.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            String tip = getString(R.string.taopai_video_picker_filter_pattern, duration);
            tipTextView.setText(tip);
        }
    }
    @Override
    public void onItemSelected(int index) {
        // Passes the inverse of the item's current checked flag. onItemCheckedChanged does not
        // read that flag and always replaces the selection.
        onItemCheckedChanged (index, !pickerAdapter.getItem(index).checked);
    }
    /**
     * pos indexes selectedVideos. The entry's defaultindex leads back to its grid item so that
     * item can be unchecked. The entry is read before it is removed, and the duration and empty
     * view are refreshed after the removal.
     */
    public void onValueChanged(int pos) {
        TPUTUtil.VideoImport.trackImportDelete(params);
        VideoInfo toRemove = selectedVideos.get(pos);
        int selectIndex = toRemove.defaultindex;
        VideoInfo updateInfo = allVideos.get(selectIndex);
        updateInfo.checked = false;
        pickerAdapter.notifyDataSetChanged();
        selectedVideos.remove(pos);
        notifyPickedRemoved(pos);
        updateTotalDuration();
        updateEmptyView();
    }

    /**
     * Must run after the removal, so size is already the new size. Example: three items with pos 1
     * removed leave size 2, so positions 1 to 1 are rebound. Removing pos 2 leaves size 2, which
     * equals pos, so nothing after it needs rebinding.
     */
    private void notifyPickedRemoved(int pos) {
        pickedAdapter.notifyItemRemoved(pos);
        if (pos != selectedVideos.size()) {
            pickedAdapter.notifyItemRangeChanged(pos, selectedVideos.size() - pos);
        }
    }
    /**
     * Returns -1 when the count limit is reached, and -2 when the durations in milliseconds,
     * including the new one, reach 3 minutes (180000). Otherwise it returns 0. Example: 100 s
     * already picked plus 80 s gives 180000, so -2.
     */
    public final int validSelectAction(VideoInfo info) {
        if (selectedVideos.size() >= maxSelectCount) {
            return -1;
        }
        long totalTime = 0l;
        for (VideoInfo selected : selectedVideos) {
            totalTime += selected.getDuration();
        }
        if (totalTime + info.getDuration() >= 3 * 60 * 1000) {
            return -2;
        }
        return 0;
    }
    @Override
    public void onItemCheckedChanged(int pos, boolean isChecked) {
        // 只允许选择一个视频
        selectedVideos.clear();
        selectedVideos.add(allVideos.get(pos));
        if (selectedVideos.size() > 0) {
            TPUTUtil.VideoImport.trackImportNext(params);
            openClipPage(selectedVideos.get(0));
        }
    }
    public void onRangeChanged(int from, int to) {
        // Swapping two positions matches a one-step drag move. notifyItemMoved keeps the strip's
        // animation in step with the list.
        Collections.swap(selectedVideos, from, to);
        pickedAdapter.notifyItemMoved(from, to);
    }

    public final void updateTotalDuration() {
        long total = 0l;
        for (VideoInfo selected : selectedVideos) {
            total += selected.getDuration();
        }
        // Example: 125000 ms gives minute 2 and second 125 - 120 = 5, shown as " 2:05". %2d pads a
        // single-digit minute with a space, and seconds under 10 get a leading zero.
        long minute = total / 60000l;
        long second = total / 1000l - TimeUnit.MINUTES.toSeconds(minute);
        totalDurationView.setText("总时长 " + String.format("%2d", minute) +":"+ (second < 10? "0" + second : second));
    }



    /**
     * Matches on defaultindex, not on object identity, and returns the position in selectedVideos
     * or -1.
     */
    public final int findSelectedIndex(VideoInfo info) {
        for (int i=0;i<selectedVideos.size();i++) {
            VideoInfo selected = selectedVideos.get(i);
            if (selected.defaultindex == info.defaultindex) {
                return i;
            }
        }
        return -1;
    }
    @Override
    public void onPause() {
        super.onPause();

        ((PageTracker) VideoImportPageTracker.INSTANCE).pageDisappear(this);
    }

    @Override
    public void onStop() {
        // Pairs with addListener in onResume, so the client holds the listener only while the page
        // is visible.
        getUploadClient().removeListener(uploadListener);

        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();

        ((PageTracker) VideoImportPageTracker.INSTANCE).pageAppear(this, params);

        // Created once and reused across resumes, so removeListener in onStop removes the same
        // instance that was added.
        if (null == uploadListener) {
            uploadListener = new WeakUploadListener(this);
        }
        final UploadManagerClient client = getUploadClient ();
        client.addListener(uploadListener);
        // Shows the current pending count at once instead of waiting for the next progress
        // callback.
        setUploadProgress(client.getPendingCount());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        if (requestCode == 0 && permissionCallback != null) {
            // The field is cleared before the callback runs, so one request answers its callback
            // exactly once. A request that came from PermissionUtil can still start the scan below
            // for the same result.
            PermissionCallback callback = permissionCallback;
            permissionCallback = null;
            if (grantResults.length > 0 && PermissionUtil.isAllGranted(grantResults)) {
                callback.onGranted();
            } else {
                callback.onDenied();
            }
        }
        if (PermissionUtil.onPermissionsResult(this, requestCode, permissions, grantResults)) {
            startScan();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 进入视频裁切页
     */
    public final void openClipPage(VideoInfo videoInfo) {
        // Ratio and rotation are refreshed on the given item. The bundle, however, carries the
        // whole selectedVideos list, which is an ArrayList and therefore Serializable. srcScene is
        // set before params are serialized, so the clip page receives it.
        LocalVideoScanner.updateRatioAndRotation(videoInfo);
        params.srcScene = "localVideo";
        Bundle bundle = new Bundle();
        bundle.putSerializable("taopai_clip_local_video_info", (Serializable) selectedVideos);
        bundle.putSerializable("taopai_enter_param", params);

        boolean fromQnTemplete = getIntent().getBooleanExtra("from_qn_templete_record_page", false);
        bundle.putBoolean("from_qn_templete_record_page", fromQnTemplete);
        TPAdapterInstance.navAdapter.withContext(this).withFlags(110).withArguments(bundle).withAction("http://h5.m.taobao.com/taopai/clip.html");
    }


    /**
     * Static, so it keeps no implicit reference to the page. Once the page has been collected,
     * progress updates are dropped.
     */
    public static class WeakUploadListener extends TaskListenerImpl {
        private WeakReference<VideoPickerActivity> activityRef;
        // 弱引用持有页面, 避免页面泄漏
        public WeakUploadListener(VideoPickerActivity activity) {
            this.activityRef = new WeakReference<VideoPickerActivity>(activity);
        }
        @Override
        public void onProgress(int count) {
            VideoPickerActivity activity = this.activityRef.get();
            if (activity == null) {
                return ;
            }
            activity.setUploadProgress(count);
        }



    }
    /**
     * Opens the upload manager with the current entry params.
     */
    public class UploadManagerClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("taopai_enter_param", params);
            TPAdapterInstance.navAdapter.withContext(VideoPickerActivity.this).withFlags(110).withArguments(bundle).withAction("http://h5.m.taobao.com/taopai/uploadmanager.html");
            TPUTUtil.VideoSelect.trackManageEntry();
        }
    }
    /**
     * Opens the record page, flagged as coming from the picker.
     */
    public class CameraClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("taopai_enter_param", params);
            bundle.putBoolean("from_pick_page", true);
            TPAdapterInstance.navAdapter.withContext(VideoPickerActivity.this).withFlags(110).withArguments(bundle).withAction("http://h5.m.taobao.com/taopai/record.html");
            TPUTUtil.VideoSelect.trackRecordEntry();
        }
    }
    /**
     * Returns the live list, so callers see and affect the page's selection.
     */
    public static List getSelectedVideos(VideoPickerActivity activity) {
        return activity.selectedVideos;
    }

    public static void startEditing(VideoPickerActivity activity, VideoInfo info) {
        activity.openClipPage(info);
    }

    /**
     * Entry point for delivering scan results. It behaves the same as the scanner's own
     * onPostExecute path.
     */
    public static void onScanFinished(VideoPickerActivity activity, List result, int count) {
        activity.showScannedVideos(result, count);
    }
    public static void onUploadProgress(VideoPickerActivity activity,int count) {
        activity.setUploadProgress(count);
    }
}
