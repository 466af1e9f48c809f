/*
 * Watches the media store's image tables and hands the path of a newly added screenshot to one
 * listener. startWatching registers a single observer on the external and internal image URIs, and
 * each change runs handleUri, either directly or on a named executor depending on a feature
 * switch. handleUri asks for read permission if needed, reads the path and add time of the newest
 * row, and passes them to notifyIfScreenshot. notifyIfScreenshot validates them through
 * isValidScreenshot and posts the listener call to MainThreadHandler. stopWatching unregisters the
 * observer and clears resolver, so any later handleUri call returns at once.
 */
package com.alibaba.android.dingtalkbase.screenshot;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.alibaba.android.dingtalk.permission.compat.avoid.PermissionCallbackAdapter;
import com.alibaba.android.dingtalk.permission.compat.util.rimet.FeatureUtils;
import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.BaseCoreAndTools;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.doraemon.utils.MediaPermissionUtils;
import com.alibaba.android.dingtalkbase.tools.AndTools;

import java.io.File;

import unnamed.ColorStateListLoader;
import unnamed.MainThreadHandler;
import android.annotation.NonNull;
import unnamed.PermissionCompat;

/**
 * 当前类检测截屏的原理:
 * 首先, 在系统服务里面监听到EXTERNAL_CONTENT_URI和INTERNAL_CONTENT_URI的数据变化,
 * 回调ContentObserver的onChange函数,
 * 取一些关键字段, 以下是部分关键字段的描述:
 * _DISPLAY_NAME: 对应的系统database表中的DISPLAY_NAME这一列,
 *                          存放的是这行数据对应的文件名(带后缀)
 * DATE_ADDED: 对应的系统database表中的DATE_ADDED这一列,
 *                   存放的是这行数据对应文件的添加时间的秒数
 *
 * DATA: 对应的系统database表中的DATA这一列,
 *             存放的是这行数据对应文件的详细路径,
 *              类似这种(/storage/emulated/0/Screenshots/Screenshot-2018-06-08-12-36-17.png)
 * 取到上述字段后,
 * 对DATE_ADDED和当前时间作对比(10秒以内)
 *                  (ContentObserver关注的是整个图片数据库表变化, 不仅仅是截屏)
 * 对DATA判断是否包含string "screenshot"或者本地化的"截图"/"截屏"字样
 * 上述check都没问题后, 判定为截屏动作, 回调监听函数
 *
 */

public class ScreenShotDetector {
    public static final String TAG = "ScreenShotDetector";

    /**
     * String forms of the two image URIs, used by handleUri to drop change notifications for any
     * other content.
     */
    public static final String EXTERNAL_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString();
    public static final String INTERNAL_URI = MediaStore.Images.Media.INTERNAL_CONTENT_URI.toString();

    /**
     * Compared against the lower-cased path, so "Screenshots" and "SCREENSHOT" both match.
     */
    public static final String SCREENSHOT_KEYWORD = "screenshot";
    public static final String[] PROJECTION = new String[]{
            MediaStore.Images.ImageColumns.DISPLAY_NAME,
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DATE_ADDED
    };

    /**
     * Largest allowed gap, in seconds, between now and DATE_ADDED. Both values are seconds since
     * the epoch.
     */
    public static final int TOLERANCE_SECONDS = 10;
    /**
     * Request code passed to both permission request paths in requestStoragePermission.
     */
    public static final int REQUEST_CODE = 1;

    /**
     * Sort string used before Android O: newest DATE_ADDED first, and the limit clause keeps the
     * result to one row, so moveToFirst lands on the most recent image.
     */
    public static final String SORT_ORDER = "date_added desc limit 1";

    /**
     * Called only from the runnable that notifyIfScreenshot posts to MainThreadHandler.
     */
    public interface ScreenshotListener {
        void onScreenshot(String paths);
    }

    /**
     * Replaced by setListener and read again inside the posted runnable, so delivery uses the
     * listener current at that moment.
     */
    public ScreenshotListener listener = null;

    /**
     * Set by startWatching and cleared by stopWatching. handleUri treats null as not watching.
     */
    public ContentResolver resolver = null;

