/*
 * Keeps the on-disk algorithm model files in step with the configured model lists for "audio" and
 * "video". checkResourceVersion compares each model directory with its configured list. Files that
 * no configured model names are queued in deleteFiles, and configured models with no file on disk
 * are queued in updateModels. setConfig runs this check. downloadResources hands both queues to
 * the download manager singleton, and onDestroy calls it when either queue is non-empty and then
 * clears both queues.
 */
package com.alibaba.android.mozisdk.mozi.client.algorithm;

import android.content.Context;

import com.alibaba.android.mozisdk.mozi.client.MoziComponent;
import com.alibaba.android.mozisdk.utils.TraceUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import android.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;
import unnamed.MoziConferenceClient;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AlgorithmLibraryMonitor extends MoziComponent {

    @NonNull
    public static final String TAG = "AlgorithmLibraryMonitor";
    @NonNull
    public static final Companion Companion = new Companion(0);
    @NonNull
    public final Context context;
    /**
     * Configured models that have no matching file on disk yet; these are the models to download.
     */
    @NonNull
    public List<MNNModelConfig.ModelInfo> updateModels = new ArrayList<>();
    /**
     * Absolute paths of model files that no configured model names; these are the files to delete.
     */
    @NonNull
    public List<String> deleteFiles = new ArrayList<>();

    public AlgorithmLibraryMonitor(@NonNull Context context) {
        this.context = context;
    }

    private void release() {
        updateModels.clear();
        deleteFiles.clear();
    }

    /**
     * This component has no setup beyond marking itself ready.
     */
    @Override
    public void refresh2() {
        ready = true;
    }

    /**
     * The check runs here, so the queues are filled once this callback fires, not at construction.
     */
    @Override
    public void setConfig(@NonNull MoziConferenceClient session) {
        checkResourceVersion();
        TraceUtil.logError(TAG, "onConnected, mNeedUpdateResource: " + !updateModels.isEmpty());
    }

    @Override
    public void setSession(@NonNull MoziConferenceClient session) {
        this.session = session;
        // Obtains the download manager singleton for this context early; the result is not kept.
        AlgorithmLibraryDownloadManager.Companion.getInstance(context);
    }

    /**
     * Results are appended to updateModels and deleteFiles without clearing them first, so a
     * second call adds duplicates. Example: the audio directory holds a.mnn and old.mnn, and the
     * config lists a.mnn and b.mnn. Then old.mnn is queued for deletion and b.mnn for download.
     */
    public void checkResourceVersion() {
        File audioDir = new File(AlgorithmLibraryDownloadManager.Companion.getInstance(context).getModelDir(context, "audio"));
        File visionDir = new File(AlgorithmLibraryDownloadManager.Companion.getInstance(context).getModelDir(context, "video"));
        List<MNNModelConfig.ModelInfo> audioList = AlgorithmLibraryDownloadManager.Companion.getInstance(context).getModelConfig().getModels("audio");
        List<MNNModelConfig.ModelInfo> visionList = AlgorithmLibraryDownloadManager.Companion.getInstance(context).getModelConfig().getModels("video");
        List<MNNModelConfig.ModelInfo> aResList = new ArrayList<>();
        List<MNNModelConfig.ModelInfo> vResList = new ArrayList<>();
        // listFiles returns null when the directory is missing or cannot be read. In that case no
        // file is queued for deletion and every configured audio model stays in the download list.
        File[] audioFiles = audioDir.listFiles();
        if (audioFiles != null) {
            for (File file : audioFiles) {
                MNNModelConfig.ModelInfo res = null;
                for (MNNModelConfig.ModelInfo model : audioList) {
                    // Matching is by exact file name; Intrinsics.areEqual is a null-tolerant
                    // equals.
                    if (Intrinsics.areEqual(model.fileName, file.getName())) {
                        res = model;
                        break;
                    }
                }
                if (res != null) {
                    aResList.add(res);
                } else {
                    deleteFiles.add(file.getAbsolutePath());
                }
            }
        }

        // After matched models are removed, what remains in audioList is exactly the configured
        // models with no file on disk.
        audioList.removeAll(aResList);
        File[] visionFiles = visionDir.listFiles();
        if (visionFiles != null) {
            for (File file : visionFiles) {
                MNNModelConfig.ModelInfo res = null;
                for (MNNModelConfig.ModelInfo model : visionList) {
                    if (Intrinsics.areEqual(model.fileName, file.getName())) {
                        res = model;
                        break;
                    }
                }
                if (res != null) {
                    vResList.add(res);
                } else {
                    deleteFiles.add(file.getAbsolutePath());
                }
            }
        }

        visionList.removeAll(vResList);

        updateModels.addAll(audioList);
        updateModels.addAll(visionList);
        TraceUtil.logError(TAG, "checkResourceVersion, mUpdateMnnList: " + updateModels.size() + ", mDeleteMnnList: " + deleteFiles);
    }

    @NonNull
    public Context getContext() {
        return context;
    }

    @NonNull
    public List<String> getDeleteFiles() {
        return deleteFiles;
    }

    @NonNull
    public List<MNNModelConfig.ModelInfo> getUpdateModels() {
        return updateModels;
    }

    /**
     * Deletion is requested before download. When the download finishes, release clears both
     * queues.
     */
    public void downloadResources() {
        TraceUtil.logError(TAG, "downloadResource: " + updateModels.size() + " , deleteResource: " + deleteFiles.size());
        if (!deleteFiles.isEmpty()) {
            AlgorithmLibraryDownloadManager.Companion.getInstance(context).deleteFiles(deleteFiles);
        }

        if (!updateModels.isEmpty()) {
            AlgorithmLibraryDownloadManager.Companion.getInstance(context).download(updateModels, new AlgorithmLibraryDownloadManager.DownloadListener() {
                @Override
                public void onFinished() {
                    release();
                }
            });
        }
    }

    /**
     * Replaces the list object itself, so later calls such as downloadResources work on the
     * caller's list.
     */
    public void setDeleteFiles(@NonNull List<String> deleteFiles) {
        this.deleteFiles = deleteFiles;
    }

    public void setUpdateModels(@NonNull List<MNNModelConfig.ModelInfo> updateModels) {
        this.updateModels = updateModels;
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        // Pending work is started here so that queued changes are not lost when the component is
        // destroyed. Right afterward, release empties both queues.
        if (!updateModels.isEmpty() || !deleteFiles.isEmpty()) {
            downloadResources();
        }
        release();
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int marker) {
        }
    }
}
