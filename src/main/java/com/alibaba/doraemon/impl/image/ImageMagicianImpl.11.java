package com.alibaba.doraemon.impl.image;
import android.os.Handler;
import android.widget.AbsListView;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.AlternateKeyCacheSupport;
import com.alibaba.doraemon.image.ImageEventListener;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.image.SaveToCacheSupport;
import com.alibaba.doraemon.impl.image.track.AbsTimeOutTrace;
import com.alibaba.doraemon.lifecycle.APPStateListener;
import com.alibaba.doraemon.lifecycle.ActivityLifecycleCallbacksCompat;
import com.alibaba.doraemon.request.Request;
import com.alibaba.doraemon.utils.ScrollListenerHooker;
import java.util.ArrayList;

public class ImageMagicianImpl extends ActivityLifecycleCallbacksCompat implements ImageMagician, APPStateListener,
        AbsTimeOutTrace.OnTimeOutListener, AlternateKeyCacheSupport, SaveToCacheSupport {
    private final ArrayList<ImageEventListener> mEventListeners = new ArrayList<ImageEventListener>();
    private Handler mMainHandler;

    /**
     * This forwards bitmap memory events to every registered ImageEventListener; null entries are
     * skipped.
     */
    public class MemoryStateReporter implements ImageMemoryStateListener {

        private void notifyBitmapEvent(final int what, String key, final long increaseSize) {
            final String imageKey = key;
            if (mEventListeners.size() > 0) {
                // Dispatch goes over a copy, so a listener that registers or unregisters during
                // the callback does not disturb this loop.
                ArrayList<ImageEventListener> listeners = new ArrayList<ImageEventListener>(mEventListeners.size());
                listeners.addAll(mEventListeners);
                for (ImageEventListener listener : listeners) {
                    if (null != listener) {
                        listener.onImageProcessListener(what, null, imageKey, increaseSize);
                    }
                }
            }
        }

        private void notifyMemoryOverflow(final long maxSize, final long currentSize, final String[] depReports) {
            if (mEventListeners.size() > 0) {
                ArrayList<ImageEventListener> listeners = new ArrayList<ImageEventListener>(mEventListeners.size());
                listeners.addAll(mEventListeners);
                for (ImageEventListener listener : listeners) {
                    if (null != listener) {
                        listener.onMemoryOverflow(maxSize, currentSize, depReports);
                    }
                }
                listeners.clear();
            }
        }

        @Override
        public void onAllocateBitmap(String name, long byteCount) {
            notifyBitmapEvent(4, name, byteCount);
        }

        @Override
        public void onImageBytesFilled(String name, long byteCount) {
            notifyBitmapEvent(6, name, byteCount);
        }

        @Override
        public void onImageBytesReleased(String name, long byteCount) {
            notifyBitmapEvent(7, name, byteCount);
        }

        @Override
        public void onMemoryOverflow(final long maxSize, final long currentSize) {
            // The report is built and sent on the main handler's thread, not the caller's.
            // Listeners are only told when reportStates() returns at least one entry.
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    String[] depReports = reportStates();
                    if (null != depReports && depReports.length > 0) {
                        notifyMemoryOverflow(maxSize, currentSize, depReports);
                    }
                }

            });
        }

        @Override
        public void onReleaseBitmap(String name, long byteCount) {
            notifyBitmapEvent(5, name, byteCount);
        }

    }

    /**
     * This pauses grouped requests for a list while it flings and resumes them when it goes idle
     * or scroll events stop.
     */
    public class ListStateListener extends ScrollListenerHooker.OnScrollHookListener {
        private long mTimestamp = 0;
        private boolean mScrollFling = false;
        private String name = null;
        private Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Clearing the flag stops onScroll from rescheduling until the next fling starts.
                mScrollFling = false;
                Request requestApi = (Request) Doraemon.getArtifact("REQUEST");
                if (requestApi != null) {
                    requestApi.addReqest2Group(name);
                    requestApi.resumeGroupRequest();
                }
            }
        };

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            if (mScrollFling) {
                long currentTime = System.currentTimeMillis();
                // While flinging, rescheduling is limited to once per 200 ms. The resume runs 600
                // ms after the last reschedule, so requests resume even if the list never reports
                // idle.
                if (currentTime - mTimestamp > 200) {
                    mTimestamp = currentTime;
                    mMainHandler.removeCallbacks(runnable);
                    mMainHandler.postDelayed(runnable, 600);
                }
            }
            super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && mScrollFling) {
                mScrollFling = false;
                // The pending delayed resume is cancelled and the resume runs at once, so requests
                // are not resumed a second time.
                mMainHandler.removeCallbacks(runnable);
                runnable.run();
            } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                mScrollFling = true;
                // The name is kept so the delayed resume targets the same group that was paused
                // here.
                name = listView2String(view);
                Request requestApi = (Request) Doraemon.getArtifact("REQUEST");
                if (requestApi != null) {
                    requestApi.addReqest2Group(name);
                    requestApi.pauseGroupRequset();
                }
            }
            super.onScrollStateChanged(view, scrollState);
        }
    }
}