    public ContentObserver observer = null;

    /**
     * Read once in the constructor. When true, a screenshot must also exist on disk with nonzero
     * length, and validation runs on an executor instead of the calling thread.
     */
    public boolean checkFileExists;

    public Context context;
    public String screenshotTitle;
    public String screenshotAltTitle;

    /**
     * Keeps the application context so the detector holds no Activity. Loads the two localized
     * title strings that isScreenshotPath also searches for in paths.
     */
    public ScreenShotDetector(@NonNull Context context) {
        this.context = context.getApplicationContext();
        this.screenshotTitle = this.context.getResources().getString(R.string.dt_lightapp_screenshot_jietu);
        this.screenshotAltTitle = this.context.getResources().getString(R.string.dt_lightapp_screenshot_jieping);

        this.checkFileExists = BaseGrayUtil.isScreenShotFileCheckEnabled();
    }

    /**
     * Requests image read access only while the app is in the foreground and has a top activity;
     * otherwise it does nothing. Any throwable, including a failed artifact lookup or cast, is
     * caught and printed, so callers are never interrupted.
     */
    public final void requestStoragePermission() {
        try {
            LifecycleMonitor lifecycleMonitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
            if (!lifecycleMonitor.isBackground()) {
                Activity activity = lifecycleMonitor.getForegroundTopActivity();
                if (activity != null) {
                    if (FeatureUtils.isPermissionReasonEnabled()) {
                        PermissionCompat.requestPermissions(activity,
                                REQUEST_CODE, MediaPermissionUtils.getReadImagePermissions(),
                                new PermissionCallbackAdapter() {
                                    @Override
                                    public void onGranted(java.util.List<String> granted) {}
                                });
                    } else {
                        // Apps that need Android 13 compatibility request READ_MEDIA_IMAGES, and
                        // older targets request READ_EXTERNAL_STORAGE. The request is sent only
                        // when that permission is not yet granted.
                        String readImageStoragePerm = CommonUtils.needCompatTarget33(Doraemon.getContext()) ?
                                Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
                        if (ColorStateListLoader.checkSelfPermission(this.context, readImageStoragePerm)
                                != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(activity, new String[] {readImageStoragePerm}, REQUEST_CODE);
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Uses the absolute difference, so a slightly future timestamp also passes. Example: now 1000
     * with timestamp 992 gives 8, which is true; timestamp 1011 gives 11, which is false.
     */
    public static boolean isWithinTolerance(long now, long timestamp) {
        return Math.abs(now - timestamp) <= TOLERANCE_SECONDS;
    }

    /**
     * Checks run cheapest first: empty path, time window, path keywords, and then the optional
     * disk check, which is the only step that touches the file system.
     */
    public final boolean isValidScreenshot(String path, long now, long timestamp) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        if (!isWithinTolerance(now, timestamp)) {
            return false;
        }

        if (!isScreenshotPath(path)) {
            return false;
        }

        // A file that exists but has zero length is rejected as well as a missing one.
        if (checkFileExists) {
            File file = new File(path);
            return file.exists() && file.length() > 0;
        }

        return true;
    }

    public final boolean isScreenshotPath(String path) {
        // Only the English keyword is matched case-insensitively; the two localized titles must
        // appear exactly as they are in resources. Example:
        // /storage/emulated/0/Pictures/Screenshots/Screenshot_1.png lower-cases to a string that
        // contains "screenshot".
        return path.toLowerCase().contains(SCREENSHOT_KEYWORD)
                || path.contains(screenshotAltTitle)
                || path.contains(screenshotTitle);
    }

    /**
     * Does nothing when validation fails or no listener is set. Otherwise it posts the callback,
     * so the listener runs through the main handler whatever thread called this method.
     */
    public final void notifyIfScreenshot(final String path, long now, long timestamp) {
        if (isValidScreenshot(path, now, timestamp) && null != this.listener) {
            MainThreadHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    ScreenShotDetector.this.listener.onScreenshot(path);
                }
            });
        }
    }

    /**
     * Returns early when stopped, on a null URI, or when the URI lies under neither image URI.
     * Otherwise it reads the first row the changed URI returns, sorted newest first.
     */
    public final void handleUri(Uri uri) {
        if (resolver == null) {
            return;
        }
        if (uri == null) {
            return;
        }
        // Each startsWith test accepts both the table URI itself and the row URIs beneath it.
        if (!uri.toString().matches(EXTERNAL_URI)
                && !uri.toString().startsWith(EXTERNAL_URI)
                && !uri.toString().matches(INTERNAL_URI)
                && !uri.toString().startsWith(INTERNAL_URI)) {
            return;
        }

        Cursor cursor = null;
        try {
            // Runs on every qualifying change, before the query, because reading DATA needs read
            // access.
            requestStoragePermission();
            // The Bundle query overload exists from Android O, and the helper builds its arguments
            // from the DATE_ADDED column. Older versions rely on SORT_ORDER instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Bundle extras = BaseCoreAndTools.createQueryBundle(null, null,
                        new String[]{MediaStore.Images.ImageColumns.DATE_ADDED},
                        false, 1, null);
                cursor = this.resolver.query(uri, PROJECTION, extras, null);
            } else {
                cursor = this.resolver.query(uri, PROJECTION, null, null, SORT_ORDER);
            }

            if (cursor == null) {
                return;
            }

            // moveToFirst returns false on an empty cursor, and an empty result reports nothing.
            if (!cursor.moveToFirst()) {
                return;
            }

            int pathIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            int dateAddedIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED);
            // Values are copied out here because finally closes the cursor before any background
            // task runs.
            final String path = cursor.getString(pathIndex);
            final long dateAdded = cursor.getLong(dateAddedIndex);
            // Converted to seconds to match DATE_ADDED.
            final long now = System.currentTimeMillis() / 1000;

            // The disk check in isValidScreenshot does file I/O, so it is moved to the named
            // executor. Without the check, validation is only string and arithmetic work and runs
            // inline.
            if (this.checkFileExists) {
                AndTools.getExecutor("ScreenShotDetector").start(new Runnable() {
                    @Override
                    public void run() {
                        ScreenShotDetector.this.notifyIfScreenshot(path, now, dateAdded);
                    }
                });
            } else {
                this.notifyIfScreenshot(path, now, dateAdded);
            }


        } catch (Throwable e) {
            // Errors are printed and traced under the screenshot tag instead of propagating into
            // the observer callback.
            e.printStackTrace();
            TraceUtils.trace("screenshot", TAG, CommonUtils.getStackMsg(e));
        } finally {
            // Runs on every exit path, including the early returns above.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public void setListener(ScreenShotDetector.ScreenshotListener listener) {
        this.listener = listener;
    }

