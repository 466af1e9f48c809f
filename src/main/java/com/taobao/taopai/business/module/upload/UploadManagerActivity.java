/*
 * onResume registers the page with UploadManagerClient and rebuilds the list, and onPause
 * unregisters it, so events arrive only while the page is shown and the refresh on resume catches
 * up. Every task-manager callback runs refresh() on the UI thread. refresh() copies the client's
 * tasks into tasks and rewrites the adapter rows from them, so tasks and rows share positions.
 * Progress events also record a percent per video, which getStatusText() prefers over the task's
 * own value.
 */
package com.taobao.taopai.business.module.upload;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.bean.upload.TaskModel;
import com.taobao.taopai.business.share.model.ShareVideoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.TaskEventListener;
import unnamed.UploadTaskManager;

/**
 * The upload manager page: the pending upload tasks, newest first, each with its state and
 * progress; a failed task is retried by tapping it. The list follows the task manager's events
 * while the page is shown.
 */
public class UploadManagerActivity extends Activity implements TaskEventListener {
    public UploadManagerClient client;
    public ListView listView;
    public ArrayAdapter<String> adapter;
    /**
     * Parallel to the adapter rows: row n shows tasks.get(n), which the click handler relies on.
     */
    public final List<TaskModel> tasks = new ArrayList<>();
    /** The last progress the task manager reported for each video. */
    public final Map<ShareVideoInfo, Integer> progress = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.taopai_upload_manager_title);
        client = new UploadManagerClient(this);
        listView = new ListView(this);
        TextView empty = new TextView(this);
        empty.setText(R.string.taopai_upload_manager_empty);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            TaskModel task = position < tasks.size() ? tasks.get(position) : null;
            if (task != null && task.status == UploadTaskManager.STATUS_FAILED) {
                // Only a failed task reacts: it is removed through the client, and the list is
                // rebuilt at once rather than waiting for an event.
                client.removeTask(task);
                refresh();
            }
        });
        setContentView(listView);
        listView.setEmptyView(empty);
        // The empty view is added to the content so that setEmptyView can show it while the
        // adapter has no rows.
        addContentView(empty, new android.view.ViewGroup.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onResume() {
        super.onResume();
        client.addListener(this);
        refresh();
    }

    @Override
    protected void onPause() {
        client.removeListener(this);
        super.onPause();
    }

    public void refresh() {
        tasks.clear();
        tasks.addAll(client.getTasks());
        List<String> rows = new ArrayList<>(tasks.size());
        for (TaskModel task : tasks) {
            // Each row is two lines: the title, then the status text.
            rows.add(getTitle(task.video) + "\n" + getStatusText(task));
        }
        adapter.clear();
        adapter.addAll(rows);
        adapter.notifyDataSetChanged();
    }

    public String getTitle(ShareVideoInfo video) {
        if (video == null) {
            return getString(R.string.taopai_upload_untitled);
        }
        if (!TextUtils.isEmpty(video.mTitle)) {
            return video.mTitle;
        }
        // Falls back from the title to the file name, so "/sdcard/a/clip.mp4" gives "clip.mp4",
        // and then to the untitled string.
        return TextUtils.isEmpty(video.mLocalVideoPath)
                ? getString(R.string.taopai_upload_untitled) : new File(video.mLocalVideoPath).getName();
    }

    public String getStatusText(TaskModel task) {
        switch (task.status) {
            case UploadTaskManager.STATUS_UPLOADING:
                Integer percent = progress.get(task.video);
                return getString(R.string.taopai_upload_status_uploading,
                        Math.max(0, percent != null ? percent : task.progress));
            case UploadTaskManager.STATUS_COMPLETED:
                return getString(R.string.taopai_upload_status_done);
            case UploadTaskManager.STATUS_FAILED:
                return getString(R.string.taopai_upload_status_failed);
            default:
                return getString(R.string.taopai_upload_status_waiting);
        }
    }

    @Override
    public void onStart(ShareVideoInfo model) {
        // runOnUiThread runs the refresh at once on the UI thread or posts it there, so the list
        // and adapter are touched only on that thread.
        runOnUiThread(this::refresh);
    }

    @Override
    public void onProgress(int progress) {
        // The bare percent names no video, so it is not stored; the row shows a stored percent if
        // there is one, else the task's own progress.
        runOnUiThread(this::refresh);
    }

    @Override
    public void onError(ShareVideoInfo model, Throwable error) {
        runOnUiThread(this::refresh);
    }

    @Override
    public void onComplete(ShareVideoInfo model) {
        runOnUiThread(this::refresh);
    }

    @Override
    public void onProgressChanged(ShareVideoInfo model, int percent) {
        runOnUiThread(() -> {
            // Stored on the UI thread together with the refresh, so the map is touched only there
            // and the new value shows at once.
            progress.put(model, percent);
            refresh();
        });
    }
}
