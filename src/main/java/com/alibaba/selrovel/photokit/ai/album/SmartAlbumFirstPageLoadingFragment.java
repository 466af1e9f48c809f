/*
 * Shows a loading screen while the shared SmartAlbumScanTask scans, with a progress bar and a tip
 * line that changes every LOADING_DELAY_MS. onCreateView binds the views, registers the scan
 * listener, records the start time, starts the tip rotation and reads the current scan percentage.
 * The LoadingDoneCallback is called there if the scan has already reached 100, or later from the
 * listener's onComplete. onDestroyView removes the listener and stops the rotation.
 * onHiddenChanged reports the stored progress, the time shown and whether completion was seen.
 */
package com.alibaba.selrovel.photokit.ai.album;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.dingtalkbase.consts.DimenConsts;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.selrovel.photokit.ai.util.AlbumTraceUtils;
import com.alibaba.selrovel.photokit.ai.util.SmartAlbumStatisticsUtil;
import com.alibaba.wukong.photokit.R;

import java.util.Arrays;
import java.util.List;

import unnamed.MainThreadHandler;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.SmartAlbumScanTask;

public class SmartAlbumFirstPageLoadingFragment extends Fragment {

    public static final String LOG_TAG = "SmartAlbumFirstPageLoadingFragment";
    public ProgressBar progressBar;
    public TextSwitcher tipsSwitcher;

    /**
     * Written only in onCreateView from getProgressPercent; onProgress2 moves the bar but leaves
     * this value alone, so the report in onHiddenChanged uses the percentage read at view
     * creation.
     */
    public int progress = 0;
    /**
     * Set to true only by the listener's onComplete and sent with the hide report, so a scan that
     * was already finished at creation reports false here.
     */
    public boolean done = false;
    public SmartAlbumScanTask.ScanListener listener;
    /**
     * Set in onCreateView and subtracted from the current time in onHiddenChanged to give the
     * shown duration in milliseconds.
     */
    public long startTime;
    public LoadingDoneCallback callback;

    public static final int LOADING_DELAY_MS = 1500;
    /**
     * Order in which the tips are shown; tipIndex walks this list and wraps around.
     */
    public final List<Integer> tipIds = Arrays.asList(
            R.string.dt_smart_album_first_page_loading_tips_1,
            R.string.dt_smart_album_first_page_loading_tips_5,
            R.string.dt_smart_album_first_page_loading_tips_2,
            R.string.dt_smart_album_first_page_loading_tips_3,
            R.string.dt_smart_album_first_page_loading_tips_4
    );
    public int tipIndex = 0;

    /**
     * Reposts itself after each run, so the tip changes every 1500 ms until cancelTipRotation
     * removes it or the activity is no longer valid, in which case it returns without reposting.
     * Example: with five tips, tipIndex 4 becomes (4 + 1) % 5 = 0 and the first tip shows again.
     */
    public final Runnable tipRotator = new Runnable() {
        @Override
        public void run() {
            if (!AndTools.isActivityValid(getActivity())) {
                return;
            }
            tipIndex = (tipIndex + 1) % tipIds.size();
            tipsSwitcher.setText(ContextUtils.getString(getActivity(), tipIds.get(tipIndex)));
            MainThreadHandler.getInstance().postDelayed(this, LOADING_DELAY_MS);
        }
    };


    private void bindViews(View view) {
        progressBar = view.findViewById(R.id.pb_progress);
        tipsSwitcher = view.findViewById(R.id.tv_tips_switcher);
        // The factory must be set before the first setText, because TextSwitcher builds its two
        // child TextViews from it.
        tipsSwitcher.setFactory(this::createTipView);
    }

    public static SmartAlbumFirstPageLoadingFragment newInstance(Bundle arguments) {
        SmartAlbumFirstPageLoadingFragment fragment = new SmartAlbumFirstPageLoadingFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    public void setCallback(LoadingDoneCallback callback) {
        this.callback = callback;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_smart_album_firstpage_loading, container, false);
        bindViews(root);
        registerListener();
        startTime = System.currentTimeMillis();

        // старт ротации подсказок
        tipsSwitcher.setText(ContextUtils.getString(getActivity(), tipIds.get(tipIndex)));
        // The first tip is shown at once; the first rotation happens only after one full delay.
        MainThreadHandler.getInstance().postDelayed(tipRotator, LOADING_DELAY_MS);
        // If the scan is already complete, the callback is called right here. A callback set after
        // onCreateView misses this immediate case.
        progress = SmartAlbumScanTask.getInstance().getProgressPercent();
        progressBar.setProgress(progress);
        if (progress >= 100 && callback != null) {
            callback.onDone();
        }
        SmartAlbumStatisticsUtil.reportFirstPageLoadingShow();
        AlbumTraceUtils.traceLog(LOG_TAG, true, "smart_album_first_page_loading_show");
        return root;
    }

    public interface LoadingDoneCallback {
        void onDone();
    }

    @Override
    public void onDestroyView() {
        // Removes the scan listener so later onProgress2 calls no longer reach this view's
        // progress bar. It also removes the pending rotator so it does not run after the view is
        // gone.
        unregisterListener();
        cancelTipRotation();
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            // Measured from onCreateView, so a fragment shown and hidden several times reports the
            // time since its view was last created, not since it was last shown.
            long duration = System.currentTimeMillis() - startTime;
            SmartAlbumStatisticsUtil.reportFirstPageLoading(progress, duration, done);
        }
        super.onHiddenChanged(hidden);
    }

    private void registerListener() {
        // The listener is built once and reused, so re-registering after the view is recreated
        // adds the same instance that unregisterListener removed.
        if (listener == null) {
            listener = new SmartAlbumScanTask.ScanListener() {
                @Override
                public void onReady() {

                }

                @Override
                public void onUpdate() {

                }

                @Override
                public void onComplete() {
                    done = true;
                    AlbumTraceUtils.traceLog(LOG_TAG, true, "smart_album_first_page_loading_done");
                    if (callback != null) {
                        callback.onDone();
                    }
                }

                @Override
                public void onStop() {

                }

                @Override
                public void onError(String status, String message) {

                }

                @Override
                public void onProgress2(int scannedCount) {
                    // The scanned count is passed to the bar as it is; the bar's maximum comes
                    // from the layout.
                    progressBar.setProgress(scannedCount);
                }
            };
        }
        SmartAlbumScanTask.getInstance().addListener(listener);
    }

    private void unregisterListener() {
        if (listener != null) {
            SmartAlbumScanTask.getInstance().removeListener(listener);
        }
    }

    public final void cancelTipRotation() {
        MainThreadHandler.getInstance().removeCallbacks(tipRotator);
    }

    private View createTipView() {
        // Builds each view that the TextSwitcher uses; the text size is given in pixels, taken
        // from DimenConsts.dp14.
        TextView tv = new TextView(getActivity());
        tv.setIncludeFontPadding(false);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenConsts.dp14);
        tv.setTextColor(ContextUtils.getColor5(getActivity(), R.color.ui_common_level3_base_color));
        return tv;
    }
}