    /**
     * A single observer serves both URIs. Passing true for descendants means changes to individual
     * rows under the tables are delivered as well. A registration failure is ignored, which leaves
     * resolver set while nothing is observed.
     */
    public void startWatching() {
        // With a null Handler, onChange is called directly on the delivering thread instead of
        // being posted to a looper.
        observer = new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange, final Uri uri) {
                // With the permission-reason feature on, handleUri, which may request permission
                // and query the provider, runs on the ScreenShotDetector executor instead of the
                // notifying thread.
                if (FeatureUtils.isPermissionReasonEnabled()) {
                    AndTools.getExecutor("ScreenShotDetector").start(TAG, new Runnable() {
                        @Override
                        public void run() {
                            handleUri(uri);
                        }
                    });
                } else {
                    handleUri(uri);
                }
            }
        };

        resolver = this.context.getContentResolver();
        if (resolver != null) {
            try {
                resolver.registerContentObserver(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer
                );
                resolver.registerContentObserver(
                        MediaStore.Images.Media.INTERNAL_CONTENT_URI, true, observer
                );
            } catch (Throwable ignored) {}
        }
    }

    /**
     * resolver is cleared even when unregistering throws, so queued or later handleUri calls
     * return early. Calling this before startWatching, or a second time, does nothing.
     */
    public void stopWatching() {
        if (resolver != null) {
            try {
                resolver.unregisterContentObserver(observer);
            } catch (Throwable ignored) {}
            resolver = null;
        }
    }
}
