/*
 * Footer under smart-album search results that shows one of three states: a loading indicator, a
 * scanning-in-progress message or a completed message. setLoading and setComplete only record
 * flags and schedule updateState, which picks the visible child from them. Loading takes priority
 * over complete. When complete is set, the scan task decides between the scanning and completed
 * messages.
 */
package com.alibaba.selrovel.photokit.ai.album.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.wukong.photokit.R;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.SmartAlbumScanTask;

public class SmartAlbumSearchFooter extends FrameLayout {

    public View loadingView;
    public View scanningView;
    public View completeView;

    public boolean complete;
    public boolean loading;

    public SmartAlbumSearchFooter(Context context) {
        super(context);
        initView();
    }

    public SmartAlbumSearchFooter(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.smart_album_search_footer, this);
        loadingView = findViewById(R.id.ll_loading);
        scanningView = findViewById(R.id.tv_album_scanning);
        completeView = findViewById(R.id.tv_complete);
        // Called directly so the footer starts with every state view hidden, since both flags
        // begin false.
        updateState();
    }

    /**
     * Removing the pending runnable first merges calls made within 10 ms. For example,
     * setLoading(false) followed by setComplete(true) yields one update that sees both flags.
     */
    public final void scheduleUpdate() {
        removeCallbacks(updateRunnable);
        postDelayed(updateRunnable, 10);
    }

    public final void updateState() {
        if (loading) {
            loadingView.setVisibility(VISIBLE);
            scanningView.setVisibility(GONE);
            completeView.setVisibility(GONE);
            return;
        }

        loadingView.setVisibility(GONE);

        if (complete) {
            // Reaching the end of results shows the scanning message until the scan task reports
            // that all its work is complete.
            if (!SmartAlbumScanTask.getInstance().isAllCompleted()) {
                scanningView.setVisibility(VISIBLE);
                completeView.setVisibility(GONE);
            } else {
                scanningView.setVisibility(GONE);
                completeView.setVisibility(VISIBLE);
            }
        } else {
            scanningView.setVisibility(GONE);
            completeView.setVisibility(GONE);
        }
    }

    public final Runnable updateRunnable = this::updateState;

    public void setComplete(boolean complete) {
        this.complete = complete;
        scheduleUpdate();
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        scheduleUpdate();
    }
}
