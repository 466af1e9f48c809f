/*
 * Switches one slot between a progress bar and an avatar based on a task's show-progress flag, and
 * feeds the bar a clamped progress value. init stores both views and hides the bar. bind observes
 * the task's flag and progress LiveData and routes them to setShowProgress and setProgress. The
 * showProgress field is the shared state: setShowProgress writes it and updateVisibility reads it
 * to set the visibility of both views.
 */
package com.alibaba.android.dingtalkbase.widgets.efficiencyisland;

import android.view.View;
import android.widget.ProgressBar;

import com.alibaba.android.dingtalkbase.DingtalkBaseTraceUtils;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkbase.widgets.efficiencyisland.model.EfficiencyIslandTask;

import androidx.lifecycle.LifecycleOwner;

/**
 * 效率岛进度条管理器
 * 负责处理进度条显示/隐藏逻辑、与头像视图的切换
 * 
 */

public class EfficiencyIslandProgressExtension {
    public static final String TAG = "EfficiencyIslandProgressExtension";
    
    public ProgressBar progressBar;
    public AvatarImageView avatarView;
    /**
     * Starts false, so isProgressVisible stays false until a true value arrives from the task or
     * from a caller.
     */
    public boolean showProgress = false;
    
    /**
     * 初始化进度条管理器
     * 
     * @param progressBar 进度条视图
     * @param avatarView 头像视图
     */
    public void init(ProgressBar progressBar, AvatarImageView avatarView) {
        this.progressBar = progressBar;
        this.avatarView = avatarView;
        
        // 初始化时隐藏进度条
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        
        DingtalkBaseTraceUtils.traceWithTag(TAG, "EfficiencyIslandProgressManager initialized");
    }
    
    /**
     * 绑定任务数据
     * 
     * @param owner 生命周期拥有者
     * @param task 效率岛任务数据
     */
    public void bind(LifecycleOwner owner, EfficiencyIslandTask task) {
        if (task == null) {
            return;
        }
        
        // 观察进度条显示状态的变化
        task.showProgressLiveData().observe(owner, show -> {
            // Null emissions from either LiveData are ignored, which leaves the last flag and the
            // last progress in place.
            if (show != null) {
                setShowProgress(show);
            }
        });
        
        // 观察进度数据变化
        task.progressLiveData().observe(owner, progress -> {
            if (progress != null) {
                setProgress(progress);
            }
        });
    }
    
    /**
     * 更新进度条显示状态
     * 
     * @param show 是否显示
     */
    public void setShowProgress(boolean show) {
        this.showProgress = show;
        updateVisibility();
        
        DingtalkBaseTraceUtils.traceWithTag(TAG, "setShowProgress: " + show);
    }
    
    /**
     * 设置进度值
     * 
     * @param progress 进度值 (0-100)
     */
    public void setProgress(int progress) {
        if (progressBar != null) {
            // 限制进度范围在 0-100 之间
            int clampedProgress = Math.max(0, Math.min(100, progress));
            // Clamping turns 150 into 100 and -20 into 0 before the value reaches the bar; with no
            // bar the call does nothing, not even tracing.
            progressBar.setProgress(clampedProgress);
            
            DingtalkBaseTraceUtils.traceWithTag(TAG, "setProgress: " + clampedProgress);
        }
    }
    
    /**
     * 获取当前进度值
     * 
     * @return 进度值 (0-100)
     */
    public int getProgress() {
        return progressBar != null ? progressBar.getProgress() : 0;
    }
    
    /**
     * 检查进度条是否可见
     * 
     * @return true-可见，false-不可见
     */
    public boolean isProgressVisible() {
        // Needs both the flag and the bar's real visibility. If avatarView is null,
        // updateVisibility never shows the bar, so this stays false even after
        // setShowProgress(true).
        return showProgress && progressBar != null && progressBar.getVisibility() == View.VISIBLE;
    }
    
    /**
     * 显示进度条时，自动隐藏头像；隐藏进度条时，自动显示头像
     */
    public final void updateVisibility() {
        // Both views are required; if either is missing, setShowProgress still stores the flag but
        // neither view changes.
        if (progressBar == null || avatarView == null) {
            return;
        }
        
        if (showProgress) {
            // 显示进度条，隐藏头像
            progressBar.setVisibility(View.VISIBLE);
            avatarView.setVisibility(View.GONE);
        } else {
            // 隐藏进度条，显示头像
            progressBar.setVisibility(View.GONE);
            avatarView.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * 重置进度条状态
     * 清空进度值
     */
    public void reset() {
        // Only the value is reset; showProgress and the visibility of both views stay as they
        // were.
        setProgress(0);
        
        DingtalkBaseTraceUtils.traceWithTag(TAG, "Progress manager reset");
    }
    
    /**
     * 清理资源
     */
    public void cleanup() {
        if (progressBar != null) {
            progressBar.setProgress(0);
        }
        // The flag is cleared without calling updateVisibility, so the views keep their current
        // visibility until the next setShowProgress.
        showProgress = false;
        
        DingtalkBaseTraceUtils.traceWithTag(TAG, "Progress manager cleanup");
    }
}
